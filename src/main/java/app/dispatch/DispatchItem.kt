package app.dispatch

/**
 * One click action of a details card: the [host] that carries it out (a view holder or fragment)
 * and the [trap] it acts on. The binding that owns the button reads both when it is clicked;
 * [kind] tells which action the adapter built it for.
 */
class DispatchItem(val kind: Int, val host: Any?, val trap: Any?)
