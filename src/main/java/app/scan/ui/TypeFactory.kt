/*
 * Holds unrelated helpers in one singleton object: composable functions that build Android screen
 * parts, argument checks, a CRC-16, a string interleaver, reflection accessibility checks, a
 * binary metadata locator, fragment result plumbing and a task-completion helper. The composable
 * functions share one pattern. For each argument, a check result is written into a 3-bit slot of a
 * dirty Int, starting at bit 1. The body is skipped when every slot holds its 2 bit and
 * composerImpl.A() is true. Stored values are read with composerImpl.K() and replaced through f0
 * only when they equal the sentinel a0.n_2.a or a tracked input has changed.
 */
package app.scan.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import com.google.android.gms.common.api.Status
import designsystem.AppColors
import designsystem.AppTypography
import designsystem.ButtonSize
import designsystem.ButtonStyle
import designsystem.Buttons
import entries.Entry
import java.io.IOException
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.HashSet
import nz.torneren.ScanResultReceiver
import projects.SharedProject
import screen.ScreenViewModel
import sharedproject.SharedProjectUiState
import sharedproject.SharedProjectViewModel

/**
 * Members are reached through the single TypeFactory instance. The only calls between them are
 * sharedProjectDialog calling sharedProjectContent and hasSpecialClassifier calling itself, so the
 * other functions can be changed one at a time.
 */
object TypeFactory {

    @JvmField
    var cachedLoader: R2.K_2? = null

    /**
     * Set up the same way as cachedLoader: a directly exposed static field that starts null, which
     * nothing in this object assigns.
     */
    @JvmField
    var cachedDispatcher: A0.f_2? = null

    // CRC-16 with polynomial 0x1021 and initial value 0xFFFF.
    fun crc16(bFall: ByteArray): Short {
        // The 16-bit register is kept in an Int and masked back to 16 bits after every step, so
        // bits pushed above bit 15 never feed the next step. An empty array leaves the register at
        // its starting value.
        var val16 = 0xFFFF
        for (b in bFall) {
            // toInt sign-extends negative bytes. That has no effect, because only bit 15 of b2 is
            // ever tested and b2 never mixes into val16. Shifting left by 8 puts the byte's top
            // bit at bit 15.
            var b2 = b.toInt() shl 8
            for (bit in 0 until 8) {
                // Each pass compares the register's top bit with the next data bit, working from
                // the byte's most significant bit down; on pass k, bit 15 of b2 holds byte bit
                // 7-k. When they differ, the polynomial is folded in after the shift.
                val b2Match = val16 xor b2
                val16 = val16 shl 1
                b2 = b2 shl 1
                if (b2Match and 0x8000 != 0) {
                    val16 = val16 xor 0x1021
                }
                val16 = val16 and 0xFFFF
            }
        }
        // toShort keeps the low 16 bits, so any result of 0x8000 or more comes back negative. Use
        // toInt() and 0xFFFF on the result when an unsigned value is needed.
        return val16.toShort()
    }

    /**
     * Lazy vertical layout. The dirty flags record which arguments changed since the last composition.
     */
    @Suppress("UNCHECKED_CAST")
    fun lazyVerticalLayout(
        modifier: n0.r_2,
        state: H.x_2,
        cells: H.c_2,
        padding: F.j0,
        reversed: Boolean,
        flingBehavior: C.X_2,
        scrollEnabled: Boolean,
        verticalSpacing: F.h_2,
        horizontalSpacing: F.f_2,
        content: (Any?) -> Unit,
        composer: a0.o_2,
        changed: Int,
        changed1: Int
    ) {
        // This unchecked cast fails with ClassCastException for any other a0.o_2. The slots in
        // dirty are: modifier bits 1-3, state 4-6, cells 7-9, padding 10-12, reversed 13-15, a
        // slot at 16-18 filled from the constant true, flingBehavior 19-21, scrollEnabled 22-24,
        // verticalSpacing 25-27 and horizontalSpacing 28-30. content uses bits 1-3 of dirty1.
        val composerImpl = composer as a0.s_2
        composerImpl.X(-649686062)
        var dirty: Int
        // A slot is checked only when the caller left it zero; a non-zero slot from changed is
        // kept as given. The check gives 4 for true and 2 for false, so a true check on modifier
        // yields dirty = changed or 4.
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.g(state)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            // For cells, bit 0x200 of changed picks whether composerImpl.g or composerImpl.i does
            // the check. Either way, the result becomes 256 or 128 in the cells slot.
            dirty = dirty or (if (if ((changed and 0x200) == 0) composerImpl.g(cells) else composerImpl.i(cells)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.g(padding)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.h(reversed)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            // No parameter matches this slot. It is always filled from h(true), and the measure
            // checks below read it like any other slot, so the slot positions must stay as they
            // are.
            dirty = dirty or (if (composerImpl.h(true)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composerImpl.g(flingBehavior)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composerImpl.h(scrollEnabled)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composerImpl.g(verticalSpacing)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composerImpl.g(horizontalSpacing)) 536870912 else 268435456)
        }
        var dirty1: Int
        if ((changed1 and 6) == 0) {
            dirty1 = changed1 or (if (composerImpl.i(content)) 4 else 2)
        } else {
            dirty1 = changed1
        }
        // 306783378 is the sum 2+16+128+...+268435456, the 2 bit of all ten slots. Since the mask
        // also holds bit 0, the body is skipped only when bit 0 is clear, every slot carries its 2
        // bit, content's slot in dirty1 has low bits exactly 2, and composerImpl.A() is true.
        if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composerImpl.A()) {
            composerImpl.P()
        } else {
            composerImpl.R()
            // The sentinel is compared by identity (===). Each stored value below is created only
            // when this sentinel comes back from K() or when its inputs are marked changed.
            val empty = a0.n_2.a
            // Within the running branch, bit 0 of changed together with a false z() calls P(), and
            // the rest of the body still runs after it.
            if ((changed and 1) != 0 && !composerImpl.z()) {
                composerImpl.P()
            }
            composerImpl.s()
            // dirty shr 3 moves every slot down by one slot width. state's bits 4-6 therefore land
            // in bits 1-3, which stateFlags keeps with the 0xe mask.
            val dirtyShr3 = dirty shr 3
            val stateFlags = dirtyShr3 and 0xe
            // contentFlags keeps state in bits 1-3 and moves content's dirty1 slot from bits 1-3
            // up to 4-6 with shl 3.
            val contentFlags = stateFlags or ((dirty1 shl 3) and 0x70)
            val latestContent = a0.e_2.U(content, composerImpl)
            // This is the same decision traced in collectInteractionState. A slot whose bits xor 6
            // exceed 4 defers to g(state), and a slot whose 4 and 2 bits read exactly 4 forces
            // true. Only the state slot is read, so the provider is rebuilt when state is marked
            // changed or when nothing is stored yet.
            val contentChanged = ((((contentFlags and 0xe) xor 6) > 4 && composerImpl.g(state)) || (contentFlags and 6) == 4)
            var itemProviderRef = composerImpl.K()
            if (contentChanged || itemProviderRef === empty) {
                val valueClass = app.lambdas2.V0_2::class.java
                val statePolicy = app.lambdas2.T.z
                val latestState = a0.e_2.I(statePolicy, D3.I_2(latestContent, 2))
                val itemProviderState = a0.e_2.I(statePolicy, A.X_2(9, latestState, state))
                // The reference is built on V0_2 with the name value and the signature
                // getValue()Ljava/lang/Object;. itemProvider therefore reads through
                // itemProviderState, which depends on latestState and state.
                itemProviderRef = G.m_2(0, 1, valueClass, itemProviderState, "value", "getValue()Ljava/lang/Object;")
                composerImpl.f0(itemProviderRef)
            }
            // This cast assumes whatever was stored by f0 above is an sa.s_2. A value of any other
            // type left at this position fails here.
            val itemProvider = itemProviderRef as sa.s_2<*>
            val dirtyShr9 = dirty shr 9
            // dirty shr 9 moves reversed from bits 13-15 to 4-6. Together with stateFlags, this
            // gives a two-slot Int for the semantic state check.
            val scopeFlags = stateFlags or (dirtyShr9 and 0x70)
            val scopeStateChanged = (((scopeFlags and 0xe) xor 6) > 4 && composerImpl.g(state)) || (scopeFlags and 6) == 4
            // The semantic state is rebuilt when either reversed or state is marked changed,
            // though only state is passed to H.z_2.
            val scopeChanged = ((((scopeFlags and 0x70) xor 0x30) > 32 && composerImpl.h(reversed)) || (scopeFlags and 0x30) == 32) or
                    scopeStateChanged
            var semanticStateRef = composerImpl.K()
            if (scopeChanged || semanticStateRef === empty) {
                semanticStateRef = H.z_2(state)
                composerImpl.f0(semanticStateRef)
            }
            val semanticState = semanticStateRef as H.z_2
            val scopeHolder = composerImpl.K()
            // Unlike the other stored values, this holder is not written through f0 here. When the
            // sentinel is read, a fresh one is made from a0.e_2.E(composerImpl); in both cases its
            // w field becomes coroutineScope.
            val coroutineScope = ((if (scopeHolder === empty) {
                com.mapbox.maps.extension.style.sources.a_2.e(a0.e_2.E(composerImpl), composerImpl)
            } else {
                scopeHolder
            }) as a0.z_2).w
            val graphicsContext = composerImpl.l(N0.o0_2.e) as u0.z_2
            // measureFlags repacks the slots into the order checked below. Bits 4-18 stay as they
            // are (state through the constant slot). horizontalSpacing moves from bits 28-30 to
            // 19-21 with shr 9, and verticalSpacing from 25-27 to 22-24 with shr 3.
            val measureFlags = (dirty and 0x7fff0) or (dirtyShr9 and 0x380000) or (dirtyShr3 and 0x1c00000)
            val measureStateChanged = (((measureFlags and 0x70) xor 0x30) > 32 && composerImpl.g(state)) || (measureFlags and 0x30) == 32
            val inputsChanged = ((((measureFlags and 0x380) xor 0x180) > 256 && composerImpl.g(cells)) || (measureFlags and 0x180) == 256) or
                    measureStateChanged or
                    ((((measureFlags and 0x1c00) xor 0xc00) > 2048 && composerImpl.g(padding)) || (measureFlags and 0xc00) == 2048) or
                    ((((measureFlags and 0xe000) xor 0x6000) > 16384 && composerImpl.h(reversed)) || (measureFlags and 0x6000) == 16384) or
                    ((((measureFlags and 0x70000) xor 0x30000) > 131072 && composerImpl.h(true)) || (measureFlags and 0x30000) == 131072) or
                    ((((measureFlags and 0x380000) xor 0x180000) > 1048576 && composerImpl.g(horizontalSpacing)) || (measureFlags and 0x180000) == 1048576)
            // The measure policy is rebuilt when state, cells, padding, reversed, the constant
            // slot, either spacing, or the g check on graphicsContext says so. flingBehavior and
            // scrollEnabled are not in this check; they are used only in the modifier chain below.
            val measureChanged = ((((measureFlags and 0x1c00000) xor 0xc00000) > 8388608 && composerImpl.g(verticalSpacing)) || (measureFlags and 0xc00000) == 8388608) or
                    inputsChanged or
                    composerImpl.g(graphicsContext)
            var measurePolicyRef = composerImpl.K()
            if (measureChanged || measurePolicyRef === empty) {
                // H.m_2 takes its arguments in this order: state, padding, reversed, itemProvider,
                // cells, vertical spacing, horizontal spacing, scope and graphicsContext. That
                // differs from this function's parameter order, so keep the two aligned when
                // editing.
                val policy = H.m_2(state, padding, reversed, itemProvider, cells, verticalSpacing, horizontalSpacing, coroutineScope as Kb.c_2, graphicsContext)
                composerImpl.f0(policy)
                measurePolicyRef = policy
            }
            val measurePolicy = measurePolicyRef as (Any?, Any?) -> Any?
            val orientation = C.a0_2.Vertical
            // state.i and state.j are appended to modifier before the layout modifier is built,
            // using the vertical orientation, scrollEnabled and reversed.
            val layoutModifier = androidx.compose.foundation.lazy.layout.c_2.a(
                modifier.g(state.i).g(state.j), itemProvider, semanticState, orientation, scrollEnabled, reversed
            )
            // This repeats the state-slot check on its own, because the beyond-bounds object
            // depends only on state.
            val boundsStateChanged = ((stateFlags xor 6) > 4 && composerImpl.g(state)) || (dirtyShr3 and 6) == 4
            var beyondBoundsRef = composerImpl.K()
            if (boundsStateChanged || beyondBoundsRef === empty) {
                beyondBoundsRef = H.d_2(state)
                composerImpl.f0(beyondBoundsRef)
            }
            val beyondBounds = beyondBoundsRef as H.d_2
            val layoutDirection = composerImpl.l(N0.o0_2.l) as h1.k_2
            // The flags passed to vd.l.N move reversed from bits 13-15 to 10-12 and scrollEnabled
            // from bits 22-24 to 19-21 (both by shr 3), plus the fixed 0x200. The result then gets
            // state.k.i and the scroll settings, including flingBehavior and state.d.
            Zc.e_2.c(
                itemProvider,
                Zc.g_2.O(
                    vd.l.N(
                        layoutModifier, beyondBounds, state.l_2, reversed, layoutDirection, orientation, scrollEnabled,
                        composerImpl, (dirtyShr3 and 0x1c00) or 0x200 or (dirtyShr3 and 0x380000)
                    ).g(state.k.i),
                    state, orientation, scrollEnabled, reversed, flingBehavior, state.d, null, composerImpl, 64
                ),
                state.m, measurePolicy, composerImpl, 0
            )
        }
        // composerImpl.t() may return null. When it does not, its d receives a lambda holding
        // every argument plus the original changed and changed1, not the computed dirty values.
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = H.j_2(
                modifier, state, cells, padding, reversed, flingBehavior, scrollEnabled, verticalSpacing,
                horizontalSpacing, content, changed, changed1
            )
        }
    }

    /**
     * The viewModel slot is forced to 0x10 and the onShared slot to 0xc00 whatever the caller
     * passes, so only sharedProject and onDismiss decide skipping. The value 1170 is 2+16+128+1024
     * under the mask 0x16db.
     */
    fun sharedProjectDialog(
        sharedProject: SharedProject,
        viewModel: SharedProjectViewModel?,
        onDismiss: () -> Unit,
        onShared: (() -> Unit)?,
        composer: a0.o_2,
        changed: Int
    ) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(-469305474)
        val dirty = (if ((changed and 0xe) == 0) (if (composerImpl.g(sharedProject)) 4 else 2) or changed else changed) or 0x10
        val resolvedViewModel: SharedProjectViewModel?
        val resolvedOnShared: (() -> Unit)?
        if ((((if ((changed and 0x380) == 0) dirty or (if (composerImpl.i(onDismiss)) 256 else 128) else dirty) or 0xc00) and 0x16db) == 1170 &&
            composerImpl.A()
        ) {
            composerImpl.P()
            resolvedViewModel = viewModel
            resolvedOnShared = onShared
        } else {
            composerImpl.R()
            if ((changed and 1) != 0 && !composerImpl.z()) {
                composerImpl.P()
                resolvedViewModel = viewModel
                resolvedOnShared = onShared
            } else {
                // On this path the viewModel and onShared arguments are ignored. The model comes
                // from the owner found by o2.b_2.a, and onShared is replaced by
                // sharedproject.c_2.w.
                composerImpl.W(1729797275)
                // A missing owner raises IllegalStateException before any model is created.
                val owner = o2.b_2.a(composerImpl)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Extras come from the owner itself when it is an androidx.lifecycle.t_2, and from
                // the default n2.a_2.b otherwise.
                val extras: n2.b_2 = if (owner is androidx.lifecycle.t_2) owner.f() else n2.a_2.b
                val model: androidx.lifecycle.q0_2 = ca.h_2.F(SharedProjectViewModel::class, owner, extras, composerImpl)
                composerImpl.r(false)
                resolvedViewModel = model as SharedProjectViewModel
                resolvedOnShared = sharedproject.c_2.w
            }
            composerImpl.s()
            // uiState is read three more times below, and each read casts its value to
            // SharedProjectUiState.
            val uiState = a0.e_2.z(resolvedViewModel!!.uiState, composerImpl, 8)
            // The current resultKey is passed next to a sharedproject.d_2 built from onDismiss,
            // the resolved model and uiState.
            a0.e_2.g(
                composerImpl,
                (uiState.value as SharedProjectUiState).resultKey,
                sharedproject.d_2(onDismiss, resolvedViewModel, uiState, null)
            )
            // Only the project name and two flags reach the content. Dismiss and share are wrapped
            // in lambdas that carry the model, and the share lambda also carries the project and
            // resolvedOnShared.
            sharedProjectContent(
                sharedProject.name,
                (uiState.value as SharedProjectUiState).isLoading,
                (uiState.value as SharedProjectUiState).showMessage,
                A.X_2(11, onDismiss, resolvedViewModel),
                A.q_2(resolvedViewModel, sharedProject, resolvedOnShared, 4),
                composerImpl,
                0
            )
        }
        val scope = composerImpl.t()
        if (scope != null) {
            // The stored lambda receives the resolved model and callback, which differ from the
            // caller's arguments on the path that resolves its own model.
            scope.d = B.q_2(sharedProject, resolvedViewModel, onDismiss, resolvedOnShared, changed, 2)
        }
    }

    /**
     * Slots: projectName bits 1-3, isLoading 4-6, showMessage 7-9, onDismiss 10-12 and onShare
     * 13-15. The value 9362 is 2+16+128+1024+8192, the 2 bit of all five slots under the mask
     * 0xb6db.
     */
    fun sharedProjectContent(
        projectName: String,
        isLoading: Boolean,
        showMessage: Boolean,
        onDismiss: () -> Unit,
        onShare: () -> Unit,
        composer: a0.o_2,
        changed: Int
    ) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(265509331)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.g(projectName)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.h(isLoading)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.h(showMessage)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.i(onDismiss)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.i(onShare)) 16384 else 8192)
        }
        if ((dirty and 0xb6db) == 9362 && composerImpl.A()) {
            composerImpl.P()
        } else {
            // Containers open in this order: a full-width card column with background and padding;
            // inside it, a header column holding the close button and a body column; inside the
            // body, a text column (title, spacer, message) and then an actions column.
            val modifierCompanion = n0.o_2.b
            val fillWidth = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
            val cardColor = u0.t_2.e
            val cornerRadius = 24f
            // The background shape takes cornerRadius twice. Padding of 20 is applied inside, and
            // the outer call adds 36 as its fourth value.
            val cardModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.a_2.h(
                    androidx.compose.foundation.a_2.b(fillWidth, cardColor, M.h_2.b(cornerRadius, cornerRadius)), 20f
                ),
                0.0f, 0.0f, 0.0f, 36f, 7
            )
            val top = F.l.c
            val cardPolicy = F.v_2.a(top, n0.b_2.M, composerImpl, 0)
            val cardKeyHash = composerImpl.P
            val cardLocals = composerImpl.n()
            val cardMaterialized = n0.a_2.d(composerImpl, cardModifier)
            val nodeFactory = M0.k_2.b
            // validApplier is computed once and reused by every container below. When it is false,
            // a0.e_2.M() is called before each container.
            val validApplier = composerImpl.a is a0.f_2
            if (!validApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            // Each container repeats this block: O picks m(nodeFactory) or i0(), then the measure
            // policy, locals, key hash and materialized modifier are set through the M0.k_2
            // setters. The key hash is set only when O is true or the stored value differs from
            // it.
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            val setMeasurePolicy = M0.k_2.g
            a0.e_2.Y(composerImpl, cardPolicy, setMeasurePolicy)
            val setLocals = M0.k_2.f
            a0.e_2.Y(composerImpl, cardLocals, setLocals)
            val setKeyHash = M0.k_2.j
            if (composerImpl.O || composerImpl.K() != cardKeyHash) {
                util.D_2.s(cardKeyHash, composerImpl, cardKeyHash, setKeyHash)
            }
            val setModifier = M0.k_2.d
            a0.e_2.Y(composerImpl, cardMaterialized, setModifier)
            val headerModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
            val headerPolicy = F.v_2.a(top, n0.b_2.O, composerImpl, 48)
            val headerKeyHash = composerImpl.P
            val headerLocals = composerImpl.n()
            val headerMaterialized = n0.a_2.d(composerImpl, headerModifier)
            if (!validApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, headerPolicy, setMeasurePolicy)
            a0.e_2.Y(composerImpl, headerLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != headerKeyHash) {
                util.D_2.s(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
            }
            a0.e_2.Y(composerImpl, headerMaterialized, setModifier)
            val secondary = ButtonStyle.secondary
            val small = ButtonSize.small
            val closeContent = sharedproject.b_2.a
            // dismissFlags moves onDismiss's slot from bits 10-12 to 4-6 with shr 6, which is the
            // second-argument slot of Buttons.button where onDismiss is passed. The lower dismiss
            // button reuses the same value.
            val dismissFlags = (dirty shr 6) and 0x70
            Buttons.button(null, onDismiss, false, secondary, small, true, false, null, closeContent, composerImpl, dismissFlags or 0x6036c00, 197)
            val bodyWidth = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
            val spacing = 10f
            val bodyModifier = androidx.compose.foundation.layout.a_2.j(bodyWidth, spacing, 0.0f, 2)
            val bodyArrangement = F.l.g(30f)
            val centerHorizontally = n0.b_2.N
            val bodyPolicy = F.v_2.a(bodyArrangement, centerHorizontally, composerImpl, 54)
            val bodyKeyHash = composerImpl.P
            val bodyLocals = composerImpl.n()
            val bodyMaterialized = n0.a_2.d(composerImpl, bodyModifier)
            if (!validApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, bodyPolicy, setMeasurePolicy)
            a0.e_2.Y(composerImpl, bodyLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != bodyKeyHash) {
                util.D_2.s(bodyKeyHash, composerImpl, bodyKeyHash, setKeyHash)
            }
            a0.e_2.Y(composerImpl, bodyMaterialized, setModifier)
            val textModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
            val textPolicy = F.v_2.a(top, centerHorizontally, composerImpl, 48)
            val textKeyHash = composerImpl.P
            val textLocals = composerImpl.n()
            val textMaterialized = n0.a_2.d(composerImpl, textModifier)
            if (!validApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, textPolicy, setMeasurePolicy)
            a0.e_2.Y(composerImpl, textLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != textKeyHash) {
                util.D_2.s(textKeyHash, composerImpl, textKeyHash, setKeyHash)
            }
            a0.e_2.Y(composerImpl, textMaterialized, setModifier)
            // The title uses a fixed string resource and the title typography. Only the message
            // below depends on projectName.
            X.T2_2.b(
                Zc.n_2.P(composerImpl, 2132017891), null, u0.t_2.b, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, AppTypography.titleStyle, composerImpl, 384, 1572864, 65530
            )
            F.c_2.a(composerImpl, androidx.compose.foundation.layout.c_2.f(modifierCompanion, 3f))
            // projectName is the only format argument passed for the message resource.
            val message = Zc.n_2.O(2132017889, arrayOf<Any?>(projectName), composerImpl)
            val messageColor = AppColors.textColor
            val messageStyle = AppTypography.bodyStyle
            X.T2_2.b(
                message, null, messageColor, 0L, null, null, null, 0L, null, g1.i(3), 0L, 0, false, 0, 0, null, messageStyle,
                composerImpl, 384, 1572864, 65018
            )
            // This closes the text column, so the actions column opened next is its sibling inside
            // the body.
            composerImpl.r(true)
            val actionsModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
            val actionsPolicy = F.v_2.a(F.l.h(spacing), centerHorizontally, composerImpl, 54)
            val actionsKeyHash = composerImpl.P
            val actionsLocals = composerImpl.n()
            val actionsMaterialized = n0.a_2.d(composerImpl, actionsModifier)
            if (!validApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, actionsPolicy, setMeasurePolicy)
            a0.e_2.Y(composerImpl, actionsLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != actionsKeyHash) {
                util.D_2.s(actionsKeyHash, composerImpl, actionsKeyHash, setKeyHash)
            }
            a0.e_2.Y(composerImpl, actionsMaterialized, setModifier)
            // The showMessage block sits between V(1751164614) and r(false). Both calls run
            // whether or not the block does, so the calls stay paired either way.
            composerImpl.V(1751164614)
            if (showMessage) {
                f4.v_2.a(Zc.n_2.P(composerImpl, 2132017583), composerImpl, 0)
                F.c_2.a(composerImpl, androidx.compose.foundation.layout.c_2.q(modifierCompanion, spacing))
            }
            composerImpl.r(false)
            // The share button's flags move onShare's slot from bits 13-15 to 4-6 with shr 9.
            // isLoading is not in the flags; it is captured by the label lambda sharedproject.e_2
            // instead.
            Buttons.button(
                androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), onShare, false, null, null, false, false,
                null, i0.b_2.b(-2065336239, sharedproject.e_2(isLoading, 0), composerImpl), composerImpl,
                ((dirty shr 9) and 0x70) or 0x6000006, 252
            )
            F.c_2.a(composerImpl, androidx.compose.foundation.layout.c_2.q(modifierCompanion, spacing))
            Buttons.button(
                androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), onDismiss, false, ButtonStyle.light, null,
                false, false, null, sharedproject.b_2.b, composerImpl, dismissFlags or 0x6000c06, 244
            )
            // These four r(true) calls match the four containers still open: actions, body, header
            // and card, in that order. Adding or removing a container needs a matching change
            // here.
            composerImpl.r(true)
            composerImpl.r(true)
            composerImpl.r(true)
            composerImpl.r(true)
        }
        val scope = composerImpl.t()
        if (scope != null) {
            // The stored lambda takes the same arguments as this function, with the caller's
            // changed.
            scope.d = screen.v_2(projectName, isLoading, showMessage, onDismiss, onShare, changed)
        }
    }

    /**
     * viewModel, entry and host reach the content only through the B.r_2 lambda. This function
     * never reads changed, so it has no skip path, and the stored lambda receives changed as
     * given.
     */
    fun screenWithViewModel(viewModel: ScreenViewModel, entry: Entry, host: B3.w_2, composer: a0.o_2, changed: Int) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(-1155932132)
        a0.e_2.a(A.y0_2.a.a(null), i0.b_2.b(1657992028, B.r_2(entry, host, viewModel, 6), composerImpl), composerImpl, 56)
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = B.p_2(viewModel, entry, host, changed, 15)
        }
    }

    /**
     * The text slot is bits 1-3. The skip test masks 0xb (bits 0, 1 and 3), so it needs the 2 bit
     * set, the 8 bit and bit 0 clear, and A() true.
     */
    @Suppress("UNCHECKED_CAST")
    fun copyToClipboardButton(text: String, composer: a0.o_2, changed: Int) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(-1020018512)
        if (((if ((changed and 0xe) == 0) (if (composerImpl.g(text)) 4 else 2) or changed else changed) and 0xb) == 2 && composerImpl.A()) {
            composerImpl.P()
        } else {
            val clipboard = composerImpl.l(N0.o0_2.d) as N0.l0_2
            composerImpl.V(-1212244168)
            // copied starts false and is created only when the sentinel is read. That keeps one
            // holder across runs while its value changes.
            var copiedRef = composerImpl.K()
            val empty = a0.n_2.a
            if (copiedRef === empty) {
                copiedRef = a0.e_2.R(false, app.lambdas2.T.F)
                composerImpl.f0(copiedRef)
            }
            val copied = copiedRef as app.lambdas2.Y_2<*>
            composerImpl.r(false)
            val value = copied.value as Boolean
            composerImpl.V(-1212242096)
            // The reset lambda holds the copied holder rather than a Boolean, so it is created
            // once. The current value is passed next to it to a0.e_2.g.
            var resetRef = composerImpl.K()
            if (resetRef === empty) {
                resetRef = screen.m0_2(copied, null)
                composerImpl.f0(resetRef)
            }
            val reset = resetRef as (Any?, Any?) -> Any?
            composerImpl.r(false)
            a0.e_2.g(composerImpl, value, reset)
            val rowArrangement = F.l.g(10f)
            val verticalAlignment = n0.b_2.K
            val modifierCompanion = n0.o_2.b
            val rowPolicy = F.p0_2.b(rowArrangement, verticalAlignment, composerImpl, 54)
            val keyHash = composerImpl.P
            val locals = composerImpl.n()
            val materialized = n0.a_2.d(composerImpl, modifierCompanion)
            val nodeFactory = M0.k_2.b
            if (composerImpl.a !is a0.f_2) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, rowPolicy, M0.k_2.g)
            a0.e_2.Y(composerImpl, locals, M0.k_2.f)
            val setKeyHash = M0.k_2.j
            if (composerImpl.O || composerImpl.K() != keyHash) {
                util.D_2.s(keyHash, composerImpl, keyHash, setKeyHash)
            }
            a0.e_2.Y(composerImpl, materialized, M0.k_2.d)
            // Visibility is read again from copied.value here rather than from the value local,
            // though within one run both reads give the same result.
            androidx.compose.animation.a_2.d(
                copied.value as Boolean, null, y.y_2.c(null, 0.0f, 3), y.y_2.d(null, 3), null, screen.i.i, composerImpl,
                1600518, 18
            )
            // The click lambda receives the clipboard from N0.o0_2.d, the text and the copied
            // holder. The label lambda Fc.y_2 also reads copied.
            Buttons.contentButton(
                null, A.q_2(clipboard, text, copied, 15), false, ButtonStyle.secondary, ButtonSize.small, true, null,
                i0.b_2.b(823776141, Fc.y_2(copied, 2), composerImpl), null, composerImpl, 12807168, 325
            )
            composerImpl.r(true)
        }
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = Tc.j_2(text, changed, 1)
        }
    }

    /**
     * Bit 4 of defaults marks trailing as not supplied. Its slot is then set to 0x180 without a
     * check, and trailingContent becomes screen.i.l when the body runs. The value 146 is 2+16+128
     * under the mask 0x2db.
     */
    fun labeledValue(
        label: String,
        value: String,
        trailing: ((a0.o_2, Int) -> Unit)?,
        composer: a0.o_2,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(-625899498)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.g(label)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.g(value)) 32 else 16)
        }
        val trailingDefault = defaults and 4
        var trailingContent: ((a0.o_2, Int) -> Unit)?
        if (trailingDefault != 0) {
            dirty = dirty or 0x180
            trailingContent = trailing
        } else if ((changed and 0x380) == 0) {
            trailingContent = trailing
            dirty = dirty or (if (composerImpl.i(trailing)) 256 else 128)
        } else {
            trailingContent = trailing
        }
        if ((dirty and 0x2db) == 146 && composerImpl.A()) {
            composerImpl.P()
        } else {
            // The default is applied only here. On the skip path, the stored lambda keeps the
            // caller's trailing value.
            trailingContent = if (trailingDefault != 0) screen.i.l else trailingContent
            val modifierCompanion = n0.o_2.b
            val rowModifier = androidx.compose.foundation.layout.a_2.h(
                androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), 15f
            )
            val rowPolicy = F.p0_2.b(F.l.g, n0.b_2.K, composerImpl, 54)
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowMaterialized = n0.a_2.d(composerImpl, rowModifier)
            val nodeFactory = M0.k_2.b
            val validApplier = composerImpl.a is a0.f_2
            if (!validApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            val setMeasurePolicy = M0.k_2.g
            a0.e_2.Y(composerImpl, rowPolicy, setMeasurePolicy)
            val setLocals = M0.k_2.f
            a0.e_2.Y(composerImpl, rowLocals, setLocals)
            val setKeyHash = M0.k_2.j
            if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                util.D_2.s(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            val setModifier = M0.k_2.d
            a0.e_2.Y(composerImpl, rowMaterialized, setModifier)
            // The inner column holds the label above the value with spacing 2. The trailing
            // content follows it in the outer row.
            val columnPolicy = F.v_2.a(F.l.g(2f), n0.b_2.M, composerImpl, 6)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnMaterialized = n0.a_2.d(composerImpl, modifierCompanion)
            if (!validApplier) {
                a0.e_2.M()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composerImpl, columnPolicy, setMeasurePolicy)
            a0.e_2.Y(composerImpl, columnLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                util.D_2.s(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            a0.e_2.Y(composerImpl, columnMaterialized, setModifier)
            val style = AppTypography.bodyStyle
            // The label's flags keep its own slot at bits 1-3. The value's flags move its slot
            // from 4-6 to 1-3 with shr 3, because both are the first argument of X.T2_2.b.
            X.T2_2.b(
                label, null, AppColors.textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composerImpl, (dirty and 0xe) or 0x180, 1572864, 65530
            )
            X.T2_2.b(
                value, null, u0.t_2.b, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composerImpl, ((dirty shr 3) and 0xe) or 0x180, 1572864, 65530
            )
            // This closes the inner column before the trailing content, so that content sits
            // directly in the row.
            composerImpl.r(true)
            // trailing's slot moves from bits 7-9 to 1-3 with shr 6 and is passed as the lambda's
            // own flags.
            trailingContent!!.invoke(composerImpl, (dirty shr 6) and 0xe)
            composerImpl.r(true)
        }
        val scope = composerImpl.t()
        if (scope != null) {
            scope.d = I.A_2(label, value, trailingContent, changed, defaults, 3)
        }
    }

    /**
     * Slots: entry bits 1-3, onBack 4-6, onAction 7-9, onSecondaryAction 10-12 and onMenuAction
     * 13-15. The value 9362 is the 2 bit of all five slots.
     */
    fun screenScaffold(
        entry: Entry,
        onBack: () -> Unit,
        onAction: (Any?) -> Unit,
        onSecondaryAction: (Any?) -> Unit,
        onMenuAction: (Any?) -> Unit,
        composer: a0.o_2,
        changed: Int
    ) {
        val composerImpl = composer as a0.s_2
        composerImpl.X(1956886592)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.g(entry)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.i(onBack)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.i(onAction)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.i(onSecondaryAction)) 2048 else 1024)
        }
        if (((if ((changed and 0xe000) == 0) dirty or (if (composerImpl.i(onMenuAction)) 16384 else 8192) else dirty) and 0xb6db) == 9362 &&
            composerImpl.A()
        ) {
            composerImpl.P()
        } else {
            // The coroutine scope is obtained the same way as in lazyVerticalLayout: an existing
            // holder is reused, or a new one is made from a0.e_2.E(composerImpl), and its w field
            // is taken.
            val scopeHolder = composerImpl.K()
            val empty = a0.n_2.a
            val coroutineScope = ((if (scopeHolder === empty) {
                com.mapbox.maps.extension.style.sources.a_2.e(a0.e_2.E(composerImpl), composerImpl)
            } else {
                scopeHolder
            }) as a0.z_2).w
            val scrollState = Zc.e_2.I(composerImpl)
            composerImpl.V(1437291796)
            // Each of the four Boolean holders starts false and is created only when the sentinel
            // is read. The second to fourth are read through util.D_2.d with their own keys
            // instead of a bare K().
            var firstRef = composerImpl.K()
            val statePolicy = app.lambdas2.T.F
            if (firstRef === empty) {
                firstRef = a0.e_2.R(false, statePolicy)
                composerImpl.f0(firstRef)
            }
            val firstToggle = firstRef as app.lambdas2.Y_2<*>
            var secondRef = util.D_2.d(1437293972, composerImpl, false)
            if (secondRef === empty) {
                secondRef = a0.e_2.R(false, statePolicy)
                composerImpl.f0(secondRef)
            }
            val secondToggle = secondRef as app.lambdas2.Y_2<*>
            var thirdRef = util.D_2.d(1437296148, composerImpl, false)
            if (thirdRef === empty) {
                thirdRef = a0.e_2.R(false, statePolicy)
                composerImpl.f0(thirdRef)
            }
            val thirdToggle = thirdRef as app.lambdas2.Y_2<*>
            var fourthRef = util.D_2.d(1437298388, composerImpl, false)
            if (fourthRef === empty) {
                fourthRef = a0.e_2.R(false, statePolicy)
                composerImpl.f0(fourthRef)
            }
            val fourthToggle = fourthRef as app.lambdas2.Y_2<*>
            composerImpl.r(false)
            // The toggles reach screen.z0_2 in the order first, third, onMenuAction, second,
            // fourth. Their roles are set by that constructor's parameter order, not by these
            // names, so keep the order when editing. onBack goes only to the top bar lambda
            // Sc.g_2.
            X.n2_2.a(
                null, i0.b_2.b(1405222140, Sc.g_2(onBack, 2), composerImpl), null, null, null, 0,
                AppColors.backgroundColor, 0L, null,
                i0.b_2.b(
                    -264329647,
                    screen.z0_2(
                        scrollState, entry, firstToggle, thirdToggle, onMenuAction, secondToggle, fourthToggle,
                        coroutineScope as Kb.c_2, onAction, onSecondaryAction
                    ),
                    composerImpl
                ),
                composerImpl, 806879280, 445
            )
        }
        val scope = composerImpl.t()
        if (scope != null) {
            // The stored lambda receives the caller's changed, not a computed dirty value.
            scope.d = B.s_2(entry, onBack, onAction, onSecondaryAction, onMenuAction, changed)
        }
    }

    /**
     * str1 must be as long as str2 or exactly one character longer; any other difference throws.
     * Example: "abc" and "de" give "adbec", and "ab" and "cd" give "acbd".
     */
    fun interleave(str1: String, str2: String): String {
        val repeat = str1.length - str2.length
        if (repeat < 0 || repeat > 1) {
            throw IllegalArgumentException("Invalid input received")
        }

        // The capacity equals the exact output length, so the builder never needs to grow.
        val strBuilder = StringBuilder(str1.length + str2.length)
        for (i in str1.indices) {
            strBuilder.append(str1[i])
            if (str2.length > i) {  // str2 may be one character shorter, check for this.
                strBuilder.append(str2[i])
            }
        }
        return strBuilder.toString()
    }

    /**
     * Unlike the standard library function of the same name, this one returns Unit and has no
     * contract, so callers get no smart cast after it. A null throws NullPointerException carrying
     * message.
     */
    fun requireNotNull(any: Any?, message: String) {
        if (any == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * This makes the same check as requireNotNull but throws IllegalArgumentException instead.
     */
    fun checkArgumentNotNull(any: Any?, message: String) {
        if (any == null) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * The message is formatted only when b is false, so on success the only cost of args is the
     * vararg array.
     */
    fun checkState(b: Boolean, template: String, vararg args: Any?) {
        if (!b) {
            throw IllegalStateException(String.format(template, *args))
        }
    }

    /**
     * A name for which Db.i.Y returns true is refused. The builder lambda runs before the element
     * count is read from descriptorBuilder.b, so elements it adds are counted. typeParameters is
     * converted with Y9.j_2.z0 before being stored.
     */
    fun buildSerialDescriptor(
        serialName: String,
        kind: android.support.v4.media.session.b_2,
        typeParameters: Array<Rb.f_2>,
        builder: (Rb.a_2) -> Unit
    ): Rb.g_2 {
        if (Db.i.Y(serialName)) {
            throw IllegalArgumentException("Blank serial names are prohibited")
        }
        // A kind equal to Rb.i.c is refused, with a message pointing to a separate class builder.
        if (kind == Rb.i.c) {
            throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
        }
        val descriptorBuilder = Rb.a_2(serialName)
        builder(descriptorBuilder)
        return Rb.g_2(serialName, kind, descriptorBuilder.b.size, Y9.j_2.z0(typeParameters), descriptorBuilder)
    }

    fun withContainingDeclaration(
        context: B3.I_2,
        containingDeclaration: Ba.g_2,
        typeParameterOwner: Ra.e_2?,
        defaults: Int
    ): B3.I_2 {
        var owner = typeParameterOwner
        // When bit 2 of defaults is set, typeParameterOwner is discarded, so the context's own
        // resolver context.y is always used.
        if ((defaults and 2) != 0) {
            owner = null
        }
        val lazyQualifiers = sa.J_2.j0(X9.h_2.NONE, A.X_2(25, context, containingDeclaration))
        // A non-null owner gets a new resolver built from context, the declaration and the owner.
        // Otherwise context.y is cast and reused. The result always keeps context.x.
        val resolver: Na.e_2 = if (owner != null) F3.a_2(context, containingDeclaration, owner, 0) else context.y as Na.e_2
        return B3.I_2(context.x as Na.a_2, resolver, lazyQualifiers)
    }

    /**
     * The slot test works like this. Bits 1-3 of changed xor 6 greater than 4 (slot 0 or 8 and up)
     * defers to g(source). A slot reading 4 forces true, and slots 2 and 6 give false. For
     * example, slot 4 gives 4 xor 6 = 2, not greater than 4, but 4 and 6 = 4, so the effect is
     * rebuilt.
     */
    @Suppress("UNCHECKED_CAST")
    fun collectInteractionState(source: E.k_2, composer: a0.o_2, changed: Int): app.lambdas2.Y_2<*> {
        val composerImpl = composer as a0.s_2
        var flagRef = composerImpl.K()
        val empty = a0.n_2.a
        if (flagRef === empty) {
            flagRef = a0.e_2.R(false, app.lambdas2.T.F)
            composerImpl.f0(flagRef)
        }
        val flag = flagRef as app.lambdas2.Y_2<*>
        val sourceChanged = (((changed and 0xe) xor 6) > 4 && composerImpl.g(source)) || (changed and 6) == 4
        var effectRef = composerImpl.K()
        if (sourceChanged || effectRef === empty) {
            effectRef = E.g_2(source, flag, null)
            composerImpl.f0(effectRef)
        }
        // source is passed next to the effect. The same flag holder is returned on every run, so
        // callers can read it each time.
        a0.e_2.g(composerImpl, source, effectRef as (Any?, Any?) -> Any?)
        return flag
    }

    /**
     * With no annotations, the context itself is returned. Otherwise a new context keeps context.x
     * and context.y and replaces only the qualifiers.
     */
    fun withAdditionalAnnotations(context: B3.I_2, additionalAnnotations: Ca.i): B3.I_2 {
        var result = context
        if (!additionalAnnotations.isEmpty()) {
            val lazyQualifiers = sa.J_2.j0(X9.h_2.NONE, A.X_2(26, result, additionalAnnotations))
            val components = result.x as Na.a_2
            val resolver = result.y as Na.e_2
            result = B3.I_2(components, resolver, lazyQualifiers)
        }
        return result
    }

    /**
     * Identity covers both nulls: equalsNullable(null, null) is true and equalsNullable(null, x)
     * is false. Otherwise a's equals decides, so an equals that is not symmetric gives results
     * that depend on argument order.
     */
    fun equalsNullable(a: Any?, b: Any?): Boolean {
        return a === b || (a != null && a.equals(b))
    }

    /**
     * Any element whose c() is null makes the whole result null, dropping what was already
     * collected. An empty iterable gives an empty set, and duplicates across lists collapse into
     * one entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun flattenToSet(iterable: Iterable<kb.n_2>): HashSet<Any?>? {
        var result: HashSet<Any?>? = HashSet()
        for (list in iterable) {
            val item = list.c() as Iterable<Any?>?
            if (item == null) {
                result = null
                break
            }
            result?.addAll(item)
        }
        return result
    }

    /**
     * Create a PendingIntent for the scan result receiver.
     *
     * @param context The context used to build the intent.
     * @return The PendingIntent.
     */
    fun createScanPendingIntent(context: Context): PendingIntent {
        // Generate a request code based on the app's uid.
        val requestCode = 2131362351 + android.os.Process.myUid()

        // Create the intent.
        val intent = Intent(context, ScanResultReceiver::class.java)
        // Calls from the same uid use the same request code and an equal intent, so Android treats
        // them as the same PendingIntent rather than adding a new one. The receiver's
        // pendingIntentFlags are combined with a fixed flag.
        intent.addFlags(536870912)
        return PendingIntent.getBroadcast(context, requestCode, intent, ScanResultReceiver.pendingIntentFlags or 0x8000000)
    }

    /**
     * Check if the given callable is reflection accessible.
     *
     * @param callable the callable to check
     * @return true if the callable is accessible
     */
    fun isReflectionAccessible(callable: sa.c_2<*>): Boolean {
        // Branch order matters. sa.m_2 values are cast to sa.x_2, and sa.q_2 and sa.h_2 values are
        // cast to sa.g_2. If sa.x_2 or sa.g_2 were tested first, values that are also of those
        // types would skip the extra checks. A null part counts as accessible, and the first part
        // that is not accessible returns false.
        when {
            callable is sa.m_2<*> -> {
                val property = callable as sa.x_2<*>
                // Check the field backing the property
                val callableField = c5.e_2.t(property)
                if (callableField != null && !callableField.isAccessible) {
                    return false
                }

                // Check the getter method
                val getterMethod = c5.e_2.u(property.c())
                if (getterMethod != null && !getterMethod.isAccessible) {
                    return false
                }

                // Check the setter method
                val setterMethod = c5.e_2.u(callable.d())
                // Only this branch also checks a setter, found through callable.d(), after the
                // field and the getter from property.c().
                return setterMethod == null || setterMethod.isAccessible
            }

            callable is sa.x_2<*> -> {
                // Check the field backing the property
                val field = c5.e_2.t(callable)
                if (field != null && !field.isAccessible) {
                    return false
                }

                // Check the getter method
                val method = c5.e_2.u(callable.c())
                return method == null || method.isAccessible
            }

            callable is sa.q_2<*> -> {
                // Check the field of the owning property
                val field = c5.e_2.t(callable.j())
                if (field != null && !field.isAccessible) {
                    return false
                }

                // Check the method corresponding to the callable
                val method = c5.e_2.u(callable as sa.g_2<*>)
                return method == null || method.isAccessible
            }

            callable is sa.h_2<*> -> {
                // Check the field of the owning property
                val field = c5.e_2.t(callable.j())
                if (field != null && !field.isAccessible) {
                    return false
                }

                // Check the method corresponding to the callable
                val method = c5.e_2.u(callable as sa.g_2<*>)
                return method == null || method.isAccessible
            }

            callable is sa.g_2<*> -> {
                // Check the method corresponding to the callable
                val method = c5.e_2.u(callable)
                if (method != null && !method.isAccessible) {
                    return false
                }

                // Check the member of the callable's caller
                val member = va.x0_2.a(callable)?.n()?.member
                // After the method, the member from va.x0_2.a(callable)?.n() is checked only when
                // it is an AccessibleObject. The l() member is checked only when it is a
                // Constructor; anything else passes.
                if (member is AccessibleObject && !member.isAccessible) {
                    return false
                }

                // Check the constructor of the callable's default caller
                val constructor = va.x0_2.a(callable)?.l()?.member
                return constructor !is Constructor<*> || constructor.isAccessible
            }

            else -> {
                // Any callable outside the five handled kinds throws instead of returning false.
                throw UnsupportedOperationException("Unknown callable: $callable (${callable.javaClass})")
            }
        }
    }

    /**
     * Locates the metadata table in the buffer and returns a view of it.
     *
     * @param buffer the buffer
     */

    @Throws(IOException::class)
    fun readMetadata(buffer: MappedByteBuffer): c2.b_2 {
        // duplicate() shares the content but has its own position and byte order, so reading here
        // leaves the caller's buffer position and order unchanged.
        val byteBuf = buffer.duplicate()
        byteBuf.order(ByteOrder.BIG_ENDIAN)

        // Skip 4 bytes, then read the table count
        byteBuf.position(byteBuf.position() + 4)
        // The count is read as an unsigned 16-bit value. More than 100 tables is rejected before
        // any table is scanned.
        val numTags = byteBuf.short.toInt() and 65535
        if (numTags > 100) {
            throw IOException("Cannot read metadata.")
        }
        // Six more bytes are skipped, so table records start 12 bytes after where reading began.
        byteBuf.position(byteBuf.position() + 6)

        // Find the table with the wanted tag and take its offset
        var recordPtr: Long = -1
        // Each table record is 16 bytes: a tag, 4 ignored bytes, a 32-bit unsigned offset and 4
        // more ignored bytes. The loop stops at the first tag equal to the constant.
        for (i in 0 until numTags) {
            // Read tag
            val tag = byteBuf.int

            // Skip 4 bytes, read the offset, skip 4 bytes
            byteBuf.position(byteBuf.position() + 4)
            // Masking with 0xffffffffL keeps offsets at or above 2^31 positive instead of
            // negative.
            val record = byteBuf.int.toLong() and 0xffffffffL
            byteBuf.position(byteBuf.position() + 4)

            // Check if it's the one
            if (1835365473 == tag) {
                recordPtr = record
                break
            }
        }

        // Error if the table was not found
        if (recordPtr == -1L) {
            throw IOException("Cannot read metadata.")
        }

        // Move to the table
        val relByteOffset = (recordPtr - byteBuf.position().toLong()).toInt()
        // The table offset is absolute, so the move is its distance from the current position. For
        // example, a table at 200 read when the position is 44 moves by 156. The next 12 bytes are
        // then skipped to reach the record count.
        byteBuf.position(byteBuf.position() + relByteOffset)
        byteBuf.position(byteBuf.position() + 12)
        // The record count is unsigned 32-bit. Each record is 12 bytes: an id, an offset relative
        // to the table start, and a length.
        val numRecords = byteBuf.int.toLong() and 0xffffffffL

        // Find the record with one of the wanted ids
        for (i in 0 until numRecords) {
            // Read id
            val recordId = byteBuf.int

            // Read offset, skip length
            val outPtr = byteBuf.int.toLong() and 0xffffffffL
            // Reading the length only advances past it, so the next record stays aligned.
            byteBuf.int

            // Either of two ids is accepted, and the first match wins.
            if (1164798569 == recordId || 1701669481 == recordId) {
                // The record offset is relative to the table, so the absolute position is
                // recordPtr plus outPtr. The Int conversion assumes that sum fits.
                byteBuf.position((recordPtr + outPtr).toInt())

                // order(LITTLE_ENDIAN) changes byteBuf itself, which is also stored in z, so z is
                // little-endian after this block. w adds the 32-bit value at the position to the
                // position, x subtracts the value stored at w from w, and y is the 16-bit value at
                // x.
                return c2.b_2().apply {
                    z = byteBuf
                    w = byteBuf.order(ByteOrder.LITTLE_ENDIAN).getInt(byteBuf.position()) + byteBuf.position()
                    x = w - byteBuf.getInt(w)
                    y = (z as ByteBuffer).getShort(x).toInt()
                }
            }
        }

        // Record not found
        throw IOException("Cannot read metadata.")
    }

    /**
     * Returns true directly when the classifier is non-null and either passes all three db.h_2 and
     * hb.d_2 checks or db.h_2.g(type) holds. Otherwise only a Ba.W_2 classifier can still give
     * true, by recursing on the type from vd.l.F.
     */
    fun hasSpecialClassifier(type: rb.w_2): Boolean {
        val descriptor = type.P().a()
        if (descriptor == null ||
            ((!db.h_2.b(descriptor) || !db.h_2.e(descriptor) || hb.d_2.g(descriptor as Ba.e_2) == ya.m_2.h) && !db.h_2.g(type))
        ) {
            // This calls type.P().a() again, the same call that produced descriptor.
            val classifier = type.P().a()
            val typeParameter = if (classifier is Ba.W_2) classifier else null
            // A type parameter is checked through its upper bound
            if (typeParameter == null || !hasSpecialClassifier(vd.l.F(typeParameter))) {
                return false
            }
        }
        return true
    }

    /**
     * A listener registered for requestKey gets the result at once only while its lifecycle state
     * d is at least STARTED, which relies on the enum's declaration order. Otherwise the result is
     * stored in fragmentManager.k, replacing any earlier result for the same key.
     */
    @Suppress("UNCHECKED_CAST")
    fun setFragmentResult(HostFragment: g2.u_2, requestKey: String, result: Bundle?) {
        val fragmentManager = HostFragment.u()
        val listener = fragmentManager.l_2.get(requestKey) as g2.J_2?
        if (listener != null && (listener.a as androidx.lifecycle.I_2).d >= androidx.lifecycle.y_2.STARTED) {
            listener.a(requestKey, result)
        } else {
            fragmentManager.k[requestKey] = result
        }
        // Log.isLoggable gates the message, so the string that includes the bundle is built only
        // when verbose logging is on for that tag.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Setting fragment result with key $requestKey and result $result")
        }
    }

    /**
     * A lifecycle already DESTROYED returns early, with nothing registered and nothing logged.
     * Otherwise the new entry replaces any previous one for requestKey in l_2, and the previous
     * entry's observer c is passed to its own a.b.
     */
    fun setFragmentResultListener(
        HostFragment: g2.u_2,
        requestKey: String,
        listener: (String, Bundle) -> Unit
    ) {
        val fragmentManager = HostFragment.u()
        val resultListener = g2.z_2(listener)
        val lifecycle: androidx.lifecycle.I_2 = HostFragment.o0
        if (lifecycle.d == androidx.lifecycle.y_2.DESTROYED) {
            return
        }
        val observer = g2.F_2(fragmentManager, requestKey, resultListener, lifecycle)
        val old = fragmentManager.l_2.put(requestKey, g2.J_2(lifecycle, resultListener, observer)) as g2.J_2?
        if (old != null) {
            old.a.b(old.c)
        }
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v(
                "FragmentManager", "Setting FragmentResultListener with key $requestKey " +
                        "lifecycleOwner $lifecycle and listener $resultListener"
            )
        }
        // The observer is added to the lifecycle only after the map entry exists, so the map
        // already holds the new entry whenever the observer runs.
        lifecycle.a(observer)
    }

    /**
     * getFontMetricsInt(null) returns the font's recommended line spacing in pixels, and the
     * difference is added as extra spacing with multiplier 1. For example, a target of 24 with
     * font spacing 19 adds 5, and a target of 16 adds -3. When they are equal, the view's spacing
     * is left untouched.
     */
    fun applyLineSpacing(view: TextView, targetHeight: Int) {
        var currentSpacing : Int
        io.sentry.config.a_2.p(targetHeight)
        view.paint.getFontMetricsInt(null).let { currentSpacing = it }
        if (targetHeight != currentSpacing) {
            view.setLineSpacing((targetHeight - currentSpacing).toFloat(), 1f)
        }
    }

    /**
     * A Status whose w is zero or less completes with result. Any positive w fails the source,
     * wrapping the status with S4.m_2 when status.y is present and with S4.f_2 otherwise. Each
     * call invokes exactly one of b or a.
     */
    fun completeWithResult(status: Status, result: Any?, completionSource: r5.k_2<Any?>) {
        if (status.w <= 0) {
            completionSource.b(result)
        } else {
            if (status.y != null) {
                completionSource.a(S4.m_2(status))
            } else {
                completionSource.a(S4.f_2(status))
            }
        }
    }
}
