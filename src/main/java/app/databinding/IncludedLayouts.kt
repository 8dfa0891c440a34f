package app.databinding

import androidx.databinding.ViewDataBinding

/** The includes of a binding's root view (index 0), the form the add-trap bindings call. */
fun ViewDataBinding.IncludedLayouts.setIncludes(layouts: Array<String>, indexes: IntArray, layoutIds: IntArray) =
    setIncludes(0, layouts, indexes, layoutIds)
