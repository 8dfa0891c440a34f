/*
 * Handles three kinds of updates on a TextLayoutState, chosen by kind, with value typed to match:
 * a MutableList<TextLayoutResult>, an AnnotatedString or a Boolean. Kind 0 only reads the base
 * layout cache; kind 1 creates or refreshes the substitution with its own
 * MultiParagraphLayoutCache copied from the state's current settings; the other kind changes
 * whether the substitution shows. The return value tells whether anything was done.
 */
package app.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

/**
 * Callbacks of a [TextLayoutState]: kind 0 adds the current layout result with the
 * override color applied, kind 1 sets the substitution text and any other kind shows
 * or hides the substitution.
 */
internal class TextStateUpdater(
    private val state: TextLayoutState,
    private val kind: Int
) : (Any?) -> Boolean {

    /**
     * A value of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(value: Any?): Boolean {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val results = value as MutableList<TextLayoutResult>
                // Null when the base cache holds no layout result; then nothing is added and false
                // is returned.
                val layoutResult = state.getLayoutCache().layoutCache
                val updatedResult: TextLayoutResult?
                if (layoutResult != null) {
                    val input = layoutResult.layoutInput
                    val color = state.overrideColor?.invoke() ?: Color.Unspecified
                    // Copy of the cached input that replaces only the style: the state's current
                    // style with the override color merged in, keeping the style color when there is no override.
                    val updatedInput = TextLayoutInput(
                        input.text,
                        state.style.merge(TextStyle(color = color)),
                        input.placeholders,
                        input.maxLines,
                        input.softWrap,
                        input.overflow,
                        input.density,
                        input.layoutDirection,
                        input.fontFamilyResolver,
                        input.constraints
                    )
                    // The laid-out paragraph and size are reused, so no new layout happens; only
                    // the input's style differs.
                    updatedResult = TextLayoutResult(
                        updatedInput,
                        layoutResult.multiParagraph,
                        layoutResult.size
                    )
                    results.add(updatedResult)
                } else {
                    updatedResult = null
                }
                return updatedResult != null
            }

            1 -> {
                val updatedText = value as AnnotatedString
                val textSubstitution = state.textSubstitution
                if (textSubstitution != null) {
                    // Equal text leaves the cache as it is, but the calls below still run and true
                    // is returned.
                    if (updatedText != textSubstitution.substitution) {
                        textSubstitution.substitution = updatedText
                        // The cache's fields clear nothing when set, so every setting is copied
                        // from the state and the four caches are reset here; its density is kept.
                        val cache = textSubstitution.layoutCache
                        if (cache != null) {
                            cache.text = updatedText
                            cache.style = state.style
                            cache.fontFamilyResolver = state.fontFamilyResolver
                            cache.overflow = state.overflow
                            cache.softWrap = state.softWrap
                            cache.maxLines = state.maxLines
                            cache.minLines = state.minLines
                            cache.placeholders = state.placeholders
                            cache.paragraphIntrinsics = null
                            cache.layoutCache = null
                            cache.cachedIntrinsicHeight = -1
                            cache.cachedIntrinsicWidth = -1
                        }
                    }
                } else {
                    // The state's current text becomes the original, and the flag starts false, so
                    // the substitution is not shown yet.
                    val newSubstitution = TextSubstitutionState(state.text, updatedText)
                    val cache = MultiParagraphLayoutCache(
                        updatedText,
                        state.style,
                        state.fontFamilyResolver,
                        state.overflow,
                        state.softWrap,
                        state.maxLines,
                        state.minLines,
                        state.placeholders
                    )
                    // On a new cache this is the first density set, so it is just stored; a null
                    // here leaves the cache unable to build intrinsics until a density is set.
                    cache.density = state.getLayoutCache().density
                    newSubstitution.layoutCache = cache
                    state.textSubstitution = newSubstitution
                }
                M0.g_2.p(state)
                M0.g_2.o(state)
                M0.g_2.n(state)
                return true
            }

            else -> {
                val isShowingSubstitution = value as Boolean
                val textSubstitution = state.textSubstitution
                // No substitution means nothing to show: false is returned and none of the calls
                // run.
                if (textSubstitution == null) {
                    return false
                }
                // The callback runs before the flag changes, so it sees the previous value.
                state.onShowSubstitution?.invoke(textSubstitution)
                // The substitution is read again, so if the callback replaced or cleared it, the
                // flag goes to the current one or is not set.
                state.textSubstitution?.isShowingSubstitution = isShowingSubstitution
                M0.g_2.p(state)
                M0.g_2.o(state)
                M0.g_2.n(state)
                return true
            }
        }
    }
}
