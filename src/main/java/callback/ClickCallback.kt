package callback

/** The bindings' click callbacks, under the names the trap location map's binding uses. */
typealias ClickCallback = dispatch.ClickCallback

typealias ClickCallback2 = dispatch.CallbackClickListener

/** A binding that handles its layout's clicks by source id in [onClick] (the add-trap bindings). */
interface ClickCallbackListener : dispatch.ClickCallback {
    fun onClick(sourceId: Int)

    override fun onListenerClick(id: Int) = onClick(id)
}
