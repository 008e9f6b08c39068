/*
 * Receives the banner load result for one BannerTask. On error it either retries through
 * showGdtBanner or reports the failure to the caller. On success it attaches interaction and
 * dislike listeners to the ad and starts rendering, whose outcome then arrives in
 * BannerInteractionListener.
 */
package pro.elrevio.fumiad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import pro.elrevio.fumiadrelease.AdStatReporter;

public class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
    public final BannerTask task;

    public BannerLoadListener(BannerTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        if (task.isFirst && !FuMiAd.gdtDisabled && !FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_banner())) {
            FuMiAd.showGdtBanner(task.activity, task.parent, false, task.listener);
        } else {
            AdStatReporter.reportEvent(3, 3);
            task.listener.onError("csjBanner" + message + "  code:" + code);
        }
        Log.e("fumiad", "csjBanner" + message + "  code:" + code);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is handled as a load error with code -1, so it gets the same
        // fallback check as a real error.
        if (ads == null || ads.size() == 0) {
            onError(-1, "无广告");
            return;
        }
        // Only the first ad is used, and the slot built in BannerTask asks for a single ad.
        TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(new BannerInteractionListener(BannerLoadListener.this));
        ad.setDislikeCallback(task.activity, new BannerDislikeListener(BannerLoadListener.this));
        ad.render();
    }
}
