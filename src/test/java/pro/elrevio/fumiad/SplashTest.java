/*
 * Drives FuMiAd.showSplash and showSplashTwice under different config flags and stored splash
 * counters, then checks which network's view lands in the container and which events the recorder
 * saw. Each test calls start with a config before showing, then runs the main looper with idle or
 * idleFor so that posted ad answers and timers fire. The "fumi" preferences are read both here and
 * by the splash flow: tests seed KEY_lastSplashTime and KEY_todaySplashCount to push the flow into
 * the past-quota branch or into a new day.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.EmptyListAdManager;

import org.junit.Test;

import java.util.Arrays;

public class SplashTest extends AdTestBase {

    /**
     * Returns the text of the first child of the group found by id, because the ad text sits one
     * level below the container ids checked here; it throws ClassCastException if either view has
     * another type.
     */
    private static String text(ViewGroup parent, int id) {
        return ((TextView) ((ViewGroup) parent.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /**
     * Opens the same "fumi" preferences the splash flow uses, with mode 0 (MODE_PRIVATE), so tests
     * can seed or read its counters.
     */
    private SharedPreferences prefs() {
        return activity.getSharedPreferences("fumi", 0);
    }

    @Test
    public void csjSplashShowsThenTimesOver() throws Exception {
        start(config());
        FuMiAd.showSplash(activity, container, recorder);
        idle();
        assertEquals("CSJ splash 9002", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("show"), recorder.events);
        // Advancing 3000 ms of looper time ends the splash, which appends complete:true after
        // show.
        idleFor(3000);
        assertEquals(Arrays.asList("show", "complete:true"), recorder.events);
    }

    @Test
    public void gdtSplashTicksItsSkipTextUntilDismissed() throws Exception {
        // With gaiLv_kaiPing at 1 the splash comes from GDT, not from the CSJ splash seen in the
        // default config.
        start(config().put("gaiLv_kaiPing", 1));
        FuMiAd.showSplash(activity, container, recorder);
        idle();
        assertEquals("GDT splash 8001", text(container, R.id.gdtContainer));
        assertEquals(View.VISIBLE, container.findViewById(R.id.jumpParent_gdt).getVisibility());
        TextView skip = container.findViewById(R.id.jump_gdt);
        // The skip label counts down one step per second: 5 at first, then 4 after 1000 ms.
        assertEquals("跳过 5", skip.getText().toString());
        idleFor(1000);
        assertEquals("跳过 4", skip.getText().toString());
        // Clicking v_jump dismisses early, and the later 5000 ms lets any leftover tick run; the
        // events must still hold a single complete.
        container.findViewById(R.id.v_jump).performClick();
        idleFor(5000);
        assertEquals(Arrays.asList("show", "complete:true"), recorder.events);
    }

    @Test
    public void newKaiPingAlternatesTheNetworks() throws Exception {
        // With isNewKaiPing, consecutive splashes alternate networks: the first is CSJ and the
        // second, shown into a fresh container, is GDT.
        start(config().put("isNewKaiPing", true));
        FuMiAd.showSplash(activity, container, recorder);
        idleFor(3000);
        assertEquals("CSJ splash 9002", ((TextView) container.getChildAt(0)).getText().toString());
        FrameLayout second = new FrameLayout(activity);
        container.addView(second);
        FuMiAd.showSplash(activity, second, recorder);
        idle();
        assertEquals("GDT splash 8001", text(second, R.id.gdtContainer));
        // Each shown splash adds one to KEY_todaySplashCount, so two shows leave 2.
        assertEquals(2, prefs().getInt("KEY_todaySplashCount", 0));
    }

    @Test
    public void pastTheDailyQuotaTheCsjNativeSplashShowsWithItsSkipView() throws Exception {
        start(config());
        // A last splash time of now with a count of 6 puts the flow past its daily quota, where a
        // CSJ native ad inside adContainer takes the splash's place.
        prefs().edit().putLong("KEY_lastSplashTime", System.currentTimeMillis()).putInt("KEY_todaySplashCount", 6).commit();
        FuMiAd.showSplash(activity, container, recorder);
        idle();
        assertEquals("CSJ ad 9003", text(container, R.id.adContainer));
        assertEquals(Arrays.asList("show"), recorder.events);
        // The skip view's v_jump click completes at once, with no looper run needed.
        container.findViewById(R.id.fumiJumpView).findViewById(R.id.v_jump).performClick();
        assertEquals(Arrays.asList("show", "complete:true"), recorder.events);
    }

    /**
     * Shared by the two GDT native tests: seeds the past-quota state, then expects the GDT native
     * text two levels below adContainer, with only show recorded so far.
     */
    private void assertTheGdtNativeSplashShowsPastTheQuota() {
        prefs().edit().putLong("KEY_lastSplashTime", System.currentTimeMillis()).putInt("KEY_todaySplashCount", 6).commit();
        FuMiAd.showSplash(activity, container, recorder);
        idle();
        ViewGroup ad = (ViewGroup) ((ViewGroup) container.findViewById(R.id.adContainer)).getChildAt(0);
        assertEquals("GDT native 8002", ((TextView) ad.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("show"), recorder.events);
    }

    @Test
    public void pastTheDailyQuotaTheGdtNativeSplashShowsByChance() throws Exception {
        start(config().put("gaiLv_kaiPing_yuanSheng", 1));
        assertTheGdtNativeSplashShowsPastTheQuota();
    }

    @Test
    public void anEmptyCsjNativeSplashAnswerFallsBackToGdt() throws Exception {
        start(config());
        // Swapping in EmptyListAdManager before showing must end on the same GDT native ad that
        // the chance setting gives.
        FuMiAd.sTTAdManager = new EmptyListAdManager();
        assertTheGdtNativeSplashShowsPastTheQuota();
    }

    @Test
    public void aNewDayStartsTheQuotaAgain() throws Exception {
        start(config());
        // A last splash 2*24*3600*1000 = 172,800,000 ms back counts as a new day, so the count of
        // 6 resets: the normal CSJ splash shows and the count restarts at 1.
        prefs().edit().putLong("KEY_lastSplashTime", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).putInt("KEY_todaySplashCount", 6).commit();
        FuMiAd.showSplash(activity, container, recorder);
        idle();
        assertEquals("CSJ splash 9002", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(1, prefs().getInt("KEY_todaySplashCount", 0));
    }

    @Test
    public void hasVideoShowsTheCsjFullScreenVideoSplash() throws Exception {
        // The full-screen video plays show, complete and close in one posted run, so a single idle
        // records both events and nothing is added to the container.
        start(config().put("hasVideo", true));
        FuMiAd.showSplash(activity, container, recorder);
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("show", "complete:true"), recorder.events);
    }

    @Test
    public void csjFailureFallsBackToGdtAndBothFailingCompletesOnce() throws Exception {
        // "none" is not made of digits, so the CSJ load answers with its error callback and GDT
        // takes over.
        start(config().put("csj_kaiPing", "none"));
        FuMiAd.showSplash(activity, container, recorder);
        idle();
        assertEquals("GDT splash 8001", text(container, R.id.gdtContainer));

        // Events are cleared and start is called again so that the second scenario is judged
        // alone.
        recorder.events.clear();
        start(config().put("csj_kaiPing", "none").put("gdt_kaiPingId", "none"));
        FrameLayout second = new FrameLayout(activity);
        container.addView(second);
        FuMiAd.showSplash(activity, second, recorder);
        idleFor(6000);
        // With both ids "none" the whole chain fails; after 6000 ms only one complete:false is
        // recorded, carrying the GDT error text.
        assertEquals(Arrays.asList("complete:false:gdtSplashno ad for placement none code:5004"), recorder.events);
    }

    @Test
    public void showSplashTwiceShowsTheSecondAfterTheFirst() throws Exception {
        start(config());
        // Two splashes run back to back: the second show comes after the first's 3000 ms, and
        // complete:true only after the second's.
        FuMiAd.showSplashTwice(activity, container, recorder);
        idle();
        assertEquals(Arrays.asList("show"), recorder.events);
        idleFor(3000);
        assertEquals(Arrays.asList("show", "show"), recorder.events);
        idleFor(3000);
        assertEquals(Arrays.asList("show", "show", "complete:true"), recorder.events);
    }
}
