package core;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside the WebView it serves, so pages opened from EventsActivity never leave
 * the app for an external browser. Other schemes (intent:, market:, ...) are not loaded.
 */
public class PageWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return true;
    }
}
