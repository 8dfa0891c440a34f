/*
 * Binds a caption string and a click action onto a layout with a caption text and an action
 * button. The public constructor maps the views into five slots, passes the caption and button to
 * CaptionBinding and requests a full bind. executeBindings then formats the caption through a
 * string resource and attaches the one click callback, which forwards clicks to the current view
 * state's run().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dispatch.ClickCallback;
import dispatch.CallbackClickListener;
import state.ViewState;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ButtonCaptionBinding extends CaptionBinding implements ClickCallback {
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to bit 4.
     */
    public long mDirtyFlags = -1L;


    public final CallbackClickListener mCallback1;
    /**
     * Maps two view ids to slots 3 and 4 of the five-slot array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final boolean onFieldChange(final Object obj, final int i, final int i2) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362619, 3);
        sparseIntArray.put(2131362545, 4);
    }

    public ButtonCaptionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    // The layout's views are mapped once and then handed to the parent constructor.
    private ButtonCaptionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[1], (Button) bindings[2]);
        TextView badge = (TextView) bindings[4];
        TextView hint = (TextView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.captionText.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        // Created once and reused, so it only needs attaching on a full rebind.
        this.mCallback1 = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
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
        // The view state is read when the click happens, so a click reaches the latest one, and a
        // null state makes the click do nothing.
        ViewState viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.run();
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        String str;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str2 = this.caption;
        // Mask 6 includes the full-rebind bit 4, so the caption is always rewritten after
        // invalidateAll.
        long j2 = j & 6;
        if (j2 != 0) {
            str = captionText.getResources().getString(2132018507, str2);
        } else {
            str = null;
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(captionText, str);
        }
        if ((j & 4) != 0) {
            this.actionButton.setOnClickListener(this.mCallback1);
        }
    }
}
