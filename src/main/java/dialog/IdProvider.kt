/*
 * A no-argument function whose kind picks the result: kind 0 returns a fresh random UUID string,
 * any other kind returns null.
 */
package dialog

import java.util.UUID

class IdProvider private constructor(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> UUID.randomUUID().toString()
        1 -> null
        else -> null
    }

    companion object {
        val uuidProvider = IdProvider(0)
        val nullProvider = IdProvider(1)
        val nullProviderAlt = IdProvider(2)
    }
}
