package validators

import android.util.Patterns

/**
 * The rules the sign-in forms use, each reporting its own name as the error key.
 */
object Validators {

    /** Fails for a missing value and for text that is empty or only blanks. */
    @JvmField
    val required = Validator { value ->
        if (value == null || (value is CharSequence && value.isBlank())) "required" else null
    }

    /**
     * Fails for text that is not an email address. An empty value passes, so only "required"
     * reports a missing email.
     */
    @JvmField
    val email = Validator { value ->
        val text = value?.toString()?.trim().orEmpty()
        if (text.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(text).matches()) null else "email"
    }
}
