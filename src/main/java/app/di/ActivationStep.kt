package app.di

/**
 * A step of an [ActivationFlow], identified by its navigation destination.
 *
 * @param destination The target navigation destination.
 * @param checkpoint Whether this step is a checkpoint.
 * @param skipTo Optional destination to skip to.
 */
data class ActivationStep(
    val destination: Int,
    val checkpoint: Boolean = false,
    val skipTo: Int? = null
)
