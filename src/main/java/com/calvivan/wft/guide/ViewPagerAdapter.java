/*
 * Supplies a ViewPager with pages taken from a list of views. instantiateItem adds the view for a
 * position and returns that same view as the page key, so isViewFromObject can match by identity,
 * and destroyItem removes it again.
 */
package com.calvivan.wft.guide;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 引导页面view pager adapt
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List items; // 适配的view

	@Override
	public void destroyItem(final View v, final int position, final Object object) {
		((ViewPager) v).removeView((View) this.items.get(position));
	}

	@Override
	public void finishUpdate(final View v) {
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of a NullPointerException.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object instantiateItem(final View v, final int position) {
		((ViewPager) v).addView((View) this.items.get(position), 0);
		return this.items.get(position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override
	public void restoreState(final Parcelable state, final ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(final View v) {
	}
}
