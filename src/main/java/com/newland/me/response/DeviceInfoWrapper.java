/*
 * Adapts a decoded DeviceInfoBody to the DeviceInfo interface by passing the wrapped body to
 * static DeviceInfoBody accessors. CSN and KSN bytes are also offered as hex strings built with
 * ByteUtils. Capability flags come from isDeviceFlagSet with indexes 1 to 8. Key-loaded flags come
 * from bits of getDeviceState, and a state of -1, which means factory mode, overrides them.
 * toString joins the results of these getters into one labelled line.
 */
package com.newland.me.response;

import app.device.DeviceInfo;

import com.newland.mtype.DeviceType;

import util.ByteUtils;

public class DeviceInfoWrapper implements DeviceInfo {
    /**
     * Every method reads through this one body, and the wrapper keeps no copy of its values. The
     * field is final, so it is set once in the constructor and never replaced.
     */
    public final DeviceInfoBody source;

    public DeviceInfoWrapper(DeviceInfoBody source) {
        this.source = source;
    }

    @Override
    public String getFirmwareVer() {
        return DeviceInfoBody.getFirmwareVer(source);
    }

    @Override
    public String getExtraInfo() {
        return DeviceInfoBody.getExtraInfo(source);
    }

    @Override
    public String getVid() {
        return DeviceInfoBody.getVid(source);
    }

    @Override
    public byte[] getDeviceTypeBytes() {
        return DeviceInfoBody.getDeviceTypeBytes(source);
    }

    /**
     * Returns UNKNOWN both when the type bytes are absent and when decoding throws, so a decode
     * failure is not passed to the caller.
     */
    @Override
    public DeviceType getDeviceType() {
        if(DeviceInfoBody.getDeviceTypeBytes(source) == null) {
            return DeviceType.UNKNOWN;
        }
        try {
            // Decodes two bytes starting at index 0 with the serializer the body supplies, then
            // casts the result to DeviceType. A failed cast is caught like any other exception.
            return (DeviceType) DeviceInfoBody.getDeviceTypeSerializer(source).decode(DeviceInfoBody.getDeviceTypeBytes(source), 0, 2);
        }catch (Exception e){
            return DeviceType.UNKNOWN;
        }
    }

    /**
     * Absent bytes give null rather than an empty string; otherwise the bytes become a hex string.
     * getCsnBytes returns the same bytes unconverted.
     */
    @Override
    public String getCsn() {
        if(DeviceInfoBody.getCsn(source) == null) {
            return null;
        }
        return ByteUtils.toHexString(DeviceInfoBody.getCsn(source));
    }

    @Override
    public String getUdid() {
        return DeviceInfoBody.getUdid(source);
    }

    @Override
    public String getAppVer() {
        return DeviceInfoBody.getAppVer(source);
    }

    @Override
    public String getCustomSn() {
        return DeviceInfoBody.getCustomSn(source);
    }

    @Override
    public String getSn() {
        return DeviceInfoBody.getSn(source);
    }

    /**
     * Capability flags are read by index, each index used once: audio 1, Bluetooth 2, extra 3,
     * magnetic card 4, IC card 5, QuickPass 6, print 7, LCD 8.
     */
    @Override
    public boolean isSupportPrint() {
        return DeviceInfoBody.isDeviceFlagSet(source, 7);
    }

    @Override
    public byte[] getCsnBytes() {
        return DeviceInfoBody.getCsn(source);
    }

    @Override
    public boolean isSupportExtra() {
        return DeviceInfoBody.isDeviceFlagSet(source, 3);
    }

    /**
     * A device state of exactly -1 marks factory mode. The three key-loaded checks depend on this,
     * because -1 has every low bit set and would otherwise report all keys as loaded.
     */
    @Override
    public boolean isFactoryModel() {
        return DeviceInfoBody.getDeviceState(source) == -1;
    }

    @Override
    public boolean isSupportMagCard() {
        return DeviceInfoBody.isDeviceFlagSet(source, 4);
    }

    @Override
    public byte[] getKsnBytes() {
        return DeviceInfoBody.getKsn(source);
    }

    @Override
    public boolean isDukptKeyLoaded() {
        // Tests bit 0x04 of the device state and is forced false in factory mode. For example,
        // state 0x05 gives DUKPT and main key true but working key false, while state -1 gives
        // false for all three.
        return (DeviceInfoBody.getDeviceState(source) & 0x04) != 0b0 && !isFactoryModel();
    }

    @Override
    public boolean isMainKeyLoaded() {
        // Tests bit 0x01 of the device state; see isFactoryModel for why -1 is excluded.
        return (DeviceInfoBody.getDeviceState(source) & 0x01) != 0b0 && !isFactoryModel();
    }

    @Override
    public boolean isSupportQuickPass() {
        return DeviceInfoBody.isDeviceFlagSet(source, 6);
    }

    @Override
    public boolean isSupportAudio() {
        return DeviceInfoBody.isDeviceFlagSet(source, 1);
    }

    /**
     * Constant true that reads nothing from the body, so toString always prints isSupportUSB:true.
     */
    @Override
    public boolean isSupportUsb() {
        return true;
    }

    @Override
    public boolean isSupportBluetooth() {
        return DeviceInfoBody.isDeviceFlagSet(source, 2);
    }

    @Override
    public boolean isWorkingKeyLoaded() {
        // Tests bit 0x02 of the device state and is false in factory mode.
        return (DeviceInfoBody.getDeviceState(source) & 0x02) != 0b0 && !isFactoryModel();
    }

    @Override
    public String getKsn() {
        // Absent KSN bytes give null; otherwise the bytes become hex, while getKsnBytes returns
        // them raw.
        if(DeviceInfoBody.getKsn(source) == null) {
            return null;
        }
        return ByteUtils.toHexString(DeviceInfoBody.getKsn(source));
    }

    @Override
    public boolean isSupportLcd() {
        return DeviceInfoBody.isDeviceFlagSet(source, 8);
    }

    @Override
    public boolean isSupportIcCard() {
        return DeviceInfoBody.isDeviceFlagSet(source, 5);
    }
    
    /**
     * Builds "deviceInfo:[" followed by label and value pairs joined by commas, ending with
     * firmwareVer and a closing bracket. It calls the public getters, so their null and UNKNOWN
     * handling carries through, and a null value prints as the text null. The device type appears
     * under the pid label.
     */
    @Override
    public String toString() {
    	 StringBuilder sb = new StringBuilder();
         sb.append("deviceInfo:[");
         String sn = "sn:";
         sb.append(sn+this.getSn()+",");
         if(this.isFactoryModel()) {
             String str = "isFactoryModel:";
             sb.append(str+"true"+",");
         }else {
         	 String str = "isFactoryModel:";
        	 sb.append(str+"false"+",");
         }
         
         if(isMainKeyLoaded()) {
         	String str = "isMainkeyLoaded:";
         	sb.append(str+"true"+",");
         }else {
         	String str = "isMainkeyLoaded:";
         	sb.append(str+"false"+",");
         }
         
         if(isWorkingKeyLoaded()) {
         	String str = "isWorkingkeyLoaded:";
         	sb.append(str+"true"+",");
         }else {
         	String str = "isWorkingkeyLoaded:";
         	sb.append(str+"false"+",");
         }
         
         if(isDukptKeyLoaded()) {
         	String str = "isDUKPTkeyLoaded";
         	sb.append(str+"true"+",");
         }else {
         	String str = "isDUKPTkeyLoaded";
         	sb.append(str+"false"+",");
         }
         
         String udid = "udid:";
         sb.append(udid+this.getUdid()+",");

         String appVer = "appVer:";
         sb.append(appVer+this.getAppVer()+",");

         String csn = "csn:";
         sb.append(csn+this.getCsn()+",");

         String ksn = "ksn:";
         sb.append(ksn+this.getKsn()+",");

         String pid = "pid:";
         sb.append(pid+this.getDeviceType()+",");

         String vid = "vid:";
         sb.append(vid+this.getVid()+",");

         String customSn = "customSN:";
         sb.append(customSn+this.getCustomSn()+",");

         if(this.isSupportAudio()) {
         	String str = "isSupportAudio:";
         	sb.append(str+"true"+",");
         }else {
         	String str = "isSupportAudio:";
        	sb.append(str+"false"+",");
         }

         if(this.isSupportBluetooth()) {
         	String str = "isSupportBlueTooth:";
         	sb.append(str+"true"+",");
         }else {
         	String str = "isSupportBlueTooth:";
        	sb.append(str+"false"+",");
         }

         if(this.isSupportUsb()) {
         	String str = "isSupportUSB:";
         	sb.append(str+"true"+",");
         }else {
         	String str = "isSupportUSB:";
        	sb.append(str+"false"+",");
         }

         if(this.isSupportMagCard()) {
         	String str = "isSupportMagCard:";
         	sb.append(str+"true"+",");
         }else {
         	String str = "isSupportMagCard:";
        	sb.append(str+"false"+",");
         }

         if(this.isSupportIcCard()) {
        	String str = "isSupportICCard:";
        	sb.append(str+"true"+",");
         }else {
        	String str = "isSupportICCard:";
       	    sb.append(str+"false"+",");
         }

         if(this.isSupportQuickPass()) {
        	 String str = "isSupportQuickPass:";
        	 sb.append(str+"true"+",");
         }else {
             String str = "isSupportQuickPass:";
         	 sb.append(str+"false"+",");
         }

         if(this.isSupportPrint()) {
         	String str = "isSupportPrint:";
         	sb.append(str+"true"+",");
         }else {
         	String str = "isSupportPrint:";
        	sb.append(str+"false"+",");
         }

         if(this.isSupportLcd()) {
         	String str = "isSupportLCD:";
         	sb.append(str+"true"+",");
         }else {
         	String str = "isSupportLCD:";
        	sb.append(str+"false"+",");
         }
         
         String firmwareVer = "firmwareVer:";
         sb.append(firmwareVer+this.getFirmwareVer()+"]");
 		
    	 return sb.toString();
    }
}
