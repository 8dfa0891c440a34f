package app.databinding;

import android.view.View;
import android.widget.Button;

import app.navigation.PageIterator;
import callbacks.ViewState;

/**
 * Base binding for a header with an included title and one action button.
 */
public abstract class HeaderBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public PageIterator listener;
    public ViewState presenter;

    public final ImageButtonBinding viewModel;
    public final Button actionButton;

    /**
     * Argument order is root, button, binding component, include, unlike most bindings here.
     */
    public HeaderBinding(View view, Button actionButton, Object parent, ImageButtonBinding viewModel) {
        super(parent, view, 1);
        this.viewModel = viewModel;
        this.actionButton = actionButton;
    }
}
