package listeners

import androidx.databinding.InverseBindingListener
import app.databinding.LoginFragmentBinding

/**
 * The two-way text binding of the login form's email input: what is typed goes into the form's
 * "email" field. [fieldId] is the number the binding gives this listener.
 */
class EmailChangedListener(
    private val binding: LoginFragmentBinding,
    val fieldId: Int,
) : InverseBindingListener {

    override fun onChange() {
        val text = binding.emailInput.text?.toString()
        val form = binding.viewModel?.form ?: return
        form.field("email").value = text
    }
}
