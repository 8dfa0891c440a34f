/*
 * Device commands, each carrying an IntFormatter code. SLEEP, IDENTIFY, OFF and RESTART carry
 * null, so code must be null-checked before use.
 */
package device.message;

import format.IntFormatter;

public enum Command implements DeviceRequest {
   ACTIVATE(new IntFormatter(-382756333)),
   DEACTIVATE(new IntFormatter(721180884)),
   SLEEP(null),
   IDENTIFY(null),
   FIRE(new IntFormatter(1049702590)),
   OFF(null),
   RESTART(null),
   CLEAR(new IntFormatter(1682499629));

   public final IntFormatter code;

   private Command(IntFormatter code) {
      this.code = code;
   }
}
