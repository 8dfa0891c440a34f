package date

/** The date model that app.databinding.ProfileDetailBinding binds (setDate); the first commit names no members of it. */
class DateModel
