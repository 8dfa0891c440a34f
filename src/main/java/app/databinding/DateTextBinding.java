/*
 * Abstract binding base for view_trap_activity_gas_changed that holds the date text view and the
 * GasChange shown in it. InstantTextBinding implements setDate and writes the change's instant
 * into dateText as a relative time.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import nz.torneren.R;
import model.GasChange;

public abstract class DateTextBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public GasChange date;
    public final TextView dateText;

    public abstract void setDate(GasChange timestampValue);

    public DateTextBinding(Object obj, View view, TextView textView) {
        super(0, view, obj);
        this.dateText = textView;
    }

    public static DateTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_trap_activity_gas_changed, parent, attachToParent);
    }
}
