package app.ui.callback

/**
 * A binding that handles its layout's checked-change expression itself: a [CheckedListener] calls
 * it back with the new checked state of the view it is set on.
 */
interface CheckedCallback {
    fun onCheckedChanged(checked: Boolean)
}
