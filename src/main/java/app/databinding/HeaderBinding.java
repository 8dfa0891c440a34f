/*
 * Binds the add-trap failure screen: an action button and an included title binding, with a page
 * iterator for the button and a back listener that the concrete class passes to the title. inflate
 * returns the binding for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import app.navigation.BackListener;
import app.navigation.PageIterator;
import app.navigation.ViewState;
import nz.torneren.R;

public abstract class HeaderBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public PageIterator nextListener;
    public BackListener backListener;

    public final ImageButtonBinding viewModel;
    public final Button actionButton;

    /**
     * Argument order: view, button, binding component, then title.
     */
    public HeaderBinding(View view, Button actionButton, Object parent, ImageButtonBinding viewModel) {
        super(1, view, parent);
        this.viewModel = viewModel;
        this.actionButton = actionButton;
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_failed, parent, attachToParent);
    }
}
