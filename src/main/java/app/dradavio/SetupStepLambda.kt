/*
 * Another case-dispatching one-argument callback with five untyped slots, read through casts
 * chosen by caseId. Its cases hand back-stack entries to a controller in slices, draw in a draw
 * scope when a float is non-zero, copy trap data into an object, and add one list entry per
 * connected trap. Others toggle a boolean state before calling Fb.D_2.y, or build text and attach
 * a view. The fallback, which the secondary constructor selects, registers the nineteen add-trap
 * install routes. The locals backStack and trapTab are aliases of items and target, so writes
 * through either name reach the same object.
 */
package app.dradavio

import android.content.Context
import android.os.Bundle
import app.addtrap.ActivateSmartCapScreenLambda
import app.addtrap.AddTrapSession
import app.addtrap.AddTrapViewModel2
import app.addtrap.CompletedScreenLambda
import app.addtrap.SessionScreenLambda
import app.addtrap.SessionViewModelScreenLambda
import app.addtrap.ViewModelScreenLambda
import app.setupsteps.StepScreenLambda
import app.trap2.MapScreenLambda
import app.traplist.TrapListActions
import app.traps2.ConnectedTrap
import kotlin.jvm.internal.Ref
import N0.X0_2
import N0.o0_2
import X.A0_2

class SetupStepLambda(val target: Any?, val items: Any?, val state: Any?, val navigator: Any?, val extra: Any?, val caseId: Int): Function1<Any?, Any?> {

    /**
     * Puts session in target, view model in items, scope in state and onFinish in extra, with
     * caseId 7 selecting the route-registration fallback.
     */
    constructor(navigator: B3.Q_2, session: AddTrapSession, viewModel: AddTrapViewModel2, scope: Kb.c_2, onFinish: () -> Unit) :
        this(session, viewModel, scope, navigator, onFinish, 7)

    override public operator fun invoke(p1: Any?): Any? {
        val completed = Unit
        val backStack = items
        val trapTab = target
        when (caseId) {
            0 -> {
                val activeToken = p1 as B3.n_2
                (this.target as Ref.BooleanRef).element = true
                // items is the full list and state an IntRef cursor; each call returns the slice
                // from the cursor up to and including p1, then moves the cursor past it. Example:
                // list a, b, c, d with cursor 0 and p1 b gives a, b and cursor 2; a later d gives
                // c, d. An entry not in the list yields an empty slice and leaves the cursor
                // unchanged.
                val filtered = (items as List<B3.n_2>).indexOf(activeToken).let { endIndex ->
                    if (endIndex == -1) {
                        emptyList<B3.n_2>()
                    } else {
                        // Entries must arrive in list order: if p1 sits before the cursor, the
                        // start exceeds the end and subList throws IllegalArgumentException.
                        val startIndex = (state as Ref.IntRef).element
                        val safeEnd = endIndex + 1
                        ((backStack as List<B3.n_2>).subList(startIndex, safeEnd)).also {
                            (state as Ref.IntRef).element = safeEnd
                        }
                    }
                }
                (navigator as B3.Q_2).a(activeToken.x, extra as Bundle?, activeToken, filtered)
                return completed
            }
            1 -> {
                val drawScope = p1 as M0.I_2
                drawScope.b()
                val filePath = (trapTab as P.n_2).b.k()
                // Nothing is drawn when the float read from trapTab is exactly 0, though
                // drawScope.b() has already run.
                if (filePath != 0.0F) {
                    val trapId = (state as b1.z_2).b
                    val iconId = V0.G_2.c
                    // shr 32 keeps the high 32 bits of the Long b; for 0x0000000500000003 the key
                    // passed to H is 5.
                    val mapState = (items as b1.s_2).H((trapId shr 32).toInt())
                    val mapDrawable = (navigator as N.W_2).d()
                    val mapBitmap: t0.d_2 = mapDrawable?.a?.let {
                        it.c(mapState)
                    } ?: t0.d_2(0f, 0f, 0f, 0f)
                    val pinSizePx = (drawScope.Z(N.i0_2.a))
                    val pinHeightPx = pinSizePx / 2
                    val offset = android.support.v4.media.session.b_2.t(
                        android.support.v4.media.session.b_2.w(
                            mapBitmap.a + pinHeightPx, t0.f_2.d(drawScope.w.f()) - pinHeightPx
                        ), pinHeightPx
                    )
                    val pinX = Ed.h_2.g(offset, mapBitmap.b)
                    val pinY = Ed.h_2.g(offset, mapBitmap.d)
                    // The float read from trapTab is passed to the draw call along with the pin
                    // size and the computed position.
                    w0.d_2.X(drawScope, extra as u0.o_2, pinX, pinY, pinSizePx, filePath, 432)
                }
                return completed
            }
            2 -> {
                val b = p1 as P.A_2
                val externalTrap = (items as P.f_2).a
                b.h = trapTab as b1.z_2
                b.i_2 = state as b1.m_2
                b.c = navigator as (Any?) -> Any?
                b.d = extra as (Any?) -> Any?
                b.e = externalTrap?.O
                b.f = externalTrap?.P
                b.g = externalTrap?.let {
                    M0.g_2.i(it, o0_2.q) as X0_2
                }
                return completed
            }
            3 -> {
                val r = p1 as G.j_2
                // The trap list is read once here, so traps added later appear only when this case
                // runs again.
                val trap = (trapTab as ConnectedTrap).traps.items()
                val count = trap.size
                val g = G.g_2(null, K0.X_2(4, trap),
            i0.a_2(
            true,
            -1091073711,
            MapScreenLambda(trap, this.target as ConnectedTrap, items as TrapListActions, state as Context?, navigator as app.lambdas2.Y_2?, extra as app.lambdas2.Y_2?)
)            )
            r.a.b(count, g)
                return completed
            }
            4 -> {
                val stepIndex = (p1 as Number).toInt()
                val scope = A0_2.a
                (items as app.lambdas2.Y_2).setValue((items.getValue() as Boolean).not())
                val config = X.d0_2(state as G.C_2, stepIndex, navigator as ra.e_2, extra as Y.w_2, null)
                Fb.D_2.y(trapTab as Fb.A_2, null, null, config, 3)
                return completed
            }
            5 -> {
                val navBackStackEntry = extra as app.lambdas2.Y_2
                val mutableContentBoxState = Qc.c_2(navBackStackEntry, 29)
                val text = (items as e.j_2)
                    .c(state as String, navigator as Zc.n_2?, mutableContentBoxState)
                (this.target as f.a_2).a = text
                // trapTab is the same object as target, so I.x_2 wraps the object that just
                // received the text.
                return I.x_2(trapTab as f.a_2, 8)
            }
            6 -> {
                val layout = trapTab as l1.r_2
                // The layout adds itself to its own N container, using O as parameters, before k
                // configures it.
                layout.N.addView(layout, layout.O)
                layout.k(items as (() -> Unit)?, state as l1.v_2, navigator as String, extra as h1.k_2)
                return I.x_2(layout, 12)
            }
            else -> {
                val o = p1 as B3.O_2
                val nav2 = navigator as B3.Q_2
                // Registers nineteen routes on p1, all bound to nav2; many of these names are
                // navigate targets in SetupActionLambda, so renaming a route means changing it in
                // both places.
                Zc.g_2.l(o, "install-stand", null, i0.a_2(true, -283260533, StepScreenLambda(nav2, 4)), 254)
                Zc.g_2.l(o, "install-mount", null, i0.a_2(true, -497523404, StepScreenLambda(nav2, 5)), 254)
                Zc.g_2.l(o, "attach-trap", null, i0.a_2(true, -253986541, StepScreenLambda(nav2, 6)), 254)
                Zc.g_2.l(o, "install-box", null, i0.a_2(true, -10449678, StepScreenLambda(nav2, 7)), 254)
                Zc.g_2.l(o, "remove-battery-tab", null, i0.a_2(true, 233087185, StepScreenLambda(nav2, 8)), 254)
                Zc.g_2.l(o, "install-battery", null, i0.a_2(true, 476624048, StepScreenLambda(nav2, 9)), 254)
                // activate-smart-cap is the only route here that takes the scope from state.
                Zc.g_2.l(o, "activate-smart-cap", null, i0.a_2(true, 720160911, ActivateSmartCapScreenLambda((this.target as AddTrapSession),(
            items as AddTrapViewModel2),
            state as Kb.c_2,
            nav2)), 254)
                Zc.g_2.l(o, "activate-success", null, i0.a_2(true, 963697774, StepScreenLambda(nav2, 10)), 254)
                Zc.g_2.l(o, "activate-paste-pump", null, i0.a_2(true, 1207234637, SessionScreenLambda(
            target as AddTrapSession,
            nav2,2
        )
    ), 254)
                Zc.g_2.l(o, "install-paste-pump", null, i0.a_2(true, 1450771500, StepScreenLambda(nav2, 1)), 254)
                Zc.g_2.l(o, "install-lure-basket", null, i0.a_2(true, 1035785920, StepScreenLambda(nav2, 2)), 254)
                Zc.g_2.l(o, "install-smart-cap", null, i0.a_2(true, 1279322783, SessionScreenLambda(
            target as AddTrapSession,
            nav2,
            0
        )
    ), 254)
                Zc.g_2.l(o, "install-co2", null, i0.a_2(true, 1522859646, SessionScreenLambda(
            target as AddTrapSession,
            nav2,1
        )
    ), 254)
                Zc.g_2.l(o, "install-co2-box2", null, i0.a_2(true, 1766396509, StepScreenLambda(nav2, 3)), 254)
                Zc.g_2.l(o, "test-fire-intro", null, i0.a_2(true, 2009933372, ViewModelScreenLambda(
            items as AddTrapViewModel2,
            nav2, 0
        )
    ), 254)
                Zc.g_2.l(o, "test-fire", null, i0.a_2(true, -2041497061, SessionViewModelScreenLambda(
            target as AddTrapSession,
            items as AddTrapViewModel2,
            (nav2),

            0
        )
    ), 254)
                Zc.g_2.l(o, "set-trap-name", null, i0.a_2(true, -1797960198, SessionViewModelScreenLambda(
            target as AddTrapSession,
            items as AddTrapViewModel2,
            nav2,
            1
        )
    ), 254)
                Zc.g_2.l(o, "set-trap-location", null, i0.a_2(true, -1554423335, ViewModelScreenLambda(
            items as AddTrapViewModel2,nav2,
            1)), 254)
                // completed receives extra as its finish callback, which the secondary constructor
                // fills from onFinish.
                Zc.g_2.l(o, "completed", null, i0.a_2(true, -1310886472, CompletedScreenLambda(
            items as AddTrapViewModel2,extra as () -> Unit,
            0)), 254)
                return completed
            }
        }
    }
}
