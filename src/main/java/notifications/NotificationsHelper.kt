package notifications

/** The notifications helper ([app.notifications.NotificationsHelper]) under the name the application and its component give it. */
typealias NotificationsHelper = app.notifications.NotificationsHelper
