package pro.elrevio.fumiad;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class RewardReportTask implements Runnable {
    public final String jsonBefore;
    public final String url;

    public RewardReportTask(String jsonBefore, String url) {
        this.jsonBefore = jsonBefore;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            String jsonAfter = URLEncoder.encode(jsonBefore, "utf-8");
            String urlAfter = URLEncoder.encode(url, "utf-8");
            String urlBefore = "http://203.0.113.1:233/reward" + "?url=" + urlAfter + "&json=" + jsonAfter;
            URL url = new URL(urlBefore);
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
