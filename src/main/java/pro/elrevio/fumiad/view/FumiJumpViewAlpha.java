/*
 * The same countdown skip control as its parent, differing only in the layout it inflates, which
 * the base constructor picks up through the overridden getLayout.
 */
package pro.elrevio.fumiad.view;

import android.content.Context;
import android.util.AttributeSet;

import pro.elrevio.fumiad.R;

public class FumiJumpViewAlpha extends FumiJumpView {
    public FumiJumpViewAlpha(Context context) {
        super(context);
    }

    public FumiJumpViewAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.fumi_view_jump_alpha;
    }
}
