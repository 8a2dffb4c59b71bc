/*
 * Process-wide holder of the terminal number and type, created lazily by getInstance. Both values
 * stay null until they are set.
 */
package com.valtavel.sdk.model;

/**
 * 终端信息
 */
public final class TerminalInfo {

	private static TerminalInfo instance = null;

	// 终端号
	private String terminalId;
	// 终端类型
	private String termType;

	/**
	 * A private constructor leaves getInstance as the only way to obtain the object.
	 */
	private TerminalInfo() {

	}

	public static TerminalInfo getInstance() {
		if (instance == null) {
			instance = new TerminalInfo();
		}
		return instance;
	}

	public final void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public final String getTerminalId() {
		return this.terminalId;
	}

	public final void setTermType(String termType) {
		this.termType = termType;
	}

	public final String getTermType() {
		return this.termType;
	}

}
