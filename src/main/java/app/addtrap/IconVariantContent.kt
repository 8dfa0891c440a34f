/*
 * Maps each kind to one fixed piece of composed content. Kinds 0 to 19 load a painter from a
 * drawable resource and show it through UiHelpers.BackgroundBox, kind 20 emits nothing, and kind
 * 21 and above pair an icon with a string resource through X.W0_2.a. The companion holds 23 shared
 * instances, one per kind 0 to 22. Every branch starts with the same mask test on p1 followed by
 * A() on the composer.
 */
package app.addtrap

import app.ui.common.PainterResources
import app.ui.common.StringResources
import app.ui.common.ThemeValues
import app.ui.common.UiHelpers
import kotlin.jvm.internal.Lambda
import screens.ScreenContentUtils

class IconVariantContent(arity: Int, val kind: Int) : Lambda<Unit>(arity), Function2<a0.o_2, Int, Unit> {
    // Each kind draws one fixed icon; changed flags of 2 with a skipping composer mean nothing to redraw.
    override fun invoke(p0: a0.o_2, p1: Int) {
        // Kinds 0 to 8 name their drawables through R.drawable, and kinds 9 to 19 pass raw numeric
        // ids. Kind 20 has no drawing call at all, and kind 21 and the else branch draw an icon
        // together with a text.
        when (kind) {
            0 -> {
                val composer = p0
                // For p1 = 3, 3 and 11 is 3, so the icon is drawn without consulting A(). For p1 =
                // 6 the masked value is 2, and A() decides between P() and drawing. The cast to
                // a0.s_2 happens only after the mask test passes.
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    // painterResource receives the drawable, the composer and 6. Across kinds 0 to
                    // 19 the painter is the only BackgroundBox argument that varies; the rest stay
                    // fixed at nulls, 0.0f, 56 and 124.
                    UiHelpers.BackgroundBox(PainterResources.painterResource(R.drawable.ic_trap_key, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            1 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(R.drawable.ic_trap_card, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            2 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(R.drawable.ic_trap_passport, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            3 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(R.drawable.ic_trap_gift_card, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            4 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(R.drawable.ic_trap_voucher, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            5 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(R.drawable.ic_trap_ticket, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            6 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(R.drawable.ic_trap_bank_card, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            7 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(R.drawable.ic_trap_certificate, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            8 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(R.drawable.ic_trap_document, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            9 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    // From kind 9 on, the drawable is given as a raw resource id. It is handed to
                    // painterResource unchanged, with the same trailing 6 as the named kinds.
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230851, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            10 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    // Kinds 10 and 18 pass the same id 2131230877, so variant10 and variant18 show
                    // the same image.
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230877, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            11 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230847, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            12 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230850, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            13 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230873, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            14 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230875, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            15 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230870, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            16 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230874, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            17 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230871, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            18 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230877, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            19 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    UiHelpers.BackgroundBox(PainterResources.painterResource(2131230872, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
                }
            }

            20 -> {
                val composer = p0
                // Kind 20 writes the mask test as nested ifs, but neither outcome draws anything.
                // P() runs when the mask matches and A() is true; otherwise invoke returns having
                // emitted nothing, so variant20 yields empty content.
                if ((p1 and 11) == 2) {
                    val composerImpl = composer as a0.s_2
                    if (composerImpl.A()) {
                        composerImpl.P()
                    }
                }
            }

            21 -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    // Kind 21 takes its icon from ThemeValues.defaultTitle() and its text from
                    // string 2132017355, the same id CardContent's kind 0 uses for its button
                    // label. The trailing 0 and 12 match those in the else branch.
                    X.W0_2.a(ThemeValues.defaultTitle(), StringResources.stringResource(composer, 2132017355), null, 0L, composer, 0, 12)
                }
            }

            else -> {
                val composer = p0
                if (((p1 and 11) == 2) && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    // Every kind from 22 upward lands here and pairs
                    // ScreenContentUtils.actionIcon() with string 2132017381. The companion
                    // creates only variant22 for this branch.
                    X.W0_2.a(ScreenContentUtils.actionIcon(), StringResources.stringResource(composer, 2132017381), null, 0L, composer, 0, 12)
                }
            }
        }
    }

    /**
     * variantN always holds kind N with arity 2. The field names only restate the number, so what
     * each one shows has to be read from the when branches above.
     */
    companion object {
        val variant0 = IconVariantContent(2, 0)
        val variant1 = IconVariantContent(2, 1)
        val variant2 = IconVariantContent(2, 2)
        val variant3 = IconVariantContent(2, 3)
        val variant4 = IconVariantContent(2, 4)
        val variant5 = IconVariantContent(2, 5)
        val variant6 = IconVariantContent(2, 6)
        val variant7 = IconVariantContent(2, 7)
        val variant8 = IconVariantContent(2, 8)
        val variant9 = IconVariantContent(2, 9)
        val variant10 = IconVariantContent(2, 10)
        val variant11 = IconVariantContent(2, 11)
        val variant12 = IconVariantContent(2, 12)
        val variant13 = IconVariantContent(2, 13)
        val variant14 = IconVariantContent(2, 14)
        val variant15 = IconVariantContent(2, 15)
        val variant16 = IconVariantContent(2, 16)
        val variant17 = IconVariantContent(2, 17)
        val variant18 = IconVariantContent(2, 18)
        val variant19 = IconVariantContent(2, 19)
        val variant20 = IconVariantContent(2, 20)
        val variant21 = IconVariantContent(2, 21)
        val variant22 = IconVariantContent(2, 22)
    }
}
