/*
 * Builds a splash from the body of a splash ad request. The JSON is parsed into a ZhikeSplashBean,
 * a splash layout is inflated and added to the container, and Glide loads the bean's image into
 * it. The show is reported only once the image is ready; from then on, a click opens the bean's h5
 * URL in FumiWebActivity and closing the FumiJumpView completes the splash with success. A failed
 * request, an image load failure or any exception ends the splash with a failure.
 */
package pro.elrevio.fumiad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.json.JSONObject;

import pro.elrevio.fumiad.view.FumiJumpView;
import pro.elrevio.fumiad.web.FumiWebActivity;
import pro.elrevio.fumiadrelease.AdStatReporter;
import pro.elrevio.fumiadrelease.ZhikeSplashBean;

public final class ZhikeSplashCallback implements AdStatReporter.ResultCallback {
    public final Activity activity;
    public final FuMiSplashListener listener;
    public final ViewGroup container;

    public ZhikeSplashCallback(Activity activity, FuMiSplashListener listener, ViewGroup container) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onFailed(String msg) {
        listener.onComplete(false, msg);
    }

    @Override
    public void onSuccess(String body) {
        try {
            ZhikeSplashBean bean;
            try {
                JSONObject jsonObject = new JSONObject(body);
                String zhikeId = jsonObject.getString("zhikeId");
                String beiZhu = jsonObject.getString("beiZhu");
                String tuPian = jsonObject.getString("tuPian");
                String h5 = jsonObject.getString("h5");
                bean = new ZhikeSplashBean(zhikeId, beiZhu, tuPian, h5);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }

            View splashView = View.inflate(activity, R.layout.fumi_view_splash_zhike, null);
            final ImageView iv = splashView.findViewById(R.id.iv);
            // The final copy lets the Glide and click callbacks, which run later, capture the
            // bean.
            final ZhikeSplashBean fumiZhikeKaiPingBean = bean;
            Glide.with(activity)
                    .load(bean.imageUrl)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        // Returning false lets Glide carry on with its default failure handling on
                        // the target.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            AdStatReporter.reportZhike(fumiZhikeKaiPingBean.zhikeId, fumiZhikeKaiPingBean.remark, 1, 4);
                            listener.onComplete(false, "图片加载失败");
                            Log.e("fumiad", "图片加载失败");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            AdStatReporter.reportZhike(fumiZhikeKaiPingBean.zhikeId, fumiZhikeKaiPingBean.remark, 1, 2);
                            listener.onAdShow();
                            // The click handler is attached only after the image is ready, so taps
                            // before then do nothing.
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AdStatReporter.reportZhike(fumiZhikeKaiPingBean.zhikeId, fumiZhikeKaiPingBean.remark, 1, 3);
                                    listener.onAdClick();
                                    FumiWebActivity.start(activity, fumiZhikeKaiPingBean.h5Url);
                                }
                            });
                            // The jump view is set up only here, so its close can only finish a
                            // splash whose image was shown.
                            FumiJumpView fumiJumpView = splashView.findViewById(R.id.fumiJumpView);
                            fumiJumpView.setup(FuMiAd.sConfig.getXin_daXiao_kaiPing_kuan(), FuMiAd.sConfig.getXin_daXiao_kaiPing_gao(), new FumiJumpView.CloseListener() {
                                @Override
                                public void onClose() {
                                    listener.onComplete(true, "成功");
                                }
                            });
                            // Returning false lets Glide still put the drawable into iv.
                            return false;
                        }
                    }).into(iv);

            // The layout is added right after the image request starts; if an exception is thrown
            // before this point, nothing is added and the caller receives the failure.
            container.addView(splashView);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onComplete(false, FuMiAd.exceptionToString(e));
        }
    }
}
