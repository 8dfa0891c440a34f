package model

/**
 * The role the backend gives an account; Moshi and the local store both use the constant's name.
 */
enum class UserRole {
    user,
}
