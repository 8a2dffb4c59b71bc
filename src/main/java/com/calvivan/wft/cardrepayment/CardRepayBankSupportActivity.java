/*
 * Displays the supported-banks image, scaled so that its width matches the screen width. The
 * bitmap comes from AppUtils and is measured. A copy is then made with one scale factor applied to
 * both axes, so the aspect ratio is kept.
 */
package com.calvivan.wft.cardrepayment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.register.RegisterBaseActivity;

public class CardRepayBankSupportActivity extends RegisterBaseActivity {

	private TextView titleView = null;
	private ImageView bankSupportImage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_repayment_banksupport);

		titleView = (TextView) findViewById(R.id.order_hint_title);
		titleView.setText(getString(R.string.gridview4));
		bankSupportImage = (ImageView) findViewById(R.id.credit_bank_support);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int disWidth = dm.widthPixels;

		Bitmap sourceBitmap = AppUtils.getBankSupportBitmap(this);

		int bmpWidth = sourceBitmap.getWidth();
		int bmpHeight = sourceBitmap.getHeight();

		// Example: a 720-pixel-wide screen and a 480-pixel-wide bitmap give 1.5, so a 480x900
		// image becomes 720x1350.
		float xScale = (float) disWidth / bmpWidth;

		Matrix matrix = new Matrix();
		matrix.postScale(xScale, xScale);

		// Passing true applies filtering while the bitmap is resized, which smooths the scaled
		// pixels.
		Bitmap targetImage = Bitmap.createBitmap(sourceBitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);

		bankSupportImage.setImageBitmap(targetImage);
	}
}
