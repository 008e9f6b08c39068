/*
 * Handles a dislike choice on a loaded banner by emptying the banner's parent view and telling the
 * caller's listener the ad closed; a cancelled dislike dialog changes nothing.
 */
package pro.elrevio.fumiad;

import pro.elrevio.fumiadrelease.DislikeListener;

public class BannerDislikeListener extends DislikeListener {

    public final BannerLoadListener loadListener;

    public BannerDislikeListener(BannerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onSelected(int position, String value) {
        loadListener.task.parent.removeAllViews();
        loadListener.task.listener.onAdClose();
    }

    @Override
    public void onCancel() {
        
    }
}
