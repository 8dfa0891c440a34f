/*
 * Writes a title string into titleText. setTitle stores the string, sets dirty bit 1, notifies
 * property id 68 and schedules a rebind; executeBindings then copies the stored title to the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class SubtitleTextBinding extends TitleTextBinding {
    /**
     * Bit 1 marks a new title and bit 2 a full rebind; mask 3 in executeBindings covers both.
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
        // Maps two view ids to binding slots 2 and 3.
        sparseIntArray.put(2131362539, 2);
        sparseIntArray.put(2131362619, 3);
    }

    public SubtitleTextBinding(Object obj, View view, TextView textView) {
        super(obj, view, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = this.title;
        if ((j & 3) != 0) {
            // A null title, as after invalidateAll before any setTitle, is passed on to the text
            // adapter as it is.
            TextViewBindingAdapter.setText(this.titleText, str);
        }
    }
}
