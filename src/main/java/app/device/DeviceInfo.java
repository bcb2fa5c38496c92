package app.device;

import com.newland.mtype.DeviceType;

/**
 * What a terminal reports about itself: versions, serial numbers, key state and capabilities.
 */
public interface DeviceInfo {
    String getFirmwareVer();
    String getExtraInfo();
    String getVid();
    byte[] getDeviceTypeBytes();
    DeviceType getDeviceType();
    String getCsn();
    String getUdid();
    String getAppVer();
    String getCustomSn();
    String getSn();
    boolean isSupportPrint();
    byte[] getCsnBytes();
    boolean isSupportExtra();
    boolean isFactoryModel();
    boolean isSupportMagCard();
    byte[] getKsnBytes();
    boolean isDukptKeyLoaded();
    boolean isMainKeyLoaded();
    boolean isSupportQuickPass();
    boolean isSupportAudio();
    boolean isSupportUsb();
    boolean isSupportBluetooth();
    boolean isWorkingKeyLoaded();
    String getKsn();
    boolean isSupportLcd();
    boolean isSupportIcCard();
}
