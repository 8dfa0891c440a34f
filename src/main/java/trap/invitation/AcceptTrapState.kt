package trap.invitation

/**
 * What the accept-trap screen shows: the request running ([isLoading]), the trap accepted
 * ([isAccepted]), or the request failed ([isError]). TrapAnalyticsViewModel starts with the
 * defaults and acceptTrapCoroutine moves it on with copy().
 */
data class AcceptTrapState(
    val isLoading: Boolean = false,
    val isAccepted: Boolean = false,
    val isError: Boolean = false,
)
