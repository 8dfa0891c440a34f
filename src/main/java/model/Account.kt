package model

/** The account that app.databinding.StatusBinding and SummaryBinding bind (setAccount); no code reads its members. */
class Account
