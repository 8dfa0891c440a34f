/*
 * Starts the owner's MediaPlayer as soon as the player reports that preparation has finished.
 */
package app.ui.common

import android.media.MediaPlayer

class PreparedListener(val owner: SurfaceTextureListener) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        owner.mediaPlayer.start()
    }
}
