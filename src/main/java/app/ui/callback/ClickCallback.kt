package app.ui.callback

/** A binding's click dispatch ([dispatch.ClickCallback]) under the name the delete-account and progress bindings give it. */
typealias ClickCallback = dispatch.ClickCallback
