package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import model.LureChange;

/**
 * Abstract binding that shows a timestamp value in one text view.
 */
public abstract class TimestampBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public LureChange timestamp;

    public final TextView timestampText;

    public abstract void setTimestamp(LureChange timestampValue);

    public TimestampBinding(Object obj, View view, TextView textView) {
        // No observable slots are reserved.
        super(obj, view, 0);
        this.timestampText = textView;
    }
}
