/*
 * Composable lambda that forwards every captured argument, plus the current Composer, to b_2.m.
 * titleRes and messageRes are not passed directly: each goes through updateChangedFlags, and the
 * two results are passed just before changedFlags.
 */
package app.trap2

import android.support.v4.media.session.b_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.traps2.ConnectedTrap
import app.sync2.TemperatureUnit
import kotlin.jvm.internal.Lambda

class LureSheetContent(
    val lure: ConnectedTrap,
    val host: SelectionOption,
    val state: TemperatureUnit,
    val onConfirm: Function0<Unit>,
    val onClose: Function0<Unit>,
    val onRetry: Function0<Unit>,
    val onSelect: Function1<Any?, Unit>,
    val onReport: Function0<Unit>,
    val onAction: Function1<Any?, Unit>,
    val showIdLabel: Boolean,
    val showActions: Boolean,
    val titleRes: Int,
    val messageRes: Int,
    val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedMask: Int) {
        // The or forces bit 0 on before the update; for example, titleRes 6 becomes 7, while 7
        // stays 7.
        val flags = updateChangedFlags(titleRes or 1)
        val messageFlags = updateChangedFlags(messageRes)
        b_2.m(
            lure,
            host,
            state,
            onConfirm,
            onClose,
            onRetry,
            onSelect,
            onReport,
            onAction,
            showIdLabel,
            showActions,
            composer,
            flags,
            messageFlags,
            changedFlags
        )
    }
}
