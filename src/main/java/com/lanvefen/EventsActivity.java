/*
 * Shows a web page whose URL comes from the "URL" intent extra in a full-screen WebView with
 * JavaScript, DOM storage and a desktop Chrome user agent, and lets the back key move through the
 * page history.
 */
package com.lanvefen;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.core.BaseActivity;
import core.PageWebViewClient;

public final class EventsActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        setContentView(webView);

        String url =
                getIntent().getStringExtra("URL");
        if (url == null) {
            url = "";
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Allows HTTP resources on HTTPS pages.
        settings.setMixedContentMode(
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setUserAgentString(
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
                        "(KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PageWebViewClient());

        // A missing or empty URL closes the activity instead of showing a blank view.
        if (url.length() > 0) {
            webView.loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {

        // Back moves through the WebView history first and only leaves the activity when there is
        // no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
