package passwordreset

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.AccountRepository
import app.forms.InputField
import app.forms.SignupForm
import java.io.IOException
import kotlinx.coroutines.CancellationException
import nz.torneren.R
import retrofit2.HttpException
import timber.log.Timber
import validators.Validators

/**
 * The password reset form: one email field, and asking the backend to email a reset link.
 */
class PasswordResetViewModel(
    application: Application,
    private val accountRepository: AccountRepository,
) : AndroidViewModel(application) {

    val form = SignupForm(
        InputField("email", "", Validators.required, Validators.email),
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
        val app = getApplication<Application>()
        try {
            accountRepository.sendPasswordReset(email)
            _events.value = PasswordResetContract.HostEvent.Success(app.getString(R.string.password_reset_success_message))
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Timber.w(e, "Password reset rejected")
            _events.value = PasswordResetContract.HostEvent.Failure(app.getString(R.string.password_reset_failed))
        } catch (e: IOException) {
            Timber.w(e, "Password reset request failed")
            _events.value = PasswordResetContract.HostEvent.Failure(app.getString(R.string.server_unreachable))
        } finally {
            _busy.value = false
        }
    }
}
