package adapters

import androidx.databinding.InverseBindingListener
import app.databinding.LoginFragmentBinding

/**
 * The two-way text binding of the login form's password input: what is typed goes into the form's
 * "password" field. [fieldId] is the number the binding gives this listener.
 */
class PasswordChangedListener(
    private val binding: LoginFragmentBinding,
    val fieldId: Int,
) : InverseBindingListener {

    override fun onChange() {
        val text = binding.passwordInput.text?.toString()
        val form = binding.viewModel?.form ?: return
        form.field("password").value = text
    }
}
