/*
 * Plays a resource on loop inside a TextureView by binding a MediaPlayer to the view's surface
 * texture. The player is set up and prepared when the texture appears, and it is released together
 * with its Surface when the texture is destroyed.
 */
package app.ui.common

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.TextureView

class SurfaceTextureListener(
    val textureView: TextureView,
    val resourceId: Int,
) : TextureView.SurfaceTextureListener {
    private var player: MediaPlayer? = null
    /**
     * The player is created lazily, so after player is cleared, the next read builds a new
     * MediaPlayer.
     */
    val mediaPlayer: MediaPlayer get() = player ?: MediaPlayer().also { player = it }
    var surface: Surface? = null

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val uri = Uri.parse("android.resource://${textureView.context.packageName}/$resourceId")
        mediaPlayer.setDataSource(textureView.context, uri)
        mediaPlayer.isLooping = true

        // Releases any Surface left over from an earlier texture before wrapping the new one.
        this.surface?.release()
        this.surface = Surface(surfaceTexture)
        mediaPlayer.setSurface(surface)

        mediaPlayer.prepareAsync()
        // Playback begins in PreparedListener once the asynchronous preparation completes.
        mediaPlayer.setOnPreparedListener(PreparedListener(this))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        this.surface?.release()
        this.surface = null

        mediaPlayer.stop()
        mediaPlayer.release()
        player = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

}
