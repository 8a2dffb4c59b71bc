// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
package com.audiocard.core.io;

import java.io.IOException;

public class ConnectionException extends IOException {
	public ConnectionException(String message) {
		super(message);
	}
}
