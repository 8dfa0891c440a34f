/*
 * Concrete binding for fragment_join_project with no views or variables to bind. invalidateAll
 * sets a single dirty bit and executeBindings only clears it, so a rebind changes nothing on
 * screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.torneren.R;

public final class ProgressBinding2 extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(final Object obj, final int i, final int i2) {
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }

    /** Inflates fragment_join_project, the layout the mapper binds with this class. */
    public static ProgressBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_join_project, parent, attachToParent);
    }

    /**
     * Takes the base constructor's arguments in the same order and passes them on unchanged.
     */
    public ProgressBinding2(int i, View view, Object obj) {
        super(i, view, obj);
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
}
