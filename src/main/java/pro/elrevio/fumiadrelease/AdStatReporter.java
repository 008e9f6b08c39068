/*
 * Sends fire-and-forget statistics to FuMiAd.sServerUrl, each on its own new thread, but only when
 * sConfig exists and isStatistic() is true. reportEvent posts a JSON body through
 * StatisticsPostTask. reportZhike builds a GET query and goes through fetch, which reads the
 * response on a worker thread and hands the result to the callback through handler. Both report
 * methods pass callbacks with empty bodies, so results and failures are dropped, and exceptions
 * are caught and printed instead of reaching the caller.
 */
package pro.elrevio.fumiadrelease;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import pro.elrevio.fumiad.FuMiAd;

public class AdStatReporter {
    public static AdStatReporter instance;
    /**
     * Created with Android's no-argument Handler constructor, which binds to the looper of the
     * thread that creates the instance. The first getInstance call must therefore happen on a
     * thread that has a Looper, and fetch callbacks run on that thread.
     */
    public Handler handler = new Handler();

    public static void reportEvent(int typeId, int statusId) {
        try {
            if (FuMiAd.sConfig == null || !FuMiAd.sConfig.isStatistic()) {
                return;
            }
            // JSON built by concatenation, with every value quoted as a string. For example,
            // typeId 6 and statusId 3 give "type":"6","status":"3".
            String json = "{\"fumiId\":\"" + FuMiAd.sFumiId + "\",\"type\":\"" + typeId + "\",\"status\":\"" + statusId + "\"}";
            AdStatReporter reporter = getInstance();
            ResultCallback callback = new ResultCallback() {

                @Override
                public void onSuccess(String body) {

                }

                @Override
                public void onFailed(String msg) {

                }
            };
            try {
                new Thread(new StatisticsPostTask(reporter, FuMiAd.sServerUrl + "/system/data/statistics/add", json, callback)).start();
            } catch (Exception e) {
                e.printStackTrace();
                FuMiAd.exceptionToString(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportZhike(String id, String mark, int typeId, int statusId) {
        try {
            if (FuMiAd.sConfig == null || !FuMiAd.sConfig.isStatistic()) {
                return;
            }
            // String.valueOf turns a null id or mark into the text "null" before URL encoding.
            // URLEncoder also turns a space into "+", so the mark "a b" is sent as beizhu=a+b.
            String url = FuMiAd.sServerUrl + "/zhikeTongji?zhikeId="
                    + URLEncoder.encode(String.valueOf(id), "UTF-8") + "&beizhu=" + URLEncoder.encode(String.valueOf(mark), "UTF-8")
                    + "&type=" + typeId + "&state=" + statusId;
            getInstance().fetch(url, new ResultCallback() {
                @Override
                public void onSuccess(String body) {

                }

                @Override
                public void onFailed(String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the shared instance on the first call and returns the same one afterwards.
     * The creating thread fixes which looper handler uses.
     */
    public static AdStatReporter getInstance() {
        if (instance == null) {
            instance = new AdStatReporter();
        }
        return instance;
    }

    /**
     * Issues a GET on a new thread and reads the body only for HTTP 200. Any other status, or any
     * exception, reaches the callback as onFailed, and every callback is posted through handler.
     */
    public void fetch(final String url, final ResultCallback callback) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final StringBuilder result = new StringBuilder();
                        URL url1 = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        conn.connect();
                        final int responseCode = conn.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(
                                    conn.getInputStream()));
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                // readLine drops line breaks, so the lines of the body are joined
                                // with no separator.
                                result.append(line);
                            }
                            reader.close();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(result.toString());
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailed("网络失败错误码：" + responseCode);
                                }
                            });
                        }
                        conn.disconnect();
                    } catch (final Exception e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed(FuMiAd.exceptionToString(e));
                            }
                        });
                    }
                }
            }).start();
        } catch (final Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(FuMiAd.exceptionToString(e));
                }
            });
        }
    }

    public interface ResultCallback {
        void onSuccess(String body);
        void onFailed(String msg);
    }
}
