/*
 * Binds a login form to LoginViewModel. The view model supplies a loading LiveData and an
 * observable form with email and password fields, which feed the inputs, their layouts, three
 * buttons and a progress bar. Each observed source is registered under a local field id, and its
 * changes set bits in dirtyFlags. executeBindings clears the bits under the lock and re-reads only
 * the values whose masks match. Typing in the password field, for instance, never rewrites the
 * email input. Clicks return through three CallbackClickListener ids to onListenerClick, which
 * either starts the login coroutine or hands a destination id to a fragment callback.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.di.ComponentHolder as AppBindingComponent
import adapters.themeAdapters
import adapters.PasswordChangedListener
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import callbacks.TargetCallback
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import components.BindingAdapters
import androidx.databinding.DataBindingComponent
import dispatch.CallbackClickListener
import dispatch.ClickCallback
import kotlinx.coroutines.launch
import listeners.EmailChangedListener
import login.LoginBlock
import login.LoginViewModel
import nz.torneren.R
import androidx.databinding.adapters.TextViewBindingAdapter

class LoginFragmentBinding private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(component, view, 4), ClickCallback {

    @JvmField
    var viewModel: LoginViewModel? = null

    /**
     * While this is null, clicking register does nothing, and the same holds for
     * forgotPasswordCallback.
     */
    @JvmField
    var registerCallback: TargetCallback? = null

    @JvmField
    var forgotPasswordCallback: TargetCallback? = null

    @JvmField
    val emailInput: TextInputEditText = bindings[2] as TextInputEditText

    @JvmField
    val emailLayout: TextInputLayout = bindings[1] as TextInputLayout

    @JvmField
    val registerButton: Button = bindings[7] as Button

    @JvmField
    val progressBar: ProgressBar = bindings[6] as ProgressBar

    @JvmField
    val loginButton: Button = bindings[5] as Button

    @JvmField
    val passwordInput: TextInputEditText = bindings[4] as TextInputEditText

    @JvmField
    val passwordLayout: TextInputLayout = bindings[3] as TextInputLayout

    @JvmField
    val container: ConstraintLayout = bindings[0] as ConstraintLayout

    @JvmField
    val forgotPasswordButton: Button = bindings[8] as Button

    /**
     * Both text watchers are attached to their inputs only on a full rebind (bit 10).
     */
    @JvmField
    val emailChangedListener: EmailChangedListener = EmailChangedListener(this, 28)

    @JvmField
    val passwordChangedListener: PasswordChangedListener = PasswordChangedListener(this, 17)

    /**
     * Bit meanings: 0 is loading, 1 is the form, 2 is the email field, 3 is the password field, 7
     * is form field 74, 8 is email field 64, 9 is password field 64, and 10 is invalidateAll. Bit
     * 4 also appears in every value mask.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val loginCallback: CallbackClickListener

    @JvmField
    val forgotPasswordClickListener: CallbackClickListener

    @JvmField
    val registerClickListener: CallbackClickListener

    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 9, null, null)
    )

    init {
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        emailInput.tag = null
        emailLayout.tag = null
        registerButton.tag = null
        progressBar.tag = null
        loginButton.tag = null
        passwordInput.tag = null
        passwordLayout.tag = null
        container.tag = null
        forgotPasswordButton.tag = null
        setRootTag(view)
        // These ids select the branch in onListenerClick: 1 is login, 2 is register and 3 is
        // forgot password.
        loginCallback = CallbackClickListener(this, 1)
        forgotPasswordClickListener = CallbackClickListener(this, 3)
        registerClickListener = CallbackClickListener(this, 2)
        invalidateAll()
    }

    override fun onListenerClick(id: Int) {
        when (id) {
            1 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.viewModelScope.launch(block = LoginBlock(viewModel, null))
                }
            }
            2 -> {
                val handler = registerCallback
                if (handler != null) {
                    // The fragment's callback navigates to the sign-up screen.
                    handler(2131361876)
                }
            }
            3 -> {
                val handler = forgotPasswordCallback
                if (handler != null) {
                    // This follows the same pattern as register: the callback receives a
                    // destination resource id.
                    handler(2131361877)
                }
            }
        }
    }

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        var password: String? = null
        var loading: Boolean?
        var enabled: Boolean
        var loginVisible: Boolean
        var formValid: Boolean
        var email: String?
        if ((0x79fL and flags) != 0L) {
            if ((flags and 0x411L) != 0L) {
                val loadingData = viewModel?.loading
                updateLiveDataRegistration(0, loadingData)
                loading = if (loadingData != null) loadingData.value as Boolean? else null
                // safeUnbox maps null to false, so the inputs stay enabled and the login button
                // stays visible until loading is true.
                enabled = !ViewDataBinding.safeUnbox(loading)
                loginVisible = enabled
            } else {
                enabled = false
                loginVisible = false
                loading = null
            }
            if ((flags and 0x79eL) != 0L) {
                val form = viewModel?.form
                // Registering the form as local field 1 routes its change events to onFieldChange.
                // A null form clears the registration.
                updateRegistration(1, form)
                // 0x492 covers bits 1, 4, 7 and 10. A null form counts as invalid and disables the
                // login button.
                formValid = if ((flags and 0x492L) != 0L && form != null) form.isValid() else false
                if ((flags and 0x516L) != 0L) {
                    // 0x516 covers bits 1, 2, 4, 8 and 10. For example, fieldId 64 on the email
                    // field sets bit 8, which reaches this branch but neither the password branch
                    // nor the validity branch.
                    val emailField = form?.field("email")
                    updateRegistration(2, emailField)
                    email = emailField?.text()
                } else {
                    email = null
                }
                if ((flags and 0x61aL) != 0L) {
                    val passwordField = form?.field("password")
                    // The password field is local field 3. Its mask 0x61a covers bits 1, 3, 4, 9
                    // and 10.
                    updateRegistration(3, passwordField)
                    if (passwordField != null) {
                        password = passwordField.text()
                    }
                }
            } else {
                password = null
                email = null
                formValid = false
            }
        } else {
            password = null
            loading = null
            email = null
            formValid = false
            enabled = false
            loginVisible = false
        }
        if ((0x516L and flags) != 0L) {
            // TextViewBindingAdapter.setText skips text equal to what the view already shows, so
            // writing back the user's own typing does not reset the cursor.
            TextViewBindingAdapter.setText(emailInput, email)
        }
        if ((0x400L and flags) != 0L) {
            // This branch runs on bit 10 only, so watchers, click listeners and the theme are
            // applied once per full invalidation. The theme call casts the binding component to
            // ComponentHolder, and any other component type throws ClassCastException.
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailChangedListener)
            registerButton.setOnClickListener(registerClickListener)
            loginButton.setOnClickListener(loginCallback)
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, passwordChangedListener)
            forgotPasswordButton.setOnClickListener(forgotPasswordClickListener)
            (mBindingComponent as AppBindingComponent).themeAdapters().applyTheme(forgotPasswordButton, 2130903053)
        }
        if ((0x411L and flags) != 0L) {
            emailLayout.isEnabled = enabled
            // For example, loading = true shows the progress bar, hides the login button and
            // disables both layouts. null or false reverses all four.
            progressBar.visibility = if (loading == true) View.VISIBLE else View.INVISIBLE
            loginButton.visibility = if (loginVisible) View.VISIBLE else View.INVISIBLE
            passwordLayout.isEnabled = enabled
        }
        if ((0x492L and flags) != 0L) {
            // Only form validity affects this; loading changes visibility instead, so a valid form
            // can leave the button enabled while it is hidden.
            loginButton.isEnabled = formValid
        }
        if ((flags and 0x61aL) != 0L) {
            TextViewBindingAdapter.setText(passwordInput, password)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 10 alone is enough because it is in every mask, so every value is re-read and
            // every listener reattached.
            dirtyFlags = 1024L
        }
        requestRebind()
    }

    override fun onFieldChange(source: Any?, localFieldId: Int, fieldId: Int): Boolean {
        // Each registered source reports here by its local id. Recognised field ids set their own
        // bit and return true. Any other combination returns false, and no rebind is requested.
        when (localFieldId) {
            0 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L
                }
                return true
            }
            1 -> when (fieldId) {
                0 -> {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    return true
                }
                // Form fieldId 74 sets bit 7. Among the value masks only 0x492 contains that bit,
                // so only the login button's enabled state is re-evaluated.
                74 -> {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x80L
                    }
                    return true
                }
            }
            2 -> when (fieldId) {
                0 -> {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 4L
                    }
                    return true
                }
                64 -> {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x100L
                    }
                    return true
                }
            }
            3 -> when (fieldId) {
                0 -> {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 8L
                    }
                    return true
                }
                64 -> {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                    return true
                }
            }
        }
        return false
    }

    companion object {

        @JvmField
        val DEFAULT_FLAGS: Int = 0

        /** Inflates fragment_login and binds it with the default binding component. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LoginFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_login, parent, attachToParent)
    }
}
