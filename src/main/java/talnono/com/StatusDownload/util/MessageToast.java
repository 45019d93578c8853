/*
 * Returns the Toast without showing it, so the caller must call show(). For a warning, the default
 * view is replaced by a padded TextView.
 */
package talnono.com.StatusDownload.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds a Toast of the given text. A warning shows the text in white on a red panel.
 */
public class MessageToast {

    public static Toast make(Context context, String text, int duration, boolean warning) {
        Toast toast = Toast.makeText(context, text, duration);
        if (warning) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xFFC62828);
            // This is 12 dp in pixels. At density 2.0 (xhdpi) the padding is 24 px on every side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            toast.setView(view);
        }
        return toast;
    }
}
