/*
 * Full-screen video callbacks for playback, skip, errors, and the holder passed when the video
 * loads and when it is cached.
 */
package pro.elrevio.fumiad;

public interface FumiFullScreenVideoAdListener {
    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onSkippedVideo();

    void onVideoComplete();

    void onError(String msg);

    void onFullScreenVideoAdLoad(FuMiAd.FumiFullScreenVideoHolder holder);

    void onFullScreenVideoCached(FuMiAd.FumiFullScreenVideoHolder holder);
}
