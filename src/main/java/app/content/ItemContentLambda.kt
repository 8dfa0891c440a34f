/*
 * Replays UiHelpers.ItemContent with the arguments captured at construction when invoked with only
 * a composer and an ignored Int.
 */
package app.content

import java.time.Instant
import kotlin.jvm.functions.Function2
import app.ui.common.UiHelpers

class ItemContentLambda(val modifier: n0.r_2, val label: String, val position: Int, val onClick: Function0<Unit>, val timestamp: Instant, val changedFlags: Int, val defaultFlags: Int) : Function2<a0.o_2, Int, Unit> {
    override fun invoke(composer: a0.o_2, unused: Int) {
        // restarts the item with the captured arguments
        val updatedFlags = a0.e_2.d0(changedFlags or 1)
        val onClick = this.onClick
        val timestamp = this.timestamp
        UiHelpers.ItemContent(modifier, label, position, onClick, timestamp, composer, updatedFlags, defaultFlags)
    }
}
