/*
 * Suspension state for DeviceLog.syncTrapChange, with a slot for a LocalTrapChange; when resumed,
 * it stores the delivered value and re-enters that method with itself as the continuation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.device.DeviceLog;
import app.local.LocalTrapChange;

public final class TrapSuspendState extends ContinuationImpl {
  public LocalTrapChange state;
  public Object result;
  public int resumeFlags;

  public TrapSuspendState(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    result = value;
    // Only the sign bit is set here.
    resumeFlags |= Integer.MIN_VALUE;
    return DeviceLog.syncTrapChange(null, null, null, null, null, null, this);
  }
}
