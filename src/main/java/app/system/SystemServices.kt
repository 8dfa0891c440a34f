package app.system

import android.content.Context

/** The application context's system services, as the view models that take it are given them. */
class SystemServices(val context: Context)
