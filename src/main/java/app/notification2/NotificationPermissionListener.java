/*
 * Callback that receives the notification permission state as a single granted flag.
 */
package app.notification2;

public interface NotificationPermissionListener {
    void onNotificationPermissionChanged(boolean granted);
}
