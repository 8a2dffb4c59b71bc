/*
 * Displays an agreement page from the app's bundled assets in a WebView under a fixed title, with
 * one button whose clicks go to AgreeMentBackClickListener, built with this activity.
 */
package com.calvivan.wft.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;

public class AgreeMentActivity extends BaseActivity {
	// 声明“同意并继续”的按钮
	private Button agreeButton = null;
	// 显示协议内容
	private WebView webView = null;
	// 显示标题
	private TextView titleText = null;

	// 监听确定按钮的单击事件
	private View.OnClickListener clickListener = new AgreeMentBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agreement_text);

		webView = (WebView) findViewById(R.id.agreement_webview_content);
		agreeButton = (Button) findViewById(R.id.agreement_commit_btn);
		agreeButton.setOnClickListener(clickListener);
		titleText = (TextView) findViewById(R.id.order_hint_title);
		titleText.setText(getString(R.string.agreement_activity_title));

		// Reads index.html from the APK's assets folder, so the agreement text shows without
		// network access.
		webView.loadUrl("file:///android_asset/index.html");
	}
}
