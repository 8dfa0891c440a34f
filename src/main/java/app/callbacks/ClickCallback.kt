package app.callbacks

/** A binding's click dispatch ([dispatch.ClickCallback]) under the name the sign-in, trap detail and choose-group bindings give it. */
typealias ClickCallback = dispatch.ClickCallback

/** A binding's click listener ([dispatch.CallbackClickListener]) under the name the trap detail binding gives it. */
typealias ClickCallback2 = dispatch.CallbackClickListener
