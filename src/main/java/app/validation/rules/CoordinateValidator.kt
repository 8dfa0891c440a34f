package app.validation.rules

import validators.Validator

/**
 * A coordinate rule of the form fields, by [kind]: 0 "latitude" (a number from -90 to 90),
 * 1 "longitude" (a number from -180 to 180). A value that [presence] finds missing passes, so only
 * "required" reports an empty field. The error key is the rule's name.
 */
class CoordinateValidator(private val presence: Validator, private val kind: Int) : Validator {

    override fun validate(value: Any?): String? {
        if (presence.validate(value) != null) return null
        val degrees = value.toString().trim().toDoubleOrNull()
        return if (kind == 0) {
            if (degrees != null && degrees >= -90.0 && degrees <= 90.0) null else "latitude"
        } else {
            if (degrees != null && degrees >= -180.0 && degrees <= 180.0) null else "longitude"
        }
    }
}
