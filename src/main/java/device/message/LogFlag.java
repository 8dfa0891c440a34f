/*
 * Seven log categories, with ordinals 0 to 6 following the listed order.
 */
package device.message;

public enum LogFlag {
   FLAG_TRIGGER_EVENTS,
   FLAG_STRIKER_EVENTS,
   FLAG_ERROR_EVENTS,
   FLAG_WARNING_EVENTS,
   FLAG_GENERAL_EVENTS,
   FLAG_DEVICE_STATUS_LOG,
   FLAG_DEBUG_INFO;
}
