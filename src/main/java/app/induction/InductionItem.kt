package app.induction

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One onboarding page: its text and the two images drawn over each other (the picture and its
 * background), as the image pair layout binds them.
 */
data class InductionItem(
    @StringRes val text: Int,
    @DrawableRes val image: Int,
    @DrawableRes val background: Int,
)
