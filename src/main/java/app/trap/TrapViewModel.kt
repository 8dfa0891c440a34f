/*
 * Holds the kill-type screen's state: the strike being edited, the selectable kinds, a form with
 * one strikeType field, and the save status. On creation it launches StrikeTypeLoader, which fills
 * strike and presets the field. KillSwitchWorker and StrikeTypeLoader use the internal members
 * directly.
 */
package app.trap

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.UserAnalytics
import app.data.dao.ChangeDao
import app.data.dao.EventDaoImpl
import model.Strike
import app.data.model.StrikeType
import app.sensor.adapter.ValidationRules as ObjectAdapter
import app.region.Region
import app.crash.CrashReporter as Preferences
import app.support.RemoteApi
import nz.torneren.ui.util.model.SaveState
import app.util.ScanEvent
import java.time.Clock
import kotlinx.coroutines.launch

class TrapViewModel(
    internal val context: Context,
    val clock: Clock,
    internal val savedStateHandle: SavedStateHandle,
    internal val changesDao: ChangeDao,
    internal val analyticsHelper: UserAnalytics,
    internal val eventDao: EventDaoImpl,
    internal val dispatcher: RemoteApi,
    internal val preferences: Preferences,

    filterBuilder: ObjectAdapter,
    region: Region,
) : ViewModel() {
    /**
     * Null until the loader finishes, and still null afterwards if the lookup finds nothing; only
     * code inside the module can set it.
     */
    var strike: Strike? = null
        internal set

    // Region-specific kill types followed by the generic ones.
    val kinds: List<StrikeType> =
        region.strikeTypes + arrayOf(StrikeType.other, StrikeType.notseen, StrikeType.testFire)

    /**
     * StrikeTypeListener is given this view model, which links changes to the strikeType field
     * back to it.
     */
    val filters =
        ObjectAdapter.createForm(
            filterBuilder.fieldWithRule(
                "strikeType",
                null,
                StrikeTypeListener(this),
            ),
        )

    /**
     * Starts Idle; KillSwitchWorker moves it to Loading and then to Success or Failure.
     */
    internal val statusLive = MutableLiveData<ScanEvent>(SaveState.Idle)
    internal val statusData = statusLive
    /**
     * True only while the status equals SaveState.Loading.
     */
    val status: LiveData<Boolean> = statusData.map(IsActiveFilter.FILTER)

    init {
        // Loading starts as soon as the view model is built, so strike and the field stay unset
        // until it completes.
        viewModelScope.launch {
            StrikeTypeLoader(this@TrapViewModel).load()
        }
    }
}
