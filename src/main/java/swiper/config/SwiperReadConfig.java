/*
 * Holds the settings for one card-search request: the card readers to poll, a timeout, GBK display
 * text, a track-check byte, and fixed search-count and interval bytes. The FieldSpec annotations
 * give each field's index, codec and byte length. The constructors pack reader types and track
 * choices into bit flags and reject bad input with IllegalArgumentException.
 */
package swiper.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import util.ByteUtils;

import com.newland.me.cardreader.CardSearchInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.dispatch.AbstractCancelable;

import app.device.protocol.Channel2;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;

import devicecompat.DeviceAdapter;

import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;

/**
 * TypeMapping links the class to a two-byte payload tag and to CardSearchInfo as its target type.
 */
@TypeMapping(payload = {(byte) 0xd1, 0x01}, target = CardSearchInfo.class)
public class SwiperReadConfig extends AbstractCancelable {

    public Logger logger = LoggerFactory.getLogger(SwiperReadConfig.class);

    /**
     * 监测位定义
     */
    public static final int SWIPER_FLAG = 0x01;
    public static final int ICC_FLAG = 0x02;
    public static final int RF_FLAG = 0x04;
    public static final int ENABLE_CHECK_FLAG = 0x80;

    //磁道额外信息
    public static final int TRACK1_FLAG = 0x10;
    public static final int TRACK2_FLAG = 0x20;
    public static final int TRACK3_FLAG = 0x40;

    //设备模式
    @FieldSpec(name = "读卡模式", index = 0,codec = ByteCodec.class, maxLength = 1, minLength = 1)
    public byte modeFlags = 0x00;
    //超时时间,不超过255
    @FieldSpec(name = "超时时间", index = 2,codec = IntCodec.class, maxLength = 1, minLength = 1)
    public int timeout;
    //提示信息
    @FieldSpec(name = "屏显信息", index = 3, maxLength = 44,codec = ByteArrayType.class)
    public byte[] displayInfo = new byte[0];
    //是否进行磁道有效性检查,0为不检查
    @FieldSpec(name = "是否判断二磁道有效性", index = 4, codec = ByteCodec.class,maxLength = 1, minLength = 1)
    public byte track2Check = 0x70;
    //非接寻卡有效次数
    @FieldSpec(name = "非接寻卡有效次数", index = 5, codec = ByteArrayType.class, maxLength = 1, minLength = 1)
    public byte[] nonContactSwipeCount = ByteUtils.intToBytes(0x02, 1, true);
    //寻卡时间间隔
    @FieldSpec(name = "寻卡时间间隔", index = 6, codec = ByteArrayType.class, maxLength = 2, minLength = 2)
    public byte[] swipeInterval = ByteUtils.intToBytes(0x012C, 2, true);

    // Bits are OR-ed, so a repeated mode is harmless and an empty array leaves only the check
    // bits. Example: swiper plus IC card with check gives 0x01|0x02|0x80 = 0x83.
    public  SwiperReadConfig(String displayInfo, ModuleType[] devModes, boolean isNeedCheck, boolean track2Check, int timeout) {
        //设备模式
        for (ModuleType devMode : devModes) {
            // Each entry ORs in the bit that matches SWIPER_FLAG, ICC_FLAG or RF_FLAG. Any other
            // ModuleType throws IllegalArgumentException, and a null array throws
            // NullPointerException at the loop.
            if (devMode == ModuleType.COMMON_SWIPER) {
                this.modeFlags |= 0x01;
            } else if (devMode == ModuleType.COMMON_ICCARDREADER) {
                this.modeFlags |= 0x02;
            } else if (devMode == ModuleType.COMMON_RFCARDREADER) {
                this.modeFlags |= 0x04;
            } else {
                throw new IllegalArgumentException("not supported operation!");
            }
        }

        //确认信息
        if (isNeedCheck) {
            // The compound OR narrows to byte, so once 0x80 is set modeFlags is negative (-128 for
            // 0x80 alone).
            this.modeFlags |= ENABLE_CHECK_FLAG;
        }

        //超时时间，
        if (timeout > 0xFF) {
            // Only values above 255 are refused, because the timeout's FieldSpec allows one byte:
            // 255 is accepted, 256 throws.
            throw new IllegalArgumentException("not supported timeout!" + timeout);
        }
        this.timeout = timeout;

        //提示信息
        if (displayInfo != null) {
            try {
                // If encoding fails, the error is only logged and displayInfo keeps its empty
                // default, so construction still succeeds. A null text also leaves it empty.
                this.displayInfo = displayInfo.getBytes("GBK");
            } catch (Exception e) {
                logger.error("failed to getBytes!", e);
            }
        }

        //是否使能二磁道有效性检测
        if (!track2Check) {
            // Zero turns the check off; when the flag is true, the 0x70 default is kept.
            this.track2Check = 0;
        }

    }

    public  SwiperReadConfig(String displayInfo, ModuleType[] devModes, boolean isNeedCheck, SwiperReadModel[] swiperReadModels, int timeout) {

        // Passes track2Check as true, so the mode, timeout and text checks run first and the track
        // bits are then OR-ed onto the 0x70 default.
        this(displayInfo,devModes,isNeedCheck,true,timeout);

        // A SwiperReadModel other than the three track reads throws IllegalArgumentException, and
        // a null array throws NullPointerException.
        for (SwiperReadModel swiperReadModel : swiperReadModels) {
            if (swiperReadModel == SwiperReadModel.READ_FIRST_TRACK) {
                this.track2Check |= TRACK1_FLAG;
            } else if (swiperReadModel == SwiperReadModel.READ_SECOND_TRACK) {
                this.track2Check |= TRACK2_FLAG;
            } else if (swiperReadModel == SwiperReadModel.READ_THIRD_TRACK) {
                this.track2Check |= TRACK3_FLAG;
            } else {
                throw new IllegalArgumentException("not supported operation!");
            }
        }
    }

    @Override
    public Channel2 createRequest() {
        // Returns a new DeviceAdapter on each call, and none of this object's fields are handed to
        // it here.
        return new DeviceAdapter();
    }
}
