package passwordreset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.UserAnalytics
import app.crash.CrashReporter
import app.di.AccountRepository
import app.sensor.adapter.ValidationRules
import java.io.IOException
import kotlinx.coroutines.CancellationException
import nz.torneren.R
import retrofit2.HttpException
import timber.log.Timber

/**
 * The password reset form: one email field, and asking the backend to email a reset link.
 * ObjectFactory case 32 builds it.
 */
class PasswordResetViewModel(
    private val accountRepository: AccountRepository,
    private val crashReporter: CrashReporter,
    private val analytics: UserAnalytics,
    validationRules: ValidationRules,
) : ViewModel() {

    val form = ValidationRules.createForm(
        validationRules.field("email", "", "required", "email"),
    )

    private val _busy = MutableLiveData(false)

    /** True while the reset request runs. */
    val busy: LiveData<Boolean> = _busy

    private val _events = MutableLiveData<PasswordResetContract.HostEvent>()

    val events: LiveData<PasswordResetContract.HostEvent> = _events

    /**
     * Sends the reset link to the form's email. Does nothing while the form is invalid or a
     * request already runs.
     */
    suspend fun submit() {
        if (!form.isValid() || _busy.value == true) return
        val email = form.field("email").text().orEmpty().trim()
        _busy.value = true
        val app = accountRepository.notificationsHelper.context
        try {
            accountRepository.sendPasswordReset(email)
            analytics.trackEvent(PasswordResetSentEvent)
            _events.value = PasswordResetContract.HostEvent.Success(app.getString(R.string.password_reset_success_message))
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Timber.w(e, "Password reset rejected")
            crashReporter.report(e)
            _events.value = PasswordResetContract.HostEvent.Failure(app.getString(R.string.password_reset_failed))
        } catch (e: IOException) {
            Timber.w(e, "Password reset request failed")
            crashReporter.report(e)
            _events.value = PasswordResetContract.HostEvent.Failure(app.getString(R.string.server_unreachable))
        } finally {
            _busy.value = false
        }
    }
}
