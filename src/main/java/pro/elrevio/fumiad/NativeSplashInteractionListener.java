/*
 * Handles render and click callbacks for the express ad used as a native splash. On a successful
 * render it scales the ad view vertically against the parent, places it inside an inflated splash
 * layout that has a FumiJumpView, and reports the show; closing the jump view ends the splash
 * through JumpCloseListener. Render failures and exceptions on a first attempt may fall back to
 * showGdtNativeSplash; otherwise the splash ends with a failure through notifySplashResult. Each
 * non-empty callback catches its own exceptions, so none propagate back into the ad SDK.
 */
package pro.elrevio.fumiad;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.math.BigDecimal;

import pro.elrevio.fumiad.view.FumiJumpView;
import pro.elrevio.fumiadrelease.AdStatReporter;
import pro.elrevio.fumiadrelease.DensityUtil;

public class NativeSplashInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final NativeSplashLoadListener loadListener;

    public NativeSplashInteractionListener(NativeSplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        try {
            AdStatReporter.reportEvent(1, 2);
            loadListener.task.listener.onAdClick();
        } catch (Exception e) {
            e.printStackTrace();
            AdStatReporter.reportEvent(1, 4);
            FuMiAd.notifySplashResult(loadListener.task.listener, false, "csjNativeAd未知异常" + FuMiAd.exceptionToString(e));
        }
    }

    @Override
    public void onAdShow(View view, int type) {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        try {
            if (loadListener.task.isFirst && !FuMiAd.gdtDisabled && !FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_kaiPing_yuanSheng())) {
                FuMiAd.showGdtNativeSplash(loadListener.task.activity, loadListener.task.parent, false, loadListener.task.listener);
            } else {
                AdStatReporter.reportEvent(1, 3);
                FuMiAd.notifySplashResult(loadListener.task.listener, false, "csjNativeAd" + msg + "  code:" + code);
            }
            Log.e("fumiad", "csjNativeAdRenderFail" + msg + "  code:" + code);
        } catch (Exception e) {
            e.printStackTrace();
            AdStatReporter.reportEvent(1, 4);
            FuMiAd.notifySplashResult(loadListener.task.listener, false, "csjNativeAd未知异常" + FuMiAd.exceptionToString(e));
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        try {
            // Building the BigDecimals from strings keeps the product of width and 1.778 exact: a
            // parent 1080 px wide gives an expected height of 1920.24.
            BigDecimal widthDecimal = new BigDecimal(Double.toString(loadListener.parentWidth));
            BigDecimal ratioDecimal = new BigDecimal(Double.toString(1.778));
            BigDecimal multiply = widthDecimal.multiply(ratioDecimal);
            double expectedHeight = multiply.doubleValue();
            // For a parent 1920 px tall this is DensityUtil.divide(1920, 1920.24), and that value
            // becomes the view's vertical scale.
            double scaleY = DensityUtil.divide(loadListener.parentHeight, expectedHeight);
            // A pivot of 0 keeps the top edge in place, so the scaling only moves the bottom edge.
            view.setPivotY(0f);
            view.setScaleY((float) scaleY);

            // Old content is cleared before the layout is added, and the catch clears it again so
            // a half-built layout is not left in the parent.
            loadListener.task.parent.removeAllViews();
            RelativeLayout root = (RelativeLayout) View.inflate(loadListener.task.activity, R.layout.fumi_view_splash_native, null);
            FrameLayout container = root.findViewById(R.id.adContainer);
            loadListener.task.parent.addView(root);
            container.addView(view);
            FumiJumpView jumpView = root.findViewById(R.id.fumiJumpView);
            jumpView.setup(FuMiAd.sConfig.getXin_daXiao_kaiPing_yuanSheng_kuan(), FuMiAd.sConfig.getXin_daXiao_kaiPing_yuanSheng_gao()
                    , new JumpCloseListener(NativeSplashInteractionListener.this));
            AdStatReporter.reportEvent(1, 1);
            loadListener.task.listener.onAdShow();
        } catch (Exception e) {
            loadListener.task.parent.removeAllViews();
            if (loadListener.task.isFirst && !FuMiAd.gdtDisabled && !FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_kaiPing_yuanSheng())) {
                FuMiAd.showGdtNativeSplash(loadListener.task.activity, loadListener.task.parent, false, loadListener.task.listener);
            } else {
                AdStatReporter.reportEvent(1, 4);
                FuMiAd.notifySplashResult(loadListener.task.listener, false, "csjNativeAd未知异常" + FuMiAd.exceptionToString(e));
            }
            Log.e("fumiad", "csjNativeAd未知异常");
            e.printStackTrace();
        }
    }
}
