package model

/**
 * The kind of trap device; the backend and the local store both use the constant's name.
 */
enum class BadgeKind {
    a24,
    c20,
}
