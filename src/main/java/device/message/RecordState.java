package device.message;

/**
 * The three stages of message recording.
 */
public enum RecordState {
   IDLE,
   RECORDING,
   MESSAGE_COMPLETE;
}
