/*
 * Concrete binding for the image instruction page. Each abstract setter stores its value, sets
 * that value's own dirty bit, notifies observers and requests a rebind. executeBindings then
 * snapshots the bits and updates only the views whose mask matches: icon, detail, item, subtitle
 * and title each pair their own bit with 0x80, the bit that invalidateAll sets. The included title
 * binding receives the adapted back listener and the title text, then runs its own pass. Button
 * clicks return through onListenerClick to the page iterator.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dispatch.ClickCallback;
import dispatch.CallbackClickListener;
import app.navigation.PageIterator;
import app.navigation.ViewState;

public final class CardBindingImpl extends CardBinding implements ClickCallback {
    /**
     * Six slots: root 0, detail text 1, icon 2, subtitle 3, button 4, included title 5.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayout = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
    public long dirtyFlags = -1L;
    public final CallbackClickListener clickListener;

    static {
        // The root view in slot 0 contains a view_title include whose binding goes to slot 5. No
        // other IDs are mapped, hence the null ID map passed to mapBindings below.
        includedLayout.setIncludes(0, new String[]{"view_title"}, new int[]{5}, new int[]{2131558590});
    }

    public CardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayout, null));
    }

    private CardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ImageView) bindings[2]
                , (Button) bindings[4]
                , (TextView) bindings[3]
                , (ImageButtonBinding) bindings[5]
                , (TextView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.iconView.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleView.setTag(null);
        // Skipped when slot 5 is null; otherwise the title is registered as a child binding.
        androidx.databinding.ViewDataBinding title = viewModel;
        if (title != null) {
            setContainedBinding(title);
        }
        this.detailView.setTag(null);
        setRootTag(root);
        // Created with this binding as its ClickCallback and id 1; attached to the button in the
        // binding pass.
        clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void setSubtitle(String subtitleText) {
        this.subtitleText = subtitleText;
        synchronized (this) {
            // Subtitle bit 0x10; the binding pass tests it with mask 0x90.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public final void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
        synchronized (this) {
            // Icon bit 0x2, tested with mask 0x82.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    @Override
    public final void setTitle(String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            // Title bit 0x20, tested with mask 0xa0.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(68);
        requestRebind();
    }

    @Override
    public final void onListenerClick(int clickAdapter) {
        // Local copy, so the check and the call use the same iterator; the id argument is ignored.
        PageIterator listener = this.listener;
        if (listener != null) {
            listener.next();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set during this pass survive to the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Fields are read into locals once, so every view in this pass gets values from the same
        // moment.
        Integer iconRes = this.iconRes;
        String detailText = this.detailText;
        ViewState item = this.presenter;
        String subtitleText = this.subtitleText;
        String titleText = this.titleText;
        // For example, after setIconRes alone the flags are 0x2, and 0x82 & 0x2 = 0x2 while 0x90 &
        // 0x2 = 0, so only the icon refreshes.
        long iconFlags = 0x82L & dirtyFlags;
        Drawable icon;
        if (iconFlags != 0L) {
            // A null icon resource becomes id 0 and is still passed to getDrawable.
            int iconId = iconRes == null ? 0 : iconRes.intValue();
            icon = getRoot().getContext().getDrawable(iconId);
        } else {
            icon = null;
        }
        long detailFlags = 0x84L & dirtyFlags;
        long itemFlags = 0x88L & dirtyFlags;
        long subtitleFlags = 0x90L & dirtyFlags;
        long titleFlags = 0xa0L & dirtyFlags;
        if (iconFlags != 0L) {
            iconView.setImageDrawable(icon);
        }
        // Only a full invalidation sets the click listener again.
        if ((dirtyFlags & 0x80L) != 0L) {
            actionButton.setOnClickListener(clickListener);
        }
        if (subtitleFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, subtitleText);
        }
        if (itemFlags != 0L) {
            // The adapted back listener goes to the title binding as its item.
            viewModel.setItem(item);
        }
        if (titleFlags != 0L) {
            viewModel.setTitle(titleText);
        }
        if (detailFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(detailView, detailText);
        }
        // Runs the title binding's pass after its item and title were set.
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
            // 0x80 is in every mask of executeBindings, so the next pass refreshes all views.
            dirtyFlags = 0x80L;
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
                // Bit 0x1 matches no mask of the binding pass and only marks the binding as
                // pending.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included title on the same lifecycle owner as this binding.
        viewModel.setLifecycleOwner(lifecycleOwner);
    }
}
