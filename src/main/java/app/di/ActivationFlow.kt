package app.di

import app.addtrap.SyncStatus

/**
 * A flow to follow for activation: its jumps, its ordered steps and
 * optional side effects.
 */
data class ActivationFlow(
    val syncStatuses: Map<SyncStatus, Int>,
    val steps: List<ActivationStep>,
    val sideEffects: Function1<Any?, *>?
)
