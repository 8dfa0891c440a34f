package format;

/**
 * An int read as unsigned: the device messages' toString prints alertTime and endTime with
 * format, and a Command carries its code in one.
 */
public final class IntFormatter {
   private final int value;

   public IntFormatter(int value) {
      this.value = value;
   }

   public int toInt() {
      return this.value;
   }

   public static String format(int value) {
      return Integer.toUnsignedString(value);
   }
}
