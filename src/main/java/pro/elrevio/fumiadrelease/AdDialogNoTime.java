/*
 * Shows a centered dialog that cannot be cancelled and hosts one native express ad. It chooses one
 * of two ad SDKs at random and falls back once to the other if the first fails. onCreate builds
 * the view, then calls loadGdtAd(true) or loadCsjAd(true). Each loader posts its request to
 * adContainer, so the request runs after the dialog has been laid out. On failure a loader either
 * calls the other loader with retry=false, or reports the error, calls listener.onError and
 * closes. Every exit goes through close(), whose closed flag makes listener.onAdClose and dismiss
 * run only once, even when several SDK callbacks close the dialog.
 */
package pro.elrevio.fumiadrelease;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import pro.elrevio.fumiad.FuMiAd;
import pro.elrevio.fumiad.FuMiUserBean;
import pro.elrevio.fumiad.FumiAdDialogNoTimeListener;
import pro.elrevio.fumiad.R;

/**
 * A new instance is needed for each showing, because closed is never reset after close() sets it.
 */
public class AdDialogNoTime extends Dialog {
    public Activity activity;
    public FuMiUserBean userBean;
    public final TTAdManager adManager;
    public FumiAdDialogNoTimeListener listener;
    /**
     * Set once by close() and never cleared, so any later close() call does nothing.
     */
    public boolean closed = false;
    public View dialogView;
    public View closeView;
    /**
     * Holds the ad view that is shown. Every path that adds a view clears or replaces the old
     * content first, so at most one ad is visible.
     */
    public FrameLayout adContainer;

    /**
     * The load paths call listener without a null check, so it must be non-null whenever an ad is
     * loaded. Only close() allows a null listener.
     */
    public AdDialogNoTime(Activity activity, FuMiUserBean userBean, TTAdManager adManager, FumiAdDialogNoTimeListener listener) {
        super(activity);
        this.activity = activity;
        this.userBean = userBean;
        this.adManager = adManager;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dialogView = View.inflate(getContext(), R.layout.fumi_dialog_ad_no_time, null);
        adContainer = dialogView.findViewById(R.id.fl);
        closeView = dialogView.findViewById(R.id.v_close);
        // Width and height both come from the same config value, converted from dp to px. The
        // close view is therefore square.
        closeView.getLayoutParams().width = DensityUtil.dp2px(getContext(), FuMiAd.sConfig.getXin_daXiao_tanChuang_x());
        closeView.getLayoutParams().height = DensityUtil.dp2px(getContext(), FuMiAd.sConfig.getXin_daXiao_tanChuang_x());
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // getWindow() can return null. In that case the gravity, content and size settings are
        // skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);//设置窗口所在位置
            window.setContentView(dialogView);
            // Clears the window's background drawable, so only what dialogView draws is visible.
            window.setBackgroundDrawable(null);
            // WRAP_CONTENT in both directions makes the window size follow the inflated layout and
            // the ad view inside it.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口大小
        }
        // Back presses and outside taps cannot dismiss the dialog. The close view and the ad
        // callbacks that call close() are the exits that notify the listener.
        setCancelable(false);
        // The probability from userBean decides which SDK is tried first. Both branches pass
        // retry=true, so one fallback to the other SDK is still allowed.
        if (FuMiAd.rollChance(userBean.getGailv_yuanShengHeng())) {
            loadGdtAd(true);
        } else {
            loadCsjAd(true);
        }
    }

    /**
     * Idempotent exit. The flag is set before the listener is called, so a close() triggered again
     * from inside onAdClose returns at once.
     */
    public final void close() {
        if (!closed) {
            closed = true;
            if (listener != null) {
                listener.onAdClose();
            }
            dismiss();
        }
    }

    /**
     * retry is true only on the first attempt. When it is set, a failure switches to
     * loadGdtAd(false), and the false stops the loaders from bouncing back, so at most two loads
     * happen.
     */
    public final void loadCsjAd(final boolean retry) {
        // With no id on the first attempt, and the other SDK not disabled, this hands over to
        // loadGdtAd(false). Example: loadGdtAd(true) fails and calls loadCsjAd(false); if the id
        // is missing here, the dialog reports, calls onError and closes, with no further bounce.
        if (FuMiAd.isCsjIdMissing(FuMiAd.sConfig.getCsj_yuanShengHeng())) {
            if (!retry || FuMiAd.gdtDisabled) {
                AdStatReporter.reportEvent(6, 3);
                listener.onError("csjAdNoTimeDialogId为空");
                close();
            } else {
                loadGdtAd(false);
            }
            return;
        }
        // Posting to adContainer delays the request until after layout, so getWidth and getHeight
        // give measured sizes rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final int width = adContainer.getWidth();
                    final int height = adContainer.getHeight();
                    // The runtime flag is set to true around building and issuing the request. It
                    // is reset to false after loadNativeExpressAd returns and again in the catch
                    // block.
                    FuMiAd.setRuntimeValid(true);
                    // The accepted express size is the container's pixel size converted to dp
                    // through DensityUtil.px2dp. Exactly one ad is requested.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(userBean.getCsj_yuanShengHeng())
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(DensityUtil.px2dp(activity, width), DensityUtil.px2dp(activity, height))
                            .setImageAcceptedSize(640, 320)
                            .build();
                    TTAdNative adNative = adManager.createAdNative(activity);
                    adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            // Clears the container before choosing between the fallback and giving
                            // up, so no partial view stays visible.
                            adContainer.removeAllViews();
                            // Gives up when any one of these holds: this is already the fallback
                            // attempt, the other SDK is disabled, or its id is missing. Otherwise
                            // one switch to loadGdtAd(false) follows.
                            if (!retry || FuMiAd.gdtDisabled || FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_yuanShengHeng())) {
                                AdStatReporter.reportEvent(6, 3);
                                listener.onError("csjAdNoTimeDialog" + message + "  code:" + code);
                                close();
                            } else {
                                loadGdtAd(false);
                            }
                            // Logged on both branches, whether or not a fallback follows.
                            Log.e("fumiad", "csjAdNoTimeDialog" + message + "  code:" + code);
                        }
                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // A null or empty result goes through onError with code -1, so it
                            // follows the same fallback or give-up rule as a real load error.
                            if (ads == null || ads.size() == 0) {
                                onError(-1, "无广告");
                                return;
                            }
                            // Only the first ad is used, which matches the setAdCount(1) request.
                            final TTNativeExpressAd ad = ads.get(0);
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    AdStatReporter.reportEvent(6, 2);
                                    listener.onAdClick();
                                }

                                // Left empty. Showing is reported from onRenderSuccess instead,
                                // once the view is actually in the container.
                                @Override
                                public void onAdShow(View view, int type) {

                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    if (!retry || FuMiAd.gdtDisabled || FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_yuanShengHeng())) {
                                        AdStatReporter.reportEvent(6, 3);
                                        listener.onError("csjAdNoTimeDialogRenderFail" + msg + "  code:" + code);
                                        close();
                                    } else {
                                        loadGdtAd(false);
                                    }
                                    Log.e("fumiad", "csjAdNoTimeDialogRenderFail" + msg + "  code:" + code);
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // The rendered view replaces any earlier content, and only
                                    // then are the show stat and listener.onAdShow sent.
                                    adContainer.removeAllViews();
                                    adContainer.addView(view);
                                    AdStatReporter.reportEvent(6, 1);
                                    listener.onAdShow();
                                }
                            });
                            // Choosing a dislike option clears the ad and closes the dialog.
                            // onCancel and onRefuse are overridden as no-ops, because the
                            // DislikeListener versions of onSelected and onCancel throw.
                            ad.setDislikeCallback(activity, new DislikeListener() {
                                @Override
                                public void onSelected(int position, String value) {
                                    adContainer.removeAllViews();
                                    close();
                                }
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onRefuse() {

                                }
                            });
                            // Rendering starts only after both listeners are attached. Its result
                            // arrives through onRenderSuccess or onRenderFail.
                            ad.render();
                        }
                    });
                    FuMiAd.setRuntimeValid(false);
                } catch (Exception e) {
                    FuMiAd.setRuntimeValid(false);
                    adContainer.removeAllViews();
                    if (!retry || FuMiAd.gdtDisabled || FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_yuanShengHeng())) {
                        AdStatReporter.reportEvent(6, 4);
                        listener.onError("csjAdNoTimeDialog未知错误" + FuMiAd.exceptionToString(e));
                        close();
                    } else {
                        loadGdtAd(false);
                    }
                    Log.e("fumiad", "csjAdNoTimeDialog未知错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mirrors loadCsjAd but does not check gdtDisabled. On a missing id during the first attempt
     * it goes straight to loadCsjAd(false), which makes its own id check and then gives up without
     * bouncing back.
     */
    public final void loadGdtAd(final boolean retry) {
        if (FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_yuanShengHeng())) {
            if (retry) {
                loadCsjAd(false);
            } else {
                AdStatReporter.reportEvent(6, 3);
                listener.onError("gdtAdNoTimeDialogId为空");
                close();
            }
            return;
        }
        // Posted to the container like the other loader, so the SDK call runs on the UI thread
        // after layout.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(-1,
                            -2), userBean.getGdt_yuanShengHeng(), new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            // Falls back only on the first attempt, and only when the other SDK
                            // has an id. Otherwise it reports, calls onError and closes.
                            if (retry && !FuMiAd.isCsjIdMissing(FuMiAd.sConfig.getCsj_yuanShengHeng())) {
                                loadCsjAd(false);
                            } else {
                                AdStatReporter.reportEvent(6, 3);
                                listener.onError("gdtAdNoTimeDialog" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                                close();
                            }
                            Log.e("fumiad", "gdtAdNoTimeDialog" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());

                        }
                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            // Takes the first view, since loadAD(1) asks for one ad. The view is
                            // added to the container right after render() is called, and the
                            // render outcome arrives through onRenderFail or onRenderSuccess.
                            NativeExpressADView nativeExpressADView = list.get(0);
                            nativeExpressADView.render();
                            if (adContainer.getChildCount() > 0) {
                                adContainer.removeAllViews();
                            }
                            adContainer.addView(nativeExpressADView);
                        }
                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            // A render failure uses the same fallback rule as onNoAD.
                            if (retry && !FuMiAd.isCsjIdMissing(FuMiAd.sConfig.getCsj_yuanShengHeng())) {
                                loadCsjAd(false);
                            } else {
                                AdStatReporter.reportEvent(6, 3);
                                listener.onError("gdtAdNoTimeDialog渲染失败");
                                close();
                            }
                            Log.e("fumiad", "gdtAdNoTimeDialog渲染失败");
                        }
                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        }
                        // Here the show stat and listener.onAdShow fire on exposure, not on render
                        // success, which is left empty.
                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            AdStatReporter.reportEvent(6, 1);
                            listener.onAdShow();
                        }
                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            AdStatReporter.reportEvent(6, 2);
                            listener.onAdClick();
                        }
                        // The ad's own close action closes the dialog through close(), so the
                        // listener is notified once.
                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            close();
                        }
                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        }
                        @Override
                        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                        }
                        @Override
                        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                        }
                    });
                    nativeExpressAD.setVideoPlayPolicy(1);
                    // Requests a single ad, which matches the list.get(0) in onADLoaded.
                    nativeExpressAD.loadAD(1);
                } catch (Exception e) {
                    if (retry && !FuMiAd.isCsjIdMissing(FuMiAd.sConfig.getCsj_yuanShengHeng())) {
                        loadCsjAd(false);
                    } else {
                        AdStatReporter.reportEvent(6, 4);
                        listener.onError("gdtAdNoTimeDialog未知错误" + FuMiAd.exceptionToString(e));
                        close();
                    }
                    Log.e("fumiad", "gdtAdNoTimeDialog未知错误");
                    e.printStackTrace();
                }
            }
        });
    }
}
