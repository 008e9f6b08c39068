/*
 * When the FumiJumpView on a native splash closes, reports a successful completion to the splash
 * task's listener, which it reaches through the interaction and load listeners.
 */
package pro.elrevio.fumiad;

import pro.elrevio.fumiad.view.FumiJumpView;

public class JumpCloseListener implements FumiJumpView.CloseListener {
    public final NativeSplashInteractionListener interactionListener;

    public JumpCloseListener(NativeSplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void onClose() {
        interactionListener.loadListener.task.listener.onComplete(true, "成功");
    }
}
