/*
 * Immutable title and description pair with data class equality.
 */
package app.trap2

data class Item(
    val title: String,
    val description: String,
)
