/*
 * Binds the signup screen: a marketing check box, three text fields with their layouts, a progress
 * bar, submit and back buttons, an error text and a terms text. It also holds the signup view
 * model and a two-argument Kotlin function. Two-way listeners such as FormFieldListener read the
 * view model from here to write widget values into its form, so it must be set before those values
 * can be stored.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import nz.torneren.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import signup.SignupViewModel;

public abstract class RegistrationFormBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public SignupViewModel presenter;
    /**
     * Takes two arguments of any type and returns Unit.
     */
    public Function2<Object, Object, Unit> listener;

    public final CheckBox marketingCheckBox;
    public final TextInputEditText emailField;
    public final TextInputLayout emailLayout;
    public final ProgressBar progressBar;
    public final Button submitButton;
    public final TextInputEditText passwordField;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText nameField;
    public final TextView errorText;
    public final TextInputLayout nameLayout;
    public final Button backButton;
    public final TextView termsText;

    /**
     * Renamed on the way in: confirmField fills nameField, textView fills errorText, confirmLayout
     * fills nameLayout and cancelButton fills backButton. FormFieldListener reads
     * marketingCheckBox and passwordField from this binding.
     */
    public RegistrationFormBinding(Object parent, View view, CheckBox marketingCheckbox,
                                   TextInputEditText emailField, TextInputLayout emailLayout,
                                   ProgressBar progressBar, Button submitButton,
                                   TextInputEditText passwordField, TextInputLayout passwordLayout,
                                   TextInputEditText confirmField, TextView textView,
                                   TextInputLayout confirmLayout, Button cancelButton, TextView termsText) {
        super(6, view, parent);
        this.marketingCheckBox = marketingCheckbox;
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
        this.nameField = confirmField;
        this.errorText = textView;
        this.nameLayout = confirmLayout;
        this.backButton = cancelButton;
        this.termsText = termsText;
    }

    public static RegistrationFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_signup, parent, attachToParent);
    }
}
