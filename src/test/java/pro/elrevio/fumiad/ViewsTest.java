/*
 * Exercises the library's own views: FumiWebActivity loading a URL, and FumiJumpView's countdown,
 * its pause while the app window is hidden, its single close and its timer teardown on detach. The
 * countdown ticks come from a java.util.Timer thread, so these tests sleep in real time before
 * idle lets the posted ticks reach the main thread.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewRootImpl;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import pro.elrevio.fumiad.view.FumiJumpView;
import pro.elrevio.fumiad.view.FumiJumpViewAlpha;
import pro.elrevio.fumiad.web.FumiWebActivity;

public class ViewsTest extends AdTestBase {
    /**
     * Collects every close callback from the jump views, so a duplicate close would show as a
     * second entry.
     */
    private final List<String> closes = new ArrayList<>();

    @Test
    public void webActivityLoadsTheUrl() {
        FumiWebActivity.start(activity, "http://127.0.0.1/page.html");
        // start only sends an intent; Robolectric then builds the activity from that intent so
        // that the WebView's last loaded URL can be checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FumiWebActivity web = Robolectric.buildActivity(FumiWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void jumpViewCountsDownOnlyWhileVisibleThenCloses() throws Exception {
        FumiJumpView jumpView = new FumiJumpView(activity);
        container.addView(jumpView);
        ViewRootImpl root = (ViewRootImpl) activity.getWindow().getDecorView().getParent();
        // The app window is hidden before setup, so ticks during the 1500 ms sleep must not count
        // and secondsLeft stays at its starting 5.
        root.dispatchAppVisibility(false);
        idle();
        jumpView.setup(60, 26, () -> closes.add("close"));
        Thread.sleep(1500);
        idle();
        assertEquals(5, jumpView.secondsLeft);
        root.dispatchAppVisibility(true);
        // Once the window is visible, the countdown runs down to 跳过 0 and closes exactly once.
        waitFor("the countdown", () -> !closes.isEmpty());
        assertEquals("跳过 0", ((TextView) jumpView.findViewById(R.id.tv_jump)).getText().toString());
        assertEquals(Arrays.asList("close"), closes);
    }

    @Test
    public void jumpViewClosesOnceWhenItsTicksReachTheMainThreadLate() throws Exception {
        FumiJumpView jumpView = new FumiJumpView(activity);
        container.addView(jumpView);
        // Starting at 1 and sleeping 2500 ms lets several ticks queue before idle runs them; close
        // must still be recorded only once.
        jumpView.secondsLeft = 1;
        jumpView.setup(60, 26, () -> closes.add("close"));
        Thread.sleep(2500);
        idle();
        assertEquals(Arrays.asList("close"), closes);
    }

    @Test
    public void jumpViewStopsItsTimerWhenDetached() {
        FumiJumpView jumpView = new FumiJumpView(activity);
        container.addView(jumpView);
        jumpView.setup(60, 26, () -> closes.add("close"));
        container.removeView(jumpView);
        // Removing the view cancels its Timer, and java.util.Timer rejects schedule on a cancelled
        // timer with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> jumpView.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void alphaJumpViewClosesAtOnceWhenTapped() {
        // The alpha variant closes on the first v_jump click without waiting for the countdown.
        FumiJumpView jumpView = new FumiJumpViewAlpha(activity);
        container.addView(jumpView);
        jumpView.setup(60, 26, () -> closes.add("close"));
        jumpView.findViewById(R.id.v_jump).performClick();
        assertEquals(Arrays.asList("close"), closes);
    }
}
