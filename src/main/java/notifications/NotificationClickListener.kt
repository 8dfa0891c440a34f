package notifications

/**
 * The push click listener that TornerenApplication registers: app.notifications.ClickDelayListener,
 * which asks for a sync one second after a click (the push SDK itself opens the app).
 */
typealias NotificationClickListener = app.notifications.ClickDelayListener
