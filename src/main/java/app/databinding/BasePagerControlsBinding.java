package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding of the induction pager's controls (fragment_induction): the next and skip
 * buttons. One observable slot is reserved for the implementing subclass.
 */
public abstract class BasePagerControlsBinding extends ViewDataBinding {
    public final Button nextButton;
    public final Button skipButton;

    public BasePagerControlsBinding(Object bindingComponent, View root, Button nextButton, Button skipButton) {
        super(bindingComponent, root, 1);
        this.nextButton = nextButton;
        this.skipButton = skipButton;
    }
}
