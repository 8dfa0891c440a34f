/*
 * Ignores its first argument, casts the second to Q_2 and returns B() on it; INSTANCE is one
 * shared copy.
 */
package app.dialog

import B3.Q_2

class DialogEntryLambda(arity: Int) : kotlin.jvm.internal.m_2(arity), la.n_2 {
  override fun invoke(scope: Any?, target: Any?): Any? {
    return (target as Q_2).B()
  }

  companion object {
    @JvmField
    val INSTANCE: DialogEntryLambda = DialogEntryLambda(2)
  }
}
