/*
 * Abstract binding for fragment_edit_strike. It exposes the root layout, an action button and a
 * Flow, and keeps a TrapViewModel in itemHolder. setViewModel stores the model and then
 * invalidates every binding, so the next binding pass redraws the views with the new model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.trap.TrapViewModel;
import nz.torneren.R;

public abstract class ChipGroupBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final Button actionButton;
    public final Flow chipFlow;

    public static final int defaultIndex = 0;
    /**
     * Read and written through getViewModel and setViewModel. Assigning the field directly skips
     * invalidateAll, so the views are not refreshed until something else requests a rebind.
     */
    public TrapViewModel itemHolder;

    public ChipGroupBinding(Object component, View root,
            ConstraintLayout rootLayout, Button actionButton, Flow chipFlow) {
        super(2, root, component);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.chipFlow = chipFlow;
    }

    /** The strike screen's view model under the name TrapFragment2 gives it (EditStrikeFragment sets itemHolder). */
    public TrapViewModel getViewModel() {
        return itemHolder;
    }

    public void setViewModel(TrapViewModel viewModel) {
        this.itemHolder = viewModel;
        // Marks all bindings dirty, so the next pass applies the new model even when the same
        // instance is set again.
        invalidateAll();
    }

    /** Inflates fragment_edit_strike and binds it with the default binding component. */
    public static ChipGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_strike, parent, attachToParent);
    }
}
