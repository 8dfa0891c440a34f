package signup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.AccountRepository
import app.forms.InputField
import app.forms.SignupForm
import app.traps2.RegisterFlowAction
import java.io.IOException
import kotlinx.coroutines.CancellationException
import nz.torneren.R
import retrofit2.HttpException
import timber.log.Timber
import validators.Validator
import validators.Validators

/**
 * The sign-up form: name, email, password and the marketing choice, checked as typed, and
 * registering through the account repository (RegisterFlowAction: register, then sign in).
 */
class SignupViewModel(
    application: Application,
    private val accountRepository: AccountRepository,
) : AndroidViewModel(application) {

    val form = SignupForm(
        InputField("name", "", Validators.required),
        InputField("email", "", Validators.required, Validators.email),
        InputField("password", "", Validators.required, passwordRule),
        InputField("marketing", false),
    )

    private val _busy = MutableLiveData(false)

    /** True while the registration request runs; the form is disabled then. */
    val busy: LiveData<Boolean> = _busy

    private val _updateUiState = MutableLiveData<SignupContract.UiEvent>()

    /** Success ends the sign-up; a failure carries the message to show. Each is acted on once. */
    val updateUiState: LiveData<SignupContract.UiEvent> = _updateUiState

    /**
     * Registers with the form's values and signs in. Does nothing while the form is invalid or a
     * registration already runs.
     */
    suspend fun signup() {
        if (!form.isValid() || _busy.value == true) return
        val name = form.field("name").text().orEmpty().trim()
        val email = form.field("email").text().orEmpty().trim()
        val password = form.field("password").text().orEmpty()
        val marketing = form.field("marketing").value == true
        _busy.value = true
        try {
            RegisterFlowAction(accountRepository, name, email, password, marketing).invoke()
            _updateUiState.value = SignupContract.UiEvent(SignupContract.HostEvent.Success)
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Timber.w(e, "Registration rejected")
            _updateUiState.value = SignupContract.UiEvent(
                SignupContract.HostEvent.Failure(getApplication<Application>().getString(R.string.signup_failed))
            )
        } catch (e: IOException) {
            Timber.w(e, "Registration request failed")
            _updateUiState.value = SignupContract.UiEvent(
                SignupContract.HostEvent.Failure(getApplication<Application>().getString(R.string.server_unreachable))
            )
        } finally {
            _busy.value = false
        }
    }

    companion object {
        /** Shortest password the form accepts. */
        const val MIN_PASSWORD_LENGTH = 8

        /** Fails with the key "password" (what the binding looks for) for a too short password. */
        private val passwordRule = Validator { value ->
            val text = value?.toString().orEmpty()
            if (text.isNotEmpty() && text.length < MIN_PASSWORD_LENGTH) "password" else null
        }
    }
}
