package device.message;

import java.lang.StringBuilder;

import java.lang.Byte;

/**
 * Battery reading taken at a given time; equality and hash use both fields.
 */
public final class BatteryLevelResponse extends BaseResponse {
   public final int time;
   public final byte level;

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("BatteryLevelResponse(time=");
      builder.append(this.time).append(", level=");
      return builder.append(Byte.toUnsignedInt(this.level)).append(')').toString();
   }

   @Override
   public final int hashCode() {
      // Hash is 31 * hash(time) + hash(level), matching the fields that equals compares.
      int hash = Integer.hashCode(this.time) * 31;
      return Byte.hashCode(this.level) + hash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof BatteryLevelResponse)) {
         return false;
      }
      BatteryLevelResponse response = (BatteryLevelResponse) other;
      if (this.time != response.time) {
         return false;
      }
      // Levels are compared as signed bytes.
      return this.level == response.level;
   }

   public BatteryLevelResponse(int time, byte level) {
      this.time = time;
      this.level = level;
   }
}
