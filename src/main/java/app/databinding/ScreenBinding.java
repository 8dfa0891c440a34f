/*
 * Binds fragment_chirp_info, whose only bound values are three fixed string resources.
 * invalidateAll sets bit 1, and executeBindings writes the three texts through TextAdapters when
 * it sees that bit. Nothing is observed, so after that pass the texts change only on another
 * invalidateAll. viewIdMap maps nine view ids to indexes 4 through 12.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import nz.torneren.R;

public final class ScreenBinding extends ScreenLayoutBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /** The same map, under the name DataBinderMapperImpl reads. */
    public static final SparseIntArray viewsWithIds = viewIdMap;
    public long dirtyFlags;

    public ScreenBinding(Object component, View root, TextView primaryText,
            TextView secondaryText, TextView headerText) {
        super(component, root, primaryText, secondaryText, headerText);
    }

    public static ScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_chirp_info, parent, attachToParent);
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // The bits are read and cleared together under the lock.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Bit 1 comes only from invalidateAll, so the three labels are rewritten once per full
        // rebind and skipped on every other pass.
        if ((flags & 1L) != 0L) {
                TextAdapters.setText(primaryText, null, 2132018187);
                TextAdapters.setText(secondaryText, null, 2132018180);
                TextAdapters.setText(headerText, null, 2132018164);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(Object object, int fieldId, int fieldChangeId) {
        // Always false, because no observable is registered.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        // Each entry pairs a view id with its slot in the binding's view array.
        viewIdMap.put(2131362619, 4);
        viewIdMap.put(2131362494, 5);
        viewIdMap.put(2131362563, 6);
        viewIdMap.put(2131362654, 7);
        viewIdMap.put(2131362601, 8);
        viewIdMap.put(2131362650, 9);
        viewIdMap.put(2131362602, 10);
        viewIdMap.put(2131362514, 11);
        viewIdMap.put(2131362511, 12);
    }
}
