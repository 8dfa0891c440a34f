/*
 * Concrete binding for the confirm screen, which has no included layouts and no observed fields.
 * The constructor maps four slots, clears the button's binding tag and invalidates. The binding
 * pass then attaches the click listener, whose clicks return through onListenerClick to the stored
 * function. Bit 0x2, set only by invalidateAll, is the only flag that the binding pass reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import dispatch.CallbackClickListener;
import dispatch.ClickCallback;
import app.navigation.ViewState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmButtonBindingImpl extends ConfirmButtonBinding implements ClickCallback {
    public static final SparseIntArray includedViewIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final CallbackClickListener clickListener;

    static {
        // Views with these IDs fill slots 2 and 3; the class keeps no reference to them.
        includedViewIds.put(2131362619, 2);
        includedViewIds.put(2131362543, 3);
    }

    public ConfirmButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: root 0, button 1, and the two ID-mapped views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, includedViewIds));
    }

    private ConfirmButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // Created with this binding as its ClickCallback and id 1; the binding pass attaches it.
        clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onListenerClick(int requestCode) {
        // Local copy, so the function checked is the one invoked; the id argument is ignored.
        Function0<Unit> listener = this.listener;
        if (listener != null) {
            listener.invoke();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The listener is attached once after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0L) {
            confirmButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // With no included binding, the flag word alone decides.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing here registers an observed field, so no change marks the binding
        // dirty.
        return false;
    }
}
