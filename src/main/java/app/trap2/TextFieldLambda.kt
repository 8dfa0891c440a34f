package app.trap2

import app.lambdas2.e_2
import app.lambdas2.o_2
import android.support.v4.media.session.b_2
import u0.t_2

/**
 * Calls [b_2.f] again with the captured arguments and updated change flags.
 */
fun textFieldLambda(
    action: () -> Unit,
    amount: Float,
    firstFlag: Boolean,
    secondFlag: Boolean,
    graphic: z0.b_2,
    firstText: String,
    secondText: String,
    thirdText: String,
    color: t_2?,
    changed: Int,
    defaults: Int
): (o_2, Int) -> Unit = { composer, _ ->
    val flags = e_2.d0(changed or 1)
    b_2.f(action, amount, firstFlag, secondFlag, graphic, firstText, secondText, thirdText, color, composer, flags, defaults)
}
