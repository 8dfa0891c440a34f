/*
 * Abstract binding for a layout with three buttons and an included title binding kept as label. It
 * holds two DeleteAccountAction variables and a ViewState for the layout to read.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import app.account.DeleteAccountAction;
import androidx.databinding.ViewDataBinding;
import state.ViewState;

public abstract class ThreeButtonBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public DeleteAccountAction clickListener;
    public DeleteAccountAction deleteClicked;
    public ViewState cancelClicked;
    public final ImageButtonBinding label;

    public ThreeButtonBinding(Object component, View root, Button firstButton,
            Button secondButton,
            Button thirdButton, ImageButtonBinding toolbar) {
        super(1, root, component);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        // The included binding passed in as toolbar is stored under the name label.
        this.label = toolbar;
    }
}
