/*
 * Implements one function type whose body is chosen by `$id`. Each branch casts the argument and
 * the two captured values to the types it needs, then either acts on them and returns Unit or
 * returns a computed value: a back-stack entry, a list of pairs, a Boolean, or a new D3.p_2 or
 * N0.y0_2 object. The class holds no state of its own between calls; any state lives in the
 * captured objects. A captured value of the wrong type fails at the `as` cast with
 * ClassCastException. Any id outside 0 to 28 runs the final branch.
 */
package app.lambdas

import C.i1_2
import N0.X0_2
import app.lambdas2.V0_2
import android.content.Context
import android.view.MotionEvent
import android.view.View
import app.databinding.DeleteAccountConfirmationBinding
import app.databinding.EditNewTrapLocationBinding
import app.databinding.EditTrapLocationBinding
import app.databinding.LoginFragmentBinding
import app.databinding.SignUpFormBinding
import java.lang.ref.WeakReference
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import nz.torneren.ui.deleteaccount.DeleteAccountConfirmationFragment
import nz.torneren.ui.edittrap.EditNewTrapLocationFragment
import nz.torneren.ui.edittrap.EditTrapLocationFragment
import nz.torneren.ui.login.LoginFragment
import nz.torneren.ui.passwordreset.PasswordResetFragment

/**
 * Shared lambda body; [`$id`] selects which body runs with the two captured values.
 */
class SwitchLambda(val `$id`: Int, val captured: Any?, val other: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (`$id`) {
            // Branches 0 and 1 differ only in the second argument to h0: branch 0 passes the `a`
            // field of captured, and branch 1 passes captured itself. Both call scope.b() before
            // h0, with the same fixed 0f, null and 60.
            0 -> {
                val scope = arg as M0.I_2
                scope.b()
                w0.d_2.h0(scope, (captured as u0.E_2).a, other as u0.o_2, 0f, null, 60)
                return Unit
            }
            1 -> {
                val scope = arg as M0.I_2
                scope.b()
                w0.d_2.h0(scope, captured as u0.I_2, other as u0.o_2, 0f, null, 60)
                return Unit
            }
            // Forwards other to captured's b method and ignores the argument it was invoked with.
            2 -> {
                (captured as E.k_2).b(other as E.j_2)
                return Unit
            }
            // Every field of the new anim is first set to -1, then only a and b are changed to 0.
            // The options therefore end up as g = 0, h = 0, i = -1 and j = -1.
            3 -> {
                val builder = arg as B3.V_2
                val anim = B3.d_2()
                anim.a = -1
                anim.b = -1
                anim.c = -1
                anim.d = -1
                anim.a = 0
                anim.b = 0
                val enterAnim = anim.a
                val options = builder.a
                options.g = enterAnim
                options.h = anim.b
                options.i = anim.c
                options.j = anim.d
                val destination = captured as B3.K_2
                // Only a B3.N_2 destination is walked; any other destination leaves the builder
                // with just the four option values set above.
                if (destination is B3.N_2) {
                    val iterator = Zc.g_2.v(destination).iterator()
                    // Pops up to the graph start only when no destination in the hierarchy
                    // matches the parent of the controller's current destination.
                    while (true) {
                        val hasNext = iterator.hasNext()
                        val controller = other as B3.Q_2
                        if (!hasNext) {
                            builder.d = Zc.k_2.t(controller.j()).H
                            builder.f = false
                            val popUpTo = B3.h0_2()
                            // Only popUpTo.b is set here, so builder.g receives true while
                            // builder.f takes whatever default popUpTo.a holds, overwriting the
                            // false written just before.
                            popUpTo.b = true
                            builder.f = popUpTo.a
                            builder.g = popUpTo.b
                            break
                        }
                        val entry = iterator.next() as B3.K_2
                        val current = controller.h()
                        if (entry == current?.x) {
                            break
                        }
                    }
                }
                return Unit
            }
            // Returns null when the entry's x is not a B3.K_2 or the navigator returns null. It
            // returns the same entry when the navigator keeps the destination. When the navigator
            // returns a different destination, it builds a new entry for that destination.
            4 -> {
                val entry = arg as B3.n_2
                val destination = entry.x as? B3.K_2
                if (destination != null) {
                    val args = entry.b()
                    val navOptions = other as B3.U
                    val navigator = captured as B3.f0_2
                    val navigated = navigator.c(destination, args, navOptions)
                    if (navigated != null) {
                        if (navigated == destination) {
                            return entry
                        } else {
                            val state = navigator.b()
                            // entry.b() is read again here rather than reusing args, and the
                            // result goes through the new destination's f before the new entry is
                            // built from the controller's fields.
                            val newArgs = navigated.f(entry.b())
                            val controller = state.h
                            return S5.e_2.h(controller.a_3, navigated, newArgs, controller.k(), controller.p)
                        }
                    }
                }
                return null
            }
            // Only an fd.e_2 argument shows the message; any other argument is ignored, and the
            // branch returns Unit in both cases.
            5 -> {
                if (arg is fd.e_2) {
                    // Throws if the snackbar helper has not been initialised.
                    (captured as DeleteAccountConfirmationFragment).snackbarHelper
                    d7.b_2.y(other as DeleteAccountConfirmationBinding, 2132017437)
                }
                return Unit
            }
            // Reads captured's x, casts it to c0.d_2 and calls its o method with other; the
            // argument is not used.
            6 -> {
                ((captured as n4.e_2).x as c0.d_2).o(other as C.h_2)
                return Unit
            }
            7 -> {
                val change = arg as G0.r_2
                val tracker = captured as H0.d_2
                // The change is passed to the tracker before the limit is read, so the velocities
                // below include this change.
                android.support.v4.media.session.b_2.n(tracker, change)
                val velocityKey = N0.o0_2.q
                val node = other as C.P_2
                val maximumVelocity = (M0.g_2.i(node, velocityKey) as X0_2).e()
                val velocityLimit = Ed.h_2.m(maximumVelocity, maximumVelocity)
                // The check requires both components of the limit to be strictly positive; a zero
                // or negative value on either axis sends the message with the formatted limit to
                // f4.v_2.Q.
                if (!(h1.o_2.b(velocityLimit) > 0f) || !(h1.o_2.c(velocityLimit) > 0f)) {
                    f4.v_2.Q("maximumVelocity should be a positive value. You specified=" + h1.o_2.g(velocityLimit))
                }
                val limitX = h1.o_2.b(velocityLimit)
                val horizontal = tracker.a
                val velocityX = horizontal.b(limitX)
                val limitY = h1.o_2.c(velocityLimit)
                val vertical = tracker.b
                val velocity = Ed.h_2.m(velocityX, vertical.b(limitY))
                // After the velocity is read, each axis has b0 called on its array, and its count
                // c is set to 0, as is the tracker's c. The next gesture therefore starts from an
                // empty tracker.
                Y9.j_2.b0(null, horizontal.e as Array<H0.a_2?>)
                horizontal.c = 0
                Y9.j_2.b0(null, vertical.e as Array<H0.a_2?>)
                vertical.c = 0
                tracker.c = 0L
                val channel = node.T
                if (channel != null) {
                    // NaN components are replaced with zero one axis at a time. For example, a
                    // velocity of (NaN, 3.5) is sent as (0, 3.5). Nothing is sent when node.T is
                    // null.
                    val sanitized = Ed.h_2.m(
                        if (h1.o_2.b(velocity).isNaN()) 0.0f else h1.o_2.b(velocity),
                        if (!h1.o_2.c(velocity).isNaN()) h1.o_2.c(velocity) else 0.0f
                    )
                    channel.n(C.v_2(sanitized))
                }
                return Unit
            }
            8 -> {
                val delta = (arg as C.t_2).a
                val node = other as C.W_2
                // The factor passed to t0.c_2.i is -1 when node.c0 is set and 1 otherwise. The
                // vertical orientation then reads the result through e, and any other orientation
                // reads it through d.
                val scaled = t0.c_2.i(if (node.c0) -1f else 1f, delta)
                val orientation = node.Y
                val amount = if (orientation == C.a0_2.Vertical) t0.c_2.e(scaled) else t0.c_2.d(scaled)
                (captured as Y.r_2).a(amount)
                return Unit
            }
            9 -> {
                val delta = (arg as C.t_2).a
                // The third argument to t0.c_2.a is 1 for a horizontal node and 2 for any other
                // orientation.
                val scrollDelta = if ((other as C.G0_2).d == C.a0_2.Horizontal) {
                    t0.c_2.a(delta, 0.0f, 1)
                } else {
                    t0.c_2.a(delta, 0.0f, 2)
                }
                val state = (captured as C.D0_2).a
                // state.g is set to 1 before either path runs, so both the dispatcher call and
                // C.G0_2.a see it.
                state.g = 1
                val dispatcher = state.b
                // The dispatcher is used only when it exists and state.a reports d() or c().
                // Otherwise, the delta goes straight to C.G0_2.a with state.h.
                if (dispatcher != null && (state.a.d() || state.a.c())) {
                    dispatcher.f(scrollDelta, state.g, state.j)
                } else {
                    C.G0_2.a(state, state.h, scrollDelta, 1)
                }
                return Unit
            }
            // The numeric argument is converted but its value is unused. It must still be a
            // Number, or the cast throws.
            10 -> {
                (arg as Number).toLong()
                val holder = captured as i1_2
                val pending = holder.e
                // The holder is zeroed before the callback runs, so each stored amount is handed
                // on once. For example, a pending 2.5 is passed to the callback and the holder is
                // left at 0.
                holder.e = 0.0f
                (other as (Float) -> Any?).invoke(pending)
                return Unit
            }
            // Calls D on the captured B3.Q_2 with other, and always returns D3.y_2(0).
            11 -> {
                (captured as B3.Q_2).D(other as androidx.lifecycle.G_2)
                return D3.y_2(0)
            }
            12 -> {
                val state = captured as V0_2
                // Builds a D3.p_2 tagged 1 from the two captured values without touching the
                // argument. Branches 15, 18, 25, 26 and 27 build the same type with tags 2 to 6.
                val target = other as D3.i
                return D3.p_2(1, state, target)
            }
            13 -> {
                if (arg is fd.i) {
                    // Throws if the snackbar has not been initialised.
                    (captured as EditNewTrapLocationFragment).snackbar
                    d7.b_2.y(other as EditNewTrapLocationBinding, 2132017586)
                }
                return Unit
            }
            14 -> {
                if (arg is fd.i) {
                    // Throws if the snackbar has not been initialised.
                    (captured as EditTrapLocationFragment).snackbar
                    d7.b_2.y(other as EditTrapLocationBinding, 2132017586)
                }
                return Unit
            }
            15 -> {
                // Field u counts callers of this branch. Only the first caller, when u is 0,
                // installs the listener, and every call increments u. For example, three calls
                // install once and leave u at 3.
                val insetsHolder = captured as F.A0_2
                val count = insetsHolder.u
                val view = other as View
                if (count == 0) {
                    val listener = insetsHolder.v
                    K1.H_2.u(view, listener)
                    // Insets are requested at once only for an attached view; a detached view
                    // relies on the attach-state listener added next.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    K1.S_2.l(view, listener)
                }
                insetsHolder.u++
                return D3.p_2(2, insetsHolder, view)
            }
            16 -> {
                // The filter's b must be set before any event arrives, or both paths throw
                // UninitializedPropertyAccessException.
                val event = arg as MotionEvent
                val actionMasked = event.actionMasked
                val filter = other as G0.w_2
                // For masked action 0, the handler's Boolean result is stored in captured's x as 2
                // when true and 3 when false. For every other action, the handler runs and its
                // result is dropped.
                if (actionMasked == 0) {
                    val onTouchEvent = filter.b
                        ?: throw UninitializedPropertyAccessException("lateinit property onTouchEvent has not been initialized")
                    val state = if (onTouchEvent.invoke(event) as Boolean) 2 else 3
                    (captured as A2.r_2).x = state
                } else {
                    val onTouchEvent = filter.b
                        ?: throw UninitializedPropertyAccessException("lateinit property onTouchEvent has not been initialized")
                    onTouchEvent.invoke(event)
                }
                return Unit
            }
            17 -> {
                // Returns one pair per span of the line, numbered from the line's starting index
                // b. Each pair holds the constraints built from the running offset and that span's
                // width. For example, spans [1, 2] from index 5 give (5, a(0, 1)) and (6, a(1,
                // 2)).
                val lineIndex = (arg as Number).toInt()
                val line = (captured as F3.a_2).y(lineIndex)
                val spans = line.a
                val result = ArrayList<Pair<Int, h1.a_2>>(spans.size)
                val count = spans.size
                var itemIndex = line.b
                var offset = 0
                for (i in 0 until count) {
                    val span = (spans[i] as H.b_2).a.toInt()
                    val constraints = (other as H.l).a(offset, span)
                    result.add(Pair(itemIndex, h1.a_2(constraints)))
                    itemIndex++
                    offset += span
                }
                return result
            }
            18 -> {
                val state = captured as I.W_2
                val key = other
                // The key is removed from state.c before the returned D3.p_2, tagged 3, is built
                // around the same state and key.
                state.c.remove(key)
                return D3.p_2(3, state, key)
            }
            19 -> {
                // A null argument completes the future with other's k() value; a
                // CancellationException cancels it; any other Throwable completes it with that
                // error. Each path sets d to true first. Each path clears a, b and c only when the
                // future exists and its call returns true.
                val error = arg as Throwable?
                val completer = captured as m1.i
                if (error != null) {
                    if (error is CancellationException) {
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.x.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.x.j(error)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    // other's k() is read only on this path, never when an error is present.
                    val value = (other as Fb.G_2).k()
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.x.i(value)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
                return Unit
            }
            // Only an fd.e_2 argument shows a message. An HTTP-type cause for which Zb.E_2.n is
            // true picks the first text, an UnknownHostException cause picks the second, and any
            // other cause picks the third.
            20 -> {
                if (arg is fd.e_2) {
                    val cause = arg.b
                    val isHttpError = cause is Gd.n_2
                    val binding = other as LoginFragmentBinding
                    val fragment = captured as LoginFragment
                    if (isHttpError && Zb.E_2.n(cause as Gd.n_2)) {
                        // Throws if the snackbar has not been initialised.
                        fragment.snackbar
                        d7.b_2.y(binding, 2132017986)
                    } else if (arg.b is UnknownHostException) {
                        // Reads the snackbar property the same way as the first case.
                        fragment.snackbar
                        d7.b_2.y(binding, 2132017987)
                    } else {
                        fragment.snackbar
                        d7.b_2.y(binding, 2132017994)
                    }
                }
                return Unit
            }
            21 -> {
                // Only an fd.e_2 argument shows the message; any other argument is ignored.
                if (arg is fd.e_2) {
                    // Throws if the snackbar has not been initialised.
                    (captured as PasswordResetFragment).snackbar
                    d7.b_2.y(other as SignUpFormBinding, 2132017849)
                }
                return Unit
            }
            22 -> {
                val value = arg as b1.z_2
                // The callback runs only when the new value is not equal to the captured one, so
                // repeating the same value does nothing.
                if ((captured as b1.z_2) != value) {
                    (other as (b1.z_2) -> Any?).invoke(value)
                }
                return Unit
            }
            23 -> {
                val event = (arg as E0.b_2).a
                var handled = false
                // Returns true only when all three checks pass in order: captured's a() is
                // Selection, the key code is 4, and the test on the event passes. In that case,
                // other's g is first called with null.
                if ((captured as N.W_2).a() == N.K_2.Selection && event.keyCode == 4 && c5.e_2.p(E0.c_2.w(event), 1)) {
                    (other as R.M_2).g(null)
                    handled = true
                }
                return handled
            }
            24 -> {
                val event = (arg as E0.b_2).a
                val device = event.device
                // All device checks must pass before any key is examined. Otherwise the branch
                // returns false.
                if (device != null && device.supportsSource(513) && !device.isVirtual && c5.e_2.p(E0.c_2.w(event), 2) && event.source != 257) {
                    val isUp = N.T.i(19, event)
                    val focusManager = captured as s0.g_2
                    // Codes 19, 20, 21 and 22 return captured's d result for 5, 6, 3 and 4, in
                    // that order. Code 23 calls b on the keyboard controller when there is one and
                    // returns true either way.
                    when {
                        isUp -> {
                            return (focusManager as androidx.compose.ui.focus.b_2).d(5)
                        }
                        N.T.i(20, event) -> {
                            return (focusManager as androidx.compose.ui.focus.b_2).d(6)
                        }
                        N.T.i(21, event) -> {
                            return (focusManager as androidx.compose.ui.focus.b_2).d(3)
                        }
                        N.T.i(22, event) -> {
                            return (focusManager as androidx.compose.ui.focus.b_2).d(4)
                        }
                        N.T.i(23, event) -> {
                            val keyboardController = (other as N.W_2).c
                            if (keyboardController != null) {
                                (keyboardController as N0.p0_2).b()
                            }
                            return true
                        }
                    }
                }
                return false
            }
            25 -> {
                val state = captured as app.lambdas2.Y_2
                val target = other as E.k_2
                return D3.p_2(4, state, target)
            }
            26 -> {
                // The callbacks are registered on the application context, but the returned
                // D3.p_2, tagged 5, keeps the context that was captured.
                val context = captured as Context
                val applicationContext = context.applicationContext
                val callbacks = other as N0.S_2
                applicationContext.registerComponentCallbacks(callbacks)
                return D3.p_2(5, context, callbacks)
            }
            27 -> {
                // Same as branch 26 with a N0.T callbacks object, and the result is tagged 6.
                val context = captured as Context
                val applicationContext = context.applicationContext
                val callbacks = other as N0.T
                applicationContext.registerComponentCallbacks(callbacks)
                return D3.p_2(6, context, callbacks)
            }
            28 -> {
                val owner = other as N0.W_2
                // Wraps other in N.w_2 with 1, then builds a new N0.y0_2 from the captured service
                // and that wrapper.
                val factory = N.w_2(owner, 1)
                val service = captured as P.A_2
                return N0.y0_2(service, factory)
            }
            else -> {
                val session = captured as N0.y0_2
                // The whole walk runs while holding session.c, so e, the connection list and its
                // clearing change together. The do-while runs only when size is above zero, so
                // index 0 exists.
                synchronized(session.c) {
                    session.e = true
                    val connections = session.d
                    val size = connections.y
                    if (size > 0) {
                        val content = connections.w
                        var i = 0
                        do {
                            // Entries whose referent is gone are skipped. A live connection with a
                            // non-null b is passed to a(), and its b is then set to null, so it is
                            // not handled twice.
                            val connection = (content[i] as WeakReference<*>).get() as b1.p_2?
                            if (connection != null) {
                                val inputConnection = connection.b
                                if (inputConnection != null) {
                                    connection.a(inputConnection)
                                    connection.b = null
                                }
                            }
                        } while (++i < size)
                    }
                    // The list is passed to h after the walk, still inside the lock; other's
                    // x.a.d() runs only after the lock is released.
                    session.d.h()
                }
                (other as N0.W_2).x.a.d()
                return Unit
            }
        }
    }
}
