package app.listeners

import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import app.databinding.SignInFormBinding
import app.databinding.SignupBinding

/**
 * The two-way text binding of an email or name input on the account forms: what is typed goes
 * into the form field the input shows. [id] is the number the binding gives this listener: 5 the
 * password reset form's email, 6 the sign-up form's name, 18 the sign-up form's email.
 */
class FocusListener(
    private val binding: ViewDataBinding,
    val id: Int,
) : InverseBindingListener {

    override fun onChange() {
        when (id) {
            5 -> {
                val owner = binding as SignInFormBinding
                val text = owner.emailField.text?.toString()
                val form = owner.viewModel?.form ?: return
                form.field("email").value = text
            }
            6 -> {
                val owner = binding as SignupBinding
                val text = owner.nameField.text?.toString()
                val form = owner.presenter?.form ?: return
                form.field("name").value = text
            }
            else -> {
                val owner = binding as SignupBinding
                val text = owner.emailField.text?.toString()
                val form = owner.presenter?.form ?: return
                form.field("email").value = text
            }
        }
    }
}
