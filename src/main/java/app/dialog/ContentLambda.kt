/*
 * Captures every argument of one Zc.n_2.i call and replays it as a function of a Composer and an
 * Int, forwarding all captured values plus the given Composer.
 */
package app.dialog

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ContentLambda(
    val scope: B3.Q_2,
    val title: String,
    val state: n0.r_2,
    val modifier: n0.d_2,
    val label: String,
    val leadingIcon: (Any?) -> Unit,
    val trailingIcon: (Any?) -> Unit,
    val onValueChange: (Any?) -> Unit,
    val onDismiss: (Any?) -> Unit,
    val confirmButton: (Any?) -> Unit,
    val dismissButton: (Any?) -> Unit,
    val flags: Int,
    val extraFlags: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        // The lowest bit of flags is forced on before conversion, extraFlags is converted as
        // stored, and the changed argument is not used.
        val selfChanged = a0.e_2.d0((flags or 1))
        val extra = a0.e_2.d0(extraFlags)
        Zc.n_2.i(
            scope,
            title,
            state,
            modifier,
            label,
            leadingIcon,
            trailingIcon,
            onValueChange,
            onDismiss,
            confirmButton,
            dismissButton,
            composer,
            selfChanged,
            extra
        )
    }
}
