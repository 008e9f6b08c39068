package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class BannerTest extends AdTestBase {

    @Test
    public void csjBannerShowsInParent() throws Exception {
        start(config());
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals("CSJ ad 9004", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("show"), recorder.events);
    }

    @Test
    public void csjFailureFallsBackToGdt() throws Exception {
        start(config().put("csj_banner", "none"));
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        assertEquals(Arrays.asList("show"), recorder.events);
        assertTrue(container.getChildAt(0) instanceof com.qq.e.ads.banner2.UnifiedBannerView);
    }
}
