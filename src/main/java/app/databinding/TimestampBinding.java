package app.databinding;

import android.view.View;
import android.widget.TextView;

import binding.LayoutBinding;
import model.TimestampValue;

/**
 * Abstract binding that shows a timestamp value in one text view.
 */
public abstract class TimestampBinding extends LayoutBinding {
    public static final int DEFAULT_ID = 0;
    public TimestampValue timestamp;

    public final TextView timestampText;

    public abstract void setTimestamp(TimestampValue timestampValue);

    public TimestampBinding(Object obj, View view, TextView textView) {
        // No observable slots are reserved.
        super(0, view, obj);
        this.timestampText = textView;
    }
}
