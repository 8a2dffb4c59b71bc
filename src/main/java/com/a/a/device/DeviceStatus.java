/*
 * Carries a device's reported settings as public strings: the same core fields as DeviceParams,
 * without the old values, stream volume or decode parameter.
 */
package com.a.a.device;

public final class DeviceStatus {
	public String modelNumber;
	public String osName;
	public String sendSpeed;
	public String soundEffect;
	public String inSampleFrequency;
	public String outSampleFrequency;
	public String headLength;
	public String pauseType;
	public String lastReading;
	public String reserved;
	public String playTime;
	public String streamVolumeFlags;
	
	@Override
	public String toString() {
		// The reserved field is left out of the output; entries are joined with no separator, and
		// nulls print as null.
		return new StringBuffer().append("modelnumber:"+modelNumber)
				.append("OSname:"+osName)
				.append("sendspeed:"+sendSpeed)
				.append("isSoundeffect:"+soundEffect)
				.append("inSampleF:"+inSampleFrequency)
				.append("outSampleF"+outSampleFrequency)
				.append("headlength :"+headLength)
				.append("pausestype :"+pauseType)
				.append("lastreading :"+lastReading)
				.append("playtime:"+playTime)
				.append("streamVolumeflags:"+streamVolumeFlags)
		        .toString();
	}
}
