/*
 * Exercises the ad-block rules end to end under Robolectric: the sync worker downloading two lists
 * from a local MockWebServer, the rule syntax the shield accepts, the interceptor on the shared
 * OkHttp client, and the block counters that are persisted across launches. Every test begins with
 * empty in-memory rules through newProcess. The rules file in app storage and the shared
 * preferences are the only ways the tests read back what the shield kept. The sync test queues
 * responses in fetch order, with the unbreak list first and easylist second, and the expected
 * cache text depends on that order.
 */
package com.dravolin.player.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adblock.BlockStats;
import adblock.BraveShieldSyncCoroutine;
import android.app.Application;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;
import app.playback.AudioEngine;
import com.dravolin.player.AppHost;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import network.HttpClientProvider;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BraveShieldTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * The file the shield writes after a successful sync or update and reads on initialize; the
     * tests compare its exact text.
     */
    private final File cache = new File(app.getFilesDir(), "brave_shield_rules.txt");

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free loopback port, which server.url and server.getPort
        // later report.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        newProcess();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // A new process: the singleton's in-memory rules are empty again.
    private static void newProcess() throws Exception {
        // The static rules field holds a parsed rule set; its type's Kotlin companion supplies the
        // parse function.
        Field rules = BraveShield.class.getDeclaredField("rules");
        rules.setAccessible(true);
        Field companion = rules.getType().getDeclaredField("Companion");
        companion.setAccessible(true);
        Object parser = companion.get(null);
        Method parse = parser.getClass().getDeclaredMethod("parse", String.class);
        parse.setAccessible(true);
        // Parsing the empty string gives a rule set with no entries, so every lookup misses until
        // rules are loaded again.
        rules.set(null, parse.invoke(parser, ""));
    }

    private Object sync(String unbreakUrl, String easylistUrl) throws Exception {
        // commit writes synchronously, so the worker built on the next line reads both list URLs
        // under the keys it looks up.
        app.getSharedPreferences("brave_music_settings", 0).edit()
                .putString(BraveShieldSyncCoroutine.LIST_URL_KEYS[0], unbreakUrl)
                .putString(BraveShieldSyncCoroutine.LIST_URL_KEYS[1], easylistUrl).commit();
        // Runs one sync to completion and returns its Result, either success or retry.
        return TestListenableWorkerBuilder.from(app, BraveShieldSyncWorker.class).build().startWork().get();
    }

    private static boolean blocks(String urlOrHost) {
        // Callers pass bare hosts as well as full URLs; the method is always GET.
        return BraveShield.shouldBlock(urlOrHost, "GET");
    }

    @Test
    public void syncJoinsListsCachesThemAndRetriesWhenNoneArrive() throws Exception {
        String unbreak = server.url("/unbreak").toString(), easylist = server.url("/easylist").toString();
        // Binding and then closing a socket yields a local port with no listener, so requests to
        // the refused URL fail fast.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        String refused = "http://127.0.0.1:" + closed.getLocalPort() + "/list";
        closed.close();

        server.enqueue(new MockResponse().setBody("@@||cdn.ads.example^"));
        server.enqueue(new MockResponse().setBody("||ads.example^"));
        assertEquals(ListenableWorker.Result.success(), sync(unbreak, easylist));
        // Both lists are joined with a newline after each, unbreak first, and cached.
        assertEquals("@@||cdn.ads.example^\n||ads.example^\n", new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
        assertTrue(blocks("x.ads.example"));
        // The @@ exception from the unbreak list exempts cdn.ads.example even though
        // ||ads.example^ covers its parent.
        assertFalse(blocks("cdn.ads.example"));

        // A 500 counts as a failed list, so its body's rule is never applied.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("||x.example^"));
        server.enqueue(new MockResponse().setBody("||tracker.example^"));
        assertEquals(ListenableWorker.Result.success(), sync(unbreak, easylist));
        assertTrue(blocks("tracker.example"));
        // The new sync replaces the earlier rules rather than merging, so ads.example is no longer
        // blocked.
        assertFalse(blocks("ads.example") || blocks("x.example"));

        server.enqueue(new MockResponse().setBody("||beacon.example^"));
        // One list arriving is enough for success.
        assertEquals(ListenableWorker.Result.success(), sync(unbreak, refused));
        assertTrue(blocks("beacon.example"));
        assertFalse(blocks("tracker.example"));

        server.enqueue(new MockResponse().setResponseCode(404));
        // With no list at all the worker asks for a retry, and both the cache file and the
        // in-memory rules keep the last good set.
        assertEquals(ListenableWorker.Result.retry(), sync(unbreak, refused));
        assertEquals("||beacon.example^\n", new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
        assertTrue(blocks("beacon.example"));
    }

    @Test
    public void rulesFollowListSyntaxAndComeBackFromCache() throws Exception {
        // With no cache file, initialize leaves the rules empty.
        BraveShield.INSTANCE.initialize(app);
        assertFalse(cache.exists());
        assertFalse(blocks("https://ads.example/a.js"));

        // The list mixes a header, a ! comment, a ## cosmetic rule, a $ option, @@ exceptions, a
        // path pattern with * and ^, and a | start anchor.
        BraveShield.INSTANCE.updateRules(app, "[Adblock Plus 2.0]\n! ||comment.example^\nnews.example##.ad\n"
                + "||ads.example^$third-party\n@@||ok.ads.example^\n/banner/*/img^\n|https://track.\n@@/banner/keep/\n");
        // || matches the domain and its subdomains, ignoring host case; the $third-party rule
        // still blocks when only a URL and method are given.
        assertTrue(blocks("ads.example") && blocks("x.ads.example") && blocks("https://ADS.example/a.js"));
        // badads.example fails because || needs a label boundary, and @@||ok.ads.example^ also
        // covers its subdomains.
        assertFalse(blocks("badads.example") || blocks("ok.ads.example") || blocks("https://a.ok.ads.example/x"));
        // * spans more than one path segment ("1/2"), and ^ matches the "?" separator as well as
        // the end.
        assertTrue(blocks("https://site.example/banner/1/img?x") && blocks("https://site.example/banner/1/2/img"));
        // "imgs" fails because ^ needs a separator, and @@/banner/keep/ exempts the second URL.
        assertFalse(blocks("https://site.example/banner/1/imgs") || blocks("https://site.example/banner/keep/img"));
        assertTrue(blocks("https://track.example/p"));
        // | anchors at the very start, so neither another scheme nor an embedded copy later in the
        // URL matches.
        assertFalse(blocks("http://track.example/p") || blocks("https://x.example/?u=https://track.x"));

        newProcess();
        assertFalse(blocks("ads.example"));
        // initialize restores the rules from the file that updateRules wrote.
        BraveShield.INSTANCE.initialize(app);
        assertTrue(blocks("x.ads.example") && !blocks("ok.ads.example"));
    }

    @Test
    public void interceptorAnswersBlockedHostsWith204() throws Exception {
        BraveShield.INSTANCE.updateRules(app, "||localhost^");
        HttpClientProvider.client = null;
        // Building an engine creates the shared client; the player is released at once because
        // only the client is needed.
        new AudioEngine(app).player.release();
        OkHttpClient client = HttpClientProvider.client;
        // The counter is static and shared across tests, so the check is on the increase.
        long before = BlockStats.blockedCount.get();
        server.enqueue(new MockResponse().setBody("ok"));

        try (Response blocked = client.newCall(new Request.Builder().url("http://localhost:" + server.getPort() + "/ad").build()).execute()) {
            assertEquals(204, blocked.code());
            assertEquals("Blocked by Brave Shields", blocked.message());
            assertEquals("", blocked.body().string());
        }
        try (Response passed = client.newCall(new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/page").build()).execute()) {
            assertEquals("ok", passed.body().string());
        }
        assertEquals("/page", server.takeRequest().getPath());
        // The server saw just the /page request; the blocked call was answered without reaching
        // it.
        assertEquals(1, server.getRequestCount());
        assertEquals(before + 1, BlockStats.blockedCount.get());
    }

    @Test
    public void blockTotalsSurviveRestart() throws Exception {
        BraveShield.INSTANCE.updateRules(app, "||ads.example^");
        HttpClientProvider.client = null;
        // The launch builds the client with the shield in place, and the loop below makes 16
        // blocked requests.
        AppHost.launch();
        for (int i = 0; i < 16; i++) {
            HttpClientProvider.client.newCall(new Request.Builder().url("https://ads.example/" + i).build()).execute().close();
        }
        assertEquals(16, BlockStats.blockedCount.get());

        // Clearing the counters and the preferences handle makes the next launch load the totals
        // from storage.
        BlockStats.blockedCount.set(0);
        BlockStats.savedBytes.set(0);
        BlockStats.preferences = null;
        AppHost.launch();
        // Only 10 of the 16 blocks come back, and saved bytes come back as 10 × 46080 = 460800.
        assertEquals(10, BlockStats.blockedCount.get());
        assertEquals(10 * 46080L, BlockStats.savedBytes.get());
    }
}
