package app.dates

import android.text.format.DateUtils
import android.widget.TextView
import java.time.Clock
import java.time.Instant

/** The date formatter binding of the application component; it reads dates on [clock]. */
class DateFormatter(val clock: Clock) {
    /**
     * Shows [instant] as a time span before now on [clock] ("5 minutes ago", in whole minutes)
     * formatted into [formatRes]. With no instant the view shows [fallbackRes], or no text when
     * there is none.
     */
    fun setRelativeTime(view: TextView, instant: Instant?, formatRes: Int, fallbackRes: Int?) {
        if (instant == null) {
            if (fallbackRes != null) view.setText(fallbackRes) else view.text = null
            return
        }
        val span = DateUtils.getRelativeTimeSpanString(instant.toEpochMilli(), clock.millis(), DateUtils.MINUTE_IN_MILLIS)
        view.text = view.resources.getString(formatRes, span)
    }
}
