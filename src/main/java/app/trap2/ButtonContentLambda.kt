package app.trap2

import app.lambdas2.e_2
import app.lambdas2.o_2
import android.support.v4.media.session.b_2
import n0.r_2

/**
 * Calls [b_2.e] again with the captured arguments and updated change flags.
 */
fun buttonContentLambda(
    target: r_2,
    amount: Float,
    firstValue: Long,
    secondValue: Long,
    changed: Int
): (o_2, Int) -> Unit = { composer, _ ->
    val flags = e_2.d0(changed or 1)
    b_2.e(target, amount, firstValue, secondValue, composer, flags)
}
