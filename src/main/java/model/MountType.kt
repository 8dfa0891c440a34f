package model

/**
 * How a trap is mounted; the backend and the local store both use the constant's name.
 */
enum class MountType {
    box,
    tree,
    stand,
}
