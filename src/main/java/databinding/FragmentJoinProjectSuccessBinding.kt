package databinding

/**
 * The join-project success screen's binding (fragment_join_project_success): the caption with its
 * done button, whose implementation the mapper builds as app.databinding.ButtonCaptionBinding.
 */
typealias FragmentJoinProjectSuccessBinding = app.databinding.CaptionBinding
