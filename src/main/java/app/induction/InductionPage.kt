/*
 * Holds one induction pager page: its title, description text and image reference.
 */
package app.induction

import app.ui.common.PainterRef

data class InductionPage(
    val title: String,
    val description: String,
    val imageDrawable: PainterRef
)
