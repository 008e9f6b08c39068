/*
 * Runnable that requests one banner express ad sized to its parent view and hands the result to a
 * BannerLoadListener. It carries the parent, activity, isFirst flag and caller listener, which
 * every banner callback reaches through loadListener.task. Any exception thrown while building or
 * starting the request takes the same fallback-or-error path as a load failure.
 */
package pro.elrevio.fumiad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import pro.elrevio.fumiadrelease.AdStatReporter;
import pro.elrevio.fumiadrelease.DensityUtil;

public final class BannerTask implements Runnable {
    public final ViewGroup parent;
    public final Activity activity;
    public final boolean isFirst;
    public final FumiBannerListener listener;

    public BannerTask(ViewGroup parent, Activity activity, boolean isFirst, FumiBannerListener listener) {
        this.parent = parent;
        this.activity = activity;
        this.isFirst = isFirst;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The size is read when run executes, so the parent should already be laid out; before
            // layout both values are 0.
            int width = parent.getWidth();
            int height = parent.getHeight();
            int convertWidth = DensityUtil.px2dp(width, FuMiAd.sBeforeDensity);
            int convertHeight = DensityUtil.px2dp(height, FuMiAd.sBeforeDensity);
            // The runtime flag is set only around the synchronous load call and is cleared again
            // in the catch block, so a thrown exception cannot leave it set.
            FuMiAd.setRuntimeValid(true);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(FuMiAd.sConfig.getCsj_banner())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(convertWidth, convertHeight)
                    .setImageAcceptedSize(360, 55)
                    .build();
            TTAdNative bannerAdNative = FuMiAd.sTTAdManager.createAdNative(activity);
            bannerAdNative.loadBannerExpressAd(adSlot, new BannerLoadListener(this));
            FuMiAd.setRuntimeValid(false);
        } catch (Exception e) {
            FuMiAd.setRuntimeValid(false);
            if (isFirst && !FuMiAd.gdtDisabled && !FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_banner())) {
                FuMiAd.showGdtBanner(activity, parent, false, listener);
            } else {
                AdStatReporter.reportEvent(3, 4);
                listener.onError("csjBanner广告未知异常" + FuMiAd.exceptionToString(e));
            }
            Log.e("fumiad", "csjBanner广告未知异常");
            e.printStackTrace();
        }
    }
}
