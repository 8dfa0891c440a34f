package app.ui.callback

/** A binding that handles its layout's clicks by source id in [onClickCallback] (the delete-account and progress bindings). */
interface ClickCallback : dispatch.ClickCallback {
    fun onClickCallback(sourceId: Int)

    override fun onListenerClick(id: Int) = onClickCallback(id)
}
