package date

/** The date model that app.databinding.ProfileDetailBinding binds (setDate); no code reads its members. */
class DateModel
