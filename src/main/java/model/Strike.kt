package model

import java.time.Instant

/**
 * One firing of a trap. A strike gathered from the device has no id until the backend gives it
 * one.
 */
interface Strike {
    val id: String?
    val at: Instant
    val imageUrl: String?
    val number: Int
    val temperature: Int?
    val type: CatchType?
    val isTest: Boolean

    /** The kind this strike shows; the stored [type] unless an implementation resolves it otherwise. */
    fun resolveType(): CatchType? = type
}
