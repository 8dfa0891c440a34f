package amount

/** The amount that app.databinding.SummaryBinding binds (setAmount); the first commit names no members of it. */
class Amount
