package testfire

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the test-fire screens, shared by the activity's test-fire fragments: whether a test
 * fire is running (the wait screen shows its progress indicator instead of the play button while
 * it is) and the status string id of the last test-fire status to show.
 */
class TestFireViewModel : ViewModel() {

    private val runningState = MutableLiveData(false)
    val running: LiveData<Boolean> = runningState

    private val statusState = MutableLiveData<Int>()
    val statusEvent: LiveData<Int> = statusState
}
