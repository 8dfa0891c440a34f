package app.trap2

import app.lambdas2.e_2
import app.lambdas2.o_2
import android.support.v4.media.session.b_2
import app.traps2.ConnectedTrap

/**
 * Calls [b_2.k] again with the captured arguments and updated change flags.
 */
fun formLambda(
    trap: ConnectedTrap,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onThird: () -> Unit,
    onFourth: () -> Unit,
    onFifth: () -> Unit,
    onSixth: () -> Unit,
    onSeventh: () -> Unit,
    onEighth: () -> Unit,
    onNinth: () -> Unit,
    onTenth: () -> Unit,
    onEleventh: () -> Unit,
    onTwelfth: () -> Unit,
    changed: Int,
    changedSecond: Int
): (o_2, Int) -> Unit = { composer, _ ->
    val flags = e_2.d0(changed or 1)
    val secondFlags = e_2.d0(changedSecond)
    b_2.k(
        trap, onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh, onEighth, onNinth, onTenth,
        onEleventh, onTwelfth, composer, flags, secondFlags
    )
}
