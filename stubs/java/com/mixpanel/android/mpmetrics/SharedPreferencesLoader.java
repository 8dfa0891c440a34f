// Stand-in for the Mixpanel Android SDK's SharedPreferencesLoader (not served): loads a named
// SharedPreferences file off the calling thread, one file after another, and hands back a Future.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class SharedPreferencesLoader {

    /** Told of the loaded preferences on the loader's thread. */
    public interface OnPrefsLoadedListener {
        void onPrefsLoaded(SharedPreferences prefs);
    }

    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MixpanelAPI.SharedPreferencesLoader");
        thread.setDaemon(true);
        return thread;
    });

    public Future<SharedPreferences> loadPreferences(Context context, String name, OnPrefsLoadedListener listener) {
        FutureTask<SharedPreferences> task = new FutureTask<>(new LoadSharedPreferences(context, name, listener));
        executor.execute(task);
        return task;
    }

    private static final class LoadSharedPreferences implements Callable<SharedPreferences> {
        private final Context context;
        private final String name;
        private final OnPrefsLoadedListener listener;

        LoadSharedPreferences(Context context, String name, OnPrefsLoadedListener listener) {
            this.context = context;
            this.name = name;
            this.listener = listener;
        }

        @Override
        public SharedPreferences call() {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (listener != null) {
                listener.onPrefsLoaded(prefs);
            }
            return prefs;
        }
    }
}
