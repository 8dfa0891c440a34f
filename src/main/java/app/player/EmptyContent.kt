package app.player

import androidx.compose.runtime.Composable

/** The player's empty content slot, which app.player.ContentLambda draws: it emits nothing. */
@Composable
internal fun EmptyContent() {
}
