/*
 * Starts the shared static mediaPlayer on the surface as soon as the surface exists. It also
 * notifies onAdShow and sends a zhike stat. When cacheDone is set, it starts a one-second timer
 * whose ticks run on activity.handler and drive the skip button, the web page preload and the
 * countdown. Each tick shows durationSeconds and then decrements it. When the countdown reaches 0,
 * the timer stops, and if the video is still showing, jumpView is clicked and onVideoComplete is
 * sent.
 */
package pro.elrevio.fumiadrelease;

import android.view.SurfaceHolder;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final FumiZhikeQuanPingActivity activity;

    public VideoSurfaceCallback(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            FumiZhikeQuanPingActivity.fullScreenListener.onAdShow();
            FumiZhikeQuanPingActivity.mediaPlayer.setDisplay(holder);
            FumiZhikeQuanPingActivity.mediaPlayer.start();
            AdStatReporter.reportZhike(activity.adBean.zhikeId, activity.adBean.remark, 2, 2);
            // Clearing cacheDone means a surface created again later restarts playback but does
            // not start a second timer.
            if (activity.cacheDone) {
                activity.cacheDone = false;
                activity.timer = new Timer();
                // Delay 0 with period 1000 makes the first tick run at once and each later tick a
                // second apart. Each tick is posted to the UI thread, because it touches views.
                activity.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The block runs only while jumpLayout is hidden. If
                                // elapsedSeconds starts at 0, the third tick raises it to 3 and
                                // loads adUrl, and the sixth tick sees 5 and reveals jumpLayout.
                                if (activity.jumpLayout.getVisibility() == View.GONE) {
                                    if (activity.elapsedSeconds >= 5) {
                                        activity.jumpLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        activity.elapsedSeconds++;
                                    }
                                    if (activity.elapsedSeconds == 3) {
                                        activity.webView.loadUrl(activity.adUrl);
                                    }
                                }
                                // The value is tested before it is displayed and decremented.
                                // Starting at 15, the first tick shows 15, and the sixteenth tick
                                // sees 0, cancels the timer and shows 0.
                                if (FumiZhikeQuanPingActivity.durationSeconds == 0) {
                                    if (activity.timer != null) {
                                        activity.timer.cancel();
                                        activity.timer = null;
                                    }
                                    // Only while the ad layout is still visible, that is, the
                                    // video has not been skipped, does the countdown end act as a
                                    // jumpView click followed by onVideoComplete.
                                    if (activity.adLayout.getVisibility() == View.VISIBLE) {
                                        activity.jumpView.callOnClick();
                                        FumiZhikeQuanPingActivity.fullScreenListener.onVideoComplete();
                                    }
                                }
                                activity.timeText.setText(FumiZhikeQuanPingActivity.durationSeconds + "");
                                FumiZhikeQuanPingActivity.durationSeconds--;
                            }
                        });
                    }
                },0, 1000);
            }
        } catch (Exception e) {
            // Any failure while starting playback sends the same zhike report with status 4
            // instead of 2.
            AdStatReporter.reportZhike(activity.adBean.zhikeId, activity.adBean.remark, 2, 4);
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
