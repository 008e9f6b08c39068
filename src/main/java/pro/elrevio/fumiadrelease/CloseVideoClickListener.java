/*
 * Click handler that finishes the given full-screen activity and then calls the static
 * FumiZhikeQuanPingActivity.fullScreenListener.onAdClose, which must be set before the click
 * happens.
 */
package pro.elrevio.fumiadrelease;

import android.view.View;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

public class CloseVideoClickListener implements View.OnClickListener {
    public final FumiZhikeQuanPingActivity activity;

    public CloseVideoClickListener(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        FumiZhikeQuanPingActivity.fullScreenListener.onAdClose();
    }
}
