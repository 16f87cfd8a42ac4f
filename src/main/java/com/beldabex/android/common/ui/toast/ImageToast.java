/*
 * Builds a Toast whose view is the toast layout, filled with one image and one line of text. It
 * sits at the bottom centre, raised 100 pixels. The constructors are private, so instances come
 * only from the static make and show methods. Each of these uses LENGTH_SHORT except the show
 * overload that takes a duration. Text may be a string resource id, resolved through the
 * activity's resources, or a plain string.
 */
package com.beldabex.android.common.ui.toast;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldabex.android.common.R;

/**
 * A Toast based on image.
 */
public class ImageToast extends Toast
{
    private ImageToast(Activity activity, int imageResource, int textId, int duration)
    {
        // Looks up the string resource in the activity's resources, then builds the toast through
        // the String constructor.
        this(activity, imageResource, activity.getResources().getString(textId), duration);
    }

    private ImageToast(Activity activity, int imageResource, String text, int duration)
    {
        super(activity);

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.toast,
                        (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        // The layout must contain an ImageView with id image and a TextView with id text, or these
        // casts and setters fail.
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(imageResource);
        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(text);

        // The offset of 100 is in pixels, so the gap above the screen edge differs between screen
        // densities.
        super.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 100);
        // The duration goes straight to Toast, so it should be LENGTH_SHORT or LENGTH_LONG.
        super.setDuration(duration);
        super.setView(layout);

    }

    /**
     * @return toast with default duration
     */
    public static ImageToast make(Activity activity, int imageResource, int textId)
    {
        // Returns the toast without showing it, so the caller can change it first and call show
        // later.
        return new ImageToast(activity, imageResource, textId, Toast.LENGTH_SHORT);
    }

    /**
     * @return toast with default duration
     */
    public static ImageToast make(Activity activity, int imageResource, String text)
    {
        return new ImageToast(activity, imageResource, text, Toast.LENGTH_SHORT);
    }

    /**
     * Show toast with default duration
     */
    public static void show(Activity activity, int imageResource, int textId)
    {
        new ImageToast(activity, imageResource, textId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Show toast with default duration
     */
    public static void show(Activity activity, int imageResource, String text)
    {
        new ImageToast(activity, imageResource, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Show toast with the given duration
     */
    public static void show(Activity activity, int imageResource, int textId, int duration)
    {
        // This is the only overload that takes a duration, and it takes the text only as a
        // resource id.
        new ImageToast(activity, imageResource, textId, duration).show();
    }
}
