/*
 * Builds a horizontal bar of three equal-width tabs, each an icon above a label, and keeps one of
 * them marked as selected. The constructor creates the tabs, tags each with its Integer index and
 * marks tab 0. A click on another tab first notifies the listener and then calls selectTab.
 * selectTab resets the old tab to its normal icon, dim label and transparent background, and gives
 * the new one its focused icon, white label and indicator background. currentIndex and tabViews
 * are static, so selectTab acts on the tabs of the most recently constructed bar.
 */
package com.calvivan.wft.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivan.wft.R;

/**
 * 主页选项卡
 */
public class FragmentIndicator extends LinearLayout implements View.OnClickListener {
	/**
	 * Index of the tab currently drawn as selected; selectTab reads it to know which tab to reset.
	 */
	private static int currentIndex;
	private int initialIndex = 0;
	private IndexSelectListener listener;
	private static View[] tabViews;
	/**
	 * Opaque white at alpha 100 out of 255, so unselected labels appear dimmed.
	 */
	private static final int unselectedColor = Color.argb(100, 255, 255, 255);

	@SuppressWarnings("unused")
	private FragmentIndicator(final Context context) {
		super(context);
	}

	// 初始化
	public FragmentIndicator(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Starts at 0 to match tab 0, the only tab built with the selection background.
		currentIndex = this.initialIndex;
		setOrientation(LinearLayout.HORIZONTAL);
		tabViews = new View[3];
		// tag_0
		tabViews[0] = createTab(R.drawable.base_home_normal, R.string.tab_home, Color.WHITE, "icon_tag_0", "text_tag_0");

		// Tab 0 gets the selection background and a white label but keeps its normal icon until
		// selectTab(0) runs.
		tabViews[0].setBackgroundResource(R.drawable.indic_select);
		// onClick switches on this Integer tag.
		tabViews[0].setTag(0);
		tabViews[0].setOnClickListener(this);
		addView(tabViews[0]);
		// tag_1
		tabViews[1] = createTab(R.drawable.base_search_normal, R.string.tab_search, unselectedColor, "icon_tag_1",
				"text_tag_1");
		// Color.alpha(0) returns 0, which gives a fully transparent background.
		tabViews[1].setBackgroundColor(Color.alpha(0));
		tabViews[1].setTag(1);
		tabViews[1].setOnClickListener(this);
		addView(tabViews[1]);
		// tag_2
		tabViews[2] = createTab(R.drawable.base_settings_normal, R.string.tab_settings, unselectedColor, "icon_tag_2",
				"text_tag_2");
		tabViews[2].setBackgroundColor(Color.alpha(0));
		tabViews[2].setTag(2);
		tabViews[2].setOnClickListener(this);
		addView(tabViews[2]);
	}

	// 创建one of tab
	private View createTab(final int iconResId, final int textResId, final int color, final String iconTag, final String textTag) {
		// Weight 1 on each tab splits the bar's width evenly between the three.
		LinearLayout tab = new LinearLayout(getContext());
		tab.setOrientation(LinearLayout.VERTICAL);
		tab.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
		tab.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView icon = new ImageView(getContext());
		// The string tags let selectTab find this icon and label later with findViewWithTag.
		icon.setTag(iconTag);
		icon.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
		icon.setImageResource(iconResId);

		TextView text = new TextView(getContext());
		text.setTag(textTag);
		text.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
		text.setTextColor(color);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text.setText(textResId);

		tab.addView(icon);
		tab.addView(text);
		return tab;
	}

	// 選擇tab
	public static void selectTab(final int index) {
		// Requires a constructed bar and an index from 0 to 2; otherwise tabViews is null or the
		// array index throws. Passing the current index resets and then reselects the same tab.
		tabViews[currentIndex].setBackgroundColor(Color.alpha(0));
		switch (currentIndex) {
		case 0:
			ImageView icon0 = (ImageView) tabViews[currentIndex].findViewWithTag("icon_tag_0");
			icon0.setImageResource(R.drawable.base_home_normal);
			TextView text0 = (TextView) tabViews[currentIndex].findViewWithTag("text_tag_0");
			text0.setTextColor(unselectedColor);
			break;
		case 1:
			ImageView icon1 = (ImageView) tabViews[currentIndex].findViewWithTag("icon_tag_1");
			icon1.setImageResource(R.drawable.base_search_normal);
			TextView text1 = (TextView) tabViews[currentIndex].findViewWithTag("text_tag_1");
			text1.setTextColor(unselectedColor);
			break;
		case 2:
			ImageView icon2 = (ImageView) tabViews[currentIndex].findViewWithTag("icon_tag_2");
			icon2.setImageResource(R.drawable.base_settings_normal);
			TextView text2 = (TextView) tabViews[currentIndex].findViewWithTag("text_tag_2");
			text2.setTextColor(unselectedColor);
			break;
		default:
			break;
		}

		tabViews[index].setBackgroundResource(R.drawable.indic_select);
		switch (index) {
		case 0:
			ImageView icon0 = (ImageView) tabViews[index].findViewWithTag("icon_tag_0");
			icon0.setImageResource(R.drawable.base_home_focused);
			TextView text0 = (TextView) tabViews[index].findViewWithTag("text_tag_0");
			text0.setTextColor(Color.WHITE);
			break;
		case 1:
			ImageView icon1 = (ImageView) tabViews[index].findViewWithTag("icon_tag_1");
			icon1.setImageResource(R.drawable.base_search_focused);
			TextView text1 = (TextView) tabViews[index].findViewWithTag("text_tag_1");
			text1.setTextColor(Color.WHITE);
			break;
		case 2:
			ImageView icon2 = (ImageView) tabViews[index].findViewWithTag("icon_tag_2");
			icon2.setImageResource(R.drawable.base_settings_focused);
			TextView text2 = (TextView) tabViews[index].findViewWithTag("text_tag_2");
			text2.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
		currentIndex = index;
	}

	// 设置监听
	public final void setListener(final IndexSelectListener listener) {
		this.listener = listener;
	}

	// 点击每个tab
	@Override
	public void onClick(final View v) {
		// Without a listener, clicks change nothing.
		if (listener != null) {
			switch ((Integer) v.getTag()) {
			case 0:
				// A click on the tab that is already selected is ignored.
				if (currentIndex != 0) {
					// The listener hears the new index before the tab's look changes.
					listener.onIndexSelected(0);
					selectTab(0);
				}
				break;
			case 1:
				if (currentIndex != 1) {
					listener.onIndexSelected(1);
					selectTab(1);
				}
				break;
			case 2:
				if (currentIndex != 2) {
					listener.onIndexSelected(2);
					selectTab(2);
				}
				break;
			default:

				break;
			}
		}
	}
}
