/*
 * Shared click handler for the two clear icons on the first transfer step. It picks the target by
 * view id, hides that icon and empties the matching card-number field; clicks from any other id
 * are ignored.
 */
package com.calvivan.wft.card2card;

import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.ViewVisibilityWatcher;

final class FirstActivityClickListener implements View.OnClickListener {
	final Card2CardFirstActivity firstActivity;

 	FirstActivityClickListener(Card2CardFirstActivity activity) {
 		firstActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.credit_number_cancle:
			ViewVisibilityWatcher.hide(firstActivity.creditNumberCancel);
			firstActivity.creditNumberEdit.setText("");
			break;
		case R.id.credit_check_number_cancle:
			ViewVisibilityWatcher.hide(firstActivity.checkNumberCancel);
			firstActivity.checkNumberEdit.setText("");
			break;
		}
	}
}
