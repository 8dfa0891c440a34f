/*
 * Defines reusable composable content lambdas. Each one draws a single label through T2_2.b or a
 * single icon through W0_2.a, using the composer it is given. Most lambdas typed over s0_2 share
 * one shape: they test the change mask and call composer.P() instead of drawing when that test
 * holds. The two vector icons are built only when their shared field is null, then stored there so
 * later calls reuse them. Labels come from StringResources by resource id, except the OK and
 * Cancel lambdas, which pass fixed English text.
 */
package app.trap2

import A0.I_2
import A0.e_2
import A0.g_2
import Db.j_2
import F.s0_2
import X.T2_2
import X.W0_2
import app.lambdas2.o_2
import app.lambdas2.s_2
import app.ui.common.StringResources
import f4.v_2
import theme.AppColors
import theme.AppTypography
import u0.Q_2
import u0.t_2
import y.n_2

/**
 * Content lambdas for Button and TextButton.
 * Each one skips its content when nothing changed and the composer is skipping.
 */
val PrimaryButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        // This branch is reached only when the mask keeps bits 0x40, 0x10 and 0x01 of changed and
        // the result is exactly 16, and then only if A() is true. For example, changed = 16 gives
        // 16 and reaches A(), while changed = 17 gives 17 and changed = 80 gives 80, so both go
        // straight to the drawing branch.
        composer.P()
    } else {
        // The label is the first argument. Every resource-labelled button lambda below passes the
        // same trailing composer, 0, 0, 131070, so a change to how T2_2.b is called must be
        // repeated in each copy.
        T2_2.b(
            StringResources.stringResource(composer, 2132018353), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

/**
 * This has the same structure as PrimaryButtonContent and differs only in the resource id read for
 * the label.
 */
val DeleteButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132018352), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val OkTextButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        // Unlike the resource-backed lambdas, the label is a literal string and the argument after
        // composer is 6 rather than 0.
        T2_2.b(
            "OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
        )
    }
}

val CancelTextButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        // This mirrors OkTextButtonContent, with literal text and 6 after composer, so its label
        // does not come from StringResources.
        T2_2.b(
            "Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
            131070
        )
    }
}

/**
 * This has the same skip test and T2_2.b call as the lambdas above; only the resource id differs.
 */
val RetryButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132018159), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val SaveButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132018272), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val EditButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132018297), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val ShareButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132017900), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

/**
 * Only the resource id separates this lambda from its neighbours, so changing the text means
 * changing that id.
 */
val CloseButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132017381), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val BackButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132017900), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val NextButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132017381), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val SkipButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132017900), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val DoneButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132017381), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val ResetButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132018366), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

val SubmitButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132017381), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

/**
 * This is the last of the text-button lambdas and keeps the same argument pattern as the rest.
 */
val RefreshButtonContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        composer.P()
    } else {
        T2_2.b(
            StringResources.stringResource(composer, 2132018301), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}

/**
 * Content lambdas for AnimatedVisibility.
 */
val AnimatedVisibilityIconContent: (n_2, o_2, Int) -> Unit = { _, composer, _ ->
    W0_2.a(
        StringResources.placeholderIcon(), StringResources.stringResource(composer, 2132017422), null, 0L, composer, 0,
        12
    )
}

/**
 * Content lambda for a Button showing the location icon; the icon is built once and cached.
 */
val LocationIconContent: (s0_2, o_2, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && (composer as s_2).A()) {
        // The skip test matches the button lambdas. In this branch the icon is neither built nor
        // drawn, and v_2.b is not touched.
        composer.P()
    } else {
        // The icon is kept in v_2.b, outside this lambda. After the first build, later calls find
        // it non-null and skip all the path calls, and anything else that writes v_2.b changes
        // what is drawn here.
        var icon = v_2.b
        if (icon == null) {
            // The builder gets the name Filled.MyLocation and four 24.0f values. Every absolute
            // point given below lies between 0 and 24, for example the first point (12, 8).
            val builder = e_2("Filled.MyLocation", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = I_2.a
            val fill = Q_2(t_2.b)
            // Three sub-paths follow; each starts with a q call and ends with an f call.
            val path = g_2(0)
            path.q(12.0f, 8.0f)
            path.h(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
            path.t(1.79f, 4.0f, 4.0f, 4.0f)
            path.t(4.0f, -1.79f, 4.0f, -4.0f)
            path.t(-1.79f, -4.0f, -4.0f, -4.0f)
            path.f()
            path.q(20.94f, 11.0f)
            path.h(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f)
            path.o(13.0f, 1.0f)
            path.n(-2.0f)
            path.w(2.06f)
            path.g(6.83f, 3.52f, 3.52f, 6.83f, 3.06f, 11.0f)
            path.o(1.0f, 11.0f)
            path.w(2.0f)
            path.n(2.06f)
            path.h(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f)
            path.o(11.0f, 23.0f)
            path.n(2.0f)
            path.w(-2.06f)
            path.h(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f)
            path.o(23.0f, 13.0f)
            path.w(-2.0f)
            path.n(-2.06f)
            path.f()
            path.q(12.0f, 19.0f)
            path.h(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f)
            path.t(3.13f, -7.0f, 7.0f, -7.0f)
            path.t(7.0f, 3.13f, 7.0f, 7.0f)
            path.t(-3.13f, 7.0f, -7.0f, 7.0f)
            path.f()
            // All sub-paths go to the builder at once, together with the fill. Only after that is
            // builder.b() called to produce the icon.
            e_2.a(builder, path.a, fill)
            icon = builder.b()
            // Storing the result here is what makes the null check above fail on later calls.
            v_2.b = icon
        }
        // This passes the literal description "Location" and 48 after composer, where the
        // resource-described icons pass 0.
        W0_2.a(icon, "Location", null, 0L, composer, 48, 12)
    }
}

/**
 * Content lambda for AnimatedVisibility showing the copy icon; the icon is built once and cached.
 */
val CopyIconContent: (n_2, o_2, Int) -> Unit = { _, composer, _ ->
    var icon = j_2.c
    if (icon == null) {
        // There is no change-mask test here, so every call reaches the null test on j_2.c and then
        // W0_2.a, whatever flags are passed.
        val builder = e_2("Filled.CopyAll", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillType = I_2.a
        val fill = Q_2(t_2.b)
        // Ten sub-paths follow; each is begun by q and ended by f.
        val path = g_2(0)
        path.q(18.0f, 2.0f)
        path.m(9.0f)
        path.g(7.9f, 2.0f, 7.0f, 2.9f, 7.0f, 4.0f)
        path.w(12.0f)
        path.h(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        path.n(9.0f)
        path.h(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        path.v(4.0f)
        path.g(20.0f, 2.9f, 19.1f, 2.0f, 18.0f, 2.0f)
        path.f()
        path.q(18.0f, 16.0f)
        path.m(9.0f)
        path.v(4.0f)
        path.n(9.0f)
        path.v(16.0f)
        path.f()
        path.q(3.0f, 15.0f)
        path.w(-2.0f)
        path.n(2.0f)
        path.w(2.0f)
        path.m(3.0f)
        path.f()
        path.q(3.0f, 9.5f)
        path.n(2.0f)
        path.w(2.0f)
        path.m(3.0f)
        path.v(9.5f)
        path.f()
        path.q(10.0f, 20.0f)
        path.n(2.0f)
        path.w(2.0f)
        path.n(-2.0f)
        path.v(20.0f)
        path.f()
        path.q(3.0f, 18.5f)
        path.w(-2.0f)
        path.n(2.0f)
        path.w(2.0f)
        path.m(3.0f)
        path.f()
        path.q(5.0f, 22.0f)
        path.h(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
        path.n(2.0f)
        path.v(22.0f)
        path.f()
        path.q(8.5f, 22.0f)
        path.n(-2.0f)
        path.w(-2.0f)
        path.n(2.0f)
        path.v(22.0f)
        path.f()
        path.q(13.5f, 22.0f)
        path.o(13.5f, 22.0f)
        path.p(0.0f, -2.0f)
        path.n(2.0f)
        path.w(0.0f)
        path.g(15.5f, 21.1f, 14.6f, 22.0f, 13.5f, 22.0f)
        path.f()
        path.q(5.0f, 6.0f)
        path.o(5.0f, 6.0f)
        path.p(0.0f, 2.0f)
        path.m(3.0f)
        path.w(0.0f)
        path.g(3.0f, 6.9f, 3.9f, 6.0f, 5.0f, 6.0f)
        path.f()
        // The ten sub-paths reach the builder together through path.a. Building and caching then
        // follow in the same order as for the location icon.
        e_2.a(builder, path.a, fill)
        icon = builder.b()
        // Once set, j_2.c causes later calls to skip the whole path construction.
        j_2.c = icon
    }
    W0_2.a(icon, StringResources.stringResource(composer, 2132017422), null, 0L, composer, 0, 12)
}

/**
 * Like the AnimatedVisibility icon lambdas, this has no skip test. Unlike the buttons, it passes
 * AppColors.messageColor and AppTypography.messageStyle, with 384 and 1572864 as the flag
 * arguments and 65530 in place of 131070.
 */
val MessageTextContent: (n_2, o_2, Int) -> Unit = { _, composer, _ ->
    val text = StringResources.stringResource(composer, 2132017421)
    val style = AppTypography.messageStyle
    T2_2.b(
        text, null, AppColors.messageColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
        composer, 384, 1572864, 65530
    )
}
