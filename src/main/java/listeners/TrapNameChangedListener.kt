package listeners

import androidx.databinding.InverseBindingListener
import app.databinding.EditTrapBinding

/**
 * The two-way text binding of the new trap's name input: what is typed goes into the view model's
 * "name" field. [fieldId] is the number the binding gives this listener.
 */
class TrapNameChangedListener(
    private val binding: EditTrapBinding,
    val fieldId: Int,
) : InverseBindingListener {

    override fun onChange() {
        val text = binding.nameField.text?.toString()
        val form = binding.viewModel?.trapName ?: return
        form.field("name").value = text
    }
}
