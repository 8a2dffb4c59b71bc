/*
 * A single process-wide object that carries byte frames over an audio-jack link. connect builds a
 * SessionFactory from the current inConfig and outConfig and a DeviceStatus, then creates the
 * reader and writer and marks the link connected. sendData, receiveData and transceive write and
 * read length-prefixed frames through them, and disconnect closes the session. applyConfig
 * rewrites tone frequencies, sample rates and bit rate in the shared configs and pushes them into
 * any existing reader and writer. The synchronized methods share readBuffer, receiveBuffer,
 * receivedLength, dataReady and busy, so only one exchange runs at a time.
 */
package com.lorrerex;

import android.os.Build;
import android.os.Environment;

import com.a.a.device.DeviceStatus;
import com.audiocard.core.io.AudioReader;
import com.audiocard.core.io.AudioWriter;
import com.audiocard.core.io.ConnectionException;
import com.audiocard.core.io.SessionFactory;
import com.audiocard.core.io.TimeoutException;
import com.audiocard.core.io.UserCancelException;
import com.audiocard.core.util.ByteUtil;
import com.audiocard.core.util.Logger;
import com.a.a.modem.AudioConfig;
import com.audiocard.core.modem.ModemType;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class AudioCardReader {

    public static Logger log = Logger.getLogger(AudioCardReader.class);
    /**
     * Created eagerly when the class loads. With the private constructor, getInstance is the only
     * way to reach it.
     */
    private static AudioCardReader instance = new AudioCardReader();
    /**
     * Multiplier applied by applyConfig to the base tones and rate. With the default 1 the tones
     * are 2000 and 1000 and the rate is 1000; with 2 they become 4000, 2000 and 2000.
     */
    int outFrequencyIndex;
    int inFrequency;
    int outFrequency;
    /**
     * inConfig and outConfig are handed to SessionFactory in connect, and applyConfig overwrites
     * their sample frequency, both tones and rate, so these constructor values only hold until
     * applyConfig runs.
     */
    AudioConfig inConfig = new AudioConfig(4000, 2000, 8000, 2000,
            ModemType.F2FTYPE);
    AudioConfig outConfig = new AudioConfig(4000, 2000, 16000, 2000,
            ModemType.F2FTYPE);
    AudioConfig toneConfig = new AudioConfig(2000, 1000, 8000, 1000,
            ModemType.F2FTYPE);


    AudioConfig fskConfig = new AudioConfig(2200, 1200, 16000, 1200,
            ModemType.FSKTYPE);
    private SessionFactory session = null;
    public AudioReader audioReader = null;
    public AudioWriter audioWriter = null;
    private boolean busy = false;
    private boolean dataReady = false;
    /**
     * receiveBuffer gathers a whole frame, prefixes included, across passes and is reassigned from
     * ByteUtil.appendBytes. readBuffer holds one pass: 2 prefix bytes at offset 0 and the payload
     * from offset 2.
     */
    private byte[] receiveBuffer = new byte[2048];
    private byte[] readBuffer = new byte[1024];
    private int receivedLength = 0;
    private boolean connected = false;
    private byte retryCount = 5;
    private byte[] retryBuffer = new byte[retryCount];
    int timeout = 0;

    private AudioCardReader() {

    }


    public static AudioCardReader getInstance() {
        return instance;
    }


    /**
     * Upper-cases the label and avoids repeating the maker. Manufacturer "Foo" with model "Foo 9"
     * gives "FOO 9", and model "Z9" gives "FOO Z9". The startsWith test is case-sensitive, so
     * model "foo 9" gives "FOO FOO 9".
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        } else {
            return manufacturer.toUpperCase() + " " + model.toUpperCase();
        }
    }


    /**
     * With a null status it uses multiplier 1 and 44100 for both sample frequencies; otherwise it
     * takes all three from the status.
     */
    public final void applyConfig(DeviceStatus deviceStatus) {

        if (deviceStatus == null) {
            outFrequencyIndex = 1;
            inFrequency = 44100;
            outFrequency = 44100;
        } else {
            outFrequencyIndex = Integer.valueOf(deviceStatus.sendSpeed);
            inFrequency = Integer.valueOf(deviceStatus.inSampleFrequency);
            outFrequency = Integer.valueOf(deviceStatus.outSampleFrequency);
        }
        inConfig.setFrequency(inFrequency);
        outConfig.setFrequency(outFrequency);
        // Both directions get the same tones and rate, derived from the multiplier. With sendSpeed
        // 2, frequency0 is 4000, frequency1 is 2000 and rate is 2000, so the tones stay 2:1 and
        // the high tone is twice the rate.
        inConfig.setFrequency0(2000 * outFrequencyIndex);
        inConfig.setFrequency1(1000 * outFrequencyIndex);
        inConfig.setRate(1000 * outFrequencyIndex);
        outConfig.setRate(1000 * outFrequencyIndex);
        outConfig.setFrequency0(2000 * outFrequencyIndex);
        outConfig.setFrequency1(1000 * outFrequencyIndex);

        log.info("out frequency=" + outConfig.getFrequency() + " 0 ="
                + outConfig.getFrequency0() + " 1 =" + outConfig.getFrequency1() + "  in frequency ="
                + inConfig.getFrequency() + " 0 =" + inConfig.getFrequency0() + " 1 ="
                + inConfig.getFrequency1()
                + " rate=" + inConfig.getRate());
        // The reader and writer exist only after connect; before that, the new values wait in the
        // configs until connect builds the session. A null status gives the writer a head length
        // of 0.
        if (audioWriter != null)
            audioWriter.configure(outConfig, deviceStatus == null ? 0 : Integer.valueOf(deviceStatus.headLength));

        if (audioReader != null) audioReader.configure(inConfig);

    }

    /**
     * Writes and flushes only while connected. A write or flush failure clears busy and prints the
     * exception without rethrowing it, so the caller is not told.
     */
    public final synchronized void sendData(byte[] target) {
        busy = true;
        try {
            if (connected) {
                log.info("发送到服务器数据:" + ByteUtil.bytesToHex(target));
                try {

                    audioWriter.write(target);
                    audioWriter.flush();


                    busy = false;

                } catch (Exception e) {
                    busy = false;
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            busy = false;

            e.printStackTrace();
        }

    }


    /**
     * Returns a copy of exactly receivedLength bytes, prefix included. It returns null when not
     * connected, when the reader reports status code 2, when fewer than 2 prefix bytes arrive, or
     * when nothing was gathered. Cancel, timeout and other IOExceptions clear busy and are
     * rethrown.
     */
    public final synchronized byte[] receiveData(int timeout)
            throws IOException {
        int bytesRead = 0;
        busy = true;
        if (!connected) {
            busy = false;
            return null;
        } else {
            receivedLength = 0;
            dataReady = false;
            audioReader.setTimeout(timeout);
            try {
                while (audioReader != null && !dataReady) {

                    bytesRead = audioReader.read(readBuffer, 0, 2);
                    // status code 2: the received data is corrupt
                    if (audioReader.getStatus().getCode() == 2){
                        log.info("接收到的数据错误");
                        dataReady = true;
                        busy = false;
                        return null;

                    }

                    if (bytesRead < 2) {

                        busy = false;
                        return null;
                    }
                    // The 2-byte prefix gives the payload length. If it decodes to 5 and all 5
                    // bytes arrive, bytesRead is 7.
                    short length = ByteUtil.readShort(readBuffer, 0);
                    try {
                        bytesRead = audioReader.read(readBuffer, 2, length)+2;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        bytesRead = 2;
                    }

                    receiveBuffer = ByteUtil.appendBytes(receiveBuffer,
                            receivedLength, readBuffer, bytesRead);
                    receivedLength += bytesRead;
                    // A single full chunk ends the loop: prefix 5 with 5 payload bytes gives
                    // receivedLength 7, and 5 equals 7 - 2. After a short read, the next pass
                    // reads a fresh prefix and compares it with a total that includes the earlier
                    // chunk and its prefix.
                    if (length == receivedLength - 2) {
                        dataReady = true;
                    }
                }

                if (receivedLength > 0) {
                    byte[] response = new byte[receivedLength];
                    System.arraycopy(receiveBuffer, 0, response, 0,
                            receivedLength);
                    busy = false;
                    return response;
                } else {
                    log.info("接收到服务器下发数据为空");
                }

            } catch (UserCancelException e1) {
                log.info("接收数据到服务器异常：" + e1.getMessage());
                busy = false;
                throw e1;
            } catch (TimeoutException e) {
                log.info("接收数据到服务器异常：" + e.getMessage());
                busy = false;
                throw e;
            } catch (IOException e) {
                log.info("接收数据到服务器异常：" + e.getMessage());
                busy = false;
                throw e;
            }
            busy = false;
            return null;
        }
    }


    /**
     * Writes and flushes apdu, then runs the same receive loop with the same null and exception
     * rules as receiveData. The write happens only when both the reader and the writer exist.
     */
    public final synchronized byte[] transceive(byte[] apdu, int timeout)
            throws IOException {
        int bytesRead = 0;
        busy = true;
        receivedLength = 0;
        dataReady = false;
        if (audioReader != null) audioReader.setTimeout(timeout);
        try {

            if (!connected) {
                busy = false;
                return null;

            }
            log.info("发送到服务器数据:" + ByteUtil.bytesToHex(apdu));
            if (audioReader != null && audioWriter != null) {
                audioWriter.write(apdu);
                audioWriter.flush();
            }
            // The read itself uses the timeout passed to setTimeout above, not this field.
            this.timeout = 5000;

            while (audioReader != null && !dataReady) {

                bytesRead = audioReader.read(readBuffer, 0, 2);
                // status code 2: the received data is corrupt
                if (audioReader.getStatus().getCode() == 2){
                    log.info("接收到的数据错误");
                    dataReady = true;
                    busy = false;
                    return null;

                }
                if (bytesRead < 2) {

                    busy = false;
                    return null;
                }
                short length = ByteUtil.readShort(readBuffer, 0);
                try {
                    bytesRead = audioReader.read(readBuffer, 2, length) + 2;
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    bytesRead = 2;
                }

                receiveBuffer = ByteUtil.appendBytes(receiveBuffer,
                        receivedLength, readBuffer, bytesRead);
                receivedLength += bytesRead;
                if (length == receivedLength - 2) {
                    dataReady = true;
                }
            }

            if (audioReader != null) {
                audioReader.getStatus();
                if (receivedLength > 0) {
                    byte[] response = new byte[receivedLength];
                    System.arraycopy(receiveBuffer, 0, response, 0, receivedLength);
                    busy = false;
                    return response;
                } else {
                    log.info("接收到服务器下发数据为空");

                }
            }

        } catch (UserCancelException e1) {
            log.info("接收数据到服务器异常：" + e1.getMessage());
            busy = false;
            throw e1;
        } catch (TimeoutException e) {
            log.info("接收数据到服务器异常：" + e.getMessage());
            busy = false;
            throw e;
        } catch (IOException e) {
            log.info("接收数据到服务器异常：" + e.getMessage());
            busy = false;
            throw e;
        }
        busy = false;
        return null;
    }

    public final boolean isConnected() {
        return connected;
    }

    /**
     * Requires a non-null deviceStatus, because its fields are read at once. When already
     * connected it returns true without changes. The session uses the current inConfig and
     * outConfig, so call applyConfig first for custom frequencies. On IOException it clears state
     * through disconnect and rethrows.
     */
    public final synchronized boolean connect(DeviceStatus deviceStatus)
            throws ConnectionException {
        boolean isHandShake = false;
        busy = true;
        try {
            if (!connected) {
                session = new SessionFactory(inConfig, outConfig, deviceStatus);
                isHandShake = Integer.valueOf(deviceStatus.pauseType).intValue() == 1;
                // A soundEffect value of 1 asks the session for the effect variant of both the
                // reader and the writer.
                if (Integer.valueOf(deviceStatus.soundEffect) == 1) {
                    // the handshake flag is evaluated but not handed to the reader
                    audioReader = session.createReader(true);
                    audioWriter = session.createWriter(true, Integer.valueOf(deviceStatus.headLength));
                } else {
                    log.info("not need audioeffect");
                    audioReader = session.createReader(false);
                    audioWriter = session.createWriter(false, Integer.valueOf(deviceStatus.headLength));
                }
                audioReader.configure(inConfig);
                audioWriter.configure(outConfig, Integer.valueOf(deviceStatus.headLength));

                // Unless the log level is 4, both directions record to WAV files named with a
                // millisecond timestamp under external storage. start is called only inside this
                // branch.
                if (log.getLevel() != 4) {

                    audioReader.setOutputFile((Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "acme" + File.separator), "in_" + new Date().getTime() + ".wav");

                    audioReader.start();

                    audioWriter.setOutputFile((Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "acme" + File.separator), "out_" + new Date().getTime() + ".wav");

                    audioWriter.start();
                }


                // This fixed read timeout is separate from the per-call setTimeout in receiveData
                // and transceive.
                audioReader.setReadTimeout(5000L);
                connected = true;
                dataReady = false;
                log.info("连接完成");

            }
        } catch (IOException e) {

            busy = false;
            connected = false;
            disconnect();
            throw e;
        }
        busy = false;
        return connected;

    }

    /**
     * Not synchronized, so it can run while a transfer holds the lock. Setting dataReady true ends
     * a running receive loop after its current pass. With a null session, close fails and is
     * logged, but the flags are still reset. audioReader and audioWriter keep their references.
     */
    public final void disconnect() {

        try {
            try {
                session.close();
            } catch (Exception e) {
                log.error("未能关闭连接");
            }

            session = null;
            busy = false;
            dataReady = true;
            connected = false;
        } catch (Exception e) {
            connected = false;
            dataReady = true;
            busy = false;
        }
        log.info("关闭连接");
    }

    public final boolean isBusy() {
        return busy;
    }
}
