package listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callback.RefreshCallback

/**
 * The refresh listener of one swipe-to-refresh expression of a layout: a pull hands [sourceId] to
 * the binding that owns the expression.
 */
class FocusListener(
    private val callback: RefreshCallback,
    private val sourceId: Int,
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        callback.onRefresh(sourceId)
    }
}
