/*
 * Collects standalone static helpers on one object. Suspend ChangeDao extensions build trap,
 * trap-location and strike change records under a fresh UUID and hand them, wrapped in a
 * ChangeInsertTask, to ca.h_2.i. Composable functions draw a two-button banner, an update sheet, a
 * context menu area with its popup, and a back handler. Each drives the composer by hand with
 * per-argument changed flags and ends by storing a lambda on the scope from t(). Text helpers
 * resolve style defaults, pack integer offsets, look up lines and ranges, find bidi boundaries and
 * classify characters. A few helpers call each other: contextMenuArea emits contextMenuPopup,
 * which rounds its anchor with roundOffset; rangeForRects calls rangeForRect up to twice; and
 * isNonLineBreakingWhitespace builds on isWhitespace.
 */
package app.compose.util

import app.actions.ActionLambda
import app.callbacks.DispatchLambda
import app.data.dao.ChangeDao
import app.data.dao.ChangeInsertTask
import app.lambdas.ComposeLambda
import app.local.LocalStrikeChange
import app.local.LocalTrapChange
import app.local.LocalTrapLocationChange
import app.model.Strike
import app.model.StrikeKind
import app.model.Trap
import app.model.TrapStatus
import app.restart.RestartLambda
import app.settings.AppUpdateViewModel
import app.settings.UpdateSheetDismissAction
import app.settings.UpdateSheetValueFilter
import app.ui.banner.BannerContent
import app.ui.theme.AppButtons
import app.ui.theme.AppColors
import app.ui.theme.AppTypography
import app.ui.theme.ButtonSize
import app.ui.theme.ButtonVariant

import F.p0_2

import N.W_2

import N0.X0_2
import N0.c0_2

import V0.A_2
import V0.B_2
import V0.C_2
import V0.E_2
import V0.H_2
import V0.r_2
import V0.s_2

import X.H1_2
import X.I1_2
import X.T2_2

import a1.u_2
import a1.y_2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.ZIndexElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.G_2

import g1.o_2
import g1.p_2

import java.lang.reflect.Method
import java.time.Instant
import java.util.UUID

import outline.OutlinedCalls

import u0.J_2
import u0.N_2
import u0.q_2

object DeviceLog {

    /**
     * These five fields start as null or false and are plain mutable statics with no accessors, so
     * a write to any of them is seen by every reader in the process.
     */
    @JvmField
    var cachedGraphics: u0.g_2? = null

    @JvmField
    var cachedGraphicsState: q_2? = null

    @JvmField
    var cachedDrawScope: w0.b_2? = null

    @JvmField
    var cachedFlag: Boolean = false

    @JvmField
    var cachedMethod: Method? = null

    /**
     * Builds the location change under a fresh random UUID, so two calls with identical arguments
     * still produce two distinct records. It passes the change to ca.h_2.i together with the DAO's
     * database inside a ChangeInsertTask, and returns the very object it handed over.
     */
    @JvmStatic
    suspend fun ChangeDao.insertTrapLocationChange(trap: Trap, x: Float, y: Float, instant: Instant): LocalTrapLocationChange {
        val changeId = UUID.randomUUID().toString()
        val id = trap.id
        // The entity takes the coordinates in reverse order.
        val change = LocalTrapLocationChange(changeId, id, y, x, instant, null)
        // The sixth constructor argument is always null for changes made here.
        ca.h_2.i(database, ChangeInsertTask(this, change))
        return change
    }

    /**
     * Returns a new H_2 in which each unset field of the span style (style.a) and of the paragraph
     * style (style.b) is replaced by a fixed default. style.c, both platform styles and the
     * line-height style pass through unchanged. The unset test differs by field: null for object
     * fields, E0.c_2.z for the packed sizes, equality with g1.l.a for the foreground, the raw
     * value 16L for the background, 0 for line break, and Int.MIN_VALUE for alignment and hyphens.
     */
    @JvmStatic
    fun resolveTextStyleDefaults(style: H_2, direction: h1.k_2): H_2 {
        H_2.d
        val spanStyle = style.a
        B_2.d
        val foregroundRaw = spanStyle.a
        // The foreground is tested with equals, not a null check; a value matching g1.l.a is
        // swapped for B_2.d.
        val foreground = if (foregroundRaw.equals(g1.l.a)) B_2.d else foregroundRaw
        val fontSizeRaw = spanStyle.b
        val fontSize = if (E0.c_2.z(fontSizeRaw)) B_2.a else fontSizeRaw
        val fontWeightRaw = spanStyle.c
        val fontWeight = if (fontWeightRaw == null) y_2.M else fontWeightRaw
        val fontStyleRaw = spanStyle.d
        // A null font style becomes 0 and a null font synthesis becomes 1. Both are then rewrapped
        // in new u_2 and a1.v_2 instances even when a value was present.
        val fontStyleValue = if (fontStyleRaw != null) fontStyleRaw.a else 0
        val fontStyle = u_2(fontStyleValue)
        val fontSynthesisRaw = spanStyle.e
        val fontSynthesisValue = if (fontSynthesisRaw != null) fontSynthesisRaw.a else 1
        val fontSynthesis = a1.v_2(fontSynthesisValue)
        val fontFamilyRaw = spanStyle.f
        val fontFamily = if (fontFamilyRaw == null) a1.n_2.w else fontFamilyRaw
        val featureSettingsRaw = spanStyle.g
        val featureSettings = if (featureSettingsRaw == null) "" else featureSettingsRaw
        var letterSpacing = spanStyle.h
        if (E0.c_2.z(letterSpacing)) {
            letterSpacing = B_2.b
        }
        val baselineShiftRaw = spanStyle.i
        // A missing baseline shift becomes 0.0F before g1.a_2 wraps it.
        val baselineShiftValue = if (baselineShiftRaw != null) baselineShiftRaw.a else 0.0F
        val baselineShift = g1.a_2(baselineShiftValue)
        val geometricTransformRaw = spanStyle.j
        val geometricTransform = if (geometricTransformRaw == null) o_2.c else geometricTransformRaw
        var localeList = spanStyle.k
        // A locale list is fetched through c1.c_2.a.j() only when the span style has none.
        if (localeList == null) {
            c1.b_2.y
            localeList = c1.c_2.a.j()
        }
        val backgroundRaw = spanStyle.l_2
        val background = if (backgroundRaw == 16L) B_2.c else backgroundRaw
        val decorationRaw = spanStyle.m
        val decoration = if (decorationRaw == null) g1.j_2.b else decorationRaw
        val shadowRaw = spanStyle.n
        val shadow = if (shadowRaw == null) N_2.d else shadowRaw
        val drawStyleRaw = spanStyle.p
        val drawStyle: w0.e_2 = if (drawStyleRaw == null) w0.g_2.a else drawStyleRaw
        val platformStyle = spanStyle.o
        // A_2 receives sixteen positional arguments in the order they were read, except that
        // platformStyle goes before drawStyle although it was read after it; the order must match
        // A_2's constructor.
        val resolvedSpanStyle = A_2(
            foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, featureSettings, letterSpacing,
            baselineShift, geometricTransform, localeList, background, decoration, shadow, platformStyle, drawStyle
        )
        s_2.b
        val paragraphStyle = style.b
        // An alignment of Int.MIN_VALUE counts as unset and becomes 5. textDirection also starts
        // at 5, and that value survives when directionRaw is 3 and direction.ordinal is 1.
        val alignUnset = g1.i.b(paragraphStyle.a, Int.MIN_VALUE)
        var textDirection = 5
        val textAlign = if (alignUnset) 5 else paragraphStyle.a
        val directionRaw = paragraphStyle.b
        // Two raw values depend on the passed direction. For 3, ordinal 0 gives 4 and ordinal 1
        // keeps 5; for Int.MIN_VALUE, ordinal 0 gives 1 and ordinal 1 gives 2. Any other ordinal
        // throws A7.a_2(0). Every other raw value is kept, so a raw 2 stays 2 whatever the
        // direction.
        if (g1.k_2.a(directionRaw, 3)) {
            val ordinal = direction.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw A7.a_2(0)
                }
            } else {
                textDirection = 4
            }
        } else if (g1.k_2.a(directionRaw, Int.MIN_VALUE)) {
            val ordinal = direction.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw A7.a_2(0)
                }
                textDirection = 2
            } else {
                textDirection = 1
            }
        } else {
            textDirection = directionRaw
        }
        val lineHeightRaw = paragraphStyle.c
        // Line height, indent, line break, hyphens and text motion get the same unset-to-default
        // treatment as the span fields; for example, hyphens equal to Int.MIN_VALUE become 1.
        val lineHeight = if (E0.c_2.z(lineHeightRaw)) s_2.a else lineHeightRaw
        val textIndentRaw = paragraphStyle.d
        val textIndent = if (textIndentRaw == null) p_2.c else textIndentRaw
        val lineBreakRaw = paragraphStyle.g
        val lineBreak = if (lineBreakRaw == 0) g1.e_2.b else lineBreakRaw
        val hyphensRaw = paragraphStyle.h
        val hyphens = if (g1.d_2.a(hyphensRaw, Int.MIN_VALUE)) 1 else hyphensRaw
        val textMotionRaw = paragraphStyle.i_2
        val textMotion = if (textMotionRaw == null) g1.q_2.c else textMotionRaw
        val platformParagraphStyle = paragraphStyle.e
        val lineHeightStyle = paragraphStyle.f
        // The platform paragraph style and the line-height style are forwarded as read, including
        // when they are null.
        val resolvedParagraphStyle = r_2(
            textAlign, textDirection, lineHeight, textIndent, platformParagraphStyle, lineHeightStyle, lineBreak,
            hyphens, textMotion
        )
        val platformTextStyle = style.c
        return H_2(resolvedSpanStyle, resolvedParagraphStyle, platformTextStyle)
    }

    // Rounds both packed float coordinates and packs them as two ints.
    @JvmStatic
    fun roundOffset(offset: Long): Long {
        // Each component is rounded with Math.round, which rounds halves up. If d yields 2.5 and e
        // yields -1.5, the result holds 3 in the high word and -1 in the low word. The low word is
        // masked so that a negative value does not sign-extend over the high one.
        val x = Math.round(t0.c_2.d(offset))
        return (Math.round(t0.c_2.e(offset)).toLong() and 0xffffffffL) or (x.toLong() shl 32)
    }

    // Maps a zero-based ordinal to its one-based value, falling back to 1.
    @JvmStatic
    fun valueForOrdinal(ordinal: Int): Int {
        // Scans the values 1 to 6 for the one whose value minus one equals ordinal, so ordinal 2
        // returns 3. An ordinal outside 0 to 5, such as 9 or -1, falls through and returns 1, the
        // same result as ordinal 0.
        val values = intArrayOf(1, 2, 3, 4, 5, 6)
        for (index in 0 until 6) {
            val value = values[index]
            val valueOrdinal = value - 1
            if (valueOrdinal == ordinal) {
                return value
            }
        }
        return 1
    }

    /**
     * Always throws IllegalArgumentException; index picks both the parameter name and the method
     * name independently. Index 5 names 'subtype' of assertSubtype, index 3 names 'a' of
     * assertEqualTypeConstructors, and 0 or any unlisted index names 'a' of assertEqualTypes.
     */
    @JvmStatic
    fun reportNullArgument(index: Int) {
        val args = arrayOfNulls<Any>(3)
        when (index) {
            1, 4 -> args[0] = "b"
            2, 7 -> args[0] = "typeCheckingProcedure"
            5, 10 -> args[0] = "subtype"
            6, 11 -> args[0] = "supertype"
            8 -> args[0] = "type"
            9 -> args[0] = "typeProjection"
            else -> args[0] = "a"
        }
        args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
        when (index) {
            3, 4 -> args[2] = "assertEqualTypeConstructors"
            5, 6, 7 -> args[2] = "assertSubtype"
            8, 9 -> args[2] = "capture"
            10, 11 -> args[2] = "noCorrespondingSupertype"
            else -> args[2] = "assertEqualTypes"
        }
        // The three array slots fill the placeholders in order: parameter name, class path, method
        // name.
        val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
        throw IllegalArgumentException(message)
    }

    /**
     * Emits a container holding a row. The row's children are a column (title, subtitle, then a
     * row of two buttons) and a clickable close box with two stacked images. onPrimary drives the
     * first button and the close box; onSecondary drives the second button. Any flag slot the
     * caller left at zero is filled from composerImpl.i before the skip test.
     */
    @JvmStatic
    fun actionBanner(onPrimary: la.a_2, onSecondary: la.a_2, composer: a0.o_2, changed: Int) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(2008850604)
        val dirtyPrimary: Int
        // onPrimary owns the bits under 0xe and onSecondary the bits under 0x70. When the caller's
        // bits are zero, composerImpl.i picks 4 or 2 for the first and 32 or 16 for the second.
        if ((changed and 0xe) == 0) {
            dirtyPrimary = (if (composerImpl.i(onPrimary)) 4 else 2) or changed
        } else {
            dirtyPrimary = changed
        }
        val dirty = if ((changed and 0x70) == 0) dirtyPrimary or (if (composerImpl.i(onSecondary)) 32 else 16) else dirtyPrimary
        // The body is skipped, with only P() called, when the masked flags equal 18 and A()
        // returns true. Flags 2 and 16 give 18 and 0x5b = 18, so a skip is possible. If onPrimary
        // got 4, then 20 and 0x5b = 16, and the body always runs.
        if ((dirty and 0x5b) == 18 && composerImpl.A()) {
            composerImpl.P()
        } else {
            val modifier = n0.o_2.b
            val containerModifier = androidx.compose.foundation.layout.a_2.h(
                androidx.compose.foundation.layout.a_2.f(androidx.compose.foundation.a_2.b(modifier, AppColors.surface, J_2.a)),
                16f
            )
            // Each node below repeats one sequence. It computes the policy, reads P, n() and the
            // materialized modifier, and calls Z(). It then calls m(constructor) when O is true
            // and i0() otherwise. Finally it sets the policy, the locals, the hash (only when O is
            // true or K() differs from the saved hash) and the modifier through a0.e_2.Y. Each
            // node is balanced by one r(true) later.
            val containerPolicy = F.r_2.e(n0.b_2.w, false)
            val containerHash = composerImpl.P
            val containerLocals = composerImpl.n()
            val containerMaterialized = n0.a_2.d(composerImpl, containerModifier)
            val constructor = M0.k_2.b
            // hasApplier is read once and reused for all five nodes; when composerImpl.a is not an
            // a0.f_2, a0.e_2.M() runs before each node.
            val hasApplier = composerImpl.a is a0.f_2
            if (!hasApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.i0()
            }
            val setMeasurePolicy = M0.k_2.g
            a0.e_2.Y(composerImpl, containerPolicy, setMeasurePolicy)
            val setLocals = M0.k_2.f
            a0.e_2.Y(composerImpl, containerLocals, setLocals)
            val setHash = M0.k_2.j
            if (composerImpl.O || composerImpl.K() != containerHash) {
                OutlinedCalls.applyCompositeKeyHash(containerHash, composerImpl, containerHash, setHash)
            }
            val setModifier = M0.k_2.d
            a0.e_2.Y(composerImpl, containerMaterialized, setModifier)
            val rowAlignment = n0.b_2.J
            val rowArrangement = F.l.g
            val rowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
            val rowPolicy = p0_2.b(rowArrangement, rowAlignment, composerImpl, 54)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowMaterialized = n0.a_2.d(composerImpl, rowModifier)
            if (!hasApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, rowPolicy, setMeasurePolicy)
            a0.e_2.Y(composerImpl, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != rowHash) {
                OutlinedCalls.applyCompositeKeyHash(rowHash, composerImpl, rowHash, setHash)
            }
            a0.e_2.Y(composerImpl, rowMaterialized, setModifier)
            // The column gets 0.7F from the same c_2.e helper that gives the row 1.0F.
            val columnModifier = androidx.compose.foundation.layout.c_2.e(modifier, 0.7F)
            val columnPolicy = F.v_2.a(F.l.c, n0.b_2.M, composerImpl, 0)
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnMaterialized = n0.a_2.d(composerImpl, columnModifier)
            if (!hasApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, columnPolicy, setMeasurePolicy)
            a0.e_2.Y(composerImpl, columnLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != columnHash) {
                OutlinedCalls.applyCompositeKeyHash(columnHash, composerImpl, columnHash, setHash)
            }
            a0.e_2.Y(composerImpl, columnMaterialized, setModifier)
            // The title and subtitle paddings differ only in the fourth value. The title gets 8f;
            // the subtitle gets the shared 12f spacing, which is also the gap placed between the
            // two buttons.
            val titleModifier = androidx.compose.foundation.layout.a_2.l(modifier, 0.0F, 0.0F, 0.0F, 8f, 7)
            T2_2.b(
                Zc.n_2.P(composerImpl, 2132017896), titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, AppTypography.title, composerImpl, 48, 1572864, 65532
            )
            val spacing = 12f
            val subtitleModifier = androidx.compose.foundation.layout.a_2.l(modifier, 0.0F, 0.0F, 0.0F, spacing, 7)
            val subtitle = Zc.n_2.P(composerImpl, 2132017895)
            val bodyStyle = AppTypography.body
            T2_2.b(
                subtitle, subtitleModifier, AppColors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, bodyStyle, composerImpl, 432, 1572864, 65528
            )
            val buttonRowPolicy = p0_2.b(F.l.a, rowAlignment, composerImpl, 0)
            val buttonRowHash = composerImpl.P
            val buttonRowLocals = composerImpl.n()
            val buttonRowMaterialized = n0.a_2.d(composerImpl, modifier)
            if (!hasApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, buttonRowPolicy, setMeasurePolicy)
            a0.e_2.Y(composerImpl, buttonRowLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != buttonRowHash) {
                OutlinedCalls.applyCompositeKeyHash(buttonRowHash, composerImpl, buttonRowHash, setHash)
            }
            a0.e_2.Y(composerImpl, buttonRowMaterialized, setModifier)
            val primary = ButtonVariant.primary
            val small = ButtonSize.small
            // The button's onClick parameter sits in the 0x70 slot, so onPrimary's bits are
            // shifted up by three: 4 under 0xe becomes (4 shl 3) and 0x70 = 32. onSecondary's bits
            // already sit under 0x70 and pass through as they are.
            AppButtons.button(
                null, onPrimary, false, primary, small, false, false, null, BannerContent.primaryButtonContent,
                composerImpl, ((dirty shl 3) and 0x70) or 0x6006c00, 229
            )
            F.c_2.a(composerImpl, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
            AppButtons.button(
                null, onSecondary, false, ButtonVariant.secondary, small, false, false, null,
                BannerContent.secondaryButtonContent, composerImpl, (dirty and 0x70) or 0x6006c00, 229
            )
            // These two r(true) calls close the button row and then the column, so the close box
            // that follows is a sibling of the column inside the row.
            composerImpl.r(true)
            composerImpl.r(true)
            composerImpl.V(1146943153)
            // The click lambda is rebuilt only when onPrimary's bits read 4 or when K() returns
            // the a0.n_2.a marker; otherwise the stored instance is reused. It wraps onPrimary,
            // not onSecondary.
            val primaryChanged = (dirty and 0xe) == 4
            var rememberedClick = composerImpl.K()
            if (primaryChanged || rememberedClick === a0.n_2.a) {
                rememberedClick = ActionLambda(onPrimary, 11)
                composerImpl.f0(rememberedClick)
            }
            val onClick = rememberedClick as la.a_2
            // Pairs with the V(1146943153) call above; the remembered lambda is read and stored
            // between the two.
            composerImpl.r(false)
            val clickableModifier = androidx.compose.foundation.a_2.e(modifier, false, null, onClick, 7)
            val cornerRadius = 15f
            // The 15f corner radius shapes the close box and is passed again to Zc.o_2.Y for the
            // icon.
            val closeBoxModifier = Zc.g_2.i(clickableModifier, M.h_2.a(cornerRadius)).g(VerticalAlignElement())
            val closeBoxPolicy = F.r_2.e(n0.b_2.y, false)
            val closeBoxHash = composerImpl.P
            val closeBoxLocals = composerImpl.n()
            val closeBoxMaterialized = n0.a_2.d(composerImpl, closeBoxModifier)
            if (!hasApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, closeBoxPolicy, setMeasurePolicy)
            a0.e_2.Y(composerImpl, closeBoxLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != closeBoxHash) {
                OutlinedCalls.applyCompositeKeyHash(closeBoxHash, composerImpl, closeBoxHash, setHash)
            }
            a0.e_2.Y(composerImpl, closeBoxMaterialized, setModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val backgroundModifier = androidx.compose.foundation.layout.a_2.h(modifier, 0f)
            val backgroundPainter = Zc.g_2.I(2131231181, composerImpl, 6)
            val description = Zc.n_2.P(composerImpl, 2132017578)
            val contentScale = K0.k_2.c
            Zc.d_2.c(backgroundPainter, description, backgroundModifier, null, contentScale, 0.0F, null, composerImpl, 24968, 104)
            // ZIndexElement(1.0F) lifts the icon above the background image in the box. Both
            // images use the same description string.
            val overlayModifier = boxScope.a(ZIndexElement(1.0F), n0.b_2.E)
            val shape = M.h_2.a
            val iconModifier = Zc.g_2.i(Zc.o_2.Y(overlayModifier, cornerRadius, shape, false, 0L, 28), shape)
            Zc.d_2.c(
                Zc.g_2.I(2131231249, composerImpl, 6), Zc.n_2.P(composerImpl, 2132017578), iconModifier, null,
                contentScale, 0.0F, null, composerImpl, 24584, 104
            )
            // Closes the close box, the row and the container, in that order.
            composerImpl.r(true)
            composerImpl.r(true)
            composerImpl.r(true)
        }
        // Runs whether or not the body was skipped. A non-null scope gets a DispatchLambda holding
        // both callbacks and the incoming changed value, not the computed dirty flags.
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = DispatchLambda(onPrimary, onSecondary, changed, 1)
        }
    }

    /**
     * Resolves an AppUpdateViewModel. While the model's isSheetVisible value is true, it passes
     * H1_2.a a dismiss action and content built from the model and the current Context.
     */
    @JvmStatic
    fun updateSheet(viewModel: AppUpdateViewModel?, composer: a0.o_2, changed: Int) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(-70635339)
        var resolvedViewModel: AppUpdateViewModel?
        if (((changed or 2) and 0xb) == 2 && composerImpl.A()) {
            composerImpl.P()
            resolvedViewModel = viewModel
        } else {
            composerImpl.R()
            // The passed viewModel is used only when bit value 1 of changed is set and z() returns
            // false; in that case a null viewModel reaches the !! below and throws
            // NullPointerException. Otherwise any passed model is ignored and one is fetched from
            // the current owner.
            if ((changed and 1) != 0 && !composerImpl.z()) {
                composerImpl.P()
                resolvedViewModel = viewModel
            } else {
                composerImpl.W(1890788296)
                val owner = o2.b_2.a(composerImpl)
                // A missing owner ends in IllegalStateException rather than a null model.
                if (owner == null) {
                    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                val factory = Zc.o_2.w(owner, composerImpl)
                composerImpl.W(1729797275)
                // Extras come from owner.f() only when the owner is an androidx.lifecycle.t_2; any
                // other owner gets n2.a_2.b.
                val extras = if (owner is androidx.lifecycle.t_2) owner.f() else n2.a_2.b
                val model = ca.h_2.E(AppUpdateViewModel::class.java, owner, factory, extras, composerImpl)
                composerImpl.r(false)
                composerImpl.r(false)
                resolvedViewModel = model as AppUpdateViewModel
            }
            composerImpl.s()
            val context = composerImpl.l(AndroidCompositionLocals_androidKt.b) as Context
            // isSheetVisible.value is cast to Boolean, so a value of another type throws
            // ClassCastException. When the value is false, nothing is emitted for the sheet.
            if (resolvedViewModel!!.isSheetVisible.value as Boolean) {
                H1_2.a(
                    UpdateSheetDismissAction(resolvedViewModel, 0), null,
                    H1_2.f(true, UpdateSheetValueFilter.INSTANCE, composerImpl, 54, 0), 0.0F, null, u0.t_2.h, 0L,
                    0.0F, 0L, null, null, I1_2(false),
                    i0.b_2.b(-2082111571, ComposeLambda(6, resolvedViewModel, context), composerImpl), composerImpl,
                    805502976, 432, 1498
                )
            }
        }
        val scope = composerImpl.t()
        if (scope != null) {
            // Receives the resolved model rather than the viewModel argument, along with the
            // incoming changed value.
            scope.d = RestartLambda(resolvedViewModel, changed, 10)
        }
    }

    // Shows the popup only while the state is open, anchored at the rounded open position.
    @JvmStatic
    fun contextMenuPopup(
        state: B.o_2,
        onDismiss: la.a_2,
        modifier: n0.r_2?,
        popupContent: c0_2,
        composer: a0.o_2,
        changed: Int
    ) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(645832757)
        val dirtyState: Int
        // Flag slots: state under 6, onDismiss under 0x30, and popupContent under 0xc00 (2048 or
        // 1024). The modifier slot is forced to 0x180 without the modifier ever being compared.
        if ((changed and 6) == 0) {
            dirtyState = (if (composerImpl.g(state)) 4 else 2) or changed
        } else {
            dirtyState = changed
        }
        var dirty = (if ((changed and 0x30) == 0) dirtyState or (if (composerImpl.i(onDismiss)) 32 else 16) else dirtyState) or 0x180
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.i(popupContent)) 2048 else 1024)
        }
        val resolvedModifier: n0.r_2?
        if ((dirty and 0x493) == 1170 && composerImpl.A()) {
            composerImpl.P()
            resolvedModifier = modifier
        } else {
            // Whenever the body runs, the passed modifier is replaced by n0.o_2.b, and that value
            // is what gets forwarded and stored.
            resolvedModifier = n0.o_2.b
            val status = state.a.value as B.n_2
            // The scope lambda set on this early path ends with 0, where the normal path below
            // ends with 1.
            if (status !is B.m_2) {
                val earlyScope = composerImpl.t()
                if (earlyScope != null) {
                    earlyScope.d = B.a_2(state, onDismiss, resolvedModifier, popupContent, changed, 0)
                }
                return
            }
            // The stored B.h_2 is rebuilt only when composerImpl.g(status) reports true or nothing
            // is stored yet; status.a goes through roundOffset first.
            val statusChanged = composerImpl.g(status)
            var rememberedPosition = composerImpl.K()
            if (statusChanged || rememberedPosition === a0.n_2.a) {
                rememberedPosition = B.h_2(roundOffset(status.a))
                composerImpl.f0(rememberedPosition)
            }
            // The mask 0x1ff0 drops state's low bits, because the first argument is now the
            // remembered position, and forwards the flags for onDismiss, modifier and
            // popupContent.
            B.t_2.d(rememberedPosition as B.h_2, onDismiss, resolvedModifier, popupContent, composerImpl, dirty and 0x1ff0)
        }
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = B.a_2(state, onDismiss, resolvedModifier, popupContent, changed, 1)
        }
    }

    /**
     * Wraps content in a box that carries the G0.A_2 modifier when enabled, then emits
     * contextMenuPopup as the box's last child, after the content.
     */
    @JvmStatic
    fun contextMenuArea(
        state: B.o_2,
        onDismiss: la.a_2,
        popupContent: c0_2,
        modifier: n0.r_2?,
        enabled: Boolean,
        content: i0.a_2,
        composer: a0.o_2,
        changed: Int
    ) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(-84584070)
        var dirtyState: Int
        // Flag slots: state under 6, onDismiss 0x30, popupContent 0x180 (256/128), enabled 0x6000
        // (16384/8192) and content 0x30000 (131072/65536). The modifier slot is forced to 0xc00.
        if ((changed and 6) == 0) {
            dirtyState = (if (composerImpl.g(state)) 4 else 2) or changed
        } else {
            dirtyState = changed
        }
        if ((changed and 0x30) == 0) {
            dirtyState = dirtyState or (if (composerImpl.i(onDismiss)) 32 else 16)
        }
        var dirty = (if ((changed and 0x180) == 0) dirtyState or (if (composerImpl.i(popupContent)) 256 else 128) else dirtyState) or 0xc00
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.h(enabled)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.i(content)) 131072 else 65536)
        }
        val resolvedModifier: n0.r_2?
        if ((0x12493 and dirty) == 74898 && composerImpl.A()) {
            composerImpl.P()
            resolvedModifier = modifier
        } else {
            val baseModifier = n0.o_2.b
            // With enabled false the box gets only the bare n0.o_2.b, so no G0.A_2 modifier built
            // from state is attached.
            val gestureModifier = if (enabled) G0.A_2.a(baseModifier, B.g_2.a, B.e_2(state, null)) else baseModifier
            val boxPolicy = F.r_2.e(n0.b_2.w, true)
            val boxHash = composerImpl.P
            val boxLocals = composerImpl.n()
            val boxMaterialized = n0.a_2.d(composerImpl, gestureModifier)
            val constructor = M0.k_2.b
            if (composerImpl.a !is a0.f_2) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, boxPolicy, M0.k_2.g)
            a0.e_2.Y(composerImpl, boxLocals, M0.k_2.f)
            val setHash = M0.k_2.j
            if (composerImpl.O || composerImpl.K() != boxHash) {
                OutlinedCalls.applyCompositeKeyHash(boxHash, composerImpl, boxHash, setHash)
            }
            a0.e_2.Y(composerImpl, boxMaterialized, M0.k_2.d)
            // content receives its own flags shifted down to the low slot: 131072 shr 15 and 0xe =
            // 4, and 65536 gives 2.
            content.invoke(composerImpl, Integer.valueOf((dirty shr 15) and 0xe))
            // The popup gets null as its modifier. The 0x7e mask keeps the state and onDismiss
            // bits as they are. Shifting by three moves popupContent's 0x180 slot into the
            // callee's 0x1c00 slot, so 256 becomes 2048, the value contextMenuPopup itself sets
            // for popupContent.
            contextMenuPopup(state, onDismiss, null, popupContent, composerImpl, (dirty and 0x7e) or ((dirty shl 3) and 0x1c00))
            composerImpl.r(true)
            // The stored lambda below receives n0.o_2.b, not the passed modifier.
            resolvedModifier = baseModifier
        }
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = B.b_2(state, onDismiss, popupContent, resolvedModifier, enabled, content, changed)
        }
    }

    // Packs x into the high and y into the low 32 bits.
    @JvmStatic
    fun intOffsetOf(x: Int, y: Int): Long {
        // Masking y keeps a negative value out of the high word: intOffsetOf(3, -1) is
        // 0x00000003FFFFFFFF, while an unmasked -1 would turn the whole long into -1.
        return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
    }

    /**
     * Builds an f.k_2 callback from enabled, onBack and a coroutine scope, then links it to the
     * dispatcher from f.f_2 and the current lifecycle owner. Flags: enabled under 6 (4/2) and
     * onBack under 0x30 (32/16). The body is skipped only when those flags masked with 0x13 equal
     * 18 and A() is true.
     */
    @JvmStatic
    fun predictiveBackHandler(enabled: Boolean, onBack: la.n_2, composer: a0.o_2, changed: Int) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(-642000585)
        val dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.h(enabled)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if (((if ((changed and 0x30) == 0) dirty or (if (composerImpl.g(onBack)) 32 else 16) else dirty) and 0x13) == 18 && composerImpl.A()) {
            composerImpl.P()
        } else {
            // The remembered callback receives the result of a0.e_2.U rather than onBack itself.
            val currentOnBack = a0.e_2.U(onBack, composerImpl)
            composerImpl.W(-723524056)
            composerImpl.W(-3687241)
            // The scope holder is created only when K() returns the a0.n_2.a marker, and its w
            // field serves as the coroutine scope.
            val rememberedScope = composerImpl.K()
            val empty = a0.n_2.a
            val scopeHolder = if (rememberedScope === empty) {
                com.mapbox.maps.extension.style.sources.a_2.e(a0.e_2.E(composerImpl), composerImpl)
            } else {
                rememberedScope
            }
            composerImpl.r(false)
            val coroutineScope = (scopeHolder as a0.z_2).w
            composerImpl.r(false)
            // progressRef starts at 0 and is created anew on each run of this body. The callback
            // below is built only when nothing is stored, with no key comparison.
            val progressRef = kotlin.jvm.internal.x_2(0)
            composerImpl.W(-1071578855)
            var rememberedCallback = composerImpl.K()
            if (rememberedCallback === empty) {
                rememberedCallback = f.k_2(enabled, progressRef, coroutineScope as Kb.c_2, currentOnBack)
                composerImpl.f0(rememberedCallback)
            }
            val backCallback = rememberedCallback as f.k_2
            composerImpl.r(false)
            // a0.e_2.g receives enabled and an f.j_2 holding the callback, enabled and
            // progressRef.
            a0.e_2.g(composerImpl, enabled, f.j_2(backCallback, enabled, progressRef, null))
            val dispatcherOwner = f.f_2.a(composerImpl)
            if (dispatcherOwner == null) {
                throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
            }
            val dispatcher = dispatcherOwner.a()
            val lifecycleOwner = composerImpl.l(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as G_2
            composerImpl.W(-1071576336)
            // All three g calls always run because or on Booleans does not short-circuit. The
            // effect is rebuilt when any of dispatcher, lifecycle owner or callback reports a
            // change.
            val inputsChanged = composerImpl.g(dispatcher) or composerImpl.g(lifecycleOwner) or composerImpl.g(backCallback)
            var rememberedEffect = composerImpl.K()
            if (inputsChanged || rememberedEffect === empty) {
                rememberedEffect = C.i(dispatcher, lifecycleOwner, backCallback, 16)
                composerImpl.f0(rememberedEffect)
            }
            val effect = rememberedEffect as la.k_2
            composerImpl.r(false)
            a0.e_2.d(lifecycleOwner, dispatcher, effect, composerImpl)
        }
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = N.B_2(enabled, onBack, changed, 3)
        }
    }

    // Binary search over items sorted by their position field.
    @JvmStatic
    fun indexOfPosition(position: Int, items: c0.d_2): Int {
        // Returns the index whose a is the largest value not above position. It returns 0 when
        // position is below every item or when items is empty, since high then starts at -1. With
        // a values 0, 5, 10: position 7 ends at 1, 12 ends at 2, an exact 5 ends at 1, and 3 ends
        // at 0.
        var high = items.y - 1
        var low = 0
        while (low < high) {
            // Taking half the distance and adding low keeps the midpoint from overflowing, as low
            // + high could for large indices.
            val mid = (high - low) / 2 + low
            val content = items.w
            val value = (content[mid] as I.h_2).a
            if (value != position) {
                if (value >= position) {
                    high = mid - 1
                    continue
                }
                low = mid + 1
                // After stepping past mid, the next item is checked. If position is below it, mid
                // is already the answer, so low is reset to mid and the loop stops.
                if (position >= (content[low] as I.h_2).a) {
                    continue
                }
            }
            low = mid
            break
        }
        return low
    }

    @JvmStatic
    fun rangeForRects(state: W_2, startRect: t0.d_2, endRect: t0.d_2, granularity: Int): Long {
        // The start comes from startRect's range and the end from endRect's, packed by sa.J_2.g.
        // When V0.G_2.b is true for either range, V0.G_2.b is returned, and endRect is never
        // looked up if the start already failed.
        val startRange = rangeForRect(state, startRect, granularity)
        val result: Long
        if (V0.G_2.b(startRange)) {
            result = V0.G_2.b
        } else {
            val endRange = rangeForRect(state, endRect, granularity)
            if (V0.G_2.b(endRange)) {
                result = V0.G_2.b
            } else {
                val start = (startRange shr 32).toInt()
                val min = Math.min(start, start)
                val end = (endRange and 0xffffffffL).toInt()
                result = sa.J_2.g(min, Math.max(end, end))
            }
        }
        return result
    }

    // JVM-style signature: name, parameter descriptors in parentheses, return descriptor.
    @JvmStatic
    fun methodSignature(method: Method): String {
        val name = method.name
        val parameterTypes = method.parameterTypes
        val parameters = Y9.j_2.n0(parameterTypes, "", "(", ")", va.b_2.M, 24)
        val returnType = method.returnType
        // The name is followed directly by the joined parameters and then the return part, with
        // nothing in between.
        return name + parameters + Ha.c_2.b(returnType)
    }

    // At a line edge the text direction is compared with the paragraph's, elsewhere with the preceding character's.
    @JvmStatic
    fun isBidiBoundary(layout: E_2, offset: Int): Boolean {
        // When offset differs from both h(line) and d(line, false), layout.a is compared at offset
        // and at offset - 1; at either of those two offsets, layout.i is compared with layout.a at
        // offset instead.
        val line = layout.e(offset)
        return if (offset != layout.h(line) && offset != layout.d(line, false)) {
            layout.a(offset) != layout.a(offset - 1)
        } else {
            layout.i(offset) != layout.a(offset)
        }
    }

    // Nulls sort first.
    @JvmStatic
    fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
        // The identity test comes first, so two nulls or the same instance give 0 without calling
        // compareTo.
        if (first === second) {
            return 0
        }
        if (first == null) {
            return -1
        }
        if (second == null) {
            return 1
        }
        return first.compareTo(second)
    }

    @JvmStatic
    fun composeAnnotations(first: Ca.i, second: Ca.i): Ca.i {
        // An empty side is dropped rather than wrapped: an empty first returns second as it is, an
        // empty second returns first, and only two non-empty values become a Ca.j_2, with first
        // before second.
        var result = first
        if (first.isEmpty()) {
            result = second
        } else if (!second.isEmpty()) {
            result = Ca.j_2(arrayOf<Ca.i>(first, second))
        }
        return result
    }

    // Returns the line under the position, or -1 when it lies outside the text widened by the touch slop.
    @JvmStatic
    fun lineAtPosition(paragraph: V0.m_2, position: Long, viewConfiguration: X0_2?): Int {
        val slop: Float
        if (viewConfiguration != null) {
            slop = viewConfiguration.g()
        } else {
            // A null viewConfiguration means zero slop, so the bounds are exact.
            slop = 0.0F
        }
        val line = paragraph.c(t0.c_2.e(position))
        // With slop 8 and paragraph.d(line) = 100, an e value of 95 still maps to the line because
        // 95 is not below 92; with slop 0 the same point returns -1. The d component must likewise
        // lie between -slop and the field paragraph.d plus slop.
        if (!(t0.c_2.e(position) < paragraph.d(line) - slop) && !(t0.c_2.e(position) > paragraph.b(line) + slop) &&
            !(t0.c_2.d(position) < -slop) && !(t0.c_2.d(position) > paragraph.d + slop)
        ) {
            return line
        }
        return -1
    }

    @Suppress("deprecation")
    @JvmStatic
    fun getParcelableCompat(key: String?, bundle: Bundle): Any? {
        // On API 34 and newer the typed F1.b_2.a lookup with h.a_2 is used; older versions fall
        // back to the deprecated untyped getParcelable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return F1.b_2.a(bundle, key, h.a_2::class.java)
        }
        val type = h.a_2::class.java
        val parcelable = bundle.getParcelable<Parcelable>(key)
        // isInstance is false for null, so a missing key and a value of another type both give
        // null.
        return if (!type.isInstance(parcelable)) null else parcelable
    }

    @JvmStatic
    fun rangeForRect(state: W_2, rect: t0.d_2, granularity: Int): Long {
        // Needs the layout result from state.d(), its paragraph b, and coordinates from state.c().
        // If any is missing, V0.G_2.b is returned without touching rect. Otherwise rect goes
        // through i with coordinates.M(0L) and then to paragraph.f with C_2.b.
        val textLayout = state.d()
        val layoutResult: E_2?
        val paragraph: V0.m_2?
        if (textLayout != null) {
            layoutResult = textLayout.a
        } else {
            layoutResult = null
        }
        if (layoutResult != null) {
            paragraph = layoutResult.b
        } else {
            paragraph = null
        }
        val coordinates = state.c()
        val inclusionStrategy = C_2.b
        return if (paragraph != null && coordinates != null) {
            paragraph.f(rect.i(coordinates.M(0L)), granularity, inclusionStrategy)
        } else {
            V0.G_2.b
        }
    }

    @JvmStatic
    fun statusCodeString(statusCode: Int): String {
        // Codes 1, 9, 11 and 12 have no entry and, like any value outside -1 to 22, go to
        // OutlinedCalls.prefixed with the unknown prefix.
        return when (statusCode) {
            -1 -> "SUCCESS_CACHE"
            0 -> "SUCCESS"
            2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
            3 -> "SERVICE_DISABLED"
            4 -> "SIGN_IN_REQUIRED"
            5 -> "INVALID_ACCOUNT"
            6 -> "RESOLUTION_REQUIRED"
            7 -> "NETWORK_ERROR"
            8 -> "INTERNAL_ERROR"
            10 -> "DEVELOPER_ERROR"
            13 -> "ERROR"
            14 -> "INTERRUPTED"
            15 -> "TIMEOUT"
            16 -> "CANCELED"
            17 -> "API_NOT_CONNECTED"
            18 -> "DEAD_CLIENT"
            19 -> "REMOTE_EXCEPTION"
            20 -> "CONNECTION_SUSPENDED_DURING_CALL"
            21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
            22 -> "RECONNECTION_TIMED_OUT"
            else -> OutlinedCalls.prefixed(statusCode, "unknown status code: ")
        }
    }

    @JvmStatic
    fun isSpecialBuiltinSignature(callableMemberDescriptor: Ba.c_2): Boolean {
        // A name outside the Ka.g_2.d set returns false without any further checks.
        val contains = Ka.g_2.d.contains(callableMemberDescriptor.getName())
        val result = false
        if (!contains) {
            return false
        }
        // Returns true at once when Y9.l.h1 finds hb.d_2.c(descriptor) in Ka.g_2.c and W() is
        // empty. Otherwise ya.h_2.z must hold, and the method recurses over the elements of m().
        // It returns true on the first element that qualifies, and false when m() is empty or none
        // qualifies.
        if (!Y9.l.h1(Ka.g_2.c as Iterable<*>, hb.d_2.c(callableMemberDescriptor)) ||
            !callableMemberDescriptor.W().isEmpty()
        ) {
            if (!ya.h_2.z(callableMemberDescriptor)) {
                return result
            }
            val collection = callableMemberDescriptor.m()
            val overridden = collection as Iterable<*>
            if ((overridden as Collection<*>).isEmpty()) {
                return result
            }
            val iterator = overridden.iterator()
            var descriptor: Ba.c_2
            do {
                if (!iterator.hasNext()) {
                    return result
                }
                descriptor = iterator.next() as Ba.c_2
            } while (!isSpecialBuiltinSignature(descriptor))
        }
        return true
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        // The check uses this process's own pid and uid, so it reports on the running app; any
        // result other than 0 is treated as not held.
        a6.b_2.u(context, "The application context is required.")
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == 0
    }

    // Unicode punctuation categories.
    @JvmStatic
    fun isPunctuation(codePoint: Int): Boolean {
        // Exactly seven Character.getType values count; a code point of any other type returns
        // false.
        val type = Character.getType(codePoint)
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
    }

    @JvmStatic
    fun isFlagEnabled(): Boolean {
        // Reads RuntimeFlags.enabled on every call rather than caching it.
        return RuntimeFlags.enabled
    }

    // Also treats the no-break space as whitespace.
    @JvmStatic
    fun isWhitespace(codePoint: Int): Boolean {
        return Character.isWhitespace(codePoint) || codePoint == 160
    }

    @JvmStatic
    fun isNonLineBreakingWhitespace(codePoint: Int): Boolean {
        // Builds on isWhitespace, so the no-break space qualifies, then rejects code point 10 and
        // two Character.getType values. A plain space passes, while 10 returns false.
        if (isWhitespace(codePoint)) {
            val type = Character.getType(codePoint)
            if (type != 14 && type != 13 && codePoint != 10) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun addEntry(target: mc.n0_2, key: String, value: String) {
        // Forwards key and value with Y9.u_2.w as the fixed third argument.
        target.a(key, value, Y9.u_2.w)
    }

    @JvmStatic
    suspend fun ChangeDao.insertStrikeChange(
        strike: Strike,
        text: String,
        kind: StrikeKind,
        checked: Boolean,
        instant: Instant
    ): LocalStrikeChange {
        // Follows the same steps as the trap-location insert: a fresh UUID per call, the DAO's
        // database and a ChangeInsertTask passed to ca.h_2.i, and the built change returned. The
        // arguments reach LocalStrikeChange in the order received.
        val changeId = UUID.randomUUID().toString()
        val id = strike.id
        val change = LocalStrikeChange(changeId, id, text, kind, checked, instant)
        ca.h_2.i(database, ChangeInsertTask(this, change))
        return change
    }

    @JvmStatic
    suspend fun ChangeDao.insertTrapChange(
        trap: Trap,
        label: String? = null,
        status: TrapStatus? = null,
        note: String? = null,
        instant: Instant
    ): LocalTrapChange {
        // label, status and note default to null and are stored as null when skipped. Because
        // instant follows them with no default, a caller that skips any of them must pass instant
        // by name.
        val changeId = UUID.randomUUID().toString()
        val id = trap.id
        val change = LocalTrapChange(changeId, id, label, status, note, instant)
        ca.h_2.i(database, ChangeInsertTask(this, change))
        return change
    }
}
