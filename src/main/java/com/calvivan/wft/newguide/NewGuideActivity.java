/*
 * Shows a five-page swipeable introduction. onCreate inflates one layout per page, loads each
 * page's image through ImageLoader and hands the list of page views to NewViewPagerAdapter. The
 * activity also listens for page changes and keeps a row of dot indicators in step with the
 * selected page, using currentIndex as the shared record of which dot is marked. initDots must run
 * after guideViews is filled, because it sizes the dot array from that list.
 */
package com.calvivan.wft.newguide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvivan.wft.R;
import com.calvivan.wft.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewGuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private List guideViews;
	private View guideOneView,guideTwoView,guideThreeView,guideFourView,guideLastView;
	private NewViewPagerAdapter adapter;
	
	private ImageView imageOne,imageTwo,imageThree,imageFour,imageLast;
	
	// 页面指示点
	private ImageView[] dots;

	// 当前选中页的索引
	private int currentIndex;

	/**
	 * Uses the first guideViews.size() children of the dot layout as indicators, so that layout
	 * needs at least five ImageView children. A disabled dot means "selected", so every dot is
	 * enabled first and then dot 0 is disabled.
	 */
	private void initDots() {
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.ll);

		dots = new ImageView[guideViews.size()];

		for (int i = 0; i < guideViews.size(); i++) {
			dots[i] = (ImageView) dotLayout.getChildAt(i);
			dots[i].setEnabled(true);// 都设为未选中
		}
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);// 设为选中状态
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		LayoutInflater inflater = LayoutInflater.from(this);

		// Pages show in the order they are added here.
		guideViews = new ArrayList();
		guideOneView = inflater.inflate(R.layout.wft_new_guide_one, null);
		imageOne = (ImageView) guideOneView.findViewById(R.id.guide_imge);
		ImageLoader.load(this,R.drawable.new_guide_one, imageOne);
		
		guideViews.add(guideOneView);

		guideTwoView = inflater.inflate(R.layout.wft_new_guide_two, null);
		imageTwo = (ImageView) guideTwoView.findViewById(R.id.guide_imge);
				ImageLoader.load(this,R.drawable.new_guide_two, imageTwo); 
		
		guideViews.add(guideTwoView);

		guideThreeView = inflater.inflate(R.layout.wft_new_guide_three, null);
		imageThree = (ImageView) guideThreeView.findViewById(R.id.guide_imge);
		ImageLoader.load(this,R.drawable.new_guide_three, imageThree); 
		
		guideViews.add(guideThreeView);

		guideFourView = inflater.inflate(R.layout.wft_new_guide_four, null);
		imageFour = (ImageView) guideFourView.findViewById(R.id.guide_imge);
		ImageLoader.load(this,R.drawable.new_guide_four, imageFour);
		
		guideViews.add(guideFourView);

		guideLastView = inflater.inflate(R.layout.wft_new_guide_last, null);
		imageLast = (ImageView) guideLastView.findViewById(R.id.guide_imge);
		ImageLoader.load(this,R.drawable.new_guide_last, imageLast);
		
		guideViews.add(guideLastView);
		
		// The adapter keeps this same list object rather than a copy, so later changes to
		// guideViews, such as the clear in onDestroy, are seen by the pager.
		adapter = new NewViewPagerAdapter(guideViews, this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		// Registers this activity so that onPageSelected moves the selected dot.
		viewPager.setOnPageChangeListener(this);
		
		// Called last because it reads guideViews.size().
		initDots();
		
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		if(guideViews != null) {
			
			guideViews.clear();
			guideViews = null;
		}
		
		imageOne = null;
		imageTwo = null;
		imageThree = null;
		imageFour = null;
		imageLast = null;
		
		guideOneView = null;
		guideTwoView = null;
		guideThreeView = null;
		guideFourView = null;
		guideLastView = null;
		viewPager = null;
		
		System.gc();
	}

	/**
	 * Empty bodies are required by the listener interface; only page selection matters here.
	 */
	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Moves the disabled (selected) state from the old dot to the new one, ignoring out-of-range
	 * positions and reselection of the current page; for example, going from page 0 to page 2
	 * enables dot 0, disables dot 2 and sets currentIndex to 2.
	 */
	public void onPageSelected(int position) {

		if (position < 0 || position > guideViews.size() - 1
				|| currentIndex == position) {
			return;
		}

		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = position;
	}

}
