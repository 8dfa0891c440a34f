/*
 * Lid states in which UNKNOWN (ordinal 2) is separate from NO_DATA (ordinal 3).
 */
package device.message;

public enum LidState {
   OPEN,
   CLOSED,
   UNKNOWN,
   NO_DATA;
}
