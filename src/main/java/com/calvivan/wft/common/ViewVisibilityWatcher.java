package com.calvivan.wft.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 文本视图状态监听器
 * 
 */
public final class ViewVisibilityWatcher implements TextWatcher {

	/** 第一个视图 **/
	private View primaryView = null;

	/** 第二个视图 **/
	private View secondaryView = null;

	/**
	 * 构造函数
	 * 
	 * @param primaryView
	 *            第一个视图
	 * @param secondaryView
	 *            第二个视图
	 */
	public ViewVisibilityWatcher(View primaryView, View secondaryView) {
		this.primaryView = primaryView;
		this.secondaryView = secondaryView;
	}

	/**
	 * 视图监听器。只控制一个视图
	 * 
	 * @param primaryView
	 *            第一个视图
	 */
	public ViewVisibilityWatcher(View primaryView) {
		this.primaryView = primaryView;
	}

	/** 视图消失 **/
	public static void hide(View view) {
		// isShown is false when any ancestor is hidden. hide() goes by the view's own visibility,
		// so it hides the view under a hidden ancestor too, while show() sets it VISIBLE.
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
	}

	/** 视图显示 **/
	public static void show(View view) {
		if (view.isShown() == false) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// With one view, it is shown only while the text is non-empty. With two views, empty text
		// shows the second view in place of the first.
		if (secondaryView == null) {
			if (s.length() == 0) {
				hide(primaryView);
			} else {
				show(primaryView);
			}
		} else {
			if (s.length() == 0) {
				hide(primaryView);
				show(secondaryView);
			} else {
				show(primaryView);
				hide(secondaryView);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
