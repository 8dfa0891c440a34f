/*
 * Drives the submit button of the fragment_edit_strike form from the itemHolder TrapViewModel.
 * executeBindings observes the status LiveData and, only when the status is not true, also the
 * SignupForm, and enables the button from both. A click reads the form's strikeType value and
 * launches a KillSwitchWorker with it in the view model's coroutine scope.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import dispatch.ClickCallback;
import dispatch.CallbackClickListener;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.forms.SignupForm;
import model.CatchType;
import app.trap.KillSwitchWorker;
import app.trap.TrapViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import nz.torneren.R;

public final class StrikeFormBinding extends ChipGroupBinding implements ClickCallback {
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 16, the
     * full-rebind bit.
     */
    public long mDirtyFlags = -1L;
    public final CallbackClickListener mCallback1;
    public static final SparseIntArray sViewsWithIds;

    /**
     * Field 0 is the status LiveData and sets bit 1. Field 1 is the form and sets bit 2 on
     * property 0 or bit 8 on property 74. Any other field or property returns false, so no rebind
     * is requested.
     */
    @Override
    public final boolean onFieldChange(final Object obj, final int i, final int i2) {
        boolean z = false;
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            SignupForm filters = (SignupForm) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            } else if (i2 != 74) {
                return false;
            } else {
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            }
        } else {
            LiveData<Boolean> status = (LiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                z = true;
            }
            return z;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362543, 2);
        sparseIntArray.put(2131362608, 3);
    }

    public StrikeFormBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: 0 is the root and 1 the button; slots 2 and 3 are found through
        // sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    // The layout's views are mapped once and then handed to the parent constructor.
    private StrikeFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ConstraintLayout) bindings[0], (Button) bindings[1], (Flow) bindings[3]);
        TextView label = (TextView) bindings[2];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        this.mCallback1 = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    public static StrikeFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_strike, parent, attachToParent);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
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
    public final void onListenerClick(int i) {
        TrapViewModel trapViewModel = this.itemHolder;
        if (trapViewModel != null) {
            // The strike type is read when the button is clicked, not when the form was bound; a
            // value of any other type makes this cast throw.
            CatchType tag = (CatchType) trapViewModel.getFilters().field("strikeType").getValue();
            // Runs in the view model's scope, so the work is cancelled when that view model is
            // cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(trapViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new KillSwitchWorker(trapViewModel, tag).run(continuation));
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TrapViewModel trapViewModel = this.itemHolder;
        // 0x1f covers all five stored bits, so any field change or full rebind recomputes the
        // enabled state.
        long statusFlags = dirtyFlags & 0x1fL;
        SignupForm filters = null;
        boolean enabled = false;
        boolean idle;
        if (statusFlags != 0L) {
            LiveData<Boolean> status;
            if (trapViewModel != null) {
                status = trapViewModel.getStatus();
            } else {
                status = null;
            }
            // Registers the LiveData as field 0, so later value changes come back through
            // onFieldChange as bit 1.
            updateLiveDataRegistration(0, status);
            // safeUnbox turns a missing view model or a null value into false, which makes idle
            // true.
            idle = !safeUnbox(status != null ? (Boolean) status.getValue() : null);
            if (statusFlags != 0L) {
                if (idle) {
                    // Bits 0x40 and 0x20 are set only here, after the status is read, and
                    // bindFlags masks them out below.
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            idle = false;
        }
        boolean valid;
        if ((dirtyFlags & 0x40L) != 0L) {
            if (trapViewModel != null) {
                filters = trapViewModel.getFilters();
            }
            // The form is read and registered as field 1 only in the idle case.
            updateRegistration(1, filters);
            if (filters != null) {
                valid = filters.isValid();
            } else {
                valid = false;
            }
        } else {
            valid = false;
        }
        long bindFlags = 0x1fL & dirtyFlags;
        // The button is enabled only while the status is off and the form is valid.
        if (bindFlags != 0L && idle) {
            enabled = valid;
        }
        if (bindFlags != 0L) {
            // For example, a status of true makes idle false, so valid stays false and the button
            // is disabled; a status of false with a valid form enables it.
            this.actionButton.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // The callback never changes, so it is attached only on the full rebind.
            this.actionButton.setOnClickListener(this.mCallback1);
        }
    }
}
