/*
 * Abstract binding base for view_trap_activity_lure_changed that holds the timestamp text view and
 * the LureChange shown in it. InstantLabelBinding implements setTimestamp and writes the change's
 * instant into timestampText as a relative time.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import nz.torneren.R;
import model.LureChange;

public abstract class TimestampBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    /**
     * Null until setTimestamp runs.
     */
    public LureChange timestamp;

    public final TextView timestampText;

    public abstract void setTimestamp(LureChange timestampValue);

    public TimestampBinding(Object obj, View view, TextView textView) {
        super(0, view, obj);
        this.timestampText = textView;
    }

    public static TimestampBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_trap_activity_lure_changed, parent, attachToParent);
    }
}
