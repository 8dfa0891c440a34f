/*
 * Holds the share sheet's token, loading flag and error flag.
 */
package app.ui.share

data class ShareTrapSheetState(
    val shareToken: String? = null,
    val loading: Boolean = false,
    val hasError: Boolean = false
)
