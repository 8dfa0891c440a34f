package app.di

/**
 * A flow to follow for activation: its jumps, its ordered steps and
 * optional side effects.
 */
data class ActivationFlow(
    val jumps: Map<Int, Int>,
    val steps: List<ActivationStep>?,
    val sideEffects: Function1<*, *>?
)
