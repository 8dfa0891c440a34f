/*
 * Concrete list-item binding whose content is the included title binding. Its binding pass clears
 * the title's item and title to null and then runs the title's own pass. The constructor does not
 * call invalidateAll, so nothing is bound until invalidateAll or a field change sets a flag. Flags
 * are read and written under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class TitleIncludeBinding extends ListItemBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayout = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray includedViewIds;
    /**
     * No initializer, so it starts at 0 and hasPendingBindings reports no own work until a bit is
     * set.
     */
    public long dirtyFlags;

    static {
        // The root view in slot 0 contains a view_title include bound into slot 1; one more view
        // ID maps to slot 2.
        includedLayout.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{2131558590});
        includedViewIds = new SparseIntArray();
        includedViewIds.put(2131361959, 2);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // After invalidateAll the flags are 0x8, and 0x8 & 0xa and 0x8 & 0xc are both non-zero, so
        // the item and the title are both cleared.
        long titleFlags = 0xaL & dirtyFlags;
        if ((dirtyFlags & 0xcL) != 0L) {
            ((ImageButtonBinding) content).setItem(null);
        }
        if (titleFlags != 0L) {
            ((ImageButtonBinding) content).setTitle(null);
        }
        executeBindingsOn((ImageButtonBinding) content);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Also reports pending work in the included title binding.
        if (((ImageButtonBinding) content).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 satisfies both masks, so the next pass clears item and title.
            dirtyFlags = 0x8L;
        }
        ((ImageButtonBinding) content).invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 is in neither 0xa nor 0xc, so it only makes hasPendingBindings true
                // until the next pass.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ((ImageButtonBinding) content).setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Uses the base constructor that stores the title in content, which is why every cast of
     * content to ImageButtonBinding in this class succeeds.
     */
    public TitleIncludeBinding(Object bindingComponent, View root, ImageButtonBinding title) {
        super(bindingComponent, root, title);
    }
}
