package app.databinding;

import android.view.View;
import android.widget.TextView;

import app.adapters.BindingAdapters;
import androidx.databinding.ViewDataBinding;
import app.model.Project;
import app.ui.common.AppBindingComponent;

public final class NameLabelBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final TextView nameLabel;
    public Project itemModel;
    public long dirtyFlags;

    public NameLabelBinding(AppBindingComponent component, View root) {
        super(component, root, 0);
        this.dirtyFlags = -1L;
        Object[] views = ViewDataBinding.mapBindings(component, root, 1, null, null);
        this.nameLabel = (TextView) views[0];
        this.nameLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String name = null;
        Project item = this.itemModel;
        long bits = flags & 3L;
        if (bits != 0L && item != null) {
            name = item.getName();
        }
        if (bits != 0L) {
            BindingAdapters.setText(this.nameLabel, name);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object, int fieldChangeId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
