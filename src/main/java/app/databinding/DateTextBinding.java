package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import model.GasChange;

/**
 * Abstract binding that shows a date value in one text view.
 */
public abstract class DateTextBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public GasChange date;
    public final TextView dateText;

    public abstract void setDate(GasChange timestampValue);

    public DateTextBinding(Object obj, View view, TextView textView) {
        // No observable slots are reserved.
        super(obj, view, 0);
        this.dateText = textView;
    }
}
