package app.events.ui

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.crash.CrashReporter
import app.support.RemoteApi
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import nz.torneren.ui.util.model.SaveState

/**
 * The date-picking screens that record a trap event (gas replaced, lure replaced): the chosen
 * date, the save's progress, and the save itself ([SaveEventCoroutine] runs [logEvent] with the
 * chosen date, then asks for a sync).
 */
abstract class BaseEventViewModel(
    val clock: Clock,
    val errors: CrashReporter,
    val remoteApi: RemoteApi,
) : ViewModel() {

    /** The moment the screen opened: the calendar's latest selectable day and its first choice. */
    val currentDate: Instant = clock.instant()

    /** The chosen event date; the calendar shows it and [CalendarDateListener] writes it. */
    val dateHolder: ObservableField<Instant> = ObservableField(currentDate)

    /** Progress of the save: Idle, Loading, then Success or Failure. */
    val state: MutableStateFlow<SaveState> = MutableStateFlow(SaveState.Idle)

    /** [state] for the screen's observer, which ends the screen or shows the error. */
    val events: LiveData<SaveState> = state.asLiveData()

    /**
     * True while the save runs (see [StatePredicate]); the bindings disable the save button then.
     */
    val isValid: LiveData<Boolean> = events.map(StatePredicate)

    /** Writes the calendar's picks into [dateHolder]. */
    val dateListener: CalendarDateListener = CalendarDateListener(this)

    /** Stores the event with [date] as the day it happened. */
    abstract suspend fun logEvent(date: Instant)

    // The date picker binding reads the same members under these names.
    val onDateChangeListener: CalendarDateListener get() = dateListener
    val maxInstant: Instant get() = currentDate
    val selectedInstant: ObservableField<Instant> get() = dateHolder

    // The calendar binding reads the latest day and the chosen date under these names.
    val instant: Instant get() = currentDate
    val instantHolder: ObservableField<Instant> get() = dateHolder
}
