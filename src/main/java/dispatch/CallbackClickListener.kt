package dispatch

import android.view.View

/**
 * A click listener for one click expression of a layout: a click hands [id] to the binding that
 * owns the expression.
 */
class CallbackClickListener(
    private val callback: ClickCallback,
    private val id: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        callback.onListenerClick(id)
    }
}
