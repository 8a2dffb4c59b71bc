// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
// No audio: read() returns the bytes of the frames the stand-in reader (SessionFactory) answers.
package com.audiocard.core.io;

import com.a.a.modem.AudioConfig;

import java.io.IOException;

public class AudioReader {
	private final SessionFactory session;
	private int timeout = 5000;

	AudioReader(SessionFactory session) {
		this.session = session;
	}

	/** Status of the last read; the stand-in never receives corrupt data (code 2). */
	public static class Status {
		public int getCode() {
			return 0;
		}
	}

	public void configure(AudioConfig config) {
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setReadTimeout(long timeout) {
		this.timeout = (int) timeout;
	}

	/** Waits for len bytes; TimeoutException after the timeout set, UserCancelException on closeInput(). */
	public int read(byte[] buffer, int offset, int len) throws IOException {
		return session.read(buffer, offset, len, timeout);
	}

	public Status getStatus() {
		return new Status();
	}

	/** Ends a read that is waiting now. */
	public void closeInput() {
		session.cancelRead();
	}

	public void setPaused(boolean paused) {
	}

	public void setOutputFile(String dir, String name) {
	}

	public void start() {
	}
}
