package dispatch

/** The status that app.databinding.StatusBinding and SummaryBinding bind (setStatus); no code reads its members. */
class Status
