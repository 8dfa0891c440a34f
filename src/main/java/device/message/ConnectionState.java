/*
 * Connection states with ordinals DISCONNECTED 0, CONNECTED 1 and NO_DATA 2.
 */
package device.message;

public enum ConnectionState {
   DISCONNECTED,
   CONNECTED,
   NO_DATA;
}
