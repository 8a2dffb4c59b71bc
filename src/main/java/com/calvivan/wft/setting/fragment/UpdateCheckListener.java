package com.calvivan.wft.setting.fragment;

import android.view.View;
import android.widget.Toast;

final class UpdateCheckListener implements View.OnClickListener {
	final CheckUpActivity activity;

	UpdateCheckListener(CheckUpActivity activity) {
		this.activity = activity;
	}

	/**
	 * Uses plain string equality, so any difference in version text opens the update page, not only
	 * a higher version.
	 */
	public final void onClick(View v) {
		// 版本相同则不用更新，否则执行更新
		if (activity.currentVersion.equals(activity.newVersion)) {
			Toast.makeText(activity, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
		} else {
			activity.openUpdatePage();
		}
	}

}
