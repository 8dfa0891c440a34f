/*
 * Describes packet shapes by an int code, with four shared instances for codes 0 to 3 created in
 * the static block. Each getter switches on code: flags are always 0 and the payload is always an
 * empty array, while the length code depends on the code.
 */
package device.message;

public final class PacketKind implements PacketData {
   public final int code;
   public static final PacketKind KIND_ZERO;
   public static final PacketKind KIND_ONE;
   public static final PacketKind KIND_TWO;
   public static final PacketKind KIND_THREE;

   /**
    * Any int is accepted, and codes outside 0 to 2 take each getter's default branch.
    */
   public PacketKind(int code) {
      this.code = code;
   }

   @Override
   public final byte getFlags() {
      switch (code) {
         case 0:
            return 0;
         case 1:
            return 0;
         case 2:
            return 0;
         default:
            return 0;
      }
   }

   @Override
   public final byte getLengthCode() {
      // Codes 0, 1 and 2 map to 19, 17 and 16, and any other code, including 3 or a negative
      // value, gets 8.
      switch (code) {
         case 0:
            return 19;
         case 1:
            return 17;
         case 2:
            return 16;
         default:
            return 8;
      }
   }

   @Override
   public final byte[] getPayload() {
      switch (code) {
         case 0:
            return new byte[0];
         case 1:
            return new byte[0];
         case 2:
            return new byte[0];
         default:
            return new byte[0];
      }
   }

   static {
      KIND_ZERO = new PacketKind(0);
      KIND_ONE = new PacketKind(1);
      KIND_TWO = new PacketKind(2);
      KIND_THREE = new PacketKind(3);
   }
}
