/*
 * Declares one call that begins enqueueing work from a Context, with a skipTrapWorker flag.
 */
package app.notification;

import android.content.Context;

public interface WorkEnqueuer {
    void beginEnqueueingWork(Context context, boolean skipTrapWorker);

}
