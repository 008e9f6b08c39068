/*
 * Receives render and click callbacks for a banner express ad and routes them to the
 * FumiBannerListener held by the BannerTask, which it reaches through its BannerLoadListener. A
 * successful render replaces whatever the parent held with the ad view. A failed render on a first
 * attempt may hand off to showGdtBanner instead of reporting an error.
 */
package pro.elrevio.fumiad;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import pro.elrevio.fumiadrelease.AdStatReporter;

public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final BannerLoadListener loadListener;

    public BannerInteractionListener(BannerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdStatReporter.reportEvent(3, 2);
        loadListener.task.listener.onAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Falls back only on a first attempt, with gdt not disabled and a gdt banner id that
        // isGdtIdMissing does not reject; the fallback call passes false as isFirst, and every
        // other case ends in onError.
        if (loadListener.task.isFirst && !FuMiAd.gdtDisabled && !FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_banner())) {
            FuMiAd.showGdtBanner(loadListener.task.activity, loadListener.task.parent, false, loadListener.task.listener);
        } else {
            AdStatReporter.reportEvent(3, 3);
            loadListener.task.listener.onError("csjBanner" + msg + "  code:" + code);
        }
        Log.e("fumiad", "csjBannerRenderFail" + msg + "  code:" + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        loadListener.task.parent.removeAllViews();
        loadListener.task.parent.addView(view);
        AdStatReporter.reportEvent(3, 1);
        loadListener.task.listener.onAdShow();
    }
}
