/*
 * Binds the password-reset success screen: one confirm button, and a Kotlin no-argument function
 * that the concrete class runs when the button is clicked. The static inflate returns the binding
 * for that layout.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import nz.torneren.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.navigation.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ConfirmButtonBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    /**
     * Run on a confirm click; if it is null, the click does nothing.
     */
    public Function0<Unit> listener;

    public final Button confirmButton;

    public ConfirmButtonBinding(Object parent, View root, Button button) {
        super(0, root, parent);
        this.confirmButton = button;
    }

    public static ConfirmButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_password_reset_success, parent, attachToParent);
    }
}
