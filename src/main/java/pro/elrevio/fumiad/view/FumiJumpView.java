/*
 * Shows a skip control that counts down from five and then calls a listener's onClose, or calls it
 * at once when the tap area is clicked. setup sizes and wires the tap area and starts a Timer
 * whose background ticks post label updates to the main thread through handler. close cancels that
 * timer and fires the listener at most once, and detaching from the window also cancels it. setup
 * must run before close, since close uses the timer and listener that setup stores. getLayout
 * picks the inflated layout and can be overridden.
 */
package pro.elrevio.fumiad.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import pro.elrevio.fumiad.R;
import pro.elrevio.fumiadrelease.DensityUtil;

public class FumiJumpView extends RelativeLayout {
    public TextView skipText;
    public View jumpClickView;
    public Timer timer;
    public CloseListener closeListener;
    /**
     * Decremented on the Timer thread, and the label shows the value captured at each tick.
     * Starting at 5, visible ticks show 4, 3, 2, 1 and 0, and the fifth visible tick closes the
     * view.
     */
    public int secondsLeft = 5;
    public boolean closed;

    /**
     * Created when the view is constructed, so it posts to the constructing thread's looper, where
     * the label is changed.
     */
    public Handler handler = new Handler();

    public FumiJumpView(Context context) {
        super(context);
        initViews();
    }

    public FumiJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors call this, and it calls the overridable getLayout, so a subclass override
     * is used before the subclass constructor body runs.
     */
    public final void initViews() {
        inflate(getContext(), getLayout(), this);
        skipText = findViewById(R.id.tv_jump);
        jumpClickView = findViewById(R.id.v_jump);
    }

    public int getLayout() {
        return R.layout.fumi_view_jump;
    }

    /**
     * width and height are dp values, converted to pixels by changing the tap area's existing
     * layout params in place.
     */
    public void setup(int width,int height,CloseListener closeListener) {
        timer = new Timer();
        this.closeListener = closeListener;
        jumpClickView.getLayoutParams().width = DensityUtil.dp2px(getContext(), width);
        jumpClickView.getLayoutParams().height = DensityUtil.dp2px(getContext(), height);
        jumpClickView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The first tick comes 1000 ms after setup, then one every 1000 ms.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Ticks while the window is not visible are skipped without a decrement, so the
                // countdown pauses instead of running out unseen.
                if (getWindowVisibility() == View.VISIBLE) {
                    final int left = --secondsLeft;
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            skipText.setText("\u8df3\u8fc7 " + left);
                            // Each post shows the value of its own tick, so exactly one sees 0,
                            // however late the main thread runs it.
                            if (left == 0) {
                                close();
                            }
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * Stops the countdown and calls onClose, once, whether a tap or the last tick comes first.
     */
    public void close() {
        // Cancelling comes before the closed check, so ticks stop even on a repeated call, and
        // cancelling a Timer twice has no further effect.
        timer.cancel();
        if (!closed) {
            closed = true;
            closeListener.onClose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // timer stays null until setup runs, so a view detached without setup must not touch it.
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface CloseListener {
        void onClose();
    }
}
