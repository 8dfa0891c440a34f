package app.ui.common

import androidx.databinding.ViewDataBinding
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler row made from a data binding: the row view is the binding's root, and the row's
 * buttons navigate through the NavController that hosts the list.
 */
abstract class BaseViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    /** The row's binding, typed by each holder. */
    abstract val containerView: ViewDataBinding

    /** The NavController of the screen this row is shown in. */
    fun navigator(): NavController = Navigation.findNavController(itemView)
}
