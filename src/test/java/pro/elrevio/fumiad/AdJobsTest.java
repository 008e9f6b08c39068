/*
 * Drives every ad type except splash and banner through the library, then checks what landed in
 * the container and the order of the recorder's events. The base config sets every chance to 0,
 * which chooses CSJ. Setting a chance to 1 moves that placement to GDT, and setting an id to
 * "none" makes that network return no ad, which exposes the fallbacks. Work posted to the main
 * looper runs only when idle() is called.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native ads, interstitials, reward and full-screen videos and the draw feed.
 */
public class AdJobsTest extends AdTestBase {

    /**
     * With gaiLv_yuanShengShu at 1, only the vertical native ad moves to GDT. The horizontal one
     * keeps chance 0 and shows CSJ's 9006 as a TextView, while GDT's 8004 arrives wrapped in a
     * container view.
     */
    @Test
    public void nativeAdUsesTheHorizontalAndVerticalIds() throws Exception {
        start(config().put("gaiLv_yuanShengShu", 1));
        FrameLayout vertical = new FrameLayout(activity);
        container.addView(vertical);
        // true asks for the horizontal placement and false for the vertical one, as the ids
        // checked below show.
        FuMiAd.addNativeAd(activity, container, true, recorder);
        FuMiAd.addNativeAd(activity, vertical, false, recorder);
        idle();
        assertEquals("CSJ ad 9006", ((TextView) container.getChildAt(0)).getText().toString());
        ViewGroup gdt = (ViewGroup) vertical.getChildAt(0);
        assertEquals("GDT native 8004", ((TextView) gdt.getChildAt(0)).getText().toString());
        // One show event for each of the two ads, both through the same recorder.
        assertEquals(Arrays.asList("show", "show"), recorder.events);
    }

    /**
     * With the base config, the CSJ interstitial shows and is dismissed within one idle, giving
     * show then close.
     */
    @Test
    public void csjInsertShowsAndClosesWhenDismissed() throws Exception {
        start(config());
        FuMiAd.showInsert(activity, recorder);
        idle();
        assertEquals(Arrays.asList("show", "close"), recorder.events);
    }

    /**
     * gaiLv_chaPing at 1 routes the interstitial to GDT, which also reports show then close.
     */
    @Test
    public void gdtInsertShowsAndCloses() throws Exception {
        start(config().put("gaiLv_chaPing", 1));
        FuMiAd.showInsert(activity, recorder);
        idle();
        assertEquals(Arrays.asList("show", "close"), recorder.events);
    }

    /**
     * Loading alone gives load and cached and stores the holder, and nothing plays before
     * holder.show. The show then runs through to a verified reward and ends with close:true.
     */
    @Test
    public void rewardVideoLoadsThenShowsThroughItsHolder() throws Exception {
        start(config());
        FuMiAd.showRewardVideo(activity, recorder);
        idle();
        assertEquals(Arrays.asList("load", "cached"), recorder.events);
        assertTrue(recorder.rewardHolder.show(activity));
        idle();
        assertEquals(Arrays.asList("load", "cached", "show", "videoComplete", "reward", "close:true"), recorder.events);
        assertTrue(recorder.rewardHolder.isShowed());
    }

    /**
     * The SDK's private listener field is read by reflection so an unverified reward can be
     * delivered by hand. onRewardVerify(false, ...) followed by onAdClose gives no reward event
     * and ends with close:false.
     */
    @Test
    public void rewardVideoGivesNoRewardWhenTheSdkDoesNotVerifyIt() throws Exception {
        start(config());
        FuMiAd.showRewardVideo(activity, recorder);
        idle();
        Field field = TTRewardVideoAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        TTRewardVideoAd.RewardAdInteractionListener sdk =
                (TTRewardVideoAd.RewardAdInteractionListener) field.get(recorder.rewardHolder.mTTRewardVideoAd);
        sdk.onRewardVerify(false, 1, "激励视频奖励", 0, "");
        sdk.onAdClose();
        assertEquals(Arrays.asList("load", "cached", "close:false"), recorder.events);
    }

    /**
     * A throwaway HTTP server on a free port catches the reward callback, and gaiLv_jiLi 1 sends
     * the reward video to GDT. After a full play, the library must POST the user id as the request
     * body.
     */
    @Test
    public void rewardVideoAutoStartPostsTheUserIdToTheCallback() throws Exception {
        final List<String> posted = new ArrayList<>();
        HttpServer callback = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the whole body, answers 200, and only then records the method and body, on the
        // HTTP server's own thread.
        callback.createContext("/reward", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            posted.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
        });
        callback.start();
        try {
            start(config().put("gaiLv_jiLi", 1));
            FuMiAd.showRewardVideoAutoStart(activity, "http://127.0.0.1:" + callback.getAddress().getPort() + "/reward", "user-7", recorder);
            idle();
            assertEquals(Arrays.asList("load", "cached", "show", "videoComplete", "reward", "close:true"), recorder.events);
            // The handler records on another thread after replying, so the list is polled rather
            // than checked once.
            waitFor("the callback", () -> !posted.isEmpty());
            assertEquals(Arrays.asList("POST user-7"), posted);
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            callback.stop(0);
        }
    }

    /**
     * With csj_jiLi set to none, CSJ has no reward video and the fallback plays instead. A
     * FumiRewardVideoSimpleListener subclass that overrides only onReward and onAdClose still
     * receives reward and then close:true.
     */
    @Test
    public void simpleListenerSubclassGetsTheRewardAfterAFallback() throws Exception {
        start(config().put("csj_jiLi", "none"));
        final List<String> events = new ArrayList<>();
        FuMiAd.showRewardVideoAutoStart(activity, new FumiRewardVideoSimpleListener() {
            @Override
            public void onReward() {
                events.add("reward");
            }

            @Override
            public void onAdClose(boolean isAwardSuccess) {
                events.add("close:" + isAwardSuccess);
            }
        });
        idle();
        assertEquals(Arrays.asList("reward", "close:true"), events);
    }

    /**
     * hasVoice false is the muted case. The CSJ full-screen video reports load and cached, then
     * show, videoComplete and close after holder.show.
     */
    @Test
    public void csjFullScreenVideoShowsThroughItsHolder() throws Exception {
        start(config().put("hasVoice", false));
        FuMiAd.showFullScreenVideoAd(activity, recorder);
        idle();
        assertEquals(Arrays.asList("load", "cached"), recorder.events);
        assertTrue(recorder.videoHolder.show(activity));
        idle();
        assertEquals(Arrays.asList("load", "cached", "show", "videoComplete", "close"), recorder.events);
    }

    /**
     * The volume is set to 7 and then two loads run while muted. It reads 0 after loading and 7
     * again after the video shows, so the second load must not leave 0 as the level to restore.
     */
    @Test
    public void fullScreenVideoLoadedTwiceWhileMutedGivesTheVolumeBack() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        start(config().put("hasVoice", false));
        FuMiAd.showFullScreenVideoAd(activity, recorder);
        FuMiAd.showFullScreenVideoAd(activity, recorder);
        idle();
        // Muting takes effect at load time, before any show.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(recorder.videoHolder.show(activity));
        idle();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Loads twice into the caller's own listener. The base id yields one event, ads:2, for the
     * count of 2. After restarting with csj_drawFeed set to none, the SDK's ERROR_NO_AD code
     * reaches the listener unchanged.
     */
    @Test
    public void drawFeedHandsTheAdsOrTheErrorToTheCaller() throws Exception {
        final List<String> events = new ArrayList<>();
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error:" + code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                events.add("ads:" + ads.size());
            }
        };
        start(config());
        FuMiAd.loadDrawFeedAd(activity, 300, 500, 2, listener);
        idle();
        // start can run again in the middle of a test; it reparses the config and sets up both
        // SDKs anew.
        start(config().put("csj_drawFeed", "none"));
        FuMiAd.loadDrawFeedAd(activity, 300, 500, 2, listener);
        idle();
        assertEquals(Arrays.asList("ads:2", "error:" + TTAdNative.ERROR_NO_AD), events);
    }
}
