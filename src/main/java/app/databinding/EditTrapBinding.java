package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.BindingAdapters;
import androidx.databinding.ViewDataBinding;
import app.clicks.ClickCallback;
import app.clicks.ClickListenerProxy;
import app.di.EditTextWatcherExtension;
import app.forms.InputField;
import app.forms.SignupForm;
import app.location.ItemSyncCoroutine;
import app.location.TrapEditViewModel;
import app.ops.CoroutineLauncher;
import app.state.ViewState;
import app.support.IncludedLayouts;
import app.ui.common.AppBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;

import nz.torneren.ui.edittrap.EditNewTrapFragment;

public final class EditTrapBinding extends FormBinding implements ClickCallback {
    public static final IncludedLayouts includedLayouts;

    static {
        includedLayouts = new IncludedLayouts(6);
        includedLayouts.setIncludes(new String[]{"view_title"}, new int[]{5}, new int[]{2131558590});
    }

    public final ClickListenerProxy addListener;
    public final ClickListenerProxy cancelListener;
    public final ClickListenerProxy saveListener;
    public long dirtyFlags = -1L;

    public EditTrapBinding(AppBindingComponent component, View root) {
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 6, includedLayouts, null));
    }

    private EditTrapBinding(AppBindingComponent component, View root, Object[] views) {
        super(component, root, (Button) views[2], (ShapeableImageView) views[1],
                (EditText) views[3], (Button) views[4], (ImageButtonBinding) views[5]);
        ((ConstraintLayout) views[0]).setTag(null);
        this.saveButton.setTag(null);
        this.avatarView.setTag(null);
        this.nameField.setTag(null);
        this.cancelButton.setTag(null);
        ViewDataBinding containingBinding = toolbar;
        if (containingBinding != null) {
            containingBinding.containingBinding = this;
        }
        setRootTag(root);
        this.addListener = new ClickListenerProxy(this, 2);
        this.cancelListener = new ClickListenerProxy(this, 3);
        this.saveListener = new ClickListenerProxy(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    TrapEditViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        CoroutineLauncher.launch(androidx.lifecycle.l0_2.l(viewModel), null, null,
                                new ItemSyncCoroutine(viewModel, null), 3);
                    }
                }
            } else if (this.titleHolder != null) {
                int i = EditNewTrapFragment.DEFAULT_ARG;
            }
        } else if (this.titleHolder != null) {
            int i = EditNewTrapFragment.DEFAULT_ARG;
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TrapEditViewModel viewModel = this.viewModel;
        ViewState item = this.itemHolder;
        boolean cancelEnabled = false;
        String trapNameText = null;
        SignupForm trapName = null;
        InputField nameField = null;
        boolean formValid = false;
        boolean buttonsEnabled;

        if ((0x39bL & flags) != 0L) {
            if ((0x313L & flags) != 0L) {
                if (viewModel != null) {
                    trapName = viewModel.trapName;
                }
                updateRegistration(0, trapName);
                if (trapName != null) {
                    nameField = trapName.getField("name");
                }
                updateRegistration(1, nameField);
                if (nameField != null) {
                    trapNameText = nameField.getValue();
                }
            }
            if ((0x299L & flags) != 0L) {
                androidx.lifecycle.O_2 stateLiveData = null;
                if (viewModel != null) {
                    stateLiveData = viewModel.stateLiveData;
                }
                updateLiveDataRegistration(3, stateLiveData);
                boolean stateValue = ViewDataBinding.safeUnbox(
                        stateLiveData != null ? (Boolean) stateLiveData.d() : null);
                buttonsEnabled = !stateValue;
                if ((0x299L & flags) != 0L) {
                    if (buttonsEnabled) flags |= 0x800L;
                    else flags |= 0x400L;
                }
            } else {
                buttonsEnabled = false;
            }
        } else {
            buttonsEnabled = false;
        }
        if ((0x800L & flags) != 0L) {
            if (viewModel != null) {
                trapName = viewModel.trapName;
            }
            updateRegistration(0, trapName);
            if (trapName != null) {
                formValid = trapName.isValid();
            }
        }
        if (buttonsEnabled) {
            cancelEnabled = formValid;
        }
        if ((512L & flags) != 0L) {
            this.saveButton.setOnClickListener(this.addListener);
            this.avatarView.setOnClickListener(this.saveListener);
            BindingAdapters.setTextWatcher(this.nameField, this.nameWatcher);
            this.cancelButton.setOnClickListener(this.cancelListener);
            this.toolbar.setTitle(this.rootView.getResources().getString(2132017211));
        }
        if ((0x313L & flags) != 0L) {
            BindingAdapters.setText(this.nameField, trapNameText);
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
            this.dirtyFlags = 512L;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object view, int withFlag) {
        boolean result = false;
        if (fieldId != 0) {
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        return false;
                    }
                    androidx.lifecycle.O_2 param = (androidx.lifecycle.O_2) view;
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
        this.toolbar.setLifecycleOwner(owner);
    }

    public final EditTextWatcherExtension nameWatcher =
            new EditTextWatcherExtension(this, 15);
}
