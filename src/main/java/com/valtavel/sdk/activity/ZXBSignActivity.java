/*
 * Signature screen: gives the ZXBSignView a black, 8-pixel, round-stroke paint and wires the top
 * bar so that its left expand button clears the signature. The save button starts with no
 * listener; setRightListener then switches it between SignSaveListener, which encodes the
 * signature and opens the print screen, and SignEmptyListener, which only alerts. The window keeps
 * the screen on while this activity is shown.
 */
package com.valtavel.sdk.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.valtavel.sdk.util.ResourceIds;
import com.valtavel.sdk.util.Utils;
import com.valtavel.sdk.views.ZXBSignView;
import com.valtavel.sdk.views.ZXBTopBar;

/**
 * 电子签名
 */
public class ZXBSignActivity extends ZXBBaseActivity {
	
	/**
	 * 签名板
	 */
	ZXBSignView signView;
	
	/**
	 * Stroke settings handed to the signature view; the ROUND join and cap keep corners and line
	 * ends smooth at the 8-pixel width.
	 */
	private Paint paint;
	
	/**
	 * 顶部栏
	 */
	private ZXBTopBar topBar;
	
	/**
	 * 保存监听器
	 */
	private View.OnClickListener saveListener = new SignSaveListener(this);
	
	/**
	 * 设置保存按钮的监听器：可保存时进入打印，否则提示签名笔画不足
	 */
	public final void setRightListener(boolean visible) {
		// One SignSaveListener instance is reused, while each false call builds a fresh
		// SignEmptyListener.
		if (visible) {
			topBar.setRightButtonListener(saveListener);
		} else {
			topBar.setRightButtonListener(new SignEmptyListener(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.setContentView(ResourceIds.getLayoutId(this, "zxb_activity_sign"));
		
		//初始化笔刷
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(8);
		
		//初始化顶部条
		topBar = (ZXBTopBar) this.findViewById(ResourceIds.getViewId(this, "zxb_sign_topbar"));
		topBar.setTitle("");
		topBar.setLeftExpandButton("", new SignClearListener(this));
		
		// No save action is wired until setRightListener is called.
		topBar.setRightButtonListener(null);
		topBar.hidePaper();
		
		//初始化签名板
		signView = (ZXBSignView) this.findViewById(ResourceIds.getViewId(this, "zxb_sign_view"));
		signView.setPaint(paint);
		
		// This only warns and does not stop creation; SignSaveListener checks storage again before
		// it saves.
		if (!Utils.isExternalStorageMounted()) {
			Utils.showAlert(this, "请确保您的手机有SD卡");
		}
	}
}
