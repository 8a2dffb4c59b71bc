/*
 * Switches the visible tab fragment when the indicator reports a selection. One transaction hides
 * all three fragments in the activity's static array and shows the one at index. index must be 0
 * to 2, and the array must already have been filled by onCreate.
 */
package com.calvivan.wft.home.fragmentactivity;

import com.calvivan.wft.home.fragment.IndexSelectListener;

final class FragmentSwitchListener implements IndexSelectListener {
    final HomeFragmentActivity activity;

    FragmentSwitchListener(HomeFragmentActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onIndexSelected(int index) {
        //访问全局变量fragment
        this.activity.getSupportFragmentManager().beginTransaction().hide(HomeFragmentActivity.fragments[0]).hide(HomeFragmentActivity.fragments[1]).hide(HomeFragmentActivity.fragments[2]).show(HomeFragmentActivity.fragments[index]).commit();
    }
}
