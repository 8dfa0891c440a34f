package common

import android.widget.TextView
import app.di.ComponentHolder

/**
 * The text-array binding adapter of the add-trap intro layout (fragment_add_trap_intro), reached
 * through the app's data binding component: a text view shows the items of a string-array
 * resource, one item a line.
 */
class IntroBindingAdapters {

    fun setTextArray(view: TextView, arrayRes: Int) {
        view.text = view.resources.getStringArray(arrayRes).joinToString("\n")
    }
}

/** The component's text-array adapters (FragmentAddTrapIntroBinding's textAdapters). */
val ComponentHolder.textAdapters: IntroBindingAdapters
    get() = IntroBindingAdapters()
