package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.trap.TrapViewModel;
import model.CatchType;
import nz.torneren.R;

/**
 * Abstract binding for one kill type option of the strike screen (view_strike_type_option): a
 * checkable option that shows the type, is checked while the form's strikeType field holds it and
 * writes it there when clicked.
 */
public abstract class StrikeRowBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final CompoundButton option;

    public TrapViewModel viewModel;

    public CatchType strikeType;

    public StrikeRowBinding(Object obj, View view, CompoundButton option) {
        // Two observable slots are reserved for the implementing subclass.
        super(obj, view, 2);
        this.option = option;
    }

    /** Inflates view_strike_type_option and binds it with the default binding component. */
    public static StrikeRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_strike_type_option, parent, attachToParent);
    }
}
