package model

/** The profile model that app.databinding.ProfileDetailBinding holds as its viewModel; no code reads its members. */
class ProfileModel
