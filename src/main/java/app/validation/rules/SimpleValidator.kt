package app.validation.rules

import validators.Validator

/**
 * A presence rule of the form fields, by [kind]: 0 "agreed" (a box that must be ticked: the value
 * must be true), 1 "required" (a value that is neither missing nor blank text). The error key is
 * the rule's name.
 */
class SimpleValidator(private val kind: Int) : Validator {

    override fun validate(value: Any?): String? = when (kind) {
        0 -> if (value == true) null else "agreed"
        else -> if (value == null || (value is CharSequence && value.isBlank())) "required" else null
    }
}
