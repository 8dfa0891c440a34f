/*
 * Hosts three composable bodies chosen by arg0, each run with a composer in p1 and an integer in
 * p2 that decides whether the body may be skipped. Case 0 caches a value built from the entry
 * list, the entry and the navigator, passes it to a0.e_2.e, and then passes the destination's
 * wrapped content to Zc.e_2.d. Case 1 builds a layout from two fixed slots and a lambda over four
 * states and an action. The else branch emits a full-width column holding a row with optional
 * header and content slots, followed by an optional trailing element.
 */
package app.dialog

import F.p0_2
import F.r0_2
import N.h0_2
import X.O_2
import X.T2_2
import X.V2_2
import X.e1_2
import app.lambdas2.Y_2
import app.lambdas2.j0

/**
 * The five Any? fields are cast to each branch's own types. A caller must fill them with the types
 * that branch expects, or the cast throws ClassCastException.
 */
class DialogContentLambda(
  @JvmField val arg1: Any?,
  @JvmField val arg2: Any?,
  @JvmField val arg3: Any?,
  @JvmField val arg4: Any?,
  @JvmField val arg5: Any?,
  @JvmField val arg0: Int
) : kotlin.jvm.internal.m_2(2), la.n_2 {
  // arg0 selects the body to run; the other fields hold that body's captured values.
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val unit: Any = X9.B_2.a
    when (this.arg0) {
      0 -> {
        val composer = p1 as a0.o_2
        // The body is skipped only when the low two bits of p2 equal 2 and composer.A() returns
        // true. For example, p2 = 6 gives 6 and 3 = 2 and reaches the A() check, while p2 = 1 runs
        // the body.
        if (((p2 as Number).toInt() and 3) == 2) {
          val skippingComposer = composer as a0.s_2
          if (skippingComposer.A()) {
            skippingComposer.P()
            return unit
          }
        }
        val composerImpl = composer as a0.s_2
        val backStackEntry: B3.n_2 = this.arg1 as B3.n_2
        val changed: Boolean = composerImpl.i(backStackEntry)
        val dialogNavigator: DialogNavigator = this.arg2 as DialogNavigator
        val anyChanged: Boolean = changed or composerImpl.g(dialogNavigator)
        var it: Any? = composerImpl.K()
        // The value from K() is rebuilt with C.i and stored with f0 only when the entry or
        // navigator changed, or when K() returned the a0.n_2.a marker. Otherwise the stored value
        // is reused across calls.
        if (anyChanged || it === a0.n_2.a) {
          val entryList: l0.p_2 = this.arg4 as l0.p_2
          it = C.i(entryList, backStackEntry, dialogNavigator, 1)
          composerImpl.f0(it)
        }
        a0.e_2.e(backStackEntry, it as la.k_2, composerImpl)
        val destination: DialogDestination = this.arg5 as DialogDestination
        // The destination and entry are wrapped under a fixed key into a composable lambda, which
        // Zc.e_2.d receives with 384 as its flags argument.
        val content: i0.a_2 = i0.b_2.b(-497631156, C.H_2(1, destination, backStackEntry), composerImpl)
        Zc.e_2.d(backStackEntry, this.arg3 as k0.f_2, content, composerImpl, 384)
        return unit
      }
      1 -> {
        val composer = p1 as a0.o_2
        // This branch masks with 0xb instead of 3. So p2 = 2 gives 2 and may skip, but p2 = 10
        // gives 10 and always runs the body.
        if (((p2 as Number).toInt() and 0xb) == 2) {
          val skippingComposer = composer as a0.s_2
          if (skippingComposer.A()) {
            skippingComposer.P()
            return unit
          }
        }
        val headerContent: i0.a_2 = Sc.d_2.a
        val bodyContent: i0.a_2 = Sc.d_2.b
        val thirdState: Y_2 = this.arg4 as Y_2
        val fourthState: Y_2 = this.arg5 as Y_2
        val firstState: Y_2 = this.arg1 as Y_2
        val secondState: Y_2 = this.arg2 as Y_2
        val action: la.a_2 = this.arg3 as la.a_2
        // The four states and the action are wrapped under a fixed key into the lambda passed as
        // the fourth argument of X.o_2.b.
        val composableLambda: i0.a_2 = i0.b_2.b(1503256580, h0_2(firstState, secondState, action, thirdState, fourthState), composer)
        X.o_2.b(headerContent, null, bodyContent, composableLambda, 0.0f, null, V2_2.b(u0.t_2.h, composer), composer, 3462, 178)
        return unit
      }
      else -> {
        val composer = p1 as a0.o_2
        if (((p2 as Number).toInt() and 3) == 2) {
          val skippingComposer = composer as a0.s_2
          if (skippingComposer.A()) {
            skippingComposer.P()
            return unit
          }
        }
        val baseModifier: n0.o_2 = n0.o_2.b
        val fillModifier: n0.r_2 = androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f)
        val columnPolicy: F.x_2 = F.v_2.a(F.l.c, n0.b_2.M, composer, 0)
        val composerImpl = composer as a0.s_2
        val keyHash: Int = composerImpl.P
        val localMap: j0 = composerImpl.n()
        val materialized: n0.r_2 = n0.a_2.d(composer, fillModifier)
        val nodeFactory: M0.j_2 = M0.k_2.b
        val hasApplier: Boolean = composerImpl.a is a0.f_2
        // If the composer's a field is not an a0.f_2, a0.e_2.M() runs and a NullPointerException
        // is thrown, so no node is emitted.
        if (!hasApplier) {
          a0.e_2.M()
          throw NullPointerException()
        }
        composerImpl.Z()
        // m(nodeFactory) runs when O is true, and i0() runs otherwise. The row below repeats the
        // same steps with its own policy, locals and modifier.
        if (composerImpl.O) {
          composerImpl.m(nodeFactory)
        } else {
          composerImpl.i0()
        }
        val setPolicy: M0.i = M0.k_2.g
        a0.e_2.Y(composer, columnPolicy, setPolicy)
        val setLocals: M0.i = M0.k_2.f
        a0.e_2.Y(composer, localMap, setLocals)
        val setKeyHash: M0.i = M0.k_2.j
        // The key hash is written only when O is set or K() differs from it. For example, a stored
        // 17 against keyHash 17 with O false skips the write.
        if (composerImpl.O || composerImpl.K() != keyHash) {
          util.D_2.s(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier: M0.i = M0.k_2.d
        a0.e_2.Y(composer, materialized, setModifier)
        val header: la.n_2? = this.arg1 as la.n_2?
        val content: la.n_2? = this.arg2 as la.n_2?
        // Spread both slots apart when present, otherwise align the single one.
        val arrangement: F.f_2 = if (header != null && content != null) F.l.g else if (header != null) F.l.a else F.l.b
        val rowModifier: n0.r_2 = androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f)
        // With neither slot present, the arrangement still falls back to F.l.b. The row's
        // alignment argument is n0.b_2.K.
        val rowPolicy: r0_2 = p0_2.b(arrangement, n0.b_2.K, composer, 48)
        val rowKeyHash: Int = composerImpl.P
        val rowLocalMap: j0 = composerImpl.n()
        val rowMaterialized: n0.r_2 = n0.a_2.d(composer, rowModifier)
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
        a0.e_2.Y(composer, rowPolicy, setPolicy)
        a0.e_2.Y(composer, rowLocalMap, setLocals)
        if (composerImpl.O || composerImpl.K() != rowKeyHash) {
          util.D_2.s(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        a0.e_2.Y(composer, rowMaterialized, setModifier)
        // Each V(key) call here is followed by r(false) before the next one opens, and the two
        // r(true) calls at the end match the two Z() calls in order. Keep their count and order
        // together.
        composerImpl.V(-1287352520)
        if (header != null) {
          val headerSlot: i0.a_2 = i0.b_2.b(-962031352, S.d_2(header, 2), composer)
          // arg5 is cast to V0.H_2 and passed, together with the wrapped header, to T2_2.a.
          T2_2.a(this.arg5 as V0.H_2, headerSlot, composer, 48)
        }
        composerImpl.r(false)
        composerImpl.V(-1287344444)
        if (content != null) {
          // Content is invoked directly with flags 0, without being wrapped in a keyed lambda.
          content.invoke(composer, 0)
        }
        composerImpl.r(false)
        composerImpl.r(true)
        composerImpl.V(1995129302)
        // The trailing element is emitted when any of arg3, header or content is non-null. It
        // takes field x of the O_2 held in arg4.
        if ((this.arg3 as la.n_2?) != null || header != null || content != null) {
          e1_2.b(null, 0.0f, (this.arg4 as O_2).x, composer, 0)
        }
        composerImpl.r(false)
        composerImpl.r(true)
        return unit
      }
    }
  }
}
