/*
 * Runs one of 29 two-argument bodies, chosen by caseId, and casts the captured receiver to
 * whatever type that body needs. The bodies fall into a few groups. Some are pointer and drag
 * handlers. Some are fragment result listeners that push a location read from a Bundle into a view
 * model. Some are composable content bodies that test the changed-flags argument before drawing.
 * Some are observers that scan a changed set. The rest are small helpers for saved state, bitmap
 * frames and sheet anchors. Nothing is stored besides receiver and caseId, and each call casts
 * both untyped arguments on entry, so a mismatched case id or argument type fails with
 * ClassCastException.
 */
package app.ui.compose

import addtrap.AddTrapViewModel
import addtrap.InstructionsWhenMappings
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.analytics.AddTrapPairingWarning
import app.di.ExtensionsKt
import app.dialog.DialogActionLambda
import device.InitialDeviceState
import device.SyncStatus
import indicator.SyncIndicatorWhenMappings
import instructions.InstructionStep
import java.io.File
import java.io.OutputStream
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import model.MountType
import model.ProductType
import model.TrapItem
import nz.torneren.HomeActivity
import nz.torneren.ui.ads.AdScreenActivity
import nz.torneren.ui.edittrap.EditNewTrapLocationFragment
import nz.torneren.ui.edittrap.EditTrapFragment
import nz.torneren.ui.edittrap.EditTrapLocationFragment
import screens.ScreensKt
import sync.SyncState
import theme.AppColors
import theme.AppTypography

/** Two-argument lambda group: [caseId] selects the body, [receiver] holds the captured value. */
class DispatchLambda(
    val receiver: Any?,
    val caseId: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    /**
     * Each branch returns its own result: Unit for bodies run only for their effects, and a
     * computed value for cases 2, 6, 13, 15, 22, 24 and the final else branch.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (caseId) {
            0 -> {
                // Only the c field of the first argument is forwarded. It is wrapped in a new
                // t0.c_2 and handed to the captured one-argument function; the second argument's a
                // field is read but not passed on.
                val p0 = o1 as G0.r_2
                val p1 = (o2 as t0.c_2).a
                (receiver as (t0.c_2) -> Any?).invoke(t0.c_2(p0.c))
                return Unit
            }
            1 -> {
                val p0 = o1 as G0.r_2
                val p1 = (o2 as t0.c_2).a
                val vm = receiver as C.P_2
                // Q tests the first argument; when it returns false the event is ignored and Unit
                // is returned.
                val inside = vm.Q.invoke(p0) as Boolean
                if (inside) {
                    // V is set before the launch, so later events skip this block while V stays
                    // true. T is created only when still null, with Int.MAX_VALUE as its first
                    // argument.
                    if (!vm.V) {
                        if (vm.T == null) vm.T = k6.b_2.a(Int.MAX_VALUE, 6, null)
                        vm.V = true
                        Fb.D_2.y(vm.z0(), null, null, C.O_2(vm, null), 3)
                    }
                    // Each component of p1 is multiplied by the sign of the matching component of
                    // p0.c before g combines them. For example, p0.c x = -3 and p1 x = 5 gives 5 *
                    // -1 = -5, so the offset follows the first argument's direction.
                    val km = t0.c_2.g(p0.c, Ed.h_2.g(t0.c_2.d(p1) * Math.signum(t0.c_2.d(p0.c)),
                                              t0.c_2.e(p1) * Math.signum(t0.c_2.e(p0.c))))
                    // The safe call skips sending when T is still null.
                    vm.T?.n(C.u_2(km))
                }
                return Unit
            }
            2 -> {
                val p0 = (o1 as Number).toFloat()
                val p1 = (o2 as Number).toFloat()
                val node = receiver as C.x0_2
                // Launches C.v0_2 with both floats through Fb.D_2.y, then always returns true
                // without waiting for it.
                Fb.D_2.y(
                    node.z0(), null, null,
                    C.v0_2(node, p0, p1, null), 3,
                )
                return true
            }
            3 -> {
                val p0 = o1 as String
                // The string key is not used; the location parsed from the result bundle is pushed
                // into the fragment view model's locationResult through k.
                val p1 = o2 as Bundle
                (receiver as EditNewTrapLocationFragment).viewModel.locationResult.k(ExtensionsKt.locationFromBundle(p1))
                return Unit
            }
            4 -> {
                val p0 = o1 as String
                // Same flow as case 3, applied to EditTrapFragment's view model.
                val p1 = o2 as Bundle
                (receiver as EditTrapFragment).viewModel.locationResult.k(ExtensionsKt.locationFromBundle(p1))
                return Unit
            }
            5 -> {
                val p0 = o1 as String
                // Same flow as case 3, applied to EditTrapLocationFragment's view model.
                val p1 = o2 as Bundle
                (receiver as EditTrapLocationFragment).viewModel
                    .locationResult.k(ExtensionsKt.locationFromBundle(p1))
                return Unit
            }
            6 -> {
                val p0 = (o1 as h1.j_2).a
                val p1 = o2 as h1.k_2
                val model = receiver as n0.d_2
                // Calls the model with 0L plus both unwrapped arguments and wraps the result in
                // h1.h_2.
                return h1.h_2(model.a(0L, p0, p1))
            }
            7 -> {
                val p0 = o1 as C.g0_2
                val p1 = (o2 as Number).toInt()
                val vm = receiver as J.D_2
                // The int argument is mapped through vm.i, and that value, not the raw index, is
                // passed to vm.r.l.
                val v = vm.i(p1)
                vm.r.l(v)
                return Unit
            }
            8 -> {
                val p0 = o1 as a0.o_2
                val p1 = (o2 as Number).toInt()
                // When the low two bits of p1 equal 2 and A() returns true, only P() is called and
                // no factory runs. For example, p1 = 6 gives 6 and 3 = 2, which takes this path.
                if (p1 and 3 == 2 && (p0 as a0.s_2).A()) {
                    p0.P()
                } else {
                    val factories = receiver as List<*>
                    // The list is walked by index over a size read once before the loop.
                    val n = factories.size
                    for (i in 0 until n) {
                        val factory = factories[i] as (Any?, Any?) -> Any?
                        val composer = p0 as a0.s_2
                        // P is read before Z() opens the node and is later compared with K() to
                        // decide whether util.D_2.s must write the hash again.
                        val i1: Int = composer.P
                        val constructor = M0.k_2.c
                        // M() is called when composer.a is not an a0.f_2; the node is still
                        // emitted afterwards.
                        if (composer.a !is a0.f_2) {
                            a0.e_2.M()
                        }
                        composer.Z()
                        // On the O path the node is built with the constructor through m,
                        // otherwise i0() is called instead.
                        if (composer.O) composer.m(constructor) else composer.i0()
                        val setHash = M0.k_2.j
                        if (composer.O || composer.K() != i1) {
                            util.D_2.s(i1, composer, i1, setHash)
                        }
                        // Each factory is invoked with the same composer and 0. The following
                        // r(true) closes the node that Z() opened, so each pass stays paired.
                        factory.invoke(p0, 0)
                        composer.r(true)
                    }
                }
                return Unit
            }
            9 -> {
                val p0 = o1 as u0.q_2
                val p1 = o2 as x0.b_2
                val e0vm = receiver as M0.e0_2
                // When L.W() is true, reads run under the snapshot observer with f_2.z as callback
                // and d0 is cleared. Otherwise d0 is set so the work is recorded as not done.
                if (e0vm.L.W()) {
                    val exec = (M0.J_2.a(e0vm.L) as N0.x_2).getSnapshotObserver()
                    exec.a(e0vm, M0.f_2.z, A.q_2(e0vm, p0, p1, 8))
                    e0vm.d0 = false
                } else {
                    e0vm.d0 = true
                }
                return Unit
            }
            10 -> {
                val p0 = o1 as G0.r_2
                val p1 = (o2 as t0.c_2).a
                val viewModel = receiver as N.f0_2
                // Only the unwrapped second argument reaches d; the first is cast but not used.
                viewModel.d(p1)
                return Unit
            }
            11 -> {
                val p0 = o1 as a0.o_2
                val p1 = (o2 as Number).toInt()
                // Same check as case 8: low two bits equal to 2 plus A() true calls P() and skips
                // the listener.
                if (p1 and 3 == 2 && (p0 as a0.s_2).A()) {
                    p0.P()
                } else {
                    val listener = receiver as N0.a_2
                    // The listener is always invoked with 0 as its flags.
                    listener.a(p0, 0)
                }
                return Unit
            }
            12 -> {
                val p0 = (o1 as Number).toFloat()
                val p1 = (o2 as Number).toFloat()
                val vm = receiver as V.n_2
                // Only the first float is passed to vm.e.l.
                vm.e.l(p0)
                return Unit
            }
            13 -> {
                val p0 = o1 as RectF
                val p1 = o2 as RectF
                // Both rectangles are converted through u0.J_2.I before the container compares
                // them with k, whose result is returned.
                val b1 = u0.J_2.I(p0)
                val b2 = u0.J_2.I(p1)
                val container = receiver as E2.p_2
                return container.k(b1, b2)
            }
            14 -> {
                val p0 = o1 as a0.o_2
                val p1 = (o2 as Number).toInt()
                // Mask 0xb keeps bits 0, 1 and 3. For example, p1 = 2 gives 2, so P() is called
                // when A() is true, while p1 = 10 gives 10 and the icon is drawn.
                if (p1 and 0xb == 2) {
                    val s0 = p0 as a0.s_2
                    if (s0.A()) {
                        s0.P()
                        return Unit
                    }
                }
                val vm = receiver as TrapItem
                // Each branch passes a different constant to V before loading its painter and
                // calls r(false) after, so the typed and fallback paths never share a slot.
                val level = if (vm.trap.getType() != null) {
                    val s1 = p0 as a0.s_2
                    s1.V(-1199055774)
                    // getType() is read a second time here; the non-null assertion depends on it
                    // returning the same value as the check above.
                    val type = vm.trap.getType()!!
                    val painter = Zc.g_2.I(type.iconRes(), s1, 0)
                    s1.r(false)
                    painter
                } else {
                    val s1 = p0 as a0.s_2
                    s1.V(-1198932890)
                    // When the trap has no type, a fixed drawable resource is used instead of the
                    // type's iconRes.
                    val painter = Zc.g_2.I(2131231129, s1, 6)
                    s1.r(false)
                    painter
                }
                // Draws the chosen painter with a null content description.
                X.W0_2.b(level, null, null, 0L, p0, 56, 12)
                return Unit
            }
            15 -> {
                val p0 = (o1 as h1.j_2).a
                // p1 is the Float form of the g component of the second argument; p0 is the first
                // argument's a field.
                val p1 = h1.a_2.g((o2 as h1.a_2).a).toFloat()
                val sheetState = receiver as X.C2_2
                // The anchor builder runs against a fresh Y.z_2, and its map a becomes both the
                // anchor set and the lookup for choosing the target.
                val anchorsBuilder = X.y1_2(p1, p0, sheetState)
                val composerScope = Y.z_2()
                anchorsBuilder.invoke(composerScope)
                val a = composerScope.a
                val standard = Y.L_2(a)
                // The target value depends on the ordinal of the sheet's current value.
                val i = (sheetState.c.h.value as X.D2_2).ordinal
                var value = X.D2_2.Hidden
                // Ordinal 0 keeps Hidden. Ordinals 1 and 2 prefer PartiallyExpanded, then
                // Expanded, then fall back to Hidden. Any other ordinal throws. For example, at
                // ordinal 2 with anchors holding only Hidden and Expanded, the result is Expanded.
                if (i != 0) {
                    if (i == 1 || i == 2) {
                        if (a.containsKey(X.D2_2.PartiallyExpanded)) {
                            value = X.D2_2.PartiallyExpanded
                        } else if (a.containsKey(X.D2_2.Expanded)) {
                            value = X.D2_2.Expanded
                        }
                    } else {
                        throw A7.a_2(0)
                    }
                }
                // Returns X9.l of the built anchors and the chosen value.
                return X9.l(standard, value)
            }
            16 -> {
                val p0 = o1 as a0.o_2
                val p1 = (o2 as Number).toInt()
                if (p1 and 0xb == 2 && (p0 as a0.s_2).A()) {
                    p0.P()
                } else {
                    // The status is read from the ObjectRef's element at call time, so a new
                    // element assigned between calls is picked up.
                    val status = ((receiver as Ref.ObjectRef<*>).element as SyncState).status
                    val mapped = SyncIndicatorWhenMappings.`$SwitchMap$device$SyncStatus`[status.ordinal]
                    val s1 = p0 as a0.s_2
                    // A progress spinner is shown while syncing; the other states show an icon.
                    if (mapped == 1 || (status <= SyncStatus.SyncingGettingStrikes && status >= SyncStatus.Syncing)) {
                        // The range test also sends statuses whose enum order falls from Syncing
                        // to SyncingGettingStrikes here, even when their mapped value is not 1.
                        s1.V(1520522660)
                        X.f2_2.b(
                            androidx.compose.foundation.layout.c_2.m(n0.o_2.b, 16), u0.t_2.b, 2, 0L, 0,
                            s1, 438, 8,
                        )
                        s1.r(false)
                    } else if (mapped == 2) {
                        // Mapped values 2 and 3 draw the same drawable with no content
                        // description; they differ only in the constant passed to V.
                        s1.V(1520531999)
                        val painter = Zc.g_2.I(2131231060, s1, 6)
                        X.W0_2.b(painter, null, null, 0L, s1, 56, 12)
                        s1.r(false)
                    } else if (mapped == 3) {
                        s1.V(1520536127)
                        val painter = Zc.g_2.I(2131231060, s1, 6)
                        X.W0_2.b(painter, null, null, 0L, s1, 56, 12)
                        s1.r(false)
                    } else {
                        // Any other mapped value draws a separate icon with "Error" as its content
                        // description.
                        s1.V(1520539426)
                        val painter = Zc.g_2.I(2131231074, s1, 6)
                        X.W0_2.b(painter, "Error", null, 0L, s1, 56, 12)
                        s1.r(false)
                    }
                }
                return Unit
            }
            17 -> {
                val p0 = o1 as a0.o_2
                val p1 = (o2 as Number).toInt()
                if (p1 and 0xb == 2 && (p0 as a0.s_2).A()) {
                    p0.P()
                } else {
                    val activity = receiver as HomeActivity
                    val deviceManager = activity.deviceManager
                    // The device state is collected with InitialDeviceState as the starting value,
                    // and its current value is read during this composition.
                    val connectionState = a0.e_2.y(
                        deviceManager.deviceState, InitialDeviceState, null, p0, 56, 2,
                    ).value
                    val region = activity.region
                    // HomeScreen receives the region config and the connection state just read.
                    // The three calls that follow run after it, each with null, the composer and
                    // 0.
                    ScreensKt.HomeScreen(null, Zc.a_2.B(activity), region.config, connectionState, p0, 64)
                    E0.c_2.c(null, p0, 0)
                    Ed.h_2.h(null, p0, 0)
                    vd.d_2.c(null, p0, 0)
                }
                return Unit
            }
            18 -> {
                val p0 = o1 as a0.o_2
                val p1 = (o2 as Number).toInt()
                if (p1 and 3 == 2) {
                    val s0 = p0 as a0.s_2
                    if (s0.A()) {
                        s0.P()
                        return Unit
                    }
                }
                throw NullPointerException()
            }
            19 -> {
                val p0 = o1 as Set<*>
                val p1 = o2 as l0.g_2
                val vm = receiver as a0.v0_2
                // All work happens while holding vm.b. When r's value compares at or above Idle,
                // matching scopes are added to vm.g and vm.u() becomes the block's result;
                // otherwise the result is null.
                val result = synchronized(vm.b) {
                    if ((vm.r.value as a0.o0_2).compareTo(a0.o0_2.Idle) >= 0) {
                        val invalidated = vm.g
                        if (p0 is c0.f_2) {
                            val map = p0.w
                            val keys = map.b
                            val ctrl = map.a
                            // lastIdx is the last metadata word index; an array of fewer than two
                            // words gives a negative value and skips the walk.
                            val lastIdx = ctrl.size - 2
                            if (lastIdx >= 0) {
                                var idx = 0
                                // Walk the occupied slots of the scatter set's metadata words.
                                while (true) {
                                    var ctrlWord = ctrl[idx]
                                    // Words that fail this mask test have no slot to visit and are
                                    // skipped.
                                    if (((ctrlWord.inv() shl 7) and ctrlWord and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // For idx below lastIdx the shifted value is 0, giving 8
                                        // slots; at idx == lastIdx it is 1, giving 7. For example,
                                        // with lastIdx = 2, words 0 and 1 scan 8 slots and word 2
                                        // scans 7.
                                        val bitCount = 8 - ((idx - lastIdx).inv() ushr 31)
                                        for (bit in 0 until bitCount) {
                                            // A slot counts only when its low byte is below 128,
                                            // that is, when the byte's top bit is clear.
                                            if ((ctrlWord and 0xFFL) < 128L) {
                                                // The key index is word index times 8 plus the slot.
                                                // For example, idx 1 and bit 3 read keys[11].
                                                val scope = keys[(idx shl 3) + bit]
                                                // l0.u_2 values are added only when e(1) is true;
                                                // values of any other type are always added.
                                                if (scope !is l0.u_2 || scope.e(1)) {
                                                    invalidated.a(scope)
                                                }
                                            }
                                            // Shifting by 8 moves the next slot's byte into the
                                            // low position.
                                            ctrlWord = ctrlWord shr 8
                                        }
                                        // Only a word scanned with 7 slots ends the walk, which
                                        // happens at the last word.
                                        if (bitCount != 8) break
                                    }
                                    if (idx == lastIdx) break
                                    ++idx
                                }
                            }
                        } else {
                            // A plain Set applies the same filter through its iterator.
                            for (scope in p0) {
                                if (scope is l0.u_2 && !scope.e(1)) continue
                                invalidated.a(scope)
                            }
                        }
                        vm.u()
                    } else {
                        null
                    }
                }
                // The value from vm.u() is resumed after the lock is released; a null result skips
                // the resume.
                result?.resumeWith(Unit)
                return Unit
            }
            20 -> {
                val p0 = o1 as Set<*>
                val p1 = o2 as l0.g_2
                // Same slot walk as case 19, but tested with e(4). It stops at the first match and
                // calls n once with the whole set, so n runs at most once per call.
                if (p0 is c0.f_2) {
                    val map = p0.w
                    val keys = map.b
                    val ctrl = map.a
                    val lastIdx = ctrl.size - 2
                    if (lastIdx >= 0) {
                        var idx = 0
                        // Walk the occupied slots of the scatter set's metadata words.
                        while (true) {
                            var ctrlWord = ctrl[idx]
                            if (((ctrlWord.inv() shl 7) and ctrlWord and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val bitCount = 8 - ((idx - lastIdx).inv() ushr 31)
                                for (bit in 0 until bitCount) {
                                    if ((ctrlWord and 0xFFL) < 128L) {
                                        val scope = keys[(idx shl 3) + bit]
                                        if (scope !is l0.u_2 || scope.e(4)) {
                                            (receiver as Hb.p_2).n(p0)
                                            return Unit
                                        }
                                    }
                                    ctrlWord = ctrlWord shr 8
                                }
                                if (bitCount != 8) break
                            }
                            if (idx == lastIdx) break
                            ++idx
                        }
                    }
                    return Unit
                }
                // A plain Set gets the same test through any, which also stops at the first match.
                if (p0.any { it !is l0.u_2 || it.e(4) }) {
                    (receiver as Hb.p_2).n(p0)
                }
                return Unit
            }
            21 -> {
                val p0 = o1 as io.sentry.android.replay.g_2
                val p1 = (o2 as Number).toLong()
                val bitmap = receiver as Bitmap
                // Nothing is written when the directory from f() is null or the bitmap has been
                // recycled.
                if (p0.f() != null && !bitmap.isRecycled) {
                    // The file name is the long argument followed by .jpg, inside the directory
                    // returned by f().
                    val file = File(p0.f(), "${p1}.jpg")
                    file.createNewFile()
                    // Writes JPEG at quality 80; use closes the stream even if compress throws.
                    file.outputStream().use { out: OutputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                        out.flush()
                    }
                    // The record pairing the file with the long value is appended to p0.I only
                    // after the file has been written.
                    val h2 = io.sentry.android.replay.h_2(file, p1)
                    p0.I.add(h2)
                }
                return Unit
            }
            22 -> {
                val p0 = o1 as k0.n_2
                val p1 = o2 as app.lambdas2.Y_2
                // Only l0.n_2 states are accepted; any other state implementation throws with the
                // message below.
                if (p1 !is l0.n_2) {
                    throw IllegalArgumentException(
                        "If you use a custom MutableState implementation " +
                        "you have to write a custom Saver and pass it as a saver param to rememberSaveable()"
                    )
                }
                val saver = receiver as k0.l
                // The captured saver is applied to the inner value; a null result means there is
                // nothing to save, and null is returned.
                val o = saver.b(p0, p1.value)
                if (o != null) {
                    // The saved value is wrapped again with the original state's policy from d(),
                    // so restoring keeps the same equality policy.
                    val policy = (p1 as l0.n_2).d() as app.lambdas2.J0<Any?>
                    return a0.e_2.R(o, policy)
                }
                return null
            }
            23 -> {
                val p0 = o1 as Set<*>
                val p1 = o2 as l0.g_2
                // Lock-free update: the merged value is recomputed on each pass until a
                // compare-and-set succeeds.
                while (true) {
                    val notification = receiver as l0.s_2
                    val kotlinVal = notification.b
                    val oldState = kotlinVal.get()
                    // No earlier value stores the new set as is. An earlier Set is joined with the
                    // new one through N0. An earlier List gets the set appended through C1. Any
                    // other value is passed to a0.e_2.C with "Unexpected notification".
                    val newState = when (oldState) {
                        null -> p0
                        is Set<*> -> Y9.m_2.N0(arrayOf<Set<*>>(oldState, p0))
                        is List<*> -> Y9.l.C1(oldState, sa.J_2.m0(p0))
                        else -> a0.e_2.C("Unexpected notification")
                    }
                    // If the compare-and-set fails while get() still returns oldState, the inner
                    // loop retries. Once another writer has changed the value, the outer loop
                    // rebuilds newState from the fresh value.
                    do {
                        if (kotlinVal.compareAndSet(oldState, newState)) {
                            // After a successful swap, a0.p0_2 is passed to notification.a only
                            // when l0.s_2.a returns true for this notification.
                            if (l0.s_2.a(notification)) {
                                notification.a.invoke(a0.p0_2(notification, 19))
                            }
                            return Unit
                        }
                    } while (kotlinVal.get() === oldState)
                }
            }
            24 -> {
                val p0 = o1 as n0.r_2
                var delegate: n0.r_2 = o2 as n0.p_2
                // An n0.l delegate is replaced by calling its f with n0.o_2.b, the composer and 0,
                // then passing the result through n0.a_2.c. Any other delegate is used as given.
                if (delegate is n0.l) {
                    val function3 = delegate.f as n0.r_2.(a0.o_2, Int) -> n0.r_2
                    val composer = receiver as a0.o_2
                    delegate = n0.a_2.c(composer, function3.invoke(n0.o_2.b, composer, 0))
                }
                // The first argument is combined with the delegate through g, and that result is
                // returned.
                return p0.g(delegate)
            }
            25 -> {
                val p0 = o1 as a0.o_2
                val p1 = (o2 as Number).toInt()
                if (p1 and 0xb == 2 && (p0 as a0.s_2).A()) {
                    p0.P()
                } else {
                    (receiver as AddTrapViewModel).onEvent(AddTrapPairingWarning)
                    Zc.d_2.c(Zc.g_2.I(2131231248, p0, 6), null, null, null, null, 0f, null, p0, 56, 124)
                }
                return Unit
            }
            26 -> {
                val p0 = o1 as a0.o_2
                val p1 = (o2 as Number).toInt()
                if (p1 and 0xb == 2 && (p0 as a0.s_2).A()) {
                    p0.P()
                } else {
                    val outer = n0.o_2.b
                    val filled = androidx.compose.foundation.layout.c_2.e(outer, 1f)
                    // Builds the row's measure policy first; it is written into the row node after
                    // Z() opens that node.
                    val row = F.v_2.a(F.l.g(30), n0.b_2.N, p0, 54)
                    val composer = p0 as a0.s_2
                    val i1 = composer.P
                    val i2 = composer.n()
                    // The modifier is resolved against the composer before the node is opened and
                    // written last, after the measure policy, local map and hash.
                    val i3 = n0.a_2.d(p0, filled)
                    val factory = M0.k_2.b
                    // The check on composer.a is made once and reused for the inner box node.
                    val validApplier = composer.a is a0.f_2
                    if (!validApplier) a0.e_2.M()
                    composer.Z()
                    if (composer.O) composer.m(factory) else composer.i0()
                    val setMeasurePolicy = M0.k_2.g
                    a0.e_2.Y(p0, row, setMeasurePolicy)
                    val setLocalMap = M0.k_2.f
                    a0.e_2.Y(p0, i2, setLocalMap)
                    val setHash = M0.k_2.j
                    if (composer.O || composer.K() != i1) util.D_2.s(i1, composer, i1, setHash)
                    val setModifier = M0.k_2.d
                    a0.e_2.Y(p0, i3, setModifier)
                    val gc = receiver as InstructionStep
                    val mappings = InstructionsWhenMappings.`$SwitchMap$model$ProductType`
                    val mountType = gc.mountType
                    // Mapping 1 uses one fixed image. Mapping 2 chooses by mount type: mount
                    // mapping 1, mount mapping 2, or anything else, including a null mountType
                    // read as -1. Any other product mapping throws.
                    val navInt = when (mappings[gc.productType.ordinal]) {
                        1 -> 2131231266
                        2 -> {
                            val mountIdx = if (mountType == null) {
                                -1
                            } else {
                                InstructionsWhenMappings.`$SwitchMap$model$MountType`[mountType.ordinal]
                            }
                            if (mountIdx == 1) 2131231258 else if (mountIdx == 2) 2131231261 else 2131231260
                        }
                        else -> throw A7.a_2(0)
                    }
                    val boxModifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.m(outer, 250)),
                        AppColors.imageBackground, M.h_2.a,
                    )
                    // The box node is nested inside the open row and repeats the same write order:
                    // measure policy, local map, hash, modifier.
                    val box = F.r_2.e(n0.b_2.E, false)
                    val i4 = composer.P
                    val i5 = composer.n()
                    val i6 = n0.a_2.d(p0, boxModifier)
                    if (!validApplier) a0.e_2.M()
                    composer.Z()
                    if (composer.O) composer.m(factory) else composer.i0()
                    a0.e_2.Y(p0, box, setMeasurePolicy)
                    a0.e_2.Y(p0, i5, setLocalMap)
                    if (composer.O || composer.K() != i4) util.D_2.s(i4, composer, i4, setHash)
                    a0.e_2.Y(p0, i6, setModifier)
                    val a24 = ProductType.a24
                    val productType = gc.productType
                    // a24 on stand gets 100, any other a24 gets 150, and every other product gets
                    // 200.
                    val chipPadding = if (productType == a24 && mountType == MountType.stand) {
                        androidx.compose.foundation.layout.c_2.f(outer, 100)
                    } else if (productType == a24) {
                        androidx.compose.foundation.layout.c_2.f(outer, 150)
                    } else {
                        androidx.compose.foundation.layout.c_2.f(outer, 200)
                    }
                    // The stroke is chosen by the same product mapping as the image, and an
                    // unmapped product throws here as well.
                    val stroke = when (mappings[productType.ordinal]) {
                        1 -> K0.k_2.a
                        2 -> K0.k_2.b
                        else -> throw A7.a_2(0)
                    }
                    val imgPainter = Zc.g_2.I(navInt, p0, 0)
                    val imgDesc = Zc.n_2.P(p0, 2132018333)
                    Zc.d_2.c(imgPainter, imgDesc, chipPadding, null, stroke, 0f, null, p0, 8, 0x68)
                    // This r(true) closes the box, so the text below is placed in the row beside
                    // it.
                    composer.r(true)
                    val style = AppTypography.body
                    val color = u0.t_2.b
                    X.T2_2.b(
                        gc.description, null, color, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, style,
                        p0, 384, 1572864, 0xfffa,
                    )
                    // Closes the row node opened above.
                    composer.r(true)
                }
                return Unit
            }
            27 -> {
                val p0 = o1 as a0.o_2
                val p1 = (o2 as Number).toInt()
                if (p1 and 0xb == 2 && (p0 as a0.s_2).A()) {
                    p0.P()
                } else {
                    val mapper = AndroidCompositionLocals_androidKt.b
                    val composer = p0 as a0.s_2
                    // The Context is read from the composition local before the group for the
                    // remembered callback is opened.
                    val context = composer.l(mapper) as Context
                    composer.V(1754927075)
                    val screenActivity = receiver as AdScreenActivity
                    val flag = composer.g(screenActivity)
                    var cached = composer.K()
                    // The dismiss callback is rebuilt and stored with f0 only when g reports that
                    // the activity changed or K() returns a0.n_2.a. Otherwise the stored callback
                    // is reused across recompositions.
                    if (flag || cached == a0.n_2.a) {
                        cached = u7.a_2(screenActivity, 9)
                        composer.f0(cached)
                    }
                    val onDismiss = cached as () -> Unit
                    composer.r(false)
                    // The context is passed to the second callback, built with case 9.
                    ScreensKt.AdScreen(onDismiss, DialogActionLambda(context, 9), composer, 0)
                }
                return Unit
            }
            else -> {
                val p0 = o1 as y.u_2
                val p1 = o2 as y.u_2
                // Returns true only when both arguments are PostExit and a.d on the receiver is
                // false; every other combination gives false.
                return if (p0 == y.u_2.PostExit && p1 == y.u_2.PostExit && !(receiver as y.D_2).a.d) {
                    true
                } else {
                    false
                }
            }
        }
    }
}
