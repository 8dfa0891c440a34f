package device.message;

import app.internal.Appender;

import format.IntFormatter;

/**
 * Log span from a start time to an end time; both fields are part of equality.
 */
public final class LogsResponse extends BaseResponse {
   public final int startTime;
   public final int endTime;
   /**
    * The log entries sent for the span, gathered as they arrive; like a body property of a data
    * class it is not part of equality, hashCode or toString.
    */
   public final java.util.List<LogsEvent> events = new java.util.ArrayList<>();

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("LogsResponse(startTime=");
      Appender.append(this.startTime, ", endTime=", builder);
      return builder.append(IntFormatter.format(this.endTime)).append(')').toString();
   }

   @Override
   public final int hashCode() {
      // Hash is 31 * hash(startTime) + hash(endTime).
      int hash = Integer.hashCode(this.startTime) * 31;
      return Integer.hashCode(this.endTime) + hash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof LogsResponse)) {
         return false;
      }
      LogsResponse response = (LogsResponse) other;
      if (this.startTime != response.startTime) {
         return false;
      }
      return this.endTime == response.endTime;
   }

   public LogsResponse(int startTime, int endTime) {
      this.startTime = startTime;
      this.endTime = endTime;
   }
}
