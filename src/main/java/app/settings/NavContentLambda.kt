/*
 * Holds three drawing routines in one Function3 class, and each public constructor fixes which one
 * invoke runs. Kind 0 draws a row of bottom-nav items. Kind 1 draws an icon box beside a title and
 * subtitle. Kind 2 draws a box with a layer block around styled content. Every constructor packs
 * its arguments into the shared target, detail and extra slots, and invoke casts them back to the
 * types that constructor took. Kinds 1 and 2 open each row, box or column with the same fixed
 * sequence of composer calls and close it with r(true).
 */
package app.settings

import app.common.GraphicsLayerLambda
import app.compose.ComposeHelpers
import app.navigation.NavLabelLambda
import app.navigation.NavigateLambda
import app.theme.AppTextStyles
import kotlin.jvm.internal.Lambda

/**
 * value is used by every kind. Kind 0 passes it to each item's icon. Kind 1 passes it with the
 * shape when building the row modifier. Kind 2 passes it first to Y.Z_2.b. A slot filled by one
 * constructor but read as another kind would throw ClassCastException.
 */
class NavContentLambda private constructor(
    private val kind: Int,
    private val value: Long,
    private val target: Any?,
    private val detail: Any?,
    private val extra: Any?,
) : Lambda<Unit>(3),
    Function3<Any?, Any?, Any?, Unit> {
    /**
     * Kind 1: target is the icon content, detail the title and extra the subtitle.
     */
    constructor(
        value: Long,
        icon: i0.a_2,
        title: String,
        subtitle: String,
    ) : this(1, value, icon, title, subtitle)

    /**
     * Kind 0: target is the item list, detail the current destination (which may be null) and
     * extra the nav controller.
     */
    constructor(
        items: Z9.b_2,
        currentDestination: B3.N_2?,
        navController: B3.Q_2,
        value: Long,
    ) : this(0, value, items, currentDestination, navController)

    /**
     * Kind 2: target is the state, detail the text style and extra the content drawn inside the
     * box.
     */
    constructor(
        state: z.r0_2,
        value: Long,
        textStyle: V0.H_2,
        content: Function2<Any?, Any?, Unit>,
    ) : this(2, value, state, textStyle, content)

    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ) {
        when (kind) {
            0 -> {
                val rowScope = receiver as F.s0_2
                val composer = composerArg as a0.o_2
                val flags = (changedArg as Number).toInt()
                // Bits 0xe of flags are filled in only when all of them are clear: 4 if
                // g(rowScope) returns true, 2 otherwise. For example, flags 0 becomes 2 or 4,
                // while flags 6 is kept as it is.
                val dirty =
                    if ((flags and 0xe) == 0) flags or (if ((composer as a0.s_2).g(rowScope)) 4 else 2) else flags
                // The skip needs dirty masked with 0x5b to equal 18. Flags 16 becomes 18 when g
                // returns false, so it can skip. It becomes 20 when g returns true, and 20 masks
                // to 16, so it always draws.
                if ((dirty and 0x5b) == 18 && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    // One S.j_2.c call is made per item, in list order. An empty list draws
                    // nothing at all.
                    @Suppress("UNCHECKED_CAST")
                    for (item in target as List<BottomNavItem>) {
                        var isSelected = false
                        // An item is selected only when a destination exists and its H equals the
                        // item's destinationId. With a null destination, every item is drawn
                        // unselected.
                        val destination: B3.K_2? = detail as B3.N_2?
                        if (destination != null && destination.H == item.destinationId) {
                            isSelected = true
                        }
                        S.j_2.c(
                            rowScope,
                            isSelected,
                            NavigateLambda(item, extra as B3.Q_2, destination, 10),
                            i0.b_2.b(80540057, BottomNavIconContent(item, isSelected, value), composer),
                            null,
                            false,
                            i0.b_2.b(-1217143140, NavLabelLambda(isSelected, 2, item), composer),
                            false,
                            null,
                            0L,
                            0L,
                            composer,
                            (dirty and 0xe) or 0x180c00,
                            0,
                        )
                    }
                }
            }

            // The changed argument is only converted and never tested. This kind therefore has no
            // skip path and draws the whole row each time it is invoked.
            1 -> {
                val composer = composerArg as a0.o_2
                (changedArg as Number).toInt()
                val modifier = n0.o_2.b
                // The row modifier starts at full width (fraction 1.0). value and shape are then
                // applied through androidx.compose.foundation.a_2.b before a_2.h wraps it.
                val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val shape = u0.J_2.a
                val rowModifier =
                    androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.a_2.b(fullWidth, value, shape),
                        15,
                    )
                val rowPolicy = F.p0_2.b(F.l.g(10), n0.b_2.K, composer, 54)
                val impl = composer as a0.s_2
                val rowKey = impl.P
                val rowLocals = impl.n()
                val rowMaterialized = n0.a_2.d(composer, rowModifier)
                val nodeFactory = M0.k_2.b
                // hasApplier is computed once and checked again for the box and the column,
                // because all three read the same impl.a.
                val hasApplier = impl.a is a0.f_2
                if (!hasApplier) {
                    a0.e_2.M()
                }
                impl.Z()
                // When impl.O is true, the node factory is passed to m(). Otherwise i0() is called
                // instead. The box and column repeat this same choice.
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.i0()
                }
                // The four setters read here are reused unchanged for the box and the column.
                val setPolicy = M0.k_2.g
                a0.e_2.Y(composer, rowPolicy, setPolicy)
                val setLocals = M0.k_2.f
                a0.e_2.Y(composer, rowLocals, setLocals)
                val setKeyHash = M0.k_2.j
                // The key hash is applied only when impl.O is true or K() no longer equals the key
                // read before this row was opened.
                if (impl.O || impl.K() != rowKey) {
                    ComposeHelpers.applyKeyHash(rowKey, impl, rowKey, setKeyHash)
                }
                val setModifier = M0.k_2.d
                a0.e_2.Y(composer, rowMaterialized, setModifier)

                // Rounded box holding the icon content
                val center = n0.b_2.E
                // The icon box uses size 40 on the bare modifier and shares the row's shape.
                val iconModifier =
                    androidx.compose.foundation.a_2.b(
                        Zc.g_2.i(androidx.compose.foundation.layout.c_2.m(modifier, 40), M.h_2.a),
                        u0.J_2.d(0, 0, 0, 12),
                        shape,
                    )
                val boxPolicy = F.r_2.e(center, false)
                val boxKey = impl.P
                val boxLocals = impl.n()
                val boxMaterialized = n0.a_2.d(composer, iconModifier)
                if (!hasApplier) {
                    a0.e_2.M()
                }
                impl.Z()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.i0()
                }
                a0.e_2.Y(composer, boxPolicy, setPolicy)
                a0.e_2.Y(composer, boxLocals, setLocals)
                if (impl.O || impl.K() != boxKey) {
                    ComposeHelpers.applyKeyHash(boxKey, impl, boxKey, setKeyHash)
                }
                a0.e_2.Y(composer, boxMaterialized, setModifier)
                // The icon content runs after the box's modifier is set and before r(true) closes
                // it, so it is emitted inside the box.
                @Suppress("UNCHECKED_CAST")
                (target as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                // One r(true) follows each opened element. This one closes the box. The pair at
                // the end of this kind closes the column and then the row.
                impl.r(true)

                // Column with the title and the subtitle
                val columnPolicy = F.v_2.a(F.l.c, n0.b_2.M, composer, 0)
                val columnKey = impl.P
                val columnLocals = impl.n()
                val columnMaterialized = n0.a_2.d(composer, modifier)
                if (!hasApplier) {
                    a0.e_2.M()
                }
                impl.Z()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.i0()
                }
                a0.e_2.Y(composer, columnPolicy, setPolicy)
                a0.e_2.Y(composer, columnLocals, setLocals)
                if (impl.O || impl.K() != columnKey) {
                    ComposeHelpers.applyKeyHash(columnKey, impl, columnKey, setKeyHash)
                }
                a0.e_2.Y(composer, columnMaterialized, setModifier)
                val textColor = u0.t_2.b
                val titleStyle = AppTextStyles.titleStyle
                val weight = a1.y_2.P
                // Both lines use textColor. Only the title gets the weight a1.y_2.P and
                // titleStyle, while the subtitle uses bodyStyle.
                X.T2_2.b(
                    detail as String, null, textColor, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, titleStyle, composer, 196992, 1572864, 65498,
                )
                val bodyStyle = AppTextStyles.bodyStyle
                X.T2_2.b(
                    extra as String, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, bodyStyle, composer, 384, 1572864, 65530,
                )
                impl.r(true)
                impl.r(true)
            }

            else -> {
                // Here the receiver is the modifier, not a scope. The dirty scheme uses mask 6 and
                // skip mask 0x13. For example, flags 16 becomes 18 (which can skip) or 20 (which
                // masks to 16 and draws).
                val modifier = receiver as n0.r_2
                val composer = composerArg as a0.o_2
                val flags = (changedArg as Number).toInt()
                val dirty =
                    if ((flags and 6) == 0) flags or (if ((composer as a0.s_2).g(modifier)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    val impl = composer as a0.s_2
                    val state = target as app.lambdas2.V0_2
                    val stateChanged = impl.g(state)
                    // The layer block is stored through K() and f0(). It is rebuilt only when
                    // g(state) returns true or K() returns a0.n_2.a, so an unchanged state reuses
                    // the stored block.
                    var block = impl.K()
                    if (stateChanged || block == a0.n_2.a) {
                        block = GraphicsLayerLambda(state as z.r0_2, 3)
                        impl.f0(block)
                    }
                    // The stored block is applied to the incoming modifier, and that result
                    // becomes the box's modifier.
                    @Suppress("UNCHECKED_CAST")
                    val layerModifier = androidx.compose.ui.graphics.a_2.a(modifier, block as Function1<Any?, Unit>)
                    val boxPolicy = F.r_2.e(n0.b_2.w, false)
                    val boxKey = impl.P
                    val boxLocals = impl.n()
                    val boxMaterialized = n0.a_2.d(impl, layerModifier)
                    val nodeFactory = M0.k_2.b
                    if (impl.a !is a0.f_2) {
                        a0.e_2.M()
                    }
                    impl.Z()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.i0()
                    }
                    a0.e_2.Y(impl, boxPolicy, M0.k_2.g)
                    a0.e_2.Y(impl, boxLocals, M0.k_2.f)
                    val setKeyHash = M0.k_2.j
                    if (impl.O || impl.K() != boxKey) {
                        ComposeHelpers.applyKeyHash(boxKey, impl, boxKey, setKeyHash)
                    }
                    a0.e_2.Y(impl, boxMaterialized, M0.k_2.d)
                    // value, the text style and the content are handed to Y.Z_2.b inside the box,
                    // before the final r(true) closes it.
                    @Suppress("UNCHECKED_CAST")
                    Y.Z_2.b(value, detail as V0.H_2, extra as Function2<Any?, Any?, Unit>, impl, 0)
                    impl.r(true)
                }
            }
        }
    }
}
