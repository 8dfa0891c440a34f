/*
 * Reacts to SharedPreferences changes in one of two modes chosen by the constructor. Mode 0
 * refreshes the bound ConsentManager and clears its dirty flag. Any other mode treats target as a
 * ConsentController and, only when the changed key is IABTCF_TCString, logs the change and
 * schedules a post 500 ms later.
 */
package app.consent;

import common.NullChecks;

import android.content.SharedPreferences;

import app.events.ConsentController;
import app.events.DelayedPostScheduler;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int type;
    /**
     * The one-argument constructor sets this. With the no-argument constructor it must be assigned
     * a ConsentController before any change arrives.
     */
    public Object target;

    public PreferenceChangeListener() {
        this.type = 1;
    }

    public PreferenceChangeListener(ConsentManager consentManager) {
        this.type = 0;
        this.target = consentManager;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        switch (this.type) {
            case 0:
                // Holding ConsentManager.lock makes the refresh and the reset of dirty a single
                // step for other code that synchronizes on the same lock.
                synchronized (ConsentManager.lock) {
                    ((ConsentManager) this.target).refresh();
                    ConsentManager.dirty = false;
                }
                return;
            default:
                ConsentController consentController = (ConsentController) this.target;
                consentController.getClass();
                if ("IABTCF_TCString".equals(str)) {
                    consentController.services().log.info("IABTCF_TCString change picked up in listener.");
                    DelayedPostScheduler delayedPostScheduler = consentController.scheduler;
                    NullChecks.checkNotNull(delayedPostScheduler);
                    delayedPostScheduler.schedule(500L);
                    return;
                }
                return;
        }
    }
}
