package com.newland.me.response;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import codec.ByteArrayType;
import codec.DisplayStringCodec;
import codec.IntCodec;
import com.newland.mtypex.result.SuccessResult;
import device.command.DeviceTypeResolver;

/**
 * The terminal's full description: state, capability flags, serial numbers, versions and type,
 * as DeviceInfoWrapper reads it.
 */
@EntityAnnotation
public class DeviceInfoBody extends SuccessResult {
    @FieldSpec(offset = 0, length = 1, slot = 1, type = IntCodec.class, label = "设备状态")
    private int deviceState;
    @FieldSpec(offset = 1, length = 2, slot = 2, type = IntCodec.class, label = "功能标志")
    private int deviceFlags;
    @FieldSpec(offset = 2, length = 2, slot = 2, type = ByteArrayType.class, label = "产品ID")
    private byte[] deviceTypeBytes;
    @FieldSpec(offset = 3, length = 24, type = ByteArrayType.class, label = "CSN")
    private byte[] csn;
    @FieldSpec(offset = 4, length = 40, type = ByteArrayType.class, label = "KSN")
    private byte[] ksn;
    @FieldSpec(offset = 5, length = 40, type = DisplayStringCodec.class, label = "SN")
    private String sn;
    @FieldSpec(offset = 6, length = 40, type = DisplayStringCodec.class, label = "客户序列号")
    private String customSn;
    @FieldSpec(offset = 7, length = 40, type = DisplayStringCodec.class, label = "UDID")
    private String udid;
    @FieldSpec(offset = 8, length = 20, type = DisplayStringCodec.class, label = "固件版本")
    private String firmwareVer;
    @FieldSpec(offset = 9, length = 20, type = DisplayStringCodec.class, label = "应用版本")
    private String appVer;
    @FieldSpec(offset = 10, length = 20, type = DisplayStringCodec.class, label = "VID")
    private String vid;
    @FieldSpec(offset = 11, length = 40, type = DisplayStringCodec.class, label = "附加信息")
    private String extraInfo;

    private final DeviceTypeResolver deviceTypeSerializer = new DeviceTypeResolver();

    public static int getDeviceState(DeviceInfoBody b) {
        return b.deviceState;
    }

    /** Flag 1 is the highest of the sixteen bits. */
    public static boolean isDeviceFlagSet(DeviceInfoBody b, int index) {
        return (b.deviceFlags >> (16 - index) & 1) == 1;
    }

    public static byte[] getDeviceTypeBytes(DeviceInfoBody b) {
        return b.deviceTypeBytes;
    }

    public static DeviceTypeResolver getDeviceTypeSerializer(DeviceInfoBody b) {
        return b.deviceTypeSerializer;
    }

    public static byte[] getCsn(DeviceInfoBody b) {
        return b.csn;
    }

    public static byte[] getKsn(DeviceInfoBody b) {
        return b.ksn;
    }

    public static String getSn(DeviceInfoBody b) {
        return b.sn;
    }

    public static String getCustomSn(DeviceInfoBody b) {
        return b.customSn;
    }

    public static String getUdid(DeviceInfoBody b) {
        return b.udid;
    }

    public static String getFirmwareVer(DeviceInfoBody b) {
        return b.firmwareVer;
    }

    public static String getAppVer(DeviceInfoBody b) {
        return b.appVer;
    }

    public static String getVid(DeviceInfoBody b) {
        return b.vid;
    }

    public static String getExtraInfo(DeviceInfoBody b) {
        return b.extraInfo;
    }
}
