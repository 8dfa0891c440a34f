package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nz.torneren.R

/**
 * The kind of trap device; the backend and the local store both use the constant's name.
 */
enum class BadgeKind {
    a24,
    c20,
    ;

    /** The type's icon, shown on the trap details card. */
    @get:DrawableRes
    val iconRes: Int
        get() = when (this) {
            a24 -> R.drawable.trap_type_a24
            c20 -> R.drawable.trap_type_c20
        }

    /** The type's display name, e.g. in the details card's title. */
    @get:StringRes
    val nameRes: Int
        get() = when (this) {
            a24 -> R.string.trap_type_a24
            c20 -> R.string.trap_type_c20
        }
}
