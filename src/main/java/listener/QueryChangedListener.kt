package listener

import androidx.databinding.InverseBindingListener
import app.databinding.GroupFilterBinding

/**
 * The two-way text binding of the group filter's query field: what is typed goes into the view
 * model's query, which filters the list. [fieldId] is the number the binding gives this listener.
 */
class QueryChangedListener(
    private val binding: GroupFilterBinding,
    val fieldId: Int,
) : InverseBindingListener {

    override fun onChange() {
        val text = binding.queryInput.text?.toString()
        val query = binding.viewModel?.query ?: return
        query.value = text
    }
}
