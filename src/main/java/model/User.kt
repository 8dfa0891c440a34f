package model

/**
 * The signed-in account as the app shows it: its id, display name and email address.
 */
interface User {
    val id: String
    val name: String
    val email: String
}
