package com.lorrerex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeadsetPlugReceiver extends BroadcastReceiver {

    final CardSwiper reader;

    private HeadsetPlugReceiver(CardSwiper reader) {
        this.reader = reader;
    }

    // Package-visible constructor used by CardSwiper
    HeadsetPlugReceiver(CardSwiper reader, byte unused) {
        this(reader);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
            final int state = intent.getExtras().getInt("state");
            final int microphone = intent.getExtras().getInt("microphone");
            reader.logger.info("----state:"+state+"microphone"+microphone);
            if (reader.state == SwiperState.STATE_RECORDING) {
                reader.logger.info("received ACTION_HEADSET_PLUG: "
                        + (state == 0 ? "Unplugged" : "Plugged")
                        + " "
                        + (microphone == 1 ? "Present" : "NotPresent"));
            }

            if (state == 0) { // Unplugged
                reader.logger.info("耳机拔出");
                reader.started = false;
                reader.listener.onHeadsetUnplugged();
            } else if (state == 1) { // Plugged
                reader.started = true;
                if (microphone == 1) { // Microphone present
                    reader.listener.onHeadsetPlugged();
                } else {
                    reader.logger.info("无麦克风的耳机插入");
                }
            }
        }

        if (intent.getAction().equals("com.bbpos.cswiper4.STOP_RECORDING")) {
            switch (intent.getExtras().getInt("state")) {

                case 2:
                    CardSwiper.access$1300(reader);
                    break;

                case 3:
                    reader.logger.info("广播接收器,请刷卡");
                    CardSwiper.access$1400(reader);
                    break;
                case 4:
                    CardSwiper.access$1500(reader);
                    break;
                case 5:
                    CardSwiper.access$1600(reader);
                    break;
                case 6:
                    CardSwiper.access$1700(reader);
                    CardSwiper.access$1800(reader);
                    break;
                case 7:
                    CardSwiper.access$1700(reader);
                    CardSwiper.access$1900(reader);
                    break;
                case 8:
                    CardSwiper.access$1700(reader);
                    reader.resetState();
                    intent.getExtras().getInt("errcode");
                    CardSwiper.access$800(reader, intent.getExtras().getString(
                            "errormsg"));
                    break;
                case 9:
                    switch (intent.getExtras().getInt("errresult")) {
                        case 1:
                            CardSwiper.access$700(reader, DecodeResult.DECODE_SWIPE_FAIL);
                            break;
                        case 2:
                            CardSwiper.access$700(reader, DecodeResult.DECODE_CRC_ERROR);
                            CardSwiper.access$1700(reader);
                            reader.resetState();
                            break;
                        case 3:
                            CardSwiper.access$700(reader, DecodeResult.DECODE_COMM_ERROR);
                            CardSwiper.access$1700(reader);
                            reader.resetState();
                            break;
                        case 4:
                            CardSwiper.access$700(reader,
                                    DecodeResult.DECODE_UNKNOWN_ERROR);
                            CardSwiper.access$1700(reader);
                            reader.resetState();
                            break;
                        default:
                            break;
                    }
                    break;
                case 10:
                    CardSwiper.access$900(reader, intent.getExtras().getString(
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
