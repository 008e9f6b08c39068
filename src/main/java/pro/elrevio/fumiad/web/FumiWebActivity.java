/*
 * Opens a page that loads a URL in a WebView with JavaScript enabled. start puts the URL into the
 * launching Intent under a string key, and onCreate reads it back with that same key before
 * loading, so both places must keep the key identical.
 */
package pro.elrevio.fumiad.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import pro.elrevio.fumiad.R;

public class FumiWebActivity extends AppCompatActivity {

    public WebView webView;

    public static void start(Activity activity, String htmlUrl) {
        Intent intent = new Intent(activity, FumiWebActivity.class);
        intent.putExtra("KEY_HTML_URL", htmlUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fumi_activity_web);
        // getStringExtra returns null when the Activity was started without this extra.
        String htmlUrl = getIntent().getStringExtra("KEY_HTML_URL");

        webView = findViewById(R.id.webView);

        // 启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);


        webView.loadUrl(htmlUrl);
    }
}
