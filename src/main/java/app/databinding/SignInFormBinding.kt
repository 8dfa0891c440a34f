/*
 * Binds a sign-in form layout to its presenter. The busy LiveData, the form and the form's email
 * field are each registered as observed objects, and any change they report ORs a bit into
 * dirtyFlags and asks for a rebind. executeBindings takes those bits and recomputes only the
 * values they cover: busy state drives the email layout, the progress bar and the submit button,
 * while the form drives the email text and whether submit is enabled. The submit button's click
 * comes back through handleClick, which launches the sign-in submission on the view model's
 * coroutine scope.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.ViewDataBinding
import app.callbacks.ClickCallback
import app.callbacks.ClickCallback2
import app.forms.InputField
import app.forms.SignupForm
import app.listeners.FocusListener
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.signin.SubmitSignInContinuation
import app.ui.common.BindingAdapters
import androidx.databinding.DataBindingComponent
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import nz.torneren.R

/**
 * Binding implementation for [SignUpFormBinding].
 */
class SignInFormBinding : SignUpFormBinding, ClickCallback {
    /**
     * Created once with this binding. It is attached to emailField only on a full rebind, as the
     * InverseBindingListener argument of setTextWatcher, so edits in the field are reported
     * through it.
     */
    val mboundView1: FocusListener = FocusListener(this, 5)

    /**
     * Bits: 0x1 busy, 0x2 the whole form, 0x4 the whole email field, 0x10 and 0x20 one property
     * each of form and email field, 0x40 a full rebind. Bit 0x8 is tested alongside all the
     * presenter-dependent values.
     */
    var dirtyFlags: Long = -1
    // listeners
    val clickListener1: ClickCallback2

    /**
     * Maps 7 views with no included layouts; slots 5 and 6 come from sViewsWithIds.
     */
    constructor(component: DataBindingComponent, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 7,
            null, sViewsWithIds)) {
    }
    private constructor(_bindingComponent: DataBindingComponent, _root: View, _bindings: Array<Any?>
            ) : super(_bindingComponent, _root
            , _bindings[2] as TextInputEditText
            , _bindings[1] as TextInputLayout
            , _bindings[4] as ProgressBar
            , _bindings[3] as Button
            ) {
        // Fails at construction if no DataBindingComponent was passed, since the layout needs a
        // BindingAdapters instance from it.
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (_bindings[0] as ConstraintLayout).tag = null
        this.emailField.tag = null
        this.emailLayout.tag = null
        this.progressBar.tag = null
        this.submitButton.tag = null
        setRootTag(_root)
        // listeners
        clickListener1 = ClickCallback2(this, 1)
        // Runs last, so clickListener1 exists before the first rebind is requested.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * The local ids match the registration calls in executeBindings: 0 busy, 1 form, 2 email
     * field. A true result requests a rebind.
     */
    override fun onFieldChange(`object`: Any?, localFieldId: Int, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                 return presenterBusy(`object` as androidx.lifecycle.LiveData<*>?, fieldId)
            }
            1 -> {
                 return presenterForm(`object` as SignupForm?, fieldId)
            }
            2 -> {
                 return presenterForm_Email(`object` as InputField?, fieldId)
            }
        }
        return false
    }
    private fun presenterBusy(presenterBusy: androidx.lifecycle.LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    /**
     * Property id 74 sets 0x10, which lies only in the isValid mask 0x5a. A whole-form change (0)
     * sets 0x2, which re-reads both the email text and isValid.
     */
    private fun presenterForm(presenterForm: SignupForm?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
            74 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }
    /**
     * Property id 64 sets 0x20, which lies in the email text mask 0x6e but not in 0x5a. So only
     * the text is re-read, and the same holds for a whole-field change (0x4).
     */
    private fun presenterForm_Email(presenterFormEmail: InputField?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
            64 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }

    /**
     * sourceId is ignored because the only listener made here (id 1) is the submit button's. A
     * click with a non-null presenter launches the submission in viewModelScope, which is
     * cancelled when the view model is cleared.
     */
    override fun handleClick(sourceId: Int) {
        // localize variables for thread safety
        val presenter = this.viewModel
        if (presenter != null) {
            presenter.viewModelScope.launch(block = SubmitSignInContinuation(presenter, null))
        }
    }

    /**
     * Snapshots and clears the bits under the lock, so changes arriving during this pass are kept
     * for the next one.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var presenterBusyXD: Boolean? = null
        var presenterNotBusy = false
        var presenterFormEmailInputY: String? = null
        var presenterFormJ = false
        val presenter = this.viewModel

        // 0x7f holds every bit this binding uses. Without a presenter, busy stays null, the email
        // text stays null and isValid stays false.
        if ((dirtyFlags and 0x7fL) != 0L) {
                if ((dirtyFlags and 0x49L) != 0L) {
                    // read presenter.busy
                    val presenterBusy = presenter?.busy
                    // Registering on each pass keeps observation on whatever busy LiveData the
                    // presenter currently holds, under local id 0.
                    updateLiveDataRegistration(0, presenterBusy)

                    if (presenterBusy != null) {
                        presenterBusyXD = presenterBusy.value as Boolean?
                    }

                    // safeUnbox maps null to false, so a missing presenter or an unset value
                    // counts as not busy.
                    presenterNotBusy = !ViewDataBinding.safeUnbox(presenterBusyXD)
                }
                if ((dirtyFlags and 0x7eL) != 0L) {
                    // read presenter.form
                    val presenterForm = presenter?.form
                    updateRegistration(1, presenterForm)

                    if ((dirtyFlags and 0x6eL) != 0L) {
                        // read presenter.form.email
                        val presenterFormEmailInput = presenterForm?.field("email")
                        // The email field gets its own registration (local id 2), so its changes
                        // reach presenterForm_Email without a whole-form change.
                        updateRegistration(2, presenterFormEmailInput)

                        if (presenterFormEmailInput != null) {
                            presenterFormEmailInputY = presenterFormEmailInput.text()
                        }
                    }
                    // isValid is only asked for when the form is non-null; otherwise
                    // presenterFormJ stays false and submit is disabled.
                    if ((dirtyFlags and 0x5aL) != 0L && presenterForm != null) {
                        // read presenter.form.isValid
                        presenterFormJ = presenterForm.isValid()
                    }
                }
        }
        if ((dirtyFlags and 0x6eL) != 0L) {
                TextViewBindingAdapter.setText(this.emailField, presenterFormEmailInputY)
        }
        // Listeners depend on no presenter state, so they are attached only on a full rebind.
        if ((dirtyFlags and 0x40L) != 0L) {
                TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, null, mboundView1)
                val lambdaListener1 = clickListener1
                this.submitButton.setOnClickListener(lambdaListener1)
        }
        // Busy true disables emailLayout, makes progressBar VISIBLE (0) and makes submitButton
        // INVISIBLE (4). Busy false or null gives the reverse. INVISIBLE keeps each view's space
        // in the layout.
        if ((dirtyFlags and 0x49L) != 0L) {
                this.emailLayout.setEnabled(presenterNotBusy)
                this.progressBar.setVisibility(if (presenterBusyXD == true) 0 else 4)
                this.submitButton.setVisibility(if (presenterNotBusy) 0 else 4)
        }
        if ((dirtyFlags and 0x5aL) != 0L) {
                // Re-evaluated whenever the form, its property 74, the presenter or a full rebind
                // is flagged.
                this.submitButton.setEnabled(presenterFormJ)
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            // These two ids fill slots 5 and 6 of the 7-slot array; the constructor casts neither
            // slot to a field.
            sViewsWithIds.put(R.id.guideline, 5)
            sViewsWithIds.put(R.id.recoveryWarningTextView, 6)
        }
    }
}
