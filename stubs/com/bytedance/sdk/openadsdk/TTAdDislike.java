/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not rebuilt here: only the
 * members the library calls. A placement id made only of digits gets an ad; any other id gets the
 * error callback. Answers come later on the main looper, never inside the call.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
