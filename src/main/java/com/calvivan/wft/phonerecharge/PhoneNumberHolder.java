/*
 * Serializable holder that exposes a single phone number through getNumber.
 */
package com.calvivan.wft.phonerecharge;

import java.io.Serializable;

public final class PhoneNumberHolder implements Serializable {

	private String number;

	public final String getNumber() {
		return this.number;
	}

}
