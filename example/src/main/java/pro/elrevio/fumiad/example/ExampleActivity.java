/*
 * Builds a two-pane screen, points the ad library at a server on this machine and starts it, then
 * shows a splash in the upper pane. When the splash reports completion, that pane is hidden and a
 * banner is loaded into the lower one. Every library callback is printed to standard output. The
 * finished flag turns true once the banner either shows or fails, and an outside runner polls it.
 */
package pro.elrevio.fumiad.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import pro.elrevio.fumiad.FuMiAd;
import pro.elrevio.fumiad.FuMiSplashListener;
import pro.elrevio.fumiad.FumiBannerListener;
import pro.elrevio.fumiad.FumiInitListener;

/**
 * A host app's part: point the library at its server, start it, show the splash, then a banner
 * when the splash completes, and print every callback.
 */
public class ExampleActivity extends Activity {
    /**
     * The server replacement from stubs/, started on this machine.
     */
    public static final String SERVER_URL = "http://127.0.0.1:8233";

    /**
     * Fills all the height the 150 px banner pane leaves, and is hidden once the splash completes.
     */
    public FrameLayout splashContainer;
    public FrameLayout bannerParent;
    /**
     * Set only by the banner's show and error callbacks, never by click or close, and read by
     * ExampleRun's polling loop.
     */
    public boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        splashContainer = new FrameLayout(this);
        bannerParent = new FrameLayout(this);
        // Zero height with weight 1 gives this pane whatever space remains after the fixed banner
        // pane below it.
        root.addView(splashContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bannerParent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
        setContentView(root);

        // Comes before init so the address is already in place for init and the splash that
        // follow.
        FuMiAd.setServerUrl(SERVER_URL);
        FuMiAd.init(getApplication(), "demo", new FumiInitListener() {
            @Override
            public void onSuccess() {
                System.out.println("init: onSuccess");
            }

            @Override
            public void onError(String errorMsg) {
                System.out.println("init: onError " + errorMsg);
            }
        });
        // Called straight after init without waiting for its callback, so the library has to deal
        // with a splash asked for while init is still running.
        FuMiAd.showSplash(this, splashContainer, new FuMiSplashListener() {
            @Override
            public void onAdShow() {
                System.out.println("splash: onAdShow");
            }

            @Override
            public void onComplete(boolean isSuccess, String msg) {
                System.out.println("splash: onComplete " + isSuccess + " " + msg);
                // Hiding the pane and adding the banner go through runOnUiThread so the view
                // changes run on the UI thread, whichever thread delivers onComplete.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        splashContainer.setVisibility(View.GONE);
                        addBanner();
                    }
                });
            }

            @Override
            public void onAdClick() {
                System.out.println("splash: onAdClick");
            }
        });
    }

    public void addBanner() {
        FuMiAd.addBanner(this, bannerParent, new FumiBannerListener() {
            @Override
            public void onAdShow() {
                System.out.println("banner: onAdShow");
                // Marks the example done so the runner stops stepping the looper.
                finished = true;
            }

            @Override
            public void onError(String errorMsg) {
                System.out.println("banner: onError " + errorMsg);
                // A failed banner also ends the run, so the runner stops waiting on either
                // outcome.
                finished = true;
            }

            @Override
            public void onAdClick() {
                System.out.println("banner: onAdClick");
            }

            @Override
            public void onAdClose() {
                System.out.println("banner: onAdClose");
            }
        });
    }
}
