package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.UserAnalytics
import app.crash.CrashReporter
import app.data.dao.UserDao
import app.di.AccountRepository
import app.notifications.NotificationsHelper
import app.sensor.adapter.ValidationRules
import app.traps2.LoginAction
import app.traps2.clearOtherAccountsData
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import nz.torneren.R
import retrofit2.HttpException
import timber.log.Timber

/**
 * The login form: email and password, checked as typed by the app's form rules, and signing in
 * through the account repository (LoginAction: store the session, clear another account's local
 * data, sync). ObjectFactory case 27 builds it; the user store is handed over untyped.
 */
class LoginViewModel(
    private val accountRepository: AccountRepository,
    private val crashReporter: CrashReporter,
    userDao: Any?,
    validationRules: ValidationRules,
    private val analytics: UserAnalytics,
    private val notificationsHelper: NotificationsHelper,
) : ViewModel() {

    private val userDao = userDao as UserDao

    val form = ValidationRules.createForm(
        validationRules.field("email", "", "required", "email"),
        validationRules.field("password", "", "required"),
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
        val held = accountRepository.sessionStore.getSessionToken()
        try {
            val response = LoginAction(accountRepository, email, password).invoke()
            // The sync of the login stored the user; crash reports from now on carry its id.
            val storedUser = userDao.observeFirst().first()
            crashReporter.setUserId(storedUser?.id ?: response.user.id)
            analytics.trackEvent(LoggedInEvent)
            _events.value = LoginContract.HostEvent.Success
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Timber.w(e, "Login rejected")
            crashReporter.report(e)
            _events.value = failure(if (e.code() >= 500) R.string.server_unreachable else R.string.login_failed, email, held)
        } catch (e: IOException) {
            Timber.w(e, "Login request failed")
            crashReporter.report(e)
            _events.value = failure(R.string.server_unreachable, email, held)
        } finally {
            _loading.value = false
        }
    }

    /**
     * A failure after LoginAction stored the session (its first sync's) leaves the user signed in: the
     * screen goes on as after a success, and the home screen's sync tries again. Else [message] shows,
     * also over a session [held] before this log-in (one that a sign-up left halfway stored).
     */
    private suspend fun failure(message: Int, email: String, held: String?) = if (accountRepository.sessionStore.getSessionToken().let { it != null && it != held })
        LoginContract.HostEvent.Success.also { accountRepository.clearOtherAccountsData(email) }
        else LoginContract.HostEvent.Failure(notificationsHelper.context.getString(message))
}
