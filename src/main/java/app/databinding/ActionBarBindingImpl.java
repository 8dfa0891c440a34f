/*
 * Concrete binding for the action-bar screen. The constructor maps the inflated views into a
 * seven-slot array, wires up the included title binding and the action button, and marks
 * everything dirty. executeBindings later pushes the title text and the click listener in one step
 * guarded by bit 0x8, then runs the included binding's own pass. Clicks come back through
 * onListenerClick, which advances the iterator held by the base class. The dirty-flag word is
 * shared by invalidation, field changes and the binding pass, and every access to it takes the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import dispatch.ClickCallback;
import dispatch.CallbackClickListener;
import app.navigation.PageIterator;

public final class ActionBarBindingImpl extends ActionBarBinding implements ClickCallback {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayout = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray includedViewIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any binding pass runs.
     */
    public long dirtyFlags = -1L;
    public final CallbackClickListener clickListener;

    static {
        // The root view in slot 0 contains a view_title include, and its binding is stored in slot
        // 2.
        includedLayout.setIncludes(0, new String[]{"view_title"}, new int[]{2}, new int[]{2131558590});
        includedViewIds = new SparseIntArray();
        // Views with these IDs fill slots 3 to 6 of the mapped array; no field keeps them.
        includedViewIds.put(2131362529, 3);
        includedViewIds.put(2131362540, 4);
        includedViewIds.put(2131362652, 5);
        includedViewIds.put(2131362653, 6);
    }

    public ActionBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayout, includedViewIds));
    }

    private ActionBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (Button) bindings[1], bindingComponent, (ImageButtonBinding) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Skipped when mapping left slot 2 null; otherwise the title binding is registered as a
        // child of this one.
        androidx.databinding.ViewDataBinding title = viewModel;
        if (title != null) {
            setContainedBinding(title);
        }
        // Clears the binding tag that the button was found by.
        actionButton.setTag(null);
        // Ties the root view to this binding so the library can look the binding up from the view
        // later.
        setRootTag(root);
        // Created with this binding as its ClickCallback and id 1; executeBindings attaches it to
        // the button.
        clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onListenerClick(int callbackId) {
        // Reads the field once, so the null check and the call see the same iterator even if the
        // field is reassigned in between. The callback id is ignored.
        PageIterator listener = this.listener;
        if (listener != null) {
            listener.next();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so a change flagged during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only invalidateAll sets 0x8, so the title and listener are set after construction or a
        // full invalidation and not after field changes.
        if ((dirtyFlags & 0x8L) != 0L) {
            viewModel.setTitle(getRoot().getResources().getString(2132017199));
            actionButton.setOnClickListener(clickListener);
        }
        // Runs the title binding's pending pass right after its title was set.
        executeBindingsOn(viewModel);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included title also counts, so a rebind of this screen also flushes
        // the title.
        if (viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x8 already covers the only group that
            // executeBindings checks.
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
                // Bit 0x1 is in no mask that executeBindings tests, so it only keeps
                // hasPendingBindings true until the next pass clears it.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the included title binding observes with the same lifecycle.
        viewModel.setLifecycleOwner(lifecycleOwner);
    }
}
