package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Static composable content slots for buttons.
 * Each one renders its button label as text.
 */
internal class ButtonContentLambda private constructor(private val label: String) {

    companion object {
        val PLAY_BUTTON = ButtonContentLambda("play")
        val PAUSE_BUTTON = ButtonContentLambda("pause")
        val STOP_BUTTON = ButtonContentLambda("stop")

        /** Identical to [PAUSE_BUTTON] — a duplicate lambda instance. */
        val REWIND_BUTTON = ButtonContentLambda("pause")
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        // The label is only a lookup key; anything but play, pause or stop falls back to the pause
        // string.
        Text(stringResource(
            when (label) {
                "play" -> R.string.player_play
                "pause" -> R.string.player_pause
                "stop" -> R.string.player_stop
                else -> R.string.player_pause
            }
        ))
    }
}
