package login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.AccountRepository
import app.forms.InputField
import app.forms.SignupForm
import app.traps2.LoginAction
import java.io.IOException
import kotlinx.coroutines.CancellationException
import nz.torneren.R
import retrofit2.HttpException
import timber.log.Timber
import validators.Validators

/**
 * The login form: email and password, checked as typed, and signing in through the account
 * repository (LoginAction: store the session, clear another account's local data, sync).
 */
class LoginViewModel(
    application: Application,
    private val accountRepository: AccountRepository,
) : AndroidViewModel(application) {

    val form = SignupForm(
        InputField("email", "", Validators.required, Validators.email),
        InputField("password", "", Validators.required),
    )

    private val _loading = MutableLiveData(false)

    /** True while a sign-in request runs; the form is disabled then. */
    val loading: LiveData<Boolean> = _loading

    private val _events = MutableLiveData<LoginContract.HostEvent>()

    /** Success ends the login screen; a failure carries the message to show. */
    val events: LiveData<LoginContract.HostEvent> = _events

    /**
     * Signs in with the form's email and password. Does nothing while the form is invalid or a
     * sign-in already runs.
     */
    suspend fun login() {
        if (!form.isValid() || _loading.value == true) return
        val email = form.field("email").text().orEmpty().trim()
        val password = form.field("password").text().orEmpty()
        _loading.value = true
        try {
            LoginAction(accountRepository, email, password).invoke()
            _events.value = LoginContract.HostEvent.Success
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Timber.w(e, "Login rejected")
            _events.value = LoginContract.HostEvent.Failure(getApplication<Application>().getString(R.string.login_failed))
        } catch (e: IOException) {
            Timber.w(e, "Login request failed")
            _events.value = LoginContract.HostEvent.Failure(getApplication<Application>().getString(R.string.server_unreachable))
        } finally {
            _loading.value = false
        }
    }
}
