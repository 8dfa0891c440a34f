package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.email.SignUpPresenter;

/**
 * Base binding for the email sign-up form; the presenter is set from outside and read by
 * subclasses.
 */
public abstract class SignUpFormBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public SignUpPresenter presenter;

    public final TextInputEditText emailField;
    public final TextInputLayout emailLayout;
    public final ProgressBar progressBar;
    public final Button submitButton;

    public SignUpFormBinding(Object bindingComponent, View root, TextInputEditText emailField,
                             TextInputLayout emailLayout, ProgressBar progressBar, Button submitButton) {
        // Passes 3 to the superclass.
        super(bindingComponent, root, 3);
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
    }
}
