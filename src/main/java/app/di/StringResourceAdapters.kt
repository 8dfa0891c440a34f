package app.di

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView

/**
 * The binding adapters of the app's data binding component that dress a text view's string: the
 * sign-up form's terms text gets its links.
 */
class StringResourceAdapters {

    /**
     * Makes phrases of the view's text into links. [linksId] is a string array of pairs: a phrase
     * of the text, then the address it opens. A phrase the text lacks is skipped.
     */
    fun annotateText(view: TextView, linksId: Int) {
        val links = view.resources.getStringArray(linksId)
        val text = SpannableString(view.text)
        var i = 0
        while (i + 1 < links.size) {
            val start = text.indexOf(links[i])
            if (start >= 0) {
                text.setSpan(URLSpan(links[i + 1]), start, start + links[i].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i += 2
        }
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}

/** The text adapters, reached from the component the bindings are given. */
val ComponentHolder.stringResources: StringResourceAdapters
    get() = StringResourceAdapters()
