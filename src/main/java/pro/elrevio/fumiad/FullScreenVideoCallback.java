/*
 * Turns the body of a full-screen video ad request into a ZhikeAdBean and starts playback through
 * FumiZhikeQuanPingActivity. Each failure, whether from the request, the JSON parsing or the
 * playback call, is reported to both the caller's listener and the holder. When the video is
 * prepared, the caller is told the ad loaded, and the full-screen activity is started if an
 * activity was given.
 */
package pro.elrevio.fumiad;

import android.app.Activity;

import org.json.JSONObject;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;
import pro.elrevio.fumiadrelease.AdStatReporter;
import pro.elrevio.fumiadrelease.ZhikeAdBean;

public final class FullScreenVideoCallback implements AdStatReporter.ResultCallback {
    public final FuMiAd.FumiFullScreenVideoHolder holder;
    public final FumiFullScreenVideoAdListener listener;
    public final Activity activity;

    public FullScreenVideoCallback(FuMiAd.FumiFullScreenVideoHolder holder, FumiFullScreenVideoAdListener listener, Activity activity) {
        this.holder = holder;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onFailed(String msg) {
        listener.onError(msg);
        holder.onError(msg);
    }

    @Override
    public void onSuccess(String body) {
        try {
            ZhikeAdBean bean;
            try {
                // All four fields are required, because getString throws when one is absent; the
                // rethrow below sends that error to the outer catch, so the holder is never given
                // a partial bean.
                JSONObject jsonObject = new JSONObject(body);
                String zhikeId = jsonObject.getString("zhikeId");
                String beiZhu = jsonObject.getString("beiZhu");
                String shiPin = jsonObject.getString("shiPin");
                String h5 = jsonObject.getString("h5");
                bean = new ZhikeAdBean(zhikeId, beiZhu, shiPin, h5);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            // The bean is stored on the holder before playback starts, so the holder already has
            // it when the cache and prepare callbacks hand it to the listener.
            holder.setFumiZhikeKaiPingBean(bean);
            FumiZhikeQuanPingActivity.playVideo(bean, new FumiZhikeQuanPingActivity.VideoCacheListener() {
                @Override
                public void onCached() {
                    listener.onFullScreenVideoCached(holder);
                }

                @Override
                public void onPrepare() {
                    listener.onFullScreenVideoAdLoad(holder);
                    // With a null activity the caller only receives the load callback and nothing
                    // is shown.
                    if (activity != null) {
                        FumiZhikeQuanPingActivity.start(activity, bean, listener);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(FuMiAd.exceptionToString(e));
            holder.onError(FuMiAd.exceptionToString(e));
        }
    }
}
