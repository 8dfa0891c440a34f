package app.projects

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Helper that resolves, from the lazily obtained [ViewModelStoreOwner],
 * its view model store (even kinds) or its default [CreationExtras]
 * (odd kinds).
 */
class ViewModelStoreLookup(
    private val storeLazy: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Only the even kinds 0 to 24 return the store; every other kind, including larger
            // even or negative ones, resolves creation extras.
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24 -> storeLazy.value.viewModelStore
            else -> {
                val owner = storeLazy.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    // An owner without a default factory yields empty extras instead of failing.
                    CreationExtras.Empty
                }
            }
        }
    }
}
