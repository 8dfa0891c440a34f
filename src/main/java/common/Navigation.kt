package common

import androidx.fragment.app.FragmentActivity
import helpers.AccountHelper

/** The nav controller of [activity]'s primary navigation host. */
fun navControllerOf(activity: FragmentActivity) = AccountHelper.from(activity)
