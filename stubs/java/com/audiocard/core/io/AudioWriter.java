// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
// No audio: flush() hands the written command bytes to the stand-in reader (SessionFactory).
package com.audiocard.core.io;

import com.a.a.modem.AudioConfig;

import java.io.ByteArrayOutputStream;

public class AudioWriter {
	private final SessionFactory session;
	private final ByteArrayOutputStream command = new ByteArrayOutputStream();

	AudioWriter(SessionFactory session) {
		this.session = session;
	}

	public void configure(AudioConfig config, int headLength) {
	}

	public void write(byte[] data) {
		command.write(data, 0, data.length);
	}

	public void flush() {
		session.command(command.toByteArray());
		command.reset();
	}

	public void setOutputFile(String dir, String name) {
	}

	public void start() {
	}
}
