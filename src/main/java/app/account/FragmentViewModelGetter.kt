package app.account

import androidx.fragment.app.Fragment

// Producers for view model delegates: the fragment itself, or its activity's store, creation extras and factory.
class FragmentViewModelGetter(
    private val kind: Int,
    private val fragment: Fragment
) : () -> Any? {
    override fun invoke(): Any? {
        return when(kind) {
        // Kinds 2–4, 6–8 and 25–27 reach the activity; all other listed or unknown kinds yield the
        // fragment itself.
        0,1,5,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,28 -> fragment
        // requireActivity throws if the fragment is not attached.
        2,6,25-> fragment.requireActivity().viewModelStore
        3,7,26-> fragment.requireActivity().defaultViewModelCreationExtras
        4,8,27-> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
}
