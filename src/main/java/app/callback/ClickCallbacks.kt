package app.callback

/** A binding's click listener and click dispatch ([dispatch.CallbackClickListener], [dispatch.ClickCallback]) under the names the camera preview and projects list bindings give them. */
typealias ClickCallback2 = dispatch.CallbackClickListener

typealias ClickCallbackListener = dispatch.ClickCallback
