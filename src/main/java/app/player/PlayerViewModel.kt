package app.player

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.media3.common.Player

class PlayerViewModel(val context: Context, val player: Player) : ViewModel() {

    /**
     * Runs exactly once per model instance, during construction.
     */
    init {
        // Prepare the player as soon as the model is created.
        player.prepare()
    }
}
