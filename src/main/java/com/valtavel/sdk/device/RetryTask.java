/*
 * Runs on the thread that CardReaderManager.startReconnect starts. After a 300 ms pause it starts
 * a swipe, but only if the reader reports a plugged-in device, and an IllegalStateException from
 * the reader is ignored.
 */
package com.valtavel.sdk.device;

import com.lorrerex.CardSwiper;

/**
 * 读卡器异步线程
 *
 */
final class RetryTask implements Runnable {
    private CardSwiper reader;
    final CardReaderManager owner;

    public RetryTask(CardReaderManager owner, CardSwiper reader) {
        this.owner = owner;
        this.reader = reader;

    }

    @Override
    public final void run() {
        try {
            // An interrupt during the pause, such as onRemoved sends, only prints a trace; the
            // plug check below still runs.
            Thread.sleep(300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        try {
            // The reader was captured when the task was built, so a later close on the manager
            // does not null this reference.
            if (reader != null) {
                if (reader.isHeadsetPlugged()) {
                    reader.startSwipe();
                }
            }
        } catch (IllegalStateException e) {
            // 读卡器状态异常时忽略
        }
    }
}
