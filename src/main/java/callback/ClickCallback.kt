package callback

/** A binding that handles its layout's clicks by source id in [onCallbackClick] (the group filter, title and trap location map bindings). */
interface ClickCallback : dispatch.ClickCallback {
    fun onCallbackClick(sourceId: Int)

    override fun onListenerClick(id: Int) = onCallbackClick(id)
}

/** The bindings' click listener, under the name the trap location map's binding uses. */
typealias ClickCallback2 = dispatch.CallbackClickListener

/** A binding that handles its layout's clicks by source id in [onClick] (the add-trap bindings). */
interface ClickCallbackListener : dispatch.ClickCallback {
    fun onClick(sourceId: Int)

    override fun onListenerClick(id: Int) = onClick(id)
}
