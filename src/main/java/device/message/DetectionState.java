/*
 * Detection states, with ordinals CLEARED 0, DETECTED 1 and NO_DATA 2.
 */
package device.message;

public enum DetectionState {
   CLEARED,
   DETECTED,
   NO_DATA;
}
