package app.databinding;

import android.view.View;
import android.widget.Button;

import app.account.AccountController;
import androidx.databinding.ViewDataBinding;
import app.state.ViewState;

public abstract class ButtonPairBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final Button firstButton;
    public final Button secondButton;
    public ViewState itemHolder;
    public AccountController viewModel;

    public ButtonPairBinding(Object component, View root, Button firstButton,
            Button secondButton) {
        super(component, root, 1);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
