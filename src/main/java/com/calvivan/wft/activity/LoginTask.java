/*
 * Login task: doInBackground runs LoginActivity.login, and onPostExecute reads loginSuccess,
 * status, memberId and showName from the activity. A failed exchange while a network is available
 * cancels the task and asks for a retry. A non-empty status is shown as the error. Otherwise, if
 * memberId and showName are both set, the login data is saved and the home page opens.
 */
package com.calvivan.wft.activity;

import android.content.Context;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.LoadingTask;

/**
 * 登录异步请求
 */
final class LoginTask extends LoadingTask {
	
	final LoginActivity activity;
	public LoginTask(final LoginActivity activity , final Context context) {
		super(context);
		
		this.activity = activity;
	}
	
	/*
	 * 后台加载的数据请求
	 */
	@Override
	protected final Object doInBackground(final Object... params) {
		LoginActivity.login(activity);
		return super.doInBackground(params);
	}
	
	/*
	 * 后台加载结束的回调
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		// Checks run in order and stop at the first match. A failed login with no network skips
		// the retry toast and is judged by status instead.
		do {
			// 如果有网络连接，但是没有和服务器正常进行数据交换，则提示用户重新再试
			if (activity.loginSuccess == false && AppUtils.isNetworkAvailable(activity)) {
				
				// 终止所有后台加载处理
				activity.cancelLoginTask();
				
				// 提示用户重试
				Toast.makeText(activity.getApplication(), "未能连上服务器，请重试", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 登录有错误信息
			if (activity.status != null && !"".equals(activity.status)) {
				
				// 终止所有后台加载处理
				activity.cancelLoginTask();
				
				// 提示用户错误信息
				Toast.makeText(activity.getApplication(), activity.status, Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 登录成功
			if (activity.memberId != null && activity.showName != null) {
				
				// 保存登录信息后跳转首页
				LoginActivity.saveLoginMessage(activity);
				LoginActivity.openHome(activity);
				
				// 登录成功
				Toast.makeText(activity.getApplication(), "成功登录", Toast.LENGTH_SHORT).show();
			}
			// Reached only when neither earlier branch broke out, so the reference is cleared
			// whether or not memberId and showName were set.
			activity.loginTask = null;
		} while (false);
	}
	
	/*
	 * 后台加载前的数据处理
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
