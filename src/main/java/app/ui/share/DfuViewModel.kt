/*
 * Holds the firmware update screen's dependencies and state; deviceConnect assigns connection, and
 * dfuManager is created once from the factory with viewModelScope.
 */
package app.ui.share

import kotlinx.coroutines.Job
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.UserAnalytics
import app.data.dao.ChangeDao
import app.data.dao.TrapSource
import app.device.DeviceConnection
import app.device.DeviceManager
import app.di.DfuManagerFactory
import app.support.RemoteApi
import java.time.Clock

class DfuViewModel(
    val analyticsHelper: UserAnalytics,
    val deviceManager: DeviceManager,
    val deviceLog: ChangeDao,
    val trapDao: TrapSource,
    val clock: Clock,
    val preferences: RemoteApi,
    private val dfuManagerFactory: DfuManagerFactory,
) : ViewModel() {

    var connection: DeviceConnection? = null

    var uploadJob: Job? = null

    val dfuManager = dfuManagerFactory.create(viewModelScope)

    /**
     * Read once during construction, which works only because dfuManager is initialized on the
     * line above.
     */
    val dfuSession = dfuManager.session
}
