// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
// It is also a plain stand-in for the card reader behind the audio jack. The driver's command
// bytes (AudioWriter.flush) get the frames the driver parses (AudioReader.read), each read as a
// 2-byte big-endian length and then the frame:
//   KSN command   xx 02 00 ..   -> 00 02 00 00 DL DL <KSN> <7-char firmware version>
//   swipe command xx 02 03 ..   -> 00 02 03 80 (ACK); then, once a card is set (setCard), the
//       swipe frame 00 02 03 00 DL DL t1 t2 t3 rl kl pl <tracks> <random> <KSN> <masked PAN> <expiry>
//   cancel        xx 09 07 ..   -> no answer; the reader stops waiting for a swipe.
// The tracks are track 2 only (t1 = t3 = 0): the text PAN=YYMM101 in ASCII, zero-padded to a
// multiple of 8 bytes, not encrypted (the real reader's key is not known). The random number is
// 8 bytes. The masked PAN keeps the first 6 and last 4 digits. With no card set, the swipe read
// times out as a real reader's does.
package com.audiocard.core.io;

import com.a.a.device.DeviceStatus;
import com.a.a.modem.AudioConfig;
import com.audiocard.core.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

public class SessionFactory {
	/** The reader's KSN (hex); the app's terminal id is this without its last byte. */
	public static final String KSN = "0123456789ABCDEF0001";
	/** The reader's firmware version. */
	public static final String VERSION = "XXX3.00";

	private static String cardPan;
	private static String cardExpiry;

	private byte[] input = new byte[0];
	private boolean swipeWanted = false;
	private int cancels = 0;
	private boolean closed = false;

	/**
	 * Hook for a run or a test: the card the reader swipes when the driver waits for a swipe
	 * (pan: digits, expiry: YYMM). A null pan clears it.
	 */
	public static void setCard(String pan, String expiry) {
		synchronized (SessionFactory.class) {
			cardPan = pan;
			cardExpiry = expiry;
			SessionFactory.class.notifyAll();
		}
	}

	public SessionFactory(AudioConfig in, AudioConfig out, DeviceStatus status) throws ConnectionException {
	}

	public AudioReader createReader(boolean soundEffect) {
		return new AudioReader(this);
	}

	public AudioWriter createWriter(boolean soundEffect, int headLength) {
		return new AudioWriter(this);
	}

	public void close() {
		synchronized (SessionFactory.class) {
			closed = true;
			SessionFactory.class.notifyAll();
		}
	}

	void command(byte[] cmd) {
		synchronized (SessionFactory.class) {
			if (cmd.length < 3) {
				return;
			}
			if (cmd[1] == 2 && cmd[2] == 0) {
				byte[] ksn = ByteUtil.hexToBytes(KSN);
				queue(frame(0, 0, ByteUtil.appendBytes(ksn, ksn.length, VERSION.getBytes(), VERSION.length())));
			} else if (cmd[1] == 2 && cmd[2] == 3) {
				queue(frame(3, 0x80, null));
				swipeWanted = true;
			} else if (cmd[1] == 9 && cmd[2] == 7) {
				swipeWanted = false;
			}
			SessionFactory.class.notifyAll();
		}
	}

	void cancelRead() {
		synchronized (SessionFactory.class) {
			cancels++;
			SessionFactory.class.notifyAll();
		}
	}

	int read(byte[] buffer, int offset, int len, int timeout) throws IOException {
		synchronized (SessionFactory.class) {
			long end = System.currentTimeMillis() + timeout;
			int cancel = cancels;
			while (true) {
				if (closed) {
					throw new ConnectionException("session closed");
				}
				if (cancel != cancels) {
					throw new UserCancelException("read cancelled");
				}
				if (swipeWanted && cardPan != null) {
					swipeWanted = false;
					queue(frame(3, 0, swipeData()));
				}
				if (input.length >= len) {
					System.arraycopy(input, 0, buffer, offset, len);
					byte[] rest = new byte[input.length - len];
					System.arraycopy(input, len, rest, 0, rest.length);
					input = rest;
					return len;
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					throw new TimeoutException("read timed out");
				}
				try {
					SessionFactory.class.wait(left);
				} catch (InterruptedException e) {
					// an audio read does not end on a thread interrupt
				}
			}
		}
	}

	/** 00 cmd status, then the data length and the data when there is data. */
	private static byte[] frame(int cmd, int status, byte[] data) {
		int dataLength = data == null ? 0 : data.length;
		byte[] frame = new byte[data == null ? 4 : 6 + dataLength];
		frame[1] = 2;
		frame[2] = (byte) cmd;
		frame[3] = (byte) status;
		if (data != null) {
			frame[4] = (byte) (dataLength >> 8);
			frame[5] = (byte) dataLength;
			System.arraycopy(data, 0, frame, 6, dataLength);
		}
		return frame;
	}

	private void queue(byte[] frame) {
		byte[] length = new byte[] { (byte) (frame.length >> 8), (byte) frame.length };
		input = ByteUtil.appendBytes(input, input.length, length, 2);
		input = ByteUtil.appendBytes(input, input.length, frame, frame.length);
	}

	private static byte[] swipeData() {
		String pan = cardPan;
		byte[] text = (pan + "=" + cardExpiry + "101").getBytes();
		byte[] track = new byte[(text.length + 7) / 8 * 8];
		System.arraycopy(text, 0, track, 0, text.length);
		byte[] random = new byte[8];
		new Random().nextBytes(random);
		byte[] ksn = ByteUtil.hexToBytes(KSN);
		String masked = pan;
		if (pan.length() > 10) {
			masked = pan.substring(0, 6) + "*********".substring(0, pan.length() - 10) + pan.substring(pan.length() - 4);
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(0);
		data.write(track.length);
		data.write(0);
		data.write(random.length);
		data.write(ksn.length);
		data.write(masked.length());
		data.write(track, 0, track.length);
		data.write(random, 0, random.length);
		data.write(ksn, 0, ksn.length);
		data.write(masked.getBytes(), 0, masked.length());
		data.write(cardExpiry.getBytes(), 0, cardExpiry.length());
		return data.toByteArray();
	}
}
