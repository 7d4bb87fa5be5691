/*
 * Opens the page named by the "url" intent extra in a WebView with JavaScript and zoom controls
 * on, and shows a progress bar until the page finishes loading. onPause and onResume pass the
 * activity's lifecycle on to the WebView.
 */
package com.zalrarel.product.asiacup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class ScoreDetails extends BaseActivity {
    public  WebView webView;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.activity_score_details, null, false);
        mDrawerLayout.addView(myView, 0);
        title_TV.setText("Live Streaming");
        title_TV.setTextSize(18);
        webView = (WebView)findViewById(R.id.webView1);

        final ProgressBar progress = (ProgressBar) findViewById (R.id.progress1);
        // There is no fallback, so the caller must supply this extra.
        String url = getIntent().getStringExtra("url");



        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }
        });


        webView.loadUrl(url);

        // Set after loadUrl, but onPageFinished is delivered later on the main thread, so it
        // cannot hide the bar before this line runs.
        progress.setVisibility(View.VISIBLE);


    }

    @Override

    public void onPause() {

        super.onPause();

        // Forwarding pauses the WebView's processing while the screen is hidden, and onResume
        // below restarts it.
        webView.onPause();

    }

    @Override

    public void onResume() {

        super.onResume();

        webView.onResume();

    }

}
