package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import model.DateValue;

/**
 * Abstract binding that shows a date value in one text view.
 */
public abstract class DateTextBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public DateValue date;
    public final TextView dateText;

    public abstract void setDate(DateValue timestampValue);

    public DateTextBinding(Object obj, View view, TextView textView) {
        // No observable slots are reserved.
        super(obj, view, 0);
        this.dateText = textView;
    }
}
