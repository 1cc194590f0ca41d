/*
 * Shows one legal document in a WebView, loaded from a bundled asset file chosen by the "kind"
 * intent extra, and sets the action bar title to match that kind. onCreate reads the kind through
 * getKind and sets the title. It then adds a tappable online-version card for privacy and terms
 * only, builds the asset path from the kind and the UI language, and loads it. handleUrlLoading
 * decides which URLs the WebView may open itself, and the WebView is given a LegalWebViewClient
 * built with this activity.
 */
package com.renmerel.billassistant.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseThemedActivity;
import app.bill.work.SwitchClickListener;
import app.settings.callbacks.LegalWebViewClient;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;

import databinding.LegalActivityBinding;

import app.util.d_2;

import z5.p_2;

/**
 * 法律文档页面（隐私政策 / 服务条款 / 第三方数据清单）。
 * 本地 WebView 加载 assets/legal_html/{page}_{zh|en}.html。
 */
public final class LegalActivity extends BaseThemedActivity {
    public static final int $r8$clinit = 0;

    public static final int DEFAULT_CODE = 0;

    // 本地资源交给 WebView 加载；http(s) 链接用外部应用打开并拦截
    public static final boolean handleUrlLoading(LegalActivity activity, String url) {
        if (p_2.D0(url, "file:///android_asset/", false)) {
            return false;
        }
        if (p_2.D0(url, "http://", false) || p_2.D0(url, "https://", false)) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
            }
        }
        return true;
    }

    /** The server path of this document's online version (only terms and privacy have one). */
    public final String documentPath() {
        return "terms".equals(getKind()) ? "terms" : "privacy";
    }

    public final String getKind() {
        String k = getIntent().getStringExtra("kind");
        // A missing extra yields "privacy". Any other value is passed through as is, but onCreate
        // maps an unlisted value to the privacy title and page anyway.
        return k != null ? k : "privacy";
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_legal, null, false);
        // i always holds the ID of the view being looked up, so the exception below names
        // whichever view was missing.
        int i = R.id.llLegalOnline;
        LinearLayout lLLegalOnline = (LinearLayout) d_2.p(rootView, i);
        if (lLLegalOnline != null) {
            i = R.id.webLegal;
            WebView webLegal = (WebView) d_2.p(rootView, i);
            if (webLegal != null) {
                return new LegalActivityBinding((LinearLayout) rootView, lLLegalOnline, webLegal);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            int titleResId;
            String str = getKind();
            // Each hash case is confirmed with equals, so a colliding string still gets the
            // privacy title, as does any kind that is not listed.
            switch (str.hashCode()) {
                case -940384801:
                    titleResId = str.equals("thirdparty") ? R.string.legal_thirdparty : R.string.legal_privacy;
                    break;
                case 110250375:
                    titleResId = str.equals("terms") ? R.string.legal_terms : R.string.legal_privacy;
                    break;
                case 1789770568:
                    titleResId = str.equals("datalist") ? R.string.legal_datalist : R.string.legal_privacy;
                    break;
                default:
                    titleResId = R.string.legal_privacy;
                    break;
            }
            actionBar.setTitle(getString(titleResId));
        }
        // 隐私政策和服务条款显示在线版本卡片
        ((LegalActivityBinding) getBinding()).llLegalOnline.removeAllViews();
        // Only privacy and terms get the online card; datalist, thirdparty and any unknown kind
        // hide the container with GONE (8).
        if (getKind().equals("privacy") || getKind().equals("terms")) {
            LinearLayout container = ((LegalActivityBinding) getBinding()).llLegalOnline;
            MaterialCardView card = new MaterialCardView(this, null);
            // Radius and text padding go through dpToPx so they scale with screen density, while
            // the elevation is passed as a raw float.
            card.setRadius(dpToPx(14));
            card.setCardElevation(1.5f);
            card.setUseCompatPadding(true);
            card.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            TextView tv = new TextView(this);
            tv.setText(getString(R.string.legal_online));
            tv.setTextSize(14);
            tv.setTextColor(0xFF1D4ED8);
            tv.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
            tv.setOnClickListener(new SwitchClickListener(13, this));
            card.addView(tv);
            container.addView(card);
        } else {
            ((LegalActivityBinding) getBinding()).llLegalOnline.setVisibility(8);
        }
        // 加载本地 HTML
        String page;
        // Example: kind "terms" with a Chinese UI language gives legal_html/terms_zh.html, while
        // an unknown kind loads the privacy page.
        switch (getKind()) {
            case "terms": page = "terms"; break;
            case "datalist": page = "datalist"; break;
            case "thirdparty": page = "thirdparty"; break;
            default: page = "privacy"; break;
        }
        String lang;
        try {
            String loc = getResources().getConfiguration().getLocales().get(0).getLanguage();
            // A language that fails the D0 check against "zh" gets the English file; if reading
            // the locale throws, the Chinese file is used.
            lang = p_2.D0(loc, "zh", false) ? "zh" : "en";
        } catch (Exception e) { lang = "zh"; }
        String asset = "legal_html/" + page + "_" + lang + ".html";
        ((LegalActivityBinding) getBinding()).webLegal.setWebViewClient(new LegalWebViewClient(this));
        WebSettings ws = ((LegalActivityBinding) getBinding()).webLegal.getSettings();
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);
        ((LegalActivityBinding) getBinding()).webLegal.setBackgroundColor(0x00000000);
        // If loadUrl throws, a minimal inline page is shown instead of a blank view.
        try {
            ((LegalActivityBinding) getBinding()).webLegal.loadUrl("file:///android_asset/" + asset);
        } catch (Exception e) {
            ((LegalActivityBinding) getBinding()).webLegal.loadData("<html><body><p style='padding:16px'>Load failed</p></body></html>", "text/html", "utf-8");
        }
    }

    public final int dpToPx(int dp) {
        // The product is truncated toward zero: 14 dp at density 2.75 is 38.5 and becomes 38 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
