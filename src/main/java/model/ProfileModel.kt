package model

/** The profile model that app.databinding.ProfileDetailBinding holds as its viewModel; the first commit names no members of it. */
class ProfileModel
