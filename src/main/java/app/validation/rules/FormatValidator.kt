package app.validation.rules

import android.util.Patterns
import validators.Validator

/**
 * A format rule of the form fields, by [kind]: 0 "byte" (a whole number from 0 to 255), 1 "decimal"
 * (a decimal number), 2 "email" (an email address), 3 "password" (at least [MIN_PASSWORD_LENGTH]
 * characters). A value that [presence] finds missing passes, so only "required" reports an empty
 * field. The error key is the rule's name.
 */
class FormatValidator(private val presence: Validator, private val kind: Int) : Validator {

    override fun validate(value: Any?): String? {
        if (presence.validate(value) != null) return null
        val text = value.toString().trim()
        return when (kind) {
            0 -> if (text.toIntOrNull()?.let { it in 0..255 } == true) null else "byte"
            1 -> if (text.toDoubleOrNull() != null) null else "decimal"
            2 -> if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) null else "email"
            else -> if (value.toString().length >= MIN_PASSWORD_LENGTH) null else "password"
        }
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 8
    }
}
