/*
 * Declares a navigator annotated with the name "dialog" whose destinations carry
 * DialogComposables.defaultContent. Navigating hands each entry to the state's h. Popping calls
 * the state's f, then passes every entry listed after the popped one to b.
 */
package app.dialog

import B3.K_2
import B3.U
import B3.e0_2
import B3.f0_2

@e0_2("dialog")
class DialogNavigator : f0_2() {
  override fun a(): K_2 {
    return DialogDestination(this, DialogComposables.defaultContent)
  }

  override fun d(entries: List<B3.n_2>, options: U?) {
    for (backStackEntry: B3.n_2 in entries) {
      b().h(backStackEntry)
    }
  }

  override fun i(popUpTo: B3.n_2, savedState: Boolean) {
    b().f(popUpTo, savedState)
    // The index is taken after b().f has run, from the list as it then stands.
    val indexOf: Int = Y9.l.q1(b().f.w.value as Iterable<*>, popUpTo)
    var index: Int = 0
    for (item: Any? in b().f.w.value as Iterable<*>) {
      val next: Int = index + 1
      if (index < 0) {
        Y9.m_2.S0()
        throw NullPointerException()
      }
      val node: B3.n_2 = item as B3.n_2
      // Entries above the popped one are handed back to the state.
      if (index > indexOf) {
        b().b(node)
      }
      index = next
    }
  }
}
