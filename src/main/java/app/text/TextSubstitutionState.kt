/*
 * Holds a text's original and substituted versions, whether the substitution shows, and the
 * substitution's own layout cache, with equality over all four.
 */
package app.text

import androidx.compose.ui.text.AnnotatedString

internal class TextSubstitutionState(
    val original: AnnotatedString,
    var substitution: AnnotatedString
) {
    var isShowingSubstitution: Boolean = false
    var layoutCache: MultiParagraphLayoutCache? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSubstitutionState) return false

        if (original != other.original) return false
        if (substitution != other.substitution) return false
        if (isShowingSubstitution != other.isShowingSubstitution) return false
        // MultiParagraphLayoutCache defines no equals, so caches match only when they are the same
        // object.
        if (layoutCache != other.layoutCache) return false

        return true
    }

    override fun hashCode(): Int {
        // The substitution, flag and cache are mutable and feed the hash, so updates from
        // TextStateUpdater change it.
        var result = original.hashCode()
        result = 31 * result + substitution.hashCode()
        result = 31 * result + isShowingSubstitution.hashCode()
        result = 31 * result + (layoutCache?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextSubstitutionValue(original=" + original + ", substitution=" + substitution +
                ", isShowingSubstitution=" + isShowingSubstitution + ", layoutCache=" + layoutCache + ")"
    }
}
