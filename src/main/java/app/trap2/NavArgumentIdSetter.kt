/*
 * When applied to a navigation argument's builder, sets that argument's default value to the held
 * trap's id.
 */
package app.trap2

import androidx.navigation.NavArgumentBuilder
import app.traps2.ConnectedTrap

class NavArgumentIdSetter constructor(
    private val item: ConnectedTrap,
    private val index: Int
) : (NavArgumentBuilder) -> Unit {
    override fun invoke(
        builder: NavArgumentBuilder
    ) {
        builder.defaultValue = item.trap.id
    }
}
