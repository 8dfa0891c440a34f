/*
 * Shows a GasChange as a relative time in dateText. setDate stores the change, sets dirty bit 2,
 * notifies property id 23 and schedules a rebind; executeBindings passes the change's instant to
 * the binding component's formatter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import app.di.ComponentHolder;
import model.GasChange;

import java.time.Instant;

public final class InstantTextBinding extends DateTextBinding {
    /**
     * Bit 2 is set by setDate and bit 4 by invalidateAll; hasPendingBindings reports any non-zero
     * value.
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

    public InstantTextBinding(Object obj, View view, TextView textView) {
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
    public final void setDate(GasChange dateValue) {
        this.date = dateValue;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GasChange dateValue = this.date;
        long j2 = j & 6;
        // The instant is read only when a bind is due and the change is non-null; otherwise null
        // reaches the formatter.
        Instant instant = j2 != 0 && dateValue != null ? dateValue.getAt() : null;
        // Requires the binding component to be a ComponentHolder, or the cast throws.
        if (j2 != 0) {
            ((ComponentHolder) this.mBindingComponent).getFormatter().setRelativeTime(this.dateText, instant, 2132018094, null);
        }
    }
}
