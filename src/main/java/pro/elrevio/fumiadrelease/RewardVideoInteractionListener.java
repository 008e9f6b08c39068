/*
 * Abstract adapter over TTRewardVideoAd.RewardAdInteractionListener that redeclares every callback
 * as abstract. It also adds a three-argument onRewardVerify with no @Override, so a subclass must
 * implement both onRewardVerify forms alongside the other callbacks.
 */
package pro.elrevio.fumiadrelease;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public abstract class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    @Override
    public abstract void onAdShow();

    @Override
    public abstract void onAdVideoBarClick();

    @Override
    public abstract void onAdClose();

    @Override
    public abstract void onVideoComplete();

    @Override
    public abstract void onVideoError();

    public abstract void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    @Override
    public abstract void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    @Override
    public abstract void onSkippedVideo();

}
