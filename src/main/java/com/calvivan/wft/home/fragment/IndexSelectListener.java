/*
 * Callback that reports which index was picked, as one int.
 */
package com.calvivan.wft.home.fragment;

public interface IndexSelectListener {
	public void onIndexSelected(int index);
}
