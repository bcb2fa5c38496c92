/*
 * Collects general-purpose helpers for an ID-card reader SDK in a single-constant enum. Device
 * identity comes from the telephony device id, falling back to the wlan0 MAC address; md5, sha1
 * and signParams hash strings and parameter maps. reportResult builds a JSON result, encrypts it
 * with the AuthClient secret key and posts it through requestFromServers, which walks the hosts in
 * AuthClient.authHosts and caches the address that worked. sendReport instead wraps the JSON from
 * buildReportJson in a byte frame and hands it to a SocketSender thread. bindAuthService and
 * unbindAuthService must share the one serviceConnection field so an unbind matches its bind.
 */
package com.renletro.reader;

import bluetooth.reader.HttpUtil;
import bluetooth.reader.ResponseData;
import bluetooth.reader.SdkRuntime;
import bluetooth.reader.SrLog;

import card.CardInfo;
import listener.ReaderCallback;
import convert.ByteArrayUtil;
import crypto.CryptoUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.renletro.logupload.LogcatHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public enum DeviceUtils2 {
    INSTANCE;
    private AtomicBoolean bound = new AtomicBoolean(false);
    /**
     * Volatile so a callback stored by setListener on one thread is seen by reader threads without
     * locking.
     */
    private volatile ReaderCallback listener;
    /**
     * Created once per enum constant and reused by both bind and unbind, since Android only
     * unbinds the exact connection object that was bound.
     */
    private ServiceConnection serviceConnection = new ReaderServiceConnection(this);
    /**
     * Keys are autoboxed Integer codes, so lookups must pass an int or Integer; a String key such
     * as "-3" finds nothing.
     */
    public static Map errorMessages = new HashMap();
    public static boolean enabled;
    static {
        errorMessages = buildErrorMessages();
        enabled = false;
    }
    /**
     * Returns the wlan0 address as colon-separated uppercase hex, "" when that interface reports
     * no hardware address, and null when no wlan0 exists or enumeration throws.
     */
    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface anInterface : interfaces) {
                // The name match ignores case, so "WLAN0" also counts.
                if (!anInterface.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = anInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // %02X on a negative byte prints its unsigned value, so bytes 0x0A and 0xFF
                    // become "0A:FF:" before the trailing colon is removed.
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ignored) {
        } // eat exceptions
        return null;
    }
    /** little-endian bytes -> float, low byte first */
    public static float readFloatLE(byte[] bs, int start) {
        // Needs bs.length >= start + 4, or it throws ArrayIndexOutOfBoundsException; for example
        // bytes 00 00 80 3F assemble to 0x3F800000, which Float.intBitsToFloat reads as 1.0f.
        int i = (((bs[start++] & 0xff) | (bs[start++] & 0xff) << 8
                | (bs[start++] & 0xff) << 16 | (bs[start] & 0xff) << 24));
        return Float.intBitsToFloat(i);
    }
    public String getCurrentTime() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; the result uses
        // the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        return format.format(now);
    }

    /**
     * MD5加密
     *
     * @param str 加密字符串
     * @return 加密后字符串
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes differently
            // if that charset changes; a null str throws here and the method returns "".
            byte[] result = digest.digest(str.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // 与运算
                int number = b & 0xff;
                String hex = Integer.toHexString(number);
                // Pads single-digit bytes so the result is always 32 lowercase hex characters.
                if (hex.length() == 1) {
                    sb.append("0" + hex);
                } else {
                    sb.append(hex);
                }
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Tries each configured host in turn and returns the first 200 response, otherwise whatever
     * the last attempt left in rsd, which is null when the map is empty.
     */
    public ResponseData requestFromServers(int port, String path, String data) {
        ResponseData rsd = null;

        for (String domain : AuthClient.authHosts.keySet()) {
            String ip = "";
            try {
                // Resolving first only supplies the address to cache; the request itself still
                // goes to the domain name, with no port, so the URL's default port is used.
                ip = InetAddress.getByName(domain).getHostAddress();
                SrLog.infoTagged("ReaderUtil", ip);
                rsd = HttpUtil.post("http://" + domain + path, data);
            } catch (UnknownHostException e) {
                // fall back to the cached address of this host
                ip = AuthClient.authHosts.get(domain);
                // On a failed lookup the cached address is used together with the explicit port;
                // an empty cached value skips the request.
                if (!ip.equals("")) {
                    rsd = HttpUtil.post("http://" + ip + ":" + port + path, data);
                }
            } finally {
                //sync the ip address
                if (rsd != null && rsd.getStatusCode() == 200) {
                    if (!ip.equals("")) {
                        AuthClient.authHosts.put(domain, ip);
                        break;
                    }
                    return rsd;
                }
            }
        }
        return rsd;
    }
    /**
     * 绑定自授权服务
     */
    public void bindAuthService(Context context){
        try {
            Intent intent = new Intent("com.esaleb.sunrise.startserviceapp_1.action.MY_REMOTE_SERVICE");
            intent.setPackage("com.esaleb.sunrise.startserviceapp_1");
            // Starting before binding leaves the service running after unbindAuthService, because
            // a started service is not destroyed when its last client unbinds.
            context.startService(intent);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
            SrLog.infoTagged("ReaderUtil","authcode service down");
        }
    }
    /**
     * Static with an explicit instance argument; returns the same listener it stored so calls can
     * be chained.
     */
    public static ReaderCallback setListener(DeviceUtils2 instance, ReaderCallback listener) {
        instance.listener = listener;
        return listener;
    }
    /**
     * 从文件读取byte[]
     *
     * @param filePath
     * @return byte[]
     */
    public static byte[] readFileBytes(String filePath) {
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Copies in 1 KB chunks until read returns -1; null is returned when the file is
            // missing or reading fails.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            fis.close();
            baos.close();

            return baos.toByteArray();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * 释放绑定自授权服务
     */
    public void unbindAuthService(Context context){
        try {
            // Android throws IllegalArgumentException when this connection is not currently bound,
            // and that case is logged and ignored here.
            context.unbindService(serviceConnection);
        } catch (Exception ex) {
            SrLog.infoTagged("ReaderUtil","unbind authcode service error");
        }
    }

    public static String sha1(String sourceStr) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");

            md.update(sourceStr.getBytes());

            byte[] byteArray = md.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                int val = ((int) byteArray[i]) & 0xff;
                // Pads to two digits per byte, giving 40 lowercase hex characters.
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Every key must be a String or the cast throws ClassCastException. Values are joined in
     * sorted key order with no separators and then MD5-hashed; for example {b:"2", a:"1"} signs
     * md5("12"). A null value adds the text "null".
     */
    public static String signParams(Map params) {

        Object[] key_arr = params.keySet().toArray();
        String sign_str = "";
        String[] key_arr_new  = new String[key_arr.length];
        for(int i=0;i<key_arr.length;i++)
            key_arr_new[i]  = (String) key_arr[i];
        // Natural String order is case-sensitive, so "B" sorts before "a".
        Arrays.sort(key_arr_new);
        for(String key:key_arr_new)
            sign_str+=(String) params.get(key);
        sign_str+="";
        sign_str = md5(sign_str);
        return sign_str;
    }
    /**
     *
     * @return 获取手机唯一标识（需要有手机管理的权限）
     */
    public static String getTerminalId(Context context) {
        return getDeviceSerial(context);
    }

    public static String getDeviceSerial(Context context){
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = "";
            try {
                // A missing telephony service or a null device id raises NullPointerException,
                // which is caught below and leaves deviceId as "".
                deviceId = telephonyManager.getDeviceId().toUpperCase();
            } catch (SecurityException se) {
                SrLog.errorTagged("ReaderUtil", "没授予手机权限:" + se.getMessage());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Both an empty id and "0" switch to the MAC address.
            if (deviceId.equals(null)||deviceId.equals("")||deviceId.equals("0")){
                deviceId = DeviceUtils2.getWlanMacAddress();
            }
            // If getWlanMacAddress returned null this throws, and the outer catch returns the
            // fixed fallback text instead.
            deviceId = deviceId.toUpperCase();
            return deviceId;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "无法获取串号";
    }
    /** 报错主动上报 */

    public static String buildReportJson(ManagerInfo managerInfo,int code, String startTime, String endTime) {

        // A JSONException stops filling the object, and whatever keys were already added are still
        // returned.
        org.json.JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TOKEN", managerInfo.token());
            jsonObject.put("DECODE_TIME", startTime);
            jsonObject.put("END_TIME", endTime);
            jsonObject.put("APP_ID", managerInfo.appid());
            jsonObject.put("READER_TYPE", managerInfo.connectMethod());
            jsonObject.put("READER_SERIAL", managerInfo.deviceSn());
            jsonObject.put("ERROR_CODE", code);
            // Builds a fresh code map on each call; a code with no entry gives null, and org.json
            // removes the key instead of storing null.
            jsonObject.put("ERROR_MESSAGE", buildErrorMessages().get(code));
            jsonObject.put("REDIS_SERVER", managerInfo.redisServer());
            jsonObject.put("BUSI_DATA", SdkRuntime.getInstance().getSerial());
            jsonObject.put("TERMINAL", Build.MANUFACTURER + " " + Build.MODEL);
            String build_version = Build.VERSION.RELEASE;
            // RELEASE is replaced with "" when null, so the key is always present.
            jsonObject.put("TERMINAL_VERSION", build_version == null ? "" : build_version);
            jsonObject.put("BUSI_SERIAL", managerInfo.crmSn());
            jsonObject.put("DRIVER_VERSION", managerInfo.driverVersion());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Suppresses the lint hint that suggests SparseArray for Integer-keyed maps.
     */
    @SuppressLint("UseSparseArrays")
    public static Map buildErrorMessages(){
        // Each message begins with its own code, so callers can show it as-is.
        Map sparseArray = new HashMap();
        sparseArray.put(21, "21:没有传入令牌");
        sparseArray.put(22, "22:安全认证令牌无效");
        sparseArray.put(23, "23:令牌已超时");
        sparseArray.put(99, "99:认证失败");
        sparseArray.put(-1, "-1:连接NFC失败，请重启NFC功能再试");
        sparseArray.put(-2, "-2:连接读头失败,请重启读头电源再试");
        sparseArray.put(-3, "-3:网络错误,请检查网络连接是否正常");
        sparseArray.put(-4, "-4:没有检测到身份证,请检查身份证是否正确放置");
        sparseArray.put(-5, "-5:与后台传输超时,请更换较好的网络环境再试");
        sparseArray.put(-6, "-6:读取身份证出错,请不要移动身份证");
        sparseArray.put(-7, "-7:读取出错,请重试");
        sparseArray.put(-8, "-8:打开身份证错误,请检查身份证是否正确放置");
        sparseArray.put(-9, "-9:连接服务器失败,请检查网络是否正常连接");
        sparseArray.put(-10, "-10:获取服务器地址失败，请检查后台配置是否正确");
        sparseArray.put(-11, "-11:网络传输中断，请检测网络是否正常");
        sparseArray.put(-12, "-12:服务器繁忙,请稍后再试");
        return sparseArray;
    }
    public static Map buildCardInfoMap(CardInfo cardInfo) {
        Map map = new HashMap();
        map.put("appKey", cardInfo.appKey);
        map.put("appToken", cardInfo.appToken);
        String empty = "";
        // Only cardType "I" takes the first branch; a null or any other type falls through to the
        // second. Both branches write "cardNo" and both set a "dn" value.
        if (cardInfo.cardType != null && cardInfo.cardType.equals("I")) {
            map.put("chineseName", cardInfo.chineseName);
            map.put("englishName", cardInfo.englishName);
            map.put("nationality", cardInfo.nationality);
            map.put("authorityCode", cardInfo.authorityCode);
            map.put("idCardVersion", cardInfo.idCardVersion);
            map.put("reservedTerm", cardInfo.reservedTerm);
            map.put("birth", cardInfo.birth);
            map.put("cardNo", cardInfo.foreignCardNo);
            map.put("issuanceDate", cardInfo.issuanceDate);
            map.put("expiryDate", cardInfo.expiryDate);
            empty = cardInfo.foreignDn;
        } else {
            map.put("name", cardInfo.name);
            map.put("address", cardInfo.address);
            map.put("issuedAt", cardInfo.issuedAt);
            map.put("born", cardInfo.born);
            map.put("cardNo", cardInfo.cardNo);
            map.put("sex", cardInfo.sex);
            map.put("nation", cardInfo.nation);
            map.put("effectedDate", cardInfo.effectedDate);
            map.put("expiredDate", cardInfo.expiredDate);
            empty = cardInfo.dn;
        }
        map.put("dn", empty);
        return map;
    }
    public static void reportResult(int code,ManagerInfo managerInfo) {
        // The log upload is triggered before the report is built and runs even if building or
        // sending fails.
        LogcatHelper.INSTANCSE.upload();
        org.json.JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CODE", code);
            // Code 0 is handled here because the code map has no entry for it; other unknown codes
            // leave MESSAGE absent.
            jsonObject.put("MESSAGE", code == 0 ? "读取成功" : errorMessages.get(code));
            jsonObject.put("APP_ID", managerInfo.appid());
            jsonObject.put("READER_TYPE", managerInfo.connectMethod());
            jsonObject.put("READER_CODE", "12345");
            jsonObject.put("READER_SERIAL", managerInfo.deviceSn());
            jsonObject.put("SDK_VERSION",managerInfo.driverVersion());
            jsonObject.put("ACCESS_ID",managerInfo.key());
            jsonObject.put("TERMINAL", Build.MANUFACTURER + " " + Build.MODEL);
            String build_version = Build.VERSION.RELEASE;
            jsonObject.put("TERMINAL_VERSION", build_version == null ? "" : build_version);
            jsonObject.put("TERMINAL_SERIAL", managerInfo.deviceSn());
            jsonObject.put("BUSI_DATA", "123456");
            jsonObject.put("BUSI_SERIAL", SdkRuntime.getInstance().getSerial().replace("-",""));
            jsonObject.put("AUTH_CODE", managerInfo.getAuthCode());
            // Writes TERMINAL_SERIAL again, so this value replaces the deviceSn stored earlier
            // under the same key.
            jsonObject.put("TERMINAL_SERIAL",managerInfo.getTerminalSn());
            // The JSON is encrypted with the AuthClient key and then URL-encoded as UTF-8 before
            // being posted as the request body.
            String result = URLEncoder.encode(CryptoUtil.encrypt(jsonObject.toString(), AuthClient.INSTANCE.getSecretKey()), "UTF-8");
            ResponseData rsd = INSTANCE.requestFromServers(AuthClient.authPort,"/idreader/call.do?action=resultUp",result);
            // A null rsd, when no host answered, throws here and is swallowed by the final catch.
            String strRes = rsd.decodeData();
            if (strRes != null){
                org.json.JSONObject jsonObj = new org.json.JSONObject(strRes);
                // Both getInt and getString throw JSONException when their key is missing, so a
                // reply without either key is logged only as a stack trace.
                int resultCode = jsonObj.getInt("AUTH_CODE");
                String msg = jsonObj.getString("MESSAGE");
                if (msg != null)
                    SrLog.infoTagged("result up",resultCode+msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void sendReport(int resultCode,
                                  ManagerInfo managerInfo,String redisHost,int redisPort,String startTime){
        try{
            //时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String endTime = simpleDateFormat.format(date);
            // Only failures are sent, and only when a host is known; code 0 or a null redisHost
            // sends nothing.
            if (resultCode != 0 && redisHost!=null) {
                String report = buildReportJson(managerInfo, resultCode, startTime, endTime);
                byte[] reportBytes = report.getBytes();
                int reportLength = reportBytes.length;
                // The length field stores the report length plus 2; its byte order follows
                // ByteArrayUtil with the false flag.
                byte[] lenBytes = ByteArrayUtil.int2TwoBytes(reportLength + 2,false);
                byte[] codeBytes = ByteArrayUtil.int2OneByte(resultCode);
                // Two marker bytes, two length bytes, one marker, one code byte, the report, and
                // one trailing byte make reportLength + 7 bytes; a 100-byte report gives a
                // 107-byte frame whose last byte is at index 106.
                byte[] finalData = new byte[reportLength + 2 + 2 + 2 + 1];
                finalData[0] = 0x55;
                finalData[1] = (byte) 0xaa;
                System.arraycopy(lenBytes, 0, finalData, 2, 2);
                finalData[4] = 0x5c;
                System.arraycopy(codeBytes, 0, finalData, 5, 1);
                System.arraycopy(reportBytes, 0, finalData, 6, reportBytes.length);
                finalData[reportLength + 2 + 4] = (byte) 0xff;
                // The socket send runs on its own thread, so this method returns before any
                // delivery and never sees a send failure.
                new Thread(new SocketSender(redisHost, redisPort, finalData)).start();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
