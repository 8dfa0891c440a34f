/*
 * Value object for a battery level reply, holding a time and a raw level byte. Equality, hashing
 * and text are built from both fields.
 */
package device.message;

import app.internal.Appender;

import format.ByteFormatter;

public final class BatteryLevelResponse extends BaseResponse {
   public final int time;
   public final byte level;

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("BatteryLevelResponse(time=");
      Appender.append(this.time, ", level=", builder);
      return builder.append(ByteFormatter.format(this.level)).append(')').toString();
   }

   @Override
   public final int hashCode() {
      // Computes 31*hash(time)+hash(level), so time 2 and level 5 give 62+5=67.
      int hash = Integer.hashCode(this.time) * 31;
      return Byte.hashCode(this.level) + hash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // The instanceof check also rejects null, so equals(null) returns false.
      if (!(other instanceof BatteryLevelResponse)) {
         return false;
      }
      BatteryLevelResponse response = (BatteryLevelResponse) other;
      // Time is checked first, and a mismatch there returns false before the level is compared.
      if (this.time != response.time) {
         return false;
      }
      return this.level == response.level;
   }

   public BatteryLevelResponse(int time, byte level) {
      this.time = time;
      this.level = level;
   }
}
