/*
 * Binds one project row of the group filter list. setProject stores a NestedGroup and sets bit 1,
 * invalidateAll sets bit 2, and executeBindings copies the group's name into the single TextView
 * whenever either bit is set. No observable fields are registered, so changes inside a NestedGroup
 * show only after another setProject or invalidateAll.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import nz.torneren.R;
import app.model.NestedGroup;
import androidx.databinding.DataBindingComponent;

public final class NameLabelBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final TextView nameLabel;
    public NestedGroup itemModel;
    public long dirtyFlags;

    public NameLabelBinding(DataBindingComponent component, View root) {
        super(0, root, component);
        // -1 marks everything dirty until invalidateAll below narrows the bits to 2.
        this.dirtyFlags = -1L;
        // The layout has one bound view, the label at index 0, and no included layouts.
        Object[] views = ViewDataBinding.mapBindings(component, root, 1, null, null);
        this.nameLabel = (TextView) views[0];
        this.nameLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Inflates the group filter's project row, view_group_filter_project. */
    public static NameLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_group_filter_project, parent, attachToParent);
    }

    /** The project the row shows (GroupFilterAdapter's binding.project). */
    public final NestedGroup getProject() {
        return itemModel;
    }

    /** The project whose name the row shows. */
    public final void setProject(NestedGroup project) {
        this.itemModel = project;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setProject during this pass
            // leaves its bit for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String name = null;
        NestedGroup item = this.itemModel;
        // Mask 3 covers setProject (1) and invalidateAll (2). With a null project the label is
        // given null text, which clears it.
        long bits = flags & 3L;
        if (bits != 0L && item != null) {
            name = item.getName();
        }
        if (bits != 0L) {
            TextViewBindingAdapter.setText(this.nameLabel, name);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(Object object, int fieldId, int fieldChangeId) {
        // Always false, because this binding registers nothing that could report a change.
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
