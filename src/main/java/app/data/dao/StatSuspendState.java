package app.data.dao;

import app.coroutines.Continuation;
import app.coroutines.SuspendFrame;
import app.device.DeviceLog;
import app.local.LocalTrapLocationChange;

/**
 * Continuation frame for DeviceLog.syncTrapLocationChange.
 */
public final class StatSuspendState extends SuspendFrame {
  public LocalTrapLocationChange state;
  public Object result;
  public int resumeFlags;

  public StatSuspendState(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    result = value;
    // Sign bit marks resumption; the zero and null arguments are ignored on resume.
    resumeFlags |= Integer.MIN_VALUE;
    return DeviceLog.syncTrapLocationChange(null, null, 0.0F, 0.0F, null, this);
  }
}
