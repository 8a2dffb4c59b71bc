/*
 * Converts bytes into 16-bit little-endian PCM for a two-tone frequency-shift signal: each bit
 * becomes a sine burst at markFrequency for 1 or spaceFrequency for 0, lasting sampleRate/baudRate
 * samples on average. encodeFrame frames each byte as a 0 start bit, eight data bits low bit first
 * and a 1 stop bit, then appends mark tones; generatePreamble emits alternating 0/1 pairs and then
 * mark tones. Both reset the shared chunks list and sampleCount, and phase carries across tones so
 * the waveform has no jumps. encodeFrame restarts from the state the latest generatePreamble
 * saved, so a frame joins smoothly only onto the preamble made just before it.
 */
package com.a.a.modem;

import com.audio.sdk.log.Logger;
import com.a.a.util.ByteUtils;
import java.util.ArrayList;

public class FskEncoder {
	Logger logger = Logger.getLogger(FskEncoder.class);
	private AudioConfig config = null;
	private boolean withChecksum = false;
	private byte flag = (byte)0;
	private double sampleFraction = 0.0;
	private double phase = 0.0;
	private int sampleCount = 0;
	private double savedSampleFraction = 0.0;
	private double savedPhase = 0.0;
	ArrayList chunks = new ArrayList();
	
	private int minPreambleBits = 80;
	private int trailerBits = 80;
	private int spareCount = 0;
	
	/**
	 * Each encoder's own, set from its config by the constructor and configure.
	 */
	private int sampleRate = 16000;
	private int baudRate = 1200;
	private int markFrequency = 1200;
	private int spaceFrequency = 2200;
	private static double phaseOffset = 0.0;
	
	private int leaderBits;
	private int preambleBits;
		
	public FskEncoder(AudioConfig config, boolean withChecksum, int headLength) {
		this.config = config;
		this.withChecksum = withChecksum;
		sampleRate = config.getSampleRate();
		baudRate = config.getBaudRate();
		markFrequency = config.getMarkFrequency();
		spaceFrequency = config.getSpaceFrequency();
						
		// Mark bits after each frame come in threes: at 1200 baud this is 50*1200/3000 = 20,
		// giving 60 mark tones.
		leaderBits = ((50 * baudRate) / 3000);
		
		// headLength*baud/2000 preamble pairs, never fewer than 80. For example, 200 at 1200 baud
		// gives 120.
		if ((baudRate * headLength / 2000) < this.minPreambleBits)
			preambleBits = minPreambleBits;
		else
			preambleBits = ((headLength * baudRate) / 2000);
	}

	/**
	 * Makes one bit's tone, carrying the fractional sample count between calls: at 16000 Hz and
	 * 1200 baud a bit spans 13.333 samples, so from fraction 0 it emits 13 and keeps 0.333, then
	 * 13 again keeping about 0.667, so the average stays right.
	 */
	private short[] synthesizeTone(int value) {
		double carry = sampleFraction;
		int samples = (int)(sampleFraction + 1.0 * sampleRate / baudRate);
		sampleFraction = (sampleFraction + 1.0 * sampleRate / baudRate - samples);
		short[] tone = new short[samples];
		sampleCount += samples;
		int frequency = spaceFrequency;
		if (value == 1)
			frequency = markFrequency;

		for (int k = 0; k < samples; k++) {
			// The first sample steps only the part of a sample period not already covered by the
			// leftover fraction that the previous tone added at its own frequency.
			phase += (1.0 - carry) * (6.283185307179586D * frequency) / sampleRate;
			carry = 0.0D;
			
			tone[k] = (short)(32760.0D * Math.sin(phase));
		}
		// Advances phase through the leftover fraction at this frequency, so the next tone starts
		// from the true bit boundary.
		phase += 6.283185307179586D * frequency * sampleFraction / sampleRate;
		return tone;
	}
	
	public final EncodedFrame encodeFrame(byte[] input, int inputLength)
	{
		byte[] dataArray = null;
		// Without a checksum the payload is copied as is; either way eight zero bytes follow and
		// are sent as tones too.
		if (!withChecksum) {
			dataArray = new byte[inputLength + 8];
			System.arraycopy(input, 0, dataArray, 0, inputLength);
		} else {
			// marker byte, 16-bit payload length, payload, XOR checksum
			int tempLength = inputLength + 3 + 1;
			byte[] temp = new byte[tempLength];
			System.arraycopy(input, 0, temp, 3, inputLength);
			temp[0] = 77;
			// The length bytes hold the payload length, high byte first; for 300 bytes they are 1
			// and 44. The last byte is the XOR of the marker, both length bytes and the payload.
			temp[1] = (byte)((tempLength - 4) / 256);
			temp[2] = (byte)((tempLength - 4) % 256);

			temp[temp.length - 1] = (byte)0;

			for (int k = 0; k < temp.length - 1; k++)
				temp[temp.length - 1] = (byte)(temp[temp.length - 1] ^ temp[k]);
						
			dataArray = new byte[inputLength + 8 + 4];
			System.arraycopy(temp, 0, dataArray, 0, temp.length);
		}
		
		logger.debug("_______________________ send fsk:" + ByteUtils.toHex(dataArray, dataArray.length));
		sampleCount = 0;
		chunks.clear();
		// Starts from the saved preamble state, not from where the previous frame ended.
		sampleFraction = savedSampleFraction;
		phase = savedPhase;
		
		if (dataArray.length != 0) {
			for (int i=0; i < dataArray.length; i++ ) {
				// start bit
				chunks.add(synthesizeTone(0));
				for (int j = 0; j < 8; j++) {
					if (1 == ((dataArray[i] >> j) & 1))
						chunks.add(synthesizeTone(1));
					else { 
						chunks.add(synthesizeTone(0));
					}
				}
				// stop bit
				chunks.add(synthesizeTone(1));
			}
		}
		
		for (int i=0; i < leaderBits; i++){
			chunks.add(synthesizeTone(1));
			chunks.add(synthesizeTone(1));
			chunks.add(synthesizeTone(1));
		}

		int index= 0;
		// Each sample becomes two bytes, low byte first, so the buffer is twice the sample count.
		byte[] encodeData = new byte[sampleCount * 2];
		for (int i=0; i < chunks.size(); i++ ) {
			for (int j = 0; j < ((short[])chunks.get(i)).length; j++) {
				encodeData[2 * index] = (byte)((short[])chunks.get(i))[j];
				encodeData[2 * index + 1] = (byte)(((short[])chunks.get(i))[j] >> 8);				
				index++;
			}
		}
		EncodedFrame encodedFrame = new EncodedFrame();
		encodedFrame.data = encodeData;
		encodedFrame.length = (sampleCount * 2);
		return encodedFrame;
	}
	
	/**
	 * Re-reads rates and frequencies from a new config and recomputes the bit counts as the
	 * constructor does; withChecksum and the saved phase state are kept.
	 */
	public final void configure(AudioConfig config, int headLength) {
		this.config = config;
		sampleRate = config.getSampleRate();
		baudRate = config.getBaudRate();
		markFrequency = config.getMarkFrequency();
		spaceFrequency = config.getSpaceFrequency();
		leaderBits = (50 * baudRate / 3000);
		if ((baudRate * headLength / 2000) < minPreambleBits)
			preambleBits = minPreambleBits;
		else
			preambleBits = (headLength * baudRate / 2000);
	}
	
	public final byte[] generatePreamble() {
		sampleCount = 0;
		chunks.clear();
		if (preambleBits != 0)
			for (int j = 0; j < preambleBits; j++) {
				chunks.add(synthesizeTone(0));
				chunks.add(synthesizeTone(1));
			}
		if (trailerBits != 0) {
			for (int k = 0; k < trailerBits; k++)
				chunks.add(synthesizeTone(1));
		}

		int index= 0;
		byte[] encodeDatas = new byte[sampleCount * 2];
		for (int h=0; h < chunks.size(); h++ ) {
			for (int j = 0; j < ((short[])chunks.get(h)).length; j++) {
				encodeDatas[2 * index] = (byte)((short[])chunks.get(h))[j];
				encodeDatas[2 * index + 1] = (byte)(((short[])chunks.get(h))[j] >> 8);				
				index++;
			}
		}		
		
		// the next frame continues from where the preamble ended
		savedSampleFraction = sampleFraction;
		savedPhase = phase;
		return encodeDatas;
	}
}
