/*
 * Checks three global switches on FuMiAd (closeAd, withOutGdt, setIsMixAd) and how the ad entry
 * points react to them, judged by recorder events, container children and the shared sTTAdManager.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdManager;

import org.junit.Test;

import java.util.Arrays;

public class SwitchesTest extends AdTestBase {

    @Test
    public void closeAdStopsEveryJobWithItsError() throws Exception {
        start(config());
        // After closeAd(true) every entry point reports 广告关闭 through its own callback: the two
        // splash calls via complete:false, the others via error with a per-type prefix, and no
        // view is added.
        FuMiAd.closeAd(true);
        FuMiAd.showSplash(activity, container, recorder);
        FuMiAd.showSplashTwice(activity, container, recorder);
        FuMiAd.addBanner(activity, container, recorder);
        FuMiAd.addNativeAd(activity, container, true, recorder);
        FuMiAd.showInsert(activity, recorder);
        FuMiAd.showAdDialog(activity, recorder);
        FuMiAd.showAdDialogNoTime(activity, recorder);
        FuMiAd.showFullScreenVideoAd(activity, recorder);
        idle();
        assertEquals(Arrays.asList("complete:false:广告关闭", "complete:false:广告关闭", "error:banner广告关闭", "error:NativeAd广告关闭",
                "error:insert广告关闭", "error:AdDialog广告关闭", "error:AdDialogNoTime广告关闭",
                "error:FullScreenVideoAd广告关闭"), recorder.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void withOutGdtKeepsEveryChoiceOnCsj() throws Exception {
        // withOutGdt keeps the banner on CSJ even with gaiLv_banner at 1, and a failing CSJ banner
        // id then ends in a csjBanner error.
        FuMiAd.withOutGdt(true);
        start(config().put("gaiLv_banner", 1).put("gaiLv_chaPing", 1));
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        assertEquals("CSJ ad 9004", ((TextView) container.getChildAt(0)).getText().toString());
        start(config().put("gaiLv_banner", 1).put("csj_banner", "none"));
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        // Events are not cleared, so the first banner's show is at index 0 and the second banner's
        // error is at index 1.
        assertEquals("show", recorder.events.get(0));
        assertTrue(recorder.events.get(1).startsWith("error:csjBanner"));
    }

    @Test
    public void mixAdReinitialisesCsjBeforeARewardVideo() throws Exception {
        start(config());
        TTAdManager before = FuMiAd.sTTAdManager;
        // With setIsMixAd, the reward video call builds a new CSJ manager before loading, so
        // sTTAdManager is no longer the same object; the load then records load and cached.
        FuMiAd.setIsMixAd(true);
        FuMiAd.showRewardVideo(activity, recorder);
        idle();
        assertNotSame(before, FuMiAd.sTTAdManager);
        assertEquals(Arrays.asList("load", "cached"), recorder.events);
    }
}
