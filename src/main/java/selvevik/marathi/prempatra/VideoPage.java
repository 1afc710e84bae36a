/*
 * Loads the page at video_url in an embedded WebView.
 */
package selvevik.marathi.prempatra;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The poem-video page, shown in a WebView.
 */
public class VideoPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_page);

        WebView videoView = (WebView) findViewById(R.id.video_webview);
        // JavaScript is enabled for the loaded page, and the plain WebViewClient keeps followed
        // links inside this view instead of opening a browser.
        videoView.getSettings().setJavaScriptEnabled(true);
        videoView.setWebViewClient(new WebViewClient());
        videoView.loadUrl(getString(R.string.video_url));
    }
}
