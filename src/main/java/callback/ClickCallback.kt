package callback

/** The bindings' click callbacks, under the names the trap location map's binding uses. */
typealias ClickCallback = dispatch.ClickCallback

typealias ClickCallback2 = dispatch.CallbackClickListener

/** The same callback under the name the add-trap bindings implement it by. */
typealias ClickCallbackListener = dispatch.ClickCallback
