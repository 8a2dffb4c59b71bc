/*
 * Drives an audio-jack card reader as a process-wide singleton. The constructor loads per-model
 * audio parameters from a database, or fixed defaults, registers a broadcast receiver, and raises
 * the ringer mode and music volume after saving the old values, which close() restores. startSwipe
 * runs connect, then waitAck on the default payload, then a receiveData loop, then parseSwipeData
 * and parseTrackData; getKsn runs fetchKsn, which sends initCommand and hands the reply to
 * parseKsnData. Progress and errors are reported by putting extras on one shared stateIntent and
 * broadcasting a copy with a numeric "state". The flags needExit, exitRequested and stopping,
 * together with state, let stopSwipe interrupt a running swipe.
 */
package com.lorrerex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.audioreader.core.common.ByteUtil;
import com.audioreader.core.common.Logger;
import com.audioreader.core.common.Preferences;
import com.a.a.device.DeviceParams;
import com.a.a.device.DeviceStatus;
import com.a.a.device.ParameterDatabase;
import com.audiocard.core.io.TimeoutException;
import com.audiocard.core.io.UserCancelException;
import com.a.a.modem.VersionUtil;
import com.a.a.util.ByteUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 刷卡
 */
public class CardSwiper {
	/**
	 * Created lazily by getInstance and cleared by close, so the next getInstance builds a fresh
	 * object with a new receiver and new audio settings.
	 */
	private static CardSwiper instance;
	/**
	 * Result codes returned by waitAck; RETRY covers both no response and a mismatched response,
	 * and waitForSwipe retries it once.
	 */
	private static int RESULT_RETRY = 2;//重试
	private static int RESULT_OK = 1;//正确
	private static int RESULT_CANCELLED = 3;//取消
	private static int RESULT_TIMEOUT = 4;//超时
	private static int MODE_NORMAL = 1;
	private static int MODE_SECURE = 2;
	private static int MODE_DEBUG = 3;
	/**
	 * Receiver for the stop-recording and headset-plug actions; registerReceiver creates it, and
	 * close unregisters it and sets it to null.
	 */
	private HeadsetPlugReceiver serviceReceiver;
	/**
	 * 日志
	 */
    Logger logger=Logger.getLogger(CardSwiper.class);
    /**
     * 刷卡读取
     */
    private AudioCardReader cardReader = AudioCardReader.getInstance();
    /**
     * 开始
     */
    boolean started = false;
    /**
     * 读取参数协议
     */
    private ReaderConstants commandSet = new ReaderConstants();
    /**
     * 是否需要退出
     */
    private boolean needExit = false;
    /**
     * 是否停止
     */
    private boolean stopping = false;
    /**
     * 退出请求
     */
    private boolean exitRequested = false;
    /**
     * 刷卡器的工作状态
     */
    SwiperState state = SwiperState.STATE_IDLE;
    /**
     * 应用程序上下文
     */
    private Context context;
    /**
     * 刷卡监听器
     */
    SwiperListener listener;
	/**
	 * Holds under "Config" the last reader version seen (AISHUAVER), which getSavedVersion reads
	 * and fetchKsn overwrites when the reader reports a different one.
	 */
	Preferences preferences;

	/**
	 * 参数
	 */
	ParameterDatabase database;

	/**
	 * 广播
	 */
	Intent stateIntent;
	/**
	 * 手机的参数属性
	 */
	private DeviceParams phoneParameter;
	/**
	 * 刷卡器通信参数
	 */
	private DeviceStatus readerParameters;
	/**
	 * 音频管理器
	 */
	private AudioManager audioManager;
	
    /**
     * Sends cmd with a 3000 ms timeout and checks the acknowledgement. The reply starts with a
     * 2-byte length and then the frame; the result is OK only if frame bytes 1 and 2 echo cmd
     * bytes 1 and 2 and byte 3 is -128. Both a cancel and an IOException map to CANCELLED.
     */
    private int waitAck(byte[] cmd) {
        int result = RESULT_RETRY;
        try {
            // When lastReading is "0", recording is paused before sending, so the caller must
            // unpause; waitForSwipe does so on timeout and after reading.
            if (readerParameters.lastReading.equals("0"))
                setRecordingPaused(true);
            byte[] data = cardReader.transceive(cmd, 3000);
            if (data != null) {
                // The length prefix at offset 0 sets the frame size; for example, a prefix of 8
                // copies bytes 2 to 9 of data.
                byte[] frame = new byte[ByteUtil.readShort(data, 0)];
                System.arraycopy(data, 2, frame, 0, frame.length);
                if ((frame[1] == cmd[1]) && (frame[2] == cmd[2]) && (frame[3] == -128))
                    result = RESULT_OK;
            }
        } catch (UserCancelException ue) {
            logger.info("用户取消操作异常");
            result = RESULT_CANCELLED;
        } catch (TimeoutException te) {
            logger.info("超时");
            result = RESULT_TIMEOUT;
        } catch (IOException ie) {
            logger.info("系统异常");
            result = RESULT_CANCELLED;
        }
        return result;
    }
    
    /**
     * Later calls ignore the context and listener arguments and return the existing instance until
     * close() clears it.
     */
    public static CardSwiper getInstance(Context context,
			SwiperListener swiperListener) {
		if (instance == null) {
			instance = new CardSwiper(context, swiperListener);
		}
		return instance;
	}

    /**
     * Extras put earlier (errcode, errresult, card fields) stay on the shared stateIntent, so they
     * travel with this broadcast and with later ones too.
     */
    private void broadcastState(int state) {
        stateIntent.putExtra("state", state);
        context.sendBroadcast(new Intent(stateIntent));
    }
    

	/**
	 * Pauses or resumes audio input on the reader's audioReader; does nothing if either is null.
	 */
	private void setRecordingPaused(boolean paused) {
		logger.info("设置录音数据暂停:"+paused);
		if ((this.cardReader != null) && (this.cardReader.audioReader != null)) {
			this.cardReader.audioReader.setPaused(paused);
		}
	}

    
	/**
	 * Classifies the first frame after a swipe by bytes 1 to 3. For 2,3,-125 the track data
	 * arrives in a second message received with a 20 s timeout; 2,3,1 is handled as a timeout; for
	 * 2,3,0 the frame itself carries the tracks; anything else broadcasts error 3. It returns
	 * non-null only when track parsing succeeds.
	 */
	private SwipeResult parseSwipeData(byte[] response) {
		SwipeResult result = null;
		if (response != null) {
			byte[] frame = new byte[ByteUtil.readShort(response, 0)];
			System.arraycopy(response, 2, frame, 0, frame.length);
			if ((frame[1] == 2) && (frame[2] == 3)
					&& (frame[3] == -125)) {
				try {
					byte[] trackData = this.cardReader
							.receiveData(20000);// 磁条接收超时
					if (trackData != null) {
						// With needExit cleared, a later stopSwipe no longer sends the reset
						// command for this swipe.
						this.needExit = false;
						result = parseTrackData(trackData);
					} else {
						sendError(2);// 错误2
					}
				} catch (UserCancelException cancelException) {
					this.logger.info("用户取消操作");
					handleUserCancel();
				} catch (TimeoutException timeoutException) {
					this.logger.info("刷卡超时错误");
					handleTimeout();
				} catch (IOException ioException) {
					handleUserCancel();
					this.logger.info("系统异常");
				}
			} else {
				if ((frame[1] == 2) && (frame[2] == 3)
						&& (frame[3] == 1)) {
					this.logger.info("刷卡器放回刷卡超时");
					handleTimeout();// 超时
				} else {
					if ((frame[1] == 2) && (frame[2] == 3)
							&& (frame[3] == 0)) {
						this.needExit = false;
						// The whole response is passed, still carrying its length prefix, because
						// parseTrackData strips the prefix itself.
						result = parseTrackData(response);// 解析磁条数据
					}else
					{
							sendError(3);// 错误3
							result = null;
					}
		
				}
			}
		}
		return result;
	}
    
	/**
	 * Also clears needExit, so a stopSwipe after an error skips the reset command; the errresult
	 * extra is then broadcast with state 9.
	 */
	private void sendError(int errresult)
	{
		this.needExit = false;
		this.stateIntent.putExtra("errresult", errresult);
		broadcastState(9);
	}
	/**
	 * Frame layout after the 2-byte prefix: bytes 4 and 5 hold dataLength, 6 to 8 the three track
	 * lengths, and 9 to 11 the random, KSN and PAN lengths. From offset 12 come the encrypted
	 * tracks, random number, KSN, PAN and a 4-byte expiry, in that order.
	 */
	private SwipeResult parseTrackData(byte[] response) {
		short frameLength = ByteUtil.readShort(response, 0);
		SwipeResult result = new SwipeResult();
		byte[] frame = new byte[frameLength];
		System.arraycopy(response, 2, frame, 0, frame.length);

		if ((frame[1] == 2) && (frame[2] == 3) && (frame[3] == 0)
				) {
			short dataLength = ByteUtil.readShort(frame, 4);
			// Header guard that runs before the length bytes at frame offsets 6 onward are read.
			if (dataLength > 6 && frameLength > 10) { 
					result.track1Length = frame[6];// 长度
					result.track2Length = frame[7];// 长度
					result.track3Length = frame[8];// 长度
					// Track lengths are signed bytes, so each one adds at most 127; for example,
					// 40+69+0 gives 109 bytes of ciphertext.
					int trackLength =  frame[6]
							+frame[7]
									+frame[8];// 磁条长度
					byte randomLength = frame[9];// 随机数长度
					byte ksnLength = frame[10];// KSN
					byte panLength = frame[11];// PAN
					// dataLength must cover the tracks, the 6 length bytes, the random, KSN and
					// PAN fields and the 4 expiry bytes; for example, tracks 109, random 8, KSN 10
					// and PAN 19 need dataLength of at least 156.
					if ((dataLength >= trackLength + 6 + randomLength + ksnLength + panLength + 4)&& frameLength-dataLength>=6) {
						if (trackLength != 0) {
							byte[] field = new byte[trackLength];

							System.arraycopy(frame, 12, field, 0,
									trackLength);//密文
							result.encTrackBytes = field;
							// The ciphertext is kept both as raw bytes and as hex text.
							result.encTracks = ByteUtil.toHexString(frame, 12,trackLength);
						}
						if (randomLength != 0) {
							byte[] field = new byte[randomLength];
							System.arraycopy(frame, trackLength + 12, field,
									0, randomLength);

							result.randomNumberBytes = field;
						}
						if (ksnLength != 0) {
							byte[] field = new byte[ksnLength];
							System.arraycopy(frame, trackLength + 12 + randomLength,
									field, 0, ksnLength);
							result.ksnBytes = field;
							result.ksn = ByteUtils.toHex(field,
									field.length);
						}
						// With the numbers above the PAN starts at 12+109+8+10 = 139, and the
						// expiry at 139+19 = 158.
						int panOffset = 12 + trackLength + randomLength + ksnLength;
						try {
							// An UnsupportedEncodingException only prints a stack trace; the
							// result is still returned with the fields set before it.
							result.maskedPan = ByteUtil.decodeString(frame, panOffset,panLength);
							result.expiryDate = ByteUtil.decodeString(frame, 12 + trackLength
									+ randomLength + ksnLength + panLength,4);
							result.randomNumber = ByteUtil.toHexString(frame, 12 + trackLength,
									randomLength);
						} catch (UnsupportedEncodingException encodingException) {
							encodingException.printStackTrace();
						}
					}else
					{
						sendError(4);// 不完整
						result = null;
					}
			}else
			{
				sendError(4);// 不完整
				result = null;
			}

		} else {
			// Same device-timeout code as in parseSwipeData, handled the same way.
			if ((frame[1] == 2) && (frame[2] == 3)
					&& (frame[3] == 1)) {
				handleTimeout();
				result = null;
			}else
			{

				sendError(3);// 错误3
				result = null;
			}
		}
		return result;
	}
	/**
	 * Accepts a frame whose bytes 1 to 3 are 2,0,0. The KSN is taken from offset 6 with length
	 * dataLength − 7, and the version is the last 7 bytes of the frame; for example, dataLength 17
	 * gives a 10-byte KSN at offsets 6 to 15. Failures return an empty SwipeResult rather than
	 * null, so callers test ksnBytes and versionBytes.
	 */
	private SwipeResult parseKsnData(byte[] response) {
		SwipeResult result =null;
		if (response != null) {

			byte[] frame = new byte[ByteUtil.readShort(response, 0)];
			System.arraycopy(response, 2, frame, 0,
					frame.length);

			if ((frame[1] == 2) && (frame[2] == 0)
					&& (frame[3] == 0)) {
				short dataLength = ByteUtil.readShort(frame, 4);
				byte[] ksn = new byte[dataLength - 7];
				System.arraycopy(frame, 6, ksn, 0,
						ksn.length);
				result = new SwipeResult();
				result.ksnBytes = ksn;
				try {
					// This decoded string is not what getKsn reports; getKsn hex-encodes ksnBytes
					// instead.
					result.ksn = ByteUtil.decodeString(ksn, 0,
							ksn.length);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				byte[] version = new byte[7];
				System.arraycopy(frame,
						frame.length - version.length,
						version, 0, version.length);
				result.versionBytes = version;

			} else {
				this.stateIntent.putExtra("errcode", 3);
				this.stateIntent.putExtra("errormsg", "读取KSN命令错误");
				broadcastState(8);
			}

		} else {
			sendError(2);// 错误2
		}
		if (result == null) {
			result = new SwipeResult();
		}
		return result;
	}
	/**
	 * Applies readerParameters and connects only when the reader is not already connected. A
	 * failed connect returns false and has already broadcast the cancel state through
	 * handleUserCancel.
	 */
	private Boolean connect() {
		Boolean connected = null;
		if (this.cardReader != null) {
			if (!this.cardReader.isConnected()) {
				try {
					this.cardReader.applyConfig(this.readerParameters);
					this.cardReader.connect(this.readerParameters);
					connected = true;
				} catch (IOException ioException) {
					this.logger.info("通讯连接，系统异常");
					handleUserCancel();
					connected = false;
				}

			} else {
				connected = true;
			}
		}else
		{
			connected = false;
		}
		return connected;
	}
    /**
     * Each failure path broadcasts its own state before returning null, so startSwipe only has to
     * report a successful result. The loop ends on a card frame, on an error, or when stopSwipe
     * sets exitRequested.
     */
    private SwipeResult waitForSwipe() {
        SwipeResult ret = null;
		if (!connect()) {
			this.logger.info("系统异常");
			handleUserCancel();
			ret = null;
		} else {
			byte[] init = this.commandSet.getDefaultPayload();
			// needExit is set before the command, so a stopSwipe during the wait sends the reset
			// command to the reader.
			this.needExit = true;
			int ackResult = waitAck(init);
			// There is only one retry; a second RETRY falls to the final else and reports errcode
			// 1 with state 8.
			if (ackResult == RESULT_RETRY)
				ackResult = waitAck(init);
			if (ackResult == RESULT_TIMEOUT) {
				this.needExit = false;
				this.stateIntent.putExtra("errcode", 1);
				this.stateIntent.putExtra("errormsg", "设备异常");
				setRecordingPaused(false);
				broadcastState(8);
				ret = null;
			} else if (ackResult == RESULT_CANCELLED) {
				handleUserCancel();
				ret = null;
			} else if (ackResult == RESULT_OK) {

				while (true) {
					if (exitRequested) {
						handleUserCancel();
						ret = null;
						break;
					}
					try {
						this.state = SwiperState.STATE_RECORDING;
						broadcastState(3);
						byte[] buf = this.cardReader.receiveData(30000);
						if (buf != null) {

							// Raw offsets 3 to 5 are frame bytes 1 to 3 after the 2-byte prefix.
							// The 2,3,-127 case sends error 1 and loops to wait again instead of
							// leaving.
							if ((buf[3] == 2) && (buf[4] == 3)
									&& (buf[5] == -127)) {
								sendError(1);
							} else {
								// States 4 and 5 are broadcast back to back before parsing, and
								// recording is unpaused after the parse.
								broadcastState(4);
								logger.info("get card no");
								this.state = SwiperState.STATE_DECODING;
								broadcastState(5);
								ret = parseSwipeData(buf);
								setRecordingPaused(false);
								break;
							}
						} else {
					
							sendError(2);//错误2
							setRecordingPaused(false);
							ret = null;
							break;
						}
					} catch (UserCancelException cancelException) {
						this.logger.info("用户取消操作");
						handleUserCancel();
						ret = null;
						break;
					} catch (TimeoutException timeoutException) {
						this.logger.info("刷卡超时错误");
						handleTimeout();
						ret = null;
						break;
					} catch (IOException ioException) {
						this.logger.info("系统异常");
						handleUserCancel();
						ret = null;
						break;
					}
				}

			} else {
				this.stateIntent.putExtra("errcode", 1);
				this.stateIntent.putExtra("errormsg", "设备异常");
				broadcastState(8);
				ret = null;
			}
		}
		return ret;
	}

	private String getSavedVersion() {
		String ver = preferences.getString("Config", "AISHUAVER");
		logger.info("手机记录刷卡器版本:"+ver);
		return ver;
	}
	
	/**
	 * Refuses while the reader is busy. Otherwise it sends initCommand with a timeout of 3000 ms
	 * plus headLength (for example, "300" gives 3300 ms; a non-numeric value keeps 3000). If
	 * nothing comes back, it reconnects once at 8000 Hz and speed "1" and tries again. A changed
	 * version then switches readerParameters between phoneParameter's current and old rates for
	 * the next connect.
	 */
	private SwipeResult fetchKsn() {
		SwipeResult ksnResult;
		if (this.cardReader.isBusy()) {
			notifyBusy();
			ksnResult = null;
		} else {
			byte[] response;
			this.exitRequested = false;
			try {
				if (!connect()) {
					this.logger.info("创建链接异常");
					handleUserCancel();
					return null;
				} else {

					int timeout = 3000;
					try {
						timeout += Integer.valueOf(readerParameters.headLength);
					} catch (Exception ignored) {

					}

					if (readerParameters.lastReading.equals("0")) {
						setRecordingPaused(true);
					}
					try {
						response = this.cardReader
								.transceive(commandSet.initCommand, timeout);
					} catch (Exception ignored) {
						response = null;
						this.logger.warn("提前捕获异常");
					}
					if (response == null) {//无反馈
						setRecordingPaused(false);
						this.cardReader.disconnect();

						// These fallback rates match the constructor defaults used when the model
						// has no database row.
						this.readerParameters.inSampleFrequency = "8000";
						this.readerParameters.outSampleFrequency = "8000";
						this.readerParameters.sendSpeed = "1";
						
						 // The connect result is ignored here; a failed connect has already
						 // broadcast the cancel state.
						 connect();
						
							 response =	  this.cardReader.transceive(
										commandSet.initCommand, timeout);
						
					}
					this.logger.info("search device is " + response);
				}
			} catch (UserCancelException cancelException) {
				this.logger.info("用户取消操作异常");
				handleUserCancel();
				return null;
			} catch (TimeoutException timeoutException) {
				this.logger.info("超时操作异常");
				setRecordingPaused(false);
				broadcastState(7);
				return null;
			} catch (IOException ioException) {
				this.logger.info("系统异常");
				handleUserCancel();
				return null;
			}
			setRecordingPaused(false);// 恢复录音
			SwipeResult parsed = parseKsnData(response);// 结果
			if (parsed != null) {
				if (parsed.versionBytes != null) {
					String ver = ByteUtils.toGbkString(parsed.versionBytes);// 文本版本
					double version = 0;
					try {
						// Characters 3 to 6 of the version text are parsed as a number; if they
						// are "3.10", version is 3.1 and counts as high. A parse failure gives 0,
						// which leaves the decision to VersionUtil.isHighVersion.
						version = Double.valueOf(ver.substring(3, 7));
					} catch (Exception ignored) {
						version = 0;
					}

					this.logger.info("Version:" + ver);
					if (!ver.equals(getSavedVersion())) {
						this.logger.info("版本不一致,更新参数和通信速率");

						this.preferences.putString("Config", "AISHUAVER", ver);
						// Disconnecting makes the next connect() call applyConfig with the new
						// rates, because connect skips setup while connected.
						this.cardReader.disconnect();
						if (phoneParameter != null) {
							if ((VersionUtil.isHighVersion(ver)) || (version >= 3.0D)) {
								this.logger.info("高版本重设参数");// 高版本重设参数
								this.readerParameters.inSampleFrequency = this.phoneParameter.inSampleFrequency;
								this.readerParameters.outSampleFrequency = this.phoneParameter.outSampleFrequency;
								this.readerParameters.sendSpeed = this.phoneParameter.sendSpeed;
							} else {
								this.logger.info("低版本重设通讯速率");// 低版本重设参数
								this.readerParameters.inSampleFrequency = this.phoneParameter.oldInSampleFrequency;
								this.readerParameters.outSampleFrequency = this.phoneParameter.oldOutSampleFrequency;
								this.readerParameters.sendSpeed = this.phoneParameter.oldSendSpeed;
							}
						}
					}
				}
			}
			ksnResult = parsed;
		}
		return ksnResult;
	}
    private void notifyBusy() {
        this.stateIntent.putExtra("errcode", 1);
        this.stateIntent.putExtra("errormsg", "通信线路使用中");
        broadcastState(8);
    }

    /**
     * Clears needExit, resumes recording and broadcasts state 7; state is left as it was.
     */
    private void handleTimeout() {
        this.needExit = false;
        logger.info("interrupt by TIMEOUT");
        setRecordingPaused(false);
        broadcastState(7);
    }
    /**
     * Resets to IDLE and clears exitRequested, so the next swipe loop starts uninterrupted, then
     * broadcasts state 6.
     */
    private void handleUserCancel() {
        logger.info("interrupt by user");
        setRecordingPaused(false);
		resetState();
        this.exitRequested = false;
        broadcastState(6);
    }
    
    /**
     * Looks up TB_PHONE_PARAMETER by device model and copies the first row into readerParameters,
     * or uses fixed defaults if there is no row. If the saved version is "0" or not high, the old
     * rates are used. It then saves the ringer mode and music volume, forces the normal ringer
     * mode and sets music volume as a percentage of the maximum.
     */
    private CardSwiper(Context context, SwiperListener cardSwiperListener) {

		this.context = context;
		this.listener = cardSwiperListener;
		this.preferences = new Preferences(this.context);

		this.database = ParameterDatabase.getInstance(this.context);
		this.stateIntent = new Intent(
				"com.bbpos.cswiper4.STOP_RECORDING");
		this.stateIntent.setPackage(this.context.getPackageName());
		registerReceiver();
		String model = AudioCardReader.getDeviceModel();
		Map conditions = new HashMap();
		conditions.put("modelnumber=", model);
		logger.info("手机型号:" + model);
		this.database = ParameterDatabase.getInstance(this.context);
		List phoneParameters = this.database.query(
				"TB_PHONE_PARAMETER", conditions);
		if ((phoneParameters != null) && (phoneParameters.size() > 0)) {
			this.phoneParameter = ((DeviceParams) phoneParameters.get(0));

		} else {
			this.phoneParameter = null;
		}
		if (this.phoneParameter != null) {
			this.readerParameters = new DeviceStatus();
			this.readerParameters.headLength = this.phoneParameter.headLength;
			this.readerParameters.inSampleFrequency = this.phoneParameter.inSampleFrequency;
			this.readerParameters.soundEffect = this.phoneParameter.soundEffect;
			this.readerParameters.lastReading = this.phoneParameter.lastReading;
			this.readerParameters.modelNumber = this.phoneParameter.modelNumber;
			this.readerParameters.osName = this.phoneParameter.modelNumber;
			this.readerParameters.outSampleFrequency = this.phoneParameter.outSampleFrequency;
			this.readerParameters.pauseType = this.phoneParameter.pauseType;
			this.readerParameters.sendSpeed = this.phoneParameter.sendSpeed;
			this.readerParameters.reserved = this.phoneParameter.decodeParam;
			this.readerParameters.playTime = this.phoneParameter.playTime;
			this.readerParameters.streamVolumeFlags = this.phoneParameter.streamVolumeFlags;
			String version = getSavedVersion();// 获得本地版本号
			if ((version.equals("0")) || (!VersionUtil.isHighVersion(version))) {
				this.logger.info("低版本刷卡器重设通信速率 sendspeed"
						+ this.phoneParameter.oldSendSpeed + " sample"
						+ this.phoneParameter.oldInSampleFrequency);
				this.readerParameters.sendSpeed = this.phoneParameter.oldSendSpeed;
				this.readerParameters.inSampleFrequency = this.phoneParameter.oldInSampleFrequency;
				this.readerParameters.outSampleFrequency = this.phoneParameter.oldOutSampleFrequency;
			}
		} else {
			
			
			this.readerParameters = new DeviceStatus();
			logger.info("标准参数");
			this.readerParameters.headLength = "300";
			this.readerParameters.inSampleFrequency = "8000";
			this.readerParameters.soundEffect = "0";
			this.readerParameters.lastReading = "0";
			this.readerParameters.modelNumber = "unknow";
			this.readerParameters.osName = "unknow";
			this.readerParameters.outSampleFrequency = "8000";
			this.readerParameters.pauseType = "0";
			this.readerParameters.sendSpeed = "1";
			this.readerParameters.reserved = "1";
			this.readerParameters.playTime = "0";
			this.readerParameters.streamVolumeFlags = "4";
		}
		//方法设置音频模式和音量
		this.audioManager = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
		Preferences audioPreferences = new Preferences(this.context);
		audioPreferences.putString("Config", "AudioMode",
				this.audioManager.getRingerMode() + "");// 存音频模式
		this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);// 设置声音模式为普通模式
		audioPreferences.putString("Config", "AudioVolume",
				this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + "");// 储存音量
		int volume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获得音量最大值
		// The volume percent defaults to 85 unless the model row supplies streamVolume; with a
		// maximum of 15 that gives 15*85/100 = 12 by integer division.
		int currentVolume = 85;
		if (this.phoneParameter != null) {
			try {
				currentVolume = Integer.valueOf(phoneParameter.streamVolume);
			} catch (Exception ignored) {
			}
		}
		// Flags stay 0 when there is no row or the stored value is not numeric.
		int volumeFlag = 0;
		if (this.phoneParameter != null) {
			try {
				volumeFlag = Integer.valueOf(phoneParameter.streamVolumeFlags);
			} catch (Exception ignored) {
			}
		}
		this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume * volume / 100,
				volumeFlag);
		this.logger.info("AudioManager.STREAM_MUSIC:"
				+ this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

	}
    /**
     * 开始刷卡
     */
	public final void startSwipe() {
		// Runs the whole swipe on the caller's thread and acts only from IDLE. On success it
		// copies the card fields into stateIntent and broadcasts state 10; a null mac is sent as
		// "".
		if (this.state == SwiperState.STATE_IDLE) {
			logger.info("启动刷卡");
			if (this.cardReader.isBusy()) {
				notifyBusy();
			} else if (this.state == SwiperState.STATE_IDLE) {
				this.state = SwiperState.STATE_WAITING_FOR_DEVICE;
				broadcastState(2);
				this.exitRequested = false;
				SwipeResult swipeResult = waitForSwipe();
				if (swipeResult != null) {
							this.stateIntent.putExtra("formatID",
									swipeResult.formatId);
							this.stateIntent.putExtra("ksn", swipeResult.ksn);
							this.stateIntent.putExtra("encTracks",
									swipeResult.encTracks);

							this.stateIntent.putExtra("track1Length",
									swipeResult.track1Length);
							this.stateIntent.putExtra("track2Length",
									swipeResult.track2Length);
							this.stateIntent.putExtra("track3Length",
									swipeResult.track3Length);
							this.stateIntent.putExtra("randomNumber",
									swipeResult.randomNumber);
							this.stateIntent.putExtra("maskedPAN",
									swipeResult.maskedPan);
							this.stateIntent.putExtra("expiryDate",
									swipeResult.expiryDate);
							this.stateIntent.putExtra("cardHolderName",
									swipeResult.cardHolderName);
							if (swipeResult.mac != null) {
								this.stateIntent.putExtra("mac",
										ByteUtils.toHex(swipeResult.mac,
												swipeResult.mac.length));
							} else {
								this.stateIntent.putExtra("mac", "");
							}
							broadcastState(10);
				}
			}
		} else
			logger.info("this.state" + this.state);

	}
    

	/**
	 * 耳机是否被插入（带麦克风）
	 */
	public final boolean isHeadsetPlugged() {
		// registerReceiver with a null receiver returns the last sticky HEADSET_PLUG intent
		// without registering anything; the result is true only when both the state and microphone
		// extras are 1.
		boolean plugged = false;
		IntentFilter headsetFilter = new IntentFilter();
		headsetFilter.addAction("android.intent.action.HEADSET_PLUG");
		Intent headsetIntent = this.context.registerReceiver(null,
				headsetFilter);
		if (headsetIntent != null) {
			int plugState = headsetIntent.getExtras().getInt("state");
			int microphone = headsetIntent.getExtras().getInt("microphone");
			if ((plugState == 1) && (microphone == 1)) {
				plugged = true;
			}
		}
		return plugged;

	}

	/**
	 * 获取KSN
	 */
	public final String  getKsn() {
        // Returns the hex KSN, or "" when the reader was busy, the connection failed or the KSN
        // frame was rejected.
        logger.info("获取KSN");
        SwipeResult ksnResult = fetchKsn();
		String ksn = null;
		if (ksnResult != null) {
			if (ksnResult.ksnBytes != null) {
				logger.info(ByteUtils.toHex(ksnResult.ksnBytes, ksnResult.ksnBytes.length) + "版本:"
						+ ByteUtils.toGbkString(ksnResult.versionBytes));
				ksn = ByteUtils.toHex(ksnResult.ksnBytes, ksnResult.ksnBytes.length);
			} else {
				ksn = "";
			}
		}else
		{
			ksn = "";

		}
		return ksn;

	}
	/**
	 * 关闭设备
	 */
	public final void  close() {
		// Restores the ringer mode and volume saved by the constructor, and then clears the
		// singleton so the next getInstance builds a new one.
		logger.info("ss关闭连接 "+needExit);

		if (this.cardReader.isConnected()) {
		this.cardReader.disconnect();
		}
		// 重置状态
		resetState();
		if (this.serviceReceiver != null) {
			this.context.unregisterReceiver(this.serviceReceiver);
			this.serviceReceiver = null;
			logger.info("unregister ServiceReceiver");
		} else {
			logger.info("serviceReceiver 为空");
		}
		Preferences audioPreferences = new Preferences(this.context);// 音频模式和音量
		int ringerMode = Integer.valueOf(audioPreferences
				.getString("Config", "AudioMode")).intValue();
		this.audioManager.setRingerMode(ringerMode);
		int streamVolume = Integer.valueOf(
				audioPreferences.getString("Config", "AudioVolume"))
				.intValue();
		this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
		instance = null;

	}

    /**
     * 停止刷卡
     */
	public final void stopSwipe() {
		// The stopping flag guards against re-entry. Only while a swipe is active and needExit is
		// set does it set exitRequested, close the audio input and send resetCommand; any
		// exception there is swallowed.
		logger.warn("stopCSwiper(), needexit=" + this.needExit
				+ "  current state is " + this.state);
		if (!this.stopping) 
		{
			this.stopping = true;
			if (((this.state != SwiperState.STATE_IDLE) && (this.needExit))) {
				if (this.readerParameters.lastReading.equals("0")) {
					setRecordingPaused(true);
				}
				try {
					if (this.cardReader.isConnected()) {
						logger.info("开始关闭inputstream");
						if (this.state != SwiperState.STATE_IDLE) {
							this.exitRequested = true;
							this.cardReader.audioReader.closeInput();
							if (this.needExit) {
								if (this.cardReader.isConnected()) {
									this.cardReader
											.sendData(commandSet.resetCommand);
								}
								this.needExit = false;
							}
						}
						logger.info("发送取消指令完成");
					}
				} catch (Exception ignored) {
				}
			}
			// This runs on every path, so recording resumes and state returns to IDLE even after a
			// failed cancel.
			setRecordingPaused(false);// 恢复录音
			resetState();
			this.stopping = false;

		}
		while (this.stopping)
			;
	}
    /**
     *  重置状态
     */
	public final void  resetState() {
		// Only sets IDLE; it does no I/O and does not touch the flags.
		logger.info("resetCSwiper()");
		this.state = SwiperState.STATE_IDLE;
	}
	  /**
     * 注册广播接受者
     */
	public final void  registerReceiver() {
		// The first call creates the receiver; later calls register the existing receiver again
		// with the same two actions.
		if (this.serviceReceiver == null) {
			logger.info("serviceReceiver create");
			this.serviceReceiver = new HeadsetPlugReceiver(this);
			IntentFilter receiverFilter = new IntentFilter();
			receiverFilter	.addAction("com.bbpos.cswiper4.STOP_RECORDING");
			receiverFilter
					.addAction("android.intent.action.HEADSET_PLUG");
			this.context.registerReceiver(this.serviceReceiver, receiverFilter);
			logger.info("register ServiceReceiver");
		} else {
			logger.info("serviceReceivera");
			IntentFilter receiverFilter = new IntentFilter();
			receiverFilter	.addAction("com.bbpos.cswiper4.STOP_RECORDING");
			receiverFilter
					.addAction("android.intent.action.HEADSET_PLUG");
			this.context.registerReceiver(this.serviceReceiver, receiverFilter);
			logger.info("register ServiceReceiver");
		}
	}
}
