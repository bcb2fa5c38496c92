package com.renletro.swiper;

import com.renletro.status.DeviceStatus;

/**
 * States of the audio-jack swiper: idle, powering the reader and waiting for its answer, decoding
 * a received signal, and ready for commands and swipes.
 */
public enum CSwiperControllerState implements DeviceStatus {
    STATE_IDLE,
    STATE_WAITING_FOR_DEVICE,
    STATE_DECODING,
    STATE_READY
}
