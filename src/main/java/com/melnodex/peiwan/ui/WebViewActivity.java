/*
 * Shows a page in a full-screen WebView with JavaScript enabled. openH5Activity passes the title
 * and url as extras, which onCreate reads.
 */
package com.melnodex.peiwan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 网页
 */
public class WebViewActivity extends AppCompatActivity {

    public static void openH5Activity(Context context, boolean isShare, String title, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
