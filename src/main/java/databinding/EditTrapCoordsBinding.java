/*
 * Binds the typed-coordinates form both ways. executeBindings copies the view model's latitude and
 * longitude fields into the two inputs, and the text watchers write what is typed back through
 * writeField. A click on the save button reaches onListenerClick and runs the fragment's
 * submitButton. The form and its two fields sit in observed slots 0 to 2, and onFieldChange turns
 * their changes into dirty bits. Each rebind pass reads those bits and clears them, and it looks
 * the form up again from the view model on every pass.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.forms.InputField;
import app.forms.SignupForm;
import app.location.CoordinatesFormViewModel;
import callbacks.ViewState;
import dispatch.CallbackClickListener;
import dispatch.ClickCallback;

/**
 * The fragment_edit_trap_coords binding (EditTrapCoordsFragment's CoordinatesFormBinding): the
 * latitude and longitude inputs show and write the view model's coordinatesForm fields of the same
 * names, and the save button, enabled while the form is valid, runs the fragment's submitButton.
 */
public final class EditTrapCoordsBinding extends CoordinatesFormBinding implements ClickCallback {
    /**
     * Bits: 1 the form, 2 the latitude field, 4 the longitude field, 0x10 a full rebind. The
     * constructor's invalidateAll replaces this starting value with 0x10.
     */
    public long dirtyFlags = -1L;

    public final CallbackClickListener saveListener;

    private final InverseBindingListener latitudeWatcher = () -> writeField("latitude", latitudeInput);
    private final InverseBindingListener longitudeWatcher = () -> writeField("longitude", longitudeInput);

    public EditTrapCoordsBinding(DataBindingComponent component, View root) {
        // Four views are mapped: the root layout at index 0, then the latitude input, the
        // longitude input and the save button.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, null));
    }

    private EditTrapCoordsBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, (EditText) views[1], (EditText) views[2], (Button) views[3]);
        ((ConstraintLayout) views[0]).setTag(null);
        this.latitudeInput.setTag(null);
        this.longitudeInput.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // Source id 1 stands for the save button; onListenerClick runs the submit target whatever
        // id it receives.
        this.saveListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    /** The two-way half of a coordinate input: what is typed goes into the form field. */
    private void writeField(String name, EditText input) {
        CoordinatesFormViewModel viewModel = this.viewModel;
        // With no view model the typed text goes nowhere and stays only in the input.
        if (viewModel != null) {
            viewModel.getCoordinatesForm().field(name).setValue(input.getText().toString());
        }
    }

    @Override
    public final void onListenerClick(int sourceId) {
        ViewState submitButton = this.submitButton;
        // A click before the fragment has set its target does nothing.
        if (submitButton != null) {
            submitButton.run();
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Takes and clears the dirty bits under the lock, so a change flagged while the views are
        // updating is kept for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CoordinatesFormViewModel viewModel = this.viewModel;
        SignupForm form = viewModel != null ? viewModel.getCoordinatesForm() : null;
        // Registering again on each pass moves the observer to whichever form and fields the view
        // model holds now; a null leaves the slot unobserved.
        updateRegistration(0, form);
        InputField latitude = form != null ? form.field("latitude") : null;
        updateRegistration(1, latitude);
        InputField longitude = form != null ? form.field("longitude") : null;
        updateRegistration(2, longitude);

        // The click listener and the watchers depend on no value, so they are set only on a full
        // rebind.
        if ((flags & 0x10L) != 0L) {
            this.saveButton.setOnClickListener(this.saveListener);
            TextViewBindingAdapter.setTextWatcher(this.latitudeInput, null, null, null, this.latitudeWatcher);
            TextViewBindingAdapter.setTextWatcher(this.longitudeInput, null, null, null, this.longitudeWatcher);
        }
        // Example: a latitude change flags 2, so mask 0x12 matches and 0x14 does not, and only the
        // latitude input is rewritten.
        if ((flags & 0x12L) != 0L) {
            TextViewBindingAdapter.setText(this.latitudeInput, latitude != null ? latitude.text() : null);
        }
        if ((flags & 0x14L) != 0L) {
            TextViewBindingAdapter.setText(this.longitudeInput, longitude != null ? longitude.text() : null);
        }
        // This runs on every pass whatever the bits, so any flagged change refreshes the enabled
        // state, including a change in the form's validity (bit 1).
        this.saveButton.setEnabled(form != null && form.isValid());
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
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        long flag;
        // Field id 0 means every property of the observable changed; otherwise only validity
        // counts on the form, and only the value on a field. Returning true makes data binding
        // schedule a rebind; false ignores the change.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == SignupForm.VALID_ID)) {
            flag = 1L;
        } else if ((localFieldId == 1 || localFieldId == 2) && (fieldId == 0 || fieldId == InputField.VALUE_ID)) {
            flag = localFieldId == 1 ? 2L : 4L;
        } else {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= flag;
        }
        return true;
    }
}
