/*
 * Runs one cleanup step chosen by arg0 on the objects in arg1 and arg2. Most branches remove an
 * observer, listener or child from a lifecycle or collection, or unregister component callbacks
 * from the application context. Case 3 instead adds arg2 to the c collection of a W_2, and case 9
 * starts a block through Fb.D_2.y. Case 0 pairs with DialogStateLambda, which adds an observer
 * through H.a and returns DialogDisposer(0, entry, observer) so that the same observer reaches
 * H.b.
 */
package app.dialog

import B3.Q_2
import F.A0_2
import I.W_2
import K1.S_2
import N0.T
import app.lambdas2.V0_2
import app.lambdas2.Y_2
import android.content.Context
import android.view.View
import androidx.lifecycle.O_2
import androidx.lifecycle.V_2
import app.addtrap.l0_2
import z.J_2
import z.n0_2
import z.o0_2
import z.r0_2
import z.u0_2

/**
 * Both fields are read once and cast per branch. Any arg0 above 13 falls to the else branch, which
 * removes arg2 from the i collection of a u0_2.
 */
class DialogDisposer(
  @JvmField val arg0: Int,
  @JvmField val arg1: Any?,
  @JvmField val arg2: Any?
) : app.lambdas2.H_2 {
  // arg0 selects which cleanup runs; arg1 and arg2 are the objects it works on.
  override fun dispose() {
    val second: Any? = this.arg2
    val first: Any? = this.arg1
    when (this.arg0) {
      0 -> (first as B3.n_2).H.b(second as androidx.lifecycle.E_2)
      // Every entry in the list held by the V0_2 value is passed, in list order, to b on the
      // navigator's state.
      1 -> for (backStackEntry: B3.n_2 in ((first as V0_2).value as List<B3.n_2>)) {
        (second as BackStackNavigator).b().b(backStackEntry)
      }
      2 -> {
        val viewAttachState: A0_2 = first as A0_2
        // The counter u is decremented on every dispose, and cleanup runs only when it reaches
        // zero. With u = 2, the first dispose leaves 1 and does nothing; the second passes null
        // for the view to K1.H_2.u and S_2.l and removes listener v.
        if (--viewAttachState.u == 0) {
          val view: View = second as View
          K1.H_2.u(view, null)
          S_2.l(view, null)
          view.removeOnAttachStateChangeListener(viewAttachState.v)
        }
      }
      3 -> (first as W_2).c.add(second)
      4 -> {
        val interactionState: Y_2 = first as Y_2
        // Nothing happens when the state holds null. Otherwise an E.l built from the value goes to
        // the source if one is present, and the state is set to null either way.
        val value: E.m_2? = interactionState.value as E.m_2?
        if (value != null) {
          val cancel: E.l = E.l(value)
          val source: E.k_2? = second as E.k_2?
          if (source != null) {
            source.b(cancel)
          }
          interactionState.value = null
        }
      }
      5 -> (first as Context).applicationContext.unregisterComponentCallbacks(second as N0.S_2)
      6 -> (first as Context).applicationContext.unregisterComponentCallbacks(second as T)
      7 -> {
        val observerHolder: androidx.lifecycle.k_2 = first as androidx.lifecycle.k_2
        val controller: Q_2 = observerHolder.x as Q_2
        val listener: B3.s_2 = observerHolder.y as B3.s_2
        // The listener from y is removed from the controller's q before the holder itself is
        // passed to the lifecycle's b.
        controller.q.remove(listener)
        (second as androidx.lifecycle.z_2).b(observerHolder)
      }
      8 -> (first as O_2).j(second as V_2)
      9 -> {
        val block: wc.e_2 = wc.e_2(second as l0_2, null)
        Fb.D_2.y(first as Fb.A_2, null, null, block, 3)
      }
      10 -> (first as androidx.lifecycle.z_2).b(second as androidx.lifecycle.E_2)
      11 -> (first as J_2).a.o(second as z.G_2)
      12 -> (first as u0_2).j.remove(second as u0_2)
      13 -> {
        val owner: u0_2 = first as u0_2
        // The child is removed only when both the o0_2 value and its w field are non-null.
        val value: n0_2? = (second as o0_2).b.value as n0_2?
        if (value != null) {
          val child: r0_2? = value.w
          if (child != null) {
            owner.i.remove(child)
          }
        }
      }
      else -> (first as u0_2).i.remove(second as r0_2)
    }
  }
}
