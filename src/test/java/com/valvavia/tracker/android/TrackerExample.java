/*
 * Runs every public tracking job once, plus the three CountHelper counts, against a collection
 * server named by the track.url property, then waits for the answers and prints them. It asserts
 * nothing, so it passes even when the server is down or slow; only its printed output shows what
 * happened.
 */
package com.valvavia.tracker.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valvavia.tracker.android.http.SDKHttp;
import com.valvavia.tracker.android.moudle.TrackAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The library's example: plays an app that calls each public job once against the collection
 * server at track.url. Left out of the test run; the README tells how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerExample {

    @Test
    public void run() throws InterruptedException {
        String url = System.getProperty("track.url", "http://127.0.0.1:8888/");
        // Uploads go to the base URL with ?opt=put, while counts use the bare base and carry their
        // own opt in the query. Both fields are static, so they are set before the first job is
        // called.
        SDKHttp.TRACK_URL = url + "?opt=put";
        SDKHttp.COUNT_URL = url;
        Context context = RuntimeEnvironment.getApplication();

        TrackAppInfo app = new TrackAppInfo();
        app.setUserId("user-1");
        app.setChannelId("channel-1");
        app.setGameId("game-1");
        app.setGameType("3");
        app.setSdkVersionCode("1");
        app.setSdkVersionName("1.0");
        app.setPluginVersionCode("1");
        app.setPluginVersionName("1.0");

        System.out.println("trackeAppLaunch");
        Tracker.trackeAppLaunch(context, app);
        System.out.println("trackClickEvent");
        Tracker.trackClickEvent(context, "1", "button", "start", "Home", "http://app/home", "1", app);
        System.out.println("trackDeviceInfo");
        Tracker.trackDeviceInfo(context, app);
        System.out.println("trackWebLoadInfo");
        Tracker.trackWebLoadInfo(context, "load", "http://app/news", app);
        System.out.println("trackErrorInfo");
        Tracker.trackErrorInfo(context, "404", "news", "1", "http://app/news", app);
        System.out.println("trackUserGameInfo");
        Tracker.trackUserGameInfo(context, "Hero", "role-1", "server-1", "Server One", "10",
                "3", "user-1", "channel-1", "game-1");
        System.out.println("trackActionEvent");
        Tracker.trackActionEvent(context, 1, 2, "game-1", "server-1");
        System.out.println("CountHelper.firstStart, start, activeCount");
        // In a fresh Robolectric app no first start has been recorded yet, so firstStart sends a
        // request. Once one has been answered, later calls send nothing.
        CountHelper.getInstance().firstStart(context);
        CountHelper.getInstance().start(context, "13800000000");
        CountHelper.getInstance().activeCount(context);
        System.out.println("trackeAppExit");
        Tracker.trackeAppExit(context, app);

        // Eight uploads and three counts: each answer is logged by DefaultTracker or CountHelper.
        long end = System.currentTimeMillis() + 30000;
        while ((ShadowLog.getLogsForTag("TRACKER").size() < 8
                || ShadowLog.getLogsForTag("CountHelper").size() < 3)
                && System.currentTimeMillis() < end) {
            // Robolectric holds tasks posted to the main looper until it is idled, so this lets
            // the work the sends posted to the main thread run. The loop stops at the log counts
            // or at the deadline, whichever comes first.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Prints every TRACKER and CountHelper log in the order it was logged, including the ones
        // logged before a timeout.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("TRACKER") || item.tag.equals("CountHelper")) {
                System.out.println("answer: " + item.msg);
            }
        }
    }
}
