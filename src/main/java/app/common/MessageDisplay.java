/*
 * Each message is shown as a long, centred toast whose view is a padded TextView built in code.
 * The toast field is the state shared by both methods: showMessage cancels the one it holds and
 * then stores the new one.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows messages as a custom toast, one at a time: a new message replaces the one still showing.
 */
public class MessageDisplay {
    public Context context;
    public Toast toast;

    public MessageDisplay(Activity activity) {
        context = activity;
        // This blank toast is never shown. It exists so that the first showMessage call has an
        // object to cancel.
        toast = new Toast(activity.getApplicationContext());
    }

    public void showMessage(String message) {
        toast.cancel();
        toast = new Toast(context.getApplicationContext());
        toast.setView(createToastView(message));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** White text on a rounded, dark, nearly opaque background. */
    public View createToastView(String message) {
        // The density turns dp into pixels. At a density of 2.0 the padding is 32 px and the
        // corner radius is 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6323232);
        background.setCornerRadius(8 * density);
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackground(background);
        return textView;
    }
}
