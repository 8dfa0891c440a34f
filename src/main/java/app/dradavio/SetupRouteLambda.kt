/*
 * Packs many unrelated one-argument callbacks into one class. The constructor stores four untyped
 * slots plus caseId, and invoke casts those slots and its argument to the types the selected case
 * expects. The cases cover handing a back-stack entry to a controller, reacting to a float delta,
 * building objects from the slots, registering a Sentry navigation listener, running attempts
 * until one succeeds, registering add-trap routes and stepping time-based animations. Because
 * every slot is Any?, a wrong argument order at construction still compiles but fails later with
 * ClassCastException inside invoke.
 */
package app.dradavio

import app.lambdas2.V0_2
import android.os.Bundle
import app.addtrap.AddTrapSession
import app.addtrap.AddTrapViewModel2
import app.addtrap.CompletedScreenLambda
import app.addtrap.SessionViewModelScreenLambda
import app.addtrap.ViewModelScreenLambda
import app.setupsteps.StepScreenLambda
import io.sentry.android.navigation.SentryNavigationListener
import kotlin.jvm.internal.Ref

class SetupRouteLambda(val context: Any?, val caseData: Any?, val navigator: Any?, val extra: Any?, val caseId: Int): Function1<Any?, Any?> {

    /**
     * Swaps the first two arguments, so the controller lands in caseData, where cases 0, 4 and 6
     * read it.
     */
    constructor(navController: B3.Q_2, context: Any?, navigator: Any?, extra: Any?, caseId: Int) :
        this(context, navController, navigator, extra, caseId)

    /**
     * Fixes caseId at 7 and puts each argument in the slot case 7 reads: the finished flag in
     * context, the animatable in caseData, state in navigator and the optional callback in extra.
     */
    constructor(animatable: z.c_2, state: z.l, callback: ((Any?) -> Any?)?, finished: Ref.BooleanRef) :
        this(finished, animatable, state, callback, 7)

    override public operator fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                // The shared flag is set before the entry is handed on, so it stays true even if
                // the call below throws.
                val navState = p1 as B3.n_2
                (this.context as Ref.BooleanRef).element = true
                (caseData as B3.Q_2).a(navigator as B3.K_2, extra as Bundle?, navState, emptyList<B3.n_2>())
                return Unit
            }
            1 -> {
                // context keeps the value seen on the previous call and navigator receives the
                // derived value, so both FloatRefs must live across calls.
                val content = p1 as z.j_2
                (content.e.getValue() as Number).toFloat().let { floatVal ->
                    val offsetDelta = floatVal - (context as Ref.FloatRef).element
                    (caseData as C.g0_2).a(offsetDelta).let { effectiveDelta ->
                        (context as Ref.FloatRef).element = (content.e.getValue() as Number).toFloat()
                        (content.a.b.invoke(content.f) as Number).toFloat().let { newValue ->
                            (navigator as Ref.FloatRef).element = newValue
                            // The consumer may use less than the full delta. Example: previous 10
                            // and current 15 give a delta of 5. If caseData.a returns 4.2, the gap
                            // of 0.8 triggers content.a(), while 4.6 would not.
                            if (Math.abs(offsetDelta - effectiveDelta) > 0.5f) {
                                content.a()
                            }
                            extra as C.n_2
                        }
                    }
                }
                    return Unit
            }
            2 -> {
                // The new value is stored on the context object before I.x_2 is built from that
                // same object.
                val visibilityFlow = n4.s_2((caseData as I.z_2), (navigator as K0.e0_2), (extra as I.b_2), 15)
                    (this.context as I.M_2).d = visibilityFlow
                    return I.x_2((this.context as I.M_2), 1)
            }
            3 -> {
                val context = this.context as N.W_2
                // When context.b() is false nothing is set up, but a new N.m_2() is still
                // returned.
                if (context.b()) {
                    val touch = kotlin.jvm.internal.x_2(0)
                    val dpToPx = context.d
                    val targetRect = context.t
                    val composed = C.i(dpToPx, targetRect, touch, 8)
                    val initBubble = (caseData as b1.A_2)
                    val inputSession = initBubble.a
                    inputSession.f((navigator as b1.z_2), (extra as b1.m_2), composed,  context.u)
                    val boxCurrentBounds = b1.D_2(initBubble, inputSession)
                    // One D_2 instance is published to initBubble.b, touch.w and context.e, so all
                    // three refer to the same object.
                    initBubble.b.set(boxCurrentBounds)
                    touch.w = boxCurrentBounds
                    context.e = boxCurrentBounds
                }
                return N.m_2()
            }
            4 -> {
                // Both flags are read from their state holders when this runs, not when the lambda
                // was built.
                val sentryListener = SentryNavigationListener((navigator as V0_2).getValue() as Boolean, (extra as V0_2).getValue() as Boolean)
                val js = androidx.lifecycle.k_2((caseData as B3.Q_2), sentryListener)
                (this.context as androidx.lifecycle.z_2).a(js)
                return D3.p_2(7,js,this.context)
            }
            5 -> {
                val i = p1 as callbacks.J_2
                val elements = this.context
                // Each element gets its own attempt, but attempts are invoked only until one
                // returns true. After that i.a stays true and later attempts are built but not
                // run. Example: with three elements where the second returns true, the third is
                // never invoked; if i.a is already true on entry, none run.
                for (element in elements as List<ub.e_2>) {
                    val attemptResult = Hc.e_2(caseData as callbacks.L_2, navigator as sb.b_2, element, extra as ub.e_2, 9)
                    if (!i.a) {
                        i.a = attemptResult.invoke() as kotlin.Boolean
                    }
                }
                return Unit
            }
            6 -> {
                val nav = caseData as B3.Q_2
                // Registers thirteen routes on the builder p1, each with content wrapped by i0.a_2
                // and bound to the same controller; navigate calls must use these exact names.
                Zc.g_2.l(p1 as B3.O_2, "start", null, i0.a_2(true, -1511021237, StepScreenLambda(nav, 12)), 254)
                Zc.g_2.l(p1, "install-pellet-0", null, i0.a_2(true, -1725284108, StepScreenLambda(nav, 13)), 254)
                Zc.g_2.l(p1, "install-pellet-1", null, i0.a_2(true, -1481747245, StepScreenLambda(nav, 14)), 254)
                Zc.g_2.l(p1, "install-pellet-2", null, i0.a_2(true, -1238210382, StepScreenLambda(nav, 15)), 254)
                Zc.g_2.l(p1, "install-pellet-3", null, i0.a_2(true, -994673519, ViewModelScreenLambda((this.context as AddTrapViewModel2), nav, 3)), 254)
                Zc.g_2.l(p1, "pairing", null, i0.a_2(true, -751136656, ViewModelScreenLambda((this.context as AddTrapViewModel2), nav, 4)), 254)
                // activate and trap-name also need the AddTrapSession held in navigator, so that
                // slot must be filled when this case is used.
                Zc.g_2.l(p1, "activate", null, i0.a_2(true, -507599793, SessionViewModelScreenLambda((navigator as AddTrapSession), (this.context as AddTrapViewModel2), nav, 3)), 254)
                Zc.g_2.l(p1, "activated", null, i0.a_2(true, -264062930, StepScreenLambda(nav, 16)), 254)
                Zc.g_2.l(p1, "test-fire", null, i0.a_2(true, -20526067, ViewModelScreenLambda((this.context as AddTrapViewModel2), nav, 5)), 254)
                Zc.g_2.l(p1, "trap-name", null, i0.a_2(true, 223010796, SessionViewModelScreenLambda((navigator as AddTrapSession), (this.context as AddTrapViewModel2), nav, 2)), 254)
                Zc.g_2.l(p1, "place-trap", null, i0.a_2(true, -191974784, StepScreenLambda(nav, 11)), 254)
                Zc.g_2.l(p1, "set-location", null, i0.a_2(true, 51562079, ViewModelScreenLambda((this.context as AddTrapViewModel2), nav, 2)), 254)
                // extra must be a () -> Unit, because success receives it as its completion
                // callback and the cast throws otherwise.
                Zc.g_2.l(p1, "success", null, i0.a_2(true, 295098942, CompletedScreenLambda((this.context as AddTrapViewModel2), (extra as () -> Unit), 1)), 254)
                return Unit
            }
            7 -> {
                val box = p1 as z.j_2
                // z.d_2.s runs before the diff is computed, so any state it changes is visible to
                // z.c_2.a.
                z.d_2.s(box, (caseData as z.c_2).c)
                val diff = z.c_2.a((caseData as z.c_2), box.e.getValue())
                // When the computed value differs from the box's current one, both state holders
                // are updated before the callback runs, then box.a() is called and the finished
                // flag set. When they are equal, only the callback runs. A null callback is
                // skipped in both branches.
                if (diff != box.e.getValue()) {
                    (caseData as z.c_2).c.x.setValue(diff)
                    (navigator as z.l).x.setValue(diff)
                    ((extra) as ((Any?) -> Any?)?)?.invoke(caseData as z.c_2)
                    box.a()
                    (this.context as Ref.BooleanRef).element = true
                } else ((extra) as ((Any?) -> Any?)?)?.invoke(caseData as z.c_2)
                return Unit
            }
            else -> {
                val frameTime = (p1 as Number).toLong()
                // p1 is the frame time; when the optional state in context holds a value, that
                // value is used as the play time instead.
                val scaledTimeState = (context as app.lambdas2.Y_2).getValue() as V0_2?
                val playTime = if (scaledTimeState != null) (scaledTimeState.getValue() as Number).toLong() else frameTime
                val transition = caseData as z.J_2
                val startTime = transition.c
                val animations = transition.a
                val scope = extra as Fb.A_2
                val durationScale = navigator as Ref.FloatRef
                // restart every animation when the clock starts or the duration scale changes
                if (startTime == Long.MIN_VALUE || durationScale.element != z.d_2.n(scope.z())) {
                    transition.c = frameTime
                    val count = animations.y
                    // The count guard is needed because a do-while body runs at least once and
                    // would index an empty array.
                    if (count > 0) {
                        val entries = animations.w
                        var index = 0
                        do {
                            (entries[index] as z.G_2).G = true
                        } while (++index < count)
                    }
                    durationScale.element = z.d_2.n(scope.z())
                }
                val scale = durationScale.element
                // Instead of dividing by a zero scale, each animation jumps straight to E.c and is
                // flagged to restart.
                if (scale == 0.0f) {
                    val count = animations.y
                    if (count > 0) {
                        val entries = animations.w
                        var index = 0
                        do {
                            val animation = entries[index] as z.G_2
                            animation.z.setValue(animation.E.c)
                            animation.G = true
                        } while (++index < count)
                    }
                } else {
                    // Elapsed time is divided by the scale, so a scale of 2 halves progress:
                    // 1,000,000 after the start becomes 500,000. The float result is truncated to
                    // Long.
                    val playTimeNanos = ((playTime - transition.c) / scale).toLong()
                    val count = animations.y
                    var finished: Boolean
                    if (count > 0) {
                        val entries = animations.w
                        finished = true
                        var index = 0
                        do {
                            val animation = entries[index] as z.G_2
                            // Animations already finished in F are skipped here, but they still
                            // count in the finished check below.
                            if (!animation.F) {
                                animation.I.b.setValue(false)
                                // G marks an animation to restart; its own start H is set to the
                                // current play time, so elapsed begins at 0 on this frame.
                                if (animation.G) {
                                    animation.G = false
                                    animation.H = playTimeNanos
                                }
                                val elapsed = playTimeNanos - animation.H
                                animation.z.setValue(animation.E.f(elapsed))
                                animation.F = animation.E.e(elapsed)
                            }
                            if (!animation.F) {
                                finished = false
                            }
                        } while (++index < count)
                    } else {
                        finished = true
                    }
                    // d is true while any animation is still running; with no animations, finished
                    // stays true and d becomes false.
                    transition.d.setValue(!finished)
                }
                return Unit
            }
        }
    }
}
