package entrypoints

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent

/**
 * One of the generated entry-point interfaces that the application component implements: it makes
 * the component Hilt's singleton component for the entry points Hilt's own classes read from the
 * application (the fragments' getContext fix flag, of which no module binds a value). AppComponent's
 * callers reach its members on the component itself.
 */
interface AppBinding : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}
