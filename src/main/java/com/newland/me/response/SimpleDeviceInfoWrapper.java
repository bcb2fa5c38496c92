/*
 * Adapts a DeviceInfoResponse to DeviceInfo by passing it to static DeviceInfoResponse accessors
 * for the product id bytes, CSN, KSN, app version, a personalization state and device state bits.
 * Getters for values not read from the response return constants. Key-loaded flags test bits of
 * the personalization state, where -1 means factory mode. toString renders the same labelled line
 * layout as DeviceInfoWrapper.
 */
package com.newland.me.response;

import app.device.DeviceInfo;

import com.newland.mtype.DeviceType;

import util.ByteUtils;

public class SimpleDeviceInfoWrapper implements DeviceInfo{
    public final DeviceInfoResponse source;

    public SimpleDeviceInfoWrapper(DeviceInfoResponse source) {
        this.source = source;
    }

    /**
     * This getter and those for extra info, VID, UDID and SN return empty strings without reading
     * the response. getCustomSn returns null, so toString prints customSN:null.
     */
    @Override
    public String getFirmwareVer() {
        return "";
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getVid() {
        return "";
    }

    @Override
    public byte[] getDeviceTypeBytes() {
        // Returns the pid bytes, the same array getDeviceType decodes.
        return DeviceInfoResponse.getPid(source);
    }

    /**
     * Absent pid bytes and any decoding or cast failure both yield UNKNOWN. Otherwise two bytes
     * from index 0 are decoded with the serializer the response supplies.
     */
    @Override
    public DeviceType getDeviceType() {
        if(DeviceInfoResponse.getPid(source) == null) {
            return DeviceType.UNKNOWN;
        }
        try {
            return (DeviceType) DeviceInfoResponse.getDeviceTypeSerializer(source).decode(DeviceInfoResponse.getPid(source), 0, 2);
        }catch (Exception e){
            return DeviceType.UNKNOWN;
        }
    }

    /**
     * Null bytes give null; otherwise the bytes become a hex string. getCsnBytes returns the same
     * bytes raw.
     */
    @Override
    public String getCsn() {
        if(DeviceInfoResponse.getCsn(source) == null) {
            return null;
        }
        return ByteUtils.toHexString(DeviceInfoResponse.getCsn(source));
    }

    @Override
    public String getUdid() {
        return "";
    }

    /**
     * Formats the app version as at least two uppercase hex digits: 7 gives "07" and 26 gives
     * "1A".
     */
    @Override
    public String getAppVer() {
        return String.format("%02X",DeviceInfoResponse.getAppVersion(source));
    }

    @Override
    public String getCustomSn() {
        return null;
    }

    @Override
    public String getSn() {
        return "";
    }

    /**
     * Capability flags are read by index through isDeviceStateBitSet: audio 1, Bluetooth 2, extra
     * 3, magnetic card 4, IC card 5, QuickPass 6, print 7, LCD 8.
     */
    @Override
    public boolean isSupportPrint() {
        return DeviceInfoResponse.isDeviceStateBitSet(source, 7);
    }

    @Override
    public byte[] getCsnBytes() {
        return DeviceInfoResponse.getCsn(source);
    }

    @Override
    public boolean isSupportExtra() {
        return DeviceInfoResponse.isDeviceStateBitSet(source, 3);
    }

    /**
     * Factory mode is a personalization state of exactly -1, which is a separate value from the
     * device state bits used for capabilities.
     */
    @Override
    public boolean isFactoryModel() {
        return DeviceInfoResponse.getPersonalizationState(source) == -1;
    }

    @Override
    public boolean isSupportMagCard() {
        return DeviceInfoResponse.isDeviceStateBitSet(source, 4);
    }

    @Override
    public byte[] getKsnBytes() {
        return DeviceInfoResponse.getKsn(source);
    }

    @Override
    public boolean isDukptKeyLoaded() {
        // Tests bit 0x04 of the personalization state and is forced false in factory mode. State
        // 0x06 gives DUKPT and working key true but main key false. State -1 has every low bit
        // set, and only the factory check makes it report false.
        return (DeviceInfoResponse.getPersonalizationState(source) & 0x04) != 0b0 && !isFactoryModel();
    }

    @Override
    public boolean isMainKeyLoaded() {
        // Tests bit 0x01 of the personalization state, excluding factory mode.
        return (DeviceInfoResponse.getPersonalizationState(source) & 0x01) != 0b0 && !isFactoryModel();
    }

    @Override
    public boolean isSupportQuickPass() {
        return DeviceInfoResponse.isDeviceStateBitSet(source, 6);
    }

    @Override
    public boolean isSupportAudio() {
        return DeviceInfoResponse.isDeviceStateBitSet(source, 1);
    }

    /**
     * Constant true; nothing is read from the response.
     */
    @Override
    public boolean isSupportUsb() {
        return true;
    }

    @Override
    public boolean isSupportBluetooth() {
        // 1 << 1 evaluates to 2, the same index DeviceInfoWrapper passes for Bluetooth and
        // distinct from audio's 1.
        return DeviceInfoResponse.isDeviceStateBitSet(source, 1 << 1);
    }

    @Override
    public boolean isWorkingKeyLoaded() {
        // Tests bit 0x02 of the personalization state, excluding factory mode.
        return (DeviceInfoResponse.getPersonalizationState(source) & 0x02) != 0b0 && !isFactoryModel();
    }

    /**
     * Absent KSN bytes give null rather than an empty string; getKsnBytes returns them raw.
     */
    @Override
    public String getKsn() {
        if(DeviceInfoResponse.getKsn(source) == null) {
            return null;
        }
        return ByteUtils.toHexString(DeviceInfoResponse.getKsn(source));
    }

    @Override
    public boolean isSupportLcd() {
        // 1 << 3 evaluates to 8, the LCD index; the plain 3 passed by isSupportExtra is a
        // different flag.
        return DeviceInfoResponse.isDeviceStateBitSet(source, 1 << 3);
    }

    @Override
    public boolean isSupportIcCard() {
        return DeviceInfoResponse.isDeviceStateBitSet(source, 5);
    }
    
    /**
     * Joins the getters' results into "deviceInfo:[...]" pairs separated by commas. Because sn,
     * udid and vid are constant empty strings, their labels print with nothing after them. A null
     * CSN or KSN prints as null.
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
