/*
 * Foreground service that owns the media session, wake lock, audio engine and media notification
 * for playback. Commands arrive three ways: session callbacks, media button intents forwarded into
 * the session, and the notification's own service intents. Each funnels into the public
 * play/pause/next/previous lambdas, and play or pause then goes through setPlaying, which records
 * the state, holds or releases the wake lock, publishes the playback state and reposts the
 * notification. updateNowPlaying picks what to display and launches an IO artwork fetch that ends
 * by running NotificationCoroutine on the main thread. stopPlayback tears everything down and is
 * reached from both onDestroy and onTaskRemoved.
 */
package com.dravolin.player.playback

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import app.playback.AudioEngine
import app.playback.PlaybackBinder
import com.dravolin.player.MainActivity
import com.dravolin.player.R
import app.icon.SettingsStore
import app.playback.NotificationCoroutine
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.HttpClientProvider
import okhttp3.Request
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MediaPlaybackService : Service() {
    /**
     * Assigned in onCreate; updateNowPlaying and the artwork fetch read it, so neither may run
     * before onCreate.
     */
    private lateinit var settings: SettingsStore
    /**
     * Created with the service itself at construction; onBind hands out this same instance to
     * every client.
     */
    private val binder = PlaybackBinder(this)
    private var playerHolder: AudioEngine? = null
    private var mediaSession: MediaSessionCompat? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * SupervisorJob keeps one failed artwork job from cancelling the others; stopPlayback cancels
     * the whole scope, after which new launches do nothing.
     */
    private val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main + kotlinx.coroutines.SupervisorJob())

    /**
     * Set from outside the service; when one is null, play/pause still update state and the
     * notification, while next/previous do nothing.
     */
    var playAction: (() -> Unit)? = null
    var pauseAction: (() -> Unit)? = null
    var nextAction: (() -> Unit)? = null
    var previousAction: (() -> Unit)? = null

    /**
     * Last value passed to setPlaying; it chooses the notification's play/pause icon and label and
     * which way ACTION_TOGGLE_PLAY goes.
     */
    private var playing = false

    /**
     * Last accepted real track info; the display fields below copy these unless custom metadata is
     * on.
     */
    @JvmField var defaultTitle: String = "HUM"
    @JvmField var defaultArtist: String = "Ad-free streaming"
    @JvmField var defaultAlbum: String = "YouTube Music"
    /**
     * Empty means no artwork address; updateNowPlaying never stores a data: URL here, so the
     * previous address stays.
     */
    @JvmField var artworkUrl: String = ""
    private var displayTitle: String = "HUM"
    private var displayArtist: String = "Ad-free streaming"
    /**
     * Null means createDefaultArtwork is drawn wherever artwork is shown.
     */
    private var artwork: Bitmap? = null

    override fun onCreate() {
        super.onCreate()
        settings = SettingsStore(this)
        val nm = getSystemService(NotificationManager::class.java)
        val channelName = getString(R.string.notification_channel_name)
        // The channel must exist before startForeground or notify posts with CHANNEL_ID; low
        // importance keeps it silent.
        val channel = NotificationChannel(
            CHANNEL_ID,
            channelName,
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = getString(R.string.notification_channel_description)
            setShowBadge(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        nm.createNotificationChannel(channel)

        // MediaButtonReceiver passes these broadcasts on to a service that handles
        // ACTION_MEDIA_BUTTON, which is how onStartCommand receives hardware keys.
        val eventIntent = Intent(Intent.ACTION_MEDIA_BUTTON, null, this, MediaButtonReceiver::class.java)
        val pendingEvent = PendingIntent.getBroadcast(this, 0, eventIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        mediaSession = MediaSessionCompat(this, "DravoLinSession", null, pendingEvent).apply {
            setMediaButtonReceiver(pendingEvent)
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(object : MediaSessionCompat.Callback() {
                // These callbacks mirror the matching onStartCommand branches; skip commands leave
                // playing unchanged.
                override fun onPlay() {
                    playAction?.invoke()
                    setPlaying(true)
                }

                override fun onPause() {
                    pauseAction?.invoke()
                    setPlaying(false)
                }

                override fun onSkipToNext() {
                    nextAction?.invoke()
                }

                override fun onSkipToPrevious() {
                    previousAction?.invoke()
                }
            })
            setSessionActivity(createContentIntent())
            isActive = true
        }
        
        // With custom metadata on, preset text replaces the track info; an unknown artwork preset
        // makes loadThemeArtwork return null, so the default art is used.
        if (settings.prefs.getBoolean("key_custom_metadata", false)) {
            displayTitle = settings.prefs.getString("key_custom_title", "Focus Mode") ?: "Focus Mode"
            displayArtist = settings.prefs.getString("key_custom_artist", "Ambient Audio") ?: "Ambient Audio"
            artwork = loadThemeArtwork(settings.getArtworkPreset())
        }
        // The session gets metadata and a paused state at once, before any track is known;
        // setPlaying also posts the first notification.
        updateMediaMetadata()
        setPlaying(false)

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DravoLin::PlaybackWakeLock").apply {
            // Not reference-counted, so repeated acquire calls from setPlaying(true) do not stack
            // and a single release frees the lock.
            setReferenceCounted(false)
        }

        val engine = AudioEngine(applicationContext)
        // When the engine reports the end of a track, the service switches to paused, which also
        // releases the wake lock.
        engine.endListener = { setPlaying(false) }
        playerHolder = engine
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("MediaPlaybackService", "onStartCommand action=${intent?.action}")
        val session = mediaSession
        // Forward hardware media button events to the session controller
        if (session != null && intent != null && Intent.ACTION_MEDIA_BUTTON == intent.action && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            session.controller.dispatchMediaButtonEvent(keyEvent)
        }
        // A media button intent carries no custom action, so after forwarding it matches none of
        // these branches.
        when (intent?.action) {
            ACTION_PLAY -> {
                playAction?.invoke()
                setPlaying(true)
            }
            ACTION_PAUSE -> {
                pauseAction?.invoke()
                setPlaying(false)
            }
            ACTION_PREVIOUS -> {
                previousAction?.invoke()
            }
            ACTION_NEXT -> {
                nextAction?.invoke()
            }
            ACTION_TOGGLE_PLAY -> {
                if (playing) {
                    pauseAction?.invoke()
                    setPlaying(false)
                } else {
                    playAction?.invoke()
                    setPlaying(true)
                }
            }
        }
        // Called on every start command so the service stays in the foreground with the current
        // notification; START_NOT_STICKY means it is not restarted after being killed.
        startForeground(NOTIFICATION_ID, buildNotification())
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPlayback()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Log.d("MediaPlaybackService", "onTaskRemoved: User removed app from recents, terminating service")
        // stopSelf inside stopPlayback leads to onDestroy, which runs stopPlayback again; the
        // second pass finds everything null or released and skips it.
        stopPlayback()
    }

    /**
     * The scope is cancelled first so pending artwork work stops before the session it would
     * update is released; the try guards a repeated call.
     */
    private fun stopPlayback() {
        try { scope.cancel() } catch (_: Exception) {}
        if (wakeLock?.isHeld == true) wakeLock?.release()
        mediaSession?.isActive = false
        mediaSession?.release()
        mediaSession = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        // The progress callback is removed before the player is released so it cannot run against
        // a released player.
        playerHolder?.let { engine ->
            engine.handler.removeCallbacks(engine.progressRunnable)
            engine.player?.release()
            engine.player = null
        }
        playerHolder = null
        
        val nm = getSystemService(NotificationManager::class.java)
        nm?.cancel(NOTIFICATION_ID)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Example: ("  Song ", "", "", "//host/a.jpg") stores title "Song", artist and album "YouTube
     * Music" and the artwork address; a later call titled "YouTube Music" or blank keeps these
     * values. The second branch accepts such a title only when defaultTitle has been set empty.
     */
    fun updateNowPlaying(title: String, artist: String, album: String, artworkUrl: String) {
        val t = title.trim()
        if (t.isNotEmpty() && t != "YouTube Music") {
            defaultTitle = t
            defaultArtist = artist.ifEmpty { "YouTube Music" }
            defaultAlbum = album.ifEmpty { "YouTube Music" }
            if (artworkUrl.isNotEmpty() && !artworkUrl.startsWith("data:")) {
                this.artworkUrl = artworkUrl
            }
        } else if (defaultTitle.isEmpty() && t.isNotEmpty()) {
            defaultTitle = t
            defaultArtist = artist.ifEmpty { "YouTube Music" }
            defaultAlbum = album.ifEmpty { "YouTube Music" }
            if (artworkUrl.isNotEmpty() && !artworkUrl.startsWith("data:")) {
                this.artworkUrl = artworkUrl
            }
        }

        // The preference is re-read on every call, so toggling custom metadata affects the text on
        // the next update.
        if (settings.prefs.getBoolean("key_custom_metadata", false)) {
            displayTitle = settings.prefs.getString("key_custom_title", "Focus Mode") ?: "Focus Mode"
            displayArtist = settings.prefs.getString("key_custom_artist", "Ambient Audio") ?: "Ambient Audio"
        } else {
            displayTitle = defaultTitle
            displayArtist = defaultArtist
        }
        
        // Runs on IO because the HTTP call below blocks; a fetch is launched on every call, even
        // when the address is unchanged.
        scope.launch(kotlinx.coroutines.Dispatchers.IO) {
            updateNowPlayingArtwork(this@MediaPlaybackService)
        }
    }

    /**
     * Fetches the artwork of the current track with the shared HTTP client and keeps it while its
     * address is still the current one, unless custom metadata is on (its preset artwork stays),
     * then refreshes the metadata and the notification on the main thread.
     */
    private suspend fun updateNowPlayingArtwork(service: MediaPlaybackService) {
        // The address is captured before the download and compared afterwards: if another update
        // changed artworkUrl meanwhile, this older image is dropped.
        val requested = service.artworkUrl
        val url = requested.let { if (it.startsWith("//")) "https:$it" else it }
        val client = HttpClientProvider.client
        if (url.isNotEmpty() && client != null && !settings.prefs.getBoolean("key_custom_metadata", false)) {
            try {
                // use closes the response; a failed status or bytes that do not decode leave
                // artwork unchanged.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val bytes = response.body?.bytes()
                    val bitmap = if (response.isSuccessful && bytes != null) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null
                    if (bitmap != null && service.artworkUrl == requested) service.artwork = bitmap
                }
            } catch (e: Exception) {
                // A failed fetch is only logged, and the main-thread step below still runs.
                Log.w("MediaPlaybackService", "Artwork fetch failed: $url", e)
            }
        }
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, NotificationCoroutine(service, null) as suspend CoroutineScope.() -> Any?)
    }

    fun updateMediaMetadata() {
        // The album always comes from defaultAlbum, even when custom title and artist are shown.
        val builder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, displayTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, displayArtist)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, defaultAlbum)
        // With no artwork, a new 512 px default bitmap is drawn on each call.
        val art = artwork ?: createDefaultArtwork()
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, art)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, art)

        // The URI keys are filled from artworkUrl whether or not custom metadata is on.
        if (artworkUrl.isNotEmpty()) {
            // Protocol-relative URLs get an explicit scheme
            val fullArtUrl = if (artworkUrl.startsWith("//")) {
                "https:$artworkUrl"
            } else artworkUrl
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, fullArtUrl)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, fullArtUrl)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, fullArtUrl)
        }

        mediaSession?.setMetadata(builder.build())
    }

    internal fun setPlaying(value: Boolean) {
        playing = value
        // 3 * 60 * 60 * 1000 = 10,800,000 ms, so a lock left held times out after three hours.
        if (value) wakeLock?.acquire(3 * 60 * 60 * 1000L) else {
            if (wakeLock?.isHeld == true) wakeLock?.release()
        }
        val state = if (value) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        
        // All five actions are advertised in both states; position -1 marks it unknown, and speed
        // 1.0 is normal rate.
        val pbState = PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            )
            .setState(state, -1L, 1.0f, SystemClock.elapsedRealtime())
            .build()
        
        mediaSession?.setPlaybackState(pbState)
        val nm = getSystemService(NotificationManager::class.java)
        // Reposts under NOTIFICATION_ID so the play/pause button follows the new state.
        nm.notify(NOTIFICATION_ID, buildNotification())
    }

    fun buildNotification(): Notification {
        val contentIntent = createContentIntent()
        val playPause = if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        val playPauseLabel = if (playing) "Pause" else "Play"

        // Request codes 1, 2 and 3 keep the three service PendingIntents separate.
        val playPauseIntent = PendingIntent.getService(
            this, 1, Intent(this, MediaPlaybackService::class.java).apply { action = ACTION_TOGGLE_PLAY },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val prevIntent = PendingIntent.getService(
            this, 2, Intent(this, MediaPlaybackService::class.java).apply { action = ACTION_PREVIOUS },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val nextIntent = PendingIntent.getService(
            this, 3, Intent(this, MediaPlaybackService::class.java).apply { action = ACTION_NEXT },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val mediaStyle = MediaStyle()
            .setMediaSession(mediaSession?.sessionToken)
            .setShowActionsInCompactView(0, 1, 2)

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(displayTitle)
            .setContentText(displayArtist)
            .setSmallIcon(R.drawable.outline_album_24)
            .setLargeIcon(artwork ?: createDefaultArtwork())
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOnlyAlertOnce(true)
            .addAction(android.R.drawable.ic_media_previous, "Previous", prevIntent)
            .addAction(playPause, playPauseLabel, playPauseIntent)
            .addAction(android.R.drawable.ic_media_next, "Next", nextIntent)
            .setStyle(mediaStyle)
            .build()
    }

    private fun createContentIntent(): PendingIntent {
        val activityIntent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is required when starting an activity from a service; CLEAR_TOP with
            // SINGLE_TOP brings an existing MainActivity forward instead of stacking another one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        return PendingIntent.getActivity(
            this,
            0,
            activityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun createDefaultArtwork(): Bitmap {
        val size = 512
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        canvas.drawColor(android.graphics.Color.parseColor("#0F1015"))
        val drawable = ContextCompat.getDrawable(this, R.drawable.app_icon)
        if (drawable != null) {
            // Insetting 64 px on each side draws the icon in the central 384 by 384 area.
            drawable.setBounds(64, 64, size - 64, size - 64)
            drawable.draw(canvas)
        }
        return bitmap
    }

    private fun loadThemeArtwork(theme: String): Bitmap? {
        // Only these three preset names map to a drawable; any other value yields null.
        val resId = when (theme) {
            "cyberpunk" -> R.drawable.theme_cyberpunk
            "minimal" -> R.drawable.theme_minimal
            "brave" -> R.drawable.theme_brave
            else -> return null
        }
        val drawable = ContextCompat.getDrawable(this, resId) ?: return null
        val size = 512
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        // The drawable is stretched over the whole 512 by 512 bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }


    companion object {
        private const val CHANNEL_ID = "brave_music_channel"
        /**
         * startForeground, notify and cancel all use this ID, so they act on the same single
         * notification.
         */
        private const val NOTIFICATION_ID = 1001
        /**
         * These actions are matched in onStartCommand and set on the notification's service
         * intents.
         */
        private const val ACTION_PLAY = "com.dravolin.action.PLAY"
        private const val ACTION_PAUSE = "com.dravolin.action.PAUSE"
        private const val ACTION_NEXT = "com.dravolin.action.NEXT"
        private const val ACTION_PREVIOUS = "com.dravolin.action.PREVIOUS"
        private const val ACTION_TOGGLE_PLAY = "com.dravolin.action.TOGGLE_PLAY"
    }
}
