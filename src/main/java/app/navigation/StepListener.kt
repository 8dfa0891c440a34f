package app.navigation

/** What an add-trap step's next button does (ActivateFailedFragmentListener): the [PageIterator] the step bindings run. */
typealias StepListener = PageIterator
