/*
 * Wraps a Section or StartSection call as a Compose restart function so Compose can re-run it with
 * the captured arguments. A kind of 0 selects Section, and any other value selects StartSection.
 */
package app.addtrap

import B3.Q_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import screens.Section
import screens.StartSection

class ContentLambda(
    val host: SectionData,
    val modifier: Q_2,
    val stateHolder: AddTrapViewModel2,
    val content: Function0<Any?>,
    val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changedFlags are ignored; instead the captured changed value, with its lowest
     * bit forced on through updateChangedFlags, goes to whichever composable runs.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                Section(
                    host,
                    modifier,
                    stateHolder,
                    content,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                StartSection(
                    host,
                    modifier,
                    stateHolder,
                    content,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
