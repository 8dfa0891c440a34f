/*
 * Suspension state for DeviceLog.syncTrapLocationChange: when resumed, it keeps the delivered
 * value and calls that method again with itself as the continuation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.device.DeviceLog;
import app.local.LocalTrapLocationChange;

public final class StatSuspendState extends ContinuationImpl {
  public LocalTrapLocationChange state;
  public Object result;
  public int resumeFlags;

  public StatSuspendState(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    result = value;
    // Sets only the sign bit and leaves the lower bits unchanged.
    resumeFlags |= Integer.MIN_VALUE;
    return DeviceLog.syncTrapLocationChange(null, null, 0.0F, 0.0F, null, this);
  }
}
