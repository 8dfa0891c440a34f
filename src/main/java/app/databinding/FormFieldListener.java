/*
 * Two-way binding callback for the signup form. When a bound widget changes, onChange copies the
 * widget's current value into the matching field of the view model's form. Each instance serves
 * one widget, chosen by the id given at construction: id 0 is the marketing check box, and any
 * other id is the password field. Nothing is written while the view model or its form is null.
 */
package app.databinding;

import app.forms.SignupForm;
import signup.SignupViewModel;

public final class FormFieldListener implements androidx.databinding.InverseBindingListener {
    public final int switchingField;
    /**
     * Declared as SignupBinding but used as RegistrationFormBinding, so SignupBinding must be
     * assignable to it.
     */
    public final SignupBinding owner;

    public FormFieldListener(SignupBinding owner, int id) {
        switchingField = id;
        this.owner = owner;
    }

    @Override
    public final void onChange() {
        switch (switchingField) {
            case 0: {
                RegistrationFormBinding binding = this.owner;
                boolean isChecked = binding.marketingCheckBox.isChecked();
                SignupViewModel model = binding.presenter;
                if (model != null) {
                    SignupForm form = model.getForm();
                    if (form != null) {
                        form.field("marketing").setValue(isChecked);
                    }
                }
                return;
            }
            default: {
                RegistrationFormBinding binding = this.owner;
                // The default branch is the password field's listener: its text goes into the
                // form field named "password".
                String text = String.valueOf(binding.passwordField.getText());
                SignupViewModel model = binding.presenter;
                if (model != null) {
                    SignupForm form = model.getForm();
                    if (form != null) {
                        form.field("password").setValue(text);
                    }
                }
                return;
            }
        }
    }
}
