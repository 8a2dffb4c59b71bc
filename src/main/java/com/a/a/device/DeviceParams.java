/*
 * Carries one set of device audio settings, each held as a string, including earlier values for
 * the sample frequencies and send speed; toString is its only behaviour.
 */
package com.a.a.device;

public final class DeviceParams {
	public String modelNumber;
	public String osName;
	public String sendSpeed;
	public String soundEffect;
	public String inSampleFrequency;
	public String outSampleFrequency;
	public String headLength;
	public String pauseType;
	public String lastReading;
	public String oldInSampleFrequency;
	public String oldOutSampleFrequency;
	public String oldSendSpeed;
	public String streamVolume;
	public String decodeParam;
	public String playTime;
	public String streamVolumeFlags;
        
	@Override
	public String toString() {
		// Labels and values run together with no separator between entries, and a null field
		// prints as the word null, as in modelnumber:nullOSname:null.
		return new StringBuffer().append("modelnumber:"+modelNumber)
				.append("OSname:"+osName)
				.append("sendspeed:"+sendSpeed)
				.append("isSoundeffect:"+soundEffect)
				.append("inSampleF:"+inSampleFrequency)
				.append("outSampleF"+outSampleFrequency)
				.append("headlength :"+headLength)
				.append("pausestype :"+pauseType)
				.append("lastreading :"+lastReading)
				.append("oldInSampleF:"+oldInSampleFrequency)
				.append("oldOutSampleF :"+oldOutSampleFrequency)
				.append("oldSendspeed :"+oldSendSpeed)
				.append("streamVolume :"+streamVolume)
				.append("decodeprm:"+decodeParam)
				.append("playtime: "+playTime)
				.append("streamVolumeflags:"+streamVolumeFlags)
		.toString();
	}
}
