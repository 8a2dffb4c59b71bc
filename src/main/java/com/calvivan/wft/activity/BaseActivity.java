/*
 * Base for most screens here. It adds a right-slide transition after back is pressed and shows a
 * toast at creation when AppUtils reports no network. It also hides the soft keyboard on a
 * touch-down that no view consumed, which is when Activity.onTouchEvent is called.
 */
package com.calvivan.wft.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;

public class BaseActivity extends Activity {

	private InputMethodManager inputMethodManager = null;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 右滑动画
		overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fetched once here and used by onTouchEvent, so subclasses must call super.onCreate
		// before touches arrive.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏软键盘
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				// Runs only when some view holds focus and is attached to a window, so a touch
				// with nothing focused does nothing.
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
