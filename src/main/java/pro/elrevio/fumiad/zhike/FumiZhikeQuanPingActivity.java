/*
 * Plays a full-screen video ad on a static MediaPlayer that playVideo prepares without needing an
 * activity instance, with a WebView and skip and close controls around it. playVideo reports
 * readiness and buffering through VideoCacheListener and fills the static durationSeconds. start
 * passes the ad bean in the Intent and the callback listener in a static field. onCreate sizes the
 * controls from FuMiAd.sConfig and hands this activity to separate click and surface listener
 * classes. The lifecycle methods pause, resume and finally release the shared player. Because
 * these fields are static, a second playVideo or start replaces the earlier player or listener.
 */
package pro.elrevio.fumiad.zhike;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Timer;

import pro.elrevio.fumiad.FuMiAd;
import pro.elrevio.fumiad.FumiFullScreenVideoAdListener;
import pro.elrevio.fumiad.R;
import pro.elrevio.fumiadrelease.AdStatReporter;
import pro.elrevio.fumiadrelease.DensityUtil;
import pro.elrevio.fumiadrelease.ZhikeAdBean;
import pro.elrevio.fumiadrelease.CloseVideoClickListener;
import pro.elrevio.fumiadrelease.SkipVideoClickListener;
import pro.elrevio.fumiadrelease.VideoSurfaceCallback;
import pro.elrevio.fumiadrelease.WebJumpClickListener;

public class FumiZhikeQuanPingActivity extends AppCompatActivity {
    /**
     * Shared by playVideo and by each instance's lifecycle methods. onDestroy releases it and sets
     * it to null, after which onPause and onResume do nothing.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * True from the start of playVideo until the first cached decision. While it is false,
     * buffering updates are ignored.
     */
    public static boolean loading = false;

    /**
     * Releases the previous static mediaPlayer and replaces it with a new one.
     * listener gets onPrepare when the player is ready and onCached once when buffering is judged
     * complete.
     */
    public static void playVideo(ZhikeAdBean zhikeAdBean, final VideoCacheListener listener) {

        loading = true;
        // -1 cannot equal any reported percent, so the first update can never count as a repeated
        // value.
        lastBuffer = -1;
        // The earlier player is released before the reference is overwritten, so its resources are
        // not left held by an unreachable object.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(zhikeAdBean.videoUrl);
            // Preparation finishes later and reports through onPrepared, so durationSeconds keeps
            // its old value until then.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Whole seconds, truncated: a 15800 ms video gives 15.
                    durationSeconds = player.getDuration() / 1000;
                    listener.onPrepare();
                }
            });

            // Only the first "cached" decision while loading is true reaches the listener. After
            // that, loading = false mutes later buffering updates.
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (loading) {
                        if (percent == 100) {
                            listener.onCached();
                            loading = false;
                        } else {
                            // 缓冲进度不再变化时视为已缓存
                            if (percent == lastBuffer) {
                                listener.onCached();
                                loading = false;
                            }
                            lastBuffer = percent;
                        }
                    }
                }
            });

        } catch (IOException e) {
            // A bad data source is reported, then thrown on to the caller as an error.
            AdStatReporter.reportZhike(zhikeAdBean.zhikeId, zhikeAdBean.remark,2,4);
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }


    /**
     * Static; playVideo resets it, so no value carries over from the previous video.
     */
    public static int lastBuffer = 0;

    public SurfaceView surfaceView;

    public WebView webView;
    public Handler handler = new Handler();
    public ZhikeAdBean adBean;

    /**
     * Set by start before the activity launches, and overwritten by every later start.
     */
    public static FumiFullScreenVideoAdListener fullScreenListener;

    public RelativeLayout jumpLayout;
    public RelativeLayout adLayout;
    public RelativeLayout webLayout;
    public String adUrl;
    /**
     * Filled by playVideo's onPrepared and not reset by playVideo, so it holds the previous
     * video's length until the new one is prepared.
     */
    public static int durationSeconds = 0;
    public TextView timeText;
    public int elapsedSeconds = 0;
    public boolean cacheDone = true;
    public Timer timer;
    public View jumpCloseView;
    public View jumpView;

    public static void start(Activity activity, ZhikeAdBean adBean, FumiFullScreenVideoAdListener listener) {
        Intent intent = new Intent(activity, FumiZhikeQuanPingActivity.class);
        // The bean travels as a Parcelable extra and is read back in onCreate with the same key,
        // so ZhikeAdBean must stay Parcelable.
        intent.putExtra("KEY_bean", adBean);
        FumiZhikeQuanPingActivity.fullScreenListener = listener;
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fumi_activity_zhike_quan_ping);


        adBean = getIntent().getParcelableExtra("KEY_bean");
        adUrl = adBean.adUrl;
        surfaceView = findViewById(R.id.surfaceView);

        webView = findViewById(R.id.webView);
        // 启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        timeText = findViewById(R.id.tv_time);
        jumpLayout = findViewById(R.id.rl_jump);
        adLayout = findViewById(R.id.rl_ad);
        webLayout = findViewById(R.id.rl_web);
        jumpCloseView = findViewById(R.id.v_jump_x);
        jumpView = findViewById(R.id.v_jump);
        // The skip area's size comes from two dp values read directly from FuMiAd.sConfig, so that
        // config must be loaded before this activity starts.
        jumpView.getLayoutParams().width = DensityUtil.dp2px(FumiZhikeQuanPingActivity.this, FuMiAd.sConfig.getXin_daXiao_kaiPing_kuan());
        jumpView.getLayoutParams().height = DensityUtil.dp2px(FumiZhikeQuanPingActivity.this, FuMiAd.sConfig.getXin_daXiao_kaiPing_gao());
        jumpView.setOnClickListener(new SkipVideoClickListener(this));
        // The close area is square: one config value sets both its width and its height.
        jumpCloseView.getLayoutParams().width = DensityUtil.dp2px(FumiZhikeQuanPingActivity.this, FuMiAd.sConfig.getXin_daXiao_tanChuang_x());
        jumpCloseView.getLayoutParams().height = DensityUtil.dp2px(FumiZhikeQuanPingActivity.this, FuMiAd.sConfig.getXin_daXiao_tanChuang_x());
        jumpCloseView.setOnClickListener(new CloseVideoClickListener(this));
        // Taps on the video surface and the surface's lifecycle are handled by separate classes
        // that receive this activity.
        surfaceView.setOnClickListener(new WebJumpClickListener(this));
        surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));

    }

    /**
     * The superclass is not called, so the back key does not finish the activity and the ad can
     * only be left through its on-screen controls.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and nulled if one was set. The player release that follows means
        // a destroyed activity leaves no player behind.
        if (timer != null) {

            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Implemented by callers of playVideo. onPrepare comes after preparation, and onCached comes
     * at most once per playVideo call because loading is set false as it fires.
     */
    public interface VideoCacheListener {
        void onCached();

        void onPrepare();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the shared player on every resume, including the first, so playback begins or
        // continues whenever the activity comes back to the foreground.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
