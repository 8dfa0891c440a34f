package app.sensor.adapter

import app.forms.InputField
import app.forms.SignupForm
import validators.Validator

/**
 * The app's form rules by name ("required", "email", "latitude", ...), as
 * AppDependencyGraph.buildValidationRules puts them together; the form view models build their
 * fields from it. In the merged ObjectAdapter this was kind 11 (createForm, field, fieldWithRule):
 * [kind] is that number, which AppDependencyGraph passes; nothing reads it.
 */
class ValidationRules(
    private val validators: Map<String, Validator>,
    @Suppress("UNUSED_PARAMETER") kind: Int = 11
) {

    /**
     * A field named [name] starting at [value], checked by the rules named [validatorNames] in
     * that order and then by [rule] when one is given. An unknown rule name throws.
     */
    fun fieldWithRule(name: String?, value: Any?, rule: Validator?, vararg validatorNames: String): InputField {
        val named = ArrayList<Validator>(validatorNames.size)
        for (validatorName in validatorNames) {
            named.add(validators[validatorName] ?: throw NullPointerException("No rule named $validatorName"))
        }
        // A null rule adds nothing to the field's validators.
        val combined = (named + rule).filterNotNull().toTypedArray()
        return InputField(name, value, *combined)
    }

    /** A field checked only by the rules named [validatorNames]. */
    fun field(name: String?, value: Any?, vararg validatorNames: String): InputField =
        fieldWithRule(name, value, null, *validatorNames)

    companion object {
        /** A form of [fields]; it is valid when every field is. */
        @JvmStatic
        fun createForm(vararg fields: InputField): SignupForm = SignupForm(*fields)
    }
}
