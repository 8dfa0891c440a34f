package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import app.di.ComponentHolder;

public final class ScreenBinding extends ScreenLayoutBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    public ScreenBinding(Object component, View root, TextView loopButton,
            TextView statusLabel, TextView retryButton) {
        super(component, root, loopButton, statusLabel, retryButton);
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 1L) != 0L) {
                ((ComponentHolder) bindingComponent).getTextAdapter().setText(loopButton, null, 2132018187);
                ((ComponentHolder) bindingComponent).getTextAdapter().setText(statusLabel, null, 2132018180);
                ((ComponentHolder) bindingComponent).getTextAdapter().setText(retryButton, null, 2132018164);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object, int fieldChangeId) {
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
