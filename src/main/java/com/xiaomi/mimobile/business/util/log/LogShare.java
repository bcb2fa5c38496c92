/*
 * Shares the active log file through the system chooser and checks a per-day verification code.
 * shareLog asks a new FileLogger for the current file, wraps it in a FileProvider content URI and
 * sends it. isVerify builds an uppercase hex MD5 from a day-based timestamp plus a fixed suffix
 * and compares the result with the caller's input.
 */
package com.xiaomi.mimobile.business.util.log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.security.MessageDigest;
import java.util.TimeZone;

public class LogShare {

    /**
     * 字节数组转16进制字符串
     *
     * @param bytes 字节数组
     * @return 转换结果
     */
    @SuppressWarnings("WeakerAccess")
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get a
            // leading zero, so 10 becomes "0a", keeping two digits per byte.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

    private static String bytesToMD5(byte[] input) {
        String md5str = null;
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            byte[] bytes = md.digest(input);
            // 把数组每一字节换成16进制连成md5字符串
            md5str = bytesToHex(bytes);
        } catch (Exception e) {
        }
        // Stays null if the digest cannot be computed.
        return md5str;
    }

    /**
     * Integer division truncates the current time to a multiple of 86,400,000 ms, then the raw
     * zone offset is subtracted. For example, 90,000,000 becomes 86,400,000, and with UTC+8 the
     * result is 57,600,000. The code changes once per UTC day.
     */
    public static boolean isVerify(String input) {
        // 以当天零点时间戳加盐计算校验码
        String code = strToMD5((System.currentTimeMillis() / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000)
                - TimeZone.getDefault().getRawOffset()) + "<VERIFY_SALT>");

        // A null or empty code never matches, so a failed digest cannot be satisfied by an empty
        // input.
        return !TextUtils.isEmpty(code) && code.equals(input);
    }

    public static void shareLog(Context context) {
        try {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        File file = new FileLogger(context).getLogPath();
        if (file == null) {
            Toast.makeText(context, "日志文件获取失败,请手动发送", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri;
            // The authority must match a provider declared by the app. Otherwise this throws, and
            // the catch shows the failure toast.
            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileProvider",
                    file);

        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(sendIntent, "小米移动日志分享"));
        } catch (Exception e) {
            Toast.makeText(context, "日志分享失败,原因:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 计算MD5摘要
     *
     * @param text 待计算的字符串
     * @return 大写16进制MD5字符串，输入为空时返回空串
     */
    private static String strToMD5(String text) {
        if (TextUtils.isEmpty(text)) return "";
        return bytesToMD5(text.getBytes());
    }
}
