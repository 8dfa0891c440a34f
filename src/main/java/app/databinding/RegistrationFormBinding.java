package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.events.ui.CallbackAdapter;
import app.signup.SignupViewModel;

/**
 * Base binding for the registration form with email, password, confirmation, marketing opt-in and
 * terms views.
 */
public abstract class RegistrationFormBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public SignupViewModel presenter;
    public CallbackAdapter listener;

    public final CheckBox marketingCheckBox;
    public final TextInputEditText emailField;
    public final TextInputLayout emailLayout;
    public final ProgressBar progressBar;
    public final Button submitButton;
    public final TextInputEditText passwordField;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText confirmField;
    public final TextView errorText;
    public final TextInputLayout confirmLayout;
    public final Button cancelButton;
    public final TextView termsText;

    public RegistrationFormBinding(Object parent, View view, CheckBox marketingCheckbox,
                                   TextInputEditText emailField, TextInputLayout emailLayout,
                                   ProgressBar progressBar, Button submitButton,
                                   TextInputEditText passwordField, TextInputLayout passwordLayout,
                                   TextInputEditText confirmField, TextView textView,
                                   TextInputLayout confirmLayout, Button cancelButton, TextView termsText) {
        // Passes 6 to the superclass.
        super(parent, view, 6);
        this.marketingCheckBox = marketingCheckbox;
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
        this.confirmField = confirmField;
        // The constructor parameter named textView is stored as errorText.
        this.errorText = textView;
        this.confirmLayout = confirmLayout;
        this.cancelButton = cancelButton;
        this.termsText = termsText;
    }
}
