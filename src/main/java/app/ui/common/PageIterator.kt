package app.ui.common

/** A page's next listener (the steps' PageIterator), under the name the image instruction pages give it. */
typealias PageIterator = app.navigation.PageIterator

/** A page's back listener (BackListener), under the name the image instruction pages give it. */
typealias ViewState = app.navigation.BackListener
