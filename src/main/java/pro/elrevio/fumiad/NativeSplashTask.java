/*
 * Runnable that requests one native express ad to serve as a splash, sized from its parent view,
 * and passes the raw pixel size on to NativeSplashLoadListener. It holds the parent, activity,
 * isFirst flag and splash listener that the load, interaction and close listeners reach through
 * their task field. A failure while starting the request clears the parent and takes the same
 * fallback-or-failure path as a load error.
 */
package pro.elrevio.fumiad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import pro.elrevio.fumiadrelease.AdStatReporter;
import pro.elrevio.fumiadrelease.DensityUtil;

public final class NativeSplashTask implements Runnable {

    public final ViewGroup parent;
    public final Activity activity;
    public final boolean isFirst;
    public final FuMiSplashListener listener;

    public NativeSplashTask(ViewGroup parent, Activity activity, boolean isFirst, FuMiSplashListener listener) {
        this.parent = parent;
        this.activity = activity;
        this.isFirst = isFirst;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The size is read in pixels when run executes: the pixel values go to the load
            // listener for scaling, and the dp values go to the ad slot.
            int width = parent.getWidth();
            int height = parent.getHeight();
            int convertWidth = DensityUtil.px2dp(width, FuMiAd.sBeforeDensity);
            int convertHeight = DensityUtil.px2dp(height, FuMiAd.sBeforeDensity);

            String codeKaiPingYuanSheng = FuMiAd.sConfig.getCsj_kaiPing_yuanSheng();
            // The runtime flag stays set only across the synchronous load call and is also cleared
            // in the catch, so an exception cannot leave it set.
            FuMiAd.setRuntimeValid(true);
            AdSlot adSlotKaiPingYuanSheng = new AdSlot.Builder()
                    .setCodeId(codeKaiPingYuanSheng)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(convertWidth, convertHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();
            //穿山甲原生广告
            TTAdNative kaiPingAdNative = FuMiAd.sTTAdManager.createAdNative(activity);
            kaiPingAdNative.loadNativeExpressAd(adSlotKaiPingYuanSheng, new NativeSplashLoadListener(this, width, height));
            FuMiAd.setRuntimeValid(false);
        } catch (Exception e) {
            FuMiAd.setRuntimeValid(false);
            parent.removeAllViews();
            if (isFirst && !FuMiAd.gdtDisabled && !FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_kaiPing_yuanSheng())) {
                FuMiAd.showGdtNativeSplash(activity, parent, false, listener);
            } else {
                AdStatReporter.reportEvent(1, 4);
                FuMiAd.notifySplashResult(listener, false, "csjNativeAd未知异常" + FuMiAd.exceptionToString(e));
            }
            Log.e("fumiad", "csjNativeAd未知异常");
            e.printStackTrace();
        }
    }
}
