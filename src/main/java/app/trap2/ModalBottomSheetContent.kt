/*
 * Composable body with three parameters that shows one of two things for a connected trap, chosen
 * by showIdLabel: the trap's id with a click handler, or a confirmation dialog with cancel and
 * confirm handlers. Variant 0 and all other variants run the same steps. They differ only in group
 * keys, string ids, the id-row composable and the codes given to ActionRunner. Each handler is an
 * ActionRunner wrapped around the one shared callback and kept in the composition, so it is
 * rebuilt only when that callback changes.
 */
package app.trap2

import F.y_2
import androidx.compose.runtime.Composer
import app.about.LaunchActionLambda
import app.traps2.ConnectedTrap
import app.util2.IndexWalker
import app.strike.StrikeStorage
import kotlin.jvm.internal.Lambda

class ModalBottomSheetContent(
    val showIdLabel: Boolean,
    val lure: ConnectedTrap,
    callback: Lambda<*>,
    val variant: Int
) : Lambda<Unit>(3), Function3<y_2, Composer, Int, Unit> {

    /**
     * Kept as a no-argument function, but every branch below casts it to LaunchActionLambda before
     * wrapping it, so a callback of another type fails at that cast during composition.
     */
    val callback: () -> Unit = callback as () -> Unit

    override fun invoke(
        receiver: y_2,
        composer: Composer,
        changedMask: Int
    ) {
        when (variant) {
            0 -> {
                // Masking with 0x51 keeps bits 0, 4 and 6 of changedMask; only a result of exactly
                // 16 while composer.skipping holds lets the body be skipped. For example, mask
                // 0x12 and 0x51 gives 0x10 and may skip, while mask 0x01 gives 1 and always
                // recomposes.
                if ((changedMask and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Composer.Empty is what rememberedValue returns for a slot that holds nothing
                    // yet, so comparing with it detects each slot's first composition.
                    val empty = Composer.Empty
                    if (showIdLabel) {
                        // Every startReplaceableGroup here is closed by exactly one
                        // endReplaceableGroup on the same path. The id branch and the dialog
                        // branch use distinct keys so one branch's slots are not reused for the
                        // other.
                        composer.startReplaceableGroup(-1855119211)
                        val id = lure.trap.id
                        composer.startReplaceableGroup(217255486)
                        val callbackChanged = composer.changed(callback)
                        var remembered = composer.rememberedValue()
                        // A new ActionRunner with code 2 is built and stored on first composition
                        // or when callback changed; otherwise the cached runner is reused, so
                        // clicks never reach a stale callback.
                        if (callbackChanged || remembered === empty) {
                            remembered = ActionRunner(callback as LaunchActionLambda, 2)
                            composer.updateRememberedValue(remembered)
                        }
                        val onIdClick = remembered as () -> Unit
                        composer.endReplaceableGroup()
                        Zc.n_2.l(null, id, onIdClick, composer, 0)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-1854942604)
                        val dialogTitle = Zc.n_2.P(composer, 2132018269)
                        val dialogMessage = Zc.n_2.P(composer, 2132017981)
                        // Cancel and confirm each read and write their own remembered slot in
                        // their own group. The composer matches slots by position, so the order of
                        // these two blocks must stay the same between compositions.
                        composer.startReplaceableGroup(217265374)
                        val cancelChanged = composer.changed(callback)
                        var rememberedCancel = composer.rememberedValue()
                        if (cancelChanged || rememberedCancel === empty) {
                            // The cancel and confirm runners differ only in the code passed to
                            // ActionRunner: 3 here, 4 below.
                            rememberedCancel = ActionRunner(callback as LaunchActionLambda, 3)
                            composer.updateRememberedValue(rememberedCancel)
                        }
                        val onCancel = rememberedCancel as () -> Unit
                        composer.endReplaceableGroup()
                        composer.startReplaceableGroup(217267198)
                        val confirmChanged = composer.changed(callback)
                        var rememberedConfirm = composer.rememberedValue()
                        if (confirmChanged || rememberedConfirm === empty) {
                            rememberedConfirm = ActionRunner(callback as LaunchActionLambda, 4)
                            composer.updateRememberedValue(rememberedConfirm)
                        }
                        val onConfirm = rememberedConfirm as () -> Unit
                        composer.endReplaceableGroup()
                        // Receives the two texts and the two cached handlers; all other optional
                        // arguments are null or false, and the trailing 0, 0 and 3036 are passed
                        // as they stand.
                        IndexWalker.ConfirmationDialog(
                            dialogTitle,
                            dialogMessage,
                            null,
                            false,
                            false,
                            onCancel,
                            null,
                            null,
                            null,
                            null,
                            onConfirm,
                            null,
                            composer,
                            0,
                            0,
                            3036
                        )
                        composer.endReplaceableGroup()
                    }
                }
            }
            else -> {
                // Same skip test as variant 0; see the worked masks there.
                if ((changedMask and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val empty = Composer.Empty
                    if (showIdLabel) {
                        // Repeats the variant 0 id flow with its own group keys, ActionRunner code
                        // 5 and StrikeStorage.TrapIdContent for the id row; the dialog branch
                        // below likewise uses codes 6 and 7.
                        composer.startReplaceableGroup(-1853925649)
                        val id = lure.trap.id
                        composer.startReplaceableGroup(217294081)
                        val callbackChanged = composer.changed(callback)
                        var remembered = composer.rememberedValue()
                        if (callbackChanged || remembered === empty) {
                            remembered = ActionRunner(callback as LaunchActionLambda, 5)
                            composer.updateRememberedValue(remembered)
                        }
                        val onIdClick = remembered as () -> Unit
                        composer.endReplaceableGroup()
                        StrikeStorage.TrapIdContent(null, id, onIdClick, composer, 0)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-1853742687)
                        // These string ids differ from variant 0's, so this dialog gets its own
                        // title and message.
                        val dialogTitle = Zc.n_2.P(composer, 2132017894)
                        val dialogMessage = Zc.n_2.P(composer, 2132018092)
                        composer.startReplaceableGroup(217304481)
                        val cancelChanged = composer.changed(callback)
                        var rememberedCancel = composer.rememberedValue()
                        if (cancelChanged || rememberedCancel === empty) {
                            rememberedCancel = ActionRunner(callback as LaunchActionLambda, 6)
                            composer.updateRememberedValue(rememberedCancel)
                        }
                        val onCancel = rememberedCancel as () -> Unit
                        composer.endReplaceableGroup()
                        composer.startReplaceableGroup(217306401)
                        val confirmChanged = composer.changed(callback)
                        var rememberedConfirm = composer.rememberedValue()
                        if (confirmChanged || rememberedConfirm === empty) {
                            rememberedConfirm = ActionRunner(callback as LaunchActionLambda, 7)
                            composer.updateRememberedValue(rememberedConfirm)
                        }
                        val onConfirm = rememberedConfirm as () -> Unit
                        composer.endReplaceableGroup()
                        IndexWalker.ConfirmationDialog(
                            dialogTitle,
                            dialogMessage,
                            null,
                            false,
                            false,
                            onCancel,
                            null,
                            null,
                            null,
                            null,
                            onConfirm,
                            null,
                            composer,
                            0,
                            0,
                            3036
                        )
                        composer.endReplaceableGroup()
                    }
                }
            }
        }
    }
}
