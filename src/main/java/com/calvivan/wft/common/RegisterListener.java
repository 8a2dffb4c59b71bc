package com.calvivan.wft.common;

/**
 * Callback for the one button in RegisterDialog.
 */
public interface RegisterListener {

	public void onRegisterClick();

}
