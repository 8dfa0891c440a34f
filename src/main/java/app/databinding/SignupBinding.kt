/*
 * Binds a signup form screen to a presenter that exposes a SignupForm, a busy LiveData and a
 * coroutine scope. The form, the busy LiveData and the marketing, email, name and password
 * InputFields are observed in slots 0 to 5. Their change callbacks set bits in dirtyFlags, and
 * executeBindings reads only the values whose masks match and pushes them into the inherited
 * views. Four listener fields are attached to the inputs' change adapters, and two ClickCallback2
 * objects route button presses back into onClick. invalidateAll sets bit 0x8000, which is in every
 * mask, so the first pass binds everything.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.callback.ClickCallback
import app.callback.ClickCallback2
import app.di.ComponentHolder
import app.di.stringResources
import app.forms.InputField
import app.forms.SignupForm
import app.listeners.FocusListener
import app.signup.SignupCoroutine
import androidx.databinding.adapters.TextViewBindingAdapter
import adapters.BindingAdapters
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import nz.torneren.R
import nz.torneren.ui.signup.SignupFragment

/**
 * Slots 1 to 12 of the mapped array become the inherited views. Slot 0 is the root ScrollView and
 * slot 13 is the guideline found by its id.
 */
class SignupBinding private constructor(component: DataBindingComponent, view: View, bindings: Array<Any?>) :
    RegistrationFormBinding(component, view, bindings[11] as CheckBox, bindings[4] as TextInputEditText, bindings[3] as TextInputLayout, bindings[9] as ProgressBar, bindings[12] as Button, bindings[2] as TextInputEditText, bindings[1] as TextInputLayout, bindings[6] as TextInputEditText, bindings[7] as TextView, bindings[5] as TextInputLayout, bindings[8] as Button, bindings[10] as TextView),
    ClickCallback {
    // inverse binding
    val checkedListener = FormFieldListener(this, 0)
    val emailFocusListener = FocusListener(this, 18)
    val nameFocusListener = FocusListener(this, 6)
    val passwordFocusListener = FormFieldListener(this, 1)
    /**
     * Starts all ones; init's invalidateAll replaces it with 0x8000. Bits 0x1 to 0x20 are
     * whole-object changes in slots 0 to 5, bits 0x200 to 0x4000 are single-property changes, and
     * 0x8000 is a full invalidate.
     */
    var dirtyFlags: Long = -1
    val signupClickListener: ClickCallback2
    val backClickListener: ClickCallback2

    /**
     * mapBindings fills 14 slots, and SPARSE_VIEWS lets it place the guideline, found by id, in
     * slot 13.
     */
    constructor(component: DataBindingComponent, view: View) :
        this(component, view, mapBindings(component, view, 14, null, SPARSE_VIEWS))

    init {
        // Fails early if no DataBindingComponent was given; executeBindings later also casts the
        // component to ComponentHolder.
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (bindings[0] as ScrollView).setTag(null)
        marketingCheckBox.setTag(null)
        emailField.setTag(null)
        emailLayout.setTag(null)
        progressBar.setTag(null)
        backButton.setTag(null)
        nameField.setTag(null)
        nameLayout.setTag(null)
        passwordField.setTag(null)
        errorText.setTag(null)
        passwordLayout.setTag(null)
        submitButton.setTag(null)
        termsText.setTag(null)
        this.setRootTag(view)
        // Click ids are 1 for submit and 2 for back, matching the two branches in onClick.
        signupClickListener = ClickCallback2(this, 1)
        backClickListener = ClickCallback2(this, 2)
        invalidateAll()
    }

    companion object {
        val SPARSE_VIEWS = SparseIntArray()

        init {
            SPARSE_VIEWS.put(R.id.guideline_right, 13)
        }
    }

    /**
     * Index 0 sets 0x1, which is in every form mask, so all four fields are re-read. Property 74
     * sets only 0x200, which among the inner masks only 0x8241 includes, so just the submit
     * button's enabled state is refreshed.
     */
    private fun onChangeForm(index: Int, holder: SignupForm?): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x1L
                }
                return true
            }
            74 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x200L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Busy is the only LiveData. Its bit 0x2 is left out of 0xFE7D, so a busy change skips every
     * form read.
     */
    private fun onChangeBusy(index: Int, holder: LiveData<*>?): Boolean {
        if (index != 0) return false
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x2L
        }
        return true
    }

    /**
     * Property 7 sets 0x400, which among the view masks only the checkbox mask 0x8445 contains.
     */
    private fun onChangeMarketingField(index: Int, holder: InputField?): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x4L
                }
                return true
            }
            7 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x400L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Property 64 sets 0x800, which among the inner masks only 0x8849 matches, so only the email
     * text is re-read and rewritten.
     */
    private fun onChangeEmailField(index: Int, holder: InputField?): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x8L
                }
                return true
            }
            64 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x800L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Same shape as the email handler, with bit 0x1000 and mask 0x9051.
     */
    private fun onChangeNameField(index: Int, holder: InputField?): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x10L
                }
                return true
            }
            64 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x1000L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Property 64 sets 0x2000 and refreshes only the password text (mask 0xA061). Property 21 sets
     * 0x4000 and refreshes only the error visibility (mask 0xC061). Both bits sit in 0xE061, so
     * either one re-reads the field.
     */
    private fun onChangePasswordField(index: Int, holder: InputField?): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x20L
                }
                return true
            }
            64 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x2000L
                }
                return true
            }
            21 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x4000L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Submit launches SignupCoroutine in the presenter's viewModelScope. Back calls the listener
     * with a fixed id and false. Either click does nothing while its presenter or listener is
     * null.
     */
    override fun onClick(v: Int) {
        if (v == 1) {
            val presenter = this.presenter
            if (presenter != null) {
                presenter.viewModelScope.launch(block = SignupCoroutine(presenter, null))
            }
        } else if (v == 2) {
            val listener = this.listener
            if (listener != null) {
                listener.invoke(2131362113, false)
            }
        }
    }

    /**
     * Snapshots and zeroes the bits under the lock, computes values inside the read blocks, then
     * writes views in separate blocks that use the same masks. Example: a busy change sets only
     * 0x2. Since 0x2 and 0xFE7D gives zero, no form field is read, while 0x8042 matches, so only
     * the enabled, progress and submit-visibility writes run.
     */
    protected override fun executeBindings() {
        var dirtyFlags1: Long
        synchronized(this) {
            dirtyFlags1 = dirtyFlags
            dirtyFlags = 0L
        }
        val presenter = this.presenter
        var marketingChecked = false
        var email: String? = null
        var name: String? = null
        var formValid = false
        var password: String? = null
        var noPasswordError = false
        var busy: Boolean? = null
        var notBusy = false
        var showSubmit = false

        if ((dirtyFlags1 and 0xFE7FL) != 0L) {
            if ((dirtyFlags1 and 0xFE7DL) != 0L) {
                val form: SignupForm? = presenter?.form
                // Re-registering each slot on every read keeps the observers pointed at the
                // current form and its fields.
                updateRegistration(0, form)

                if ((dirtyFlags1 and 0x8445L) != 0L) {
                    val field: InputField? = form?.field("marketing")
                    updateRegistration(2, field)
                    marketingChecked = field?.value == true
                }

                if ((dirtyFlags1 and 0x8849L) != 0L) {
                    val field: InputField? = form?.field("email")
                    updateRegistration(3, field)
                    email = field?.text()
                }

                if ((dirtyFlags1 and 0x9051L) != 0L) {
                    val field: InputField? = form?.field("name")
                    updateRegistration(4, field)
                    name = field?.text()
                }

                // Falls back to false when its bits are clear, but submitButton only takes this
                // value under the same 0x8241 mask.
                formValid = if ((dirtyFlags1 and 0x8241L) != 0L && form != null) form.isValid() else false

                if ((dirtyFlags1 and 0xE061L) != 0L) {
                    val field: InputField? = form?.field("password")
                    updateRegistration(5, field)
                    // The password text and the error flag each have a narrower mask of their own,
                    // so a change to one does not rewrite the other.
                    password = if ((dirtyFlags1 and 0xA061L) != 0L && field != null) field.text() else null
                    if ((dirtyFlags1 and 0xC061L) != 0L) {
                        val errors = field?.errors()
                        // A null field or error list counts as having no password error.
                        noPasswordError = !(errors?.contains("password") ?: false)
                    }
                }
            }

            if ((dirtyFlags1 and 0x8042L) != 0L) {
                val busyData: LiveData<Boolean>? = presenter?.busy
                updateLiveDataRegistration(1, busyData)
                busy = busyData?.value
                // A null busy value unboxes to false, so the three input layouts stay enabled and
                // the submit button stays visible until busy is true.
                notBusy = !safeUnbox(busy)
                showSubmit = notBusy
            }
        }

        if ((dirtyFlags1 and 0x8445L) != 0L) {
            val button: CompoundButton = marketingCheckBox
            if (button.isChecked != marketingChecked) {
                button.isChecked = marketingChecked
            }
        }

        // Listener and link setup runs only on a full invalidate. Each listener goes in the
        // attribute-changed slot of its adapter call, so user edits are reported through it. The
        // binding component must be a ComponentHolder, or the cast throws.
        if ((dirtyFlags1 and 0x8000L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(marketingCheckBox, null, this.checkedListener)
            TextViewBindingAdapter.setTextWatcher(emailField, null, null, null, this.emailFocusListener)
            backButton.setOnClickListener(this.backClickListener)
            TextViewBindingAdapter.setTextWatcher(nameField, null, null, null, this.nameFocusListener)
            TextViewBindingAdapter.setTextWatcher(passwordField, null, null, null, this.passwordFocusListener)
            submitButton.setOnClickListener(this.signupClickListener)
            (mBindingComponent as ComponentHolder).stringResources.annotateText(termsText, R.array.signup_terms_links)
        }

        if ((dirtyFlags1 and 0x8849L) != 0L) {
            TextViewBindingAdapter.setText(emailField, email)
        }

        if ((dirtyFlags1 and 0x8042L) != 0L) {
            emailLayout.isEnabled = notBusy
            // Only an explicit true shows the progress bar. INVISIBLE rather than GONE keeps its
            // space in the layout.
            progressBar.visibility = if (busy == true) View.VISIBLE else View.INVISIBLE
            nameLayout.isEnabled = notBusy
            passwordLayout.isEnabled = notBusy
            submitButton.visibility = if (showSubmit) View.VISIBLE else View.INVISIBLE
        }

        if ((dirtyFlags1 and 0x9051L) != 0L) {
            TextViewBindingAdapter.setText(nameField, name)
        }

        if ((dirtyFlags1 and 0xA061L) != 0L) {
            TextViewBindingAdapter.setText(passwordField, password)
        }

        if ((dirtyFlags1 and 0xC061L) != 0L) {
            // The error text is only shown while the password field reports a "password" error.
            errorText.visibility = if (noPasswordError) View.GONE else View.VISIBLE
        }

        if ((dirtyFlags1 and 0x8241L) != 0L) {
            submitButton.isEnabled = formValid
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags == 0L) {
                return false
            }
        }

        return true
    }

    /**
     * Assigns instead of ORing. 0x8000 is in every view-writing mask, so the next pass rebinds all
     * views.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x8000L
        }

        this.requestRebind()
    }

    override fun onFieldChange(fieldId: Int, data: Any?, flags: Int): Boolean {
        return when (fieldId) {
            0 -> this.onChangeForm(flags, data as SignupForm?)
            1 -> this.onChangeBusy(flags, data as LiveData<*>?)
            2 -> this.onChangeMarketingField(flags, data as InputField?)
            3 -> this.onChangeEmailField(flags, data as InputField?)
            4 -> this.onChangeNameField(flags, data as InputField?)
            5 -> this.onChangePasswordField(flags, data as InputField?)
            else -> false
        }
    }
}
