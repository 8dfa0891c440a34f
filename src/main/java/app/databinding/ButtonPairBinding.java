/*
 * Abstract binding for the delete-account confirmation layout. It exposes that layout's two
 * buttons and the two variables the layout reads, a ViewState and an AccountController. inflate
 * builds the concrete binding through DataBindingUtil.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import nz.torneren.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.account.AccountController;
import androidx.databinding.ViewDataBinding;
import app.state.ViewState;

public abstract class ButtonPairBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final Button firstButton;
    public final Button secondButton;
    public ViewState clickListener;
    public AccountController deleteViewModel;

    public ButtonPairBinding(Object component, View root, Button firstButton,
            Button secondButton) {
        super(1, root, component);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public static ButtonPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component. attachToParent decides whether the inflated root is
        // added to parent or only uses it for layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_delete_account_confirmation, parent, attachToParent);
    }
}
