/*
 * Draws the captured text later through one of three composables picked by kind: 0 is TextItem, 1
 * is TextBlock and any other value is TextSection. Each receives changed with bit 0 set through
 * d0().
 */
package app.settings

import app.components.TextItem
import app.views.TextSection
import app.widgets.TextBlock
import kotlin.jvm.internal.Lambda

class TextLambda(
    private val text: String,
    private val changed: Int,
    private val kind: Int,
) : Lambda<Unit>(2),
    Function2<Any?, Any?, Unit> {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ) {
        // The invoke-time changed argument is converted and dropped, so only the captured changed
        // value reaches the callee.
        val composer = composerArg as a0.o_2
        (changedArg as Number).toInt()
        when (kind) {
            0 -> {
                // For example, a captured changed of 0 becomes 1 before d0(). The same rule holds
                // for the other two branches.
                val flags = a0.e_2.d0(changed or 1)
                TextItem(
                    text,
                    composer,
                    flags,
                )
            }

            1 -> {
                val flags = a0.e_2.d0(changed or 1)
                TextBlock(
                    text,
                    composer,
                    flags,
                )
            }

            else -> {
                val flags = a0.e_2.d0(changed or 1)
                TextSection(
                    text,
                    composer,
                    flags,
                )
            }
        }
    }
}
