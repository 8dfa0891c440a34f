package app.databinding;

import android.view.View;
import android.widget.Button;

import app.navigation.ViewState;

/**
 * Base binding for a single confirm button whose click is forwarded to a ViewState listener.
 */
public abstract class ConfirmButtonBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public ViewState listener;

    public final Button confirmButton;

    public ConfirmButtonBinding(Object parent, View root, Button button) {
        // Passes 0 to the superclass.
        super(parent, root, 0);
        this.confirmButton = button;
    }
}
