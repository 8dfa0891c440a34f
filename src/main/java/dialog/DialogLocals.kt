/*
 * Holds a composition local that can supply a DialogOwner directly; its default yields null, so
 * lookup then falls back to views and contexts.
 */
package dialog

import android.content.Context
import android.content.ContextWrapper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

import e.A24Peripheral
import e.DialogOwner

object DialogLocals {
    val dialogLocal = compositionLocalOf(defaultFactory = IdProvider.nullProviderAlt)

    /**
     * Looks up the owner in the composition, then in the view tree, then in the wrapped contexts.
     */
    @Composable
    fun findDialogOwner(): DialogOwner? {

        var owner = dialogLocal.current as DialogOwner?
        if (owner == null) {
            val view = LocalView.current
            // Follows parent views from the current view and takes the first non-null viewOwner
            // result, cast to DialogOwner.
            owner = generateSequence(view, A24Peripheral.parentView)
                .mapNotNull(A24Peripheral.viewOwner)
                .firstOrNull() as DialogOwner?
        }
        if (owner == null) {
            var context: Context? = LocalContext.current
            do {
                // A context that is not a ContextWrapper ends the search with null, even if that
                // context is itself a DialogOwner.
                if (context !is ContextWrapper) {
                    return null
                }
                if (context is DialogOwner) {
                    owner = context
                    break
                }
                context = context.baseContext
            } while (true)
        }
        return owner
    }
}
