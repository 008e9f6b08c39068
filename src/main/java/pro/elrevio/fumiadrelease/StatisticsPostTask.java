/*
 * A Runnable to be run off the main thread. It sends the JSON as a UTF-8 POST body, reads the
 * whole response when the status is 200, and hands the result to the callback by posting to the
 * reporter's handler. The callback therefore runs on that handler's thread, not on the thread that
 * did the network work. A failure at any step, from building the URL to reading the body, becomes
 * onFailed.
 */
package pro.elrevio.fumiadrelease;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.elrevio.fumiad.FuMiAd;

/**
 * POSTs one JSON report and answers the callback on the reporter's handler, as fetch does for its
 * GET: HTTP 200 gives the body, anything else onFailed.
 */
public final class StatisticsPostTask implements Runnable {
    /**
     * Provides the handler that every outcome, success or failure, is posted to.
     */
    public final AdStatReporter reporter;
    public final String url;
    public final String json;
    public final AdStatReporter.ResultCallback callback;

    public StatisticsPostTask(AdStatReporter reporter, String url, String json, AdStatReporter.ResultCallback callback) {
        this.reporter = reporter;
        this.url = url;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Any exception from here on, such as a malformed URL or a refused connection, goes to
            // the catch below and reaches onFailed as the exception text.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream os = conn.getOutputStream();
            // Closing the stream completes the request body before the status is read.
            os.write(json.getBytes("UTF-8"));
            os.close();
            // getResponseCode blocks until the server's status line arrives.
            final int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                final StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are appended without their line breaks, so a multi-line body reaches
                    // onSuccess as one line.
                    result.append(line);
                }
                reader.close();
                reporter.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result.toString());
                    }
                });
            } else {
                reporter.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than 200, for example 404 or 500, is reported with the
                        // code appended, and the body is never read.
                        callback.onFailed("网络失败错误码：" + responseCode);
                    }
                });
            }
            conn.disconnect();
        } catch (final Exception e) {
            e.printStackTrace();
            reporter.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(FuMiAd.exceptionToString(e));
                }
            });
        }
    }
}
