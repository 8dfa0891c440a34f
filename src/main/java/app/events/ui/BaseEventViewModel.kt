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
import java.time.LocalDate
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

    /**
     * The start of the day the screen opened, as [CalendarDateListener] makes a picked day: the
     * calendar's latest selectable day; picking it stores the present moment.
     */
    val currentDate: Instant = LocalDate.now(clock).atStartOfDay(clock.zone).toInstant()

    /**
     * The chosen event date, at first the moment the screen opened; the calendar shows it and
     * [CalendarDateListener] writes it.
     */
    val dateHolder: ObservableField<Instant> = ObservableField(clock.instant())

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
