package app.events.ui

import androidx.fragment.app.Fragment

/**
 * The info-link callbacks an event screen hands its date binding ([kind] 29 EventDetailFragment's
 * start and end date help, 0 EventEditFragment's previous and next help): the binding reads the
 * screen back from it (DatePickerBinding as owner, CalendarBinding as target) to show the help.
 */
class EventScreenCallback(val owner: Fragment, val kind: Int) {

    /** The same screen, under the name CalendarBinding reads. */
    val target: Fragment
        get() = owner
}
