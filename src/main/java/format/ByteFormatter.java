package format;

/**
 * An outlined helper of BatteryLevelResponse's toString: the byte read as unsigned, 0 to 255.
 */
public final class ByteFormatter {
   private ByteFormatter() {
   }

   public static String format(byte value) {
      return Integer.toString(Byte.toUnsignedInt(value));
   }
}
