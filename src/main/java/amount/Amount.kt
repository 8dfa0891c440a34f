package amount

/** The amount that app.databinding.SummaryBinding binds (setAmount); no code reads its members. */
class Amount
