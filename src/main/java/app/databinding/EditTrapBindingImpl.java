/*
 * Connects the trap edit form's views to EditTrapViewModel. executeBindings reads the name form,
 * its "name" field and the saving LiveData, observes all three through registration slots 0 to 2,
 * and writes the name text and the buttons' enabled states. When one of those observables changes,
 * onFieldChange sets a dirty bit and returns true so the base class schedules another pass. Clicks
 * reach onListenerClick through four CallbackClickListeners, and typed text flows back into the
 * same field through nameWatcher.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.activity.ViewTreeOnBackPressedDispatcherOwner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import app.forms.InputField;
import app.forms.SignupForm;
import app.location.EditTrapViewModel;
import app.location.TrapSaveCoroutineKt;
import callbacks.ViewState;
import dispatch.CallbackClickListener;
import dispatch.ClickCallback;
import form.FormHandler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The fragment_edit_trap binding (EditTrapFragment's ProfileFormBinding): the name input shows and
 * writes the view model's "name" field, the picture and its badge run the form handler, the edit
 * button runs extendedFab (the location picker), save stores the trap through saveTrap and is only
 * enabled while the form is valid and no save is running; cancel leaves the form unsaved, as Back does.
 */
public final class EditTrapBindingImpl extends ProfileFormBinding implements ClickCallback {
    /**
     * Pending-change bits: 0x1 is the name form, 0x2 the name field, 0x4 the saving flag and 0x10
     * a full rebind. It starts at -1 (all bits) until the constructor's invalidateAll replaces it
     * with 0x10.
     */
    public long dirtyFlags = -1L;

    /**
     * Each listener carries its source id (1 picture, 2 edit, 3 save, 4 cancel), which
     * onListenerClick switches on; the avatar and the badge share id 1.
     */
    public final CallbackClickListener pictureListener;
    public final CallbackClickListener editListener;
    public final CallbackClickListener saveListener;
    public final CallbackClickListener cancelListener;

    /** The two-way half of the name input: what is typed goes into the form's "name" field. */
    private final androidx.databinding.InverseBindingListener nameWatcher = () -> {
        // The view model is read when the text changes, not when the watcher is attached; with no
        // view model bound, the typed text is stored nowhere.
        EditTrapViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.getNameForm().field("name").setValue(nameInput.getText().toString());
        }
    };

    public EditTrapBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, null));
    }

    /**
     * mapBindings found seven views: index 0 is the root layout and 1 to 6 are handed to the
     * superclass in its own order. Their tags only marked them for mapBindings, so they are
     * cleared here.
     */
    private EditTrapBindingImpl(DataBindingComponent component, View root, Object[] views) {
        super(component, root, (Button) views[5], (Button) views[6], (ShapeableImageView) views[1],
                (ImageView) views[2], (EditText) views[3], (Button) views[4]);
        ((LinearLayout) views[0]).setTag(null);
        this.avatar.setTag(null);
        this.badge.setTag(null);
        this.nameInput.setTag(null);
        this.editButton.setTag(null);
        this.saveButton.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        this.pictureListener = new CallbackClickListener(this, 1);
        this.editListener = new CallbackClickListener(this, 2);
        this.saveListener = new CallbackClickListener(this, 3);
        this.cancelListener = new CallbackClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public final void onListenerClick(int sourceId) {
        // Each branch null-checks its target, so a tap before the handler, fab callback or view
        // model is bound does nothing.
        if (sourceId == 1) {
            FormHandler formHandler = this.formHandler;
            if (formHandler != null) {
                formHandler.run();
            }
        } else if (sourceId == 2) {
            ViewState extendedFab = this.extendedFab;
            if (extendedFab != null) {
                extendedFab.run();
            }
        } else if (sourceId == 3) {
            EditTrapViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                // The save runs in the view model's scope, so it is cancelled with the view model
                // rather than with this view. The button stays disabled while getMappedState is
                // true.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> TrapSaveCoroutineKt.saveTrap(viewModel, continuation));
            }
        } else if (sourceId == 4) {
            // Cancel goes through the Back dispatcher found on the view tree, so any Back callback
            // the screen registered runs as it would for the Back key; with no owner on the tree
            // the tap does nothing.
            OnBackPressedDispatcherOwner owner = ViewTreeOnBackPressedDispatcherOwner.get(getRoot());
            if (owner != null) {
                owner.getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    @Override
    public final void executeBindings() {
        // The flags are taken and cleared under the lock, so a change that arrives while binding
        // runs sets fresh bits for the next pass.
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EditTrapViewModel viewModel = this.viewModel;
        SignupForm nameForm = viewModel != null ? viewModel.getNameForm() : null;
        // Slot numbers match onFieldChange's localFieldId. Passing null drops an earlier
        // registration, for example when the view model is cleared.
        updateRegistration(0, nameForm);
        InputField nameField = nameForm != null ? nameForm.field("name") : null;
        updateRegistration(1, nameField);
        LiveData<Boolean> saving = viewModel != null ? viewModel.getMappedState() : null;
        updateLiveDataRegistration(2, saving);
        // No view model or no value yet counts as not saving. No form counts as invalid, so save
        // starts disabled.
        boolean savingValue = ViewDataBinding.safeUnbox(saving != null ? saving.getValue() : null);
        boolean formValid = nameForm != null && nameForm.isValid();

        // The listeners and the watcher never change, so they are attached only on a full rebind.
        if ((flags & 0x10L) != 0L) {
            this.avatar.setOnClickListener(this.pictureListener);
            this.badge.setOnClickListener(this.pictureListener);
            this.editButton.setOnClickListener(this.editListener);
            this.saveButton.setOnClickListener(this.saveListener);
            this.cancelButton.setOnClickListener(this.cancelListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameWatcher);
        }
        // 0x13 covers the form, the field or a full rebind, so the text is rewritten when either
        // observable changes and on the first pass.
        if ((flags & 0x13L) != 0L) {
            TextViewBindingAdapter.setText(this.nameInput, nameField != null ? nameField.text() : null);
        }
        // These are set on every pass. For example, a valid form while saving leaves save, edit
        // and cancel all disabled; once saving ends, save follows validity.
        this.saveButton.setEnabled(formValid && !savingValue);
        this.editButton.setEnabled(!savingValue);
        this.cancelButton.setEnabled(!savingValue);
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
        // fieldId 0 means the whole object changed. Any property ids other than the ones checked
        // here are ignored and cause no rebind.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == SignupForm.VALID_ID)) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        if (localFieldId == 1 && (fieldId == 0 || fieldId == InputField.VALUE_ID)) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        if (localFieldId == 2 && fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
}
