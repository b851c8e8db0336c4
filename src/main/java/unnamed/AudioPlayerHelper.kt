/*
 * Keeps at most one MediaPlayer. play always releases the previous player first, stop halts the
 * player but keeps it, and release frees it and clears the field.
 */
package unnamed

import android.media.MediaPlayer
import android.util.Log

/**
 * Plays one song at a time. The caller releases the player when playback completes.
 */
object AudioPlayerHelper {

    private var player: MediaPlayer? = null

    /**
     * @param async prepares the source off the calling thread, as a network address needs
     */
    fun play(url: String, onComplete: () -> Unit, async: Boolean) {
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnCompletionListener { onComplete() }
        try {
            mediaPlayer.setDataSource(url)
            if (async) {
                // start waits for the prepared callback, because starting before preparation ends
                // is invalid.
                mediaPlayer.setOnPreparedListener { it.start() }
                mediaPlayer.prepareAsync()
            } else {
                mediaPlayer.prepare()
                mediaPlayer.start()
            }
        } catch (e: Exception) {
            Log.w("AudioPlayerHelper", "cannot play $url", e)
            // A bad source leaves no player, so a later stop or release does nothing.
            release()
        }
    }

    fun stop() {
        try {
            player?.stop()
        } catch (e: IllegalStateException) {
            // not prepared yet: nothing plays
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
