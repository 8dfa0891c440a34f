package adapters

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The binding adapters with instance methods that the layouts reach through the app's data binding
 * component (app.di.ComponentHolder).
 */
class BindingAdapters {

    /**
     * Styles a view from the theme attribute [attrId] of its context: a text appearance style is
     * applied to a text view, a color becomes its text color. An attribute the theme lacks leaves
     * the view as it is.
     */
    fun applyTheme(view: View, attrId: Int) {
        val value = TypedValue()
        if (!view.context.theme.resolveAttribute(attrId, value, true)) return
        if (view !is TextView) return
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            view.setTextColor(value.data)
        } else if (value.resourceId != 0) {
            val typeName = view.resources.getResourceTypeName(value.resourceId)
            if (typeName == "style") {
                view.setTextAppearance(value.resourceId)
            } else if (typeName == "color") {
                view.setTextColor(view.context.getColorStateList(value.resourceId))
            }
        }
    }

    companion object {
        /** The object hosting [fragment]: the activity it is attached to (a binding's click goes on there). */
        @JvmStatic
        fun getHost(fragment: Fragment): Any? = fragment.host
    }
}
