package app.databinding;

import android.widget.TextView;

/**
 * The text binding adapter the layouts reach through the app's binding component: sets a text
 * view's text from a string resource, formatted with the given arguments when there are any.
 */
public final class TextAdapters {
    private TextAdapters() {
    }

    public static void setText(TextView view, Object[] formatArgs, int stringRes) {
        if (formatArgs == null || formatArgs.length == 0) {
            view.setText(stringRes);
        } else {
            view.setText(view.getResources().getString(stringRes, formatArgs));
        }
    }
}
