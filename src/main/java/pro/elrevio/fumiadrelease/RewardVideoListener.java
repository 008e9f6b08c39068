/*
 * Callback contract for one reward video ad, from loading and caching through showing, clicking,
 * completion and reward to closing. onAdClose passes the hasReward flag.
 */
package pro.elrevio.fumiadrelease;

import pro.elrevio.fumiad.FuMiAd;

public interface RewardVideoListener {
    void onError(String msg);

    void onAdLoad(FuMiAd.RewardVideoHolder holder);

    void onVideoCached(FuMiAd.RewardVideoHolder holder);

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onReward();

    void onAdClose(boolean hasReward);
}
