/*
 * Trigger sources in a fixed order, with UNUSED at ordinal 1 and NO_DATA at ordinal 3.
 */
package device.message;

public enum TriggerSource {
   TRIGGER,
   UNUSED,
   USER,
   NO_DATA;
}
