/*
 * Suspension state for DeviceLog.syncStrikeChange, with a slot for a LocalStrikeChange; on
 * resumption it records the delivered value and calls that method again with itself as the
 * continuation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.device.DeviceLog;
import app.local.LocalStrikeChange;

public final class UserSuspendState extends ContinuationImpl {
  public LocalStrikeChange state;
  public Object result;
  public int resumeFlags;

  public UserSuspendState(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    result = value;
    // Only the sign bit is set here.
    resumeFlags |= Integer.MIN_VALUE;
    return DeviceLog.syncStrikeChange(null, null, null, null, false, null, this);
  }
}
