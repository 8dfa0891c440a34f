/*
 * Holds the arguments of one composable call so it can be run again with a Composer. Kind 0 goes
 * to StringResources.Content, and any other kind goes to StrikeStorage.Content.
 */
package app.firmware

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.local.StrikeStorage
import app.ui.common.StringResources

// Re-invokes the composable selected by kind with the caller's changed flags.
internal class ComposeInvoker(private val kind: Int, private val flag1: Boolean, private val flag2: Boolean, private val content : Function0<Unit>, private val content1: Function0<Unit>, private val changed: Int) {
    operator fun invoke(composer: Composer, ignored: Int) {
        when (kind) {
            // Sets the lowest bit of changed before updateChangedFlags adjusts it, so 4 becomes 5
            // and 5 stays 5.
            0 -> StringResources.Content(flag1, flag2, content, content1, composer, updateChangedFlags(changed or 1))
            else -> StrikeStorage.Content(flag1, flag2, content, content1, composer, updateChangedFlags(changed or 1))
        }
    }
}
