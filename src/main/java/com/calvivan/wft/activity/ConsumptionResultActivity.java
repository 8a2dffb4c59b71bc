/*
 * Shows a consumption result screen with a signature pad, which is a GestureOverlayView. onCreate
 * binds the completion and sign-again buttons to listener objects that receive this activity when
 * its fields are initialized. captureSignature turns what is drawn on the pad into a Bitmap read
 * from the pad's drawing cache.
 */
package com.calvivan.wft.activity;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calvivan.wft.R;

public class ConsumptionResultActivity extends Activity {
	
	private Button completionButton = null; // 完成按钮
	private Button signatureAgainButton = null; //重新签名按钮
	
	
	/**
	 * Signature pad. It is set only in onCreate and is read by captureSignature.
	 */
	GestureOverlayView signatureView = null;
	
	// 返回消费结果监听
	private View.OnClickListener completionListener = new BackToConsumptionResultListener(ConsumptionResultActivity.this);
	
	// 签名板清空监听
	private View.OnClickListener signatureAgainListener = new ConsumptionClearListener(ConsumptionResultActivity.this);
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_result);
        
        completionButton = (Button)findViewById(R.id.completion_btn);	// 完成按钮
        signatureAgainButton = (Button)findViewById(R.id.signature_again); // 重新签名按钮
        
        signatureView = (GestureOverlayView)findViewById(R.id.signature_gov); //签名板
        
        // 监听
        completionButton.setOnClickListener(completionListener);
        
        signatureAgainButton.setOnClickListener(signatureAgainListener);
        
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /** 签名转换位图 */
    public final Bitmap captureSignature() {
    	
    	// Enabling the drawing cache lets getDrawingCache return the pad's rendering.
    	// signatureView is assigned in onCreate, so this method has to be called after it.
    	signatureView.setDrawingCacheEnabled(true);
    	
		Bitmap bitmap = Bitmap.createBitmap(signatureView.getDrawingCache());

		return bitmap;
	}
    
}
