/*
 * Concrete binding for the failure screen. The constructor maps three slots, registers the
 * included title and invalidates. Each binding pass adapts the current back listener to a
 * ViewState for the title's item, and on full invalidation it also sets the title string resource
 * and the button's click listener. Clicks come back through onListenerClick to the next iterator.
 * Flags are read and written only under the object's lock.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import dispatch.ClickCallback;
import dispatch.CallbackClickListener;
import app.navigation.BackListener;
import app.navigation.PageIterator;
import app.navigation.ViewState;

public final class HeaderBindingImpl extends HeaderBinding implements ClickCallback {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayout = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
    public long dirtyFlags = -1L;
    public final CallbackClickListener clickListener;

    static {
        // The root view in slot 0 contains a view_title include whose binding goes to slot 2.
        includedLayout.setIncludes(0, new String[]{"view_title"}, new int[]{2}, new int[]{2131558590});
    }

    public HeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: root 0, button 1, included title 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayout, null));
    }

    private HeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (Button) bindings[1], bindingComponent, (ImageButtonBinding) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        androidx.databinding.ViewDataBinding title = viewModel;
        if (title != null) {
            setContainedBinding(title);
        }
        this.actionButton.setTag(null);
        setRootTag(root);
        clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onListenerClick(int clickAdapter) {
        // Local copy, so the check and the call see the same iterator; the id argument is ignored.
        PageIterator listener = this.nextListener;
        if (listener != null) {
            listener.next();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once; a new adapter is built on each pass, so the title gets a ViewState wrapping
        // the current back listener, or null.
        BackListener back = backListener;
        ViewState processItem = back == null ? null : back::onBack;
        // Mask 0xa is bit 0x2 or the full bit 0x8. In this class only invalidateAll sets either,
        // so a changed backListener reaches the title at the next invalidateAll.
        if ((dirtyFlags & 0xaL) != 0L) {
            viewModel.setItem(processItem);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            // Title text and click listener are applied together, only after a full invalidation.
            viewModel.setTitle(getRoot().getResources().getString(2132017189));
            actionButton.setOnClickListener(clickListener);
        }
        // Runs the title's own pass after its item and title were set.
        executeBindingsOn(viewModel);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags, since 0x8 alone satisfies both masks in the binding pass.
            dirtyFlags = 0x8L;
        }
        viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 matches neither mask, so it only marks the binding as pending.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Puts the included title on the same lifecycle owner.
        viewModel.setLifecycleOwner(lifecycleOwner);
    }
}
