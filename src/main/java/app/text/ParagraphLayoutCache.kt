package app.text

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import app.layout.finalConstraints
import app.measure.toIntPx

/**
 * Helper class to calculate and cache layout of a single-style text.
 */
internal class ParagraphLayoutCache(
    /**
     * The text to layout.
     */
    var text: String,
    /**
     * The text style to apply.
     */
    var style: TextStyle,
    /**
     * The font family resolver for matching font.
     */
    private var fontFamilyResolver: FontFamily.Resolver,
    /**
     * The overflow behavior of text.
     */
    var overflow: TextOverflow,
    /**
     * Sets whether the text should break at soft line breaks.
     */
    private var softWrap: Boolean,
    /**
     * The max lines that a text layout should display.
     */
    private var maxLines: Int,
    /**
     * The min lines that a text layout should display.
     */
    var minLines: Int
) {
    /**
     * The cached Density.
     */
    private var density: Density? = null

    private var paragraphLayout: Paragraph? = null

    private var didLayout = false

    var linesConstrainer: LinesConstrainer? = null

    private var paragraphIntrinsics: ParagraphIntrinsics? = null

    private var layoutDirection: LayoutDirection? = null

    private var lastDensity: InlineDensity = InlineDensity.Unspecified

    private var layoutSize: IntSize = IntSize(0, 0)

    private var layoutConstraints = Constraints(0, 0, 0, 0)

    /**
     * The width for which [wrappedHeight] was computed.
     */
    private var wrappedWidth = -1

    /**
     * The cached intrinsic height.
     */
    private var wrappedHeight = -1

    /**
     * Returns the height of the text laid out at the given width; the last result is cached.
     */
    fun intrinsicHeight(width: Int, layoutDirection: LayoutDirection): Int {
        // A hit needs a real width, because -1 is the empty marker. Only the last width is kept.
        val localWidth = wrappedWidth
        val localHeight = wrappedHeight
        if (width == localWidth && localWidth != -1) {
            return localHeight
        }
        // Unbounded height, so the result is the full wrapped height at this width.
        val result = layoutWithConstraints(
            Constraints(minWidth = 0, maxWidth = width, minHeight = 0, maxHeight = Int.MAX_VALUE),
            layoutDirection
        ).height.toIntPx()
        wrappedWidth = width
        wrappedHeight = result
        return result
    }

    /**
     * Returns the paragraph laid out with the given constraints.
     *
     * @param constraints the constraints to be applied to the paragraph.
     * @param layoutDirection the primary text direction of the paragraph.
     * @return the created paragraph.
     */
    fun layoutWithConstraints(
        constraints: Constraints,
        layoutDirection: LayoutDirection
    ): Paragraph {
        // Intrinsics come first because the final constraints depend on maxIntrinsicWidth.
        val localIntrinsics = ensureIntrinsics(layoutDirection)
        val finalConstraints = finalConstraints(
            constraints,
            softWrap,
            overflow,
            localIntrinsics.maxIntrinsicWidth
        )
        // Without soft wrap, an ellipsis truncates a single line. Otherwise maxLines is at least
        // 1, so 0 or a negative value becomes 1.
        val finalMaxLines = if (!softWrap && overflow == TextOverflow.Ellipsis) {
            1
        } else {
            maxLines.coerceAtLeast(1)
        }
        return Paragraph(
            localIntrinsics,
            finalConstraints,
            finalMaxLines,
            overflow == TextOverflow.Ellipsis
        )
    }

    /**
     * Updates the density.
     *
     * @param density the density to be set
     */
    fun setDensity(density: Density?) {
        // The first call only records the density. Later, a null value or a changed density or
        // fontScale resets every cached value, so the next measure starts from scratch.
        val localDensity = this.density
        val newDensity = when (density) {
            null -> InlineDensity.Unspecified
            else -> InlineDensity(density.density, density.fontScale)
        }
        if (localDensity == null) {
            this.density = density
            lastDensity = newDensity
            return
        }
        if (density == null || lastDensity != newDensity) {
            this.density = density
            lastDensity = newDensity
            paragraphLayout = null
            paragraphIntrinsics = null
            layoutDirection = null
            wrappedWidth = -1
            wrappedHeight = -1
            layoutConstraints = Constraints(0, 0, 0, 0)
            layoutSize = IntSize(0, 0)
            didLayout = false
        }
    }

    /**
     * Returns the intrinsics, rebuilding them when missing, when the direction changed or when
     * resolved fonts went stale.
     */
    fun ensureIntrinsics(layoutDirection: LayoutDirection): ParagraphIntrinsics {
        // If the value is cached, and the layout direction and the intrinsics are valid, use
        // the cached value.
        var localIntrinsics = paragraphIntrinsics
        if (
            localIntrinsics == null ||
            layoutDirection != this.layoutDirection ||
            localIntrinsics.hasStaleResolvedFonts
        ) {
            this.layoutDirection = layoutDirection
            // A single style covers the whole text, with no spans or placeholders. density!!
            // throws unless setDensity was given a non-null value.
            localIntrinsics = ParagraphIntrinsics(
                text = text,
                style = resolveDefaults(style, layoutDirection),
                spanStyles = emptyList(),
                placeholders = emptyList(),
                density = density!!,
                fontFamilyResolver = fontFamilyResolver
            )
        }
        paragraphIntrinsics = localIntrinsics
        return localIntrinsics
    }

    /**
     * Shows only whether a paragraph exists, never its content.
     */
    override fun toString(): String {
        return "ParagraphLayoutCache(" +
                "paragraph=${if (paragraphLayout != null) "<paragraph>" else "null"}, " +
                "lastDensity=$lastDensity" +
                ")"
    }
}
