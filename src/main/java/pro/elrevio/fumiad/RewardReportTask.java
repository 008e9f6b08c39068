/*
 * Runnable that sends a JSON payload and a URL as query parameters of a GET request to a fixed
 * reporting endpoint. Both values are URL-encoded as UTF-8, so characters such as & or = in them
 * cannot break the query string. The body of a 200 response is read line by line into a string;
 * responses with other codes are not read, and any exception is only printed.
 */
package pro.elrevio.fumiad;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class RewardReportTask implements Runnable {
    public final String json;
    public final String url;

    public RewardReportTask(String json, String url) {
        this.json = json;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            String encodedJson = URLEncoder.encode(json, "utf-8");
            String encodedUrl = URLEncoder.encode(url, "utf-8");
            String requestUrl = "http://203.0.113.1:233/reward" + "?url=" + encodedUrl + "&json=" + encodedJson;
            URL url = new URL(requestUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.connect();
            int code = connection.getResponseCode();
            if (code == 200) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream));
                StringBuilder resultBuffer = new StringBuilder();
                String tempLine;
                // readLine drops line breaks, so a body with several lines is joined with no
                // separators.
                while ((tempLine = reader.readLine()) != null) {
                    resultBuffer.append(tempLine);
                }
                reader.close();
                String result = resultBuffer.toString();
            }
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
