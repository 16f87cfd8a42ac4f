package com.beldabex.android.common.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * A class with application utility methods.
 */
public class ApplicationUtil
{
    private ApplicationUtil()
    {
    }

    /**
     * @return the phone number of the user
     */
    public static String getPhoneNumber(Context context)
    {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyMgr.getLine1Number();
    }

    /**
     * @return the device identifier, really the IMEI code
     */
    public static String getDeviceIdentifier(Context context)
    {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyMgr.getDeviceId();
    }

    /**
     * @return the SIM official identifier
     */
    public static String getSimIdentifier(Context context)
    {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyMgr.getSimSerialNumber();
    }

    /**
     * @return the user identifier, either phone number, device identifier or SIM identifier (in the order of priority
     * and return availability)
     */
    public static String getUserIdentifier(Context context)
    {
        // First try phone number
        String identifier = getPhoneNumber(context);
        // Then try IMEI
        if (TextUtils.isEmpty(identifier))
        {
            identifier = getDeviceIdentifier(context);
            // Then try SIM identifier
            if (TextUtils.isEmpty(identifier))
            {
                identifier = getSimIdentifier(context);
            }
        }
        return identifier;
    }

    /**
     * @return true if GPS enabled, otherwise false
     */
    public static boolean isGpsEnabled(Context context)
    {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return service.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * @return true if a network connection is established or connecting, otherwise false
     */
    public static boolean isOnline(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network at all.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    /**
     * @return the path where application is able to have files
     */
    public static String getExternalStorage(Context context)
    {
        String externalStorage = null;
        try
        {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                // getExternalFilesDir exists only from API level 8.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    Log.i("External files dir: ", context.getExternalFilesDir(null).getAbsolutePath());
                    externalStorage = context.getExternalFilesDir(null).getAbsolutePath();

                }
                else
                { // before 2.2
                    // Older devices get a folder named after the package at the root of external
                    // storage.
                    externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                    + context.getPackageName();
                }
            }
            else
            {
                externalStorage = context.getFilesDir().getAbsolutePath();
            }
        }
        catch (Exception e)
        {
            // Any failure while reading external storage falls back to internal files.
            externalStorage = context.getFilesDir().getAbsolutePath();
        }
        return externalStorage;
    }
}
