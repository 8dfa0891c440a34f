package app.dates

import java.time.Clock

/** The date formatter binding of the application component; it reads dates on [clock]. */
class DateFormatter(val clock: Clock)
