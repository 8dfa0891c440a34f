package app.ui.common

import android.content.Context

/**
 * The application-context helper the device manager is built with (its support argument); it keeps
 * the context it was given.
 */
class NotificationsHelper(val context: Context)
