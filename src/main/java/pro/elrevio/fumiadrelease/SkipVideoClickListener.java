/*
 * Skip click that swaps the full-screen activity from the video layout to its web layout. It then
 * releases the shared static mediaPlayer and notifies fullScreenListener.onSkippedVideo.
 */
package pro.elrevio.fumiadrelease;

import android.view.View;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

public class SkipVideoClickListener implements View.OnClickListener {
    public final FumiZhikeQuanPingActivity activity;

    public SkipVideoClickListener(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webLayout.setVisibility(View.VISIBLE);
        activity.adLayout.setVisibility(View.GONE);
        // mediaPlayer must be non-null here. It is released and then set to null, so the click
        // works only once for each player.
        FumiZhikeQuanPingActivity.mediaPlayer.release();
        FumiZhikeQuanPingActivity.mediaPlayer = null;
        FumiZhikeQuanPingActivity.fullScreenListener.onSkippedVideo();
    }
}
