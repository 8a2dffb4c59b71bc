/*
 * Wraps a CardSwiper reader and drives it from short-lived background threads. The constructor
 * links the reader to a ReaderListener that turns device events into Handler messages.
 * startPolling registers the receiver and spawns PollTask to fetch the KSN, while startReconnect
 * spawns RetryTask to begin a swipe when a reader is plugged in. The threads, reader and listening
 * flag are package-visible because ReaderListener reads them and stops both threads on removal;
 * close releases the reader and nulls it.
 */
package com.valtavel.sdk.device;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorrerex.CardSwiper;

/**
 * 读卡器管理类
 *
 */
public final class CardReaderManager {
    CardSwiper reader = null;
    private ReaderListener listener;
    private Handler handler;
    Thread pollThread;
    Thread retryThread;
    /**
     * Set true only by startPolling and never reset in this class; ReaderListener uses it to
     * choose the wording for a CRC failure.
     */
    boolean listening = false;

    /**
     * 构造器，初始化读卡器对象
     *
     * @param context
     *            调用此方法的Activity的Context
     * @param handler
     *            接受返回数据的Handler处理类{@link MessageHandler}
     */
    public CardReaderManager(Context context, Handler handler) {
        Log.e("AISHUA", "ASDevice构造方法呦~");
        this.handler = handler;
        // 设置监听器
        listener = new ReaderListener(CardReaderManager.this, handler);
        reader = CardSwiper.getInstance(context, listener);
    }

    /**
     * 监听设备是否插入
     */
    public final void listen() {
        Log.e("AISHUA", "我设置监听器了啊~");
        reader.isHeadsetPlugged();
    }

    /**
     * 注册接收器，并在新线程中读取KSN
     */
    public final void startPolling() {
        reader.registerReceiver();
        this.listening = true;
        // A still-running earlier poll is interrupted and dropped before a new one starts, so only
        // the latest poll thread is tracked.
        if (pollThread != null && pollThread.isAlive()) {
            pollThread.interrupt();
            pollThread = null;
        }
        pollThread = new Thread(new PollTask(CardReaderManager.this, handler,
                reader));
        pollThread.start();

    }

    /**
     * 注册接收器，并在新线程中于设备插入时开始刷卡
     */
    public final void startReconnect() {
        // After close has nulled the reader, this method does nothing.
        if (reader != null) {
            reader.registerReceiver();
            if (retryThread != null && retryThread.isAlive()) {
                retryThread.interrupt();
                retryThread = null;
            }
            retryThread = new Thread(new RetryTask(CardReaderManager.this,
                    reader));
            retryThread.start();
        }
    }

    /**
     * 关闭刷卡器，释放资源
     *
     */
    public final void close() {
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }
}
