package trap.invitation

/**
 * What the accept-trap screen shows: the request running ([isLoading]), the trap accepted
 * ([isAccepted]), or the request failed ([isError]), and the network name of the invitation link
 * the traps screen was opened with ([networkName]). TrapAnalyticsViewModel starts with the
 * defaults and acceptTrapCoroutine moves it on with copy().
 */
data class AcceptTrapState(
    val isLoading: Boolean = false,
    val isAccepted: Boolean = false,
    val isError: Boolean = false,
    val networkName: String? = null,
)
