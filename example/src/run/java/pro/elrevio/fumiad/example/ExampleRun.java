package pro.elrevio.fumiad.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.time.Duration;

/**
 * Runs ExampleActivity under Robolectric, the Android host here, against the server replacement on
 * 127.0.0.1:8233, until its banner has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // One deadline is shared by the server wait and the example run, not restarted between
        // them.
        long end = System.currentTimeMillis() + 30000;
        while (!serverUp()) {
            assertTrue("no server replacement on 127.0.0.1:8233", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        while (!activity.finished) {
            assertTrue("the example did not finish", System.currentTimeMillis() < end);
            // Advancing the looper clock by 50 ms runs posted and delayed work; the short real
            // sleep gives background threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        System.out.println("example: finished");
    }

    private static boolean serverUp() {
        // A connection that opens counts as up, and try-with-resources closes it at once.
        try (Socket socket = new Socket("127.0.0.1", 8233)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
