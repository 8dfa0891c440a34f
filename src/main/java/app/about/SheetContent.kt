/*
 * Renders one of seven layouts keyed on switching_field, each wired to onDismiss, as a
 * three-argument function taking an Any, an a0.o_2 and a changed-flags Int. Value 0 emits a node
 * holding one small secondary PlainButton, whose click wrapper is a remembered ScopedAction around
 * onDismiss. Values 1 through 5 each show InfoSheets.InfoSheet with their own title and body
 * string resources. Any other value emits a node whose LabeledButton receives onDismiss directly.
 * Every branch opens with the same 0x51 skip test, and both node branches follow the Z(), m or i0
 * and property-write order also used in ScreenContent.
 */
package app.about

import F.p0_2
import app.ui.buttons.AppButtons
import app.ui.buttons.ButtonSize
import app.ui.buttons.ButtonStyle
import app.ui.common.StringResources
import app.ui.components.ScopedAction
import app.ui.shared.SharedComposables
import app.ui.sheets.InfoSheets

class SheetContent(
    private val onDismiss: () -> Unit,
    private val switching_field: Int
) : Function3<Any, a0.o_2, Int, Unit> {
    override fun invoke(scope: Any, composer: a0.o_2, changed: Int) {
        if (switching_field == 0) {
            // This test uses mask 0x51 with target 16: changed = 16 gives 16 and A() is checked,
            // while changed = 17 gives 17 and renders. Because of &&, A() runs only when the mask
            // matches, and the cast in the condition lets composer.P() resolve without a second
            // cast.
            if ((changed and 0x51) == 16 && (composer as a0.s_2).A()) {
                composer.P()
            } else {
                // The modifier and policy arguments match ScreenContent's node branches; the final
                // branch of this class uses different ones.
                val modifier = androidx.compose.foundation.layout.a_2.j(n0.o_2.b, 15f, 0f, 2)
                val rowPolicy = p0_2.b(F.l.a, n0.b_2.J, composer, 0)
                val composerImpl = composer as a0.s_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = n0.a_2.d(composer, modifier)
                val constructor = M0.k_2.b
                if (composerImpl.a !is a0.f_2) {
                    a0.e_2.M()
                    throw NullPointerException()
                }
                // Emit the row node and apply its policy, locals and modifier
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.i0()
                }
                a0.e_2.Y(composer, rowPolicy, M0.k_2.g)
                a0.e_2.Y(composer, localMap, M0.k_2.f)
                val setKeyHash = M0.k_2.j
                if (composerImpl.O || composerImpl.K() != keyHash) {
                    util.D_2.s(keyHash, composerImpl, keyHash, setKeyHash)
                }
                a0.e_2.Y(composer, materialized, M0.k_2.d)
                val secondary = ButtonStyle.secondary
                val small = ButtonSize.small
                // V(48731636) is ended by r(false) before PlainButton, and the remember step sits
                // between the two calls.
                composerImpl.V(48731636)
                val updChanged = composerImpl.g(onDismiss)
                var rememberedFn = composerImpl.K()
                // The wrapper is rebuilt only when g(onDismiss) is true or K() holds the a0.n_2.a
                // sentinel. onDismiss must be a TopBarAction, or the cast throws
                // ClassCastException.
                if (updChanged || rememberedFn == a0.n_2.a) {
                    rememberedFn = ScopedAction(onDismiss as TopBarAction, 22)
                    composerImpl.f0(rememberedFn)
                }
                @Suppress("UNCHECKED_CAST")
                val action = rememberedFn as () -> Unit
                composerImpl.r(false)
                // PlainButton takes no label string. Its content is
                // AboutComposables.topBarButtonContent, and the flags 100690944, 229 are passed as
                // given.
                AppButtons.PlainButton(null, action, false, secondary, small, false, false, null, AboutComposables.topBarButtonContent, composer, 100690944, 229)
                composerImpl.r(true)
            }
        } else if (switching_field == 1) {
            if ((changed and 0x51) == 16 && (composer as a0.s_2).A()) {
                composer.P()
            } else {
                // Branches 1 to 5 differ only in their title and body resource ids. In each,
                // onDismiss fills two argument positions of InfoSheet, and 0, 0, 3036 are the
                // same.
                val title = StringResources.resolveString(composer, 2132018393)
                val body = StringResources.resolveString(composer, 2132018340)
                // No node is emitted around the sheet, so these branches have no Z()/r(true) pair
                // and no remember step.
                InfoSheets.InfoSheet(
                    title,
                    body,
                    null,
                    false,
                    false,
                    onDismiss,
                    null,
                    null,
                    null,
                    null,
                    onDismiss,
                    null,
                    composer, 0, 0, 3036)
            }
        } else if (switching_field == 2) {
            if ((changed and 0x51) == 16 && (composer as a0.s_2).A()) {
                composer.P()
            } else {
                // Same InfoSheet call as value 1, with another title and body pair.
                val title = StringResources.resolveString(composer, 2132018381)
                val body = StringResources.resolveString(composer, 2132018374)
                InfoSheets.InfoSheet(
                    title,
                    body,
                    null,
                    false,
                    false,
                    onDismiss,
                    null,
                    null,
                    null,
                    null,
                    onDismiss,
                    null,
                    composer, 0, 0, 3036)
            }
        } else if (switching_field == 3) {
            if ((changed and 0x51) == 16 && (composer as a0.s_2).A()) {
                composer.P()
            } else {
                // Same InfoSheet call as value 1, with another title and body pair.
                val title = StringResources.resolveString(composer, 2132018377)
                val body = StringResources.resolveString(composer, 2132018378)
                InfoSheets.InfoSheet(
                    title,
                    body,
                    null,
                    false,
                    false,
                    onDismiss,
                    null,
                    null,
                    null,
                    null,
                    onDismiss,
                    null,
                    composer, 0, 0, 3036)
            }
        } else if (switching_field == 4) {
            if ((changed and 0x51) == 16 && (composer as a0.s_2).A()) {
                composer.P()
            } else {
                // Same InfoSheet call as value 1, with another title and body pair.
                val title = StringResources.resolveString(composer, 2132018372)
                val body = StringResources.resolveString(composer, 2132018373)
                InfoSheets.InfoSheet(
                    title,
                    body,
                    null,
                    false,
                    false,
                    onDismiss,
                    null,
                    null,
                    null,
                    null,
                    onDismiss,
                    null,
                    composer, 0, 0, 3036)
            }
        } else if (switching_field == 5) {
            if ((changed and 0x51) == 16 && (composer as a0.s_2).A()) {
                composer.P()
            } else {
                // Same InfoSheet call as value 1, with another title and body pair.
                val title = StringResources.resolveString(composer, 2132018392)
                val body = StringResources.resolveString(composer, 2132018282)
                InfoSheets.InfoSheet(
                    title,
                    body,
                    null,
                    false,
                    false,
                    onDismiss,
                    null,
                    null,
                    null,
                    null,
                    onDismiss,
                    null,
                    composer, 0, 0, 3036)
            }
        } else {
            // Any value outside 0 to 5 reaches this branch, negatives included, so switching_field
            // = 6 or -1 renders the LabeledButton below.
            if ((changed and 0x51) == 16 && (composer as a0.s_2).A()) {
                composer.P()
            } else {
                // This differs from the value 0 node: a_2.l with 15f as its third float and 11
                // last, and a policy from F.l.g(10f) with flag 6 instead of F.l.a and 0.
                val modifier = androidx.compose.foundation.layout.a_2.l(n0.o_2.b, 0.0f, 0.0f, 15f, 0.0f, 11)
                val rowPolicy = p0_2.b(F.l.g(10f), n0.b_2.J, composer, 6)
                val composerImpl = composer as a0.s_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = n0.a_2.d(composer, modifier)
                val constructor = M0.k_2.b
                if (composerImpl.a !is a0.f_2) {
                    a0.e_2.M()
                    throw NullPointerException()
                }
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.i0()
                }
                a0.e_2.Y(composer, rowPolicy, M0.k_2.g)
                a0.e_2.Y(composer, localMap, M0.k_2.f)
                val setKeyHash = M0.k_2.j
                if (composerImpl.O || composerImpl.K() != keyHash) {
                    util.D_2.s(keyHash, composerImpl, keyHash, setKeyHash)
                }
                a0.e_2.Y(composer, materialized, M0.k_2.d)
                val secondary = ButtonStyle.secondary
                val small = ButtonSize.small
                // onDismiss is passed straight through, with no V call, remember step or wrapper.
                // The label is null, the sixth argument is true, and the flags are 12807168, 325.
                AppButtons.LabeledButton(null, onDismiss, false, secondary, small, true, null, SharedComposables.actionContent, null, composer, 12807168, 325)
                // Only r(true) ends this branch, because no V call precedes it; adding a
                // remembered wrapper would need the V and r(false) pair used for value 0.
                composerImpl.r(true)
            }
        }
    }
}
