/*
 * WebView client for LegalActivity that sends every link the page tries to open to
 * LegalActivity.handleUrlLoading and returns its answer. A true answer means the WebView does not
 * load that URL itself.
 */
package app.settings.callbacks;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renmerel.billassistant.ui.setting.LegalActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LegalWebViewClient extends WebViewClient {
    public final LegalActivity activity;

    public LegalWebViewClient(LegalActivity legalActivity) {
        this.activity = legalActivity;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        LegalActivity legalActivity = this.activity;
        return LegalActivity.handleUrlLoading(legalActivity, str);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        LegalActivity legalActivity = this.activity;
        String string = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return LegalActivity.handleUrlLoading(legalActivity, string);
    }
}
