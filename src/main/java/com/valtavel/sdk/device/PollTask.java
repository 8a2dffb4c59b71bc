/*
 * Runs on the thread that CardReaderManager.startPolling starts. After a short pause it reads the
 * reader's KSN and posts it to the Handler as code 61441, which MessageHandler forwards as the
 * device number.
 */
package com.valtavel.sdk.device;

import android.os.Handler;

import com.lorrerex.CardSwiper;

/**
 * 读卡器异步线程
 */
final class PollTask implements Runnable {
    private CardSwiper reader = null;
    private Handler handler;
    final CardReaderManager owner;

    public PollTask(CardReaderManager owner, Handler handler,
                    CardSwiper reader) {
        this.owner = owner;
        this.reader = reader;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // If interrupted during the 300 ms pause, the trace is printed and the run continues,
            // so the KSN is still read and posted.
            Thread.sleep(300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        String result = reader.getKsn();
        MessageUtil.sendToHandler(handler, 61441, result);
    }

}
