/*
 * Turns two broadcasts into calls on a CardSwiper. A headset plug event updates its started flag
 * and fires onInserted or onRemoved. A stop-recording broadcast carries an integer state that is
 * mapped to listener callbacks, and some failure states also call resetState. It reads the
 * swiper's logger, state, started and listener fields directly, so the swiper's listener must be
 * set before broadcasts arrive.
 */
package com.lorrerex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeadsetPlugReceiver extends BroadcastReceiver {

    final CardSwiper reader;

    HeadsetPlugReceiver(CardSwiper reader) {
        this.reader = reader;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
            final int state = intent.getExtras().getInt("state");
            final int microphone = intent.getExtras().getInt("microphone");
            reader.logger.info("----state:"+state+"microphone"+microphone);
            // The plug and microphone details are logged a second time only while the swiper is
            // recording.
            if (reader.state == SwiperState.STATE_RECORDING) {
                reader.logger.info("received ACTION_HEADSET_PLUG: "
                        + (state == 0 ? "Unplugged" : "Plugged")
                        + " "
                        + (microphone == 1 ? "Present" : "NotPresent"));
            }

            // State 0 clears started, and state 1 sets it. Only a headset reporting microphone 1
            // triggers onInserted, and other state values change nothing.
            if (state == 0) { // Unplugged
                reader.logger.info("耳机拔出");
                reader.started = false;
                reader.listener.onRemoved();
            } else if (state == 1) { // Plugged
                reader.started = true;
                if (microphone == 1) { // Microphone present
                    reader.listener.onInserted();
                } else {
                    reader.logger.info("无麦克风的耳机插入");
                }
            }
        }

        // The two action checks are independent ifs, matched by exact string. States 2 and 5 both
        // report idle, and 6 and 7 report a failure followed by cancel or timeout.
        if (intent.getAction().equals("com.bbpos.cswiper4.STOP_RECORDING")) {
            switch (intent.getExtras().getInt("state")) {

                case 2:
                    reader.listener.onIdle();
                    break;

                case 3:
                    reader.logger.info("广播接收器,请刷卡");
                    reader.listener.onPrepared();
                    break;
                case 4:
                    reader.listener.onFinished();
                    break;
                case 5:
                    reader.listener.onIdle();
                    break;
                case 6:
                    reader.listener.onFailed();
                    reader.listener.onCancelled();
                    break;
                case 7:
                    reader.listener.onFailed();
                    reader.listener.onTimeout();
                    break;
                case 8:
                    reader.listener.onFailed();
                    // The swiper is reset before the errormsg extra is passed to onMessage.
                    reader.resetState();
                    intent.getExtras().getInt("errcode");
                    reader.listener.onMessage(intent.getExtras().getString(
                            "errormsg"));
                    break;
                case 9:
                    // errresult 1 reports a swipe failure without onFailed or resetState. Values 2
                    // to 4 also fail and reset, and other values are ignored.
                    switch (intent.getExtras().getInt("errresult")) {
                        case 1:
                            reader.listener.onDecodeFailed(DecodeResult.DECODE_SWIPE_FAIL);
                            break;
                        case 2:
                            reader.listener.onDecodeFailed(DecodeResult.DECODE_CRC_ERROR);
                            reader.listener.onFailed();
                            reader.resetState();
                            break;
                        case 3:
                            reader.listener.onDecodeFailed(DecodeResult.DECODE_COMM_ERROR);
                            reader.listener.onFailed();
                            reader.resetState();
                            break;
                        case 4:
                            reader.listener.onDecodeFailed(
                                    DecodeResult.DECODE_UNKNOWN_ERROR);
                            reader.listener.onFailed();
                            reader.resetState();
                            break;
                        default:
                            break;
                    }
                    break;
                case 10:
                    // Swipe fields go to onSwipeData from extras in this fixed order. A missing
                    // string extra arrives as null and a missing int as 0.
                    reader.listener.onSwipeData(intent.getExtras().getString(
                            "formatID"), intent.getExtras()
                            .getString("ksn"), intent.getExtras()
                            .getString("encTracks"), intent.getExtras()
                            .getInt("track1Length"), intent.getExtras().getInt(
                            "track2Length"), intent.getExtras().getInt(
                            "track3Length"), intent.getExtras().getString(
                            "randomNumber"), intent.getExtras().getString(
                            "maskedPAN"), intent.getExtras().getString(
                            "expiryDate"), intent.getExtras().getString(
                            "cardHolderName"), intent.getExtras().getString(
                            "mac"));
                    break;
                default:
                    break;
            }
        }
    }
}
