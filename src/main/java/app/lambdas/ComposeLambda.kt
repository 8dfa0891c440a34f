package app.lambdas

import A.f0_2
import A.j0
import A.v_2
import X.E2_2
import X.T2_2
import X.p2_2
import X.s2_2
import X.v2_2
import actions.ContextActionLambda
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaFormat
import android.text.Spannable
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.MapEffectKt
import com.mapbox.maps.extension.compose.annotation.generated.PointAnnotationGroupKt
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import common.SelectLambda
import components.TextLambda
import app.device.DeviceInfo
import io.sentry.t1_2
import map.DisplayMode
import map.MapComposables
import map.MapLambda
import map.MapLocals
import map.ModeSetter
import menu.MenuComposables
import menu.StateLambda
import menu.StateToggleLambda
import resources.ResourceAccess
import resources.Strings
import settings.SettingsActionLambda
import settings.SettingsUiState
import app.settings.SettingsViewModel
import settings.SheetTransitionSpec
import sheet.SheetInfo
import theme.Colors
import ui.SelectionMappings
import ui.SelectionType
import ui.SheetContentLambda
import java.io.File

/**
 * Composable and layout lambdas sharing one class; [kind] selects the body.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda(
    val kind: Int,
    val captured: Any?,
    val extra: Any?
) : kotlin.jvm.internal.Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    /**
     * Reads p1, p2 and p3 according to kind. Most kinds take p2 as the composer and p3 as an Int
     * of flags. Kind 2 takes an index, a name and a type, kind 13 a style and a range, and kind 14
     * a file with height and width. Any kind value outside 0 to 17 falls into the final measuring
     * branch. An argument of the wrong type throws ClassCastException at its cast.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        // Several branches use this as the base modifier and chain their own sizing onto it.
        val modifier = n0.o_2.b
        // Marker returned by the composer when nothing has been remembered yet
        val empty = a0.n_2.a
        // Each branch returns its own result: a remembered object, a modifier, an encoder, or
        // Unit. When the skip check passes, the branch returns Unit early.
        return when (kind) {
            0 -> {
                val composer = p2 as a0.s_2
                composer.V(-353972293)
                // The instance is computed on every pass, but the j0 wrapper below is rebuilt only
                // when g returns true for it or nothing was remembered yet.
                val instance = (captured as f0_2).b(extra as E.k_2, composer)
                val changed = composer.g(instance)
                var remembered = composer.K()
                if (changed || remembered === empty) {
                    remembered = j0(instance)
                    composer.f0(remembered)
                }
                val result = remembered as j0
                // Closes what V opened above; the V and r(false) calls in each branch come in
                // matching pairs.
                composer.r(false)
                result
            }

            1 -> {
                val composer = p2 as a0.s_2
                // Skip when the inputs did not change
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.A()) {
                    composer.P()
                    return Unit
                }
                // The builder is created only once, when K returns the empty marker, and is then
                // reused across passes.
                var remembered = composer.K()
                if (remembered === empty) {
                    remembered = B.j_2()
                    composer.f0(remembered)
                }
                val itemsBuilder = remembered as B.j_2
                // The list is cleared before captured refills it, so entries from an earlier pass
                // do not pile up in the reused builder.
                itemsBuilder.a.clear()
                (captured as (Any?) -> Any?).invoke(itemsBuilder)
                itemsBuilder.a(extra as B.c_2, composer, 0)
                Unit
            }

            2 -> {
                val index = (p1 as Number).toInt()
                val argName = p2 as String
                val navType = p3 as B3.d0_2
                // The double-bang throws NullPointerException when argName is absent from the map.
                // A present entry must be a List.
                val values = (captured as Map<String, Any?>)[argName]!! as List<*>
                val routeBuilder = extra as n4.g_2
                // z.i.e receives 1 or 2. The argument is 2 when navType is a B3.W_2 or when the
                // bit for this index is set; otherwise it is 1. Only results 0 and 1 change the
                // route, and any other result appends nothing.
                val paramKind = z.i.e(
                    if (navType !is B3.W_2 && !(routeBuilder.w as Qb.a_2).a().f(index)) 1 else 2
                )
                if (paramKind != 0) {
                    if (paramKind == 1) {
                        // Each value becomes its own name=value pair. Example: z is empty, argName
                        // is "id" and values are [a, b]. The result is "?id=a&id=b", because only
                        // the first pair gets "?".
                        for (value in values as List<String>) {
                            val prefix =
                                if ((routeBuilder.z as String).length == 0) "?" else "&"
                            routeBuilder.z = (routeBuilder.z as String) + prefix + argName + "=" + value
                        }
                    }
                } else {
                    // A path segment takes exactly one value. An empty list or one with two or
                    // more values throws IllegalArgumentException here, before y is touched.
                    require(values.size == 1) {
                        "Expected one value for argument ${argName}, found ${values.size}values instead."
                    }
                    val argValue = Y9.l.m1(values) as String
                    // The single value is appended as a new segment. Example: y "/user" with value
                    // "7" becomes "/user/7".
                    routeBuilder.y = (routeBuilder.y as String) + "/" + argValue
                }
                Unit
            }

            3 -> {
                val composer = p2 as a0.s_2
                // The mask 0x51 tests bits 0, 4 and 6. The result equals 16 only when bit 4 is set
                // and bits 0 and 6 are clear.
                if (((p3 as Number).toInt() and 0x51) == 16 && composer.A()) {
                    composer.P()
                    return Unit
                }
                val itemText = MenuComposables.itemText
                composer.V(1301810441)
                var remembered = composer.K()
                // The toggle lambda is built only when nothing was remembered, so it keeps the two
                // state holders from the first pass.
                if (remembered === empty) {
                    remembered = StateToggleLambda(captured as app.lambdas2.Y_2, extra as app.lambdas2.Y_2, 0)
                    composer.f0(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.r(false)
                X.h_2.b(itemText, onClick, null, null, null, false, null, null, null, composer, 54, 508)
                Unit
            }

            4 -> {
                val composer = p2 as a0.s_2
                if (((p3 as Number).toInt() and 0x51) == 16 && composer.A()) {
                    composer.P()
                    return Unit
                }
                composer.V(963942059)
                var remembered = composer.K()
                if (remembered === empty) {
                    // The dismiss callback wraps the extra state holder and, like the toggle
                    // above, is built once per position.
                    remembered = StateLambda(extra as app.lambdas2.Y_2, 6)
                    composer.f0(remembered)
                }
                val onDismiss = remembered as () -> Unit
                composer.r(false)
                a6.b_2.c(captured as SheetInfo, null, onDismiss, null, composer, 384)
                Unit
            }

            5 -> {
                val composer = p2 as a0.s_2
                composer.V(-102778667)
                val rememberedScope = composer.K()
                // When K returns the empty marker, a scope is created from the composer. Otherwise
                // the stored object is reused. Either way, its w field is the scope passed to the
                // gesture block below.
                val coroutineScope = ((if (rememberedScope === empty)
                    com.mapbox.maps.extension.style.sources.a_2.e(a0.e_2.E(composer), composer)
                else rememberedScope) as a0.z_2).w
                var rememberedState = composer.K()
                if (rememberedState === empty) {
                    // The press state starts as null and is created once, then shared by the
                    // effect and the gesture block.
                    rememberedState = a0.e_2.R(null, app.lambdas2.T.F)
                    composer.f0(rememberedState)
                }
                val pressState = rememberedState as app.lambdas2.Y_2
                // currentCallback wraps captured through a0.e_2.U. The gesture block below is
                // rebuilt when g returns true for it.
                val currentCallback = a0.e_2.U(captured as (Any?) -> Any?, composer)
                val interactionSource = extra as E.k_2
                val sourceChanged = composer.g(interactionSource)
                var rememberedEffect = composer.K()
                if (sourceChanged || rememberedEffect === empty) {
                    // The effect lambda holds both the press state and the interaction source, and
                    // it is rebuilt when the source changes.
                    rememberedEffect = v_2(25, pressState, interactionSource)
                    composer.f0(rememberedEffect)
                }
                a0.e_2.e(interactionSource, rememberedEffect as (Any?) -> Any?, composer)
                // The non-short-circuit or makes all three checks run on every pass, even after an
                // earlier one has already returned true.
                val changed = composer.i(coroutineScope) or composer.g(interactionSource) or
                    composer.g(currentCallback)
                var rememberedBlock = composer.K()
                if (changed || rememberedBlock === empty) {
                    rememberedBlock = N.p0_2(
                        coroutineScope as Kb.c_2,
                        pressState,
                        extra as E.k_2,
                        currentCallback,
                        null
                    )
                    composer.f0(rememberedBlock)
                }
                // The result is a modifier that is handed back to the caller rather than drawn
                // here.
                val result = G0.A_2.a(modifier, interactionSource, rememberedBlock as (Any?, Any?) -> Any?)
                composer.r(false)
                result
            }

            6 -> {
                val composer = p2 as a0.o_2
                // Same skip test as the other composable branches: flags and 0x51 must equal 16,
                // and A() must return true.
                if (((p3 as Number).toInt() and 0x51) == 16 && (composer as a0.s_2).A()) {
                    composer.P()
                    return Unit
                }
                val title = Strings.string(composer, 2132017352)
                val message = Strings.string(composer, 2132017351)
                val actionText = Strings.string(composer, 2132017353)
                val context = extra as Context
                val viewModel = captured as SettingsViewModel
                // The dialog gets three callbacks. The primary action uses the context together
                // with the view model, and the other two are SettingsActionLambda variants 1 and 2
                // on the same view model.
                c5.e_2.c(
                    title, message, actionText, false, false,
                    ContextActionLambda(4, viewModel, context), null, null,
                    Strings.string(composer, 2132017381),
                    SettingsActionLambda(viewModel, 1), SettingsActionLambda(viewModel, 2), null,
                    composer, 0, 0, 2264
                )
                Unit
            }

            7 -> {
                val composer = p2 as a0.o_2
                if (((p3 as Number).toInt() and 0x51) == 16 && (composer as a0.s_2).A()) {
                    composer.P()
                    return Unit
                }
                val showDialogState = captured as app.lambdas2.Y_2
                // The sheet is marked hidden whenever the stored flag is false, so setting the
                // flag to true shows the confirmation sheets.
                val hidden = !(showDialogState.value as Boolean)
                val uiState = extra as SettingsUiState
                // The content lambda is given both the UI state and the same state holder, so the
                // sheet content can read and change the flag that controls it.
                z6.v0_2.c(
                    hidden, null, SheetTransitionSpec.INSTANCE, null, "between confirmation sheets", null,
                    i0.b_2.b(-898276408, SheetContentLambda(uiState, showDialogState, 2), composer),
                    composer, 1597824, 42
                )
                Unit
            }

            8 -> {
                val composer = p2 as a0.o_2
                if (((p3 as Number).toInt() and 0x51) == 16 && (composer as a0.s_2).A()) {
                    composer.P()
                    return Unit
                }
                // The map effect runs with Unit as its key, and the annotation below is added only
                // when a point is set.
                MapEffectKt.MapEffect(Unit, MapLambda(3, 0, null), composer, 70)
                val mapLocal = MapLocals.current
                val targetState = captured as app.lambdas2.Y_2
                // With no target point, nothing is annotated. The Lazy bitmap in extra is then
                // left unread, so it is not computed on a pass without a point.
                if ((targetState.value as Point?) != null) {
                    // A single annotation is built from the point and the bitmap, with its bottom
                    // edge anchored on the coordinate.
                    val options = PointAnnotationOptions()
                    val point = targetState.value as Point?
                    PointAnnotationGroupKt.PointAnnotationGroup(
                        sa.J_2.m0(
                            options.withPoint(point!!)
                                .withIconImage((extra as Lazy<*>).value as Bitmap)
                                .withIconAnchor(IconAnchor.BOTTOM)
                        ),
                        null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null,
                        null,
                        composer, 8, 0, 0, 0, 2147483646
                    )
                }
                Unit
            }

            9 -> {
                val rowScope = p1 as E2_2
                val composer = p2 as a0.o_2
                var changed = (p3 as Number).toInt()
                // When the low bits (0xe) of the flags are zero, 2 or 4 is added depending on
                // g(rowScope). Example: flags 0, with g returning false, gives changed 2.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (!(composer as a0.s_2).g(rowScope)) 2 else 4)
                }
                // The 0x5b mask covers the rowScope bits as well. Skipping needs the masked value
                // to equal exactly 18.
                if ((changed and 0x5b) == 18 && (composer as a0.s_2).A()) {
                    composer.P()
                    return Unit
                }
                val height = 36f
                val mapModifier = androidx.compose.foundation.layout.c_2.f(modifier, height)
                val currentValue = captured as DisplayMode
                // At most one of the two buttons is selected. If the current mode is neither map
                // nor coordinates, both show as unselected.
                val mapSelected = currentValue == DisplayMode.map
                val defaultWidth = s2_2.a
                // The second argument, 0 here and 1 for the coordinates button, picks each
                // button's shape for its position in the row.
                val mapShape = s2_2.b(composer, 0)
                val defaultColors = s2_2.a(composer)
                val white = u0.t_2.e
                val background = Colors.buttonBackground
                val black = u0.t_2.b
                val content = Colors.buttonContent
                // Both buttons use white, black, the button background in three slots and the
                // button content colour, so their colour sets are the same.
                val mapColors = p2_2.a(defaultColors, white, black, background, background, content, background)
                val impl = composer as a0.s_2
                impl.V(-1340243239)
                val onSelect = extra as (Any?) -> Any?
                val selectChanged = impl.g(onSelect)
                var rememberedMapClick = impl.K()
                if (selectChanged || rememberedMapClick === empty) {
                    // The click handler wraps onSelect with case 2 for the map button, and it is
                    // rebuilt only when g returns true for onSelect or nothing was remembered.
                    rememberedMapClick = M0.d0_2(2, onSelect as ModeSetter)
                    impl.f0(rememberedMapClick)
                }
                val onMapClick = rememberedMapClick as () -> Unit
                impl.r(false)
                val mapIcon = MapComposables.mapIcon
                val mapLabel = MapComposables.mapLabel
                // The rowScope bits are kept and fixed bits are added. Example: changed 4 gives
                // 0x30006004.
                val buttonChanged = (changed and 0xe) or 0x30006000
                v2_2.a(
                    rowScope, mapSelected, onMapClick, mapShape, mapModifier, false, mapColors,
                    null, null, mapIcon, mapLabel, impl, buttonChanged, 6
                )
                val coordinatesModifier = androidx.compose.foundation.layout.c_2.f(modifier, height)
                val coordinatesSelected = currentValue == DisplayMode.coordinates
                val coordinatesShape = s2_2.b(impl, 1)
                val coordinatesColors =
                    p2_2.a(s2_2.a(impl), white, black, background, background, content, background)
                impl.V(-1340218847)
                val selectChanged2 = impl.g(onSelect)
                var rememberedCoordinatesClick = impl.K()
                if (selectChanged2 || rememberedCoordinatesClick === empty) {
                    // Same pattern as the map button, but with case 3 for the coordinates mode.
                    rememberedCoordinatesClick = M0.d0_2(3, onSelect as ModeSetter)
                    impl.f0(rememberedCoordinatesClick)
                }
                val onCoordinatesClick = rememberedCoordinatesClick as () -> Unit
                impl.r(false)
                v2_2.a(
                    rowScope, coordinatesSelected, onCoordinatesClick, coordinatesShape, coordinatesModifier,
                    false, coordinatesColors, null, null, MapComposables.coordinatesIcon,
                    MapComposables.coordinatesLabel, impl, buttonChanged, 6
                )
                Unit
            }

            10 -> {
                val composer = p2 as a0.o_2
                if (((p3 as Number).toInt() and 0x51) == 16 && (composer as a0.s_2).A()) {
                    composer.P()
                    return Unit
                }
                // Unlike branch 8, the point comes straight from captured. A null point throws
                // NullPointerException at the double-bang below.
                val pointAnnotationOptions = PointAnnotationOptions()
                val point = captured as Point?
                PointAnnotationGroupKt.PointAnnotationGroup(
                    sa.J_2.m0(
                        pointAnnotationOptions.withPoint(point!!)
                            .withIconImage((extra as Lazy<*>).value as Bitmap)
                            .withIconAnchor(IconAnchor.BOTTOM)
                    ),
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null,
                    composer, 8, 0, 0, 0, 2147483646
                )
                Unit
            }

            11 -> {
                val composer = p2 as a0.o_2
                if (((p3 as Number).toInt() and 0x51) == 16 && (composer as a0.s_2).A()) {
                    composer.P()
                    return Unit
                }
                val title = Strings.string(composer, 2132018379)
                val info = captured as DeviceInfo?
                val message = Strings.format(2132018380, arrayOf<Any?>(info?.count ?: 0), composer)
                val onDismiss = extra as () -> Unit
                // onDismiss is passed in two slots, so both of those actions run the same
                // callback.
                c5.e_2.c(
                    title, message, null, false, false, onDismiss, null, null, null, null,
                    onDismiss, null, composer, 0, 0, 3036
                )
                Unit
            }

            12 -> {
                val composer = p2 as a0.o_2
                if (((p3 as Number).toInt() and 0x51) == 16 && (composer as a0.s_2).A()) {
                    composer.P()
                    return Unit
                }
                (captured as List<*>).forEachIndexed { index, entry ->
                    val item = entry as String
                    // Each entry gets its own text lambda and its own click lambda, built inside
                    // the loop.
                    val text = i0.b_2.b(-1313350357, X.J_2(item, 4), composer)
                    val impl = composer as a0.s_2
                    impl.V(-29499846)
                    val onSelect = extra as (Any?) -> Any?
                    val changed = impl.g(onSelect) or impl.e(index)
                    var remembered = impl.K()
                    if (changed || remembered === empty) {
                        remembered = X.r0_2(index, 1, onSelect)
                        impl.f0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    impl.r(false)
                    X.h_2.b(text, onClick, null, null, null, false, null, null, null, impl, 6, 508)
                }
                Unit
            }

            13 -> {
                val spanStyle = p1 as V0.A_2
                val start = (p2 as Number).toInt()
                val end = (p3 as Number).toInt()
                val fontFamily = spanStyle.f
                // Defaults for missing style parts: a null weight becomes a1.y_2.M, a null style
                // gives 0, and a null synthesis gives 1.
                val fontWeight = spanStyle.c ?: a1.y_2.M
                val style = spanStyle.d
                val fontStyle = a1.u_2(style?.a ?: 0)
                val synthesis = spanStyle.e
                val fontSynthesis = a1.v_2(synthesis?.a ?: 1)
                // extra turns family, weight, style and synthesis into a Typeface. Its result must
                // be a Typeface or the cast throws.
                val typeface = (extra as (Any?, Any?, Any?, Any?) -> Any?)
                    .invoke(fontFamily, fontWeight, fontStyle, fontSynthesis) as Typeface
                (captured as Spannable).setSpan(Y0.b_2(typeface, 1), start, end, 33)
                Unit
            }

            14 -> {
                val videoFile = p1 as File
                // p2 is the height and p3 the width, and they are passed to the config in the
                // order width then height.
                val height = (p2 as Number).toInt()
                val width = (p3 as Number).toInt()
                val config = extra as io.sentry.android.replay.p_2
                val muxerConfig = io.sentry.android.replay.video.a_2(
                    videoFile, width,
                    height, config.e,
                    config.f
                )
                val encoder = io.sentry.android.replay.video.c_2(captured as t1_2, muxerConfig)
                val format = encoder.e.value as MediaFormat
                val codec = encoder.d
                // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE. MediaCodec requires
                // createInputSurface to come after configure and before start, which is the order
                // used here.
                codec.configure(format, null, null, 1)
                encoder.h = codec.createInputSurface()
                codec.start()
                encoder.a(false)
                encoder
            }

            15 -> {
                val rowScope = p1 as F.s0_2
                val composer = p2 as a0.o_2
                val changed = (p3 as Number).toInt()
                // The flags are adjusted as in branch 9. If the low bits are zero, 2 or 4 is added
                // depending on g(rowScope), and the result is tested against 0x5b.
                val flags = if ((changed and 0xe) == 0) {
                    changed or (if (!(composer as a0.s_2).g(rowScope)) 2 else 4)
                } else {
                    changed
                }
                if ((flags and 0x5b) == 18 && (composer as a0.s_2).A()) {
                    composer.P()
                    return Unit
                }
                // The value is derived from the w field of captured. It is passed to a0.e_2.a
                // together with the content, which is wrapped with the rowScope.
                val provided = T2_2.a.a((captured as kotlin.jvm.internal.x_2).w)
                val content = extra as (Any?, Any?, Any?) -> Any?
                a0.e_2.a(
                    provided,
                    i0.b_2.b(-1637628280, C.H_2(21, content, rowScope), composer),
                    composer,
                    56
                )
                Unit
            }

            16 -> {
                val composer = p2 as a0.o_2
                if (((p3 as Number).toInt() and 0x51) == 16 && (composer as a0.s_2).A()) {
                    composer.P()
                    return Unit
                }
                val title = Strings.string(composer, 2132017189)
                // The captured string fills the placeholder in the formatted message, and
                // onDismiss again serves both of its slots.
                val message = Strings.format(2132018383, arrayOf<Any?>(captured as String), composer)
                val onDismiss = extra as () -> Unit
                c5.e_2.c(
                    title, message, null, false, false, onDismiss, null, null, null, null,
                    onDismiss, null, composer, 0, 0, 3036
                )
                Unit
            }

            17 -> {
                val composer = p2 as a0.s_2
                if (((p3 as Number).toInt() and 0x51) == 16 && composer.A()) {
                    composer.P()
                    return Unit
                }
                val strings: Array<String>
                // The enum ordinal indexes the mapping table. Case 1 loads one string array, and
                // every other case loads the other.
                when (SelectionMappings.cases[(captured as SelectionType).ordinal]) {
                    1 -> {
                        composer.V(-196943317)
                        strings = ResourceAccess.resources(composer).getStringArray(2130903047)
                        composer.r(false)
                    }

                    else -> {
                        composer.V(-196940336)
                        strings = ResourceAccess.resources(composer).getStringArray(2130903046)
                        composer.r(false)
                    }
                }
                for (item in strings) {
                    composer.V(505976283)
                    val changed = composer.g(item)
                    var remembered = composer.K()
                    if (changed || remembered === empty) {
                        // Each item's click lambda is bound to that item and to the shared state
                        // in extra. It is rebuilt only when g returns true for the item.
                        remembered = SelectLambda(11, item, extra as app.lambdas2.Y_2)
                        composer.f0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.r(false)
                    S.p_2.a(
                        onClick, null, false, null, null, null, null, null,
                        i0.b_2.b(921779534, TextLambda(item, 8), composer),
                        composer, 100663296
                    )
                }
                Unit
            }

            else -> {
                val measureScope = p1 as K0.K_2
                // The child is measured with the constraints taken from p3.
                val placeable = (p2 as K0.H_2).y((p3 as h1.a_2).a)
                val size: Long
                // When Y() returns true, the size depends on the predicate in captured. A false
                // result reports 0L, a zero width and height, while the child stays measured.
                if (measureScope.Y()) {
                    val value = (extra as z.u0_2).d.value
                    size = if (!((captured as (Any?) -> Any?).invoke(value) as Boolean)) {
                        0L
                    } else {
                        z6.v0_2.g(placeable.w_3, placeable.x)
                    }
                } else {
                    // When Y() is false, the child's measured size is always reported.
                    size = z6.v0_2.g(placeable.w_3, placeable.x)
                }
                // Width is packed in the high 32 bits, height in the low 32 bits
                val width = (size shr 32).toInt()
                // Example: size 0x0000006400000032 gives width 100 from the high half and height
                // 50 from the low half.
                val height = (size and 0xffffffffL).toInt()
                // The layout is sized to width and height. The F.m_2 lambda built around the
                // measured child is passed along with them.
                measureScope.E(width, height, Y9.u_2.w, F.m_2(placeable, 13))
            }
        }
    }
}
