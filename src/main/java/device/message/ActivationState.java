/*
 * Four activation states in declaration order, so NO_DATA has ordinal 3.
 */
package device.message;

public enum ActivationState {
   DEACTIVATED,
   ACTIVATED,
   ERROR,
   NO_DATA;
}
