/*
 * Binds the add-trap success layout, and the transfer-traps one through
 * TransferTrapsSuccessBinding's call to the public constructor. The constructor maps two views,
 * clears their tags and calls invalidateAll, which sets bit 1 and requests a rebind;
 * executeBindings then attaches doneListener to the done button. That listener forwards each click
 * to the listener field as it stands when clicked and does nothing while the field is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.torneren.R;

/**
 * The fragment_add_trap_success binding (the add-trap flow's SuccessFragment): the done button runs
 * the fragment's click listener, which ends the flow.
 */
public class TrapSuccessBinding extends ViewDataBinding {
    /**
     * Field initializers run after the super call and before the constructor body, so this -1 is
     * replaced by invalidateAll's 1; bit 1 is the only bit executeBindings tests.
     */
    public long dirtyFlags = -1L;

    public View.OnClickListener listener;

    public final Button doneButton;

    public TrapSuccessBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, null));
    }

    private TrapSuccessBinding(DataBindingComponent component, View root, Object[] views) {
        // No observable slots: the listener is a plain variable.
        super(component, root, 0);
        // mapBindings returns the layout's two views: index 1 is the done button, index 0 the
        // ConstraintLayout root.
        this.doneButton = (Button) views[1];
        ((ConstraintLayout) views[0]).setTag(null);
        this.doneButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Reads the listener at click time, so one set after the first binding pass still runs. */
    private final View.OnClickListener doneListener = view -> {
        View.OnClickListener listener = this.listener;
        if (listener != null) {
            listener.onClick(view);
        }
    };

    @Override
    public final void executeBindings() {
        long flags;
        // Taken and cleared under the lock invalidateAll uses, so a rebind requested mid-pass is
        // not lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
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
        return false;
    }

    public static TrapSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_success, parent, attachToParent);
    }
}
