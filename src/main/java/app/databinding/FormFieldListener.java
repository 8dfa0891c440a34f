package app.databinding;

import app.form.SignupForm;
import app.signup.SignupViewModel;

/**
 * One listener type serves two views of the registration form, chosen by the id passed at
 * construction.
 */
public final class FormFieldListener implements androidx.databinding.InverseBindingListener {
    public final int switchingField;
    public final RegistrationFormBindingImpl owner;

    public FormFieldListener(RegistrationFormBindingImpl owner, int id) {
        switchingField = id;
        this.owner = owner;
    }

    @Override
    public final void onChange() {
        // Id 0 handles the marketing checkbox; any other id falls to the default branch.
        switch (switchingField) {
            case 0: {
                RegistrationFormBinding binding = this.owner;
                boolean isChecked = binding.marketingCheckBox.isChecked();
                SignupViewModel model = binding.presenter;
                if (model != null) {
                    SignupForm form = model.form;
                    if (form != null) {
                        // Nothing is written when the presenter or its form is null, so a change
                        // made before either is set is dropped.
                        form.field("marketing").setChecked(isChecked);
                    }
                }
                return;
            }
            default: {
                RegistrationFormBinding binding = this.owner;
                // The default branch reads confirmField but writes the text into the form field
                // named "password".
                String text = vd.l.G(binding.confirmField);
                SignupViewModel model = binding.presenter;
                if (model != null) {
                    SignupForm form = model.form;
                    if (form != null) {
                        form.field("password").setText(text);
                    }
                }
                return;
            }
        }
    }
}
