package databinding

/**
 * The join-project screen's binding (fragment_join_project): the root alone, as the app's mapper
 * makes it.
 */
typealias FragmentJoinProjectBinding = app.databinding.ProgressBinding2
