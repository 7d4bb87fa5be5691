/*
 * Shows the page whose address arrives in the "url" intent extra, inside the base drawer layout.
 * The WebView has zoom controls and JavaScript turned on, and a progress bar is hidden once the
 * page finishes loading.
 */
package com.zalrarel.product.asiacup;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.gms.ads.InterstitialAd;

public class LiveStreaming extends BaseActivity {

    public WebView webView;
    ActionBar actionBar;
    InterstitialAd mInterstitialAd;

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding the lifecycle calls lets the WebView pause and resume its work along with the
        // screen.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.activity_live_streaming, null, false);
        mDrawerLayout.addView(contentView, 0);
        title_TV.setText("Live Streaming");
        title_TV.setTextSize(18f);
        webView = (WebView) findViewById(R.id.webView);
        final ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
        String url = getIntent().getStringExtra("url");

        actionBar = getActionBar();

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Setting a client keeps link navigation inside this WebView, and the bar is hidden
        // whenever a page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
        // Shown after loadUrl starts; onPageFinished runs later on the UI thread, so it hides the
        // bar afterwards.
        progress.setVisibility(View.VISIBLE);
    }
}
