/*
 * Charging states with ordinals NOT_CHARGING 0, CHARGING 1 and NO_DATA 2.
 */
package device.message;

public enum ChargingState {
   NOT_CHARGING,
   CHARGING,
   NO_DATA;
}
