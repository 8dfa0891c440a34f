/*
 * Immutable snapshot of the trap screen. Collectors replace it with copy, and each one changes
 * only the fields of its own source.
 */
package app.firmware

import app.local.LocalGroup
import app.traps2.ConnectedTrap

internal data class TrapsUiState(
    val isLoadingTraps: Boolean,
    val isLoadingAdBanner: Boolean,
    val traps: List<ConnectedTrap>,
    val group: LocalGroup?,
    val hasProjects: Boolean,
    val isStrikeCountEnabled: Boolean,
    val isRefreshing: Boolean,
    val userShouldSeeC20PromotionBanner: Boolean,
    val hasDismissedC20PromotionBanner: Boolean,
)
