/*
 * Login button handler. It resets earlier login results and copies the username and password
 * fields into LoginActivity. It then checks that both are non-empty and that the agreement box is
 * ticked, and starts a new LoginTask. Each failed check shows a toast and stops.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.widget.Toast;

final class LoginClickListener
	implements View.OnClickListener
{
	final LoginActivity activity;
	LoginClickListener(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// The do/while(false) lets each check break out before any task is started.
		do {
			LoginActivity.resetLoginResult(activity);
			
			activity.loginName = activity.userNameInput.getText().toString();
			activity.password = activity.passwordInput.getText().toString();
			
			// 用户名不能为空
			if (activity.loginName.length() == 0) {
				
				Toast.makeText(activity.getApplication(), "请输入用户名", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 密码不能为空
			if (activity.password.length() == 0) {
				
				Toast.makeText(activity.getApplication(), "请输入密码", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 用户必须点击协议，进行同意
			if (!activity.agreementCheckBox.isChecked()) {
				Toast.makeText(activity.getApplication(), "请先仔细阅读《微付通服务协议》后，同意并勾选，方可登录", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 检查登录处理是否执行中
			if (activity.loginTask != null) {
				
				// 删除后台处理实例
				activity.loginTask = null;
			}
			
			// 启动后台登录处理
			if (activity.loginTask == null) {
				
				// Any earlier task reference was dropped just above, so once the checks pass a new
				// LoginTask is always created and executed. The activity serves as both owner and
				// Context.
				activity.loginTask = new LoginTask(activity, activity);
				activity.loginTask.execute();
			}
		} while (false);
	}
}
