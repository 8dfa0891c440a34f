/*
 * Binds the trap-edit form in fragment_edit_new_trap to a TrapEditViewModel. The constructor maps
 * six views, wires three click listeners and an included title binding, then queues a full rebind.
 * Change notices from the registered form, the name field, the state LiveData and the title
 * binding reach onFieldChange, which sets bits in dirtyFlags. executeBindings takes and clears
 * those bits under the lock and refreshes only the views whose masks match. Invalidation, pending
 * checks, the lifecycle owner and pending bindings are all forwarded to the title binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import dispatch.ClickCallback;
import dispatch.CallbackClickListener;
import listeners.TrapNameChangedListener;
import app.forms.InputField;
import app.forms.SignupForm;
import app.location.ItemSyncCoroutine;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import app.location.TrapEditViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.state.ViewState;
import androidx.databinding.DataBindingComponent;
import nz.torneren.R;

import com.google.android.material.imageview.ShapeableImageView;


public final class EditTrapBinding extends FormBinding implements ClickCallback {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // Six binding slots. Slot 0, the root, includes a view_title layout whose binding lands at
        // index 5, and the constructor casts that entry to ImageButtonBinding.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{5}, new int[]{2131558590});
    }

    public final CallbackClickListener addListener;
    public final CallbackClickListener cancelListener;
    public final CallbackClickListener saveListener;
    /**
     * Bits 1, 2, 4 and 8 follow the form, name field, title binding and state LiveData
     * registrations. 0x80 and 0x100 are property notices, 0x200 is a full rebind, and 0x400 and
     * 0x800 are set only inside executeBindings.
     */
    public long dirtyFlags = -1L;

    public EditTrapBinding(DataBindingComponent component, View root) {
        // Index 0 is the root, 1 the avatar, 2 and 4 the buttons, 3 the name field and 5 the
        // included title binding.
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 6, includedLayouts, null));
    }

    private EditTrapBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, (Button) views[2], (ShapeableImageView) views[1],
                (EditText) views[3], (Button) views[4], (ImageButtonBinding) views[5]);
        ((ConstraintLayout) views[0]).setTag(null);
        this.saveButton.setTag(null);
        this.avatarView.setTag(null);
        this.nameField.setTag(null);
        this.cancelButton.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // The source ids decide what a tap does. saveButton gets id 2 and avatarView gets id 1,
        // and both run manager. cancelButton gets id 3, which starts the sync coroutine.
        this.addListener = new CallbackClickListener(this, 2);
        this.cancelListener = new CallbackClickListener(this, 3);
        this.saveListener = new CallbackClickListener(this, 1);
        // nameWatcher is already built here, because field initializers run before the constructor
        // body.
        invalidateAll();
    }

    @Override
    public final void onListenerClick(int sourceId) {
        // Ids 1 and 2 run manager when it is set. Id 3 launches an ItemSyncCoroutine in the view
        // model's scope and does nothing when the view model is null. Any other id is ignored.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    TrapEditViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, (scope, continuation) -> new ItemSyncCoroutine(viewModel).run(continuation));
                    }
                }
            } else if (this.manager != null) {
                this.manager.run();
            }
        } else if (this.manager != null) {
            this.manager.run();
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Clearing the bits under the lock keeps changes that arrive during this pass for the next
        // pass instead of losing them.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TrapEditViewModel viewModel = this.viewModel;
        ViewState item = this.clickListener;
        boolean cancelEnabled = false;
        String trapNameText = null;
        SignupForm trapName = null;
        InputField nameField = null;
        boolean formValid = false;
        boolean buttonsEnabled;

        // 0x39b is the union of the text mask 0x313 and the enabled mask 0x299. When neither mask
        // matches, buttonsEnabled stays false.
        if ((0x39bL & flags) != 0L) {
            if ((0x313L & flags) != 0L) {
                if (viewModel != null) {
                    trapName = viewModel.getTrapName();
                }
                // Registering a null form drops the previous listener, so a replaced view model's
                // form stops notifying this binding.
                updateRegistration(0, trapName);
                if (trapName != null) {
                    nameField = trapName.field("name");
                }
                updateRegistration(1, nameField);
                if (nameField != null) {
                    trapNameText = nameField.text();
                }
            }
            if ((0x299L & flags) != 0L) {
                LiveData<Boolean> stateLiveData = null;
                if (viewModel != null) {
                    stateLiveData = viewModel.getStateLiveData();
                }
                updateLiveDataRegistration(3, stateLiveData);
                // safeUnbox turns a missing LiveData or a null value into false, so the state
                // counts as not blocking until it reports true.
                boolean stateValue = ViewDataBinding.safeUnbox(
                        stateLiveData != null ? (Boolean) stateLiveData.getValue() : null);
                buttonsEnabled = !stateValue;
                if ((0x299L & flags) != 0L) {
                    // Example: after invalidateAll, flags is 0x200. A LiveData value of false
                    // makes buttonsEnabled true and sets 0x800, so the form's validity is read
                    // next. A value of true sets 0x400 instead, and the cancel button is disabled.
                    if (buttonsEnabled) flags |= 0x800L;
                    else flags |= 0x400L;
                }
            } else {
                buttonsEnabled = false;
            }
        } else {
            buttonsEnabled = false;
        }
        // The form is fetched again here because flags such as 8 alone reach this branch without
        // the 0x313 block having loaded it.
        if ((0x800L & flags) != 0L) {
            if (viewModel != null) {
                trapName = viewModel.getTrapName();
            }
            updateRegistration(0, trapName);
            if (trapName != null) {
                formValid = trapName.isValid();
            }
        }
        if (buttonsEnabled) {
            cancelEnabled = formValid;
        }
        // Bit 0x200 comes only from invalidateAll, so listeners, the text watcher and the title
        // are attached once per full rebind.
        if ((512L & flags) != 0L) {
            this.saveButton.setOnClickListener(this.addListener);
            this.avatarView.setOnClickListener(this.saveListener);
            TextViewBindingAdapter.setTextWatcher(this.nameField, null, null, null, this.nameWatcher);
            this.cancelButton.setOnClickListener(this.cancelListener);
            this.toolbar.setTitle(getRoot().getResources().getString(2132017211));
        }
        if ((0x313L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.nameField, trapNameText);
        }
        if ((0x299L & flags) != 0L) {
            this.cancelButton.setEnabled(cancelEnabled);
        }
        if ((0x220L & flags) != 0L) {
            this.toolbar.setItem(item);
        }
        this.toolbar.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.toolbar.hasPendingBindings() || false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them, because 0x200 alone already matches every
            // mask in executeBindings.
            this.dirtyFlags = 512L;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(Object view, int fieldId, int withFlag) {
        boolean result = false;
        // fieldId is the registration slot: 0 is the form, 1 the name field, 2 the title binding
        // and 3 the state LiveData. withFlag 0 means the whole object changed, and 74 on the form
        // and 64 on the field are single-property notices. The method returns true only when it
        // set a bit.
        if (fieldId != 0) {
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        return false;
                    }
                    LiveData<?> param = (LiveData<?>) view;
                    if (withFlag == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 8L;
                            result = true;
                            return result;
                        }
                    }
                    return result;
                }
                ImageButtonBinding param = (ImageButtonBinding) view;
                if (withFlag == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                        result = true;
                        return result;
                    }
                }
                return result;
            }
            InputField param = (InputField) view;
            if (withFlag == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
            } else if (withFlag == 64) {
                synchronized (this) {
                    this.dirtyFlags |= 0x100L;
                }
            } else {
                return false;
            }
            return true;
        }
        SignupForm param = (SignupForm) view;
        if (withFlag == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
        } else if (withFlag == 74) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the owner on so the included title binding observes LiveData under the same
        // lifecycle.
        this.toolbar.setLifecycleOwner(owner);
    }

    /**
     * Built with this binding and id 15, then handed to the name field's text watcher on every
     * full rebind.
     */
    public final TrapNameChangedListener nameWatcher =
            new TrapNameChangedListener(this, 15);

    public static EditTrapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_new_trap, parent, attachToParent);
    }
}
