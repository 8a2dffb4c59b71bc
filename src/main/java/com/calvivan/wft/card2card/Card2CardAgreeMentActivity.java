/*
 * Shows the transfer agreement page. A WebView loads a bundled HTML asset, the title reuses the
 * gridview3 string, and the commit button is wired to AgreementBackClickListener, which is built
 * with this activity.
 */
package com.calvivan.wft.card2card;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.register.RegisterBaseActivity;

// 转账协议页面
public class Card2CardAgreeMentActivity extends RegisterBaseActivity {

	private Button commitButton = null;
	private WebView webView = null;
	private TextView titleTextView = null;

	private View.OnClickListener commitListener = new AgreementBackClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement_text);

		webView = (WebView)findViewById(R.id.agreement_webview_content);

		commitButton = (Button) findViewById(R.id.agreement_commit_btn);
		commitButton.setOnClickListener(commitListener);

		titleTextView = (TextView)findViewById(R.id.order_hint_title);
		titleTextView.setText(getString(R.string.gridview3));

		webView.loadUrl("file:///android_asset/bank_transfer.html");
	}
}
