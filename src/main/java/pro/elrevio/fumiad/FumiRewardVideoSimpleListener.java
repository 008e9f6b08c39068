/*
 * Gives each RewardVideoListener callback declared here an empty body, so a subclass overrides
 * only the callbacks it needs; being abstract, it can't be instantiated directly.
 */
package pro.elrevio.fumiad;

import pro.elrevio.fumiadrelease.RewardVideoListener;

public abstract class FumiRewardVideoSimpleListener implements RewardVideoListener {
    @Override public void onAdLoad(FuMiAd.RewardVideoHolder holder) {
    }

    @Override public void onVideoCached(FuMiAd.RewardVideoHolder holder) {

    }

    @Override public void onAdShow() {

    }

    @Override public void onVideoComplete() {

    }

    @Override public void onAdClose( boolean isAwardSuccess) {

    }

    @Override public void onAdClick() {

    }

    @Override public void onError(String errorMsg) {

    }
}
