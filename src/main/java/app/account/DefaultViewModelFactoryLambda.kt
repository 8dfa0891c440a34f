/*
 * Acts as a zero-argument function object, with arity 0 passed to Lambda, that a caller invokes
 * whenever it needs a ViewModelProvider.Factory. The owning Fragment, the Lazy that yields a store
 * owner, and an integer selector are fixed at construction. Nothing reads the Lazy until invoke
 * runs, so building this object never resolves the store owner. Each call of invoke branches on
 * the selector, forces the Lazy, and returns a factory without storing it, so every call repeats
 * the lookup.
 */
package app.account

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import kotlin.Lazy

// Every case resolves the factory the same way: the lazily resolved owner's own
// default factory if it provides one, otherwise the host fragment's default factory.
class DefaultViewModelFactoryLambda(
    val owner: Fragment,
    val storeOwnerLazy: Lazy<ViewModelStoreOwner>,
    val caseIndex: Int
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * Suppresses a static-analysis nesting-depth warning that the when, type-check and null-check
     * layers in each branch would otherwise raise; it has no effect at runtime.
     */
    @Suppress("NestedBlockDepth")
    override fun invoke(): ViewModelProvider.Factory {
        // caseIndex is matched against the literals 0 through 26; any other value, such as -1, 27
        // or Int.MIN_VALUE, falls to the else branch, so every integer selects some branch.
        when (this.caseIndex) {
            0 -> {
                // Declared without an initializer and assigned on the next line, which Kotlin
                // accepts for a val because it is written exactly once before it is read.
                val storeOwner: ViewModelStoreOwner
                // The first read of value runs the Lazy's initializer; a standard Kotlin Lazy
                // hands back the same instance afterwards, and an exception thrown by the
                // initializer propagates out of invoke with no fallback.
                storeOwner = this.storeOwnerLazy.value
                // The is-check smart-casts storeOwner so that its default factory can be read; a
                // store owner that implements only ViewModelStoreOwner skips straight to the
                // fragment's factory.
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    // Typed as nullable so the null test below compiles; a null result is handled
                    // the same way as a store owner that lacks the interface.
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    // Only a non-null factory ends the method here; for example, an owner that
                    // implements the interface but yields null falls through to the fragment
                    // fallback.
                    if (factory != null) {
                        // Returns the store owner's factory as it is: invoke builds no factory of
                        // its own and caches nothing, so a second call repeats the type and null
                        // checks.
                        return factory
                    }
                }
                // Reached only when the store owner lacks the interface or returned null. Because
                // Fragment itself implements HasDefaultViewModelProviderFactory, a Lazy that
                // yields this same fragment already returns the fragment's factory on the first
                // path.
                return this.owner.defaultViewModelProviderFactory
            }
            1 -> {
                val storeOwner: ViewModelStoreOwner
                // Example: if the Lazy yields a parent Fragment, that parent passes the is-check,
                // so its factory is returned and the owner fragment's factory is never read.
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // Checking the store owner first gives its factory precedence; if the two checks
                // were swapped, the fragment's factory would win whenever it was available, and a
                // store owner's own factory would be ignored.
                return this.owner.defaultViewModelProviderFactory
            }
            2 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            3 -> {
                val storeOwner: ViewModelStoreOwner
                // The Lazy is forced before the fallback is considered, so on the first call the
                // store-owner initializer runs even when the fragment's factory ends up being
                // returned.
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // The method's declared return type is non-null, so every return point, including
                // this fallback, must hand back a factory; no branch can return null.
                return this.owner.defaultViewModelProviderFactory
            }
            4 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            5 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    // Example: a ComponentActivity used as the store owner implements
                    // HasDefaultViewModelProviderFactory, so its factory is returned from here
                    // rather than the fragment's.
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            6 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // Every branch ends in a return, so control never leaves the when block; that is
                // why the function needs no return statement after the when.
                return this.owner.defaultViewModelProviderFactory
            }
            7 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            8 -> {
                val storeOwner: ViewModelStoreOwner
                // Reading value on each call does not reconstruct the store owner; after the first
                // call it only returns the instance the Lazy already holds.
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            9 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // Example: a custom store owner that exposes only viewModelStore fails the type
                // check at this point, and execution continues to the fragment's default factory.
                return this.owner.defaultViewModelProviderFactory
            }
            10 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            11 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                // The type check is made against the resolved instance rather than the declared
                // type, so the same Lazy can yield owners with or without the interface from one
                // construction to another.
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            12 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // The fallback reads the property on the fragment held in owner, not on the store
                // owner, so the two objects can differ and each still contributes its own factory.
                return this.owner.defaultViewModelProviderFactory
            }
            13 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            14 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                // Example: caseIndex 14 lands in this branch, and its result depends only on the
                // store owner and the fragment, exactly as it would for index 0.
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            15 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // No state of this object is modified along either path, so invoke can be called
                // repeatedly and returns whatever the two sources yield at that moment.
                return this.owner.defaultViewModelProviderFactory
            }
            16 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            17 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            18 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                // The nullable local keeps the null comparison explicit; if a factory is obtained,
                // the smart cast to non-null lets it be returned directly as the declared type.
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            19 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            20 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // Example: caseIndex 20 with a store owner returning null goes past the early
                // return and yields the owner fragment's factory from this line.
                return this.owner.defaultViewModelProviderFactory
            }
            21 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            22 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                // The early return exits invoke immediately, so the fragment's property is never
                // touched when the store owner supplies a factory.
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            23 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            24 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // As in every other branch, the fallback is evaluated at call time, so its result
                // reflects the fragment's state when invoke runs, not when this object was built.
                return this.owner.defaultViewModelProviderFactory
            }
            25 -> {
                val storeOwner: ViewModelStoreOwner
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            26 -> {
                val storeOwner: ViewModelStoreOwner
                // Each branch declares its own storeOwner, scoped to that branch's block, so the
                // identical local names do not clash across cases.
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                return this.owner.defaultViewModelProviderFactory
            }
            else -> {
                val storeOwner: ViewModelStoreOwner
                // Out-of-range selectors still force the Lazy here, so an initializer failure
                // surfaces for them just as it does for indices 0 through 26.
                storeOwner = this.storeOwnerLazy.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
                    // Example: caseIndex 99 reaches this check, and a store owner that supplies a
                    // factory has it returned exactly as in the numbered cases.
                    if (factory != null) {
                        return factory
                    }
                }
                // Last fallback of the method; with the else branch present, every possible
                // caseIndex ends at one of the two return kinds, the store owner's factory or the
                // fragment's.
                return this.owner.defaultViewModelProviderFactory
            }
        }
    }
}
