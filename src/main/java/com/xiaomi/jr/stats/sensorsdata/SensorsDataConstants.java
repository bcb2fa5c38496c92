/*
 * Collects the string keys and values used for tracking properties and event names, plus
 * getJsCode, which builds a javascript: URL that loads the SensorsData web SDK into a WebView
 * page. The fields are plain constants shared with callers, and getJsCode is the only logic.
 */
package com.xiaomi.jr.stats.sensorsdata;

public class SensorsDataConstants {


    /**
     * The string values, not the field names, are the keys that appear in property maps, so
     * editing a value changes the key every caller produces.
     */
    public static final String BASE_PROP_IS_LOGIN = "is_login";
    public static final String BASE_PROP_IS_SYSTEM_LOGIN = "use_system_account";
    public static final String BASE_PROP_USER_ID = "xiaomi_user_id";
    public static final String BASE_PROP_MI_ID = "miid";
    public static final String BASE_PROP_C_USER_ID = "cuserid";
    public static final String BASE_PROP_DEVICE_ID = "device_id";
    public static final String BASE_PROP_DEVICE_ID_TYPE = "device_id_tpye";
    /**
     * Values for the property keyed by BASE_PROP_DEVICE_ID_TYPE, naming which kind of id device_id
     * carries.
     */
    public static final String BASE_PROP_DEVICE_ID_TYPE_VALUE_IMEI_MD5 = "IMIE_MD5";
    public static final String BASE_PROP_DEVICE_ID_TYPE_VALUE_OAID = "OAID";
    public static final String BASE_PROP_PACKAGE_NAME = "package_name";
    public static final String BASE_PROP_FROM = "from";
    public static final String BASE_PROP_MIUI_VERSION_NAME = "miuiVersionName";
    public static final String BASE_PROP_INCREMENTAL = "incremental";
    public static final String BASE_PROP_DOWNLOAD_CHANNEL = "download_channel";
    public static final String BASE_PROP_DEVICE_MARKET_NAME = "device_market_name";

    public static final String PROP_LOGIN_RESULT = "login_result";
    public static final String PROP_SHARE_TITLE = "share_title";
    public static final String PROP_SHARE_URL = "share_url";

    public static final String EVENT_APPEXPOSE = "AppExpose";
    public static final String EVENT_APPINSTALL = "AppInstall";
    /**
     * Unlike the other event names, this one keeps a leading dollar sign as part of the name.
     */
    public static final String EVENT_APPCLICK = "$AppClick";
    public static final String EVENT_EXCEPTION = "Exception";
    public static final String EVENT_LOGIN = "Login";
    public static final String EVENT_SHARE = "Share";
    public static final String EVENT_PATCH = "AirFix";
    public static final String EVENT_UNLOCK = "Unlock";
    public static final String PROP_UNLOCK_TYPE = "unlock_type";
    public static final String PROP_UNLOCK_RESULT = "unlock_result";
    public static final String EVENT_FUNCTION_CONFIG = "FunctionConfig";
    public static final String PROP_FUNCTION_CONFIG_TAB = "config_tab_id";
    public static final String PROP_FUNCTION_CONFIG_FEATURE_IDS = "config_feature_ids";

    public static final String PROP_STAT = "stat";
    public static final String PROP_SCREEN_AREA = "screen_area";
    public static final String PROP_ELEMENT_ID = "element_id";
    public static final String PROP_ELEMENT_POSITION = "element_position";
    public static final String PROP_SCREEN_NAME = "screen_name";
    public static final String PROP_ELEMENT_TYPE = "element_type";
    public static final String PROP_SCREEN_TITLE = "screen_title";
    public static final String PROP_DISPATCH_ALGORITHM = "dispatch_algorithm";

    public static final String VALUE_NOT_AVAILABLE = "N/A";

    public static final String LOGIN_RESULT_FAILED = "failed";
    public static final String LOGIN_RESULT_SUCCEED = "succeed";

    /**
     * Both URLs start with // and so take the scheme of the page they are loaded into; getJsCode
     * embeds them as heatmap_url and sdk_url.
     */
    public static final String HEATMAP_URL = "//static.cdn.example/download/AppStore/05cac64d3801542d20717b5598e502e2fc641595c";
    public static final String SDK_URL = "//static.cdn.example/download/AppStore/09cac64d3801542d1071745598c502e9fc64e595c";

    /**
     * Returns a javascript: URL that does nothing if window.sensors already exists. Otherwise it
     * sets a global flag so the snippet installs once, defines window.sensors with stub methods
     * such as track and login that push each call and its arguments onto a _q queue, and inserts
     * an async script tag for SDK_URL before the page's first script. The config passes serverUrl
     * verbatim inside single quotes as server_url, turns logging off, enables app tracking and
     * heatmap clicks, then calls sensors.quick('autoTrack').
     */
    public static String getJsCode(String serverUrl) {
        return "javascript:if(!window.sensors){(function(para){var p=para.sdk_url,n=para.name,w=window,d=document,s='script',x=null,y=null;if(typeof(w['sensorsDataAnalytic201505'])!=='undefined'){return false}w['sensorsDataAnalytic201505']=n;w[n]=w[n]||function(a){return function(){(w[n]._q=w[n]._q||[]).push([a,arguments])}};var ifs=['track','quick','register','registerPage','registerOnce','trackSignup','trackAbtest','setProfile','setOnceProfile','appendProfile','incrementProfile','deleteProfile','unsetProfile','identify','login','logout','trackLink','clearAllRegister','getAppStatus'];for(var i=0;i<ifs.length;i++){w[n][ifs[i]]=w[n].call(null,ifs[i])}if(!w[n]._t){x=d.createElement(s),y=d.getElementsByTagName(s)[0];x.async=1;x.src=p;x.setAttribute('charset','UTF-8');y.parentNode.insertBefore(x,y);w[n].para=para}})({sdk_url:'" + SensorsDataConstants.SDK_URL  + "',heatmap_url:'" + SensorsDataConstants.HEATMAP_URL + "',name:'sensors',use_app_track: true,show_log: false,heatmap:{clickmap: 'default', scroll_notice_map: 'not_collect'},server_url:'" + serverUrl + "'});sensors.quick('autoTrack');}";
    }
}
