// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
package com.audiocard.core.io;

import java.io.IOException;

public class TimeoutException extends IOException {
	public TimeoutException(String message) {
		super(message);
	}
}
