/*
 * Shows one gas-low row. The setters store the trap, the gas level and the click handler; each
 * raises its own dirty bit and asks for a rebind. executeBindings then updates only the views
 * those bits touch. No slot is observed, so a new value reaches the views only through a setter or
 * invalidateAll.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import model.Trap;
import nz.torneren.R;

/**
 * The view_trap_activity_gas_low binding, a row of the trap details' activity list (the trap list
 * adapter's gas-low row): the message shows the gas level, the replace button runs the click
 * handler the adapter gives for the trap.
 */
public final class GasLowActivityBinding extends ViewDataBinding {
    /**
     * Bits: 1 the trap, 2 the gas level, 4 the click handler, 8 a full rebind. The constructor's
     * invalidateAll sets the value to 8.
     */
    public long dirtyFlags = -1L;

    protected Trap mTrap;
    protected Integer mGasLevel;
    protected View.OnClickListener mClickHandler;

    public final TextView messageText;
    public final Button replaceButton;

    public GasLowActivityBinding(DataBindingComponent component, View root) {
        // Three views are mapped: the root at 0, the message at 1 and the replace button at 2.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private GasLowActivityBinding(DataBindingComponent component, View root, Object[] views) {
        // No observable slots: the variables are plain values.
        super(component, root, 0);
        this.messageText = (TextView) views[1];
        this.replaceButton = (Button) views[2];
        ((ConstraintLayout) views[0]).setTag(null);
        this.messageText.setTag(null);
        this.replaceButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public Trap getTrap() {
        return mTrap;
    }

    public void setTrap(Trap trap) {
        this.mTrap = trap;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it, so several setters
        // called in a row lead to a single pass.
        requestRebind();
    }

    public Integer getGasLevel() {
        return mGasLevel;
    }

    public void setGasLevel(Integer gasLevel) {
        this.mGasLevel = gasLevel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }

    public void setClickHandler(View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // 0x8 is the full-rebind bit.
        if ((flags & 0xAL) != 0L) {
            // Reached for a new gas level (2) or a full rebind (8), mask 0xA, so a new click
            // handler alone leaves the message as it is.
            Integer gasLevel = this.mGasLevel;
            // The level both chooses the plural form and fills the message: a level of 1 picks the
            // quantity-one form. A null level clears the text.
            TextViewBindingAdapter.setText(this.messageText, gasLevel == null ? null
                    : this.messageText.getResources().getQuantityString(R.plurals.trap_activity_gas_low_message, gasLevel, gasLevel));
        }
        // Mask 0xC covers a new handler or a full rebind; a null handler removes the button's
        // listener.
        if ((flags & 0xCL) != 0L) {
            this.replaceButton.setOnClickListener(this.mClickHandler);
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
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is observed, so no field change is ever claimed.
        return false;
    }

    public static GasLowActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates through DataBindingUtil, which has the app's mapper build the binding for this
        // layout.
        return DataBindingUtil.inflate(inflater, R.layout.view_trap_activity_gas_low, parent, attachToParent);
    }
}
