package databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import app.databinding.StrikeRowBinding;
import app.forms.InputField;
import app.trap.TrapViewModel;
import dispatch.CallbackClickListener;
import dispatch.ClickCallback;
import model.CatchType;
import strike.EditStrikeFragment;

/**
 * Binding of view_strike_type_option: the option (slot 0, the root) shows its kill type, is checked
 * while the form's strikeType field holds that type, is disabled while a save runs, and a click
 * writes its type into the field. Slot 0 observes the field, slot 1 the view model's status.
 */
public class StrikeTypeOptionBinding extends StrikeRowBinding implements ClickCallback {
    private long mDirtyFlags = -1L;
    private final CallbackClickListener mCallback1;

    public StrikeTypeOptionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, null));
    }

    private StrikeTypeOptionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (CompoundButton) bindings[0]);
        this.option.setTag(null);
        setRootTag(view);
        this.mCallback1 = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full rebind, which also wires the click listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && (fieldId == 0 || fieldId == InputField.VALUE_ID)) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        if (localFieldId == 1 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onListenerClick(int id) {
        // Clicks before the view model and the type are set are ignored.
        TrapViewModel trapViewModel = this.viewModel;
        CatchType kind = this.strikeType;
        if (trapViewModel != null && kind != null) {
            trapViewModel.getFilters().field("strikeType").setValue(kind);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if (dirtyFlags == 0L) {
            return;
        }
        TrapViewModel trapViewModel = this.viewModel;
        CatchType kind = this.strikeType;
        InputField field = trapViewModel != null ? trapViewModel.getFilters().field("strikeType") : null;
        // Re-registered on every pass, so the option follows the field the current view model holds.
        updateRegistration(0, field);
        LiveData<Boolean> status = trapViewModel != null ? trapViewModel.getStatus() : null;
        updateLiveDataRegistration(1, status);
        boolean saving = safeUnbox(status != null ? status.getValue() : null);
        if (kind != null) {
            this.option.setText(EditStrikeFragment.Companion.titleOf(kind));
        }
        this.option.setChecked(field != null && kind != null && kind.equals(field.getValue()));
        this.option.setEnabled(!saving);
        if ((dirtyFlags & 4L) != 0L) {
            this.option.setOnClickListener(this.mCallback1);
        }
    }
}
