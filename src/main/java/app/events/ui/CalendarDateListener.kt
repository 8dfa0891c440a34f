/*
 * Turns a day picked in a CalendarView into an Instant at midnight in the clock's zone. It writes
 * that Instant into the view model's dateHolder and then tells dateHolder to notify its observers.
 */
package app.events.ui

import android.widget.CalendarView

import java.time.ZonedDateTime

class CalendarDateListener(private val viewModel: BaseEventViewModel) : CalendarView.OnDateChangeListener {

    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        with(viewModel) {
            // CalendarView months start at zero, hence month + 1: month 0, day 5 becomes midnight
            // on the fifth day of month 1 in clock.zone.
            val selectedDate = ZonedDateTime.of(
                year, month + 1, dayOfMonth, 0, 0, 0, 0,
                clock.zone
            ).toInstant()

            // When the picked day equals currentDate, the clock's current instant is stored
            // instead of midnight, so the time of day is kept.
            if (selectedDate == viewModel.currentDate) {
                val currDate = clock.instant()

                if (currDate !== dateHolder.get()) {
                    dateHolder.set(currDate)
                    dateHolder.notifyChange()
                }
            } else {
                if (selectedDate !== dateHolder.get()) {
                    dateHolder.set(selectedDate)
                    dateHolder.notifyChange()
                }
            }
        }

    }
}
