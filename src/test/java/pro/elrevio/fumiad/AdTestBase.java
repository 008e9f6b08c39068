/*
 * Shared fixture for the library tests. Before each test it clears FuMiAd's static state and
 * builds a visible activity holding a 1080x1920 container. It also provides a config builder, a
 * start helper that does what init does with a fetched config, helpers that drive Robolectric's
 * paused main looper, and a recorder that turns each callback into a word. Tests call start with a
 * config, call a library entry point, run the looper, and compare recorder.events.
 */
package pro.elrevio.fumiad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewRootImpl;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import pro.elrevio.fumiadrelease.RewardVideoListener;

/**
 * A host activity with a sized ad container, a config in which every placement id gets an ad and
 * every chance is 0 (CSJ first), and a listener that records what the library calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected Application app;
    protected Activity activity;
    protected FrameLayout container;
    /**
     * JUnit creates a new test instance for each test, so every test begins with an empty
     * recorder.
     */
    protected final Recorder recorder = new Recorder();

    /**
     * FuMiAd keeps its state in static fields that outlive a test. Each one is cleared here so
     * that no config, CSJ manager, pending splash or flag carries over into the next test.
     */
    @Before
    public void resetLibrary() {
        FuMiAd.sConfig = null;
        FuMiAd.sTTAdManager = null;
        FuMiAd.pendingSplash = null;
        FuMiAd.mIsClosedAd = false;
        FuMiAd.gdtDisabled = false;
        FuMiAd.mixAdEnabled = false;
        FuMiAd.initFailed = false;
        FuMiAd.splashShowing = false;
        FuMiAd.volumeMuted = false;
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Sizes the container so that ads are laid out against real dimensions.
        activity.setContentView(container, new FrameLayout.LayoutParams(1080, 1920));
        // Robolectric keeps the app's window hidden from its views; the window manager shows it.
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        // Lets the activity's startup work run before the test begins.
        idle();
    }

    /**
     * Returns a new object on every call, so a test's overrides never reach other tests. put
     * returns the same object, which is what lets config().put(...) chains work.
     */
    protected static JSONObject config() {
        try {
            JSONObject data = new JSONObject()
                    .put("hasVideo", false).put("hasVoice", true)
                    .put("csj_appId", "5001").put("csj_appName", "demo")
                    .put("csj_shiPin", "9001").put("csj_kaiPing", "9002").put("csj_kaiPing_yuanSheng", "9003")
                    .put("csj_banner", "9004").put("csj_yuanShengShu", "9005").put("csj_yuanShengHeng", "9006")
                    .put("csj_chaPing", "9007").put("csj_jiLi", "9008").put("csj_drawFeed", "9009")
                    .put("gdt_appId", "1101").put("gdt_kaiPingId", "8001").put("gdt_kaiPing_yuanSheng", "8002")
                    .put("gdt_banner", "8003").put("gdt_yuanShengShu", "8004").put("gdt_yuanShengHeng", "8005")
                    .put("gdt_chaPing", "8006").put("gdt_jiLi", "8007")
                    .put("isNewKaiPing", false).put("isGdt_new", false).put("isStatistic", false);
            // gailv_yuanShengHeng is spelled with a lowercase l, the same spelling DialogTest uses
            // when it overrides this chance.
            for (String chance : new String[]{"gaiLv_kaiPing", "gaiLv_kaiPing_yuanSheng", "gaiLv_banner",
                    "gailv_yuanShengHeng", "gaiLv_yuanShengShu", "gaiLv_chaPing", "gaiLv_jiLi",
                    "zhike_gailv_kaiping", "zhike_gailv_quanping"}) {
                data.put(chance, 0);
            }
            return data;
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to keep config() usable inside
            // expressions.
            throw new AssertionError(e);
        }
    }

    /**
     * What init does with a fetched config: parse it, then initialise both SDKs.
     */
    protected void start(JSONObject data) throws JSONException {
        // Sets the context, id and density first, then parses the data inside a {code:0,data}
        // envelope and initialises CSJ and GDT with the recorder as their listener.
        FuMiAd.appContext = app;
        FuMiAd.setFumiId("demo");
        FuMiAd.initDensity(app);
        // The same code-plus-data shape that ServerJobsTest writes into the KEY_JSON cache.
        FuMiAd.parseConfig(new JSONObject().put("code", 0).put("data", data).toString());
        FuMiAd.initCsjSdk(recorder);
        FuMiAd.initGdtSdk(app, recorder);
    }

    /**
     * Runs every task that is due now on the main looper without moving the clock, so delayed
     * posts stay queued.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock so delayed posts and countdowns fire; for example, DialogTest
     * advances 1000 ms and expects the close label to read 4.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, in small steps of clock and real time, until done holds.
     */
    protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Allows at most 20 real seconds. Each pass moves the looper clock 10 ms and sleeps 10 ms,
        // so both posted work and network threads make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idleFor(10);
            Thread.sleep(10);
        }
    }

    /**
     * Every listener of the library in one, each call recorded as a word.
     */
    public static class Recorder implements FuMiSplashListener, FumiBannerListener, FumiNativeAdListener,
            FumiInsertListener, FumiAdDialogListener, FumiAdDialogNoTimeListener, FumiInitListener,
            FumiFullScreenVideoAdListener, RewardVideoListener {
        /**
         * Synchronized because events can arrive from threads other than the test's while waitFor
         * is reading the list.
         */
        public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Kept from onAdLoad so a test can show the reward video later; videoHolder below is kept
         * the same way.
         */
        public FuMiAd.RewardVideoHolder rewardHolder;
        public FuMiAd.FumiFullScreenVideoHolder videoHolder;

        /**
         * Listeners that share a method name share one implementation, so show, click, close and
         * error read the same whichever placement fired.
         */
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onError(String msg) { events.add("error:" + msg); }
        /**
         * A failure keeps its message, while a success drops it and records only complete:true.
         */
        @Override public void onComplete(boolean isSuccess, String msg) { events.add(isSuccess ? "complete:true" : "complete:false:" + msg); }
        @Override public void onSuccess() { events.add("init"); }
        @Override public void onSkippedVideo() { events.add("skip"); }
        @Override public void onVideoComplete() { events.add("videoComplete"); }
        @Override public void onFullScreenVideoAdLoad(FuMiAd.FumiFullScreenVideoHolder holder) { videoHolder = holder; events.add("load"); }
        @Override public void onFullScreenVideoCached(FuMiAd.FumiFullScreenVideoHolder holder) { events.add("cached"); }
        @Override public void onAdLoad(FuMiAd.RewardVideoHolder holder) { rewardHolder = holder; events.add("load"); }
        @Override public void onVideoCached(FuMiAd.RewardVideoHolder holder) { events.add("cached"); }
        @Override public void onReward() { events.add("reward"); }
        /**
         * Close on the reward listener records whether the reward was earned, as close:true or
         * close:false.
         */
        @Override public void onAdClose(boolean hasReward) { events.add("close:" + hasReward); }
    }
}
