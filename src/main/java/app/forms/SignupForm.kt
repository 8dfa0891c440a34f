package app.forms

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * A form of named [InputField]s (sign in, sign up, password reset, trap name). It is valid when
 * every field is; the bindings observe it, property id 74 being its validity.
 */
class SignupForm(vararg fields: InputField) : BaseObservable() {

    private val fields: Map<String?, InputField> = fields.associateBy { it.name }

    init {
        for (field in fields) {
            field.form = this
        }
    }

    /** The field named [name]; a name the form lacks throws. */
    fun field(name: String): InputField =
        fields[name] ?: throw IllegalArgumentException("No field named $name")

    @Bindable
    fun isValid(): Boolean = fields.values.all { it.isValid() }

    /** The values of all fields by name, as the form's submit reads them. */
    fun values(): Map<String?, Any?> = fields.mapValues { it.value.value }

    internal fun onFieldChanged() {
        notifyPropertyChanged(VALID_ID)
    }

    companion object {
        /** The binding property id of isValid. */
        const val VALID_ID = 74
    }
}
