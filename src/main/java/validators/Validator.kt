package validators

/**
 * One rule of a form field. A field is valid when none of its validators reports an error.
 */
fun interface Validator {

    /**
     * The error key for [value] (e.g. "required", "email", "password"), or null when [value]
     * passes this rule. The key is what InputField.errors() lists and the bindings look for.
     */
    fun validate(value: Any?): String?
}
