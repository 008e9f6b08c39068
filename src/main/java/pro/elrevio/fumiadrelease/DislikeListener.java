/*
 * Dislike callback base whose onSelected and onCancel throw a NullPointerException through throw
 * null. Subclasses must override both; onRefuse does nothing.
 */
package pro.elrevio.fumiadrelease;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
    @Override
    public void onSelected(int pos, String val) {
        throw null;
    }

    @Override
    public void onCancel() {
        throw null;
    }

    @Override
    public void onRefuse() {

    }
}
