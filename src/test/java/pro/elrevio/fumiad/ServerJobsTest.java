/*
 * Before each test, starts a FumiServer on a free port with the stubs data folder and points the
 * library at it. The tests then exercise the paths that use the network: fetching and caching the
 * config in init, direct splash and direct video ads with files served by that server, and
 * statistics reports, which the server collects in its reports list. These paths finish on other
 * threads, so the tests poll with waitFor instead of relying on one idle.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import fumiserver.FumiServer;
import pro.elrevio.fumiad.web.FumiWebActivity;
import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;
import pro.elrevio.fumiadrelease.AdStatReporter;

/**
 * The jobs that talk to the library's server, against the replacement in stubs/ on this machine.
 */
public class ServerJobsTest extends AdTestBase {
    private FumiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and url() returns the address actually used.
        server = new FumiServer(0, Paths.get("stubs/fumiserver/data"));
        FuMiAd.setServerUrl(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * For demo, init stores the raw JSON under KEY_JSON in the fumi preferences, parses it into
     * sConfig and creates the CSJ manager. The recorder sees onSuccess once.
     */
    @Test
    public void initFetchesCachesAndParsesTheConfig() throws Exception {
        FuMiAd.init(app, "demo", recorder);
        waitFor("init", () -> recorder.events.contains("init"));
        assertTrue(app.getSharedPreferences("fumi", 0).getString("KEY_JSON", "").contains("\"csj_appId\""));
        assertEquals("9004", FuMiAd.sConfig.getCsj_banner());
        assertEquals(60, FuMiAd.sConfig.getXin_daXiao_kaiPing_kuan());
        assertEquals(6, FuMiAd.sConfig.getKaiPing_yuanSheng_ciShu());
        assertTrue(FuMiAd.sConfig.isNewKaiPing());
        assertNotNull(FuMiAd.sTTAdManager);
        assertEquals(Arrays.asList("init"), recorder.events);
    }

    /**
     * An unknown user id leaves sConfig null and sets initFailed.
     */
    @Test
    public void unknownUserSetsInitFailed() throws Exception {
        FuMiAd.init(app, "nobody", recorder);
        waitFor("initFailed", () -> FuMiAd.initFailed);
        assertNull(FuMiAd.sConfig);
    }

    /**
     * With a config already cached, init parses it and reports success before it returns. The
     * fresh copy from the server later replaces the cache, but sConfig keeps the cached values.
     */
    @Test
    public void nextStartUsesTheCachedConfigAtOnce() throws Exception {
        // commit writes synchronously, so the entry exists before init reads it.
        app.getSharedPreferences("fumi", 0).edit().putString("KEY_JSON", "{\"code\":0,\"data\":"
                + config().put("csj_appName", "cached") + "}").commit();
        FuMiAd.init(app, "demo", recorder);
        assertEquals("cached", FuMiAd.sConfig.getCsj_appName());
        assertEquals(Arrays.asList("init"), recorder.events);
        // Only the served config contains the string "demo", because the cached one replaced
        // csj_appName with cached, so its presence shows the fresh copy was stored.
        waitFor("the fresh config cached", () -> app.getSharedPreferences("fumi", 0).getString("KEY_JSON", "").contains("\"demo\""));
        assertEquals("cached", FuMiAd.sConfig.getCsj_appName());
    }

    /**
     * A one-user data folder with direct splash chance 1 and no cached config forces init to
     * fetch. The splash asked for right after init waits in pendingSplash and is shown once init
     * succeeds.
     */
    @Test
    public void directSplashAskedBeforeInitIsShownWhenInitEndsOnAFirstStart() throws Exception {
        Path data = Files.createTempDirectory("fumi");
        Files.createDirectories(data.resolve("users"));
        Files.write(data.resolve("users/first.json"), config().put("zhike_gailv_kaiping", 1).toString().getBytes("UTF-8"));
        Files.copy(Paths.get("stubs/fumiserver/data/zhike.json"), data.resolve("zhike.json"));
        // A symbolic link makes the stub files folder available under this data folder.
        Files.createSymbolicLink(data.resolve("files"), Paths.get("stubs/fumiserver/data/files").toAbsolutePath());
        server.stop();
        server = new FumiServer(0, data);
        FuMiAd.setServerUrl(server.url());
        AdStatReporter.instance = null;
        // Confirms this is a first start with nothing cached.
        assertEquals("", app.getSharedPreferences("fumi", 0).getString("KEY_JSON", ""));
        FuMiAd.init(app, "first", recorder);
        FuMiAd.showSplash(activity, container, recorder);
        assertNotNull(FuMiAd.pendingSplash);
        waitFor("the splash", () -> recorder.events.size() >= 2);
        assertEquals(Arrays.asList("init", "show"), recorder.events.subList(0, 2));
        // The image downloaded from the server is set on the iv view.
        assertNotNull(((ImageView) container.findViewById(R.id.iv)).getDrawable());
        waitFor("the countdown", () -> recorder.events.size() >= 3);
        // Three more seconds after complete add no further events.
        idleFor(3000);
        assertEquals(Arrays.asList("init", "show", "complete:true"), recorder.events);
    }

    /**
     * Direct splash with statistics on. Tapping the image opens FumiWebActivity with the server's
     * page in KEY_HTML_URL, and the countdown ends with complete:true. Two reports arrive, one of
     * them state 3 for id 101.
     */
    @Test
    public void directSplashShowsTheServersImageAndCountsDown() throws Exception {
        start(config().put("zhike_gailv_kaiping", 1).put("isStatistic", true));
        FuMiAd.showSplash(activity, container, recorder);
        waitFor("the image", () -> recorder.events.contains("show"));
        ImageView image = container.findViewById(R.id.iv);
        assertNotNull(image.getDrawable());
        image.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(FumiWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/files/page.html", web.getStringExtra("KEY_HTML_URL"));
        waitFor("the countdown", () -> recorder.events.contains("complete:true"));
        assertEquals(Arrays.asList("show", "click", "complete:true"), recorder.events);
        waitFor("the reports", () -> server.reports.size() == 2);
        assertTrue(server.reports.contains("zhikeTongji zhikeId=101&beizhu=demo splash&type=1&state=3"));
    }

    /**
     * Binds a port, keeps its number and closes it, leaving an address where nothing listens. The
     * direct splash request fails and CSJ's splash 9002 shows instead.
     */
    @Test
    public void directSplashFallsBackToCsjWhenTheServerIsDown() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        FuMiAd.setServerUrl("http://127.0.0.1:" + socket.getLocalPort());
        socket.close();
        start(config().put("zhike_gailv_kaiping", 1));
        FuMiAd.showSplash(activity, container, recorder);
        waitFor("the CSJ splash", () -> recorder.events.contains("show"));
        assertEquals("CSJ splash 9002", ((android.widget.TextView) container.getChildAt(0)).getText().toString());
    }

    /**
     * Runs the direct video from end to end: it loads and caches, is played in its activity, a
     * click opens the web page, then skip and close. The server receives two reports for id 102,
     * states 2 and 3.
     */
    @Test
    public void directVideoLoadsCachesAndPlaysInItsActivity() throws Exception {
        start(config().put("zhike_gailv_quanping", 1).put("isStatistic", true));
        // Gives ShadowMediaPlayer a 15000 ms duration for the video's URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/files/video.mp4"),
                new ShadowMediaPlayer.MediaInfo(15000, 100));
        FuMiAd.showFullScreenVideoAd(activity, recorder);
        waitFor("the video", () -> recorder.events.contains("load"));
        // Buffering at 100 percent is what turns load into cached here.
        bufferingUpdate(100);
        assertEquals(Arrays.asList("load", "cached"), recorder.events);
        recorder.events.clear();

        FuMiAd.showFullScreenVideoAutoPlay(activity, recorder);
        waitFor("the video activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records the started activity without launching it, so it is built from the
        // captured Intent.
        ActivityController<FumiZhikeQuanPingActivity> controller = Robolectric.buildActivity(FumiZhikeQuanPingActivity.class, intent).setup();
        FumiZhikeQuanPingActivity video = controller.get();
        SurfaceView surface = video.findViewById(R.id.surfaceView);
        // The fake surface never invokes its callbacks, so surfaceCreated is called by hand, and
        // playback starts from it.
        for (android.view.SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertTrue(FumiZhikeQuanPingActivity.mediaPlayer.isPlaying());
        surface.performClick();
        assertEquals(FumiWebActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        waitFor("the skip button", () -> video.findViewById(R.id.rl_jump).getVisibility() == View.VISIBLE);
        video.findViewById(R.id.v_jump).performClick();
        // Skipping swaps the ad pane for the web pane, and v_jump_x then finishes the activity.
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_web).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.rl_ad).getVisibility());
        video.findViewById(R.id.v_jump_x).performClick();
        assertTrue(video.isFinishing());
        assertEquals(Arrays.asList("load", "show", "skip", "close"), recorder.events);
        waitFor("the reports", () -> server.reports.size() == 2);
        // The two reports can arrive in either order, so they are sorted before the comparison.
        Collections.sort(server.reports);
        assertEquals(Arrays.asList("zhikeTongji zhikeId=102&beizhu=demo video&type=2&state=2",
                "zhikeTongji zhikeId=102&beizhu=demo video&type=2&state=3"), server.reports);
        controller.destroy();
    }

    /**
     * The first banner, with statistics off, sends nothing. The second, with statistics on, sends
     * one report of type 3 and status 1.
     */
    @Test
    public void statisticsAreSentOnlyWhenSwitchedOn() throws Exception {
        start(config());
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        start(config().put("isStatistic", true));
        FuMiAd.addBanner(activity, container, recorder);
        idle();
        assertEquals(Arrays.asList("show", "show"), recorder.events);
        waitFor("the report", () -> !server.reports.isEmpty());
        // A short extra wait gives any late second report time to arrive before the exact check.
        Thread.sleep(200);
        assertEquals(Arrays.asList("statistics {\"fumiId\":\"demo\",\"type\":\"3\",\"status\":\"1\"}"), server.reports);
    }

    /**
     * What the device reports while the video downloads: the player's buffering listener.
     */
    private static void bufferingUpdate(int percent) throws Exception {
        // The buffering listener is private in MediaPlayer, so it is read by reflection and called
        // as the device would call it.
        Field field = MediaPlayer.class.getDeclaredField("mOnBufferingUpdateListener");
        field.setAccessible(true);
        ((MediaPlayer.OnBufferingUpdateListener) field.get(FumiZhikeQuanPingActivity.mediaPlayer))
                .onBufferingUpdate(FumiZhikeQuanPingActivity.mediaPlayer, percent);
    }
}
