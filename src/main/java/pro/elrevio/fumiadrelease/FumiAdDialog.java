/*
 * Shows a native ad in a centered dialog that cannot be cancelled, loading it from one of two ad
 * SDKs and closing itself after a short countdown or when the skip area is tapped. onCreate picks
 * the first SDK using a probability from the user bean. A loader called with retry true may hand
 * over once to the other loader with retry false. A loader called with retry false never hands
 * over, so at most two loads are tried. Each failure reports a stat, calls listener.onError and
 * then close, so the listener sees onError followed by onAdClose.
 */
package pro.elrevio.fumiadrelease;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import pro.elrevio.fumiad.FumiAdDialogListener;
import pro.elrevio.fumiad.R;

public class FumiAdDialog extends Dialog {
    /**
     * Read and changed only by countdownThread, which runs through handler.
     */
    public int secondsLeft = 5;
    public FuMiUserBean userBean;
    public final TTAdManager adManager;
    public View rootView;
    public FrameLayout adContainer;
    public View jumpView;
    public TextView closeText;
    public Activity activity;
    public FumiAdDialogListener listener;
    public Handler handler = new Handler();
    /**
     * Guards close, so onAdClose and dismiss happen once even when the countdown, a tap, an SDK
     * close and an error all call it.
     */
    public boolean closed = false;

    public FumiAdDialog(Activity activity, FuMiUserBean userBean, TTAdManager adManager, FumiAdDialogListener listener) {
        super(activity);
        this.activity = activity;
        this.userBean = userBean;
        this.adManager = adManager;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated without a parent and later becomes the window's content view.
        rootView = View.inflate(getContext(), R.layout.fumi_dialog_ad, null);
        adContainer = rootView.findViewById(R.id.fl);

        closeText = rootView.findViewById(R.id.jump_gdt);
        jumpView = rootView.findViewById(R.id.v_jump);
        // The skip area's size comes from two dp values in FuMiAd.sConfig, so that config must be
        // loaded before the dialog is shown.
        jumpView.getLayoutParams().width= DensityUtil.dp2px(getContext(),FuMiAd.sConfig.getXin_daXiao_tanchaung_kuan());
        jumpView.getLayoutParams().height= DensityUtil.dp2px(getContext(),FuMiAd.sConfig.getXin_daXiao_tanchaung_gao());
        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The countdown starts before any ad loads, so the dialog closes on schedule even if
        // neither SDK answers.
        handler.postDelayed(countdownThread, 1000);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {

            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setContentView(rootView);
            // The window gets no background drawable and a wrap-content size, so it is only as
            // large as the inflated layout.
            dialogWindow.setBackgroundDrawable(null);            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Back presses and taps outside do not dismiss the dialog, so every exit shown here goes
        // through close.
        setCancelable(false);
        // The user bean's value decides which SDK goes first. Either way retry is true, so one
        // fallback to the other SDK is allowed.
        if (FuMiAd.rollChance(userBean.getGailv_yuanShengHeng())) {
            loadGdt(true);

        } else {
            loadCsj(true);

        }


    }

    /**
     * A Thread used only as a Runnable posted to handler, so run executes on handler's thread and
     * is never started as a thread of its own. Trace from 5: each run while the count is positive
     * re-posts itself, decrements, and shows 4, 3, 2, 1 and 0 one second apart. The next run finds
     * 0 and closes, about six seconds after onCreate.
     */
    public Thread countdownThread = new Thread() {
        @Override
        public void run() {
            super.run();
            if (secondsLeft > 0) {
                handler.postDelayed(countdownThread, 1000);
            } else {
                close();
            }

            secondsLeft--;
            closeText.setText("关闭 " + secondsLeft);
        }
    };

    /**
     * With retry true, a failure may fall back to loadGdt(false). With retry false, any failure
     * ends the dialog with onError and close.
     */
    public final void loadCsj(boolean retry) {
        // The missing-id check reads the global config, while the slot below is built from the
        // user bean's id.
        if (FuMiAd.isCsjIdMissing(FuMiAd.sConfig.getCsj_yuanShengHeng())) {
            // With retry false, or with the other SDK turned off, there is nothing to fall back
            // to.
            if (!retry || FuMiAd.gdtDisabled) {
                AdStatReporter.reportEvent(5,3);
                listener.onError("csjAdDialogId为空");
                close();
            } else {
                loadGdt(false);
            }
            return;
        }
        // Posting moves the load to a later main-thread turn, so the container's width and height
        // are read after onCreate has returned.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                try {

                    int loadWidth = adContainer.getWidth();
                    int loadHeight = adContainer.getHeight();
                    // Set true only while the slot is built and the load is started. The normal
                    // path and the catch both set it back to false.
                    FuMiAd.setRuntimeValid(true);
                    // Asks for one ad, with the container's pixel size converted to dp as the
                    // accepted express size.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(userBean.getCsj_yuanShengHeng()).setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(DensityUtil.px2dp(activity, loadWidth), DensityUtil.px2dp(activity, loadHeight))
                            .setImageAcceptedSize(640, 320).build();

                    TTAdNative adNative = adManager.createAdNative(activity);
                    adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            adContainer.removeAllViews();

                            // Fallback also needs a GDT id in the config. Without one, this SDK's
                            // own error message is reported rather than loadGdt's.
                            if (!retry || FuMiAd.gdtDisabled || FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_yuanShengHeng())) {
                                AdStatReporter.reportEvent(5,3);
                                listener.onError("csjAdDialog" + message + "  code:" + code);
                                close();
                            } else {
                                loadGdt(false);
                            }
                            Log.e("fumiad", "csjAdDialog" + message + "  code:" + code);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // An empty result is handled as a load error.
                            if (ads == null || ads.size() == 0) {
                                onError(-1, "无广告");
                                return;
                            }
                            // Only the first ad is used, matching the count of one requested in
                            // the slot.
                            TTNativeExpressAd ad = ads.get(0);
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    //用户点击了广告
                                    AdStatReporter.reportEvent(5,2);

                                    listener.onAdClick();
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    //广告展示

                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    if (!retry || FuMiAd.gdtDisabled || FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_yuanShengHeng())) {
                                        AdStatReporter.reportEvent(5,3);
                                        listener.onError("csjAdDialogRenderFail" + msg + "  code:" + code);
                                        close();
                                    } else {
                                        loadGdt(false);
                                    }
                                    Log.e("fumiad", "csjAdDialogRenderFail" + msg + "  code:" + code);
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    //渲染成功展示广告
                                    adContainer.removeAllViews();
                                    adContainer.addView(view);
                                    AdStatReporter.reportEvent(5,1);

                                    listener.onAdShow();
                                }
                            });
                            ad.setDislikeCallback(activity, new DislikeListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onRefuse() {

                                }

                                // Choosing a dislike reason removes the ad and closes the dialog.
                                // Cancel and refuse leave the ad showing.
                                @Override
                                public void onSelected(int position, String value) {
                                    adContainer.removeAllViews();
                                    close();
                                }
                            });
                            //调用render开始渲染广告
                            ad.render();
                        }
                    });
                    // Reached once loadNativeExpressAd returns, whether or not its listener has
                    // been called yet.
                    FuMiAd.setRuntimeValid(false);
                } catch (Exception e) {
                    FuMiAd.setRuntimeValid(false);
                    adContainer.removeAllViews();
                    if (!retry || FuMiAd.gdtDisabled || FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_yuanShengHeng())) {
                        AdStatReporter.reportEvent(5,4);
                        listener.onError("csjAdDialog未知错误" + FuMiAd.exceptionToString(e));
                        close();
                    } else {
                        loadGdt(false);
                    }
                    Log.e("fumiad", "csjAdDialog未知错误");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Mirrors loadCsj. retry true may fall back to loadCsj(false), and retry false ends in onError
     * and close.
     */
    public final void loadGdt(boolean retry) {
        // A missing id with retry true hands over directly. loadCsj then checks its own id and,
        // with retry false, ends the dialog if that id is missing too.
        if (FuMiAd.isGdtIdMissing(FuMiAd.sConfig.getGdt_yuanShengHeng())) {
            if (retry) {
                loadCsj(false);
            } else {
                AdStatReporter.reportEvent(5,3);
                listener.onError("gdtAdDialogId为空");
                close();
            }
            return;
        }

        adContainer.post(new Runnable() {
            @Override
            public void run() {
                try {


                    NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(-1, -2), userBean.getGdt_yuanShengHeng(), new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> adList) {
                            // Only the first ad view is used. It is rendered and then replaces any
                            // earlier child of the container.
                            NativeExpressADView view = adList.get(0);
                            view.render();
                            if (adContainer.getChildCount() > 0) {
                                adContainer.removeAllViews();
                            }
                            adContainer.addView(view);
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView adView) {
                            // Falls back only when retry is true and the config holds a CSJ id.
                            if (retry && !FuMiAd.isCsjIdMissing(FuMiAd.sConfig.getCsj_yuanShengHeng())) {
                                loadCsj(false);
                            } else {
                                AdStatReporter.reportEvent(5,3);
                                listener.onError("gatAdDialog渲染失败");
                                close();
                            }
                            Log.e("fumiad", "gatAdDialog渲染失败");
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView adView) {

                        }

                        @Override
                        public void onADExposure(NativeExpressADView adView) {
                            // For this SDK, exposure is what counts as shown, since
                            // onRenderSuccess does nothing.
                            AdStatReporter.reportEvent(5,1);

                            listener.onAdShow();
                        }

                        @Override
                        public void onADClicked(NativeExpressADView adView) {
                            AdStatReporter.reportEvent(5,2);

                            listener.onAdClick();

                        }

                        @Override
                        public void onADClosed(NativeExpressADView adView) {
                            // The ad's own close control closes the whole dialog.
                            close();
                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView adView) {
                        }

                        @Override
                        public void onADOpenOverlay(NativeExpressADView adView) {
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            if (retry && !FuMiAd.isCsjIdMissing(FuMiAd.sConfig.getCsj_yuanShengHeng())) {
                                loadCsj(false);
                            } else {
                                AdStatReporter.reportEvent(5,3);
                                listener.onError("gdtAdDialog" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                                close();
                            }
                            Log.e("fumiad", "gdtAdDialog" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                        }

                        @Override
                        public void onADCloseOverlay(NativeExpressADView adView) {
                        }
                    });
                    nativeExpressAD.setVideoPlayPolicy(1);
                    nativeExpressAD.loadAD(1);

                } catch (Exception e) {
                    // Exceptions while creating or loading follow the same fallback rule as
                    // onNoAD, with a different second stat value.
                    if (retry && !FuMiAd.isCsjIdMissing(FuMiAd.sConfig.getCsj_yuanShengHeng())) {
                        loadCsj(false);
                    } else {
                        AdStatReporter.reportEvent(5,4);
                        listener.onError("gatAdDialog未知错误" + FuMiAd.exceptionToString(e));
                        close();
                    }
                    Log.e("fumiad", "AdDialog未知错误");
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * Only the first call notifies the listener and dismisses. Later calls from the countdown, a
     * tap or an SDK callback return without effect.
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
}
