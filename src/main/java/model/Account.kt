package model

/** The account that app.databinding.StatusBinding and SummaryBinding bind (setAccount); the first commit names no members of it. */
class Account
