/*
 * Draws four Compose bodies from one lambda class, chosen by variant inside a: a two-page map and
 * coordinate editor, one row of a trap's history list, a navigation destination that hands
 * TrapViewModel operations to a detail screen, and a two-page intro. The six untyped fields are
 * cast to different types in each branch, so an instance must be built with values laid out for
 * the branch that will read them. The two secondary constructors reorder their parameters into
 * those slots for variants 1 and 3. Every branch builds its layout by repeating the same
 * node-emitting sequence on the composer, and every branch returns the shared unit value.
 */
package app.trap2

import X.M1_2
import X.T2_2
import X.U1_2
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.plugin.compass.generated.CompassSettings
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import designsystem.AppButtons
import designsystem.AppColors
import designsystem.AppTypography
import designsystem.ButtonSize
import designsystem.ButtonStyle
import detail.FlowContent
import detail.JobReference
import domain.HistoryEvent
import domain.ResetEvent
import domain.ServiceEvent
import domain.SetupEvent
import domain.StrikeEvent
import domain.TrapType
import editing.ArgJobReference
import app.join.StateSetter
import formatting.DateFormats
import intro.IntroButtonContent
import pager.ClickAction
import state.TrapState
import units.UnitFormatter
import java.util.Date
import kotlin.jvm.internal.Lambda

/**
 * Composable lambda shared by several screens. [variant] selects the body; the captured
 * values mean different things for each variant.
 */
class MapScreenLambda(
    @JvmField val source: Any?,
    @JvmField val subject: Any?,
    @JvmField val selection: Any?,
    @JvmField val support: Any?,
    @JvmField val extra: Any?,
    @JvmField val host: Any?,
    @JvmField val variant: Int
) : Lambda<Any?>(4), la.p_2 {

    /**
     * Lays out arguments for variant 1: events go to source, trapState to subject, selectedEvent
     * to selection, unitFormatter to support, editorOpen to extra and context to host. This
     * matches the casts in the variant 1 branch of a, so changing the order here breaks those
     * casts.
     */
    constructor(
        events: List<*>,
        trapState: TrapState,
        unitFormatter: UnitFormatter,
        context: Context,
        selectedEvent: app.lambdas2.Y_2,
        editorOpen: app.lambdas2.Y_2
    ) : this(events, trapState, selectedEvent, unitFormatter, editorOpen, context, 1)

    /**
     * Lays out arguments for variant 3, which the else branch of a handles. onSelect goes to
     * source, onNext to subject, firstPageState to selection, coroutineScope to support,
     * pagerState to extra and secondPageState to host.
     */
    constructor(
        onNext: la.a_2,
        firstPageState: app.lambdas2.Y_2,
        coroutineScope: Kb.c_2,
        onSelect: la.k_2,
        pagerState: J.d_2,
        secondPageState: app.lambdas2.Y_2
    ) : this(onSelect, onNext, firstPageState, coroutineScope, pagerState, secondPageState, 3)

    /**
     * The four parameters are read differently by each variant. Variants 0 and 3 treat argument as
     * a page index, variant 1 treats it as a list index, and variant 2 treats it as a back stack
     * entry. Only variant 1 uses flags to decide whether to skip. Any variant other than 0, 1 or 2
     * falls into the else branch, not only 3.
     */
    override fun a(receiver: Any?, argument: Any?, composerArg: Any?, flags: Any?): Any? {
        // Every branch chains its size and padding calls onto modifier, and every path returns
        // unit.
        val modifier = n0.o_2.b
        val unit = X9.B_2.a
        when (variant) {
            0 -> {
                val page = (argument as Number).toInt()
                val composer = composerArg as a0.o_2
                val empty = a0.n_2.a
                val pointState = selection as app.lambdas2.Y_2
                // Page 0 draws the map with a location button, and page 1 draws the latitude and
                // longitude fields. Any other page emits only a V/r pair and no content.
                if (page == 0) {
                    val composerImpl = composer as a0.s_2
                    composerImpl.V(-918213602)
                    val boxModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val boxPolicy = F.r_2.e(n0.b_2.w, false)
                    val boxKeyHash = composerImpl.P
                    val boxLocals = composerImpl.n()
                    val boxMaterialized = n0.a_2.d(composerImpl, boxModifier)
                    val nodeFactory = M0.k_2.b
                    // The same sequence recurs for every layout node in this file. If the
                    // composer's a is not an a0.f_2, M() runs and a NullPointerException is
                    // thrown. Otherwise Z() runs, then m(nodeFactory) when O is true or i0() when
                    // it is false. After that, policy, locals and materialized modifier are
                    // applied through a0.e_2.Y.
                    if (composerImpl.a !is a0.f_2) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    a0.e_2.Y(composerImpl, boxPolicy, M0.k_2.g)
                    a0.e_2.Y(composerImpl, boxLocals, M0.k_2.f)
                    val setKeyHash = M0.k_2.j
                    // The key hash is written through util.D_2.s when O is true or when K()
                    // differs from boxKeyHash. boxKeyHash was read from P before this node
                    // started, so that read must stay ahead of the node calls.
                    if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                        util.D_2.s(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    a0.e_2.Y(composerImpl, boxMaterialized, M0.k_2.d)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // The map fills the width and gets 300 as the second argument of c_2.f. The
                    // location button below is placed over the map through boxScope.a.
                    val mapModifier = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                        300f
                    )
                    // Each settings object is built from its own singleton config, and all three
                    // are passed into MapboxMap below.
                    val scaleBarSettings = ScaleBarSettings(ScaleBarConfig.INSTANCE)
                    val compassSettings = CompassSettings(CompassConfig.INSTANCE)
                    val gesturesSettings = GesturesSettings(GesturesConfig.INSTANCE)
                    composerImpl.V(-186269302)
                    val onPointSelected = source as la.k_2
                    // The MapClickHandler is rebuilt when g(onPointSelected) is true or the slot
                    // read by K() still holds the empty marker. Otherwise the stored handler is
                    // reused, so a stable onPointSelected keeps the same listener and pointState
                    // binding across passes.
                    val listenerChanged = composerImpl.g(onPointSelected)
                    var rememberedListener = composerImpl.K()
                    if (listenerChanged || rememberedListener === empty) {
                        rememberedListener = MapClickHandler(onPointSelected, pointState)
                        composerImpl.f0(rememberedListener)
                    }
                    val clickListener = rememberedListener as OnMapClickListener
                    // Matches the V(-186269302) call opened before the listener lookup.
                    composerImpl.r(false)
                    val initOptions = MapInitOptionsProvider.INSTANCE
                    val marker = support as X9.q_2
                    // The map's inner content is built from A.i0_2 with pointState and the marker
                    // taken from support.
                    val mapContent = i0.b_2.b(2033350703, A.i0_2(8, pointState, marker), composerImpl)
                    val mapFlags = MapViewportState.`$stable` shl 27 or 0x8048186
                    // The same MapViewportState is given both to MapboxMap and to the location
                    // button's A.q_2, so the map and the button share one viewport.
                    val viewportState = subject as MapViewportState
                    MapboxMap(
                        mapModifier, null, initOptions, null, compassSettings, gesturesSettings, null, null,
                        scaleBarSettings, viewportState, clickListener, null, mapContent, composerImpl, mapFlags,
                        392, 2250
                    )
                    val buttonModifier = androidx.compose.foundation.layout.a_2.h(
                        boxScope.a(modifier, n0.b_2.I),
                        8f
                    )
                    // In this variant, extra and host carry the location client and the context.
                    // They only feed A.q_2 together with viewportState.
                    val locationClient = extra as FusedLocationProviderClient
                    val context = host as Context
                    AppButtons.IconButton(
                        buttonModifier, A.q_2(locationClient, context, viewportState, 14), false,
                        ButtonStyle.primary, ButtonSize.large, true, false, null,
                        MapComposables.locationButtonContent, composerImpl, 100887552, 196
                    )
                    // The r(true) matches the box node opened above it, and the r(false) matches
                    // V(-918213602) at the top of page 0. Moving or dropping either breaks that
                    // pairing.
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else if (page == 1) {
                    val composerImpl = composer as a0.s_2
                    composerImpl.V(-914093268)
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val spacing = 30f
                    // The outer column fills the width. The spacing value 30 goes both to a_2.j
                    // and to the arrangement from F.l.g, and children use the n0.b_2.M alignment.
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(fillWidth, spacing, 0.0f, 2)
                    val columnArrangement = F.l.g(spacing)
                    val horizontalAlignment = n0.b_2.M
                    val columnPolicy = F.v_2.a(columnArrangement, horizontalAlignment, composerImpl, 6)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnMaterialized = n0.a_2.d(composerImpl, columnModifier)
                    val nodeFactory = M0.k_2.b
                    // hasApplier is checked once here and reused for the nested latitude and
                    // longitude columns, because they are emitted on the same composer.
                    val hasApplier = composerImpl.a is a0.f_2
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    val setPolicy = M0.k_2.g
                    a0.e_2.Y(composerImpl, columnPolicy, setPolicy)
                    val setLocals = M0.k_2.f
                    a0.e_2.Y(composerImpl, columnLocals, setLocals)
                    val setKeyHash = M0.k_2.j
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        util.D_2.s(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = M0.k_2.d
                    a0.e_2.Y(composerImpl, columnMaterialized, setModifier)

                    // Latitude label and field
                    val latitudeColumnModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val fieldSpacing = 5f
                    // Each field column puts 5 of spacing between its label and its text field,
                    // and uses the same alignment as the outer column.
                    val latitudePolicy = F.v_2.a(F.l.g(fieldSpacing), horizontalAlignment, composerImpl, 6)
                    val latitudeKeyHash = composerImpl.P
                    val latitudeLocals = composerImpl.n()
                    val latitudeMaterialized = n0.a_2.d(composerImpl, latitudeColumnModifier)
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    a0.e_2.Y(composerImpl, latitudePolicy, setPolicy)
                    a0.e_2.Y(composerImpl, latitudeLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != latitudeKeyHash) {
                        util.D_2.s(latitudeKeyHash, composerImpl, latitudeKeyHash, setKeyHash)
                    }
                    a0.e_2.Y(composerImpl, latitudeMaterialized, setModifier)
                    // Label text is read from a string resource through Zc.n_2.P and drawn with
                    // the body style and text colour.
                    val latitudeLabel = Zc.n_2.P(composerImpl, 2132018147)
                    val bodyStyle = AppTypography.body
                    val textColor = AppColors.text
                    T2_2.b(
                        latitudeLabel, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodyStyle, composerImpl, 384, 1572864, 65530
                    )
                    val latitudeFillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val fieldPadding = 1f
                    val latitudeFieldModifier = androidx.compose.foundation.layout.a_2.h(latitudeFillWidth, fieldPadding)
                    val cornerRadius = 10f
                    val latitudeShape = M.h_2.a(cornerRadius)
                    val fieldColor = AppColors.field
                    val latitudeColors = M1_2.c(fieldColor, fieldColor, composerImpl)
                    // Both coordinate fields share the same N.V_2 keyboard arguments, a 10-radius
                    // shape, 1 of padding and fieldColor for both colour slots of M1_2.c.
                    val latitudeKeyboard = N.V_2(null, 3, 0, 123)
                    val latitudeText: String
                    // The text is rebuilt from pointState on every pass. It is rounded to three
                    // decimals in the default locale, so 41.28764 becomes "41.288". When no point
                    // is set, it shows "0.0".
                    if (pointState.value as Point? != null) {
                        val point = (pointState.value as Point?)!!
                        latitudeText = String.format("%.3f", point.latitude())
                    } else {
                        latitudeText = "0.0"
                    }
                    composerImpl.V(-511309523)
                    var rememberedLatitudeSetter = composerImpl.K()
                    // Unlike the map listener, this setter is created only while the slot is empty
                    // and is never replaced. It therefore keeps the pointState captured on the
                    // first pass. The longitude setter below uses StateSetter(pointState, 5) in
                    // the same way.
                    if (rememberedLatitudeSetter === empty) {
                        rememberedLatitudeSetter = StateSetter(pointState, 4)
                        composerImpl.f0(rememberedLatitudeSetter)
                    }
                    val onLatitudeChange = rememberedLatitudeSetter as la.k_2
                    composerImpl.r(false)
                    U1_2.b(
                        latitudeText, onLatitudeChange, latitudeFieldModifier, false, false, bodyStyle, null, null,
                        null, null, null, null, null, false, null, latitudeKeyboard, null, true, 0, 0, null,
                        latitudeShape, latitudeColors, composerImpl, 197040, 12779520, 0, 1933272
                    )
                    // Closes the latitude column before the longitude column opens, so the two
                    // fields sit side by side inside the outer column, not nested.
                    composerImpl.r(true)

                    // Longitude label and field
                    val longitudeColumnModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val longitudePolicy = F.v_2.a(F.l.g(fieldSpacing), horizontalAlignment, composerImpl, 6)
                    val longitudeKeyHash = composerImpl.P
                    val longitudeLocals = composerImpl.n()
                    val longitudeMaterialized = n0.a_2.d(composerImpl, longitudeColumnModifier)
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    a0.e_2.Y(composerImpl, longitudePolicy, setPolicy)
                    a0.e_2.Y(composerImpl, longitudeLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != longitudeKeyHash) {
                        util.D_2.s(longitudeKeyHash, composerImpl, longitudeKeyHash, setKeyHash)
                    }
                    a0.e_2.Y(composerImpl, longitudeMaterialized, setModifier)
                    T2_2.b(
                        Zc.n_2.P(composerImpl, 2132018149), null, textColor, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, bodyStyle, composerImpl, 384, 1572864, 65530
                    )
                    val longitudeFieldModifier = androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                        fieldPadding
                    )
                    val longitudeShape = M.h_2.a(cornerRadius)
                    val longitudeColors = M1_2.c(fieldColor, fieldColor, composerImpl)
                    val longitudeKeyboard = N.V_2(null, 3, 0, 123)
                    val longitudeText: String
                    // Follows the same rule as latitude: longitude() is rounded to three decimals,
                    // and a null point gives "0.0".
                    if (pointState.value as Point? != null) {
                        val point = (pointState.value as Point?)!!
                        longitudeText = String.format("%.3f", point.longitude())
                    } else {
                        longitudeText = "0.0"
                    }
                    composerImpl.V(-511249076)
                    var rememberedLongitudeSetter = composerImpl.K()
                    if (rememberedLongitudeSetter === empty) {
                        rememberedLongitudeSetter = StateSetter(pointState, 5)
                        composerImpl.f0(rememberedLongitudeSetter)
                    }
                    val onLongitudeChange = rememberedLongitudeSetter as la.k_2
                    composerImpl.r(false)
                    U1_2.b(
                        longitudeText, onLongitudeChange, longitudeFieldModifier, false, false, bodyStyle, null,
                        null, null, null, null, null, null, false, null, longitudeKeyboard, null, true, 0, 0, null,
                        longitudeShape, longitudeColors, composerImpl, 197040, 12779520, 0, 1933272
                    )
                    // These three calls close, in order, the longitude column, the outer column
                    // and V(-914093268).
                    composerImpl.r(true)
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    val composerImpl = composer as a0.s_2
                    // Keeps the composer's V/r pairing balanced for pages with no content.
                    composerImpl.V(-910186493)
                    composerImpl.r(false)
                }
                return unit
            }
            1 -> {
                // Variant 1 draws one item of a lazy list. receiver is the item scope, argument is
                // the index into the events list, and flags carries the change bits.
                val itemScope = receiver as androidx.compose.foundation.lazy.a_2
                val index = (argument as Number).toInt()
                val composer = composerArg as a0.o_2
                val changed = (flags as Number).toInt()
                // When the low bits of changed are unset, the scope's state is folded in: 4 if
                // g(itemScope) is true, else 2. The 0x30 bits are filled the same way from
                // e(index): 32 or 16. For example, flags 128 with both checks false gives 128+2+16
                // = 146.
                val dirty = if ((6 and changed) == 0) {
                    changed or (if ((composer as a0.s_2).g(itemScope)) 4 else 2)
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as a0.s_2).e(index)) 32 else 16)
                } else {
                    dirty
                }
                // 0x93 keeps bits 128, 16, 2 and 1, and the body may be skipped only when exactly
                // 128, 16 and 2 are set. For example, 146 passes. If the index check reported
                // true, the value would be 128+2+32 = 162, which masks to 130 and recomposes. Even
                // when the mask matches, the skip happens only if A() is true.
                if ((dirtyWithIndex and 0x93) == 146) {
                    val skipComposer = composer as a0.s_2
                    if (skipComposer.A()) {
                        skipComposer.P()
                        return unit
                    }
                }
                // source is indexed directly, so index must lie inside the events list, or get
                // throws. The element must also be a HistoryEvent, or the cast fails.
                val event = (source as List<*>).get(index) as HistoryEvent
                val composerImpl = composer as a0.s_2
                composerImpl.V(949846783)
                // Setup and service rows use a fixed icon and a date-only subtitle. They pass
                // false, false and no action.
                if (event is SetupEvent) {
                    composerImpl.V(949812248)
                    val icon = HistoryIcons.setupIcon
                    val title = Zc.n_2.P(composerImpl, 2132018254)
                    val date = Date.from(event.time)
                    android.support.v4.media.session.b_2.b(
                        icon, title, DateFormats.formatDate(date), false, false, null, composerImpl, 3078, 48
                    )
                    composerImpl.r(false)
                } else if (event is ServiceEvent) {
                    composerImpl.V(950405495)
                    val icon = HistoryIcons.serviceIcon
                    val title = Zc.n_2.P(composerImpl, 2132018251)
                    val date = Date.from(event.time)
                    android.support.v4.media.session.b_2.b(
                        icon, title, DateFormats.formatDate(date), false, false, null, composerImpl, 3078, 48
                    )
                    composerImpl.r(false)
                } else {
                    // Reset and strike rows read the TrapState from subject. Any other
                    // HistoryEvent subtype emits only a V/r pair and no row.
                    val isReset = event is ResetEvent
                    val trapState = subject as TrapState
                    if (isReset) {
                        composerImpl.V(951005097)
                        // The reset icon is a composable built from TrapComposableLambda over the
                        // trap state. The title resource depends on whether the trap type is a24.
                        val icon = i0.b_2.b(-2071094184, TrapComposableLambda(trapState, 2), composerImpl)
                        val title = Zc.n_2.P(
                            composerImpl,
                            if (trapState.trap.type == TrapType.a24) 2132018252 else 2132018253
                        )
                        val date = Date.from((event as ResetEvent).time)
                        android.support.v4.media.session.b_2.b(
                            icon, title, DateFormats.formatDate(date), false, false, null, composerImpl, 3078, 48
                        )
                        composerImpl.r(false)
                    } else if (event is StrikeEvent) {
                        composerImpl.V(951765186)
                        val icon = i0.b_2.b(2053033655, C.A_2(event, 14), composerImpl)
                        // The strike title is chosen in order. A test strike gets one fixed
                        // string. Otherwise a non-null strike type gives its own labelRes().
                        // Otherwise a fallback string is used. Each choice sits inside its own V/r
                        // pair, so the composer keeps a distinct group per case.
                        val isTest = event.strike.isTest()
                        val strike = event.strike
                        val title: String
                        if (isTest) {
                            title = util.D_2.f(composerImpl, 1416192360, 2132018261, composerImpl, false)
                        } else {
                            composerImpl.V(952362773)
                            if (strike.type != null) {
                                composerImpl.V(1416196436)
                                val type = strike.type!!
                                title = Zc.n_2.P(composerImpl, type.labelRes())
                                composerImpl.r(false)
                            } else {
                                title = util.D_2.f(composerImpl, 1416198023, 2132018262, composerImpl, false)
                            }
                            composerImpl.r(false)
                        }
                        val builder = StringBuilder()
                        val date = Date.from(event.time)
                        val withDate = builder.append(DateFormats.formatDate(date))
                        // The reading is only shown for A24 traps
                        val readingSuffix: String
                        // The reading is appended only when it is non-null and the trap type is
                        // a24. For example, a reading of 12 on an a24 trap gives the date, then "
                        // · ", then UnitFormatter.format(context, 12). Any other trap type gets
                        // the date alone.
                        if (strike.reading() != null && trapState.trap.type == TrapType.a24) {
                            val reading: Int = strike.reading()!!
                            readingSuffix = " \u00b7 " + (support as UnitFormatter).format(host as Context, reading)
                        } else {
                            readingSuffix = ""
                        }
                        val subtitle = withDate.append(readingSuffix).toString()
                        // isFirst is true only for index 0. Strike rows are the only rows that
                        // pass true and an A.q_2 built from the event, selectedEvent and
                        // editorOpen. Setup, service and reset rows pass false, false and null.
                        val isFirst = index == 0
                        val selectedEvent = selection as app.lambdas2.Y_2
                        val editorOpen = extra as app.lambdas2.Y_2
                        android.support.v4.media.session.b_2.b(
                            icon, title, subtitle, true, isFirst, A.q_2(event, selectedEvent, editorOpen, 16),
                            composerImpl, 3078, 0
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.V(953320363)
                        composerImpl.r(false)
                    }
                }
                // Matches V(949846783), which opens before the event type is tested, so every path
                // through the row closes it.
                composerImpl.r(false)
                return unit
            }
            2 -> {
                // Variant 2 is a navigation destination. receiver is the animated scope and
                // argument is the back stack entry. util.D_2.u receives flags, scope and entry
                // with their parameter names.
                val animatedScope = receiver as y.f_2
                val backStackEntry = argument as B3.n_2
                val composer = composerArg as a0.o_2
                util.D_2.u(flags as Number, animatedScope, "\$this\$composable", backStackEntry, "it")
                // support and extra must each hold a V0_2 whose value is a Boolean, or the cast
                // throws. The two flags are passed as the tenth and eleventh arguments of b_2.m.
                val firstFlag = (support as app.lambdas2.V0_2).value as Boolean
                val viewModel = source as TrapViewModel
                // Each reference binds the view model and names one TrapViewModel method by name
                // and JVM signature. All four signatures return a Job. JobReference is used for
                // the no-argument methods and ArgJobReference for the one-argument methods,
                // matching the leading 0 or 1.
                val requestTestStrike = JobReference(
                    0, viewModel, TrapViewModel::class.java, "requestTestStrike",
                    "requestTestStrike()Lkotlinx/coroutines/Job;", 8, 1
                )
                // The unit formatter comes from the view model's settings here, not from a
                // captured field as it does in variant 1.
                val unitFormatter = viewModel.settings.unitFormatter()
                val trapViewModel = source as TrapViewModel
                val updateStrike = ArgJobReference(
                    1, trapViewModel, TrapViewModel::class.java, "updateStrike",
                    "updateStrike(Lnz/torneren/data/domain/local/LocalStrike;)Lkotlinx/coroutines/Job;", 8, 3
                )
                val clearKillFlag = JobReference(
                    0, trapViewModel, TrapViewModel::class.java, "clearKillFlag",
                    "clearKillFlag()Lkotlinx/coroutines/Job;", 8, 2
                )
                val deleteTrapAsync = ArgJobReference(
                    1, trapViewModel, TrapViewModel::class.java, "deleteTrapAsync",
                    "deleteTrapAsync(Lnz/torneren/data/domain/Trap;)Lkotlinx/coroutines/Job;", 8, 4
                )
                val secondFlag = (extra as app.lambdas2.V0_2).value as Boolean
                val navController = host as B3.Q_2
                // onNavigate is B3.w_2 built over the NavController from host. onBack is the
                // la.a_2 held in selection.
                val onNavigate = B3.w_2(navController, 3)
                val onBack = selection as la.a_2
                // The screen receives the TrapState from subject, the formatter, both callbacks,
                // the four method references and both flags, in that order.
                android.support.v4.media.session.b_2.m(
                    subject as TrapState, null, unitFormatter, onBack, onNavigate, requestTestStrike, updateStrike,
                    clearKillFlag, deleteTrapAsync, firstFlag, secondFlag, composer, 0, 0, 2
                )
                return unit
            }
            else -> {
                // Handles variant 3 and any other unlisted variant as a paged intro. argument is
                // the page index, and pagerState, onSelect and scope come from extra, source and
                // support.
                val page = (argument as Number).toInt()
                val composer = composerArg as a0.o_2
                val centerAlignment = n0.b_2.N
                val small = ButtonSize.small
                val secondary = ButtonStyle.secondary
                val pagerState = extra as J.D_2
                val onSelect = source as la.k_2
                val scope = support as Fb.A_2
                // Page 0 stacks a small secondary button, a title and body pair, and a row of
                // choices. Pages other than 0 and 1 emit only a V/r pair.
                if (page == 0) {
                    val composerImpl = composer as a0.s_2
                    composerImpl.V(1269858266)
                    val outerAlignment = n0.b_2.O
                    val topArrangement = F.l.c
                    val outerPolicy = F.v_2.a(topArrangement, outerAlignment, composerImpl, 48)
                    val outerKeyHash = composerImpl.P
                    val outerLocals = composerImpl.n()
                    val outerMaterialized = n0.a_2.d(composerImpl, modifier)
                    val nodeFactory = M0.k_2.b
                    val hasApplier = composerImpl.a is a0.f_2
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    val setPolicy = M0.k_2.g
                    a0.e_2.Y(composerImpl, outerPolicy, setPolicy)
                    val setLocals = M0.k_2.f
                    a0.e_2.Y(composerImpl, outerLocals, setLocals)
                    val setKeyHash = M0.k_2.j
                    if (composerImpl.O || composerImpl.K() != outerKeyHash) {
                        util.D_2.s(outerKeyHash, composerImpl, outerKeyHash, setKeyHash)
                    }
                    val setModifier = M0.k_2.d
                    a0.e_2.Y(composerImpl, outerMaterialized, setModifier)
                    val buttonContent = IntroButtonContent.firstPage
                    // The button's action is the la.a_2 stored in subject, so on this page it runs
                    // that callback directly.
                    AppButtons.IconButton(
                        null, subject as la.a_2, false, secondary, small, true, false, null, buttonContent,
                        composerImpl, 100887552, 197
                    )
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val spacing = 10f
                    val contentModifier = androidx.compose.foundation.layout.a_2.j(fillWidth, spacing, 0.0f, 2)
                    // The content column spaces its children by 30 and centres them, while the
                    // a_2.j call uses 10.
                    val contentPolicy = F.v_2.a(F.l.g(30f), centerAlignment, composerImpl, 54)
                    val contentKeyHash = composerImpl.P
                    val contentLocals = composerImpl.n()
                    val contentMaterialized = n0.a_2.d(composerImpl, contentModifier)
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    a0.e_2.Y(composerImpl, contentPolicy, setPolicy)
                    a0.e_2.Y(composerImpl, contentLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != contentKeyHash) {
                        util.D_2.s(contentKeyHash, composerImpl, contentKeyHash, setKeyHash)
                    }
                    a0.e_2.Y(composerImpl, contentMaterialized, setModifier)
                    val headerModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val headerPolicy = F.v_2.a(topArrangement, centerAlignment, composerImpl, 48)
                    val headerKeyHash = composerImpl.P
                    val headerLocals = composerImpl.n()
                    val headerMaterialized = n0.a_2.d(composerImpl, headerModifier)
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    a0.e_2.Y(composerImpl, headerPolicy, setPolicy)
                    a0.e_2.Y(composerImpl, headerLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != headerKeyHash) {
                        util.D_2.s(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
                    }
                    a0.e_2.Y(composerImpl, headerMaterialized, setModifier)
                    T2_2.b(
                        Zc.n_2.P(composerImpl, 2132017182), null, u0.t_2.b, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, AppTypography.title, composerImpl, 384, 1572864, 65530
                    )
                    // A spacer of 3 separates the title from the body text, and the same spacer
                    // appears on page 1.
                    F.c_2.a(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, 3f))
                    T2_2.b(
                        Zc.n_2.P(composerImpl, 2132017337), null, AppColors.text, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, AppTypography.body, composerImpl, 384, 1572864, 65530
                    )
                    // Closes the header column. The row that follows sits in the content column
                    // beneath the header.
                    composerImpl.r(true)
                    val rowArrangement = F.l.h(spacing)
                    val coroutineScope = scope as Kb.c_2
                    val pager = pagerState as J.d_2
                    val firstPageState = selection as app.lambdas2.Y_2
                    // The row lays its items out with spacing 10. Its content is N.h0_2, built
                    // from firstPageState, the coroutine scope, onSelect and the pager state, so
                    // the choices there can act on both the selection and the pager.
                    F.O_2.a(
                        null, null, rowArrangement, 0, 0, null,
                        i0.b_2.b(-795088275, N.h0_2(firstPageState, coroutineScope, onSelect, pager, 3), composerImpl),
                        composerImpl, 1573248, 59
                    )
                    // These three calls close the content column, the outer column and
                    // V(1269858266), in that order.
                    composerImpl.r(true)
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else if (page == 1) {
                    val composerImpl = composer as a0.s_2
                    // Page 1 keeps page 0's layout but swaps the button and the choice grid. Its
                    // outer column uses the n0.b_2.M alignment with flag 0.
                    composerImpl.V(1273846075)
                    val topArrangement = F.l.c
                    val outerPolicy = F.v_2.a(topArrangement, n0.b_2.M, composerImpl, 0)
                    val outerKeyHash = composerImpl.P
                    val outerLocals = composerImpl.n()
                    val outerMaterialized = n0.a_2.d(composerImpl, modifier)
                    val nodeFactory = M0.k_2.b
                    val hasApplier = composerImpl.a is a0.f_2
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    val setPolicy = M0.k_2.g
                    a0.e_2.Y(composerImpl, outerPolicy, setPolicy)
                    val setLocals = M0.k_2.f
                    a0.e_2.Y(composerImpl, outerLocals, setLocals)
                    val setKeyHash = M0.k_2.j
                    if (composerImpl.O || composerImpl.K() != outerKeyHash) {
                        util.D_2.s(outerKeyHash, composerImpl, outerKeyHash, setKeyHash)
                    }
                    val setModifier = M0.k_2.d
                    a0.e_2.Y(composerImpl, outerMaterialized, setModifier)
                    val coroutineScope = scope as Kb.c_2
                    val pager = pagerState as J.d_2
                    // This button's action is a ClickAction over the coroutine scope and the pager
                    // state, not the onNext callback used on page 0.
                    AppButtons.IconButton(
                        null, ClickAction(coroutineScope, pager, 6), false, secondary, small, false, false, null,
                        IntroButtonContent.secondPage, composerImpl, 100690944, 229
                    )
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val spacing = 10f
                    val contentModifier = androidx.compose.foundation.layout.a_2.j(fillWidth, spacing, 0.0f, 2)
                    val contentPolicy = F.v_2.a(F.l.g(30f), centerAlignment, composerImpl, 54)
                    val contentKeyHash = composerImpl.P
                    val contentLocals = composerImpl.n()
                    val contentMaterialized = n0.a_2.d(composerImpl, contentModifier)
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    a0.e_2.Y(composerImpl, contentPolicy, setPolicy)
                    a0.e_2.Y(composerImpl, contentLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != contentKeyHash) {
                        util.D_2.s(contentKeyHash, composerImpl, contentKeyHash, setKeyHash)
                    }
                    a0.e_2.Y(composerImpl, contentMaterialized, setModifier)
                    val headerPolicy = F.v_2.a(topArrangement, centerAlignment, composerImpl, 48)
                    val headerKeyHash = composerImpl.P
                    val headerLocals = composerImpl.n()
                    // The header here uses the bare modifier, while page 0's header fills the
                    // width.
                    val headerMaterialized = n0.a_2.d(composerImpl, modifier)
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    a0.e_2.Y(composerImpl, headerPolicy, setPolicy)
                    a0.e_2.Y(composerImpl, headerLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != headerKeyHash) {
                        util.D_2.s(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
                    }
                    a0.e_2.Y(composerImpl, headerMaterialized, setModifier)
                    T2_2.b(
                        Zc.n_2.P(composerImpl, 2132017334), null, u0.t_2.b, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, AppTypography.title, composerImpl, 384, 1572864, 65530
                    )
                    F.c_2.a(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, 3f))
                    T2_2.b(
                        Zc.n_2.P(composerImpl, 2132017333), null, AppColors.text, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, AppTypography.body, composerImpl, 384, 1572864, 65530
                    )
                    composerImpl.r(true)
                    val rowArrangement = F.l.h(spacing)
                    val columnArrangement = F.l.g(spacing)
                    val secondPageState = host as app.lambdas2.Y_2
                    // F.O_2.a gets both a column and a row arrangement of 10 and a count argument
                    // of 2. Its content is FlowContent over secondPageState, the scope and
                    // onSelect, so this page's selection state is separate from page 0's.
                    F.O_2.a(
                        null, columnArrangement, rowArrangement, 2, 0, null,
                        i0.b_2.b(-176815644, FlowContent(secondPageState, coroutineScope, onSelect, 2), composerImpl),
                        composerImpl, 1576368, 49
                    )
                    // These three calls close the content column, the outer column and
                    // V(1273846075).
                    composerImpl.r(true)
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    val composerImpl = composer as a0.s_2
                    // Pages other than 0 and 1 emit only this V/r pair and no content.
                    composerImpl.V(1279311716)
                    composerImpl.r(false)
                }
                return unit
            }
        }
    }
}
