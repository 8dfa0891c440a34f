/*
 * Shows one onboarding page. setInductionItem stores the page's item in the base binding's field
 * and raises bit 1. The next rebind pass then copies the item's image, background and text into
 * the three views. No slot is observed, so the page changes only through that setter or
 * invalidateAll.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ImagePairBinding;
import app.induction.InductionItem;

/**
 * Binding of one onboarding page (layout view_induction_page): the page's picture over its
 * background and its text, from the page's InductionItem.
 */
public final class InductionPageBinding extends ImagePairBinding {
    public long dirtyFlags = -1L;

    public InductionPageBinding(DataBindingComponent component, View root) {
        // Four views are mapped: the root at 0, the picture at 1, the background image at 2 and
        // the text at 3.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, null));
    }

    private InductionPageBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        primaryImage.setTag(null);
        secondaryImage.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setInductionItem(InductionItem inductionItem) {
        this.inductionItem = inductionItem;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Only schedules the pass, so setting several pages in quick succession is drawn once with
        // the last one.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        InductionItem item = this.inductionItem;
        // Mask 3 covers a new page or a full rebind. With no item, the views keep whatever they
        // last showed.
        if ((flags & 3L) != 0L && item != null) {
            primaryImage.setImageResource(item.getImage());
            secondaryImage.setImageResource(item.getBackground());
            titleText.setText(item.getText());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full rebind; bit 1 a new page.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is observed, so no field change is ever claimed.
        return false;
    }
}
