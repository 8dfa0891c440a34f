/*
 * Value object for one trigger event, holding a fixed time and count plus inner and outer sensor
 * readings, baselines, thresholds and on-times, and an alert time. The other eleven fields are
 * public and non-final, so they can be set after construction. equals, hashCode and toString cover
 * all thirteen fields in declaration order, so two events are equal only when every value matches.
 */
package device.message;

import app.internal.Appender;

import format.IntFormatter;

import java.lang.Float;

import java.lang.Integer;

public final class TriggerEvent extends BaseResponse {
   public final int time;
   public final int count;
   /**
    * These fields can change after construction, and a change alters both equals and hashCode, so
    * an event must not be changed while it is a key in a hash map or an element of a hash set.
    */
   public int innerAmbientReading;
   public int innerOnReading;
   public float innerBaseline;
   public int innerThreshold;
   public int innerOnTime;
   public int outerAmbientReading;
   public int outerOnReading;
   public float outerBaseline;
   public int outerThreshold;
   public int outerOnTime;
   public int alertTime;

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("TriggerEvent(time=");
      Appender.append(this.time, ", count=", builder);
      Appender.append(this.count, ", innerAmbientReading=", builder);
      Appender.append(this.innerAmbientReading, ", innerOnReading=", builder);
      Appender.append(this.innerOnReading, ", innerBaseline=", builder);
      // The float fields go straight to StringBuilder.append, while the int fields go through
      // Appender together with the next label.
      builder.append(this.innerBaseline);
      builder.append(", innerThreshold=");
      Appender.append(this.innerThreshold, ", innerOnTime=", builder);
      Appender.append(this.innerOnTime, ", outerAmbientReading=", builder);
      Appender.append(this.outerAmbientReading, ", outerOnReading=", builder);
      Appender.append(this.outerOnReading, ", outerBaseline=", builder);
      builder.append(this.outerBaseline);
      builder.append(", outerThreshold=");
      Appender.append(this.outerThreshold, ", outerOnTime=", builder);
      Appender.append(this.outerOnTime, ", alertTime=", builder);
      return builder.append(IntFormatter.format(this.alertTime)).append(')').toString();
   }

   @Override
   public final int hashCode() {
      // This is a 31-multiplier chain in declaration order: by the end, time has been multiplied
      // by 31 twelve times, and int overflow wraps silently. With every field 0 except alertTime
      // 5, the result is 5.
      int hash = Integer.hashCode(this.time) * 31;
      hash = (hash + Integer.hashCode(this.count)) * 31;
      hash = (hash + Integer.hashCode(this.innerAmbientReading)) * 31;
      // Float.hashCode hashes the float's bit pattern, which matches the Float.compare test in
      // equals.
      hash = ((hash + Integer.hashCode(this.innerOnReading)) * 31 + Float.hashCode(this.innerBaseline)) * 31;
      hash = (hash + Integer.hashCode(this.innerThreshold)) * 31;
      hash = (hash + Integer.hashCode(this.innerOnTime)) * 31;
      hash = (hash + Integer.hashCode(this.outerAmbientReading)) * 31;
      hash = ((hash + Integer.hashCode(this.outerOnReading)) * 31 + Float.hashCode(this.outerBaseline)) * 31;
      hash = (hash + Integer.hashCode(this.outerThreshold)) * 31;
      hash = (hash + Integer.hashCode(this.outerOnTime)) * 31;
      return Integer.hashCode(this.alertTime) + hash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // The instanceof check also returns false for null.
      if (!(other instanceof TriggerEvent)) {
         return false;
      }
      TriggerEvent event = (TriggerEvent) other;
      // Fields are compared in declaration order, and the first mismatch returns false.
      if (this.time != event.time) {
         return false;
      }
      if (this.count != event.count) {
         return false;
      }
      if (this.innerAmbientReading != event.innerAmbientReading) {
         return false;
      }
      if (this.innerOnReading != event.innerOnReading) {
         return false;
      }
      // Float.compare is used instead of != so that two NaN baselines count as equal and 0.0F
      // differs from -0.0F, which keeps equals consistent with hashCode.
      if (Float.compare(this.innerBaseline, event.innerBaseline) != 0) {
         return false;
      }
      if (this.innerThreshold != event.innerThreshold) {
         return false;
      }
      if (this.innerOnTime != event.innerOnTime) {
         return false;
      }
      if (this.outerAmbientReading != event.outerAmbientReading) {
         return false;
      }
      if (this.outerOnReading != event.outerOnReading) {
         return false;
      }
      if (Float.compare(this.outerBaseline, event.outerBaseline) != 0) {
         return false;
      }
      if (this.outerThreshold != event.outerThreshold) {
         return false;
      }
      if (this.outerOnTime != event.outerOnTime) {
         return false;
      }
      return this.alertTime == event.alertTime;
   }

   /**
    * Only time and count are taken, and every reading starts at 0 or 0.0F. For example, two new
    * TriggerEvent(10, 2) objects are equal until a reading on one of them is set.
    */
   public TriggerEvent(int time, int count) {
      this.time = time;
      this.count = count;
      this.innerAmbientReading = 0;
      this.innerOnReading = 0;
      this.innerBaseline = 0.0F;
      this.innerThreshold = 0;
      this.innerOnTime = 0;
      this.outerAmbientReading = 0;
      this.outerOnReading = 0;
      this.outerBaseline = 0.0F;
      this.outerThreshold = 0;
      this.outerOnTime = 0;
      this.alertTime = 0;
   }
}
