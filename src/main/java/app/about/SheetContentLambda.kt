/*
 * Supplies composable content in which the integer kind picks one of four layouts and the three
 * untyped captures are cast to whatever that layout needs. Kind 0 shows two menu items whose click
 * handlers are remembered StateSetter objects over shared MutableState values, and kind 1 shows a
 * confirmation dialog. Kind 2 lays out three weighted mount choice cards inside a FlowRow, and any
 * other kind shows details for a connected trap. Every branch first checks the changed bits and
 * skips its whole body when the composer reports it is skipping.
 */
package app.about

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.content.StateSetter
import app.firmware.IconSize
import app.firmware.LaunchActions
import app.firmware.MountType
import app.firmware.TrapsCallbacks
import app.internal.ButtonHost
import app.internal.FirmwareRepository
import app.traps2.ConnectedTrap
import app.ui.common.StringResources
import app.ui.common.UiHelpers
import app.ui.common.WebHolder
import app.util2.IndexWalker
import kotlinx.coroutines.CoroutineScope

/**
 * Captures are cast per branch, so values of the wrong type for a kind fail with
 * ClassCastException during composition, not at construction.
 */
@OptIn(ExperimentalLayoutApi::class)
class SheetContentLambda(
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    val kind: Int,
) : Function3<Any, Composer, Int, Unit> {
    /**
     * Only kind 2 reads scope, which it requires to be a FlowRowScope; changed carries the
     * caller's change bits used for the skip tests.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Nothing to recompose when the inputs are unchanged.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val e = SheetMenuTexts.firstItem
                    // The group key must stay constant so the remembered handler is found again on
                    // recomposition. A StateSetter is created only when the slot holds
                    // Composer.Empty, so the captured states are bound once, on first composition.
                    composer.startReplaceableGroup(-502924589)
                    var a = composer.rememberedValue()
                    val empty = Composer.Empty
                    val x = capturedA as MutableState<*>
                    if (a === empty) {
                        val y1 = capturedB as MutableState<*>
                        a = StateSetter(x, y1, 1)
                        composer.updateRememberedValue(a)
                    }
                    val onFirst = a as () -> Unit
                    composer.endReplaceableGroup()
                    ButtonHost.MenuItem(e, onFirst, null, null, null, false, null, null, null, composer, 54, 508)
                    val f = SheetMenuTexts.secondItem
                    composer.startReplaceableGroup(-502914538)
                    var b = composer.rememberedValue()
                    // The second handler pairs the same capturedA state with capturedC and code 2,
                    // so both menu items share the state in capturedA.
                    if (b === empty) {
                        val z = capturedC as MutableState<*>
                        b = StateSetter(x, z, 2)
                        composer.updateRememberedValue(b)
                    }
                    val onSecond = b as () -> Unit
                    composer.endReplaceableGroup()
                    ButtonHost.MenuItem(f, onSecond, null, null, null, false, null, null, null, composer, 54, 508)
                }
            }
            1 -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val title = capturedA as String
                    val subtitle = capturedB as String
                    val z = capturedC as () -> Unit
                    // capturedC is passed in two parameter positions of the dialog, so both of
                    // those slots run the same callback.
                    IndexWalker.ConfirmationDialog(title, subtitle, null, false, false, z, null, null, null, null, z, null,
                        composer, 0, 0, 3036)
                }
            }
            2 -> {
                val flowScope = scope as FlowRowScope
                var dirty = changed
                // When the scope bits of changed are clear, the scope's change state is computed
                // here. For example, changed 16 with an unchanged scope gives dirty 18, which
                // passes the skip test. A changed scope gives 20, which forces composition.
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if (composer.changed(flowScope)) 4 else 2)
                }
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val r = with(flowScope) { Modifier.weight(1.0f, true) }
                    val s = StringResources.resolve(composer, 2132017335)
                    val s1 = StringResources.resolve(composer, 2132017335)
                    val v = IconSize.A24
                    val x = capturedA as MutableState<*>
                    // With Stand, Mount or None in the state, exactly one card is marked selected;
                    // any other value leaves all three unselected.
                    val z = (x.value as Any?) == MountType.Stand
                    val y1 = capturedB as CoroutineScope
                    val z1 = capturedC as (Any?) -> Unit
                    // Each card gets its own LaunchActions with codes 1, 2 and 3, all sharing the
                    // same scope, callback and state. The third card's weight of 2 gives it twice
                    // the row share of each of the others.
                    UiHelpers.InfoCard(r, s1, 2131231259, s, z, LaunchActions(y1, z1, x, 1), v, composer, 1573248)
                    val r1 = with(flowScope) { Modifier.weight(1.0f, true) }
                    val s2 = StringResources.resolve(composer, 2132017336)
                    UiHelpers.InfoCard(r1, StringResources.resolve(composer, 2132017336), 2131231255, s2,
                        (x.value as Any?) == MountType.Mount, LaunchActions(y1, z1, x, 2), v, composer, 1573248)
                    val r2 = with(flowScope) { Modifier.weight(2.0f, true) }
                    val s3 = StringResources.resolve(composer, 2132017332)
                    UiHelpers.InfoCard(r2, StringResources.resolve(composer, 2132017332), 2131231257, s3,
                        (x.value as Any?) == MountType.None, LaunchActions(y1, z1, x, 3), v, composer, 1573248)
                }
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val x = capturedA as MutableState<ConnectedTrap?>
                    // Both reads use !!, so this content must only compose while the state holds a
                    // trap; a null value throws NullPointerException.
                    val value: ConnectedTrap = x.value!!
                    val value1: ConnectedTrap = x.value!!
                    val s = value1.trap.displayName()
                    val z = capturedC as FirmwareRepository
                    val y1 = capturedB as CoroutineScope
                    // The action is a LaunchActionLambda with kind 22, which launches
                    // ScanRepository on the captured scope and completes through FlagUpdater over
                    // this same trap state.
                    WebHolder.TrapDetails(null, s, value, LaunchActionLambda(y1, z, x as MutableState<Any?>, 22),
                        TrapsCallbacks.ignoreError, composer, 24576)
                }
            }
        }
    }
}
