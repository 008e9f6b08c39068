/*
 * Checks the banner placement: which network fills the parent, the fallback from CSJ to GDT, click
 * and close reporting, and the exact error text when neither network has an ad.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;

import java.util.Arrays;

public class BannerTest extends AdTestBase {

    /**
     * Chance 0 picks CSJ, which adds one TextView naming id 9004.
     */
    @Test
    public void csjBannerShowsInParent() throws Exception {
        start(config());
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals("CSJ ad 9004", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("show"), recorder.events);
    }

    /**
     * A CSJ id of none makes CSJ fail, so GDT fills the parent with its UnifiedBannerView and the
     * recorder still sees a single show.
     */
    @Test
    public void csjFailureFallsBackToGdt() throws Exception {
        start(config().put("csj_banner", "none"));
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        assertEquals(Arrays.asList("show"), recorder.events);
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void gdtBannerByChanceReportsClickAndClose() throws Exception {
        start(config().put("gaiLv_banner", 1));
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        assertEquals("GDT banner 8003", ((TextView) banner.getChildAt(0)).getText().toString());
        // On the GDT banner a click reports click and a long click reports close.
        banner.getChildAt(0).performClick();
        banner.getChildAt(0).performLongClick();
        assertEquals(Arrays.asList("show", "click", "close"), recorder.events);
    }

    /**
     * A long click on the CSJ banner empties the parent and reports close after show.
     */
    @Test
    public void dislikeClearsTheParentAndCloses() throws Exception {
        start(config());
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        container.getChildAt(0).performLongClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("show", "close"), recorder.events);
    }

    /**
     * With both ids set to none, only GDT's failure reaches onError, as a tag, message and code
     * run together in one string.
     */
    @Test
    public void bothNetworksFailingGivesOnError() throws Exception {
        start(config().put("csj_banner", "none").put("gdt_banner", "none"));
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        assertEquals(Arrays.asList("error:gdtBannerno ad for placement none  code:5004"), recorder.events);
    }

    /**
     * When GDT is chosen by chance and there is no CSJ id to fall back on, the same GDT error text
     * results.
     */
    @Test
    public void gdtFailureWithoutCsjIdReportsTheGdtError() throws Exception {
        start(config().put("gaiLv_banner", 1).put("gdt_banner", "none").put("csj_banner", ""));
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        assertEquals(Arrays.asList("error:gdtBannerno ad for placement none  code:5004"), recorder.events);
    }
}
