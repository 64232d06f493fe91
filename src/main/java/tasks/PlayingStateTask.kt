package tasks

import com.dravolin.player.MainActivity

/**
 * Kind 1: brings the page's playing state to the bound playback service, if any.
 */
class PlayingStateTask(@JvmField val kind: Int, @JvmField val activity: MainActivity, @JvmField val value: Boolean) : Runnable {
    override fun run() {
        activity.playbackService?.setPlaying(value)
    }
}
