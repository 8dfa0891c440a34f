package app.actions

/**
 * An action object that carries the [kind] it was created with. ExtensionsKt keeps one instance of
 * kind 6 as its shared action; nothing in the app reads a member of it yet, so it holds only the kind.
 */
class IndexedAction(val kind: Int)
