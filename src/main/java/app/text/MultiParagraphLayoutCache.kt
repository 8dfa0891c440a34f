/*
 * Keeps the layout inputs of one annotated text as mutable fields, with the intrinsics and the
 * last intrinsic width and height built from them. Setting density clears those caches when the
 * density or font scale changes; setting the other fields clears nothing, so callers that change
 * them must reset the caches themselves. Density must be set before any layout, since
 * setLayoutDirection builds intrinsics from it, and both layoutWithConstraints and intrinsicHeight
 * go through setLayoutDirection.
 */
package app.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrain
import app.layout.finalConstraints
import app.measure.toIntPx

/**
 * Caches the intrinsics and layout of a multi-style text.
 */
internal class MultiParagraphLayoutCache(
    var text: AnnotatedString,
    var style: TextStyle,
    var fontFamilyResolver: FontFamily.Resolver,
    var overflow: TextOverflow,
    var softWrap: Boolean,
    var maxLines: Int,
    var minLines: Int,
    var placeholders: List<AnnotatedString.Range<Placeholder>>?
) {
    var linesConstrainer: LinesConstrainer? = null
    private var _density: Density? = null
    var paragraphIntrinsics: MultiParagraphIntrinsics? = null
    private var layoutDirection: LayoutDirection? = null
    var layoutCache: TextLayoutResult? = null
    /**
     * Holds density and fontScale as values, so a new Density with the same numbers does not clear
     * the caches.
     */
    var lastDensity: InlineDensity = InlineDensity.Unspecified
    /**
     * -1 means no intrinsic height is cached; width and height are set together in
     * intrinsicHeight.
     */
    var cachedIntrinsicWidth: Int = -1
    var cachedIntrinsicHeight: Int = -1

    var density: Density?
        get() = _density
        set(value) {
            val localDensity = _density
            val newDensity = when (value) {
                null -> InlineDensity.Unspecified
                else -> InlineDensity(value.density, value.fontScale)
            }
            // With no density held, no intrinsics can have been built, so the first value is
            // stored without clearing anything.
            if (localDensity == null) {
                _density = value
                lastDensity = newDensity
                return
            }
            // Setting null always clears; otherwise only a changed number does, e.g. going from
            // density 2.0, font scale 1.0 to 2.0, 1.3 clears the caches while 2.0, 1.0 again keeps
            // them.
            if (value == null || lastDensity != newDensity) {
                _density = value
                lastDensity = newDensity
                paragraphIntrinsics = null
                layoutCache = null
                cachedIntrinsicHeight = -1
                cachedIntrinsicWidth = -1
            }
        }

    /**
     * Returns the height of the text laid out at the given width; the last result is cached.
     */
    fun intrinsicHeight(width: Int, layoutDirection: LayoutDirection): Int {
        val localWidth = cachedIntrinsicWidth
        val localHeight = cachedIntrinsicHeight
        // One entry only: asking for width 300 twice lays out once, then width 200 lays out again
        // and replaces the entry.
        if (width == localWidth && localWidth != -1) {
            return localHeight
        }
        // The height limit is Int.MAX_VALUE, so only the width bounds this layout.
        val result = layoutWithConstraints(
            Constraints(minWidth = 0, maxWidth = width, minHeight = 0, maxHeight = Int.MAX_VALUE),
            layoutDirection
        ).height.toIntPx()
        cachedIntrinsicWidth = width
        cachedIntrinsicHeight = result
        return result
    }

    /**
     * Returns the intrinsics for the given layout direction, creating them again when the
     * direction changed or the resolved fonts are stale.
     */
    fun setLayoutDirection(layoutDirection: LayoutDirection): MultiParagraphIntrinsics {
        var localIntrinsics = paragraphIntrinsics
        // Rebuilt when nothing is cached, the direction differs from the one used last, or the
        // intrinsics report stale resolved fonts; the new direction is recorded first.
        if (localIntrinsics == null ||
            layoutDirection != this.layoutDirection ||
            localIntrinsics.hasStaleResolvedFonts
        ) {
            this.layoutDirection = layoutDirection
            // density!! throws if no density was set.
            localIntrinsics = MultiParagraphIntrinsics(
                text,
                resolveDefaults(style, layoutDirection),
                placeholders ?: emptyList(),
                density!!,
                fontFamilyResolver
            )
        }
        paragraphIntrinsics = localIntrinsics
        return localIntrinsics
    }

    /**
     * Lays out the text with the given constraints.
     */
    fun layoutWithConstraints(
        constraints: Constraints,
        layoutDirection: LayoutDirection
    ): MultiParagraph {
        val localIntrinsics = setLayoutDirection(layoutDirection)
        val finalConstraints = finalConstraints(
            constraints,
            softWrap,
            overflow,
            localIntrinsics.maxIntrinsicWidth
        )
        // Without soft wrap and with Ellipsis the text is held to one line; otherwise maxLines is
        // used but never below 1, so maxLines 0 gives 1.
        val finalMaxLines = if (softWrap || overflow != TextOverflow.Ellipsis) {
            maxLines.coerceAtLeast(1)
        } else {
            1
        }
        return MultiParagraph(
            localIntrinsics,
            finalConstraints,
            finalMaxLines,
            overflow == TextOverflow.Ellipsis
        )
    }

    /**
     * Builds the layout result of the given paragraph.
     */
    fun layoutMultiParagraph(
        layoutDirection: LayoutDirection,
        constraints: Constraints,
        layoutInput: MultiParagraph
    ): TextLayoutResult {
        // The reported width is the narrower of the unwrapped text width and the paragraph width,
        // e.g. 120 and 300 give 120. Nothing is stored in layoutCache here.
        val layoutWidth = minOf(layoutInput.intrinsics.maxIntrinsicWidth, layoutInput.width)
        // The input is rebuilt from this cache's current fields and density, not from the
        // paragraph's own inputs.
        val textLayoutInput = TextLayoutInput(
            text,
            style,
            placeholders ?: emptyList(),
            maxLines,
            softWrap,
            overflow,
            density!!,
            layoutDirection,
            fontFamilyResolver,
            constraints
        )
        return TextLayoutResult(
            textLayoutInput,
            layoutInput,
            constraints.constrain(IntSize(layoutWidth.toIntPx(), layoutInput.height.toIntPx()))
        )
    }
}
