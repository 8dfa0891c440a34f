/*
 * Renders one bottom-sheet body by mapping a fixed branch number to a single UI call, pairing each
 * call with a LaunchActionLambda built from the same scope, repository and state but a different
 * numeric code.
 */
package app.trap2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.about.LaunchActionLambda
import app.internal.FirmwareRepository
import app.traps2.ConnectedTrap
import app.ui.common.BadgeStyles
import app.ui.common.StringResources
import app.ui.common.WebHolder
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

// Content of a modal bottom sheet; the branch selects which sheet body is shown.
internal class SheetContentLambda(
    private val item: ConnectedTrap, private val scope: CoroutineScope,
    private val source: FirmwareRepository, private val state: MutableState<Boolean>, private val branch: Int,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        // Branches 0 to 4 are matched explicitly; any other value, such as 5 or -1, falls through
        // to showBody with code 11.
        when (branch) {
            // Branches 0 and 2 differ only in the action code (4 vs 8) and the MapOptionsFactory
            // constant passed.
            0 -> item.trap.name().let { WebHolder.show(null, it, item, LaunchActionLambda(scope, source, state, 4), MapOptionsFactory.ON_ERROR) }
            // Uses the trap's type, not its name, for the badge.
            1 -> item.trap.type.let { BadgeStyles.Badge(it, LaunchActionLambda(scope, source, state, 7)) }
            2 -> item.trap.name().let { WebHolder.show(null, it, item, LaunchActionLambda(scope, source, state, 8), MapOptionsFactory.ON_FAILURE) }
            3 -> item.trap.let { StringResources.showSection(null, it, LaunchActionLambda(scope, source, state, 9)) }
            4 -> item.trap.let { StringResources.showAction(null, it, LaunchActionLambda(scope, source, state, 10)) }
            else -> StringResources.showBody(item, LaunchActionLambda(scope, source, state, 11))
        }
    }
}
