/*
 * Shows the repayment agreement as a bundled HTML page in a WebView, under the shared title text.
 * The screen has one button, whose AgreementBackListener closes it. The card-number step opens
 * this screen through showAgreement.
 */
package com.calvivan.wft.cardrepayment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.register.RegisterBaseActivity;

public class CardRepayAgreeMentActivity extends RegisterBaseActivity {

	private Button commitButton = null;
	private WebView webView = null;
	private TextView titleView = null;

	private View.OnClickListener commitListener = new AgreementBackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement_text);

		webView = (WebView) findViewById(R.id.agreement_webview_content);
		commitButton = (Button) findViewById(R.id.agreement_commit_btn);
		commitButton.setOnClickListener(commitListener);

		titleView = (TextView) findViewById(R.id.order_hint_title);
		titleView.setText(getString(R.string.gridview4));

		webView.loadUrl("file:///android_asset/credit_agreement.html");
	}
}
