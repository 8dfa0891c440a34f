package app.internal;

/**
 * An outlined helper of the device message classes' toString: appends a field's value, then the
 * label of the next field.
 */
public final class Appender {
   private Appender() {
   }

   public static void append(int value, String next, StringBuilder builder) {
      builder.append(value).append(next);
   }
}
