/*
 * Binds the test-fire success layout. The constructor maps two views, clears their tags and calls
 * invalidateAll, which sets bit 1 and requests a rebind; executeBindings then attaches
 * doneListener to the done button. A click reaches onListenerClick through that
 * CallbackClickListener, which passes the button and this binding to whatever listener the field
 * holds at that moment.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dispatch.CallbackClickListener;
import dispatch.ClickCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The fragment_test_fire_success binding (the test-fire SuccessFragment's SuccessBinding): a click
 * on the done button hands the button and this binding to the fragment's listener.
 */
public final class SuccessBindingImpl extends SuccessBinding implements ClickCallback {
    /**
     * Starts as -1, every bit set, but the constructor's invalidateAll replaces it with 1 before
     * any pass; bit 1 is the only bit executeBindings tests.
     */
    public long dirtyFlags = -1L;

    public final CallbackClickListener doneListener;

    public SuccessBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, null));
    }

    /**
     * views holds what mapBindings returns for the layout's two views: index 0 is the
     * ConstraintLayout root, index 1 the done button.
     */
    private SuccessBindingImpl(DataBindingComponent component, View root, Object[] views) {
        super(component, root, (Button) views[1]);
        ((ConstraintLayout) views[0]).setTag(null);
        this.doneButton.setTag(null);
        setRootTag(root);
        this.doneListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onListenerClick(int sourceId) {
        Function2<Object, Object, Unit> listener = this.listener;
        if (listener != null) {
            listener.invoke(this.doneButton, this);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Taken and cleared under the same lock invalidateAll writes with, so a rebind requested
        // during a pass is kept for the next one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The click is bound once; the listener is read when the button is clicked.
        if ((flags & 0x1L) != 0L) {
            this.doneButton.setOnClickListener(this.doneListener);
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
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can need a rebind.
        return false;
    }
}
