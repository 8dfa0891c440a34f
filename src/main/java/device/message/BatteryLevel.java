/*
 * Six battery levels from STARTUP to NO_DATA, with ordinals 0 to 5 in this order.
 */
package device.message;

public enum BatteryLevel {
   STARTUP,
   NOT_CONNECTED,
   CRITICAL,
   LOW,
   NORMAL,
   NO_DATA;
}
