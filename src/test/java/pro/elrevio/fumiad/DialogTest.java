/*
 * Exercises the two dialog ad entry points and inspects the most recent dialog through
 * Robolectric's ShadowDialog. The timed dialog counts down on its close label and dismisses
 * itself. The dialog without a countdown stays open until its close target is tapped, falls back
 * to GDT when CSJ returns no ads, and closes with an error when both networks fail.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.EmptyListAdManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class DialogTest extends AdTestBase {

    /**
     * The ad is placed under the view with id fl in the dialog's layout.
     */
    private static ViewGroup adContainer(Dialog dialog) {
        return dialog.getWindow().getDecorView().findViewById(R.id.fl);
    }

    /**
     * After 1 s of looper time the close label reads 关闭 4, and 5 s more dismiss the dialog, giving
     * exactly show then close.
     */
    @Test
    public void adDialogShowsTheAdAndClosesItselfAfterTheCountdown() throws Exception {
        start(config());
        FuMiAd.showAdDialog(activity, recorder);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("CSJ ad 9006", ((TextView) adContainer(dialog).getChildAt(0)).getText().toString());
        TextView closeText = dialog.getWindow().getDecorView().findViewById(R.id.jump_gdt);
        idleFor(1000);
        assertEquals("关闭 4", closeText.getText().toString());
        idleFor(5000);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("show", "close"), recorder.events);
    }

    /**
     * Chance 1 for the horizontal native ad uses GDT. Tapping v_jump dismisses the dialog at once,
     * and running the clock past the countdown adds no second close.
     */
    @Test
    public void adDialogSkipTapClosesItOnce() throws Exception {
        start(config().put("gailv_yuanShengHeng", 1));
        FuMiAd.showAdDialog(activity, recorder);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(R.id.v_jump).performClick();
        assertFalse(dialog.isShowing());
        idleFor(7000);
        assertEquals(Arrays.asList("show", "close"), recorder.events);
    }

    /**
     * Ten seconds of looper time leave this dialog open, and only tapping v_close dismisses it.
     */
    @Test
    public void adDialogNoTimeClosesOnItsCloseTarget() throws Exception {
        start(config());
        FuMiAd.showAdDialogNoTime(activity, recorder);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, adContainer(dialog).getChildCount());
        idleFor(10000);
        assertTrue(dialog.isShowing());
        dialog.getWindow().getDecorView().findViewById(R.id.v_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("show", "close"), recorder.events);
    }

    /**
     * EmptyListAdManager makes the CSJ load succeed with zero ads, and GDT then fills the
     * container, giving a single show.
     */
    @Test
    public void adDialogNoTimeFallsBackToGdtWhenCsjAnswersAnEmptyList() throws Exception {
        start(config());
        FuMiAd.sTTAdManager = new EmptyListAdManager();
        FuMiAd.showAdDialogNoTime(activity, recorder);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, adContainer(dialog).getChildCount());
        assertEquals(Arrays.asList("show"), recorder.events);
    }

    /**
     * With both horizontal ids set to none, GDT's error is reported and the dialog is dismissed,
     * giving error then close.
     */
    @Test
    public void adDialogNoTimeGivesOnErrorAndClosesWhenBothNetworksFail() throws Exception {
        start(config().put("csj_yuanShengHeng", "none").put("gdt_yuanShengHeng", "none"));
        FuMiAd.showAdDialogNoTime(activity, recorder);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("error:gdtAdNoTimeDialogno ad for placement none  code:5004", "close"), recorder.events);
    }
}
