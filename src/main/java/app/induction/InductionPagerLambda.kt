/*
 * Composable item lambda shared by a pager and a lazy list over one untyped page list. Kind
 * decides whether the receiver is cast to a pager scope or a lazy item scope, and each index is
 * cast to the matching element type. A pager page shows an image above its title and description,
 * and a list item shows a log entry followed by a divider.
 */
package app.induction

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.local.DeviceLogEntry
import app.pager.PagerScope
import app.ui.common.ScreenContentUtils
import app.ui.layout.ColumnConsts
import app.util2.IndexWalker

// kind 0 renders a pager page, any other kind a lazy list item
class InductionPagerLambda (val kind: Int, private val pages:List<Any>) :  @Composable
Any.(Int) -> Unit {
    @Composable
    override fun Any.invoke(page: Int) {
        when (kind) {
            0 -> (this as PagerScope).pagerPage(page)
            else -> (this as LazyItemScope).listItem(page)
        }
    }

    @Composable
    private fun PagerScope.pagerPage(page: Int) {
        // The cast throws if the element at this index is not an InductionPage.
        val items = pages[page] as InductionPage
        Column(
            c_2.c(
                Modifier, 1.0f
            ), ColumnConsts.DefaultArrangement, n0.b_2.M
        ) {
            ScreenContentUtils.InductionImage(items.imageDrawable,
                null,null)
            ScreenContentUtils.InductionText(items.title,items.description)
        }
    }

    @Composable
    private fun LazyItemScope.listItem(page: Int) {
        val item = pages[page] as DeviceLogEntry
        DeviceLogEntryItem(item)
        IndexWalker.SectionDivider(null,0L,0.0f,0.0f)
    }
}
