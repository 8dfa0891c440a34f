package di

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.DaoProvider
import app.di.AppComponent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import nz.torneren.TornerenApplication
import ui.HomeMessage
import ui.TabBarItem

/**
 * HomeActivity's screen state: the messages waiting to be shown as snackbars, the tab the bottom
 * bar has selected, and whether the unqualified bite marks should be opened: once the account
 * holds a detector card (stored by the sync), its bite marks are to be identified.
 */
class ServiceHubViewModel(application: Application) : AndroidViewModel(application) {

    /** The messages HomeActivity shows as snackbars (nothing in the app posts one); the holder removes each once shown. */
    val messages: SnapshotStateList<HomeMessage> = mutableStateListOf()

    /** The tab of the home nav graph's destination on screen. */
    val currentTabBarItem: MutableState<TabBarItem> = mutableStateOf(TabBarItem.TRAPS)

    private val unqualifiedMarks = MutableLiveData<Boolean>()

    /** Each true value opens the screen that identifies the unqualified bite marks. */
    val shouldShowUnqualifiedMarks: LiveData<Boolean> = unqualifiedMarks

    /** The detector card whose bite marks are to be identified. */
    var unqualifiedCardId: String? = null

    init {
        val cards = ((application as TornerenApplication).generatedComponent() as AppComponent).configStore.get() as DaoProvider
        viewModelScope.launch {
            unqualifiedCardId = cards.observeOpenCardId().filterNotNull().first()
            showUnqualifiedMarks()
        }
    }

    fun selectTab(item: TabBarItem) {
        currentTabBarItem.value = item
    }

    /** Asks HomeActivity to open the bite-marks screen for strikes whose catch is not yet identified. */
    fun showUnqualifiedMarks() {
        unqualifiedMarks.value = true
    }

    /** Resets the request once the bite-marks screen has been opened. */
    fun unqualifiedMarksShown() {
        unqualifiedMarks.value = false
    }
}
