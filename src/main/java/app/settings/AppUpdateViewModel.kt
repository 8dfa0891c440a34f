package app.settings

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.ViewModel
import app.analytics.UserAnalytics
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateViewModel(
    val analyticsHelper: UserAnalytics,
    application: Application
) : ViewModel() {

    /**
     * Starts false, and stays false until something calls setUpdateAvailable.
     */
    val updateAvailableState = mutableStateOf(false, structuralEqualityPolicy())

    init {
        // Asks Play for the update info; only success sets the state. A failed request (for
        // example when the Play Store service is unavailable) leaves it unchanged.
        AppUpdateManagerFactory.create(application).appUpdateInfo
            .addOnSuccessListener { info -> setUpdateAvailable(info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) }
    }

    fun setUpdateAvailable(available: Boolean) {
        updateAvailableState.value = available
    }
}
