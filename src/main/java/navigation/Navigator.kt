package navigation

/**
 * The helper a screen uses to tell the user about the result of its action (a snackbar over one
 * of its views). InjectableFragment gives each fragment a notification.Notifier for it, the class
 * that does this job; fragments name the field's type Navigator.
 */
typealias Navigator = notification.Notifier
