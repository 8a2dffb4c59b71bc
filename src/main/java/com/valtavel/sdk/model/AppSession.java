/*
 * Holds the session's token, user id, card number, nickname, pin and check code in one lazily
 * created instance, so every caller of getInstance reads and writes the same values.
 */
package com.valtavel.sdk.model;

/**
 *  应用程序会话信息
 */
public final class AppSession {

	private static AppSession instance = null;

	private AppSession() {

	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards; each field
	 * stays null until its setter runs.
	 */
	public static AppSession getInstance() {
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}

	// 令牌
	private String token;
	// 用户ID
	private String userId;
	// 卡号（加密）
	private String cardNo;
	// 昵称
	private String nickname;
	// 加密后的密码
	private String pin;
	// 校验码
	private String checkCode;

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getToken() {
		return this.token;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserId() {
		return this.userId;
	}

	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public final String getCardNo() {
		return this.cardNo;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getNickname() {
		return this.nickname;
	}

	public final void setPin(String pin) {
		this.pin = pin;
	}

	public final String getPin() {
		return this.pin;
	}

	public final void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public final String getCheckCode() {
		return this.checkCode;
	}

}
