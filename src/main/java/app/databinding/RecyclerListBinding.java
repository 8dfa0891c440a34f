/*
 * Concrete binding for view_trap_activity that holds one RecyclerView and no variables. A full
 * invalidate sets one dirty bit and executeBindings only clears it, so the binding itself never
 * fills the list.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import nz.torneren.R;

public final class RecyclerListBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    /**
     * Only bit 1 is used; invalidateAll sets it and executeBindings clears it.
     */
    public long mDirtyFlags;
    public final RecyclerView list;

    @Override
    public final boolean onFieldChange(final Object obj, final int i, final int i2) {
        // Returns false for every field, so no observed change requests a rebind.
        return false;
    }

    public RecyclerListBinding(Object obj, View view, RecyclerView recyclerView) {
        super(0, view, obj);
        this.list = recyclerView;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_trap_activity, parent, attachToParent);
    }
}
