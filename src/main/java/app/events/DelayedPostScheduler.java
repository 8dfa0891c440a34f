/*
 * Schedules one delayed run of a PostTask on a handler bound to the main looper. Each instance
 * keeps at most one pending post and records when it was scheduled; subclasses supply the work in
 * execute().
 */
package app.events;

import android.os.Handler;

import util.NullChecks;

public abstract class DelayedPostScheduler {

    public final ServiceHost host;

    public final tasks.PostTask postTask;

    public volatile long scheduledTime;

    public static volatile com.google.android.gms.internal.measurement.X_2 mainHandler;

    public DelayedPostScheduler(ServiceHost host) {
        NullChecks.checkNotNull(host);
        this.host = host;
        postTask = new tasks.PostTask(this, host, false, 16);
    }

    public abstract void execute();

    public final void cancel() {
        scheduledTime = 0L;
        getHandler().removeCallbacks(postTask);
    }

    public final void schedule(long delay) {

        // Cancelling first drops any earlier pending post, and a negative delay leaves the
        // scheduler cancelled with scheduledTime 0.
        cancel();
        if (delay < 0L) return;

        host.clock().getClass();
        scheduledTime = System.currentTimeMillis();

        if (!getHandler().postDelayed(postTask, delay)) {
            host.logger().error.logValue(delay, "Failed to schedule delayed post. time");
        }
    }

    public final Handler getHandler() {
        // Lazy double-checked creation of one handler shared by all instances; the volatile static
        // lets the unlocked read see a fully built handler.
        com.google.android.gms.internal.measurement.X_2 mainHandler = DelayedPostScheduler.mainHandler;
        if (mainHandler != null) return mainHandler;
        synchronized (DelayedPostScheduler.class) {
            if (DelayedPostScheduler.mainHandler == null) {
                DelayedPostScheduler.mainHandler =
                        new com.google.android.gms.internal.measurement.X_2(host.context().getMainLooper(), 0);
            }
            return DelayedPostScheduler.mainHandler;
        }
    }

}
