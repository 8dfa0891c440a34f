package upgrade

/**
 * Result carrying the state and error of a failed upgrade; either may be null.
 */
internal data class UpgradeFailed(val state: I9.b_2?, val error: L9.c_2?): UpgradeResult()
