/*
 * Returns part of a lazily resolved owner, chosen by kind: even kinds 0 to 28 give its
 * ViewModelStore, and any other kind gives its creation extras.
 */
package app.account

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LazyStoreGetter(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any {
        return when (kind) {
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> owner.value.viewModelStore
            else -> {
                // Owners lacking a default factory yield CreationExtras.Empty.
                val value = owner.value
                (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        }
    }
}
