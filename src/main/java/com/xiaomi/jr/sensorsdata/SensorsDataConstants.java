/*
 * Holds key names and fixed values for base properties, the locations of the web SDK and heatmap
 * scripts, and a builder for a javascript: URL that installs the web analytics SDK inside a
 * WebView.
 */
package com.xiaomi.jr.sensorsdata;

public class SensorsDataConstants {

    public static final String BASE_PROP_INCREMENTAL = "incremental";
    public static final String BASE_PROP_IS_LOGIN = "is_login";
    public static final String BASE_PROP_IS_SYSTEM_LOGIN = "use_system_account";
    public static final String BASE_PROP_USER_ID = "xiaomi_user_id";
    public static final String BASE_PROP_DOWNLOAD_CHANNEL = "download_channel";
    public static final String BASE_PROP_PACKAGE_NAME = "package_name";
    public static final String BASE_PROP_C_USER_ID = "cuserid";
    public static final String BASE_PROP_MI_ID = "miid";
    public static final String BASE_PROP_MIUI_VERSION_NAME = "miuiVersionName";
    public static final String BASE_PROP_DEVICE_ID = "device_id";
    public static final String BASE_PROP_DEVICE_ID_TYPE = "device_id_tpye";//错拼字，保持原样
    public static final String BASE_PROP_DEVICE_ID_TYPE_VALUE_OAID = "OAID";
    public static final String BASE_PROP_DEVICE_ID_TYPE_VALUE_IMEI_MD5 = "IMIE_MD5";


    /**
     * These are protocol-relative URLs with a leading //, so each script loads with the page's own
     * scheme.
     */
    public static final String SDK_URL = "//static.example/download/sensors-sdk";
    public static final String HEATMAP_URL = "//static.example/download/sensors-heatmap";

    /**
     * The script runs only while window.sensors is absent. It defines window.sensors with stub
     * methods that queue their calls in _q, inserts a script tag loading SDK_URL, stores the
     * parameters including serverUrl and use_app_track, and finally queues quick('autoTrack'). The
     * global sensorsDataAnalytic201505 makes the setup function return early if a loader has
     * already run. serverUrl is concatenated unescaped into a single-quoted JS string, so it must
     * not contain a quote.
     */
    public static String getJsCode(String serverUrl) {
        return "javascript:if(!window.sensors){" +
                "(function(para){var p=para.sdk_url,n=para.name,w=window,d=document,s='script',x=null,y=null;if(typeof(w['sensorsDataAnalytic201505'])!=='undefined'){return false}" +
                "w['sensorsDataAnalytic201505']=n;w[n]=w[n]||function(a){return function(){(w[n]._q=w[n]._q||[]).push([a,arguments])}};" +
                "var ifs=['track','quick','register','registerPage','registerOnce','trackSignup','trackAbtest','setProfile','setOnceProfile','appendProfile','incrementProfile','deleteProfile','unsetProfile','identify','login','logout','trackLink','clearAllRegister','getAppStatus'];" +
                "for(var i=0;i<ifs.length;i++){w[n][ifs[i]]=w[n].call(null,ifs[i])}if(!w[n]._t){x=d.createElement(s),y=d.getElementsByTagName(s)[0];x.async=1;x.src=p;x.setAttribute('charset','UTF-8');y.parentNode.insertBefore(x,y);w[n].para=para" +
                "}})({sdk_url:'"+SDK_URL+"',heatmap_url:'"+HEATMAP_URL+"',name:'sensors',use_app_track: true,show_log: false,heatmap:{clickmap: 'default', scroll_notice_map: 'not_collect'},server_url:'" +
                serverUrl +
                "'});" +
                "sensors.quick('autoTrack');" +
                "}";
    }

}
