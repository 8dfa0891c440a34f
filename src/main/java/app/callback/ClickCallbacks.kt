package app.callback

/** A binding's click listener and click dispatch ([dispatch.CallbackClickListener], [dispatch.ClickCallback]) under the names the camera preview and projects list bindings give them. */
typealias ClickCallback2 = dispatch.CallbackClickListener

typealias ClickCallbackListener = dispatch.ClickCallback

/** A binding's click dispatch ([dispatch.ClickCallback]) under the name the calendar, sign-up and texture view bindings give it. */
typealias ClickCallback = dispatch.ClickCallback
