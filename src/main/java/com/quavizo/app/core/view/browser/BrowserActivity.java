/*
 * Opens a URL in a WebView with JavaScript on. start puts the URL and a for-user flag into the
 * intent, and onCreate reads them back. When the flag is set and UserManager reports nobody signed
 * in, the activity finishes before any content is set. The bar's title follows the title each
 * loaded page reports.
 */
package com.quavizo.app.core.view.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.aishang.sy.R;

import account.UserManager;

/**
 * The in-app browser: a web page under a bar with its title and a back button. A page opened for
 * the signed-in user (its address carries who they are) closes once nobody is signed in.
 */
public class BrowserActivity extends Activity {
    private static final String URL = "url";
    private static final String FOR_USER = "for_user";

    public static void start(Context context, String url) {
        // This form never requires a signed-in user.
        start(context, url, false);
    }

    public static void start(Context context, String url, boolean forSignedInUser) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(FOR_USER, forSignedInUser);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs only at creation, so signing out while the page is open does not close
        // it. The return stops the rest of setup after finish.
        if (getIntent().getBooleanExtra(FOR_USER, false) && !UserManager.getInstance().isLoggedIn()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_browser);
        TextView title = findViewById(R.id.tv_toolbar_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
