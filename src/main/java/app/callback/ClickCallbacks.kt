package app.callback

/** A binding's click listener ([dispatch.CallbackClickListener]) under the name the camera preview, projects list, calendar, date picker, sign-up, sync status and texture view bindings give it. */
typealias ClickCallback2 = dispatch.CallbackClickListener

/** A binding that handles its layout's clicks by source id in onClick ([callback.ClickCallbackListener]), under the names those bindings give it. */
typealias ClickCallbackListener = callback.ClickCallbackListener

typealias ClickCallback = callback.ClickCallbackListener
