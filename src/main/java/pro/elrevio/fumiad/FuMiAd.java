/*
 * Routes ad requests for splash, banner, native, interstitial, reward video, full-screen video,
 * draw feed and dialog formats between two ad libraries: the gdt path, built on com.qq.e classes,
 * and the csj path, built on TTAdSdk, plus zhike ads that the server picks. init loads a cached
 * JSON config into the static sConfig and starts both libraries, then fetches the config again on
 * a background thread. Every show method reads sConfig, so a call made before it exists either
 * fails or, for splash, waits in pendingSplash. Most formats choose the first network by
 * rollChance on a configured probability and pass isFirstShow true. A failure with isFirstShow
 * true retries once on the other network with false, and a second failure goes to the listener;
 * splash outcomes that pass through notifySplashResult reach onComplete at most once per round.
 */
package pro.elrevio.fumiad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pro.elrevio.fumiad.view.FumiJumpView;
import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;
import pro.elrevio.fumiadrelease.AdDialogNoTime;
import pro.elrevio.fumiadrelease.AdStatReporter;
import pro.elrevio.fumiadrelease.DensityUtil;
import pro.elrevio.fumiadrelease.DislikeListener;
import pro.elrevio.fumiadrelease.FumiAdDialog;
import pro.elrevio.fumiadrelease.RewardVideoInteractionListener;
import pro.elrevio.fumiadrelease.RewardVideoListener;
import pro.elrevio.fumiadrelease.ZhikeAdBean;

/**
 * Every member is static, so one configuration, one set of library handles and one splash round
 * are shared by the whole process, and callers never create an instance.
 */
public class FuMiAd {

    /**
     * 是否关闭了广告
     */
    public static boolean mIsClosedAd;

    /**
     * When true, init, showSplash, showSplashTwice, both dialogs, addBanner, addNativeAd,
     * showInsert and loadCsjFullScreenVideo stop before loading anything and report an error, or
     * return silently in init and the listener-less addNativeAd. The reward video methods,
     * loadDrawFeedAd and the zhike branch of showFullScreenVideoRouted do not read it.
     */
    public static void closeAd(boolean close) {
        mIsClosedAd = close;
    }

    /**
     * Loads a gdt banner into adParent. With isFirstShow true, a missing id, an onNoAD or an
     * exception moves the request once to showCsjBanner with isFirstShow false, whose own failure
     * then reaches the listener. With isFirstShow false the failure is reported here.
     */
    public static void showGdtBanner(final Activity activity, final ViewGroup adParent, final boolean isFirstShow, final FumiBannerListener listener) {
        // An id counts as missing when the gdt app id or this placement id is null or empty. This
        // branch falls back without checking the csj ids and leaves that check to showCsjBanner.
        if (isGdtIdMissing(sConfig.getGdt_banner())) {
            if (isFirstShow) {
                showCsjBanner(activity, adParent, false, listener);
            } else {
                // The first reportEvent argument is 3 on every banner report. The second is 3 for
                // a missing id or no ad, 1 at exposure, 2 at click and 4 on an exception. The
                // other formats follow the same second-argument pattern under their own first
                // argument.
                AdStatReporter.reportEvent(3, 3);
                listener.onError("gdtBannerId为空");
            }
            return;
        }
        try {
            UnifiedBannerView bvGdt = new UnifiedBannerView(activity, sConfig.getGdt_banner(), new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    // Falls back only on the first attempt and only when csj has both an app id
                    // and a banner id. The csj call gets isFirstShow false, so it cannot send the
                    // request back to gdt.
                    if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_banner())) {
                        showCsjBanner(activity, adParent, false, listener);
                    } else {
                        AdStatReporter.reportEvent(3, 3);
                        listener.onError("gdtBanner" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                    }
                    // The log line runs on both branches, so every gdt no-ad is logged even when a
                    // fallback follows.
                    Log.e("fumiad", "gdtBanner" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                }

                @Override
                public void onADReceive() {

                }

                @Override
                public void onADClosed() {
                    listener.onAdClose();
                }

                @Override
                public void onADExposure() {
                    AdStatReporter.reportEvent(3, 1);
                    listener.onAdShow();
                }

                @Override
                public void onADClicked() {
                    AdStatReporter.reportEvent(3, 2);
                    listener.onAdClick();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });
            // The banner view is attached to adParent, full width and wrap-content height, before
            // loadAD. No branch here removes it, so it stays in adParent even when onNoAD or a
            // fallback follows.
            adParent.addView(bvGdt, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bvGdt.loadAD();
        } catch (Exception e) {
            // A construction or load exception gets the same one-time fallback as onNoAD. Without
            // a fallback it is reported with the second argument 4 and the stack trace text.
            if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_banner())) {
                showCsjBanner(activity, adParent, false, listener);
            } else {
                AdStatReporter.reportEvent(3, 4);
                listener.onError("gdtBanner广告未知异常" + exceptionToString(e));
            }
            Log.e("fumiad", "gdtBanner广告未知异常");
            e.printStackTrace();
        }
    }

    /**
     * Checks the csj ids here, then hands the load to a BannerTask posted through adParent.post,
     * so the request runs later from the view's message queue and not inside this call. The
     * fallback to gdt for a missing id is skipped once withOutGdt(true) has set gdtDisabled.
     */
    public static void showCsjBanner(final Activity activity, final ViewGroup adParent, final boolean isFirstShow, final FumiBannerListener listener) {
        if (isCsjIdMissing(sConfig.getCsj_banner())) {
            if (isFirstShow && !gdtDisabled) {
                showGdtBanner(activity, adParent, false, listener);
            } else {
                AdStatReporter.reportEvent(3, 3);
                listener.onError("csjBannerId为空");
            }
            return;
        }
        adParent.post(new BannerTask(adParent, activity, isFirstShow, listener));
    }

    /**
     * Starts a splash round. It sets splashShowing so that the next notifySplashResult is
     * delivered. It uses the full-screen video splash when the config has video and a csj video
     * id, and otherwise showSplashByQuota with isFirstShow true.
     */
    public static void showSplash(Activity activity, ViewGroup adParent, FuMiSplashListener listener) {
        try {
            // Must be set before any path can call notifySplashResult, because that method drops
            // results while the flag is false.
            splashShowing = true;
            if (mIsClosedAd) {
                notifySplashResult(listener, false, "广告关闭");
            } else {
                if (sConfig == null) {
                    if (initFailed) {
                        AdStatReporter.reportEvent(1, 3);
                        notifySplashResult(listener, false, "初始化未成功");
                    } else {
                        // The request is parked until init's background thread finishes its fetch
                        // and replays it. Only one request is kept, so a second early call
                        // replaces the first, and the first listener never gets a result from that
                        // replay.
                        pendingSplash = new FirstUseHolder(true, activity, adParent, listener);
                    }
                    return;
                }
                // Example: hasVideo true and a non-empty csj_shiPin with a csj app id choose the
                // video splash. If either id is empty, the normal splash chooser runs.
                if (sConfig.isHasVideo() && !isCsjIdMissing(sConfig.getCsj_shiPin())) {
                    showCsjFullScreenSplash(activity, adParent, listener);
                } else {
                    showSplashByQuota(activity, adParent, true, listener);
                }
            }
        } catch (Exception e) {
            // A null sConfig cannot reach this point because of the early return above. The catch
            // covers exceptions from the chosen splash method's synchronous part.
            AdStatReporter.reportEvent(1, 4);
            notifySplashResult(listener, false, "showSplash未知错误" + exceptionToString(e));
            Log.e("fumiad", "showSplash未知错误");
            e.printStackTrace();
        }
    }

    /**
     * 连续展示两次开屏
     */
    public static void showSplashTwice(final Activity activity, final ViewGroup adParent, final FuMiSplashListener listener) {
        // Runs two splash rounds back to back through showSplashByQuota. The first round's
        // onComplete, success or failure, starts the second, and only the second round's result
        // reaches the caller's onComplete. onAdShow and onAdClick from both rounds are forwarded,
        // so the caller can see each of them twice.
        try {
            splashShowing = true;
            if (mIsClosedAd) {
                notifySplashResult(listener, false, "广告关闭");
            } else {
                if (sConfig == null) {
                    // Unlike showSplash, this path reports no stat event when init has failed.
                    if (initFailed) {
                        notifySplashResult(listener, false, "初始化未成功");
                    } else {
                        pendingSplash = new FirstUseHolder(true, activity, adParent, listener);
                    }
                    return;
                }
                // isFirstShow false reaches the network calls only on the isNewKaiPing alternation
                // branch of showSplashByQuota. Its other branches pass true themselves, so
                // fallbacks can still happen in either round.
                showSplashByQuota(activity, adParent, false, new FuMiSplashListener() {
                    @Override
                    public void onAdShow() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onComplete(boolean isSuccess, String msg) {
                        // notifySplashResult cleared splashShowing just before this onComplete
                        // ran. Setting it again lets the second round deliver its own result.
                        splashShowing = true;
                        showSplashByQuota(activity, adParent, false, new FuMiSplashListener() {
                            @Override
                            public void onAdShow() {
                                listener.onAdShow();
                            }

                            @Override
                            public void onComplete(boolean isSuccess, String msg) {
                                listener.onComplete(isSuccess, msg);
                            }

                            @Override
                            public void onAdClick() {
                                listener.onAdClick();
                            }
                        });
                    }

                    @Override
                    public void onAdClick() {
                        listener.onAdClick();
                    }
                });
            }
        } catch (Exception e) {
            notifySplashResult(listener, false, "showSplashTwice未知错误" + exceptionToString(e));
            Log.e("fumiad", "showSplashTwice未知错误");
            e.printStackTrace();
        }
    }

    /**
     * 激励视频，加载后由调用方展示
     *
     * @param callback 不为空时，获得奖励后把 userId 提交到该地址
     * @param userId   提交到 callback 的内容
     */
    public static void showRewardVideo(final Context context, final String callback, final String userId, final RewardVideoListener listener) {
        // Without an activity the ad is only loaded. The caller receives a RewardVideoHolder in
        // onAdLoad and decides when to call show on it.
        showRewardVideoRouted(context, null, listener, callback, userId);
    }

    /**
     * 激励视频，加载后由调用方展示
     */
    public static void showRewardVideo(final Context context, final RewardVideoListener listener) {
        // An empty callback means the reward handlers skip postJsonAsync, because they post only
        // for a non-null, non-empty URL.
        showRewardVideoRouted(context, null, listener, "", "");
    }

    /**
     * 激励视频，加载后自动展示
     */
    public static void showRewardVideoAutoStart(final Activity activity, final String callback, final String userId, final RewardVideoListener listener) {
        // Passing the activity as both context and activityOpt makes the load methods show the ad
        // as soon as it has loaded.
        showRewardVideoRouted(activity, activity, listener, callback, userId);
    }

    /**
     * 激励视频，加载后自动展示
     */
    public static void showRewardVideoAutoStart(final Activity activity, final RewardVideoListener listener) {
        showRewardVideoRouted(activity, activity, listener, "", "");
    }

    /**
     * 激励视频统一启动路由：activity 为空时只缓存并回调 onAdLoad；不为空时自动弹出
     */
    public static void showRewardVideoRouted(final Context context, final Activity activityOpt, final RewardVideoListener listener, final String callback, final String userId) {
        // Picks gdt when rollChance(gaiLv_jiLi) wins, otherwise csj, and the chosen network gets
        // isFirstShow true so it can fall back once. Example: gaiLv_jiLi 0.3 sends about 30 of 100
        // calls to gdt first. After withOutGdt(true) every call goes to csj. A null sConfig throws
        // here and ends in the catch with event (8, 4).
        try {
            if (rollChance(sConfig.getGaiLv_jiLi())) {
                loadGdtRewardVideo(context, activityOpt, true, listener, callback, userId);
            } else {
                loadCsjRewardVideo(context, activityOpt, true, listener, callback, userId);
            }
        } catch (Exception e) {
            AdStatReporter.reportEvent(8, 4);
            listener.onError("激励视频未知错误" + exceptionToString(e));
            Log.e("fumiad", "激励视频未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Loads a csj reward video and sends each library event both to the caller's listener and to
     * the RewardVideoHolder. The holder relays events again to whatever listener was given to
     * show(activity, listener). With an activity the ad plays as soon as it loads; without one the
     * caller shows the holder later.
     */
    public static void loadCsjRewardVideo(final Context context, final Activity activity, final boolean isFirstShow, final RewardVideoListener listener, final String callback, final String userId) {
        try {
            // setRuntimeValid(true) and setRuntimeValid(false) bracket the csj calls. The normal
            // path resets to false after loadRewardVideoAd returns, and the catch resets it before
            // any fallback.
            setRuntimeValid(true);
            final RewardVideoHolder holder = new RewardVideoHolder(RewardVideoHolder.TYPE_CSJ);
            // A missing csj id moves to gdt only on the first attempt with gdt enabled. It does
            // not check the gdt ids, so loadGdtRewardVideo reports that case itself with
            // isFirstShow false.
            if (isCsjIdMissing(sConfig.getCsj_jiLi())) {
                if (isFirstShow && !gdtDisabled) {
                    loadGdtRewardVideo(context, activity, false, listener, callback, userId);
                } else {
                    AdStatReporter.reportEvent(8, 3);
                    listener.onError("csjRewardVideoId为空");
                }
                return;
            }
            // In mix-ad mode the csj library is initialised again on every reward load, with the
            // same settings as initCsjSdk, and sTTAdManager is replaced by the result.
            if (mixAdEnabled) {
                sTTAdManager = TTAdSdk.init(appContext, new TTAdConfig.Builder()
                        .appId(sConfig.getCsj_appId())
                        .appName(sConfig.getCsj_appName())
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .directDownloadNetworkType(4, 3, 5, 2)
                        .supportMultiProcess(false)
                        .build());
            }
            // sTTAdManager is null when csj was never initialised, for example when the config had
            // no csj app id. createAdNative then throws, and the catch below handles it like any
            // other load failure.
            TTAdNative adNative = sTTAdManager.createAdNative(context);
            // The reward name and amount are fixed at one unit, and the user id sent to the
            // library is empty. The userId argument is used only as the body posted to the
            // callback URL.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(sConfig.getCsj_jiLi())
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("激励视频奖励") //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID("")
                    .setOrientation(1) //期望视频的播放方向：竖屏
                    .build();
            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The gdt fallback needs the first attempt, gdt enabled and a gdt reward id;
                    // otherwise the error goes to the listener with event (8, 3).
                    if (isFirstShow && !gdtDisabled && !isGdtIdMissing(sConfig.getGdt_jiLi())) {
                        loadGdtRewardVideo(context, activity, false, listener, callback, userId);
                    } else {
                        AdStatReporter.reportEvent(8, 3);
                        listener.onError("csjRewardVideo" + message + "  code:" + code);
                    }
                    Log.e("fumiad", "csjRewardVideo" + message + "  code:" + code);
                }

                //视频广告加载后，视频资源缓存到本地的回调
                @Override
                public void onRewardVideoCached() {
                    // The caller hears about caching first. The holder then marks itself cached
                    // and relays the event to its show-time listener, if it has one.
                    listener.onVideoCached(holder);
                    holder.onVideoCached(holder);
                }

                //视频广告的素材加载完毕
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // A one-element array, because the anonymous listener can only capture
                    // effectively final locals. onRewardVerify sets the flag and onAdClose reads
                    // it, so the caller learns on close whether a reward was earned.
                    final boolean[] isReward = {false};
                    ad.setRewardAdInteractionListener(new RewardVideoInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdStatReporter.reportEvent(8, 1);
                            listener.onAdShow();
                            holder.onAdShow();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            AdStatReporter.reportEvent(8, 2);
                            listener.onAdClick();
                            holder.onAdClick();
                        }

                        @Override
                        public void onVideoError() {
                            // A playback error after a successful load can still start a gdt load.
                            // That sends a second ad's events to the same listener.
                            if (isFirstShow && !gdtDisabled && !isGdtIdMissing(sConfig.getGdt_jiLi())) {
                                loadGdtRewardVideo(context, activity, false, listener, callback, userId);
                            } else {
                                AdStatReporter.reportEvent(8, 3);
                                listener.onError("csjRewardVideoOnVideoError");
                                holder.onError("csjRewardVideoOnVideoError");
                            }
                            Log.e("fumiad", "csjRewardVideoOnVideoError");
                        }

                        @Override
                        public void onAdClose() {
                            listener.onAdClose(isReward[0]);
                            holder.onAdClose(isReward[0]);
                        }

                        @Override
                        public void onVideoComplete() {
                            listener.onVideoComplete();
                            holder.onVideoComplete();
                        }

                        @Override
                        public void onSkippedVideo() {
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // An unverified reward is ignored. A verified one records the reward,
                            // tells both listeners and, when a callback URL was given, posts
                            // userId to it on a new thread.
                            if (!rewardVerify)
                                return;
                            isReward[0] = true;
                            listener.onReward();
                            holder.onReward();
                            if (callback != null && !callback.equals(""))
                                postJsonAsync(callback, userId);
                        }

                        // This overload carries error details and behaves the same as the
                        // three-argument version. A verified reward delivered through both
                        // overloads would post the callback twice.
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            if (!rewardVerify)
                                return;
                            isReward[0] = true;
                            listener.onReward();
                            holder.onReward();
                            if (callback != null && !callback.equals(""))
                                postJsonAsync(callback, userId);
                        }
                    });
                    // The ad is stored in the holder before onAdLoad runs, so a caller can call
                    // holder.show from inside that callback.
                    holder.setTTRewardVideoAd(ad);
                    listener.onAdLoad(holder);
                    if (activity != null) {
                        // Auto-start shows the ad directly, not through holder.show, so the
                        // holder's relay listener stays null. onAdShow still marks the holder
                        // shown, and a later holder.show then returns false.
                        ad.showRewardVideoAd(activity);
                    }
                }
            });
            setRuntimeValid(false);
        } catch (Exception e) {
            setRuntimeValid(false);
            if (isFirstShow && !gdtDisabled && !isGdtIdMissing(sConfig.getGdt_jiLi())) {
                loadGdtRewardVideo(context, activity, false, listener, callback, userId);
            } else {
                AdStatReporter.reportEvent(8, 4);
                listener.onError("csjRewardVideo未知异常" + exceptionToString(e));
            }
            Log.e("fumiad", "csjRewardVideo未知异常");
            e.printStackTrace();
        }
    }

    /**
     * 请求激励视频
     */
    public static void loadGdtRewardVideo(final Context context, final Activity activity, final boolean isFirstShow, final RewardVideoListener listener, final String callback, final String userId) {
        // The gdt counterpart of loadCsjRewardVideo. It builds a RewardVideoAD with a listener
        // that feeds both the caller and the holder, stores the ad in the holder and starts the
        // load. onADLoad hands the holder to the caller and, when there is an activity, shows it
        // at once.
        try {
            final boolean[] isReward = {false};
            final RewardVideoHolder holder = new RewardVideoHolder(RewardVideoHolder.TYPE_GDT);
            // This fallback to csj checks neither gdtDisabled nor the csj ids. loadCsjRewardVideo,
            // called with isFirstShow false, reports a missing csj id itself.
            if (isGdtIdMissing(sConfig.getGdt_jiLi())) {
                if (isFirstShow) {
                    loadCsjRewardVideo(context, activity, false, listener, callback, userId);
                } else {
                    AdStatReporter.reportEvent(8, 3);
                    listener.onError("gdtRewardVideoId为空");
                    holder.onError("gdtRewardVideoId为空");
                }
                return;
            }
            RewardVideoAD rewardVideoAD = new RewardVideoAD(context, sConfig.getGdt_jiLi(), new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    listener.onAdLoad(holder);
                    if (activity != null) {
                        // The one-argument show sets the holder's relay listener to null, so in
                        // auto-show mode only the caller's listener receives the later events.
                        holder.show(activity);
                    }
                }

                @Override
                public void onVideoCached() {
                    listener.onVideoCached(holder);
                    holder.onVideoCached(holder);
                }

                @Override
                public void onADShow() {
                    AdStatReporter.reportEvent(8, 1);
                    listener.onAdShow();
                    holder.onAdShow();
                }

                @Override
                public void onADExpose() {
                    // Exposure is only logged. The show count (8, 1) is taken in onADShow.
                    Log.e("fumiad", "onADExpose");
                }

                @Override
                public void onReward() {
                    // Marks the reward for onADClose and, as on the csj path, posts userId to a
                    // non-empty callback URL on a new thread.
                    isReward[0] = true;
                    listener.onReward();
                    holder.onReward();
                    if (callback != null && !callback.equals(""))
                        postJsonAsync(callback, userId);
                }

                @Override
                public void onADClick() {
                    AdStatReporter.reportEvent(8, 2);
                    listener.onAdClick();
                    holder.onAdClick();
                }

                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete();
                    holder.onVideoComplete();
                }

                @Override
                public void onADClose() {
                    listener.onAdClose(isReward[0]);
                    holder.onAdClose(isReward[0]);
                }

                @Override
                public void onError(AdError adError) {
                    // Falls back to csj only on the first attempt and only when csj has both an
                    // app id and a reward id.
                    if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_jiLi())) {
                        loadCsjRewardVideo(context, activity, false, listener, callback, userId);
                    } else {
                        AdStatReporter.reportEvent(8, 3);
                        listener.onError("gdtRewardVideo" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                        holder.onError("gdtRewardVideo" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                    }
                    Log.e("fumiad", "gdtRewardVideo" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                }
            });
            // Stored before loadAD so that holder.show can reach the ad as soon as onADLoad fires.
            holder.setRewardVideoAD(rewardVideoAD);
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_jiLi())) {
                loadCsjRewardVideo(context, activity, false, listener, callback, userId);
            } else {
                AdStatReporter.reportEvent(8, 4);
                listener.onError("gdtRewardVideo未知错误" + exceptionToString(e));
            }
            Log.e("fumiad", "gdtRewardVideo未知错误");
            e.printStackTrace();
        }
    }

    /**
     * The handle a caller keeps to show a loaded reward video later. It implements
     * RewardVideoListener so the load methods can feed it every event. It records whether the ad
     * was shown and cached and forwards each event to mListener once show has set one; mType
     * decides which of the two stored ad objects show uses.
     */
    public static class RewardVideoHolder implements RewardVideoListener {
        public static final int TYPE_GDT = 1;
        public static final int TYPE_CSJ = 2;

        public TTRewardVideoAd mTTRewardVideoAd;
        public RewardVideoAD mRewardVideoAD;
        public int mType;
        /**
         * Set only by the onAdShow callback, not by show, so two show calls made before the ad
         * appears both reach the library.
         */
        public boolean mIsShowed = false;
        /**
         * Becomes true when the library reports that the video resources are cached, through
         * onVideoCached.
         */
        public boolean mIsCached = false;
        /**
         * The listener given to show. It stays null before show and after the one-argument show,
         * and every relay method checks it for null.
         */
        public RewardVideoListener mListener;

        public RewardVideoHolder(int type) {
            mType = type;
        }

        /**
         * 是否已展示
         */
        public boolean isShowed() {
            return mIsShowed;
        }

        /**
         * 是否已缓存
         */
        public boolean isCached() {
            return mIsCached;
        }

        /**
         * 调用前建议检查是否已展示和是否已缓存
         */
        public boolean show(Activity activity) {
            // Passes a null relay listener, so after this call only the listener given at load
            // time receives events.
            return show(activity, null);
        }

        /**
         * 调用前建议检查是否已展示和是否已缓存
         */
        public boolean show(Activity activity, final RewardVideoListener listener) {
            // Returns false once the ad has been shown. Otherwise it returns true as soon as the
            // library's show call has been made, before anything appears on screen.
            if (mIsShowed) {
                return false;
            }
            mListener = listener;
            // An mType other than TYPE_GDT or TYPE_CSJ makes show do nothing and still return
            // true.
            if (mType == TYPE_GDT) {
                mRewardVideoAD.showAD(activity);
            } else if (mType == TYPE_CSJ) {
                mTTRewardVideoAd.showRewardVideoAd(activity);
            }
            return true;
        }

        public void setTTRewardVideoAd(TTRewardVideoAd ttRewardVideoAd) {
            mTTRewardVideoAd = ttRewardVideoAd;
        }


        public void setRewardVideoAD(RewardVideoAD rewardVideoAD) {
            mRewardVideoAD = rewardVideoAD;
        }

        @Override
        public void onAdLoad(RewardVideoHolder holder) {

        }

        @Override
        public void onVideoCached(RewardVideoHolder holder) {
            // Records the cached state even when no relay listener is set, so isCached stays
            // correct for a caller who shows the ad later.
            mIsCached = true;
            if (mListener != null) {
                mListener.onVideoCached(holder);
            }
        }

        @Override
        public void onAdShow() {
            // This is the only place that sets mIsShowed, so a later show call returns false from
            // here on.
            mIsShowed = true;
            if (mListener != null) {
                mListener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (mListener != null) {
                mListener.onAdClick();
            }
        }

        @Override
        public void onVideoComplete() {
            if (mListener != null) {
                mListener.onVideoComplete();
            }
        }

        @Override
        public void onAdClose(boolean isReward) {
            if (mListener != null) {
                mListener.onAdClose(isReward);
            }
        }

        @Override
        public void onReward() {
            if (mListener != null) {
                mListener.onReward();
            }
        }

        @Override
        public void onError(String errorMsg) {
            if (mListener != null) {
                mListener.onError(errorMsg);
            }
        }
    }

    /**
     * 请求全屏视频广告，加载后由调用方展示
     */
    public static void showFullScreenVideoAd(Context context, FumiFullScreenVideoAdListener listener) {
        // Loads without showing. The caller receives a FumiFullScreenVideoHolder through
        // onFullScreenVideoAdLoad and calls show on it later.
        showFullScreenVideoRouted(context, null, listener);
    }

    /**
     * 请求全屏视频广告，加载后自动播放
     */
    public static void showFullScreenVideoAutoPlay(Activity activity, FumiFullScreenVideoAdListener listener) {
        showFullScreenVideoRouted(activity, activity, listener);
    }

    /**
     * 全屏视频统一启动路由：按概率走直客广告，否则走穿山甲
     *
     * @param context  上下文
     * @param activity 可为 null（仅缓存）；不为 null 时自动播放
     * @param listener 回调
     */
    public static void showFullScreenVideoRouted(final Context context, final Activity activity, final FumiFullScreenVideoAdListener listener) {
        // Compares zhike_gailv_quanping with a fresh random number directly, not through
        // rollChance, so withOutGdt has no effect on it. Example: 0.2 sends about one call in five
        // to the server's /zhiKe request with type=2, whose reply goes to a
        // FullScreenVideoCallback built with the holder, listener and activity. A value missing
        // from the config parses as NaN, which never wins the comparison.
        try {
            final boolean isZhike = sConfig.getZhike_gailv_quanping() > new Random().nextDouble();
            if (isZhike) {
                final FumiFullScreenVideoHolder holder = new FumiFullScreenVideoHolder(FumiFullScreenVideoHolder.type_zhike);
                String url = sServerUrl + "/zhiKe?fumiId=" + sFumiId + "&type=2";
                AdStatReporter.getInstance().fetch(url, new FullScreenVideoCallback(holder, listener, activity));
            } else {
                // The csj path checks the closed flag and the config itself. The zhike path above
                // does neither.
                loadCsjFullScreenVideo(context, activity, listener);
            }
        } catch (Exception e) {
            AdStatReporter.reportEvent(9, 4);
            listener.onError("FullScreenVideoAd未知错误" + exceptionToString(e));
            Log.e("fumiad", "FullScreenVideoAd未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Has no fallback network, so every failure goes straight to the listener. When the config has
     * no voice, the music stream is muted before the load and restored on a load error or when the
     * ad closes.
     */
    public static void loadCsjFullScreenVideo(final Context context,
                                              final Activity activity,
                                              final FumiFullScreenVideoAdListener listener) {
        // The holder is created before the checks but is handed out only after a successful load.
        final FumiFullScreenVideoHolder holder = new FumiFullScreenVideoHolder(FumiFullScreenVideoHolder.type_csj);

        if (mIsClosedAd) {
            listener.onError("FullScreenVideoAd广告关闭");
            Log.e("fumiad", "FullScreenVideoAd广告关闭");
            return;
        }
        if (sConfig == null) {
            AdStatReporter.reportEvent(9, 3);
            listener.onError("FullScreenVideoAd获取后台信息失败");
            Log.e("fumiad", "FullScreenVideoAd获取后台信息失败");
            return;
        }
        // Mutes the music stream before loading so that the video starts silent. Each restore
        // below uses the same isHasVoice condition, so every mute has a matching restore.
        if (!sConfig.isHasVoice()) {
            muteStreamVolume();
        }
        setRuntimeValid(true);

        // Uses the csj_shiPin placement, the same one showCsjFullScreenSplash uses for its video
        // splash.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sConfig.getCsj_shiPin())
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .build();

        TTAdNative adNative = sTTAdManager.createAdNative(context);

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Restores the music stream that was muted before the load, using the same
                // no-voice condition.
                if (!sConfig.isHasVoice()) {
                    restoreStreamVolume();
                }
                AdStatReporter.reportEvent(9, 3);
                listener.onError("FullScreenVideoAd失败:" + code + "  " + message);
                holder.onError("FullScreenVideoAd失败:" + code + "  " + message);
                Log.e("fumiad", "FullScreenVideoAd失败:" + code + "  " + message);
            }

            //全屏视频广告缓存完成回调
            @Override
            public void onFullScreenVideoCached() {
                // Only the caller's listener hears about caching here; the holder's relay method
                // is not called on this path.
                listener.onFullScreenVideoCached(holder);
            }

            //全屏视频广告加载完成回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                holder.setTTFullScreenVideoAd(ad);
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // The same hint is shown again 3400 ms later, so it stays on screen for
                        // about two toast durations in a row.
                        Toast.makeText(context, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                            }
                        }, 3400);
                        AdStatReporter.reportEvent(9, 1);
                        listener.onAdShow();
                        holder.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdStatReporter.reportEvent(9, 2);
                        listener.onAdClick();
                        holder.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        // Restores the volume before the close is reported, so listeners run with
                        // the user's volume back in place.
                        if (!sConfig.isHasVoice()) {
                            restoreStreamVolume();
                        }
                        listener.onAdClose();
                        holder.onAdClose();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                        holder.onVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        listener.onSkippedVideo();
                        holder.onSkippedVideo();
                    }
                });
                holder.setTTFullScreenVideoAd(ad);
                listener.onFullScreenVideoAdLoad(holder);
                // Auto-play calls the library directly. onAdShow still marks the holder shown, so
                // a later holder.show returns false.
                if (activity != null) {
                    ad.showFullScreenVideoAd(activity);
                }
            }
        });
        setRuntimeValid(false);
    }


    /**
     * A handle for a loaded full-screen ad from either csj, holding a TTFullScreenVideoAd, or
     * zhike, holding a ZhikeAdBean. show picks the display route by type. The listener methods
     * relay events to the listener given to show, and onAdShow marks the holder as shown.
     */
    public static class FumiFullScreenVideoHolder implements FumiFullScreenVideoAdListener {
        public static final int type_csj = 1;
        public static final int type_zhike = 2;

        public int type;
        public TTFullScreenVideoAd mTTFullScreenVideoAd;
        public boolean mIsShowed;
        public FumiFullScreenVideoAdListener mListener;
        /**
         * The zhike ad data that show passes to FumiZhikeQuanPingActivity. It must be set through
         * setFumiZhikeKaiPingBean before show is called on a zhike holder.
         */
        public ZhikeAdBean mFumiZhikeKaiPingBean;

        public FumiFullScreenVideoHolder(int type) {
            this.type = type;
        }

        /**
         * Shows with a listener whose methods all do nothing, so the relay has a target but drops
         * every event.
         */
        public boolean show(Activity activity) {
            return show(activity, new FumiFullScreenVideoAdListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onFullScreenVideoAdLoad(FumiFullScreenVideoHolder holder) {

                }

                @Override
                public void onFullScreenVideoCached(FumiFullScreenVideoHolder holder) {

                }
            });
        }

        /**
         * Refuses a second show once onAdShow has fired. A csj holder plays its stored ad. A zhike
         * holder starts FumiZhikeQuanPingActivity with the stored bean and gives it the listener
         * directly.
         */
        public boolean show(Activity activity, FumiFullScreenVideoAdListener listener) {
            if (mIsShowed) {
                return false;
            }
            mListener = listener;
            if (type == type_csj) {
                mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
            } else if (type == type_zhike) {
                FumiZhikeQuanPingActivity.start(activity, mFumiZhikeKaiPingBean, listener);
            }
            return true;
        }

        public void setTTFullScreenVideoAd(TTFullScreenVideoAd ttFullScreenVideoAd) {
            mTTFullScreenVideoAd = ttFullScreenVideoAd;
        }

        public void setFumiZhikeKaiPingBean(ZhikeAdBean fumiZhikeKaiPingBean) {
            mFumiZhikeKaiPingBean = fumiZhikeKaiPingBean;
        }

        @Override
        public void onFullScreenVideoAdLoad(FumiFullScreenVideoHolder holder) {
            if (mListener != null) {
                mListener.onFullScreenVideoAdLoad(holder);
            }
        }

        @Override
        public void onFullScreenVideoCached(FumiFullScreenVideoHolder holder) {
            if (mListener != null) {
                mListener.onFullScreenVideoCached(holder);
            }
        }

        @Override
        public void onAdShow() {
            // The only place that sets mIsShowed for this holder, so later show calls return false
            // after the first exposure.
            mIsShowed = true;
            if (mListener != null) {
                mListener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (mListener != null) {
                mListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (mListener != null) {
                mListener.onAdClose();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (mListener != null) {
                mListener.onSkippedVideo();
            }
        }

        @Override
        public void onVideoComplete() {
            if (mListener != null) {
                mListener.onVideoComplete();
            }
        }

        @Override
        public void onError(String msg) {
            if (mListener != null) {
                mListener.onError(msg);
            }
        }
    }

    /**
     * Loads adCount csj draw-feed express ads sized width by height and hands the list to the
     * caller, who renders and places them. The show event (10, 1) is counted when the list
     * arrives, not when an ad is seen. There is no closed-ad check, config check or fallback; a
     * null sConfig or sTTAdManager lands in the catch, which reports error code 0.
     */
    public static void loadDrawFeedAd(Activity activity, int width, int height, int adCount,
                                      final TTAdNative.NativeExpressAdListener drawFeedAdListener) {
        setRuntimeValid(true);
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(sConfig.getCsj_drawFeed())
                    .setSupportDeepLink(true)
                    .setAdCount(adCount)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .build();
            sTTAdManager.createAdNative(activity).loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdStatReporter.reportEvent(10, 3);
                    drawFeedAdListener.onError(code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    AdStatReporter.reportEvent(10, 1);
                    drawFeedAdListener.onNativeExpressAdLoad(ads);
                }
            });
            // Reset after loadExpressDrawFeedAd returns. The catch resets it too, so both exits
            // leave the runtime flag false.
            setRuntimeValid(false);
        } catch (Exception e) {
            setRuntimeValid(false);
            Log.e("fumiad", "draw信息流未知错误");
            e.printStackTrace();
            AdStatReporter.reportEvent(10, 4);
            drawFeedAdListener.onError(0, "draw信息流未知错误" + exceptionToString(e));
        }
    }

    /**
     * Builds a FumiAdDialog from the shared config and csj manager and shows it. This method only
     * gates on the closed flag and on a parsed config; loading and events belong to the dialog
     * class.
     */
    public static void showAdDialog(Activity activity, FumiAdDialogListener listener) {
        try {
            if (mIsClosedAd) {
                listener.onError("AdDialog广告关闭");
                Log.e("fumiad", "AdDialog广告关闭");
                return;
            }
            if (sConfig == null) {
                AdStatReporter.reportEvent(5, 3);
                listener.onError("AdDialog广告后台数据获取失败");
                Log.e("fumiad", "AdDialog广告后台数据获取失败");
                return;
            }
            FumiAdDialog fumiAdDialog = new FumiAdDialog(activity, sConfig, sTTAdManager, listener);
            fumiAdDialog.show();
        } catch (Exception e) {
            AdStatReporter.reportEvent(5, 4);
            listener.onError("adDialog未知错误" + exceptionToString(e));
            Log.e("fumiad", "adDialog未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Delegates with a listener whose methods all do nothing, so errors and events are dropped.
     */
    public static void showAdDialog(Activity activity) {
        showAdDialog(activity, new FumiAdDialogListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * The same gating as showAdDialog, with the AdDialogNoTime class and the reportEvent first
     * argument 6.
     */
    public static void showAdDialogNoTime(Activity activity, FumiAdDialogNoTimeListener listener) {
        try {
            if (mIsClosedAd) {
                listener.onError("AdDialogNoTime广告关闭");
                Log.e("fumiad", "AdDialogNoTime广告关闭");
                return;
            }
            if (sConfig == null) {
                AdStatReporter.reportEvent(6, 3);
                listener.onError("AdDialogNoTime获取广告后台数据失败");
                Log.e("fumiad", "AdDialogNoTime获取广告后台数据失败");
                return;
            }
            AdDialogNoTime adDialog = new AdDialogNoTime(activity, sConfig, sTTAdManager, listener);
            adDialog.show();
        } catch (Exception e) {
            AdStatReporter.reportEvent(6, 4);
            listener.onError("adDialogNoTime未知错误" + exceptionToString(e));
            Log.e("fumiad", "adDialogNoTime未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Delegates with a listener that ignores every event.
     */
    public static void showAdDialogNoTime(Activity activity) {
        showAdDialogNoTime(activity, new FumiAdDialogNoTimeListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * Delegates with a listener that ignores every event, so failures are visible only in the log.
     */
    public static void addBanner(Activity activity, ViewGroup adParent) {
        addBanner(activity, adParent, new FumiBannerListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * Picks the first banner network with rollChance(gaiLv_banner) and passes isFirstShow true so
     * that one fallback is allowed. Example: 0.7 starts about 70 of 100 calls on gdt and the rest
     * on csj. After withOutGdt(true) every call starts on csj.
     */
    public static void addBanner(Activity activity, ViewGroup adParent, FumiBannerListener listener) {
        try {
            if (mIsClosedAd) {
                listener.onError("banner广告关闭");
                Log.e("fumiad", "banner广告关闭");
                return;
            }
            if (sConfig == null) {
                AdStatReporter.reportEvent(3, 3);
                listener.onError("banner获取后台数据失败");
                Log.e("fumiad", "banner获取后台数据失败");
                return;
            }
            if (rollChance(sConfig.getGaiLv_banner())) {
                showGdtBanner(activity, adParent, true, listener);
            } else {
                showCsjBanner(activity, adParent, true, listener);
            }
        } catch (Exception e) {
            AdStatReporter.reportEvent(3, 4);
            listener.onError("banner广告未知异常" + exceptionToString(e));
            Log.e("fumiad", "banner广告未知异常");
            e.printStackTrace();
        }
    }

    /**
     * Checks the closed flag here as well because the error from the delegate would go to a
     * listener that ignores it anyway.
     */
    public static void addNativeAd(Activity activity, ViewGroup adParent, boolean isHorizontal) {
        try {
            if (mIsClosedAd) {
                return;
            }
            addNativeAd(activity, adParent, isHorizontal, new FumiNativeAdListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onError(String errorMsg) {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isHorizontal true横向 false纵向
     */
    public static void addNativeAd(Activity activity, ViewGroup adParent, boolean isHorizontal, FumiNativeAdListener listener) {
        try {
            if (mIsClosedAd) {
                listener.onError("NativeAd广告关闭");
                Log.e("fumiad", "NativeAd广告关闭");
                return;
            }
            if (sConfig == null) {
                AdStatReporter.reportEvent(4, 3);
                listener.onError("NativeAd获取后台数据失败");
                Log.e("fumiad", "NativeAd获取后台数据失败");
                return;
            }
            if (rollChance(isHorizontal ? sConfig.getGailv_yuanShengHeng() : sConfig.getGaiLv_yuanShengShu())) {
                showGdtNativeAd(activity, adParent, isHorizontal, true, listener);
            } else {
                showCsjNativeAd(activity, adParent, isHorizontal, true, listener);
            }
        } catch (Exception e) {
            AdStatReporter.reportEvent(4, 4);
            listener.onError("nativeAd未知异常" + exceptionToString(e));
            Log.e("fumiad", "nativeAd未知异常");
            e.printStackTrace();
        }
    }

    /**
     * 请求插屏广告
     *
     * @param activity 展示插屏广告的activity
     * @param listener 插屏广告监听
     * @param dpHeight 插屏广告高
     * @param dpWidth  插屏广告宽
     */
    public static void showInsert(Activity activity, float dpWidth, float dpHeight, FumiInsertListener listener) {
        // dpWidth and dpHeight size only the csj express ad. The gdt interstitial ignores them and
        // passes them on only for its csj fallback.
        try {
            if (mIsClosedAd) {
                listener.onError("insert广告关闭");
                Log.e("fumiad", "insert广告关闭");
                return;
            }
            if (sConfig == null) {
                AdStatReporter.reportEvent(7, 3);
                listener.onError("insert获取后台数据失败");
                Log.e("fumiad", "insert获取后台数据失败");
                return;
            }
            if (rollChance(sConfig.getGaiLv_chaPing())) {
                showGdtInsert(activity, true, dpWidth, dpHeight, listener);
            } else {
                showCsjInsert(activity, true, dpWidth, dpHeight, listener);
            }
        } catch (Exception e) {
            AdStatReporter.reportEvent(7, 4);
            listener.onError("insert未知错误" + exceptionToString(e));
            Log.e("fumiad", "insert未知错误");
            e.printStackTrace();
        }
    }

    public static void showInsert(Activity activity, float dpWidth, float dpHeight) {
        showInsert(activity, dpWidth, dpHeight, new FumiInsertListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    public static void showInsert(Activity activity, FumiInsertListener listener) {
        // Uses the default size of 300 by 450 dp.
        showInsert(activity, 300, 450, listener);
    }

    public static void showInsert(Activity activity) {
        showInsert(activity, 300, 450);
    }


    /**
     * 开屏：按概率走直客广告，否则按当天已展示次数选择开屏或原生开屏
     * isFirstShow 首次调用
     */
    public static void showSplashByQuota(final Activity activity, final ViewGroup adParent, final boolean isFirstShow, final FuMiSplashListener listener) {
        // First compares zhike_gaiLv_kaiPing with a fresh random number. A win fetches a zhike
        // splash from the server with type=1, and if that request fails, a csj splash runs with
        // isFirstShow true. A loss goes to the per-day quota logic below, which keeps its state in
        // the "fumi" shared preferences.
        boolean isUseZhike = sConfig.getZhiKe_gaiLv_kaiPing() > new Random().nextDouble();
        if (isUseZhike) {
            AdStatReporter.getInstance().fetch(sServerUrl + "/zhiKe?fumiId=" + sFumiId + "&type=1", new AdStatReporter.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    // The server reply is handed to a new ZhikeSplashCallback built with the same
                    // activity, listener and parent.
                    new ZhikeSplashCallback(activity, listener, adParent).onSuccess(response);
                }

                @Override
                public void onFailed(String msg) {
                    Log.e("fumiad", "zhike请求失败\n" + msg);
                    showCsjSplash(activity, adParent, true, listener);
                }
            });
        } else {
            // Reads the previous splash time and overwrites it with the current time before
            // deciding, so the stored time belongs to the latest call even if that call's ad
            // fails.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("fumi", Context.MODE_PRIVATE);
            long last = sharedPreferences.getLong("KEY_lastSplashTime", 0);
            long now = System.currentTimeMillis();
            sharedPreferences.edit().putLong("KEY_lastSplashTime", now).apply();
            // The start of today in the device's default time zone. Any earlier stored time means
            // this is the first splash call of the day.
            Calendar todayStart = Calendar.getInstance();
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            long todayStartTime = todayStart.getTimeInMillis();
            boolean isGdt;
            int todaySplashCount = sharedPreferences.getInt("KEY_todaySplashCount", 0);
            int newTodaySplashCount;
            // On the first call of a day the counter restarts, and the starting network follows
            // isGdt_new. Example: isGdt_new true gives isGdt false, which the alternation below
            // turns into a gdt splash.
            if (last < todayStartTime) {
                isGdt = !sConfig.isGdt_new();
                newTodaySplashCount = 1;
                todaySplashCount = 0;
            } else {
                // Later calls on the same day read the flag stored by the previous call, with the
                // same default when none was stored.
                isGdt = sharedPreferences.getBoolean("KEY_lastIsGdt", !sConfig.isGdt_new());
                newTodaySplashCount = todaySplashCount + 1;
            }
            // The incremented count is stored, but the comparison uses the count from before this
            // call. Example with the default quota of 6: calls 1 to 6 of a day see 0 to 5 and use
            // a standard splash, and from the 7th call on they see 6 or more and use a native
            // splash.
            sharedPreferences.edit().putInt("KEY_todaySplashCount", newTodaySplashCount).apply();
            if (todaySplashCount < sConfig.getKaiPing_yuanSheng_ciShu()) {
                // When isNewKaiPing is set, consecutive calls alternate: isGdt true shows csj and
                // stores false, isGdt false shows gdt and stores true. The flag is stored before
                // the ad loads, so alternation continues whether or not the ad succeeds.
                if (sConfig.isNewKaiPing()) {
                    if (isGdt) {
                        sharedPreferences.edit().putBoolean("KEY_lastIsGdt", false).apply();
                        showCsjSplash(activity, adParent, isFirstShow, listener);
                    } else {
                        sharedPreferences.edit().putBoolean("KEY_lastIsGdt", true).apply();
                        showGdtSplash(activity, adParent, isFirstShow, listener);
                    }
                } else {
                    // This random branch passes isFirstShow true whatever the caller passed, so a
                    // one-time fallback is always possible here.
                    if (rollChance(sConfig.getGaiLv_kaiPing())) {
                        showGdtSplash(activity, adParent, true, listener);
                    } else {
                        showCsjSplash(activity, adParent, true, listener);
                    }
                }
            } else {
                try {
                    if (mIsClosedAd) {
                        notifySplashResult(listener, false, "NativeAd广告关闭");
                        Log.e("fumiad", "NativeAd广告关闭");
                        return;
                    }
                    if (sConfig == null) {
                        AdStatReporter.reportEvent(1, 3);
                        notifySplashResult(listener, false, "NativeAd获取后台数据失败");
                        Log.e("fumiad", "NativeAd获取后台数据失败");
                        return;
                    }
                    // Over the quota, the native splash network is chosen by
                    // rollChance(gaiLv_kaiPing_yuanSheng), and it can fall back once to the other
                    // native splash.
                    if (rollChance(sConfig.getGaiLv_kaiPing_yuanSheng())) {
                        showGdtNativeSplash(activity, adParent, true, listener);
                    } else {
                        showNativeSplash(activity, adParent, true, listener);
                    }
                } catch (Exception e) {
                    AdStatReporter.reportEvent(1, 4);
                    notifySplashResult(listener, false, "nativeAd未知异常" + exceptionToString(e));
                    Log.e("fumiad", "nativeAd未知异常");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the csj full-screen video placement as a splash, and the round succeeds when the video
     * is closed. On a load error it restores the volume, then retries with a regular splash only
     * if a csj splash id exists. That retry is picked by gaiLv_kaiPing and runs with isFirstShow
     * false, so no further fallback follows.
     */
    public static void showCsjFullScreenSplash(final Activity activity, final ViewGroup adParent, final FuMiSplashListener listener) {
        if (!sConfig.isHasVoice()) {
            muteStreamVolume();
        }
        setRuntimeValid(true);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sConfig.getCsj_shiPin())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        sTTAdManager.createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!sConfig.isHasVoice()) {
                    restoreStreamVolume();
                }
                // With no csj splash id the round fails at once, without trying gdt.
                if (isCsjIdMissing(sConfig.getCsj_kaiPing())) {
                    AdStatReporter.reportEvent(1, 3);
                    notifySplashResult(listener, false, "csjVideoSplash:" + message + "  " + code);
                } else if (rollChance(sConfig.getGaiLv_kaiPing())) {
                    showGdtSplash(activity, adParent, false, listener);
                } else {
                    showCsjSplash(activity, adParent, false, listener);
                }
                Log.e("fumiad", "csjVideoSplash:" + message + "  " + code);
            }

            //全屏视频广告加载完成回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Counts the exposure and tells the caller, then shows the skip hint twice
                        // in a row, 3400 ms apart.
                        AdStatReporter.reportEvent(1, 1);
                        listener.onAdShow();
                        Toast.makeText(activity, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                            }
                        }, 3400);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdStatReporter.reportEvent(1, 2);
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        // Only closing ends the round. Completion and skip are left empty, so a
                        // skipped video still ends with success when it is closed.
                        notifySplashResult(listener, true, "成功");
                        if (!sConfig.isHasVoice()) {
                            restoreStreamVolume();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The ad is shown as soon as it has loaded, without waiting for
                // onFullScreenVideoCached.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
        setRuntimeValid(false);
    }

    /**
     * Checks the csj native splash id, then posts a NativeSplashTask on adParent to do the load. A
     * missing id falls to gdt only on the first attempt.
     */
    public static void showNativeSplash(final Activity activity, final ViewGroup adParent, final boolean isFirstShow, final FuMiSplashListener listener) {
        if (isCsjIdMissing(sConfig.getCsj_kaiPing_yuanSheng())) {
            if (isFirstShow) {
                showGdtNativeSplash(activity, adParent, isFirstShow, listener);
            } else {
                notifySplashResult(listener, false, "csjNativeSplashId为空");
            }
            return;
        }
        adParent.post(new NativeSplashTask(adParent, activity, isFirstShow, listener));
    }

    /**
     * Loads a gdt native express ad and shows it in a splash layout with a jump view. Two paths
     * call listener.onComplete directly instead of notifySplashResult: the missing-id case without
     * fallback and the jump view's close. Those two report without checking or clearing
     * splashShowing.
     */
    public static void showGdtNativeSplash(final Activity activity, final ViewGroup adParent, final boolean isFirstShow, final FuMiSplashListener listener) {
        if (isGdtIdMissing(sConfig.getGdt_kaiPing_yuanSheng())) {
            if (isFirstShow) {
                showNativeSplash(activity, adParent, false, listener);
            } else {
                listener.onComplete(false, "gdtNativeSplashId为空");
            }
            return;
        }
        // The parent's size is read inside the posted runnable when the view's queue runs it, not
        // during this call. A parent with no layout yet reports 0 by 0.
        adParent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String gdtKaiPingYuanSheng = sConfig.getGdt_kaiPing_yuanSheng();
                    final int width = adParent.getWidth();
                    final int height = adParent.getHeight();
                    NativeExpressAD nativeExpressAd = new NativeExpressAD(activity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), gdtKaiPingYuanSheng, new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            try {
                                if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_kaiPing_yuanSheng())) {
                                    showNativeSplash(activity, adParent, false, listener);
                                } else {
                                    AdStatReporter.reportEvent(1, 3);
                                    notifySplashResult(listener, false, "gdtNativeSplashAd" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                                }
                                Log.e("fumiad", "gdtNativeSplashAd" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "gdtNativeSplashAd未知错误" + exceptionToString(e));
                            }
                        }

                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            try {
                                // Uses the first ad of the list, which holds a single entry
                                // because loadAD below asks for one.
                                NativeExpressADView nativeExpressADView = list.get(0);
                                nativeExpressADView.render();
                                // The expected ad height is width times 1.778, computed as an
                                // exact decimal product. Example: a width of 1080 gives 1920.24,
                                // and the parent's real height is then divided by that to get the
                                // vertical scale.
                                BigDecimal bigDecimal = new BigDecimal(Double.toString(width)).multiply(new BigDecimal(Double.toString(1.778)));
                                double expectedHeight = bigDecimal.doubleValue();
                                double scaleY = DensityUtil.divide(height, expectedHeight);
                                // A pivot of 0 makes the vertical scaling start at the top edge,
                                // so the ad stretches or shrinks downward from there.
                                nativeExpressADView.setPivotY(0);
                                nativeExpressADView.setScaleY((float) scaleY);
                                // Clears any previous content so that the splash layout is the
                                // parent's only child.
                                if (adParent.getChildCount() > 0) {
                                    adParent.removeAllViews();
                                }
                                // The inflated layout provides the ad container and the jump view.
                                // It is added to adParent first, and the ad view goes into its
                                // container.
                                RelativeLayout relativeLayout = (RelativeLayout) View.inflate(activity, R.layout.fumi_view_splash_native, null);
                                FrameLayout nativeAdContainer = relativeLayout.findViewById(R.id.adContainer);
                                adParent.addView(relativeLayout);
                                nativeAdContainer.addView(nativeExpressADView);
                                FumiJumpView fumiJumpView = relativeLayout.findViewById(R.id.fumiJumpView);
                                // The jump view is sized from the config, 60 by 26 when the server
                                // sent 0, and its close completes the round with success.
                                fumiJumpView.setup(sConfig.getXin_daXiao_kaiPing_yuanSheng_kuan(), sConfig.getXin_daXiao_kaiPing_yuanSheng_gao(), new FumiJumpView.CloseListener() {
                                    @Override
                                    public void onClose() {
                                        listener.onComplete(true, "成功");
                                    }
                                });
                            } catch (Exception e) {
                                // An exception while placing the ad gets the same one-time
                                // fallback to the csj native splash as onNoAD.
                                if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_kaiPing_yuanSheng())) {
                                    showNativeSplash(activity, adParent, false, listener);
                                } else {
                                    AdStatReporter.reportEvent(1, 4);
                                    notifySplashResult(listener, false, "gdtNativeSplashAd未知错误" + exceptionToString(e));
                                }
                                Log.e("fumiad", "gdtNativeSplashAd未知错误");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            try {
                                AdStatReporter.reportEvent(1, 3);
                                notifySplashResult(listener, false, "gdtNativeSplashAd渲染失败");
                                Log.e("fumiad", "gdtNativeSplashAd渲染失败");
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "gdtNativeSplashAd未知错误" + exceptionToString(e));
                            }
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            try {
                                AdStatReporter.reportEvent(1, 1);
                                listener.onAdShow();
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "gdtNativeSplashAd未知错误" + exceptionToString(e));
                            }
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            try {
                                AdStatReporter.reportEvent(1, 2);
                                listener.onAdClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "gdtNativeSplashAd未知错误" + exceptionToString(e));
                            }
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {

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
                    nativeExpressAd.setVideoPlayPolicy(1);
                    nativeExpressAd.loadAD(1);
                } catch (Exception e) {
                    if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_kaiPing_yuanSheng())) {
                        showNativeSplash(activity, adParent, false, listener);
                    } else {
                        AdStatReporter.reportEvent(1, 4);
                        notifySplashResult(listener, false, "gdtNativeSplashAd未知错误" + exceptionToString(e));
                    }
                    Log.e("fumiad", "gdtNativeSplashAd未知错误");
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * All the work runs inside a runnable posted on adParent. The outer catch covers only the post
     * call itself, and the callbacks inside handle their own exceptions.
     */
    public static void showGdtSplash(final Activity activity, final ViewGroup adParent, final boolean isFirstShow, final FuMiSplashListener listener) {
        try {
            adParent.post(new Runnable() {
                @Override
                public void run() {
                    // The id check happens inside the runnable, so a missing id is detected only
                    // when the view's queue runs it.
                    if (isGdtIdMissing(sConfig.getGdt_kaiPingId())) {
                        if (isFirstShow) {
                            showCsjSplash(activity, adParent, false, listener);
                        } else {
                            AdStatReporter.reportEvent(1, 3);
                            notifySplashResult(listener, false, "gdtId没有配置");
                        }
                        return;
                    }
                    // Inflating with adParent as the root attaches the layout and returns
                    // adParent, so the lookups below search the whole parent.
                    View splashView = View.inflate(activity, R.layout.fumi_view_gdt_splash, adParent);
                    final ViewGroup adContainer = splashView.findViewById(R.id.gdtContainer);
                    final View jumpParent_gdt = splashView.findViewById(R.id.jumpParent_gdt);
                    final TextView textView_jump_gdt = splashView.findViewById(R.id.jump_gdt);
                    // The skip area is sized in dp from the config, 60 by 26 when the server sent
                    // 0, and passed to SplashAD as its skip view.
                    View vJumpArea = splashView.findViewById(R.id.v_jump);
                    vJumpArea.getLayoutParams().width = DensityUtil.dp2px(activity, sConfig.getXin_daXiao_kaiPing_kuan());
                    vJumpArea.getLayoutParams().height = DensityUtil.dp2px(activity, sConfig.getXin_daXiao_kaiPing_gao());
                    // Set by onADClicked and read by onADDismissed, which waits for the user to
                    // return when the ad was clicked.
                    final boolean[] isClick = {false};
                    SplashAD splashAD = new SplashAD(activity, vJumpArea, sConfig.getGdt_kaiPingId(), new SplashADListener() {
                        @Override
                        public void onADDismissed() {
                            try {
                                // After a click, the result waits until this screen is visible
                                // again. Without a click the round ends at once with success.
                                if (isClick[0]) {
                                    // 点击过广告时，等待回到本界面后再回调
                                    final Timer timer = new Timer();
                                    // The first check comes after 2500 ms, then one every 500 ms
                                    // on the Timer's own thread. When the layout's window is
                                    // visible again the result is posted to mainHandler; if the
                                    // activity has been destroyed, the timer stops with no result.
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (jumpParent_gdt.getWindowVisibility() == View.VISIBLE) {
                                                timer.cancel();
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        notifySplashResult(listener, true, "成功");
                                                    }
                                                });
                                            } else if (activity.isDestroyed()) {
                                                timer.cancel();
                                            }
                                        }
                                    }, 2500, 500);
                                } else {
                                    notifySplashResult(listener, true, "成功");
                                }
                            } catch (Exception e) {
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "gdtSplash未知错误" + exceptionToString(e));
                            }
                        }

                        @Override
                        public void onNoAD(AdError error) {
                            try {
                                // The fallback to csj needs the first attempt and a csj app id and
                                // splash id.
                                if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_kaiPing())) {
                                    showCsjSplash(activity, adParent, false, listener);
                                } else {
                                    AdStatReporter.reportEvent(1, 3);
                                    notifySplashResult(listener, false, "gdtSplash" + error.getErrorMsg() + " code:" + error.getErrorCode());
                                }
                                Log.e("fumiad", "gdtSplash" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "gdtSplash未知错误" + exceptionToString(e));
                            }
                        }

                        @Override
                        public void onADLoaded(long expireTimestamp) {
                        }

                        @Override
                        public void onADExposure() {
                        }

                        @Override
                        public void onADClicked() {
                            try {
                                isClick[0] = true;
                                AdStatReporter.reportEvent(1, 2);
                                listener.onAdClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "gdtSplash未知错误" + exceptionToString(e));
                            }
                        }

                        @Override
                        public void onADTick(long millisUntilFinished) {
                            try {
                                // Shows whole seconds left, rounded down. Example: 2400 ms left
                                // shows "跳过 2".
                                textView_jump_gdt.setText("跳过 " + millisUntilFinished / 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "gdtSplash未知错误" + exceptionToString(e));
                            }
                        }

                        @Override
                        public void onADPresent() {
                            try {
                                AdStatReporter.reportEvent(1, 1);
                                listener.onAdShow();
                                // The skip container becomes visible only once the ad is present.
                                jumpParent_gdt.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "gdtSplash未知错误" + exceptionToString(e));
                            }
                        }
                    }, 3000);

                    splashAD.fetchAndShowIn(adContainer);
                }
            });
        } catch (Exception e) {
            if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_kaiPing())) {
                showCsjSplash(activity, adParent, false, listener);
            } else {
                AdStatReporter.reportEvent(1, 4);
                notifySplashResult(listener, false, "gdtSplash未知错误" + exceptionToString(e));
            }
            Log.e("fumiad", "gdtSplash未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Loads a csj splash and places its view in adParent. A missing id, a load error or a timeout
     * on the first attempt moves the request to showGdtSplash with isFirstShow false.
     */
    public static void showCsjSplash(final Activity activity, final ViewGroup adParent, final boolean isFirstShow, final FuMiSplashListener listener) {
        try {
            if (isCsjIdMissing(sConfig.getCsj_kaiPing())) {
                if (isFirstShow) {
                    showGdtSplash(activity, adParent, false, listener);
                } else {
                    AdStatReporter.reportEvent(1, 3);
                    notifySplashResult(listener, false, "csjId没有配置");
                }
                return;
            }
            adParent.post(new Runnable() {
                @Override
                public void run() {
                    //穿山甲开屏广告
                    int width = adParent.getWidth();
                    int height = adParent.getHeight();
                    setRuntimeValid(true);
                    final TTAdNative ttAdNative = sTTAdManager.createAdNative(activity);
                    // The requested image size is adParent's pixel size when the runnable runs. A
                    // parent with no layout yet gives 0 by 0.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(sConfig.getCsj_kaiPing())
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(width, height)
                            .build();
                    // 3000 is given as the load time limit, and onTimeout handles its expiry.
                    ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            try {
                                // A load error falls back only when gdt is enabled and has both an
                                // app id and a splash id.
                                if (isFirstShow && !gdtDisabled && !isGdtIdMissing(sConfig.getGdt_kaiPingId())) {
                                    showGdtSplash(activity, adParent, false, listener);
                                } else {
                                    AdStatReporter.reportEvent(1, 3);
                                    notifySplashResult(listener, false, "csjSplash:" + message + "  code:" + code);
                                }
                                Log.e("fumiad", "csjSplash:" + message + "  code:" + code);
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "csjSplash未知错误" + exceptionToString(e));
                            }
                        }

                        @Override
                        public void onTimeout() {
                            try {
                                // A timeout falls back without checking the gdt ids.
                                // showGdtSplash, called with isFirstShow false, then reports a
                                // missing id itself.
                                if (isFirstShow && !gdtDisabled) {
                                    showGdtSplash(activity, adParent, false, listener);
                                } else {
                                    AdStatReporter.reportEvent(1, 3);
                                    notifySplashResult(listener, false, "穿山甲开屏请求超时");
                                }
                                Log.e("fumiad", "穿山甲开屏请求超时");
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "csjSplash未知错误" + exceptionToString(e));
                            }

                        }

                        @Override
                        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                            // A null ad returns without any callback, so the round stays open.
                            if (ttSplashAd == null) {
                                return;
                            }
                            try {
                                //把SplashView添加到容器中
                                View splashView = ttSplashAd.getSplashView();
                                // Replaces anything already in the parent with the splash view.
                                adParent.removeAllViews();
                                adParent.addView(splashView);
                                //设置广告交互监听回调
                                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        AdStatReporter.reportEvent(1, 2);
                                        listener.onAdClick();
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                        AdStatReporter.reportEvent(1, 1);
                                        listener.onAdShow();
                                    }

                                    @Override
                                    public void onAdSkip() {
                                        // Skip and time-over both end the round with success, and
                                        // notifySplashResult delivers only the first of them.
                                        notifySplashResult(listener, true, "成功");
                                    }

                                    @Override
                                    public void onAdTimeOver() {
                                        notifySplashResult(listener, true, "成功");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdStatReporter.reportEvent(1, 4);
                                notifySplashResult(listener, false, "csjSplash未知错误" + exceptionToString(e));
                            }
                        }
                    }, 3000);
                    setRuntimeValid(false);
                }
            });
        } catch (Exception e) {
            if (isFirstShow && !gdtDisabled) {
                showGdtSplash(activity, adParent, false, listener);
            } else {
                AdStatReporter.reportEvent(1, 4);
                notifySplashResult(listener, false, "csjSplash未知错误" + exceptionToString(e));
            }
            Log.e("fumiad", "csjSplash未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Loads a gdt interstitial and shows it as soon as it is received. The ad is kept in the
     * static gdtInterstitialAd so that its listener can call show on it, which means a newer
     * request replaces the reference.
     */
    public static void showGdtInsert(final Activity activity, final boolean isFirstShow, final float dpWidth, final float dpHeight, final FumiInsertListener listener) {
        if (isGdtIdMissing(sConfig.getGdt_chaPing())) {
            if (isFirstShow) {
                showCsjInsert(activity, false, dpWidth, dpHeight, listener);
            } else {
                AdStatReporter.reportEvent(7, 3);
                listener.onError("gdtInsertId为空");
            }
            return;
        }
        try {
            gdtInterstitialAd = new UnifiedInterstitialAD(activity, sConfig.getGdt_chaPing(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    gdtInterstitialAd.show();
                }

                @Override
                public void onNoAD(AdError error) {
                    // The fallback to csj needs the first attempt and a csj app id and
                    // interstitial id.
                    if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_chaPing())) {
                        showCsjInsert(activity, false, dpWidth, dpHeight, listener);
                    } else {
                        AdStatReporter.reportEvent(7, 3);
                        listener.onError("gdtInsert" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                    }
                    Log.e("fumiad", "gdtInsert" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                    AdStatReporter.reportEvent(7, 1);
                    listener.onAdShow();
                }

                @Override
                public void onADClicked() {
                    AdStatReporter.reportEvent(7, 2);
                    listener.onAdClick();
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    listener.onAdClose();
                }

                @Override
                public void onVideoCached() {
                }
            });

            gdtInterstitialAd.loadAD();
        } catch (Exception e) {
            if (isFirstShow && !isCsjIdMissing(sConfig.getCsj_chaPing())) {
                showCsjInsert(activity, false, dpWidth, dpHeight, listener);
            } else {
                AdStatReporter.reportEvent(7, 4);
                listener.onError("gdtInsert未知错误" + exceptionToString(e));
            }
            Log.e("fumiad", "gdtInsert未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Loads one csj express interstitial of dpWidth by dpHeight dp, renders it, and shows it only
     * when rendering succeeds. A show is counted at render success because the library's onAdShow
     * is left empty.
     */
    public static void showCsjInsert(final Activity activity, final boolean isFirstShow, final float dpWidth, final float dpHeight, final FumiInsertListener listener) {
        if (isCsjIdMissing(sConfig.getCsj_chaPing())) {
            if (isFirstShow && !gdtDisabled) {
                showGdtInsert(activity, false, dpWidth, dpHeight, listener);
            } else {
                AdStatReporter.reportEvent(7, 3);
                listener.onError("csjInsertId为空");
            }
            return;
        }
        try {
            setRuntimeValid(true);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(sConfig.getCsj_chaPing()) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)//期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640, 320)
                    .build();
            TTAdNative adNative = sTTAdManager.createAdNative(activity);

            adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    // Falls back to gdt only on the first attempt, with gdt enabled and a gdt
                    // interstitial id present.
                    if (isFirstShow && !gdtDisabled && !isGdtIdMissing(sConfig.getGdt_chaPing())) {
                        showGdtInsert(activity, false, dpWidth, dpHeight, listener);
                    } else {
                        AdStatReporter.reportEvent(7, 3);
                        listener.onError("csjInsert" + message + "  code:" + code);
                    }
                    Log.e("fumiad", "csjInsert" + message + "  code:" + code);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Takes the first ad of the list, which was requested with a count of 1.
                    final TTNativeExpressAd ad = ads.get(0);

                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdStatReporter.reportEvent(7, 2);
                            listener.onAdClick();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A render failure gets the same one-time gdt fallback as a load
                            // error.
                            if (isFirstShow && !gdtDisabled && !isGdtIdMissing(sConfig.getGdt_chaPing())) {
                                showGdtInsert(activity, false, dpWidth, dpHeight, listener);
                            } else {
                                AdStatReporter.reportEvent(7, 3);
                                listener.onError("csjInsertRenderFail" + msg + "  code:" + code);
                            }
                            Log.e("fumiad", "csjInsertRenderFail" + msg + "  code:" + code);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            ad.showInteractionExpressAd(activity);
                            AdStatReporter.reportEvent(7, 1);
                            listener.onAdShow();
                        }

                        @Override
                        public void onAdDismiss() {
                            listener.onAdClose();
                        }
                    });
                    ad.render();
                }
            });
            setRuntimeValid(false);
        } catch (Exception e) {
            setRuntimeValid(false);
            if (isFirstShow && !gdtDisabled && !isGdtIdMissing(sConfig.getGdt_chaPing())) {
                showGdtInsert(activity, false, dpWidth, dpHeight, listener);
            } else {
                AdStatReporter.reportEvent(7, 4);
                listener.onError("csjInsert未知错误" + exceptionToString(e));
            }
            Log.e("fumiad", "csjInsert未知错误");
            e.printStackTrace();
        }
    }

    /**
     * When true, each csj reward video load runs the csj library's init again before the request.
     */
    public static void setIsMixAd(boolean isMixAd) {
        mixAdEnabled = isMixAd;
    }

    /**
     * A splash request made before the config exists. init's background thread replays it after
     * the fetch or fails it, but only when isNeedShowSplashWhenResult is true.
     */
    public static class FirstUseHolder {
        public FirstUseHolder(boolean isNeedShowSplashWhenResult, Activity activity, ViewGroup container, FuMiSplashListener listener) {
            this.isNeedShowSplashWhenResult = isNeedShowSplashWhenResult;
            this.activity = activity;
            this.container = container;
            this.listener = listener;
        }

        public boolean isNeedShowSplashWhenResult;
        public Activity activity;
        public ViewGroup container;
        public FuMiSplashListener listener;
    }

    /**
     * Delegates with a listener that ignores success and errors.
     */
    public static void init(Application application, String fumiId) {
        init(application, fumiId, new FumiInitListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Prepares the library. It records fumiId, captures the display density once, parses the
     * cached config and, if that works, starts both ad libraries and reports success. It then
     * always fetches a fresh config on a new thread, unless ads are closed; that thread saves the
     * reply, may start the libraries, sets initFailed on failure and replays or fails a parked
     * splash.
     */
    public static void init(final Application application, final String fumiId, final FumiInitListener listener) {
        try {
            // Loads the Runtime class only when it exists. Its absence throws
            // ClassNotFoundException, which is ignored, so init continues either way.
            Class.forName("com.quads.matrix2.Runtime");
            com.quads.matrix2.Runtime.init();
        } catch (ClassNotFoundException e) {
        }
        // Stored before the closed check, so getFumiId works even when ads are closed.
        sFumiId = fumiId;
        try {
            if (mIsClosedAd) {
                return;
            }
            // Captured only on the first init and kept even if the density changes later.
            // initDensity can overwrite it, and showCsjNativeAd uses it to convert pixels to dp.
            if (sBeforeDensity == 0) {
                sBeforeDensity = application.getResources().getDisplayMetrics().density;
            }
            appContext = application;
            SharedPreferences sharedPreferences = application.getSharedPreferences("fumi", Context.MODE_PRIVATE);
            // The reply saved by the last fetch. It is parsed at once, so ads can work before the
            // network answers.
            String jsonStr = sharedPreferences.getString("KEY_JSON", "");
            if (jsonStr != null && !jsonStr.equals("")) {
                parseConfig(jsonStr);
            }
            // With a cached config both libraries start and onSuccess fires before the fetch. If
            // that config had no csj app id, sTTAdManager stays null, so the fetch path below
            // parses, starts the libraries and calls onSuccess again.
            if (sConfig != null) {
                initCsjSdk(listener);
                initGdtSdk(application, listener);
                listener.onSuccess();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The id is URL-encoded for the query string, and the connection waits at
                        // most 5 seconds to connect.
                        String encodedFumiId = URLEncoder.encode(fumiId, "UTF-8");
                        URL url = new URL(sServerUrl + "/getConfig?userName=" + encodedFumiId);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(5000);
                        conn.connect();
                        if (conn.getResponseCode() == 200) {
                            InputStream inputStream = conn.getInputStream();
                            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = in.readLine()) != null) {
                                sb.append(line);
                            }
                            in.close();
                            String jsonStr = sb.toString();
                            // The reply is saved before it is parsed, so it becomes the cached
                            // config for the next init even if this run rejects it.
                            appContext.getSharedPreferences("fumi", Context.MODE_PRIVATE).edit().putString("KEY_JSON", jsonStr).apply();
                            // A fresh config replaces sConfig only when csj has not been started.
                            // Otherwise it is only stored and takes effect at the next init.
                            if (sTTAdManager == null) {
                                parseConfig(jsonStr);
                                // Starting the libraries and calling onSuccess are posted to
                                // mainHandler, so they leave this background thread.
                                if (sConfig != null) mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        initCsjSdk(listener);
                                        initGdtSdk(application, listener);
                                        listener.onSuccess();
                                    }
                                });
                            }
                            // initFailed is set when no config could be parsed, when the reply's
                            // code is not 0, or when the status is not 200. No code in this class
                            // sets it back to false.
                            if (sConfig == null) {
                                initFailed = true;
                            }
                            // A reply that is not JSON throws here and lands in the catch, which
                            // also sets initFailed and fails a parked splash.
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.optInt("code");
                            if (code != 0) {
                                initFailed = true;
                            }
                        } else {
                            initFailed = true;
                        }
                        conn.disconnect();
                        // A parked splash is replayed through showSplash on mainHandler when a
                        // config exists. Otherwise it fails right here on the background thread.
                        if (pendingSplash != null && pendingSplash.isNeedShowSplashWhenResult) {
                            if (sConfig != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showSplash(pendingSplash.activity, pendingSplash.container, pendingSplash.listener);
                                    }
                                });
                            } else {
                                notifySplashResult(pendingSplash.listener, false, "初始化失败");
                            }
                        }
                    } catch (Exception e) {
                        listener.onError("初始化请求错误" + exceptionToString(e));
                        Log.e("fumiad", "初始化请求错误");
                        e.printStackTrace();
                        initFailed = true;
                        FirstUseHolder holder = pendingSplash;
                        if (holder != null && holder.isNeedShowSplashWhenResult) {
                            notifySplashResult(holder.listener, false, "初始化请求错误" + exceptionToString(e));
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            listener.onError("初始化错误" + exceptionToString(e));
            Log.e("fumiad", "初始化错误");
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the captured density every time, unlike init, which captures it only while it is
     * still 0.
     */
    public static void initDensity(Application application) {
        try {
            sBeforeDensity = application.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as userName in the config request and as fumiId in the zhike requests.
     */
    public static String sFumiId;
    /**
     * Set by showSplash and showSplashTwice when the config is missing, and read by init's fetch
     * thread. It is never cleared here, so a later fetch thread would see the same request.
     */
    public static FirstUseHolder pendingSplash;

    /**
     * Set by init and used by the csj init and the volume methods, which throw if they are called
     * before init.
     */
    public static Application appContext;
    /**
     * Null until parseConfig succeeds. Almost every show method dereferences it, so callers depend
     * on init having parsed a config.
     */
    public static FuMiUserBean sConfig;
    /**
     * Null until initCsjSdk succeeds with a csj app id. The csj loads call createAdNative on it.
     */
    public static TTAdManager sTTAdManager;
    /**
     * The music stream volume saved by the first mute and written back by restoreStreamVolume.
     */
    public static int savedStreamVolume;
    /**
     * True between a mute and the next restore. A repeat mute in that window keeps the saved
     * volume.
     */
    public static boolean volumeMuted;
    public static boolean initFailed;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class. The
     * background posts assume that thread is the main thread.
     */
    public static Handler mainHandler = new Handler();
    /**
     * The one-shot gate for splash results. Splash entry points set it, and notifySplashResult
     * clears it on the first delivery.
     */
    public static boolean splashShowing = false;
    /**
     * 0 means not captured yet. The first init fills it, and initDensity overwrites it.
     */
    public static float sBeforeDensity = 0f;
    /**
     * Set by withOutGdt. It makes rollChance return false and stops initGdtSdk and most fallbacks
     * into gdt.
     */
    public static boolean gdtDisabled = false;

    public static String getFumiId() {
        return sFumiId;
    }

    public static void setFumiId(String fumiId) {
        sFumiId = fumiId;
    }

    /**
     * The library's server, scheme, host and port, without a trailing slash.
     */
    public static String sServerUrl = "http://203.0.113.10:233";

    /**
     * Read each time a request URL is built. A change affects later requests, including init's
     * fetch if it is made before that thread builds its URL.
     */
    public static void setServerUrl(String serverUrl) {
        sServerUrl = serverUrl;
    }

    /**
     * Affects later calls only. initGdtSdk checks it at init, so it must be set before init to
     * keep the gdt library from starting.
     */
    public static void withOutGdt(boolean withOutGdt) {
        gdtDisabled = withOutGdt;
    }

    /**
     * False by default. When true, csj reward loads call the csj init again before each request.
     */
    public static boolean mixAdEnabled = false;
    /**
     * The latest gdt interstitial request. Each showGdtInsert call overwrites it.
     */
    public static UnifiedInterstitialAD gdtInterstitialAd;

    /**
     * Turns the full stack trace into text so that it can be appended to listener error messages.
     */
    public static String exceptionToString(Exception e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * Mutes the music stream for a video ad. The volume is saved only while the library has not
     * muted it already, so a second load before the first ends keeps the user's volume.
     */
    public static void muteStreamVolume() {
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (!volumeMuted)
            savedStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeMuted = true;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Writes back the volume saved by muteStreamVolume. Every caller uses the same no-voice
     * condition as the matching mute.
     */
    public static void restoreStreamVolume() {
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedStreamVolume, AudioManager.FLAG_PLAY_SOUND);
        volumeMuted = false;
    }

    /**
     * Calls Runtime.valid only when that class exists, and otherwise does nothing. The csj loads
     * call it with true before a library request and with false after it.
     */
    public static void setRuntimeValid(boolean isValid) {
        try {
            Class.forName("com.quads.matrix2.Runtime");
            com.quads.matrix2.Runtime.valid(isValid);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Synchronized, so concurrent callers start the csj library one at a time; the result is
     * stored in sTTAdManager. An empty csj app id returns before any runtime flag is set, and the
     * flag is reset to false after both success and failure.
     */
    public static synchronized void initCsjSdk(FumiInitListener listener) {
        try {
            if (sConfig.getCsj_appId() == null || sConfig.getCsj_appId().equals(""))
                return;
            setRuntimeValid(true);
            sTTAdManager = TTAdSdk.init(appContext, new TTAdConfig.Builder()
                    .appId(sConfig.getCsj_appId())
                    .appName(sConfig.getCsj_appName())
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .directDownloadNetworkType(4, 3, 5, 2)
                    .supportMultiProcess(false)
                    .build());
        } catch (Exception e) {
            if (listener != null) {
                listener.onError("csj初始化错误" + exceptionToString(e));
            }
            Log.e("fumiad", "csj初始化错误");
            e.printStackTrace();
        }
        setRuntimeValid(false);
    }

    /**
     * Skips the gdt library when it is disabled or when the config has no gdt app id. An init
     * exception goes to the listener, which must not be null here.
     */
    public static void initGdtSdk(Context context, final FumiInitListener listener) {
        try {
            if (gdtDisabled)
                return;
            if (sConfig.getGdt_appId() == null || sConfig.getGdt_appId().equals(""))
                return;
            GDTADManager.getInstance().initWith(context, sConfig.getGdt_appId());
        } catch (Exception e) {
            listener.onError("gdt初始化错误" + exceptionToString(e));
            Log.e("fumiad", "gdt初始化错误");
            e.printStackTrace();
        }
    }

    /**
     * True when the csj app id or the given placement id is null or empty. Any exception, such as
     * a null sConfig, also counts as missing.
     */
    public static boolean isCsjIdMissing(String adId) {
        try {
            return sConfig.getCsj_appId() == null || sConfig.getCsj_appId().equals("")
                    || adId == null || adId.equals("");

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * The same test for gdt. Without a catch, a null sConfig throws to the caller instead of
     * returning true.
     */
    public static boolean isGdtIdMissing(String adId) {
        return sConfig.getGdt_appId() == null || sConfig.getGdt_appId().equals("")
                || adId == null || adId.equals("");
    }

    /**
     * Returns true with probability chance: 0.25 wins about one call in four, 1 or more always
     * wins, and 0 or NaN never wins. It always returns false once withOutGdt(true) is set, which
     * steers the callers to csj.
     */
    public static boolean rollChance(double chance) {
        if (gdtDisabled)
            return false;
        return chance > new Random().nextDouble();
    }

    /**
     * Builds sConfig from the reply's "data" object. Missing strings become empty, so their
     * placements count as missing; missing probabilities become NaN, so they never win; missing
     * integers become 0. Any JSONException leaves the previous sConfig in place.
     */
    public static void parseConfig(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject data = jsonObject.getJSONObject("data");
            boolean hasVideo = data.optBoolean("hasVideo");
            boolean hasVoice = data.optBoolean("hasVoice");
            String csj_appId = data.optString("csj_appId");
            String csj_appName = data.optString("csj_appName");
            String csj_shiPin = data.optString("csj_shiPin");
            String csj_kaiPing = data.optString("csj_kaiPing");
            String csj_kaiPingYuanSheng = data.optString("csj_kaiPing_yuanSheng");
            String csj_banner = data.optString("csj_banner");
            String csj_yuanShengShu = data.optString("csj_yuanShengShu");
            String csj_yuanShengHeng = data.optString("csj_yuanShengHeng");
            String csj_chaPing = data.optString("csj_chaPing");
            String csj_jiLi = data.optString("csj_jiLi");
            String csj_drawFeed = data.optString("csj_drawFeed");
            String gdt_appId = data.optString("gdt_appId");
            String gdt_kaiPingId = data.optString("gdt_kaiPingId");
            String gdt_kaiPingYuanShengId = data.optString("gdt_kaiPing_yuanSheng");
            String gdt_banner = data.optString("gdt_banner");
            String gdt_yuanShengShu = data.optString("gdt_yuanShengShu");
            String gdt_yuanShengHeng = data.optString("gdt_yuanShengHeng");
            String gdt_chaPing = data.optString("gdt_chaPing");
            String gdt_jiLi = data.optString("gdt_jiLi");
            double gaiLv_kaiPing = data.optDouble("gaiLv_kaiPing");
            double gaiLv_kaiPing_yuanSheng = data.optDouble("gaiLv_kaiPing_yuanSheng");
            double gaiLv_banner = data.optDouble("gaiLv_banner");
            double gaiLv_yuanShengHeng = data.optDouble("gailv_yuanShengHeng");
            double gaiLv_yuanShengShu = data.optDouble("gaiLv_yuanShengShu");
            double gaiLv_chaPing = data.optDouble("gaiLv_chaPing");
            double gaiLv_jiLi = data.optDouble("gaiLv_jiLi");
            double zhikeGailvKaiping = data.optDouble("zhike_gailv_kaiping");
            double zhikeGailvQuanping = data.optDouble("zhike_gailv_quanping");
            int daXiaoKaiPingTiaoGuo = data.optInt("daXiao_kaiPing_tiaoGuo");
            int daXiaoKaiPingYinYing = data.optInt("daXiao_kaiPing_yinYing");
            int daXiaoTanChuangTiaoGuo = data.optInt("daXiao_tanChuang_tiaoGuo");
            int daXiaoTanChuangYinYing = data.optInt("daXiao_tanChuang_yinYing");
            int daXiaoTanChuanGuan_guan = data.optInt("daXiao_tanChuan_guan_guan");
            int daXiaoTanChuanGuan_yinYing = data.optInt("daXiao_tanChuan_guan_yinYing");
            int xin_daXiao_kaiPing_kuan = data.optInt("xin_daXiao_kaiPing_kuan");
            int xin_daXiao_kaiPing_gao = data.optInt("xin_daXiao_kaiPing_gao");
            int xin_daXiao_kaiPing_yuanSheng_kuan = data.optInt("xin_daXiao_kaiPing_yuanSheng_kuan");
            int xin_daXiao_kaiPing_yuanSheng_gao = data.optInt("xin_daXiao_kaiPing_yuanSheng_gao");
            int xin_daXiao_tanchaung_kuan = data.optInt("xin_daXiao_tanchaung_kuan");
            int xin_daXiao_tanchaung_gao = data.optInt("xin_daXiao_tanchaung_gao");
            int xin_daXiao_tanChuang_x = data.optInt("xin_daXiao_tanChuang_x");
            // These two flags use getBoolean, so if either is absent the whole parse fails and
            // sConfig is left unchanged.
            boolean isNewKaiPing = data.getBoolean("isNewKaiPing");
            boolean isGdt_new = data.getBoolean("isGdt_new");
            int kaiPing_yuanSheng_ciShu = data.optInt("kaiPing_yuanSheng_ciShu");
            boolean isStatistic = data.optBoolean("isStatistic");
            // A 0 or missing size or count falls back to a default. Example: an absent
            // kaiPing_yuanSheng_ciShu becomes 6, which sets the daily splash quota in
            // showSplashByQuota.
            daXiaoTanChuanGuan_guan = daXiaoTanChuanGuan_guan == 0 ? 15 : daXiaoTanChuanGuan_guan;
            daXiaoTanChuanGuan_yinYing = daXiaoTanChuanGuan_yinYing == 0 ? 25 : daXiaoTanChuanGuan_yinYing;
            xin_daXiao_kaiPing_kuan = xin_daXiao_kaiPing_kuan == 0 ? 60 : xin_daXiao_kaiPing_kuan;
            xin_daXiao_kaiPing_gao = xin_daXiao_kaiPing_gao == 0 ? 26 : xin_daXiao_kaiPing_gao;
            xin_daXiao_tanchaung_kuan = xin_daXiao_tanchaung_kuan == 0 ? 60 : xin_daXiao_tanchaung_kuan;
            xin_daXiao_tanchaung_gao = xin_daXiao_tanchaung_gao == 0 ? 26 : xin_daXiao_tanchaung_gao;
            xin_daXiao_tanChuang_x = xin_daXiao_tanChuang_x == 0 ? 23 : xin_daXiao_tanChuang_x;
            xin_daXiao_kaiPing_yuanSheng_kuan = xin_daXiao_kaiPing_yuanSheng_kuan == 0 ? 60 : xin_daXiao_kaiPing_yuanSheng_kuan;
            xin_daXiao_kaiPing_yuanSheng_gao = xin_daXiao_kaiPing_yuanSheng_gao == 0 ? 26 : xin_daXiao_kaiPing_yuanSheng_gao;
            kaiPing_yuanSheng_ciShu = kaiPing_yuanSheng_ciShu == 0 ? 6 : kaiPing_yuanSheng_ciShu;
            sConfig = new FuMiUserBean(hasVideo, hasVoice, csj_appId, csj_appName, csj_shiPin, csj_kaiPing, csj_kaiPingYuanSheng, csj_banner, csj_yuanShengShu, csj_yuanShengHeng, csj_chaPing, csj_jiLi, csj_drawFeed, gdt_appId, gdt_kaiPingId, gdt_kaiPingYuanShengId, gdt_banner, gdt_yuanShengShu, gdt_yuanShengHeng, gdt_chaPing, gdt_jiLi, gaiLv_kaiPing, gaiLv_kaiPing_yuanSheng, gaiLv_banner, gaiLv_yuanShengHeng, gaiLv_yuanShengShu, gaiLv_chaPing, gaiLv_jiLi, zhikeGailvKaiping, zhikeGailvQuanping, daXiaoKaiPingTiaoGuo, daXiaoKaiPingYinYing, daXiaoTanChuangTiaoGuo, daXiaoTanChuangYinYing, daXiaoTanChuanGuan_guan, daXiaoTanChuanGuan_yinYing, xin_daXiao_kaiPing_kuan, xin_daXiao_kaiPing_gao, xin_daXiao_kaiPing_yuanSheng_kuan, xin_daXiao_kaiPing_yuanSheng_gao, xin_daXiao_tanchaung_kuan, xin_daXiao_tanchaung_gao, xin_daXiao_tanChuang_x, isNewKaiPing, isGdt_new, kaiPing_yuanSheng_ciShu, isStatistic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a gdt native express ad into adParent, using the Heng placement for a horizontal ad
     * and the Shu placement for a vertical one. On the first attempt a missing id, no ad, a render
     * failure or an exception moves the request once to showCsjNativeAd.
     */
    public static void showGdtNativeAd(final Activity activity, final ViewGroup adParent, final boolean isHorizontal, final boolean isFirstShow, final FumiNativeAdListener listener) {
        if (isHorizontal) {
            if (isGdtIdMissing(sConfig.getGdt_yuanShengHeng())) {
                if (isFirstShow) {
                    showCsjNativeAd(activity, adParent, isHorizontal, false, listener);
                } else {
                    AdStatReporter.reportEvent(4, 3);
                    listener.onError("gdtNativeAdId为空");
                }
                return;
            }
        } else {
            if (isGdtIdMissing(sConfig.getGdt_yuanShengShu())) {
                if (isFirstShow) {
                    showCsjNativeAd(activity, adParent, isHorizontal, false, listener);
                } else {
                    AdStatReporter.reportEvent(4, 3);
                    listener.onError("gdtNativeAdId为空");
                }
                return;
            }
        }
        adParent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String gdtPlacementId;
                    if (isHorizontal) {
                        gdtPlacementId = sConfig.getGdt_yuanShengHeng();
                    } else {
                        gdtPlacementId = sConfig.getGdt_yuanShengShu();
                    }
                    NativeExpressAD nativeExpressAd = new NativeExpressAD(activity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), gdtPlacementId, new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            // Falls back only when the csj id for the current orientation, and the
                            // csj app id, are present. Example: a horizontal ad with an empty
                            // csj_yuanShengHeng reports the error here.
                            if (isFirstShow && !(isHorizontal && isCsjIdMissing(sConfig.getCsj_yuanShengHeng()) || !isHorizontal && isCsjIdMissing(sConfig.getCsj_yuanShengShu()))) {
                                showCsjNativeAd(activity, adParent, isHorizontal, false, listener);
                            } else {
                                AdStatReporter.reportEvent(4, 3);
                                listener.onError("gdtNativeAd" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                            }
                            Log.e("fumiad", "gdtNativeAd" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                        }

                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            // The ad view is added before rendering finishes. A render failure
                            // leaves it in place while the fallback runs.
                            NativeExpressADView nativeExpressADView = list.get(0);
                            nativeExpressADView.render();
                            if (adParent.getChildCount() > 0) {
                                adParent.removeAllViews();
                            }
                            adParent.addView(nativeExpressADView);
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            if (isFirstShow && !(isHorizontal && isCsjIdMissing(sConfig.getCsj_yuanShengHeng()) || !isHorizontal && isCsjIdMissing(sConfig.getCsj_yuanShengShu()))) {
                                showCsjNativeAd(activity, adParent, isHorizontal, false, listener);
                            } else {
                                AdStatReporter.reportEvent(4, 3);
                                listener.onError("gdtNativeAd渲染失败");
                            }
                            Log.e("fumiad", "gdtNativeAd渲染失败");
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            AdStatReporter.reportEvent(4, 1);
                            listener.onAdShow();
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            AdStatReporter.reportEvent(4, 2);
                            listener.onAdClick();
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            listener.onAdClose();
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
                    nativeExpressAd.setVideoPlayPolicy(1);
                    nativeExpressAd.loadAD(1);
                } catch (Exception e) {
                    if (isFirstShow && !(isHorizontal && isCsjIdMissing(sConfig.getCsj_yuanShengHeng()) || !isHorizontal && isCsjIdMissing(sConfig.getCsj_yuanShengShu()))) {
                        showCsjNativeAd(activity, adParent, isHorizontal, false, listener);
                    } else {
                        AdStatReporter.reportEvent(4, 4);
                        listener.onError("gdtNativeAd未知错误" + exceptionToString(e));
                    }
                    Log.e("fumiad", "gdtNativeAd未知错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads a csj native express ad sized from adParent and shows it once rendering succeeds. Load
     * errors and exceptions on the first attempt move the request once to gdt when it is enabled
     * and has the matching id. A render failure does not fall back.
     */
    public static void showCsjNativeAd(final Activity activity, final ViewGroup adParent, final boolean isHorizontal, final boolean isFirstShow, final FumiNativeAdListener listener) {
        if (isHorizontal) {
            if (isCsjIdMissing(sConfig.getCsj_yuanShengHeng())) {
                if (isFirstShow && !gdtDisabled) {
                    showGdtNativeAd(activity, adParent, isHorizontal, false, listener);
                } else {
                    AdStatReporter.reportEvent(4, 3);
                    listener.onError("csjNativeAdId为空");
                }
                return;
            }
        } else {
            if (isCsjIdMissing(sConfig.getCsj_yuanShengShu())) {
                if (isFirstShow && !gdtDisabled) {
                    showGdtNativeAd(activity, adParent, isHorizontal, false, listener);
                } else {
                    AdStatReporter.reportEvent(4, 3);
                    listener.onError("csjNativeAdId为空");
                }
                return;
            }
        }
        adParent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int adParentWidth = adParent.getWidth();
                    int adParentHeight = adParent.getHeight();
                    // Pixels are converted to dp with the density captured at init, not the
                    // current one. Example: 1080 px at a density of 3.0 asks for about 360 dp.
                    int width = DensityUtil.px2dp(adParentWidth, sBeforeDensity);
                    int height = DensityUtil.px2dp(adParentHeight, sBeforeDensity);
                    String codeId;
                    if (isHorizontal) {
                        codeId = sConfig.getCsj_yuanShengHeng();
                    } else {
                        codeId = sConfig.getCsj_yuanShengShu();
                    }
                    setRuntimeValid(true);
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(codeId)
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(width, height)
                            .setImageAcceptedSize(640, 320)
                            .build();
                    sTTAdManager.createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            // The parent is cleared first so that a gdt fallback starts from an
                            // empty container.
                            adParent.removeAllViews();
                            boolean isGdtMissing = isHorizontal && isGdtIdMissing(sConfig.getGdt_yuanShengHeng()) || !isHorizontal && isGdtIdMissing(sConfig.getGdt_yuanShengShu());
                            if (isFirstShow && !gdtDisabled && !isGdtMissing) {
                                showGdtNativeAd(activity, adParent, isHorizontal, false, listener);
                            } else {
                                AdStatReporter.reportEvent(4, 3);
                                listener.onError("csjNativeAd" + message + "  code:" + code);
                            }
                            Log.e("fumiad", "csjNativeAd" + message + "  code:" + code);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // An empty or null list is treated as a load error with code -1, so it
                            // gets the same fallback as onError.
                            if (ads == null || ads.size() == 0) {
                                onError(-1, "无广告");
                                return;
                            }
                            TTNativeExpressAd ad = ads.get(0);
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    AdStatReporter.reportEvent(4, 2);
                                    listener.onAdClick();
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                }

                                @Override
                                public void onRenderFail(View view, String message, int code) {
                                    AdStatReporter.reportEvent(4, 3);
                                    listener.onError("csjNativeAdRenderFail" + message + "  code:" + code);
                                    Log.e("fumiad", "csjNativeAdRenderFail" + message + "  code:" + code);
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // The rendered view replaces whatever the parent held, and
                                    // only then is the show counted.
                                    adParent.removeAllViews();
                                    adParent.addView(view);
                                    AdStatReporter.reportEvent(4, 1);
                                    listener.onAdShow();
                                }
                            });
                            // Choosing a dislike reason removes the ad and reports a close.
                            // Cancelling the dislike dialog leaves the ad in place.
                            ad.setDislikeCallback(activity, new DislikeListener() {
                                @Override
                                public void onSelected(int position, String value) {
                                    adParent.removeAllViews();
                                    listener.onAdClose();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            ad.render();
                        }
                    });
                    setRuntimeValid(false);
                } catch (Exception e) {
                    setRuntimeValid(false);
                    adParent.removeAllViews();
                    if (isFirstShow && !(isHorizontal && isGdtIdMissing(sConfig.getGdt_yuanShengHeng()) || !isHorizontal && isGdtIdMissing(sConfig.getGdt_yuanShengShu())) && !gdtDisabled) {
                        showGdtNativeAd(activity, adParent, isHorizontal, false, listener);
                    } else {
                        AdStatReporter.reportEvent(4, 4);
                        listener.onError("csjNativeAd未知异常" + exceptionToString(e));
                    }
                    Log.e("fumiad", "csjNativeAd未知异常");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 异步把 json 提交到 urlString
     */
    public static void postJsonAsync(final String urlString, final String json) {
        // Posts the given string as the body with a JSON content type on a new thread. The reward
        // handlers pass userId here, and any failure is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    OutputStream os = conn.getOutputStream();
                    os.write(json.getBytes("UTF-8"));
                    os.close();
                    // Reading the response code makes the request complete. The code itself is
                    // ignored.
                    conn.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Delivers a splash result at most once per round: the first call clears splashShowing and
     * later ones are dropped until a splash entry point sets it again. A null listener leaves the
     * flag untouched.
     */
    public static void notifySplashResult(FuMiSplashListener listener, boolean isSuccess, String errorMsg) {
        //防止2次回调
        if (splashShowing && listener != null) {
            splashShowing = false;
            listener.onComplete(isSuccess, errorMsg);
        }
    }

}
