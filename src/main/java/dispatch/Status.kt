package dispatch

/** The status that app.databinding.StatusBinding and SummaryBinding bind (setStatus); the first commit names no members of it. */
class Status
