/*
 * Shows the web page named by the launching intent's "url" extra in a WebView with zoom, a wide
 * viewport and JavaScript enabled. The nested client keeps navigation inside the WebView and shows
 * a progress dialog from each page start until that page finishes. A second instance of the client
 * is exposed to page scripts as "HTMLOUT", and its two methods print the HTML they receive.
 */
package com.garvador.moneymanagerfree;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy_Policy_info extends AppCompatActivity {

    /**
     * Holds the most recently created instance of this activity.
     */
    public static Privacy_Policy_info mWebviewObj;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp);

        mWebviewObj = this;
        WebView webview;
        webview =  findViewById(R.id.webview);

        webview.getSettings().setBuiltInZoomControls(true);
        webview.setWebViewClient(new PolicyWebViewClient());
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // This instance is registered only as the script bridge, so its progress dialog is never
        // used.
        webview.addJavascriptInterface(new PolicyWebViewClient(), "HTMLOUT");

        // getExtras returns null when the intent carries no extras, so the launcher must supply
        // "url".
        Bundle bundle=getIntent().getExtras();
        String url=bundle.getString("url");
        webview.loadUrl(url);

    }

    public class PolicyWebViewClient  extends WebViewClient {

        public ProgressDialog progressDialog;
        @JavascriptInterface
        public void showHTML(String html) {
            System.out.println("html" + html);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView, and returning true stops the system from
            // handling the URL itself.
            view.loadUrl(url);
            return true;
        }

        @JavascriptInterface
        public void processHTML(final String html) {
            System.out.println("html" + html);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Any dialog left over from an earlier start is dismissed first, so only one progress
            // dialog shows at a time.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(Privacy_Policy_info.this,null,"loading, please wait...");
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            progressDialog.dismiss();
            super.onPageFinished(view, url);
        }
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler,  SslError error) {

            // The default handler cancels the load when an SSL error occurs.
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including home or up, closes the screen.
        finish();
        return true;
    }
}
