/*
 * Binds the password-reset screen: an email field and its layout, a progress bar and a submit
 * button, with the password-reset view model as bindable state. inflate returns the binding for
 * that layout.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import nz.torneren.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import passwordreset.PasswordResetViewModel;

public abstract class SignUpFormBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public PasswordResetViewModel viewModel;

    public final TextInputEditText emailField;
    public final TextInputLayout emailLayout;
    public final ProgressBar progressBar;
    public final Button submitButton;
    /** The view that the screen's error messages are anchored to: the email input group. */
    public final View errorGroup;

    public SignUpFormBinding(Object bindingComponent, View root, TextInputEditText emailField,
                             TextInputLayout emailLayout, ProgressBar progressBar, Button submitButton) {
        super(3, root, bindingComponent);
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        // The same object as emailLayout, held under a View-typed name; being final, it cannot
        // point anywhere else later.
        this.errorGroup = emailLayout;
    }

    public static SignUpFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_password_reset, parent, attachToParent);
    }
}
