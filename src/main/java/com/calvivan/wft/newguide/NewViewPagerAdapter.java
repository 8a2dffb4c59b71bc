/*
 * Supplies pre-built guide page views to a ViewPager, adding each view to the pager container when
 * its page is needed and removing it when its page is dropped. The last page gets a click listener
 * on its start button that leads to the login screen, so the adapter also keeps the activity.
 */
package com.calvivan.wft.newguide;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.calvivan.wft.R;

import java.util.List;

/**
 * ViewPager适配器
 * 
 */
public class NewViewPagerAdapter extends PagerAdapter {

	public NewViewPagerAdapter(List views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	/** 界面列表 */
	private List views;
	
	/**
	 * Package-private so StartLoginClickListener can reach the activity through the adapter.
	 */
	Activity activity;

	/**
	 * 获得当前界面数
	 */
	public int getCount() {
		if (views != null) {
			return views.size();
		}

		return 0;
	}

	/**
	 * 判断是否由对象生成界面
	 */
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return (view == object);
	}

	/**
	 * 初使化一个页面
	 */
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) views.get(position), 0);
		
		///< 最后一页设置进入按钮的点击事件
		if (position == views.size() - 1) {
			
			// The lookup searches the pager's view tree, which now contains the last page just
			// added.
			ImageView startButton = (ImageView) view.findViewById(R.id.iv_start_weifutong);
			startButton.setOnClickListener( new StartLoginClickListener(this) );
		}

		return views.get(position);
	}

	/**
	 * 销毁一个页面
	 */
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) views.get(position));
	}

	public void finishUpdate(View container) {

	}

	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	public Parcelable saveState() {

		return null;
	}

	public void startUpdate(View container) {
		
	}
	
	
}
