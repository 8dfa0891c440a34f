/*
 * Holds a single Composer; as a data class, its equality and hashing follow that Composer.
 */
package app.lambdas2

data class SkippableUpdater<T>(
    val composer: Composer,
)
