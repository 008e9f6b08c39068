/*
 * Click handler that sends a zhike stat with type 2 and status 3, then opens FumiWebActivity on
 * the activity's adUrl.
 */
package pro.elrevio.fumiadrelease;

import android.view.View;

import pro.elrevio.fumiad.web.FumiWebActivity;
import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

public class WebJumpClickListener implements View.OnClickListener {
    public final FumiZhikeQuanPingActivity activity;

    public WebJumpClickListener(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdStatReporter.reportZhike(activity.adBean.zhikeId, activity.adBean.remark, 2, 3);
        FumiWebActivity.start(activity, activity.adUrl);
    }
}
