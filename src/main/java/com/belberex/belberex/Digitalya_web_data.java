/*
 * Shows one page in a full-screen WebView with a progress bar. Links stay inside the view, and the
 * back key walks the view's history before leaving the screen. onCreate loads the page from
 * pageUrl(), then attaches two clients: a page client that shows the bar while a page loads and
 * hides it when done, and a chrome client that feeds load progress into the bar. JavaScript and
 * built-in zoom controls are turned on.
 */
package com.belberex.belberex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class Digitalya_web_data extends Activity {

    WebView wb;
    ProgressBar progressBar;
    String weburl = "";
    SharedPreferences pref;

    private void finishscreen() {
        finish();
    }


    /**
     * The page this screen shows. Screens that reuse this one for another page override it.
     */
    protected String pageUrl() {
        return "file:///android_asset/digitalya.html";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_web_data);

        wb =  (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // WebChromeClient reports progress from 0 to 100, so this makes the bar full exactly at a
        // complete load.
        progressBar.setMax(100);

        wb.loadUrl(pageUrl());
        wb.setWebChromeClient(new MyWebChromeClient());
        wb.setWebViewClient(new MyWebViewClient());
        wb.getSettings().setBuiltInZoomControls(true);
        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back steps through the page history first; only when there is none does the key go to
        // the default handling, which leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wb.canGoBack())
        {
            wb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning true keeps link navigation inside
            // this screen instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown at every page start and hidden at every finish, so it reappears for
            // each link followed.
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

}
