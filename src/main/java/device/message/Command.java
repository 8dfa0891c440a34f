package device.message;

import java.lang.Integer;

/**
 * Constants with a null code carry no IntFormatter, so read code only after checking it.
 */
public enum Command implements DeviceRequest {
   ACTIVATE(Integer.valueOf(-382756333)),
   DEACTIVATE(Integer.valueOf(721180884)),
   SLEEP(null),
   IDENTIFY(null),
   FIRE(Integer.valueOf(1049702590)),
   OFF(null),
   RESTART(null),
   CLEAR(Integer.valueOf(1682499629));

   public final Integer code;

   private Command(Integer code) {
      this.code = code;
   }
}
