/*
 * Drives MediaPlaybackService under Robolectric by creating it through a ServiceController,
 * binding to reach the instance, and swapping its play, pause, next and previous actions for
 * recorders that write to log. Tests send start intents, call updateNowPlaying or the web bridge,
 * and then inspect the service's private fields, MediaSessionCompat internals and the posted
 * notification through reflection and shadows. Artwork fetches and notification updates run on the
 * service's coroutine scope, so settle must finish before metadata or the notification is checked.
 * A loopback MockWebServer supplies the artwork images and the audio file.
 */
package com.dravolin.player.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adblock.BraveShieldInterceptor;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import app.playback.AudioEngine;
import app.playback.PlaybackBinder;
import app.web.WebBridge;
import com.dravolin.player.AppHost;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import network.HttpClientProvider;
import network.NetworkInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackServiceTest {
    /**
     * Every intent action the service handles is this prefix plus a name such as PLAY or NEXT.
     */
    private static final String ACTION = "com.dravolin.action.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    private final MockWebServer server = new MockWebServer();
    private final StringBuilder log = new StringBuilder();
    private ServiceController<MediaPlaybackService> controller;
    private MediaPlaybackService s;
    /**
     * Incremented for each command so every start gets a new id.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void create() {
        // A null client makes the service build a fresh shared client on create.
        HttpClientProvider.client = null;
        controller = Robolectric.buildService(MediaPlaybackService.class).create();
        // The binder exposes the service instance directly through its service field.
        s = ((PlaybackBinder) controller.get().onBind(new Intent(app, MediaPlaybackService.class))).service;
        // The recorders replace real playback, so the tests see only which action ran and in what
        // order.
        s.setPlayAction(record("play"));
        s.setPauseAction(record("pause"));
        s.setNextAction(record("next"));
        s.setPreviousAction(record("previous"));
    }

    /**
     * Java lambdas for Function0<Unit> must return Unit.INSTANCE; each call appends the name and a
     * space.
     */
    private Function0<Unit> record(String name) {
        return () -> {
            log.append(name).append(' ');
            return Unit.INSTANCE;
        };
    }

    private void start(String action) {
        controller.withIntent(new Intent(app, MediaPlaybackService.class).setAction(action)).startCommand(0, ++startId);
        // Idling the main looper runs work that handling the command posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object get(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private Object field(String name) throws Exception {
        return get(MediaPlaybackService.class, s, name);
    }

    private Object impl() throws Exception {
        // The session's implementation object holds both the current metadata and the registered
        // callback.
        return get(MediaSessionCompat.class, field("mediaSession"), "mImpl");
    }

    private MediaMetadataCompat meta() throws Exception {
        // mMetadata is the last metadata set on the session, including bitmaps that the controller
        // may not return.
        return (MediaMetadataCompat) get(Class.forName(MediaSessionCompat.class.getName() + "$MediaSessionImplApi21"), impl(), "mMetadata");
    }

    private MediaControllerCompat session() throws Exception {
        return ((MediaSessionCompat) field("mediaSession")).getController();
    }

    private Notification note() {
        // The service posts under id 1001; this returns null once the notification is cancelled.
        return shadowOf(nm).getNotification(1001);
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into "null", so a failed lookup fails the
        // comparison instead of throwing.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    // Waits until the service's coroutines (artwork fetch, then the notification on the main thread) are done.
    private void settle() throws Exception {
        // The artwork fetch and the notification step run as children of the scope's Job.
        Job job = JobKt.getJob(((CoroutineScope) field("scope")).getCoroutineContext());
        // The loop is capped at 1000 rounds of 10 ms, about ten seconds, and idles the main looper
        // each round because the notification step waits for the main thread.
        for (int i = 0; i < 1000 && job.getChildren().iterator().hasNext(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(job.getChildren().iterator().hasNext());
    }

    /**
     * Four views must agree: the playing field, the middle button's label, the wake lock, and the
     * session's playback state.
     */
    private void checkPlaying(boolean playing) throws Exception {
        assertEquals(playing, field("playing"));
        assertEquals(playing ? "Pause" : "Play", note().actions[1].title.toString());
        assertEquals(playing, ((PowerManager.WakeLock) field("wakeLock")).isHeld());
        assertEquals(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                session().getPlaybackState().getState());
    }

    @Test
    public void startShowsForegroundNotificationWithControls() throws Exception {
        create();
        // A null action just starts the service.
        start(null);
        assertNotNull(nm.getNotificationChannel("brave_music_channel"));
        assertTrue(((MediaSessionCompat) field("mediaSession")).isActive());
        assertEquals(1001, shadowOf(s).getLastForegroundNotificationId());
        Notification n = shadowOf(s).getLastForegroundNotification();
        assertEquals("HUM", text(n, Notification.EXTRA_TITLE));
        assertEquals("Ad-free streaming", text(n, Notification.EXTRA_TEXT));
        // Buttons are ordered previous, play or pause, next, each firing the prefixed action
        // shown.
        String[] buttons = {"Previous", "Play", "Next"}, actions = {"PREVIOUS", "TOGGLE_PLAY", "NEXT"};
        assertEquals(3, n.actions.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(buttons[i], n.actions[i].title.toString());
            assertEquals(ACTION + actions[i], shadowOf(n.actions[i].actionIntent).getSavedIntent().getAction());
        }
        checkPlaying(false);
    }

    @Test
    public void intentsAndSessionCallbacksRunActions() throws Exception {
        create();
        String[] intents = {"PLAY", "TOGGLE_PLAY", "TOGGLE_PLAY", "PAUSE"};
        for (int i = 0; i < intents.length; i++) {
            start(ACTION + intents[i]);
            // PLAY, TOGGLE_PLAY, TOGGLE_PLAY, PAUSE give playing, paused, playing, paused, which i
            // % 2 == 0 expresses as true, false, true, false.
            checkPlaying(i % 2 == 0);
        }
        start(ACTION + "NEXT");
        start(ACTION + "PREVIOUS");
        // The callback is read through the implementation interface's getCallback so the test can
        // invoke it as a media controller would.
        Method getCallback = Class.forName(MediaSessionCompat.class.getName() + "$MediaSessionImpl").getDeclaredMethod("getCallback");
        getCallback.setAccessible(true);
        MediaSessionCompat.Callback callback = (MediaSessionCompat.Callback) getCallback.invoke(impl());
        callback.onPlay();
        checkPlaying(true);
        callback.onPause();
        checkPlaying(false);
        callback.onSkipToNext();
        callback.onSkipToPrevious();
        // Four intents log "play pause play pause", then next and previous, then the four
        // callbacks repeat play, pause, next and previous.
        assertEquals("play pause play pause next previous play pause next previous ", log.toString());

        nm.cancelAll();
        // An unknown action still posts the notification again with the default title.
        start(ACTION + "UNKNOWN");
        assertEquals("HUM", text(note(), Notification.EXTRA_TITLE));
    }

    @Test
    public void nowPlayingKeepsLastRealTrack() throws Exception {
        create();
        HttpClientProvider.client = null;
        // The title is trimmed, the empty artist and album take a fallback, and the "//" art URL
        // gets the https scheme.
        s.updateNowPlaying(" Song ", "", "", "//art.example/a.png");
        // This call and the next, one reusing the fallback string as its title and one with a
        // blank title, leave the first call's metadata in place.
        s.updateNowPlaying("YouTube Music", "X", "X", "https://art.example/x.png");
        s.updateNowPlaying("  ", "X", "X", "https://art.example/x.png");
        settle();
        MediaMetadataCompat meta = meta();
        assertEquals("Song", meta.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals("YouTube Music", meta.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        assertEquals("YouTube Music", meta.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        assertEquals("https://art.example/a.png", meta.getString(MediaMetadataCompat.METADATA_KEY_ART_URI));
        assertEquals("Song", text(note(), Notification.EXTRA_TITLE));

        // A data: artwork URI keeps the previous art URI, while artist and title still update.
        s.updateNowPlaying("Next", "Artist", "Album", "data:image/png;base64,AAAA");
        settle();
        meta = meta();
        assertEquals("Artist", meta.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        assertEquals("https://art.example/a.png", meta.getString(MediaMetadataCompat.METADATA_KEY_ART_URI));
        assertEquals("Artist", text(note(), Notification.EXTRA_TEXT));
    }

    @Test
    public void artworkFromServerAndCustomMetadata() throws Exception {
        // Custom metadata with the "minimal" preset loads the preset bitmap during create.
        app.getSharedPreferences("brave_music_settings", 0).edit().putBoolean("key_custom_metadata", true)
                .putString("key_custom_title", "Focus").putString("key_artwork_preset", "minimal").commit();
        create();
        Bitmap preset = (Bitmap) field("artwork");
        assertNotNull(preset);
        server.enqueue(png(3, 2));

        s.updateNowPlaying("Real", "Band", "LP", url("/art.png"));
        settle();
        // While custom metadata is on, updateNowPlaying fetches no artwork and keeps the preset
        // bitmap, showing the custom title and "Ambient Audio".
        assertEquals(0, server.getRequestCount());
        assertSame(preset, field("artwork"));
        assertEquals("Focus", text(note(), Notification.EXTRA_TITLE));
        assertEquals("Ambient Audio", text(note(), Notification.EXTRA_TEXT));

        app.getSharedPreferences("brave_music_settings", 0).edit().putBoolean("key_custom_metadata", false).commit();
        s.updateNowPlaying("Real", "Band", "LP", url("/art.png"));
        settle();
        // With custom metadata off, the same call fetches the image, and its 3×2 size shows up in
        // the session art and the large icon.
        assertEquals("/art.png", server.takeRequest().getPath());
        assertEquals(3, meta().getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART).getWidth());
        Notification n = note();
        assertEquals("Real", text(n, Notification.EXTRA_TITLE));
        assertEquals(2, ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap().getHeight());
    }

    private static MockResponse png(int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank RGB PNG; its width and height let the tests tell which image ended where.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
    }

    @Test
    public void lateArtworkOfAnEarlierTrackIsDropped() throws Exception {
        HttpClientProvider.client = null;
        // A full app launch provides the service and the WebView whose bridge reports track
        // changes.
        AppHost host = AppHost.launch();
        s = host.service.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                try {
                    // Track A's image headers are held back 1.5 s, while B's 5×4 image answers at
                    // once.
                    return request.getPath().equals("/a.png") ? png(3, 2).setHeadersDelay(1500, TimeUnit.MILLISECONDS) : png(5, 4);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        // The bridge is taken from the WebView under the name it is exposed to JavaScript with.
        WebBridge bridge = (WebBridge) shadowOf(host.main().binding.webView).getJavascriptInterface("DravoLinBridge");
        bridge.onTrackChanged("A", "Band", "LP", url("/a.png"));
        assertEquals("/a.png", server.takeRequest().getPath());
        bridge.onTrackChanged("B", "Band", "LP", url("/b.png"));
        settle();
        assertEquals("/b.png", server.takeRequest().getPath());
        // After settle, the 5-pixel image of track B is in place, so A's 3-pixel image, which
        // arrives later, was not applied.
        assertEquals(5, meta().getBitmap(MediaMetadataCompat.METADATA_KEY_ART).getWidth());
        Notification n = note();
        assertEquals("B", text(n, Notification.EXTRA_TITLE));
        assertEquals(5, ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap().getWidth());
    }

    @Test
    public void engineOnSharedClientPlaysToEndAndTaskRemovalStops() throws Exception {
        create();
        OkHttpClient shared = HttpClientProvider.client;
        // The shield runs as the first application interceptor and NetworkInterceptor as the first
        // network interceptor, with the HTTP cache in player_http_cache.
        assertTrue(shared.interceptors().get(0) instanceof BraveShieldInterceptor);
        assertTrue(shared.networkInterceptors().get(0) instanceof NetworkInterceptor);
        assertEquals(new File(app.getCacheDir(), "player_http_cache"), shared.cache().directory());
        new AudioEngine(app).player.release();
        // A new engine reuses the client the service created instead of building another.
        assertSame(shared, HttpClientProvider.client);

        // A 44-byte WAV header plus 4000 mono 16-bit frames at 8000 Hz: byte rate 16000, block
        // align 2, 8000 zeroed data bytes, RIFF size 36 + 8000 = 8036, lasting 500 ms.
        int frames = 4000;
        ByteBuffer wav = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(frames * 2);
        server.enqueue(new MockResponse().setBody(new Buffer().write(wav.array())));
        AudioEngine engine = (AudioEngine) field("playerHolder");
        List<String> seen = new ArrayList<>();
        engine.player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Records whether the engine's playing state and the scheduled progress runnable
                // follow the player's isPlaying.
                seen.add(isPlaying + " " + engine.isPlayingState.getValue() + " " + engine.handler.hasCallbacks(engine.progressRunnable));
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                try {
                    // Records the state code, the engine's duration and the service's playing
                    // flag.
                    seen.add(state + " " + engine.durationState.getValue() + " " + field("playing"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        // PLAY first, so the service counts as playing before the media starts.
        start(ACTION + "PLAY");
        engine.player.setMediaItem(MediaItem.fromUri(url("/a.wav")));
        engine.player.prepare();
        engine.player.play();
        // Advances the main looper in 100 ms steps, at most 2000 times, until the player ends.
        for (int i = 0; i < 2000 && engine.player.getPlaybackState() != Player.STATE_ENDED; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // State 3 is STATE_READY with the 500 ms duration while the service plays, and isPlaying
        // true comes with the runnable scheduled.
        assertTrue(seen.toString(), seen.contains("3 500 true") && seen.contains("true true true"));
        // At state 4, STATE_ENDED, the service has stopped playing and the runnable is no longer
        // scheduled.
        assertTrue(seen.toString(), seen.contains("4 500 false") && seen.contains("false false false"));
        checkPlaying(false);

        engine.positionState.setValue(-1L);
        engine.isPlayingState.setValue(true);
        // One run copies the player's position into positionState and posts itself again while
        // isPlayingState is true.
        engine.progressRunnable.run();
        assertEquals(engine.player.getCurrentPosition(), engine.positionState.getValue());
        assertTrue(engine.handler.hasCallbacks(engine.progressRunnable));
        engine.isPlayingState.setValue(false);
        // With isPlayingState false, the next run does not post again, so no callback is left
        // after a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(engine.handler.hasCallbacks(engine.progressRunnable));

        start(ACTION + "PLAY");
        engine.isPlayingState.setValue(true);
        engine.handler.post(engine.progressRunnable);
        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) field("wakeLock");
        // Removing the task releases the wake lock, cancels the progress updates, drops player,
        // holder, session and notification, and stops the service.
        s.onTaskRemoved(null);
        assertFalse(wakeLock.isHeld());
        assertFalse(engine.handler.hasCallbacks(engine.progressRunnable));
        assertNull(engine.player);
        assertNull(field("playerHolder"));
        assertNull(field("mediaSession"));
        assertNull(note());
        assertTrue(shadowOf(s).isStoppedBySelf());
    }
}
