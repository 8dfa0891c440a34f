/*
 * Stores the arguments of one of three composable calls in shared untyped fields and replays that
 * call when invoked with a composer. Each constructor fixes kind and places its parameters into
 * the generic slots, so a slot's meaning differs per kind: kind 0 feeds UiHelpers.SectionContent,
 * kind 1 feeds e1_2.c and kind 2 feeds DetailRows.DetailRow. The casts in invoke hold only because
 * each branch reads back the types its constructor stored.
 */
package app.content

import X.U0_2
import X.e1_2
import components.DetailRows
import details.DetailData
import app.ui.common.UiHelpers

class SectionContentLambda : Function2<a0.o_2, Int, Unit> {
    /**
     * Chooses the branch in invoke; the constructors set it to 0, 1 or 2.
     */
    val kind: Int
    val text: Any?
    val items: Any?
    val extra: Any?
    val callback: Any?
    val enabled: Boolean
    /**
     * Holds onDismiss for kind 0 and onClick for kinds 1 and 2.
     */
    val onDismiss: Function0<Unit>
    val changedFlags: Int
    val defaultFlags: Int

    constructor(text: String, items: List<*>, extra: List<*>, callback: Function1<*, Unit>, enabled: Boolean, onDismiss: Function0<Unit>, changedFlags: Int, defaultFlags: Int) {
        kind = 0
        this.text = text
        this.items = items
        this.extra = extra
        this.callback = callback
        this.enabled = enabled
        this.onDismiss = onDismiss
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Kind 1 maps modifier to text, colors to items, interactionSource to extra and content to
     * callback.
     */
    constructor(onClick: Function0<Unit>, modifier: n0.r_2, enabled: Boolean, colors: U0_2, interactionSource: E.k_2, content: i0.a_2, changedFlags: Int, defaultFlags: Int) {
        kind = 1
        onDismiss = onClick
        text = modifier
        this.enabled = enabled
        items = colors
        extra = interactionSource
        callback = content
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    // kind 2 keeps the position in changedFlags and its own changed flags in defaultFlags
    constructor(modifier: n0.r_2, label: String, position: Int, subtitle: String, enabled: Boolean, onClick: Function0<Unit>, data: DetailData, flags: Int) {
        kind = 2
        items = modifier
        text = label
        changedFlags = position
        extra = subtitle
        this.enabled = enabled
        onDismiss = onClick
        // The DetailData goes into callback, and the else branch of invoke casts it back.
        callback = data
        defaultFlags = flags
    }

    override fun invoke(composer: a0.o_2, unused: Int) {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 set bit 0 of changedFlags before d0 converts it.
                val updatedFlags = a0.e_2.d0(changedFlags or 1)
                val enabled = this.enabled
                val onDismiss = this.onDismiss
                UiHelpers.SectionContent(text as String, items as List<*>, extra as List<*>, callback as Function1<*, Unit>, enabled, onDismiss, composer, updatedFlags, defaultFlags)
            }
            1 -> {
                val updatedFlags = a0.e_2.d0(changedFlags or 1)
                val defaultFlags = this.defaultFlags
                val content = callback as i0.a_2
                e1_2.c(onDismiss, text as n0.r_2, enabled, items as U0_2, extra as E.k_2, content, composer, updatedFlags, defaultFlags)
            }
            else -> {
                // Kind 2 converts defaultFlags because changedFlags holds the position; e.g. flags
                // 6 becomes d0(7).
                val updatedFlags = a0.e_2.d0(defaultFlags or 1)
                val subtitle = extra as String
                val enabled = this.enabled
                DetailRows.DetailRow(items as n0.r_2, text as String, changedFlags, subtitle, enabled, onDismiss, callback as DetailData, composer, updatedFlags)
            }
        }
    }
}
