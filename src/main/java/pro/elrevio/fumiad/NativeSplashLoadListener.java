/*
 * Receives the native splash load result for one NativeSplashTask and keeps the parent's pixel
 * size as measured when the request was made, which NativeSplashInteractionListener uses to scale
 * the rendered view. On error it clears the parent and either falls back to showGdtNativeSplash or
 * ends the splash with a failure. On success it renders the first ad.
 */
package pro.elrevio.fumiad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import pro.elrevio.fumiadrelease.AdStatReporter;

public class NativeSplashLoadListener implements TTAdNative.NativeExpressAdListener {
    public final NativeSplashTask task;
    public final int parentWidth;
    public final int parentHeight;

    public NativeSplashLoadListener(NativeSplashTask task, int parentWidth, int parentHeight) {
        this.task = task;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
    }

    @Override
    public void onError(int code, String message) {
        try {
            // The parent is cleared before the fallback, so the replacement splash starts from an
            // empty container.
            task.parent.removeAllViews();
            if (task.isFirst && !FuMiAd.gdtDisabled && !FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_kaiPing_yuanSheng())) {
                FuMiAd.showGdtNativeSplash(task.activity, task.parent, false, task.listener);
            } else {
                AdStatReporter.reportEvent(1, 3);
                FuMiAd.notifySplashResult(task.listener, false, "csjNativeAd" + message + "  code:" + code);
            }
            Log.e("fumiad", "csjNativeAd" + message + "  code:" + code);
        } catch (Exception e) {
            e.printStackTrace();
            AdStatReporter.reportEvent(1, 4);
            FuMiAd.notifySplashResult(task.listener, false, "csjNativeAd未知异常" + FuMiAd.exceptionToString(e));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        try {
            // A null or empty result goes through onError with code -1 and so shares its fallback
            // check.
            if (ads == null || ads.size() == 0) {
                onError(-1, "无广告");
                return;
            }
            TTNativeExpressAd ad = ads.get(0);
            ad.setExpressInteractionListener(new NativeSplashInteractionListener(NativeSplashLoadListener.this));
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
            AdStatReporter.reportEvent(1, 4);
            FuMiAd.notifySplashResult(task.listener, false, "csjNativeAd未知异常" + FuMiAd.exceptionToString(e));
        }
    }
}
