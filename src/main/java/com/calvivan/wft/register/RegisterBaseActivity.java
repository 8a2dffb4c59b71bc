/*
 * Base class for the registration screens. When the application's register list exists, each
 * screen adds itself to it on creation and removes itself when back is pressed. This lets
 * closeRegisterStack finish the screens still open.
 */
package com.calvivan.wft.register;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.WftApplication;

import java.util.List;

/**
 * @description: 仅用于注册流程中，Activity对象的初始化，
 * 主要用于界面的销毁。
 */
public class RegisterBaseActivity extends Activity {
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		WftApplication application = (WftApplication) getApplication();
		List<RegisterBaseActivity> activities = application.getRegisterActivities();
		if(activities != null && activities.size() > 0) {
			// The back animation is applied only when the list is non-empty, after
			// super.onBackPressed has started finishing the screen.
			activities.remove(this);
			/*
			 * 实现activity结束时的动画
			 * 这不是销毁时的动画，而是点击了
			 * 后退键时的动画
			 */
			overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!AppUtils.isNetworkAvailable(this))
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		// 获取应用的全局对象
		WftApplication application = (WftApplication) getApplication();
		// 将当前activity加入到list容器中
		if(application.getRegisterActivities() != null){
			application.getRegisterActivities().add(this);
		}
	}

}
