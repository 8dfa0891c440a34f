/*
 * Picks one of four q6 qualifier classes by the variant number and asks the container passed to c
 * for the Executor registered under that qualifier. It returns that Executor wrapped in a0_2. The
 * four companion instances cover variants 0 to 3, and any other variant takes the same branch as
 * 3.
 */
package app.dispatch4

import A2.j_2
import Fb.a0_2
import java.util.concurrent.Executor
import app.bluetooth.tasks.d_2
import app.bluetooth.tasks.r_2

class DispatcherFactory(val variant: Int) : d_2 {

    override fun c(container: j_2): Any {
        return when (variant) {
            0 -> {
                val executor = container.e(r_2(q6.a_2::class.java, Executor::class.java)) as Executor
                a0_2(executor)
            }
            1 -> {
                val executor = container.e(r_2(q6.c_2::class.java, Executor::class.java)) as Executor
                a0_2(executor)
            }
            2 -> {
                val executor = container.e(r_2(q6.b_2::class.java, Executor::class.java)) as Executor
                a0_2(executor)
            }
            else -> {
                val executor = container.e(r_2(q6.d_2::class.java, Executor::class.java)) as Executor
                a0_2(executor)
            }
        }
    }

    companion object {
        @JvmField
        val FIRST = DispatcherFactory(0)

        @JvmField
        val SECOND = DispatcherFactory(1)

        @JvmField
        val THIRD = DispatcherFactory(2)

        @JvmField
        val FOURTH = DispatcherFactory(3)
    }
}
