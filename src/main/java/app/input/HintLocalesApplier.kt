/*
 * Sets an EditorInfo's hint locales from a locale list, or clears them when the list equals
 * c1.b_2.y. Each element's Locale is collected in order and wrapped in an Android LocaleList.
 */
package app.input

import android.os.LocaleList
import android.view.inputmethod.EditorInfo
import androidx.annotation.RequiresApi
import java.util.Arrays
import java.util.Locale

object HintLocalesApplier {

    @RequiresApi(24)
    fun applyHintLocales(info: EditorInfo, localeList: c1.b_2) {
        if (localeList == c1.b_2.y) {
            info.hintLocales = null
        } else {
            // The Y9.n_2.T0 result only sets the initial capacity of the array list.
            val collection = ArrayList<Locale>(Y9.n_2.T0(localeList, 10))
            val iterator = localeList.iterator()
            while (iterator.hasNext()) {
                // An element that is not a c1.a_2 makes this cast throw ClassCastException.
                collection.add((iterator.next() as c1.a_2).a)
            }
            val locales = collection.toTypedArray()
            info.hintLocales = LocaleList(*Arrays.copyOf(locales, locales.size))
        }
    }
}
