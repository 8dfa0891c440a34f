/*
 * Shows a LureChange as a relative time. setTimestamp stores the change, sets dirty bit 2 and
 * schedules a rebind; executeBindings asks the binding component's formatter to write the change's
 * instant into timestampText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import app.di.ComponentHolder;
import model.LureChange;

import java.time.Instant;

public final class InstantLabelBinding extends TimestampBinding {
    /**
     * Bit 2 marks a new timestamp and bit 4 a full rebind. The value starts at 0, so nothing binds
     * before one of them is set.
     */
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final boolean onFieldChange(final Object obj, final int i, final int i2) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362539, 2);
        sparseIntArray.put(2131362619, 3);
    }

    public InstantLabelBinding(Object obj, View view, TextView textView) {
        super(obj, view, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setTimestamp(LureChange timestampValue) {
        this.timestamp = timestampValue;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LureChange timestampValue = this.timestamp;
        // Mask 6 covers both bits: after setTimestamp j is 2 and after invalidateAll it is 4, and
        // either one rewrites the text.
        long j2 = j & 6;
        // A null timestamp passes a null instant to the formatter instead of skipping the call.
        Instant instant = j2 != 0 && timestampValue != null ? timestampValue.getAt() : null;
        if (j2 != 0) {
            ((ComponentHolder) this.mBindingComponent).getFormatter().setRelativeTime(this.timestampText, instant, 2132018116, null);
        }
    }
}
