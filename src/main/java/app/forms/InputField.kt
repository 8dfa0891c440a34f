package app.forms

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import validators.Validator

/**
 * One named input of a [SignupForm]: its current [value] and the rules it must pass. The bindings
 * observe it; property id 64 is its value, 21 its errors.
 */
class InputField(
    val name: String?,
    initialValue: Any?,
    vararg validators: Validator,
) : BaseObservable() {

    private val validators: List<Validator> = validators.toList()

    /** The form that holds this field; told when the value changes so it re-checks validity. */
    internal var form: SignupForm? = null

    /** The current value; text fields hold a String, check boxes a Boolean. */
    @get:Bindable
    var value: Any? = initialValue
        set(newValue) {
            if (field == newValue) return
            field = newValue
            notifyPropertyChanged(VALUE_ID)
            notifyPropertyChanged(ERRORS_ID)
            form?.onFieldChanged()
        }

    /** The value as text, or null when the field holds no value. */
    fun text(): String? = value?.toString()

    /** The error keys of the rules the current value fails, in the order the rules were given. */
    fun errors(): List<String> = validators.mapNotNull { it.validate(value) }

    fun isValid(): Boolean = validators.all { it.validate(value) == null }

    companion object {
        /** The binding property id of [value]. */
        const val VALUE_ID = 64

        /** The binding property id of [errors], which follow the value. */
        const val ERRORS_ID = 21
    }
}
