package signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.UserAnalytics
import app.crash.CrashReporter
import app.data.dao.UserDao
import app.di.AccountRepository
import app.sensor.adapter.ValidationRules
import app.traps2.RegisterFlowAction
import app.traps2.clearOtherAccountsData
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import nz.torneren.R
import retrofit2.HttpException
import timber.log.Timber

/**
 * The sign-up form: name, email, password and the marketing choice, checked as typed, and
 * registering through the account repository (RegisterFlowAction: register, then sign in).
 * ObjectFactory case 41 builds it; the user store is handed over untyped.
 */
class SignupViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: UserAnalytics,
    private val crashReporter: CrashReporter,
    userDao: Any?,
    validationRules: ValidationRules,
) : ViewModel() {

    private val userDao = userDao as UserDao

    val form = ValidationRules.createForm(
        validationRules.field("name", "", "required"),
        validationRules.field("email", "", "required", "email"),
        validationRules.field("password", "", "required", "password"),
        validationRules.field("marketing", false),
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
        val held = accountRepository.sessionStore.getSessionToken()
        try {
            val response = RegisterFlowAction(accountRepository, name, email, password, marketing).invoke()
            // The sign-in's sync stored the new user; crash reports from now on carry its id.
            val storedUser = userDao.observeFirst().first()
            crashReporter.setUserId(storedUser?.id ?: response.user.id)
            analytics.trackEvent(SignedUpEvent)
            _updateUiState.value = SignupContract.UiEvent(SignupContract.HostEvent.Success)
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Timber.w(e, "Registration rejected")
            crashReporter.report(e)
            _updateUiState.value = SignupContract.UiEvent(failure(R.string.signup_failed, email, held))
        } catch (e: IOException) {
            Timber.w(e, "Registration request failed")
            crashReporter.report(e)
            _updateUiState.value = SignupContract.UiEvent(failure(R.string.server_unreachable, email, held))
        } finally {
            _busy.value = false
        }
    }

    /**
     * A failure after the registration's log-in stored the session (its first sync's) leaves the user
     * signed in: the screen goes on as after a success, and the home screen's sync tries again; a session
     * [held] before this registration (one that a sign-up left halfway stored) does not.
     */
    private suspend fun failure(message: Int, email: String, held: String?) = if (accountRepository.sessionStore.getSessionToken().let { it != null && it != held })
        SignupContract.HostEvent.Success.also { accountRepository.clearOtherAccountsData(email) }
        else SignupContract.HostEvent.Failure(accountRepository.notificationsHelper.context.getString(message))
}
