/*
 * Binds one groups-list row. setGroup stores the group, flags it dirty and requests a rebind, and
 * executeBindings then writes the group's name, or null when there is no group, into the text
 * view. The dirty flags, read and cleared under the binding's lock, are the state the setter and
 * the rebind share.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import model.Group2;
import nz.torneren.R;

/**
 * The groups list's group row (view_groups_group): shows the bound group's name.
 */
public final class TripCardBinding extends ViewDataBinding {
    /**
     * Bit 0x1 marks a changed group and bit 0x2 a full rebind set by invalidateAll. The
     * constructor calls invalidateAll, which replaces the initial all-ones value.
     */
    public long dirtyFlags = -1L;

    private Group2 group;

    public final TextView nameText;

    public TripCardBinding(DataBindingComponent component, View root) {
        // Two bound views come back: the root frame at 0, whose tag is only cleared, and the name
        // text at 1.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, null));
    }

    private TripCardBinding(DataBindingComponent component, View root, Object[] views) {
        // No observable slots: the group is a plain value.
        super(component, root, 0);
        this.nameText = (TextView) views[1];
        ((FrameLayout) views[0]).setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public Group2 getGroup() {
        return this.group;
    }

    /** Binds a group; its name shows on the next executeBindings(). */
    public void setGroup(Group2 group) {
        this.group = group;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Group2 group = this.group;
        // Either bit redraws the name: 0x1 comes from setGroup and 0x2 from invalidateAll. So the
        // first pass writes null before any group is set.
        if ((flags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, group != null ? group.getName() : null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static TripCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_groups_group, parent, attachToParent);
    }
}
