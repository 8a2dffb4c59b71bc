/*
 * Saves the drawn signature and opens the print screen. It checks external storage first, then
 * takes the signature view's bitmap, scales it, encodes it as Base64 under ZXBBitmap and starts
 * ZXBPrintActivity with the current intent's extras added. A null bitmap or unmounted storage only
 * raises an alert.
 */
package com.valtavel.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.valtavel.sdk.util.ResourceIds;
import com.valtavel.sdk.util.Utils;

final class SignSaveListener implements View.OnClickListener {
	final ZXBSignActivity activity;
	
	SignSaveListener(ZXBSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		if (Utils.isExternalStorageMounted()) {
			Bitmap bitmap = this.activity.signView.getBitmap();
			if (bitmap != null) {
				int w = bitmap.getWidth();
		        int h = bitmap.getHeight();
		        Matrix matrix = new Matrix();
		        // Both axes are scaled by height over width, so an 800 by 400 bitmap gets 0.5 and
		        // becomes 400 by 200; the float cast keeps 400/800 from truncating to 0.
		        float scale = ((float)h / w);
		        matrix.postScale(scale, scale);
		        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			
				Intent intent = new Intent(this.activity, ZXBPrintActivity.class);
				intent.putExtra("ZXBBitmap", Utils.bitmapToBase64(bitmap));
				// Copies the extras ZXBSignActivity was started with, such as ZXBContext, ZXBOrder
				// and ZXBResult, so the print screen receives them alongside the bitmap.
				intent.putExtras(this.activity.getIntent());
				this.activity.startActivity(intent);
				this.activity.overridePendingTransition(ResourceIds.getAnimId(this.activity, "activity_right_in"), ResourceIds.getAnimId(this.activity, "activity_left_out"));
			} else {
				Utils.showAlert(this.activity, "请输入您的签名");
			}
		} else {
			Utils.showAlert(this.activity, "请插入您的SDCard！");
		}
		
	}
}
