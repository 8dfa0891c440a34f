package dispatch

/**
 * A binding that handles its layout's click expressions itself: [CallbackClickListener]s call it
 * back with the id each click expression was numbered with.
 */
interface ClickCallback {
    fun onListenerClick(id: Int)
}
