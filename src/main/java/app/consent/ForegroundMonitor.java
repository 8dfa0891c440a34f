/*
 * Tracks activity pause and resume to tell when the app leaves or returns to the foreground. A
 * pause marks the monitor paused and schedules a BackgroundRunnable on the main-thread handler 500
 * ms later, replacing any earlier one. A resume inside that window cancels it. The first resume
 * this instance sees stamps the static launchTime and notifies the host's foreground listener.
 */
package app.consent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared by all instances. The constructor sets it only while it is still null, and the first
     * resume of each instance overwrites it with the current time in milliseconds.
     */
    public static Double launchTime;
    public boolean paused;
    public BackgroundRunnable pendingCallback;
    public final AppHost host;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Scheduler scheduler;
    public boolean resumedOnce = false;

    public ForegroundMonitor(AppHost host, Scheduler scheduler) {
        paused = true;
        this.host = host;
        this.scheduler = scheduler;
        if (launchTime == null) {
            launchTime = (double) System.currentTimeMillis();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.paused = true;
        BackgroundRunnable backgroundRunnable = this.pendingCallback;
        Handler handler = this.handler;
        if (backgroundRunnable != null) {
            // Removing the earlier callback leaves at most one background check pending, so each
            // new pause restarts the 500 ms delay.
            handler.removeCallbacks(backgroundRunnable);
        }
        BackgroundRunnable backgroundRunnable2 = new BackgroundRunnable(this, 0);
        this.pendingCallback = backgroundRunnable2;
        handler.postDelayed(backgroundRunnable2, 500L);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        new WeakReference(activity);
        this.paused = false;
        boolean firstResume = !this.resumedOnce;
        this.resumedOnce = true;
        BackgroundRunnable backgroundRunnable = this.pendingCallback;
        if (backgroundRunnable != null) {
            this.handler.removeCallbacks(backgroundRunnable);
        }
        // Only this instance's first resume reports foreground; later resumes just cancel the
        // pending callback.
        if (firstResume) {
            Double valueOf = Double.valueOf(System.currentTimeMillis());
            launchTime = valueOf;
            this.host.foregroundListener.onForeground();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
