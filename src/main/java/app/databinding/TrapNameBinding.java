/*
 * Binds one project row of the add-trap group list. setUser and setProject store their model, set
 * bit 1 or 2, raise a property change and request a rebind, and executeBindings writes one name to
 * the label. When the project reports isUserProject, the user's name is shown; otherwise the
 * project's own name is shown. A null project counts as not the user's. No fields are registered,
 * so changes inside either model need another setter call or invalidateAll.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import model.Project;
import model.User;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import nz.torneren.R;

public final class TrapNameBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final TextView nameLabel;
    public User itemModel;
    public Project trapModel;
    public long dirtyFlags;

    public TrapNameBinding(DataBindingComponent component, View root) {
        super(0, root, component);
        // -1 marks everything dirty until invalidateAll below sets the bits to 4.
        this.dirtyFlags = -1L;
        Object[] views = ViewDataBinding.mapBindings(component, root, 1, null, null);
        this.nameLabel = (TextView) views[0];
        this.nameLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Inflates the add-trap group list's project row, view_groups_project. */
    public static TrapNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_groups_project, parent, attachToParent);
    }

    /** The project the row names (GroupAdapter's binding.project). */
    public final Project getProject() {
        return trapModel;
    }

    /** The signed-in user, whose name the row shows for the user's own project. */
    public final User getUser() {
        return itemModel;
    }

    public final void setProject(Project trap) {
        this.trapModel = trap;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(47);
        requestRebind();
    }

    public final void setUser(User item) {
        this.itemModel = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(73);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        User item = this.itemModel;
        Project trap = this.trapModel;
        // Mask 7 covers setUser (1), setProject (2) and invalidateAll (4). The choice between the
        // two names is recorded as bit 0x10 or bit 8, so only the name that will be shown is
        // fetched.
        long bits = flags & 7L;
        boolean tagSelected = false;
        if (bits != 0L) {
            if (trap != null) {
                tagSelected = trap.isUserProject();
            }
            if (bits != 0L) {
                if (tagSelected) {
                    flags |= 0x10L;
                } else {
                    flags |= 8L;
                }
            }
        }
        String trapName = null;
        String itemName = null;
        if ((flags & 0x10L) != 0L && item != null) {
            itemName = item.getName();
        }
        if ((flags & 8L) != 0L && trap != null) {
            trapName = trap.getName();
        }
        if ((flags & 7L) != 0L) {
            // Example: with flags 2 and isUserProject true, bit 0x10 is set and only
            // item.getName() is read, and that name is shown. With a null user, the label is
            // cleared instead.
            trapName = tagSelected ? itemName : trapName;
        }
        if ((flags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.nameLabel, trapName);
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
        // Always false, because neither model is observed.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
