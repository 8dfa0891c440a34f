package app.trap

import validators.Validator

/**
 * The rule of TrapViewModel's "strikeType" field: a kill type must be chosen, and it must be one of
 * the kinds the view model offers for its region.
 */
class StrikeTypeListener(private val viewModel: TrapViewModel) : Validator {
    override fun validate(value: Any?): String? =
        if (value != null && value in viewModel.kinds) null else "required"
}
