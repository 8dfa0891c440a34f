package appcontext

import android.content.Context

/**
 * The application context module of the component: holds the context it was built with, which the
 * component hands to everything that needs the application context.
 */
class AppContextHolder(val context: Context) {
    /** The same context, under the name the component's providers read. */
    val applicationContext: Context
        get() = context
}
