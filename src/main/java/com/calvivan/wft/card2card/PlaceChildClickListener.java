/*
 * Child click handler for the province/city list. It returns the chosen pair to the caller with
 * result code 7 and closes the picker.
 */
package com.calvivan.wft.card2card;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.calvivan.wft.R;

import java.util.List;

/**
 * 选择好城市，获取城市名，并且返回到前一个界面
 * 
 */
final class PlaceChildClickListener implements ExpandableListView.OnChildClickListener {
	final BOCPlaceSelectActivity placeActivity;

	PlaceChildClickListener(BOCPlaceSelectActivity activity) {
		placeActivity = activity;
	}
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    	Intent intent = new Intent();
    	// provinceList and cityGroups are parallel by group index. The extra key "provice" and
    	// result code 7 must match what Card2CardSecondActivity.onActivityResult checks.
    	intent.putExtra("provice", (String)placeActivity.provinceList.get(groupPosition));
    	intent.putExtra("city", (String)((List)placeActivity.cityGroups.get(groupPosition)).get(childPosition));
        placeActivity.setResult(7,intent);
        placeActivity.finish();
        placeActivity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
		// Returning false reports the click as not consumed, but the activity is already finishing
		// at this point.
		return false;
	}
}
