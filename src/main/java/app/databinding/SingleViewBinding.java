/*
 * Concrete binding for the ComposeView layout that binds no values. executeBindings only clears
 * the dirty bits, and invalidateAll sets bit 2 just to request one pass that does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

public final class SingleViewBinding extends ComposeViewBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    public SingleViewBinding(Object component, View root, ComposeView composeView) {
        super(component, root, composeView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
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
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    static {
        // Pairs the ComposeView's id with slot 1.
        viewIdMap.put(2131361959, 1);
    }
}
