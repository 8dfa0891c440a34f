package app.databinding;

import android.view.View;
import android.widget.Button;

import app.navigation.PageIterator;

/**
 * Base binding for a bar with an included title binding and one action button.
 */
public abstract class ActionBarBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public PageIterator listener;

    public final ImageButtonBinding viewModel;
    public final Button actionButton;

    public ActionBarBinding(View root, Button button, Object bindingComponent, ImageButtonBinding imageButtonBinding) {
        // Passes 1 to the superclass, the same value as the other bindings that hold one included
        // title binding.
        super(bindingComponent, root, 1);
        this.viewModel = imageButtonBinding;
        this.actionButton = button;
    }
}
