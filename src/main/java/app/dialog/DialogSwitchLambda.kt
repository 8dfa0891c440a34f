/*
 * Runs one of seventeen composable calls chosen by arg0, passing the composer from p1. Most
 * branches forward arg2, either to a target function or to its own a method, with a0.e_2.d0(arg1
 * or 1) as flags. Cases 2, 3 and 5 instead use arg1 as an index: they look up an interval from it
 * and invoke that interval's stored lambda with the index made local. Every branch falls through
 * to return X9.B_2.a.
 */
package app.dialog

import N.T
import R.M_2
import X.m1_2
import androidx.compose.ui.platform.ComposeView
import z.J_2

/**
 * arg2 is cast to a different type in each branch, so the value in arg0 and the object in arg2
 * must match or the cast throws ClassCastException.
 */
class DialogSwitchLambda(
  @JvmField val arg2: Any?,
  @JvmField val arg1: Int,
  @JvmField val arg0: Int
) : kotlin.jvm.internal.m_2(2), la.n_2 {
  // arg0 selects the body to run; arg2 is its captured value, arg1 its changed flags or item index.
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (this.arg0) {
      0 -> {
        val composer = p1 as a0.o_2
        // arg1 or 1 always sets the lowest bit before d0 sees it. For example, arg1 = 6 gives 7,
        // while arg1 = 7 stays 7.
        Zc.d_2.b(this.arg2 as DialogNavigator, composer, a0.e_2.d0(this.arg1 or 1))
      }
      1 -> {
        val composer = p1 as a0.o_2
        F.r_2.a(this.arg2 as n0.r_2, composer, a0.e_2.d0(this.arg1 or 1))
      }
      2 -> {
        val composer = p1 as a0.o_2
        // Here p2 is used only for the skip test. When its low two bits are 2 and A() is true, P()
        // runs and the item is skipped.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as a0.s_2).A()) {
          (composer as a0.s_2).P()
        } else {
          val itemProvider: G.l = this.arg2 as G.l
          val intervals: A2.r_2 = itemProvider.b.a
          val index: Int = this.arg1
          // o(index) yields an interval whose field a is subtracted from the index. With a = 5,
          // index 7 becomes local index 2.
          val interval: I.h_2 = intervals.o(index)
          val localIndex: Int = index - interval.a
          val itemContent: la.p_2 = (interval.c as G.g_2).c
          // The lambda receives itemProvider.c, the local index, the composer and flags 0.
          itemContent.a(itemProvider.c, localIndex, composer, 0)
        }
      }
      3 -> {
        val composer = p1 as a0.o_2
        if (((p2 as Number).toInt() and 3) == 2 && (composer as a0.s_2).A()) {
          (composer as a0.s_2).P()
        } else {
          // Same lookup as case 2, but the lambda receives H.i.a and flags 6.
          val intervals: A2.r_2 = (this.arg2 as H.h_2).b.b
          val index: Int = this.arg1
          val interval: I.h_2 = intervals.o(index)
          val localIndex: Int = index - interval.a
          (interval.c as H.e_2).d.a(H.i.a, localIndex, composer, 6)
        }
      }
      4 -> {
        val composer = p1 as a0.o_2
        Zc.k_2.e(this.arg2 as i0.a_2, composer, a0.e_2.d0(this.arg1 or 1))
      }
      5 -> {
        val composer = p1 as a0.o_2
        if (((p2 as Number).toInt() and 3) == 2 && (composer as a0.s_2).A()) {
          (composer as a0.s_2).P()
        } else {
          // This branch gets its intervals by calling q() rather than reading a field, and passes
          // J.x_2.a with flags 0.
          val intervals: A2.r_2 = (this.arg2 as J.t_2).b.q()
          val index: Int = this.arg1
          val interval: I.h_2 = intervals.o(index)
          val localIndex: Int = index - interval.a
          (interval.c as J.o_2).b.a(J.x_2.a, localIndex, composer, 0)
        }
      }
      6 -> {
        val composer = p1 as a0.o_2
        T.e(this.arg2 as M_2, composer, a0.e_2.d0(this.arg1 or 1))
      }
      7 -> {
        val composer = p1 as a0.o_2
        (this.arg2 as ComposeView).a(composer, a0.e_2.d0(this.arg1 or 1))
      }
      8 -> {
        val composer = p1 as a0.o_2
        Zc.a_2.f(this.arg2 as gc.a_2, composer, a0.e_2.d0(this.arg1 or 1))
      }
      9 -> {
        val composer = p1 as a0.o_2
        Zc.d_2.o(this.arg2 as la.k_2, composer, a0.e_2.d0(this.arg1 or 1))
      }
      10 -> {
        val composer = p1 as a0.o_2
        vd.d_2.c(this.arg2 as Tc.e_2, composer, a0.e_2.d0(this.arg1 or 1))
      }
      11 -> {
        val composer = p1 as a0.o_2
        E0.c_2.c(this.arg2 as Tc.p_2, composer, a0.e_2.d0(this.arg1 or 1))
      }
      12 -> {
        val composer = p1 as a0.o_2
        Ed.h_2.h(this.arg2 as Tc.z_2, composer, a0.e_2.d0(this.arg1 or 1))
      }
      13 -> {
        val composer = p1 as a0.o_2
        (this.arg2 as m1_2).a(composer, a0.e_2.d0(this.arg1 or 1))
      }
      14 -> {
        val composer = p1 as a0.o_2
        (this.arg2 as l1.n_2).a(composer, a0.e_2.d0(this.arg1 or 1))
      }
      15 -> {
        val composer = p1 as a0.o_2
        (this.arg2 as l1.r_2).a(composer, a0.e_2.d0(this.arg1 or 1))
      }
      else -> {
        val composer = p1 as a0.o_2
        (this.arg2 as J_2).a(composer, a0.e_2.d0(this.arg1 or 1))
      }
    }
    return X9.B_2.a
  }
}
