/*
 * Drives the app under Robolectric the way a user would. Each test starts SplashActivity from the
 * launcher intent, opens the VideoActivity it starts, and checks the grid, the taps, the player
 * and the ads through the logs and toasts the stub SDKs produce. A local SearchServer answers the
 * searches; it is started before each test and stopped after it. SplashActivity rewrites its
 * static settings on every start, so a test that changes one must do so after startApp and before
 * opening the screen.
 */
package com.alrevel.alanwalker_songs_music_lyrics_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import youtube.SearchServer;

/** The app's jobs, run from its launcher activity against the search replacement of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The videos of stubs/catalog.tsv whose titles hold the artist, in catalog order. */
    static final String[] TITLES = {"Alan Walker - Faded", "Alan Walker - Alone", "Alan Walker - Sing Me to Sleep",
            "Alan Walker - Darkside (Lyrics)"};
    static final String[] IDS = {"aw00faded01", "aw00alone02", "aw00sing03", "aw00dark04"};
    /** Each ad network's setting and log tag. */
    static final String[][] NETWORKS = {{"admob", "MobileAds"}, {"fb", "AudienceNetwork"}};

    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        server = new SearchServer(Paths.get("stubs", "catalog.tsv"));
        // searchUrl and tapCount are static, so both are set here to keep one test's server port
        // and tap count out of the next test.
        VideoActivity.searchUrl = server.searchUrl();
        VideoActivity.tapCount = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the launcher activity and returns the intent that it starts. */
    static Intent startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // getNextStartedActivity takes from Robolectric's queue the intent that SplashActivity
        // started.
        return shadowOf(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get()).getNextStartedActivity();
    }

    /** Opens the video screen with the intent and waits until its search has ended. */
    static ActivityController<VideoActivity> open(Intent intent) throws InterruptedException {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        // The closing of the progress dialog is taken as the sign that the background search has
        // finished.
        waitFor(() -> !controller.get().dialog.isShowing());
        return controller;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round runs 10 ms of main-looper time and sleeps 10 ms of real time. Work on other
        // threads can then finish and its posted results still run. After 500 rounds, about 5 s,
        // the assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void tap(VideoActivity activity, int position) {
        View cell = activity.recView.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // The down event comes at time 0 and the up event at 50 ms, well inside the long-press
        // timeout. The GestureDetector therefore sees a single tap and onClick fires.
        activity.recView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.recView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the first cell until the next tap reaches the ad threshold. */
    private static void tapBelowThreshold(VideoActivity activity) {
        // Makes adShow-1 taps. With adShow 3, i takes the values 1 and 2, so the next tap is the
        // third. Each of these taps must open the player at once.
        for (int i = 1; i < SplashActivity.adShow; i++) {
            tap(activity, 0);
            assertEquals(IDS[0], openedVideo(activity));
        }
    }

    /** The video id that the player was started with, or null where nothing was started. */
    private static String openedVideo(VideoActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activities started since the previous call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent == null || intent.getComponent().getClassName().equals(YTPlayer.class.getName()));
        return intent == null ? null : intent.getStringExtra("url");
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void launcherSetsTheSettingsAndOpensTheVideos() {
        Resources res = RuntimeEnvironment.getApplication().getResources();

        assertEquals(VideoActivity.class.getName(), startApp().getComponent().getClassName());
        assertTrue(Arrays.asList(res.getStringArray(R.array.youtube_keys)).contains(SplashActivity.random_key));
        assertEquals(res.getString(R.string.video_ads), SplashActivity.video_ads);
        assertEquals(res.getString(R.string.vid_banner), SplashActivity.vid_banner);
        assertEquals(res.getString(R.string.vid_inter), SplashActivity.vid_inter);
        assertEquals(res.getInteger(R.integer.ad_show), SplashActivity.adShow);
    }

    @Test
    public void searchFillsTheGridAndAFailedOneLeavesItEmpty() throws Exception {
        VideoActivity activity = open(startApp()).get();

        assertEquals(TITLES.length, activity.adapter.getItemCount());
        for (int i = 0; i < TITLES.length; i++) {
            View cell = activity.recView.getLayoutManager().findViewByPosition(i);
            assertEquals(TITLES[i], ((TextView) cell.findViewById(R.id.vid_title)).getText().toString());
            // Thumbnails load asynchronously from the server's /vi/ path, so the test waits for
            // the drawable instead of reading it at once.
            waitFor(() -> ((ImageView) cell.findViewById(R.id.vid_image)).getDrawable() != null);
        }

        Intent videos = startApp();
        // The key is set after startApp, which would otherwise pick a key again. The server
        // answers an empty key with 400, and the grid must stay empty.
        SplashActivity.random_key = "";
        assertEquals(0, open(videos).get().adapter.getItemCount());

        // The executor drops the search, so no finished search closes the dialog. The assertion
        // holds only if destroying the activity closes it.
        ShadowPausedAsyncTask.overrideExecutor(search -> {});
        assertFalse(Robolectric.buildActivity(VideoActivity.class, videos).setup().destroy().get().dialog.isShowing());
    }

    @Test
    public void tapOpensThePlayerOnThatVideo() throws Exception {
        VideoActivity activity = open(startApp()).get();

        tap(activity, 1);

        assertEquals(IDS[1], openedVideo(activity));
    }

    @Test
    public void gridSpacingGivesEqualGaps() throws Exception {
        VideoActivity activity = open(startApp()).get();
        // [left,top][right,bottom] of the first four cells, in two columns with spacing 10.
        String withEdge = "[10,10][5,10] [5,10][10,10] [10,0][5,10] [5,0][10,10] ";
        // With the edge, column 0 gets left 10 and right 5 and column 1 gets left 5 and right 10.
        // The outer gaps are then 10 and the inner gap 5+5=10; only the first row gets a top of
        // 10. Without the edge, the outer sides get 0, the inner gap stays 5+5, and rows are
        // spaced by a top of 10 from the second row on.
        String withoutEdge = "[0,0][5,0] [5,0][0,0] [0,10][5,0] [5,10][0,0] ";

        for (String expected : new String[] {withEdge, withoutEdge}) {
            VideoActivity.GridSpacingItemDecoration decoration = activity.new GridSpacingItemDecoration(2, 10, expected == withEdge);
            String offsets = "";
            for (int position = 0; position < 4; position++) {
                Rect rect = new Rect();
                decoration.getItemOffsets(rect, activity.recView.getLayoutManager().findViewByPosition(position), activity.recView, null);
                offsets += rect.toShortString() + " ";
            }
            assertEquals(expected, offsets);
        }
    }

    @Test
    public void playerLoadsPlaysAndGoesFullScreen() {
        // Copies the started intent, switches its class to YTPlayer and adds the video id as the
        // url extra.
        Intent player = new Intent(startApp()).setClass(RuntimeEnvironment.getApplication(), YTPlayer.class);
        Robolectric.buildActivity(YTPlayer.class, player.putExtra("url", IDS[2])).setup();
        // The stub player view posts its answer to the main looper, so idling the looper runs the
        // initialisation callback.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("YouTubePlayer", "loadVideo " + IDS[2]));
        assertTrue(logged("YouTubePlayer", "play"));
        assertTrue(logged("YouTubePlayer", "setFullscreen true"));

        // Reuses the same intent, still holding the url extra, with an empty key. The stub fails
        // it, and YTPlayer must toast the result's name.
        SplashActivity.random_key = "";
        Robolectric.buildActivity(YTPlayer.class, player).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DEVELOPER_KEY_INVALID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void admobInterstitialComesBeforeThePlayerAtTheThreshold() throws Exception {
        VideoActivity activity = open(startApp()).get();
        tapBelowThreshold(activity);

        // This tap reaches the threshold. The interstitial is shown, and the player waits for the
        // ad's close, which the stub posts to the looper.
        tap(activity, 1);
        assertTrue(logged("MobileAds", "interstitial shown " + SplashActivity.vid_inter));
        assertNull(openedVideo(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IDS[1], openedVideo(activity));
        assertEquals(0, VideoActivity.tapCount);

        Intent videos = startApp();
        // An empty unit id makes the stub's load fail, which the screen reports as a toast. A
        // threshold tap then opens the player at once.
        SplashActivity.vid_inter = "";
        activity = open(videos).get();
        assertEquals("Interstitial Ads Error.", ShadowToast.getTextOfLatestToast());
        tapBelowThreshold(activity);
        tap(activity, 1);
        assertEquals(IDS[1], openedVideo(activity));
    }

    @Test
    public void audienceNetworkInterstitialComesBeforeThePlayerAtTheThreshold() throws Exception {
        Intent videos = startApp();
        SplashActivity.video_ads = "fb";
        VideoActivity activity = open(videos).get();
        tapBelowThreshold(activity);

        tap(activity, 1);
        // After the threshold tap a waiting dialog is up. Idling runs the stub's posted callbacks,
        // after which the dialog must be closed, the ad shown and the player open.
        assertEquals("Please wait...", shadowOf(activity.interDialog).getMessage().toString());
        assertTrue(activity.interDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.interDialog.isShowing());
        assertTrue(logged("AudienceNetwork", "interstitial shown " + SplashActivity.vid_inter));
        assertEquals(IDS[1], openedVideo(activity));
        assertEquals(0, VideoActivity.tapCount);

        // The id is emptied while this screen is open. The threshold tap must still end at the
        // player with no dialog left.
        SplashActivity.vid_inter = "";
        tapBelowThreshold(activity);
        tap(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.interDialog.isShowing());
        assertEquals(IDS[1], openedVideo(activity));
    }

    @Test
    public void bannerOfTheChosenNetworkIsShownAndDestroyed() throws Exception {
        for (String[] network : NETWORKS) {
            Intent videos = startApp();
            SplashActivity.video_ads = network[0];
            ActivityController<VideoActivity> controller = open(videos);

            View banner = controller.get().Banner.getChildAt(0);
            assertEquals(network[1].equals("MobileAds") ? com.google.android.gms.ads.AdView.class : com.facebook.ads.AdView.class, banner.getClass());
            controller.destroy();
            assertTrue(logged(network[1], "banner destroyed " + SplashActivity.vid_banner));
        }
    }

    @Test
    public void interstitialFirstThenANewSearch() throws Exception {
        for (String[] network : NETWORKS) {
            Intent videos = startApp();
            SplashActivity.video_ads = network[0];
            VideoActivity activity = open(videos).get();

            activity.LoadInterFirst();
            // The new search adds its results to the grid instead of replacing them, so the count
            // goes from 4 to 8 once the dialog is down.
            waitFor(() -> activity.adapter.getItemCount() == 2 * TITLES.length && !activity.dialog.isShowing());
            assertTrue(logged(network[1], "interstitial shown " + SplashActivity.vid_inter));
        }
    }
}
