package app.player

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine job that adds the bundled media resource to the player, loops it
 * and starts playback.
 */
class PlaylistSetupJob(
    private val viewModel: PlayerViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val context = viewModel.context
        val playlistUri = Uri
            .parse("android.resource://${context.resources.getResourcePackageName(R.raw.demo_playlist)}/${context.resources.getResourceEntryName(R.raw.demo_playlist)}")

        val mediaItem = MediaItem.fromUri(playlistUri)

        // Acquire the player instance from the shared model.
        val player = viewModel.player

        // Append the item to the player's queue and repeat the whole queue.
        player.addMediaItem(mediaItem)
        // addMediaItem appends, so each invocation queues another copy; REPEAT_MODE_ALL then loops
        // everything queued.
        player.repeatMode = Player.REPEAT_MODE_ALL

        // Start playback.
        player.play()
    }
}
