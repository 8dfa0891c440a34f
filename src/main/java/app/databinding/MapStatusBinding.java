package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the map screen's location status bar: a text view showing the string resource that
 * the location view model's status names (searching, found, permission needed, unavailable).
 */
public class MapStatusBinding extends ViewDataBinding {
    public final TextView statusLabel;

    public Integer statusText;

    private long dirtyFlags = 0xffffffffffffffffL;

    public MapStatusBinding(Object obj, TextView view) {
        // No observable slots: the status arrives through setStatusText.
        super(obj, view, 0);
        this.statusLabel = view;
        invalidateAll();
    }

    /** Sets the status string resource to show; a null status leaves the text unchanged. */
    public void setStatusText(Integer statusText) {
        this.statusText = statusText;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        Integer status = statusText;
        if ((flags & 0x3L) != 0L && status != null) {
            statusLabel.setText(status);
        }
    }
}
