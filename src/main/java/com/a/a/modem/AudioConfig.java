/*
 * Holds the audio modem's FSK settings: two tone frequencies, a sample rate, a baud rate and a
 * modem type. The constructor sets all five, and the setters can change them later. The rate and
 * frequency aliases read the same fields as the plain getters, so a change made through a setter
 * shows under both names.
 */
package com.a.a.modem;

import com.audiocard.core.modem.ModemType;

/**
 * 音频调制参数. Two names for each value: frequency = sampleRate, rate = baudRate,
 * frequency0 = spaceFrequency (bit 0), frequency1 = markFrequency (bit 1).
 */
public class AudioConfig {
	private int frequency0;
	private int frequency1;
	private int frequency;
	private int rate;
	private ModemType modemType;

	/**
	 * Arguments run space tone, mark tone, sample rate, baud rate. Swapping the first two would
	 * exchange which tone stands for bit 0 and which for bit 1.
	 */
	public AudioConfig(int frequency0, int frequency1, int frequency, int rate, ModemType modemType) {
		this.frequency0 = frequency0;
		this.frequency1 = frequency1;
		this.frequency = frequency;
		this.rate = rate;
		this.modemType = modemType;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getFrequency0() {
		return frequency0;
	}

	public void setFrequency0(int frequency0) {
		this.frequency0 = frequency0;
	}

	public int getFrequency1() {
		return frequency1;
	}

	public void setFrequency1(int frequency1) {
		this.frequency1 = frequency1;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getSampleRate() {
		return frequency;
	}

	public int getBaudRate() {
		return rate;
	}

	public int getSpaceFrequency() {
		return frequency0;
	}

	public int getMarkFrequency() {
		return frequency1;
	}
}
