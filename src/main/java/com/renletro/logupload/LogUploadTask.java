/*
 * Collects device and app details plus the helper's log text into one JSON object, encrypts it
 * with AuthClient's secret key, URL-encodes it and sends it to the logup action through
 * DeviceUtils2 on AuthClient's port. It runs on the thread that LogcatHelper.upload starts and
 * does nothing when uploads are disabled. Every exception is caught and printed, so a failed
 * upload never reaches the caller.
 */
package com.renletro.logupload;

import com.renletro.reader.AuthClient;
import com.renletro.reader.DeviceUtils2;

import crypto.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadTask implements Runnable{
 
	public final LogcatHelper service ;
	
	public LogUploadTask(LogcatHelper service)
	{
		this.service = service;
	}
	
    @Override
    public void run() {
        try {

        	// 是否上传，默认为false
        	if(!service.uploadEnabled) return;
        	
        	JSONObject jsonObject = new JSONObject();
        	// Each field comes from getManagerInfo, so init must have stored a ManagerInfo first;
        	// a null one throws here and is caught at the end.
        	jsonObject.put("READER_SERIAL", LogcatHelper.getManagerInfo(service).deviceSn());
        	jsonObject.put("APP_ID", LogcatHelper.getManagerInfo(service).appid());
        	jsonObject.put("READER_CODE", "12345");
        	jsonObject.put("READER_TYPE", LogcatHelper.getManagerInfo(service).connectMethod());
            jsonObject.put("TERMINAL", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
        	String version = android.os.Build.VERSION.RELEASE;
            jsonObject.put("TERMINAL_VERSION", version == null ? "" : version);
           
            jsonObject.put("SDK_VERSION", LogcatHelper.getManagerInfo(service).driverVersion());
            
            jsonObject.put("ACCESS_ID", LogcatHelper.getManagerInfo(service).key());
        	
            jsonObject.put("AUTH_CODE", LogcatHelper.getManagerInfo(service).getAuthCode());
            jsonObject.put("TERMINAL_SERIAL",  LogcatHelper.getManagerInfo(service).deviceSn());
            jsonObject.put("TERMINAL_SN",LogcatHelper.getManagerInfo(service).getTerminalSn());
            jsonObject.put("LOG", service.logText);
            
            // 加密请求数据
            String sendData = CryptoUtil.encrypt(jsonObject.toString(), AuthClient.INSTANCE.getSecretKey());
            // URLEncode
            sendData = URLEncoder.encode(sendData, "UTF-8");
            // The path selects the logup action, and getResult yields the reply text, which is
            // checked for null or empty before decoding.
            String responseData = DeviceUtils2.INSTANCE.requestFromServers(AuthClient.authPort, "/idreader/call.do?action=logup", sendData).getResult();
            if (responseData != null && !responseData.equals("")) {
            	// 解码
            	responseData = URLDecoder.decode(responseData, "UTF-8");
            	if (null != responseData) {
            		jsonObject = new JSONObject(responseData);
            		// These reads require the reply to hold an int AUTH_CODE and a string MESSAGE;
            		// if either is missing or mistyped, a JSONException is thrown and printed
            		// below.
            		jsonObject.getInt("AUTH_CODE");
            		jsonObject.getString("MESSAGE");
                    
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
