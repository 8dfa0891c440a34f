package app.callbacks

/** A binding's click dispatch ([dispatch.ClickCallback]) under the name the sign-in, trap detail and choose-group bindings give it. */
typealias ClickCallback = dispatch.ClickCallback
