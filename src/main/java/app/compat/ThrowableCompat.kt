/*
 * Looks up by reflection, once when the object initializes, Throwable's public addSuppressed
 * method that takes one Throwable, and keeps it as a nullable Method.
 */
package app.compat

import java.lang.reflect.Method

internal object ThrowableCompat {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        addSuppressedMethod = methods.firstOrNull { m -> (m.name == "addSuppressed") && (m.parameterTypes.size == 1) && (m.parameterTypes[0] == Throwable::class.java) }

        methods.firstOrNull { m -> (m.name == "getSuppressed") }
    }
}
