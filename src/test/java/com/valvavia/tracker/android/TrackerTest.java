/*
 * Sends each public tracking job to an HttpServer on a free local port and checks the exact fields
 * that reach it. setUp points the static SDKHttp URLs at that server before each test. The handler
 * queues each request's raw query (for a GET) or its body, and the helpers poll that queue while
 * idling the main looper so asynchronous sends and their posted results can progress. Uploads
 * arrive as a JSON object whose para array holds entries of the form mq=<queue>&data=<record
 * text>; counts arrive as a plain query. Setting status to a failure code drives the cache-file
 * tests.
 */
package com.valvavia.tracker.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valvavia.tracker.android.http.SDKHttp;
import com.valvavia.tracker.android.moudle.TrackAppInfo;
import com.valvavia.utils.android.STAESSecurity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Each job through Tracker, DefaultTracker and SDKHttp to a server on 127.0.0.1 that records what
 * arrives: a POST's body or a GET's query.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    /**
     * Filled on the server's thread and drained on the test thread, hence a concurrent queue. Only
     * the handler adds to it and only next removes from it.
     */
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
    /**
     * Written by the tests and read by the handler on another thread, hence volatile. Every
     * request is still answered with ok and recorded whatever the status, so a test using 500
     * still sees what was sent.
     */
    private volatile int status = 200;
    private HttpServer server;
    private Context context;
    private TrackAppInfo appInfo;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below. Backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("ok".getBytes(StandardCharsets.UTF_8));
            }
            // The query is kept raw, so tests compare encoded forms such as Buy+now directly.
            received.add("GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery() : body);
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SDKHttp.TRACK_URL = url + "?opt=put";
        SDKHttp.COUNT_URL = url;
        context = RuntimeEnvironment.getApplication();
        appInfo = new TrackAppInfo();
        appInfo.setUserId("u1");
        appInfo.setChannelId("c1");
        appInfo.setGameId("g1");
        appInfo.setGameType("2");
        appInfo.setSdkVersionCode("10");
        appInfo.setSdkVersionName("1.0");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Checks the condition, and fails with "timed out" once 15 s have passed. Otherwise it idles
     * the main looper so posted results run, then waits 20 ms before checking again.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String next() throws InterruptedException {
        await(() -> !received.isEmpty());
        // Cannot return null: await saw an entry, and nothing else removes entries from the queue.
        return received.poll();
    }

    /** The entries of the next upload, each as its mq and its record's fields. */
    private List<Map<String, String>> nextUpload() throws Exception {
        JSONArray para = new JSONObject(next()).getJSONArray("para");
        List<Map<String, String>> entries = new ArrayList<Map<String, String>>();
        for (int i = 0; i < para.length(); i++) {
            // Limit 2 splits only at the first &data=, so the record text keeps its own & pairs.
            // For example, mq=sly_sdk_action&data=app_id=0 gives mq sly_sdk_action and app_id 0.
            String[] head = para.getString(i).split("&data=", 2);
            Map<String, String> fields = pairs(head[1]);
            // mq is put after the fields, so it would replace a record field of the same name.
            fields.put("mq", head[0].substring("mq=".length()));
            entries.add(fields);
        }
        return entries;
    }

    private Map<String, String> nextEntry() throws Exception {
        List<Map<String, String>> entries = nextUpload();
        // Fails when an earlier cached entry was bundled into the same upload.
        assertEquals(1, entries.size());
        return entries.get(0);
    }

    private static Map<String, String> pairs(String text) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            // A positive limit keeps a trailing empty string, so game_id= gives an empty value
            // rather than an error. A pair with no = would throw on kv[1]. Values are left
            // encoded, and a repeated key keeps its last value.
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv[1]);
        }
        return fields;
    }

    /** How many entries the encrypted cache file holds; 0 while it is missing or unreadable. */
    private static int queued(File cache) {
        // Any exception while reading, decrypting or parsing gives 0, so await keeps polling
        // instead of failing.
        try {
            String stored = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
            return new JSONArray(STAESSecurity.decrypt(STAESSecurity.getKey(), stored)).length();
        } catch (Exception e) {
            return 0;
        }
    }

    @Test
    public void clickEventBothOverloads() throws Exception {
        // The short overload takes only the type; uid comes from appInfo and app_package from the
        // context.
        Tracker.trackClickEvent(context, "open", appInfo);
        Map<String, String> entry = nextEntry();
        assertEquals("yilewan_mobile_click", entry.get("mq"));
        assertEquals("open", entry.get("type"));
        assertEquals("u1", entry.get("uid"));
        assertEquals(context.getPackageName(), entry.get("app_package"));

        Tracker.trackClickEvent(context, "3", "btn", "Buy now", "Home page", "http://h/a b", "9", appInfo);
        entry = nextEntry();
        assertEquals("yilewan_mobile_click", entry.get("mq"));
        assertEquals("3", entry.get("event"));
        assertEquals("btn", entry.get("type"));
        assertEquals("Buy+now", entry.get("click_name"));
        assertEquals("Home+page", entry.get("page_name"));
        assertEquals("http%3A%2F%2Fh%2Fa+b", entry.get("pageurl"));
        assertEquals("c1", entry.get("channel_id"));
        assertEquals("g1", entry.get("game_code"));
    }

    @Test
    public void deviceInfo() throws Exception {
        Tracker.trackDeviceInfo(context, appInfo);
        Map<String, String> entry = nextEntry();
        assertEquals("yilewan_mobile_info", entry.get("mq"));
        assertEquals("android", entry.get("dev_type"));
        assertFalse(entry.get("dev_id").isEmpty());
        assertTrue(entry.containsKey("dev_model"));
    }

    @Test
    public void launchSendsEventFiveWithNoDuration() throws Exception {
        Tracker.trackeAppLaunch(context, appInfo);
        Map<String, String> entry = nextEntry();
        assertEquals("yilewan_mobile_app_boot", entry.get("mq"));
        assertEquals("5", entry.get("event"));
        assertEquals("0", entry.get("last_time"));

        // This overload passes the player fields through without encoding: the quotes and space in
        // Ace "One" arrive as they are, unlike the role name in gameRole.
        Tracker.trackeAppLaunch(context, appInfo, "7", "Ace \"One\"", "s1");
        entry = nextEntry();
        assertEquals("5", entry.get("event"));
        assertEquals("Ace \"One\"", entry.get("player_role_name"));
        assertEquals("7", entry.get("player_grade"));
        assertEquals("s1", entry.get("player_service_area"));
    }

    @Test
    public void exitSendsSecondsSinceLaunch() throws Exception {
        // Taken before the launch call and compared after the exit call, so seconds can only
        // overcount the time from launch to exit. The 1100 ms sleep makes at least one whole
        // second pass. For example, a launch at +5 ms and an exit at +1110 ms give last_time 1 and
        // seconds 1.
        long before = System.currentTimeMillis();
        Tracker.trackeAppLaunch(context, appInfo);
        Thread.sleep(1100);
        assertEquals("5", nextEntry().get("event"));
        Tracker.trackeAppExit(context, appInfo, "7", "role", "s1");
        long seconds = (System.currentTimeMillis() - before) / 1000;
        Map<String, String> entry = nextEntry();
        assertEquals("yilewan_mobile_app_boot", entry.get("mq"));
        assertEquals("6", entry.get("event"));
        long lastTime = Long.parseLong(entry.get("last_time"));
        assertTrue(lastTime >= 1 && lastTime <= seconds);
        assertEquals("7", entry.get("player_grade"));
        assertEquals("s1", entry.get("player_service_area"));
    }

    @Test
    public void webLoad() throws Exception {
        Tracker.trackWebLoadInfo(context, "load", "http://h/p?q=1", appInfo);
        Map<String, String> entry = nextEntry();
        assertEquals("yilewan_mobile_behavior", entry.get("mq"));
        assertEquals("1", entry.get("action_id"));
        assertEquals("load", entry.get("type"));
        assertEquals("http%3A%2F%2Fh%2Fp%3Fq%3D1", entry.get("pageurl"));
        // Only the key is checked: the device id can be null, which Params writes as an empty
        // value.
        assertTrue(entry.containsKey("imei"));
    }

    @Test
    public void errorIsSentAndNullContextSendsNothing() throws Exception {
        Tracker.trackErrorInfo(null, "500", "pay", "1", "http://h/e", appInfo);
        // The first call, with a null context, must send nothing, which the final isEmpty check
        // confirms. The second call uses the overload with one more argument before appInfo.
        Tracker.trackErrorInfo(context, "500", "pay", "1", "http://h/e", "g2", appInfo);
        Map<String, String> entry = nextEntry();
        assertEquals("yilewan_mobile_app_plugin_abnor", entry.get("mq"));
        assertEquals("7", entry.get("event"));
        assertEquals("500", entry.get("errcode"));
        assertEquals("pay", entry.get("module"));
        assertEquals("1", entry.get("err_type"));
        assertEquals("http%3A%2F%2Fh%2Fe", entry.get("pageurl"));
        assertTrue(received.isEmpty());
    }

    @Test
    public void gameRole() throws Exception {
        // This job takes the user, channel and game ids as arguments rather than from appInfo, and
        // it form-encodes the names.
        Tracker.trackUserGameInfo(context, "Hero One", "r1", "s1", "Server 1", "30", "2", "u1", "c1", "g1");
        Map<String, String> entry = nextEntry();
        assertEquals("yilewan_game_role", entry.get("mq"));
        assertEquals("Hero+One", entry.get("player_role_name"));
        assertEquals("r1", entry.get("player_role_id"));
        assertEquals("s1", entry.get("player_server_id"));
        assertEquals("Server+1", entry.get("player_server_name"));
        assertEquals("30", entry.get("player_grade"));
        assertEquals("u1", entry.get("uid"));
        assertEquals("c1", entry.get("channel_id"));
        assertEquals("g1", entry.get("game_code"));
    }

    @Test
    public void actionEventBothOverloads() throws Exception {
        Tracker.trackActionEvent(context, 12, 34, "g1", "s1");
        Map<String, String> entry = nextEntry();
        assertEquals("sly_sdk_action", entry.get("mq"));
        assertEquals("12", entry.get("app_id"));
        assertEquals("34", entry.get("activity_id"));
        assertEquals("g1", entry.get("game_id"));
        assertEquals("s1", entry.get("game_server"));
        assertFalse(entry.get("dev_id").isEmpty());

        // Without game and server ids, this overload sends game_id with an empty value.
        Tracker.trackActionEvent(context, 12, 35);
        entry = nextEntry();
        assertEquals("35", entry.get("activity_id"));
        assertEquals("", entry.get("game_id"));
    }

    @Test
    public void failedUploadKeepsTheQueueEncryptedUntilSuccess() throws Exception {
        File cache = new File(context.getCacheDir(), Tracker.CACHE_SLY_SDK_ACTION);
        status = 500;
        Tracker.trackActionEvent(context, 1, 1);
        assertEquals(1, nextUpload().size());
        await(() -> cache.length() > 0);
        String stored = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        // The stored text is neither a plain JSON array nor shows the queue name, so it was not
        // written as plain text.
        assertFalse(stored.startsWith("["));
        assertFalse(stored.contains("sly_sdk_action"));

        status = 200;
        Tracker.trackActionEvent(context, 1, 2);
        List<Map<String, String>> entries = nextUpload();
        // On success the cached entry goes first, then the new one, and the file is then deleted.
        assertEquals(2, entries.size());
        assertEquals("1", entries.get(0).get("activity_id"));
        assertEquals("2", entries.get(1).get("activity_id"));
        await(() -> !cache.exists());

        // Two sends that both read the queue before either upload fails keep both entries.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        status = 500;
        Tracker.trackActionEvent(context, 1, 3);
        Tracker.trackActionEvent(context, 1, 4);
        nextUpload();
        nextUpload();
        // Both failed entries must survive, rather than one write replacing the other.
        await(() -> queued(cache) == 2);
        status = 200;
        Tracker.trackActionEvent(context, 1, 5);
        // The next successful send carries both kept entries plus the new one.
        assertEquals(3, nextUpload().size());
        await(() -> !cache.exists());
    }

    @Test
    public void plainQueueInTheCacheFileIsSentWithTheNewEntry() throws Exception {
        File cache = new File(context.getCacheDir(), Tracker.CACHE_SLY_SDK_ACTION);
        // A plain, unencrypted JSON array in the file is still read, and its entry is sent ahead
        // of the new one.
        Files.write(cache.toPath(), "[\"mq=sly_sdk_action&data=app_id=0\"]".getBytes(StandardCharsets.UTF_8));
        Tracker.trackActionEvent(context, 1, 3);
        List<Map<String, String>> entries = nextUpload();
        assertEquals(2, entries.size());
        assertEquals("0", entries.get(0).get("app_id"));
        assertEquals("3", entries.get(1).get("activity_id"));
    }

    @Test
    public void countsFirstStartOnceAnswered() throws Exception {
        CountHelper counts = CountHelper.getInstance();
        // The failed answer leaves the flag unset, so the next firstStart sends again.
        status = 500;
        counts.firstStart(context);
        assertEquals("first_start", pairs(next()).get("opt"));

        status = 200;
        counts.firstStart(context);
        Map<String, String> query = pairs(next());
        assertEquals("first_start", query.get("opt"));
        assertEquals(context.getPackageName(), query.get("app_package"));
        assertFalse(query.get("dev_id").isEmpty());
        assertTrue(query.containsKey("app_v_code"));
        await(() -> context.getSharedPreferences("tracker_count", Context.MODE_PRIVATE)
                .getBoolean("first_start", false));

        // With the flag set, this firstStart sends nothing, so the next request seen is the one
        // from start.
        counts.firstStart(context);
        counts.start(context, "13800000000");
        query = pairs(next());
        assertEquals("start", query.get("opt"));
        assertEquals("13800000000", query.get("mobile"));

        counts.activeCount(context);
        assertEquals("active", pairs(next()).get("opt"));
        // No extra request arrived, which confirms that the repeated firstStart sent nothing.
        assertTrue(received.isEmpty());
    }
}
