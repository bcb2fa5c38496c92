/*
 * Shares the current log file through a send chooser and checks a daily verification code.
 * shareLog and getLogFile create a FileLogger only to locate log1.txt. isVerify compares a code
 * against the uppercase MD5 hex of a key derived from the current date.
 */
package com.xiaomi.mimobile.baselib.log;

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
	 * Maps each byte to the range 0..255 and pads it to two hex digits. For example, -1 becomes
	 * 255, then "ff", then "FF", and 10 becomes "0A".
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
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

	/**
	 * Returns null when digesting fails, because the exception is swallowed.
	 */
	private static String bytesToMD5(byte[] input) {
		String md5 = null;
		try {
			MessageDigest alg = MessageDigest.getInstance("MD5");
			alg.update(input);
			byte[] digest = alg.digest();
			md5 = bytesToHex(digest);
		} catch (Exception e) {
		}
		return md5;
	}

	public static File getLogFile(Context context){
		FileLogger mFileLogger = new FileLogger(context);
		return mFileLogger.getLogPath();
	}

	public static boolean isVerify(String verifycode) {
		//生成今日的key
		String key = System.currentTimeMillis() / (60 * 60 * 24 * 1000) * 60 * 60 * 24 * 1000 - TimeZone
				.getDefault().getRawOffset() + "YOUR_SALT";
		// Integer division floors the time to the UTC day start, and subtracting the raw offset
		// moves it to local midnight of that UTC date; at UTC+8, 28,800,000 ms are taken off. The
		// match is exact and case-sensitive, so codes must be uppercase hex.
		String md5s = strToMD5(key);
		if (TextUtils.isEmpty(md5s)) {
			return false;
		} else {
			return md5s.equals(verifycode);
		}

	}

	private static String strToMD5(String plaintext) {
		if (TextUtils.isEmpty(plaintext)) {
			return "";
		}
		byte[] input = plaintext.getBytes();
		return bytesToMD5(input);
	}

	public static void shareLog(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			FileLogger mFileLogger = new FileLogger(context);
			File logFile = mFileLogger.getLogPath();
			if (logFile != null) {
				// The authority is the package name plus .fileProvider, which must match the
				// FileProvider declared for the app.
				Uri fileUrl = FileProvider.getUriForFile(context,
						context.getPackageName() + ".fileProvider",
						logFile);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_STREAM, fileUrl);
				context.startActivity(Intent.createChooser(intent, "小米移动日志分享"));
			} else {
				Toast.makeText(context, "日志文件获取失败,请手动发送", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, "日志分享失败,原因:" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
