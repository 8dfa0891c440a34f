package nz.torneren.ui.joinproject

/**
 * The generated injector of JoinProjectSuccessFragment, which its fragment component implements:
 * the fragment casts its component to it on attach, though it injects nothing.
 */
interface JoinProjectSuccessFragmentInjector
