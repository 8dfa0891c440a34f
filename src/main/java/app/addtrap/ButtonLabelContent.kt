/*
 * Resolves one string resource per kind and passes it as the first argument to T2_2.b, with every
 * other argument identical across kinds, so each instance renders one fixed label. The companion
 * builds eight shared instances, kinds 0 to 7, all with arity 3, and callers pick one by field.
 * Every branch first runs the same test on the Int argument and the composer and calls P() instead
 * of drawing when it passes.
 */
package app.addtrap

import X.T2_2
import app.ui.common.StringResources
import kotlin.jvm.internal.Lambda

class ButtonLabelContent(arity: Int, val kind: Int) : Lambda<Unit>(arity), Function3<F.s0_2, a0.o_2, Int, Unit> {
    // Each kind shows one button label text unless the composer can skip.
    override fun invoke(p0: F.s0_2, p1: a0.o_2, p2: Int) {
        // Kinds 0, 1 and 5, and every value that reaches else, resolve R.string.action_confirm.
        // Kinds 4 and 6 resolve R.string.action_cancel, and kinds 2 and 3 use raw numeric resource
        // ids; the branches differ in nothing else.
        when (kind) {
            0 -> {
                val composer = p1
                // The draw is bypassed only when p2 masked with 81 equals exactly 16 and A() on
                // the composer returns true. For p2 = 18, 18 and 81 gives 16, so A() decides; for
                // p2 = 17 the mask gives 17 and the label is drawn without calling A(). Because &&
                // short-circuits, the cast to a0.s_2 runs only once the mask test passes.
                if (((p2 and 81) == 16) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    T2_2.b(StringResources.stringResource(composer, R.string.action_confirm), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            1 -> {
                val composer = p1
                if (((p2 and 81) == 16) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    T2_2.b(StringResources.stringResource(composer, R.string.action_confirm), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            2 -> {
                val composer = p1
                if (((p2 and 81) == 16) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    T2_2.b(StringResources.stringResource(composer, 2132017294), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            3 -> {
                val composer = p1
                if (((p2 and 81) == 16) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    T2_2.b(StringResources.stringResource(composer, 2132017298), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            4 -> {
                val composer = p1
                if (((p2 and 81) == 16) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    T2_2.b(StringResources.stringResource(composer, R.string.action_cancel), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            5 -> {
                val composer = p1
                if (((p2 and 81) == 16) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    T2_2.b(StringResources.stringResource(composer, R.string.action_confirm), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            6 -> {
                val composer = p1
                if (((p2 and 81) == 16) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    T2_2.b(StringResources.stringResource(composer, R.string.action_cancel), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            else -> {
                val composer = p1
                if (((p2 and 81) == 16) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    T2_2.b(StringResources.stringResource(composer, R.string.action_confirm), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
            }
        }
    }

    /**
     * The kind, not the field name, selects the text. retryLabel (kind 5) and saveLabel (kind 7,
     * handled by else) resolve the confirm string, and closeLabel (kind 6) resolves the cancel
     * string, the same one as cancelLabel.
     */
    companion object {
        val primaryLabel = ButtonLabelContent(3, 0)
        val secondaryLabel = ButtonLabelContent(3, 1)
        val tertiaryLabel = ButtonLabelContent(3, 2)
        val confirmLabel = ButtonLabelContent(3, 3)
        val cancelLabel = ButtonLabelContent(3, 4)
        val retryLabel = ButtonLabelContent(3, 5)
        val closeLabel = ButtonLabelContent(3, 6)
        val saveLabel = ButtonLabelContent(3, 7)
    }
}
