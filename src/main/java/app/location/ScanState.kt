package app.location

/**
 * Where a search for the device location stands: [ScanProgress.Idle] before any, then
 * [ScanProgress.Searching], ending in [ScanResult.Success], [ScanResult.Error] or
 * [ScanProgress.Cancelled] when no fix came in time.
 */
sealed interface ScanState {
    /** True while a search runs; the location screens show progress and hold their buttons. */
    val isChange: Boolean
        get() = this == ScanProgress.Searching

    /** The same flag, as the new-trap location screen binds it. */
    val isUpdate: Boolean
        get() = isChange
}

/** The states of a search that carry no result. */
sealed class ScanProgress : ScanState {
    /** No search has been started. */
    object Idle : ScanProgress()

    /** A search is running. */
    object Searching : ScanProgress()

    /** The search gave up before a fix came. */
    object Cancelled : ScanProgress()
}

/** The end of a search. */
sealed class ScanResult : ScanState {
    /** The device was found at [location]. */
    class Success(val location: CandidateLocation) : ScanResult()

    /** The search threw [error]. */
    class Error(val error: Throwable) : ScanResult()
}
