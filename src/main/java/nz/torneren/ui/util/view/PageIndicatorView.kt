/*
 * Draws a centred row of page dots for an attached ViewPager2, with one inactive drawable per page
 * and a single active drawable placed at a fractional position. The drawables, spacing and a
 * duration are read from styled attributes at construction. Setting viewPager moves the page
 * callback from the old pager to the new one and requests a new layout. Each scroll event then
 * sets selected to position plus offset, which invalidates the view. onDraw lays the dots out from
 * the current page count and selected value.
 */
package nz.torneren.ui.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.content.res.getIntegerOrThrow
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import nz.torneren.R

class PageIndicatorView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet, 0, 0) {

    val tempRect = Rect()
    val drawRect = Rect()
    val tempRectF = RectF()
    private val inactiveDrawable: Drawable
    private val activeDrawable: Drawable
    private val spacing: Int
    private val animationDuration: Long

    /**
     * The page count is the adapter's item count. In edit mode with no adapter it is 4, so the
     * layout preview shows dots, and otherwise it is 0.
     */
    private val size: Int
        get() {
            val adapter: RecyclerView.Adapter<*>? =
                viewPager?.adapter
            return if (adapter != null) {
                adapter.itemCount
            } else if (isInEditMode) 4 else 0
        }

    init {
        // Every attribute is required, and the OrThrow getters fail construction if one is
        // missing. The finally block recycles the array even on that failure.
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.PageIndicatorView, 0, 0)
        try {
            inactiveDrawable = array.getDrawableOrThrow(0)
            activeDrawable = array.getDrawableOrThrow(1)
            spacing = array.getDimensionPixelSizeOrThrow(2)
            animationDuration = array.getIntegerOrThrow(3).toLong()
        } finally {
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        val count = size
        val insets = tempRect
        canvas.getClipBounds(insets)
        val insets2 = inactiveDrawable
        // Each dot slot is as large as the bigger of the two drawables, so either drawable fits
        // the same slot.
        val max = Math.max(
            insets2.intrinsicWidth,
            activeDrawable.intrinsicWidth
        )
        val max2 = Math.max(
            insets2.intrinsicHeight,
            activeDrawable.intrinsicHeight
        )
        // This is the step from one slot's left edge to the next slot's left edge.
        val i = max + spacing
        // The row spans count slots plus count-1 gaps and is centred horizontally. For example, 3
        // dots of width 10 with spacing 6 give 42 px, so a clip centre at x 100 starts the row at
        // 79.
        val centerX =
            insets.exactCenterX() - ((count - 1) * spacing + max * count).toFloat() / 2.0f
        val centerY = insets.exactCenterY() - max2.toFloat() / 2.0f
        val rectF = tempRectF
        rectF.set(centerX, centerY, max + centerX, max2 + centerY)
        val rect = drawRect
        rectF.round(rect)
        var i2 = 0
        while (i2 < count) {
            // Assigning bounds copies rect into the drawable, and the inset then centres the
            // smaller drawable inside the slot without changing rect, which is still offset for
            // the next dot.
            insets2.bounds = rect
            insets2.bounds.inset(
                (max - insets2.intrinsicWidth) / 2,
                (max2 - insets2.intrinsicHeight) / 2
            )
            insets2.draw(canvas)
            rect.offset(i, 0)
            i2++
        }
        // The first slot is rebuilt and then shifted by selected steps, so a fractional value puts
        // the active dot between slots. For example, 1.5 with a 16 px step shifts it 24 px.
        rectF.set(centerX, centerY, max + centerX, max2 + centerY)
        rectF.offset(selected * i, 0.0f)
        rectF.round(rect)
        activeDrawable.bounds = rect
        activeDrawable.bounds.inset(
            (max - activeDrawable.intrinsicWidth) / 2,
            (max2 - activeDrawable.intrinsicHeight) / 2
        )
        activeDrawable.draw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. The preferred size uses only
     * the inactive drawable's intrinsic size, while onDraw uses the larger of both drawables.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val size = size
        val preferredWidth =
            { ((size - 1) * spacing + inactiveDrawable.intrinsicWidth * size).coerceAtLeast(0).toFloat() }
        val preferredHeight = { inactiveDrawable.intrinsicHeight.toFloat() }
        val width = when (widthMode) {
            Integer.MIN_VALUE -> Math.min(widthSize, preferredWidth().toInt())
            0 -> preferredWidth().toInt()
            MeasureSpec.EXACTLY -> widthSize
            else -> 0
        }
        val height = when (heightMode) {
            Integer.MIN_VALUE -> Math.min(heightSize, preferredHeight().toInt())
            0 -> preferredHeight().toInt()
            MeasureSpec.EXACTLY -> heightSize
            else -> 0
        }
        setMeasuredDimension(width, height)
    }

    /**
     * The edit-mode value 2.3 previews the active dot part way between the third and fourth dots.
     */
    var selected =
        if (isInEditMode) 2.3f else 0.0f
        set(f) {
            field = f
            invalidate()
        }

    /**
     * The callback object is kept in a field, so the same instance that was registered can later
     * be unregistered. A layout is requested because the page count may differ between pagers.
     */
    var viewPager: ViewPager2? =
        null
        set(viewPager) {
            val cb = pageChangeListener
            field?.unregisterOnPageChangeCallback(cb)
            field = viewPager
            viewPager?.registerOnPageChangeCallback(cb)
            requestLayout()
        }

    private val pageChangeListener =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                pos: Int,
                offset: Float,
                offsetPx: Int
            ) {
                // For example, page 2 scrolled a quarter of the way toward page 3 gives 2.25.
                this@PageIndicatorView.selected =
                    pos.toFloat() + offset
            }
        }
}
