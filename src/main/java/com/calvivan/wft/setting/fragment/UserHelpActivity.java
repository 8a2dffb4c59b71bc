/*
 * Shows a help page bundled in the app's assets inside a WebView, under a fixed title.
 */
package com.calvivan.wft.setting.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;

public class UserHelpActivity extends BaseActivity {

    private WebView webView = null;

    private TextView titleText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_userhelp_activity);

        webView = (WebView) findViewById(R.id.user_help_webview_content);

        titleText = (TextView) findViewById(R.id.order_hint_title);
        titleText.setText(getString(R.string.more_userhelp_activity_title));

        webView.loadUrl("file:///android_asset/help_center_mini.html");
    }

}
