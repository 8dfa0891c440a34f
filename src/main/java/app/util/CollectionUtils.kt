package app.util

/**
 * Helpers for collections handed to adapters.
 */
object CollectionUtils {

    /**
     * Takes a list the caller has no further use for (a rebind's payloads); it must not be null.
     */
    @JvmStatic
    fun consume(items: List<Any>?) {
        requireNotNull(items) { "payloads" }
    }
}
