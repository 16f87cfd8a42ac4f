package com.beldabex.android.common.notification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.beldabex.android.common.util.ApplicationUtil;

/**
 * Base for a local, periodic notification check; each run posts at most one notification and
 * schedules the next run itself.
 */
public abstract class NTHLocalPushService extends IntentService
{

    public NTHLocalPushService(String name)
    {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // If action is to do the service
        if (isPushEnabled() && ApplicationUtil.isOnline(getApplicationContext())
                        && (getActionRefresh().equals(intent.getAction()) || getActionStart().equals(intent
                                        .getAction())))
        {
            String notificationText = getNotificationText();
            // A null or empty text means there is nothing to notify about this time.
            if (!TextUtils.isEmpty(notificationText))
            {
                Intent i = getIntentWithFlags();

                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);

                Notification notification = new Notification(getIconDrawable(), getNotificationTitle(),
                                System.currentTimeMillis());
                notification.defaults |= Notification.DEFAULT_ALL;
                notification.ledARGB = 0xffff00ff;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.setLatestEventInfo(getApplicationContext(), getNotificationTitle(), notificationText,
                                contentIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Id 0 is fixed, so each new notification replaces the previous one rather than
                // stacking.
                notificationManager.notify(0, notification);
            }

        }

        // Reset next call
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if ((alarmManager != null))
        {
            // Intent to call notification service
            Intent i = new Intent(getActionRefresh());
            // This pending intent must match the one the alarm was set with, so that cancel finds
            // and clears the earlier alarm.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, i, 0);

            // Cancel current alarm
            alarmManager.cancel(pendingIntent);

            // Next call
            if (isPushEnabled())
            {
                // The next run is one interval from now, e.g. 3600000 ms gives one hour;
                // RTC_WAKEUP wakes the device for it.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + getInterval(), pendingIntent);
            }
        }

        // We are done
        stopSelf();
    }

    /**
     * @return notification text to display on dialog
     */
    public abstract String getNotificationText();

    /**
     * @return notification title to display on dialog
     */
    public abstract String getNotificationTitle();

    /**
     * @return is push notification is enabled
     */
    public abstract boolean isPushEnabled();

    /**
     * @return refresh intent action
     */
    public abstract String getActionRefresh();

    /**
     * @return start intent action
     */
    public abstract String getActionStart();

    /**
     * @return icon drawable to show in notification
     */
    public abstract int getIconDrawable();

    /**
     * @return intent execute when clicks on notification
     */
    public abstract Intent getIntentWithFlags();

    /**
     * @return interval check, in ms
     */
    public abstract long getInterval();
}
