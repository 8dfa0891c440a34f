/*
 * Holds three one-argument bodies chosen by arg0, working on the values captured in arg1 to arg3.
 * Case 0 attaches an EntryLifecycleObserver to an entry and returns a DialogDisposer for it. Case
 * 1 adds two Gc.l actions, built from a pager state and scope, to a T0.k_2 configuration. The else
 * branch places arg3 through d with an offset read from a state.
 */
package app.dialog

import K0.T
import K0.U
import app.lambdas2.V0_2

class DialogStateLambda(
  @JvmField val arg2: Any?,
  @JvmField val arg3: Any?,
  @JvmField val arg1: Boolean,
  @JvmField val arg0: Int
) : kotlin.jvm.internal.m_2(1), la.k_2 {

  /**
   * Stores the pager state as arg2 and the scope as arg3 and fixes arg0 at 1, so this constructor
   * always builds case 1.
   */
  constructor(arg1: Boolean, pagerState: J.d_2, scope: Kb.c_2) : this(pagerState, scope, arg1, 1)

  // arg0 selects the body to run; arg1, arg2 and arg3 are its captured values.
  override fun invoke(p1: Any?): Any? {
    val unit: Any = X9.B_2.a
    val third: Any? = this.arg3
    val flag: Boolean = this.arg1
    val second: Any? = this.arg2
    when (this.arg0) {
      0 -> {
        val entryList: l0.p_2 = third as l0.p_2
        val backStackEntry: B3.n_2 = second as B3.n_2
        val observer: EntryLifecycleObserver = EntryLifecycleObserver(flag, entryList, backStackEntry)
        backStackEntry.H.a(observer)
        // The disposer holds the same entry and observer, so disposing it passes this observer to
        // H.b.
        return DialogDisposer(0, backStackEntry, observer)
      }
      1 -> {
        val config: T0.k_2 = p1 as T0.k_2
        val scope: Fb.A_2 = third as Fb.A_2
        val state: J.D_2 = second as J.D_2
        // The flag picks the pair. True registers Gc.l variants 1 and 2 under keys w and y; false
        // registers variants 3 and 4 under x and z.
        if (flag) {
          val pagerState: J.d_2 = state as J.d_2
          val coroutineScope: Kb.c_2 = scope as Kb.c_2
          val firstAction: Gc.l = Gc.l(pagerState, coroutineScope, 1)
          config.f(T0.j_2.w, T0.a_2(null, firstAction))
          val secondAction: Gc.l = Gc.l(pagerState, coroutineScope, 2)
          config.f(T0.j_2.y, T0.a_2(null, secondAction))
        } else {
          val pagerState: J.d_2 = state as J.d_2
          val coroutineScope: Kb.c_2 = scope as Kb.c_2
          val firstAction: Gc.l = Gc.l(pagerState, coroutineScope, 3)
          config.f(T0.j_2.x, T0.a_2(null, firstAction))
          val secondAction: Gc.l = Gc.l(pagerState, coroutineScope, 4)
          config.f(T0.j_2.z, T0.a_2(null, secondAction))
        }
        return unit
      }
      else -> {
        val placementScope: T = p1 as T
        // With the state at 12, the offset is 17 when the flag is set and 12 otherwise.
        val offset: Float = ((second as V0_2).value as Number).toFloat() + (if (flag) 5.0f else 0.0f)
        placementScope.d(third as U, 0, 0, offset)
        return unit
      }
    }
  }
}
