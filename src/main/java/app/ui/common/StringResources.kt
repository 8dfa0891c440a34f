package app.ui.common

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import adapters.BindingAdapters

/**
 * The app's strings as composables read them, by resource id.
 */
object StringResources {

    /** The string with this resource id, in the current configuration's language. */
    @Composable
    fun stringOf(@StringRes id: Int): String = stringResource(id)

    /** The activity hosting [fragment] (BindingAdapters.getHost). */
    fun hostActivity(fragment: Fragment): Any? = BindingAdapters.getHost(fragment)
}
