/*
 * Static helpers that the OCR flow uses to build recognition requests, sign and send them, choose
 * per-document tip text, and create the SDK's dialogs. A request body from buildRequestData is
 * passed to sendAsyncRequest, which signs it with buildHeaders and hands body and headers to
 * TXCHttp; buildTencentHeaders and buildSignedHeaders sign a body for a fixed host instead. All
 * signing paths share sha256Hex, hmacSha256 and toHex, and read credentials, action and card
 * options from the SdkContext singleton config, with the current OcrType taken from OcrSdkManager.
 * Several switches match OcrType ordinals as literal numbers, so the enum's declaration order is
 * part of the contract. isHostReachable keeps a process-wide set of resolved hosts in SdkContext,
 * guarded by locking on SdkContext.class.
 */
package com.tencent.ocr.sdk.clip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.could.component.common.ai.eventreport.entry.NetWorkParam;
import com.tencent.could.component.common.ai.net.HttpMethod;
import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.ocr.sdk.base.AppResources;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.ErrorListener;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrSDKKitBase;
import com.tencent.ocr.sdk.common.OcrSdkManager;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.common.SdkContext;
import com.tencent.ocr.sdk.component.CommonDialog;
import com.tencent.ocr.sdk.component.CommonDialogView;
import com.tencent.ocr.sdk.component.LoadingView;
import com.tencent.ocr.sdk.component.ProgressDialog2;
import com.tencent.ocr.sdk.entity.CommonReqCard;
import com.tencent.ocr.sdk.entity.IdCard;
import com.tencent.ocr.sdk.net.HostResolver;
import com.tencent.ocr.sdk.net.SdkException;
import com.tencent.ocr.sdk.utils.LoadingOptions;
import com.tencent.ocr.sdk.utils.SdkLogger;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds no state of its own; every method is static, and any shared state lives in the SdkContext
 * and OcrSdkManager singletons.
 */
public class OcrUtils {
    /**
     * 计算两点之间距离
     */
    public static double distance(Point point1, Point point2) {
        // Coordinates are subtracted and squared in int arithmetic, and only the sum is widened
        // for Math.sqrt; for example, (0,0) and (3,4) give dx=-3 and dy=-4, so sqrt(9+16) = 5.0.
        int x = point1.x - point2.x;
        int y = point1.y - point2.y;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Appends the shared identify suffix to the per-type tip from getCardTypeTip. Only a null
     * context short-circuits to an empty string; a null ocrType still yields the suffix alone,
     * because getCardTypeTip returns an empty string for it.
     */
    public static String getTipText(Context context, OcrType ocrType) {
        if (context == null) {
            return "";
        }
        return new StringBuilder(getCardTypeTip(context, ocrType)).append(context.getString(AppResources.string.txy_ocr_txt_identify)).toString();
    }

    /**
     * 创建相应证件识别的配置map
     */
    public static HashMap<String, String> getCardConfigMap(String ocrType) {
        // A new map is built on every call. Boolean options are stored as the strings true or
        // false through string concatenation, and an unrecognised type returns the map empty.
        // buildRequestData writes these strings into the request JSON as they are. Switching on a
        // null String throws NullPointerException before any case is tested.
        HashMap<String, String> map = new HashMap<>();
        switch (ocrType) {
            case "bank_card":
                map.put("RetBorderCutImage", "" + SdkContext.Instance.INSTANCE.config.getBankCard().isRetBorderCutImage());
                map.put("RetCardNoImage", "" + SdkContext.Instance.INSTANCE.config.getBankCard().isRetCardNoImage());
                map.put("EnableQualityValue", "" + SdkContext.Instance.INSTANCE.config.getBankCard().isEnableQualityValue());
                break;
            case "business_card":
                map.put("RetImageType", SdkContext.Instance.INSTANCE.config.getBusinessCard().getRetImageType());
                break;
            case "id_card":
                // The IdCard options are read from one object fetched once, and eleven flags are
                // copied from it.
                IdCard idCard = SdkContext.Instance.INSTANCE.config.getIdCard();

                map.put("CropIdCard", "" + idCard.isCropIdCard());
                map.put("CopyWarn", "" + idCard.isCopyWarn());
                map.put("BorderCheckWarn", "" + idCard.isBorderCheckWarn());
                map.put("ReshootWarn", "" + idCard.isReshootWarn());
                map.put("DetectPsWarn", "" + idCard.isDetectPsWarn());
                map.put("TempIdWarn", "" + idCard.isTempIdWarn());
                map.put("InvalidDateWarn", "" + idCard.isInvalidDateWarn());
                map.put("Quality", "" + idCard.isQuality());
                map.put("CropPortrait", "" + idCard.isCropPortrait());
                map.put("MultiCardDetect", "" + idCard.isMultiCardDetect());
                map.put("ReflectWarn", "" + idCard.isReflectWarn());
                break;
            case "ML_id_card":
                map.put("ML_RetImage", "" + SdkContext.Instance.INSTANCE.config.getMlIdCard().isMlRetImage());
                break;
            default:
                break;
        }
        return map;
    }

    /**
     * Hashes the UTF-8 bytes of msg and renders the 32-byte digest as 64 lowercase hex characters
     * through toHex. The signing methods use it for both the request body and the canonical
     * request; a null msg throws NullPointerException.
     */
    public static String sha256Hex(String msg) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] d = md.digest(msg.getBytes("UTF-8"));
        return toHex(d);
    }

    /**
     * 无固定标题的二次确认弹窗
     */
    public static CommonDialog createConfirmDialog(final Activity context, final String onButtonText,
                                                   String title, String onButtonText1, String onButtonText2, boolean isSmallDialog,
                                                   boolean showBtn1, boolean showBtn2, final View.OnClickListener listener1,
                                                   final View.OnClickListener listener2) {

        // A null message stays null rather than becoming an empty span. This matters because the
        // overload below applies the custom remind-dialog styling only when the text is non-null.
        SpannableString contextSpan = null;
        if (onButtonText != null){
            contextSpan = new SpannableString(onButtonText);
        }
        return createConfirmDialog(context, contextSpan, title, onButtonText1, onButtonText2, isSmallDialog, showBtn1, showBtn2,
                listener1, listener2);
    }

    /**
     * 无固定标题的二次确认弹窗
     *
     * @param context         页面
     * @param spannedText     二次确认弹窗内容
     * @param title           二次确认弹窗标题
     * @param onButtonText1   左边按钮文案
     * @param onButtonText2   右边按钮文案
     * @param isSmallDialog   是否是小弹窗，小弹窗是屏幕宽度的0.5
     * @param showBtn1        是否只显示一个按钮
     * @param showBtn2        只显示一个按钮时，true显示右按钮，false显示左按钮
     * @param onButtonClick1  左按钮监听
     * @param onButtonClick2  右按钮监听
     */
    public static CommonDialog createConfirmDialog(final Activity context, final Spanned spannedText,
                                                   String title, String onButtonText1, String onButtonText2, boolean isSmallDialog,
                                                   boolean showBtn1, boolean showBtn2, final View.OnClickListener onButtonClick1,
                                                   final View.OnClickListener onButtonClick2) {
        // When the activity is embedded in a parent activity, the dialog and its view are built on
        // the parent's context, while setOwnerActivity below still records the activity that was
        // passed in.
        Context loadContext = context;

        if (context.getParent() != null) {
            loadContext = context.getParent();
        }
        int style = AppResources.style.SDKDialog;
        CustomConfigUi customConfigUi = OcrSdkManager.Instance.INSTANCE.customConfigUi;
        // A value of -2 from the custom UI config keeps the default SDKDialog style; any other
        // value is used as the dialog theme.
        if (customConfigUi != null && customConfigUi.getRemindDialogCommonStyle() != -2) {
            style = customConfigUi.getRemindDialogCommonStyle();
        }
        final CommonDialog dialog = new CommonDialog(loadContext, style);
        CommonDialogView view = new CommonDialogView(loadContext, null);
        // The title view is made visible unconditionally; an empty title only skips setting its
        // text, leaving whatever text the view already has.
        view.titleView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            view.titleView.setText(title);
        }

        if (!TextUtils.isEmpty(spannedText)) {
            view.contentView.setText(spannedText);
        }
        // A button with empty text is hidden here, but the showBtn1 block further down runs later
        // and can make it visible again.
        if (!TextUtils.isEmpty(onButtonText1)) {
            view.leftButton.setText(onButtonText1);
        } else {
            view.leftButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(onButtonText2)) {
            view.rightButton.setText(onButtonText2);
        } else {
            view.rightButton.setVisibility(View.GONE);
        }
        float verticalPaddingInDP = 500;
        final float density = loadContext.getResources().getDisplayMetrics().density;
        // Converts the 500dp height cap to pixels, rounding to the nearest value by adding 0.5
        // before truncation; at density 2.75 this is 500*2.75+0.5 = 1375.5, stored as 1375.
        int verticalPaddingInPx = (int) (verticalPaddingInDP * density + 0.5f);
        view.setMaxHeight(verticalPaddingInPx);

        view.setLeftButtonListener(onButtonClick1);
        view.setRightButtonListener(onButtonClick2);
        // showBtn1 forces single-button mode. With showBtn2 true only the right button shows, and
        // with it false only the left, regardless of the visibility chosen from the button texts
        // above. With showBtn1 false, the text-based visibility stands.
        if (showBtn1) {
            if (showBtn2) {
                if (view.rightButton != null) {
                    view.rightButton.setVisibility(View.VISIBLE);
                }
                if (view.leftButton != null) {
                    view.leftButton.setVisibility(View.GONE);
                }
            } else {
                if (view.rightButton != null) {
                    view.rightButton.setVisibility(View.GONE);
                }
                if (view.leftButton != null) {
                    view.leftButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (customConfigUi != null) {
            view.setCommonBgLayoutColor(customConfigUi.getRemindDialogCommonBgColor());
        }

        // The remind-dialog customisation applies only when text was supplied and a CustomConfigUi
        // exists. Calls with null text therefore keep the view's default colours, texts and title
        // setting.
        if (spannedText != null && customConfigUi != null) {
            view.setContextText(customConfigUi.getRemindDialogText());
            view.setContextTextColor(customConfigUi.getRemindDialogTextColor());
            view.setContextTextSize(customConfigUi.getRemindDialogTextSize());
            view.setShowTitle(customConfigUi.isRemindDialogShowTitle());
            view.setLeftTextColor(customConfigUi.getRemindDialogCancelColor());
            view.setRightTextColor(customConfigUi.getRemindDialogConfirmColor());
            boolean remindDialogChangeModeTextOnLeft = customConfigUi.isRemindDialogChangeModeTextOnLeft();
            // The swap reads the buttons' current text colours, so it must follow the two colour
            // setters above. It exchanges whatever colours those setters left, matching the
            // confirm and cancel texts that change sides just below.
            if (view.rightButton != null && view.leftButton != null) {
                if (remindDialogChangeModeTextOnLeft) {
                    int rightBtnColor = view.rightButton.getCurrentTextColor();
                    int leftBtnColor = view.leftButton.getCurrentTextColor();
                    view.rightButton.setTextColor(leftBtnColor);
                    view.leftButton.setTextColor(rightBtnColor);
                }
            } else {
                SdkLogger.Instance.INSTANCE.error("CommonDialogView", "rightBtn or leftBtn is null");
            }
            if (customConfigUi.isRemindDialogChangeModeTextOnLeft()) {
                view.setLeftText(customConfigUi.getRemindDialogConfirmText());
                view.setRightText(customConfigUi.getRemindDialogCancelText());
            } else {
                view.setLeftText(customConfigUi.getRemindDialogCancelText());
                view.setRightText(customConfigUi.getRemindDialogConfirmText());
            }
        }
        // Small dialogs are half the default display width; for example, 1080 px gives
        // (int)(1080*0.5f) = 540. Without a WindowManager they fall back to wrapping their
        // content, while normal dialogs match the parent width.
        if (isSmallDialog) {
            WindowManager wm = (WindowManager) loadContext.getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                int width = (int) ((metrics.widthPixels * 0.5f));
                dialog.addContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setOwnerActivity(context);
        // The dialog can't be dismissed by back or by an outside touch, so it closes through the
        // button listeners or through code holding the returned dialog.
        dialog.setCancelable(false);
        // The window layout is set to wrap content after the view is added, and the returned
        // dialog keeps its CommonDialogView in commonDialogView.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.commonDialogView = view;
        return dialog;
    }


    /**
     * 构建带鉴权请求头
     *
     * @param requestData 请求体
     */
    public static HashMap<String, String> buildTencentHeaders(String requestData) throws SdkException {
        // Signs requestData for the fixed OCR host using the credentials and action from the
        // SdkContext config. The region is chosen from the current type's ordinal, and all other
        // work is delegated to buildSignedHeaders.
        String token = SdkContext.Instance.INSTANCE.config.getTempToken();//临时token
        String secretId = SdkContext.Instance.INSTANCE.config.getSecretId();
        String secretKey = SdkContext.Instance.INSTANCE.config.getSecretKey();
        String actionName = SdkContext.Instance.INSTANCE.config.getAction();//识别方法名称
        String region = "ap-guangzhou";
        // 按OcrType的枚举序号区分地域
        switch (OcrSdkManager.Instance.INSTANCE.getCurrentType().ordinal()) {
            // Ordinals are literal enum positions, so reordering OcrType silently moves types
            // between regions. Unlisted ordinals keep the default region set above.
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 29:
                region = "ap-singapore";
                break;
            case 27:
                region = "ap-bangkok";
                break;
            default:
                break;
        }
        HashMap<String, String> header = null;
        try {
            String version = "2018-11-19";
            // The API version passed here differs from the one buildHeaders sends, so each signing
            // path targets its own API version.
            header = buildSignedHeaders(requestData, secretId, secretKey, token, actionName, version, region);

        } catch (Exception e) {
            // Any signing failure becomes an SdkException with a fixed message; the original
            // exception and its message are not attached.
            throw new SdkException("getAuthorization happen Exception!");
        }
        return header;
    }

    /**
     * 不同证件提示语
     *
     * @param context  上下文
     * @param ocrType  识别的证件类型
     * @return 证件对应的提示文案
     */
    public static String getCardTypeTip(Context context, OcrType ocrType) {
        // Returns empty for a null type before touching context. Any non-null type dereferences
        // context, so callers pass a non-null context, as getTipText does. Types not listed below
        // fall through to the generic card tip.
        if (ocrType == null) {
            return "";
        }
        String tipTxt;
        // Front and back share one tip where both are tested together, as for the ID card and the
        // mainland permit; driving and vehicle licences have separate front and back strings.
        if (ocrType == OcrType.IDCardOCR_FRONT || ocrType == OcrType.IDCardOCR_BACK) {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_id_card);
        } else if (ocrType == OcrType.BankCardOCR) {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_bank_card);
        } else if (ocrType == OcrType.VinOCR) {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_car_vin);
        } else if (ocrType == OcrType.BusinessCardOCR) {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_business_card);
        } else if (ocrType == OcrType.IDCardOCR_HK03) {
            tipTxt = context.getString(AppResources.string.txy_ocr_hk_idcard_03);
        } else if (ocrType == OcrType.IDCardOCR_HK18) {
            tipTxt = context.getString(AppResources.string.txy_ocr_hk_idcard_18);
        } else if (ocrType == OcrType.Exit_Entry_HK_Macao_Card) {
            tipTxt = context.getString(AppResources.string.txy_ocr_exit_entry_hk_macao_card);
        } else if (ocrType == OcrType.LicensePlateOCR) {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_car_card);
        } else if (ocrType == OcrType.DriverLicenseOCR_FRONT) {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_driver_license);
        } else if (ocrType == OcrType.DriverLicenseOCR_BACK) {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_driver_license_back);
        } else if (ocrType == OcrType.VehicleLicenseOCR_FRONT) {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_vehicle_license);
        } else if (ocrType == OcrType.VehicleLicenseOCR_BACK) {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_vehicle_license_back);
        } else if (ocrType == OcrType.MLID_PASSPORT) {
            tipTxt = context.getString(AppResources.string.txy_ocr_mlid_passport);
        } else if (ocrType == OcrType.IDCardOCR_INDONESIA) {
            tipTxt = context.getString(AppResources.string.txy_ocr_indonesia_idcard);
        } else if (ocrType == OcrType.IDCardOCR_ML) {
            tipTxt = context.getString(AppResources.string.txy_ocr_malaysia_idcard);
        } else if (ocrType == OcrType.DriverLicenseOCR_PHI) {
            tipTxt = context.getString(AppResources.string.txy_ocr_phi_driver_license);
        } else if (ocrType == OcrType.VoteID_PHI) {
            tipTxt = context.getString(AppResources.string.txy_ocr_phi_voteid);
        } else if (ocrType == OcrType.TinID_PHI) {
            tipTxt = context.getString(AppResources.string.txy_ocr_phi_tinid);
        } else if (ocrType == OcrType.SSSID_PHI) {
            tipTxt = context.getString(AppResources.string.txy_ocr_phi_sssid);
        } else if (ocrType == OcrType.UMID_PHI) {
            tipTxt = context.getString(AppResources.string.txy_ocr_phi_umid);
        } else if (ocrType == OcrType.IDCardOCR_TH) {
            tipTxt = context.getString(AppResources.string.txy_ocr_thailand_idcard);
        } else if (ocrType == OcrType.IDCardOCR_KOREA) {
            tipTxt = context.getString(AppResources.string.txy_ocr_korea_idcard);
        } else if (ocrType == OcrType.DriverLicenseOCR_KOREA) {
            tipTxt = context.getString(AppResources.string.txy_ocr_korea_driver_license);
        } else if (ocrType == OcrType.DriverLicenseOCR_INDONESIA) {
            tipTxt = context.getString(AppResources.string.txy_ocr_indonesia_driver_license);
        } else if (ocrType == OcrType.DriverLicenseOCR_THAI) {
            tipTxt = context.getString(AppResources.string.txy_ocr_thai_driver_license);
        } else if (ocrType == OcrType.DriverLicenseOCR_ML) {
            tipTxt = context.getString(AppResources.string.txy_ocr_ml_driver_license);
        } else if (ocrType == OcrType.IDCardOCR_SINGAPORE) {
            tipTxt = context.getString(AppResources.string.txy_ocr_singapore_idcard);
        } else if (ocrType == OcrType.DriverLicenseOCR_SINGAPORE) {
            tipTxt = context.getString(AppResources.string.txy_ocr_singapore_driver_license);
        } else if (ocrType == OcrType.IDCardOCR_JAPAN) {
            tipTxt = context.getString(AppResources.string.txy_ocr_japan_idcard);
        } else if (ocrType == OcrType.DriverLicenseOCR_JAPAN) {
            tipTxt = context.getString(AppResources.string.txy_ocr_japan_driver_license);
        } else if (ocrType == OcrType.IDCardOCR_MACAU) {
            tipTxt = context.getString(AppResources.string.txy_ocr_macau_idcard);
        } else if (ocrType == OcrType.IDCardOCR_TAIWAN) {
            tipTxt = context.getString(AppResources.string.txy_ocr_taiwan_idcard);
        } else if (ocrType == OcrType.PinkCard_THAI) {
            tipTxt = context.getString(AppResources.string.txy_ocr_thai_pinkcard);
        } else if (ocrType == OcrType.MainlandPermitOCR || ocrType == OcrType.MainlandPermitOCR_BACK) {
            tipTxt = context.getString(AppResources.string.txy_ocr_mainland_permit);
        } else {
            tipTxt = context.getString(AppResources.string.txy_ocr_tip_card);
        }
        return tipTxt;
    }

    /**
     * 异步网络请求，请求回来后通过IJsonDataListener回调数据
     *
     * @param requestData  请求体
     * @param reqAction    业务功能接口
     * @param host         服务器地址
     * @param iJsonDataListener 回调
     */
    public static void sendAsyncRequest(String requestData, String reqAction, String host, IJsonDataListener iJsonDataListener) {
        // host is a bare host name: it gets the scheme prefix here and is used as is by
        // buildHeaders, both as the signed Host header and as the source of the service name.
        final String url = "https://" + host;
        try {
            HttpMethod method = HttpMethod.POST;
            // The headers are signed against this exact requestData, so the same string must go
            // into the body unchanged. The signing timestamp is taken at this call.
            HashMap<String, String> requestHeader = buildHeaders(requestData, reqAction, host);
            // The body is sent uncompressed, with a retry count of 1 passed to TXCHttp.
            NetWorkParam networkParam = NetWorkParam.NetWorkParamBuilder.newBuilder().setUrl(url).setHttpMethod(method).setRequestData(requestData).setGzip(false).setRequestHeaders(requestHeader).setRetryTimes(1).createNetWorkParam();
            TXCHttp.sendRequest(networkParam, iJsonDataListener);

        } catch (Exception e) {
            // Failures in signing or in handing off the request are logged and reported once
            // through onFailed with a fixed message. With a null listener the failure is only
            // logged.
            SdkLogger.Instance.INSTANCE.error("NetWorkManager", "createAsynNetHeader error: " + e.getLocalizedMessage());
            if (iJsonDataListener != null) {
                iJsonDataListener.onFailed("createAsynNetHeader error!");
            }
        }
    }


    /**
     * Returns the 32-byte HMAC-SHA256 of msg's UTF-8 bytes under key. Both signing methods chain
     * it, feeding each result in as the next key.
     */
    public static byte[] hmacSha256(byte[] key, String msg) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, mac.getAlgorithm());
        mac.init(secretKeySpec);
        return mac.doFinal(msg.getBytes("UTF-8"));
    }

    /**
     * Each byte is masked to 0..255 before formatting, so negative bytes print as two digits: -1
     * becomes 255, giving ff, and 10 gives 0a. The output is lowercase and exactly twice
     * data.length characters long; an empty array gives an empty string.
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }


    /**
     * Builds TC3-HMAC-SHA256 signed headers for any host, taking the service name from the host
     * and the action from the caller; sendAsyncRequest relies on it for every request it sends.
     */
    public static HashMap<String, String> buildHeaders(String requestData, String action, String host) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // Seconds since the epoch. The same value feeds the scope date, the string to sign and the
        // X-TC-Timestamp header, so all three agree.
        long timestamp = System.currentTimeMillis() / 1000;
        String ct = "application/json; charset=utf-8";
        String token = SdkContext.Instance.INSTANCE.config.getTempToken();//临时token
        String secretId = SdkContext.Instance.INSTANCE.config.getSecretId();
        String secretKey = SdkContext.Instance.INSTANCE.config.getSecretKey();
        String version = "2018-03-01";
        // The service is the first dot-separated label of host, so a host beginning with ocr.
        // signs for service ocr; a host without dots uses the whole string.
        String service = host.split("\\.")[0];
        String action1 = action;

        String httpRequestMethod = "POST";
        String canonicalUri = "/";
        String canonicalQueryString = "";
        // Only content-type and host are signed. Their values here must equal the Content-Type and
        // Host entries put into the map below; names are lowercase and each line ends in a
        // newline.
        String canonicalHeaders = "content-type:" + ct + "\n" + "host:" + host + "\n";
        String signedHeaders = "content-type;host";
        String hashedRequestPayload = sha256Hex(requestData);
        // The canonical request joins six fields with newlines. Because canonicalHeaders already
        // ends in a newline, an empty line separates it from signedHeaders.
        String canonicalRequest = httpRequestMethod + "\n" + canonicalUri + "\n" + canonicalQueryString + "\n"
                + canonicalHeaders + "\n" + signedHeaders + "\n" + hashedRequestPayload;

        String algorithm = "TC3-HMAC-SHA256";
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Appending three zeros turns the seconds back into milliseconds. The date is formatted in
        // UTC so the scope date does not depend on the device's time zone; for example, just after
        // local midnight east of UTC, the UTC date is still the previous day.
        String date = sdf.format(new Date(Long.valueOf(timestamp + "000")));
        String credentialScope = date + "/" + service + "/" + "tc3_request";
        String hashedCanonicalRequest = sha256Hex(canonicalRequest);
        String stringToSign = algorithm + "\n" + timestamp + "\n" + credentialScope + "\n" + hashedCanonicalRequest;

        // The signing key is derived in a fixed order: the secret prefixed with TC3 is keyed over
        // the date, then the service, then the literal tc3_request. Changing the order or any
        // input changes the signature.
        byte[] secretDate = hmacSha256(("TC3" + secretKey).getBytes(StandardCharsets.UTF_8), date);
        byte[] secretService = hmacSha256(secretDate, service);
        byte[] secretSigning = hmacSha256(secretService, "tc3_request");
        String signature = toHex(hmacSha256(secretSigning, stringToSign)).toLowerCase();

        // Authorization carries the credential scope and the signed header list alongside the
        // signature, so the receiver can rebuild the same canonical request.
        String authorization = algorithm + " " + "Credential=" + secretId + "/" + credentialScope + ", "
                + "SignedHeaders=" + signedHeaders + ", " + "Signature=" + signature;
        // The region is chosen after signing and is not among the signed headers, so changing it
        // does not require re-signing. This switch uses different ordinals than
        // buildTencentHeaders and reads the currentType field directly. Unlisted types keep the
        // default set here.
        String region = "ap-singapore";
        // 按OcrType的枚举序号区分地域
        switch (OcrSdkManager.Instance.INSTANCE.currentType.ordinal()) {
            case 5:
            case 6:
                region = "ap-hongkong";
                break;
            case 20:
            case 30:
                region = "ap-jakarta";
                break;
            default:
                break;
        }
        HashMap<String, String> header = new HashMap<>();
        // The temporary token header is added only for a non-empty token; a config without a token
        // sends no X-TC-Token.
        if (token != null && !token.isEmpty()) {
            header.put("X-TC-Token", token);
        }
        header.put("Authorization", authorization);
        header.put("Content-Type", ct);
        header.put("Host", host);
        header.put("X-TC-Action", action1);
        header.put("X-TC-Timestamp", String.valueOf(timestamp));
        header.put("X-TC-Version", version);
        header.put("X-TC-Region", region);
        // The client tag appends the version reported by OcrSDKKit.
        header.put("X-TC-RequestClient", "ANDROID_SDK_" + OcrSDKKit.getInstance().getVersion());
        return header;
    }

    /**
     * 返回用户取消Ocr二次确认取消
     *
     * @param context 上下文
     */
    public static void cancelOcr(Context context) {
        // Without a context the message stays empty, but the cancel is still reported under the
        // fixed error code.
        String errosMsg = "";
        if (context != null) {
            errosMsg = context.getResources().getString(AppResources.string.txt_user_cancel_ocr);
        }
        String errorCode = "OcrSdk.UserCancelOcr";
        // The registered error listener, when set, and the double-side error handler receive the
        // same code and message; reset runs after both have been notified.
        OcrSdkManager ocrSdkManager = OcrSdkManager.Instance.INSTANCE;
        ErrorListener errorListener = ocrSdkManager.errorListener;
        if (errorListener != null) {
            errorListener.onError(errorCode, errosMsg);
        }
        OcrSDKKitBase.getInstance().onDoubleSideError(errorCode, errosMsg);
        ocrSdkManager.reset();
    }

    /**
     * 获取证件类型
     *
     * @param ocrType 识别类型
     * @return 接口的请求类型
     */
    public static int getRequestType(OcrType ocrType) {
        // 按OcrType的枚举序号区分
        switch (ocrType.ordinal()) {
            // Maps ordinals to request codes. Several types can share a code, and every unlisted
            // ordinal yields 0. A null ocrType throws NullPointerException at ordinal(). Like the
            // other ordinal switches, this depends on OcrType declaration order.
            case 0:
            case 10:
                return 1;
            case 1:
                return 2;
            case 5:
                return 3;
            case 6:
            case 32:
                return 4;
            case 7:
            case 9:
            case 30:
            case 31:
                return 5;
            case 20:
            case 21:
                return 6;
            case 27:
                return 7;
            case 37:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * 不同证件加载提示语
     *
     * @param context   上下文
     * @param options   加载参数
     * @param cancelListener 取消监听，为空时不可取消
     * @return dialog
     */
    public static Dialog createLoadingDialog(Activity context, LoadingOptions options, DialogInterface.OnCancelListener cancelListener) {
        // Returns null for a missing or finishing activity, so callers must check the result
        // before showing it.
        if (context == null || context.isFinishing()) {
            return null;
        }
        Activity loadContext = context;
        if (context.getParent() != null) {
            loadContext = context.getParent();
        }

        int style = AppResources.style.SDKDialog;
        Dialog dialog = new Dialog(loadContext, style);
        // Without a cancel listener the dialog cannot be cancelled by back or an outside touch;
        // with one, it becomes cancellable and cancelling invokes the listener.
        if (cancelListener == null) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        }
        LoadingView loadingView = new LoadingView(loadContext);
        // options is read without a null check, so a null LoadingOptions throws
        // NullPointerException.
        loadingView.setLoadingText(options.text);
        ViewGroup.LayoutParams vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(loadingView, vp);
        dialog.setOwnerActivity(context);
        return dialog;
    }

    /**
     * 创建进度条弹窗
     *
     * @param context        上下文
     * @param progress       进度
     * @param onCancelCancel 取消监听
     * @return dialog
     */
    public static ProgressDialog2 createProgressDialog(Activity context, final int progress, final DialogInterface.OnCancelListener onCancelCancel) {
        // Returns null for a missing or finishing activity; as with the loading dialog, the dialog
        // is built on the parent activity when there is one.
        if (context == null || context.isFinishing()) {
            return null;
        }

        Activity loadContext = context;
        if (context.getParent() != null) {
            loadContext = context.getParent();
        }


        // The cancel listener goes to the ProgressDialog2 constructor, and the initial progress is
        // set before the window is sized.
        ProgressDialog2 progressDialog = new ProgressDialog2(loadContext, onCancelCancel);


        progressDialog.setProgress(progress);

        // Without a WindowManager, the dialog is returned with its default window size.
        WindowManager wm = loadContext.getWindowManager();
        if (wm == null) {
            return progressDialog;
        }
        Display defaultDisplay = wm.getDefaultDisplay();
        Point deviceScreenPoint = new Point();
        defaultDisplay.getSize(deviceScreenPoint);

        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        float heightPercent = 0.16f; // 高度占屏幕比
        // Sizes are fractions of the display size in pixels, truncated: a 1080x2340 display gives
        // a height of (int)(2340*0.16f) = 374 and a width of (int)(1080*0.63f) = 680.
        layoutParams.height = (int) (deviceScreenPoint.y * heightPercent);

        float widthPercent = 0.63f;  // 宽度占屏幕比

        layoutParams.width = (int) (deviceScreenPoint.x * widthPercent);

        // The attributes are read, changed and written back, because editing the returned
        // LayoutParams alone does not update the window.
        window.setAttributes(layoutParams);

        return progressDialog;

    }


    /**
     * 判断服务器地址是否可通
     *
     * @param host 服务器地址
     * @return 返回是否可通行
     */
    public static boolean isHostReachable(String host) {
        // Consults a shared set of hosts that resolved earlier, reading it under the
        // SdkContext.class lock that also guards its creation and the additions below. A cached
        // host is reported reachable at once, without a new lookup; nothing here removes hosts
        // from the set.
        SdkContext sdkContext = SdkContext.Instance.INSTANCE;
        boolean cached;
        synchronized (SdkContext.class) {
            Set<String> hostCache = sdkContext.hostCache;
            cached = hostCache != null && hostCache.contains(host);
        }
        if (cached) {
            Log.e("NetWorkManager", "get host in cache ! " + host);
            return true;
        }

        try {
            // The lookup runs on a new thread, and this call blocks for at most 5000 ms. If
            // HostResolver has not stored an address by then, the host counts as unreachable.
            HostResolver resolver = new HostResolver(host);
            Thread t = new Thread(resolver);
            t.start();
            t.join(5000);

            InetAddress address = null;

            // The address is read while holding the resolver's lock, which makes a write done
            // under that lock on the lookup thread visible here.
            synchronized (resolver) {
                address = resolver.address;
            }

            if (address != null) {
                // The set is created lazily on the first success, and only successful hosts are
                // added, so failed hosts are looked up again on every call.
                synchronized (SdkContext.class) {
                    if (sdkContext.hostCache == null) {
                        sdkContext.hostCache = new HashSet<String>();
                    }
                    sdkContext.hostCache.add(host);
                }
                return true;
            }
        } catch (Exception e) {
            // 解析异常时视为不可通
        }

        return false;
    }

    /**
     * 判断数组中是否包含某一个类型
     *
     * @param ocrType 证件类型
     * @param ocrTypes 类型数组
     * @return 返回是否包含
     */
    public static boolean containsType(OcrType ocrType, OcrType[] ocrTypes) {
        // Enum constants are compared by identity. A null type or a null array returns false, and
        // null entries in the array never match.
        if (ocrType == null || ocrTypes == null) {
            return false;
        }
        for (OcrType item : ocrTypes) {
            if (ocrType == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构建请求体
     *
     * @param imgBase64 图片的base64编码
     * @param backImgBase64 另一面图片的base64编码，可为空
     */
    public static String buildRequestData(String imgBase64, String backImgBase64) throws SdkException {
        // Builds the JSON body for the current type by string formatting. The result must reach
        // signing and sending unchanged, because its SHA-256 is part of the signature.
        String requestData;
        try {
            // Card options come from the config's ocr type string, while the body shape follows
            // OcrSdkManager's current type. The two must describe the same document for the
            // options to appear.
            HashMap<String,String> configMap = getCardConfigMap(SdkContext.Instance.INSTANCE.config.getOcrType());
            OcrType ocrType = OcrSdkManager.Instance.INSTANCE.getCurrentType();
            CommonReqCard commonReqCard = SdkContext.Instance.INSTANCE.config.getCommonReqCard();
            String cardSide;
            // 按OcrType的枚举序号区分请求体
            switch (ocrType.ordinal()) {
                // These ordinals put the options into Config as a JSON object serialised inside a
                // string, so keys get escaped quotes. For a map holding only Quality=true, the
                // loop gives ,\"Quality\":true, and substring(1) drops the leading comma. An empty
                // map makes substring(1) throw, which surfaces as SdkException. HashMap order
                // makes the key order vary.
                case 0:
                case 1:
                    cardSide = "BACK";
                    String idCardStr = "";
                    for (HashMap.Entry<String, String> entry : configMap.entrySet()) {
                        idCardStr = String.format("%s,\\\"%s\\\":%s", idCardStr, entry.getKey(), entry.getValue());
                    }
                    if (ocrType == OcrType.IDCardOCR_FRONT) {
                        cardSide = "FRONT";
                    }
                    OcrSDKConfig config = OcrSdkManager.Instance.INSTANCE.ocrConfig;
                    // EnableReflectDetail is added only when an OcrSDKConfig exists and enables
                    // it, so the field is either true or absent.
                    if (config != null && config.isEnableReflectDetail()) {
                        requestData = String.format("{\"ImageBase64\":\"%s\",\"CardSide\":\"%s\",\"Config\":\"{%s}\", \"EnableReflectDetail\":%b}", imgBase64, cardSide, idCardStr.substring(1), config.isEnableReflectDetail());
                    } else {
                        requestData = String.format("{\"ImageBase64\":\"%s\",\"CardSide\":\"%s\",\"Config\":\"{%s}\"}", imgBase64, cardSide, idCardStr.substring(1));
                    }

                    break;
                // Here the options become top-level fields rather than a Config string: each entry
                // appends ,"Key":value unquoted, giving for example
                // {"ImageBase64":"...","RetCardNoImage":true}. An empty map gives the bare image
                // body.
                case 2:
                    String configStr = "";
                    for (HashMap.Entry<String, String> entry : configMap.entrySet()) {
                        configStr = String.format("%s,\"%s\":%s", configStr, entry.getKey(), entry.getValue());
                    }
                    if (configMap.size()>0){
                        requestData = String.format("{\"ImageBase64\":\"%s\"%s}", imgBase64, configStr);
                    }else {
                        requestData = String.format("{\"ImageBase64\":\"%s\"}", imgBase64);
                    }
                    break;
                // Options go into a Config string with both keys and values quoted and escaped,
                // since values such as RetImageType are text. An empty map omits Config.
                case 3:
                    String businessCardStr = "";
                    for (HashMap.Entry<String, String> entry : configMap.entrySet()) {
                        businessCardStr = String.format("%s,\\\"%s\\\":\\\"%s\\\"", businessCardStr, entry.getKey(), entry.getValue());
                    }
                    if (configMap.size()>0){
                        requestData = String.format("{\"ImageBase64\":\"%s\",\"Config\":\"{%s}\"}", imgBase64, businessCardStr.substring(1));
                    }else {
                        requestData = String.format("{\"ImageBase64\":\"%s\"}", imgBase64);
                    }
                    break;
                // These ordinals send only the image.
                case 4:
                case 12:
                case 13:
                case 27:
                    requestData = String.format("{\"ImageBase64\":\"%s\"}", imgBase64);
                    break;
                case 5:
                case 6:
                    requestData = String.format("{\"ImageBase64\":\"%s\",\"DetectFake\":true, \"ReturnHeadImage\":true}", imgBase64);
                    break;
                // commonReqCard is dereferenced here and in several cases below; a null value
                // throws and becomes SdkException.
                case 7:
                    requestData = String.format("{\"ImageBase64\":\"%s\", \"CropPortrait\":%b}", imgBase64, commonReqCard.isCropPortrait());
                    break;
                case 9:
                    requestData = String.format("{\"ImageBase64\":\"%s\", \"RetImage\":%b}", imgBase64, commonReqCard.isRetImage());
                    break;
                case 10:
                case 11:
                    // CardSide is FRONT only for HMT_RESIDENT_PERMIT_OCR; the other ordinal in
                    // this pair sends BACK.
                    cardSide = "BACK";
                    if (ocrType == OcrType.HMT_RESIDENT_PERMIT_OCR) {
                        cardSide = "FRONT";
                    }
                    requestData = String.format("{\"ImageBase64\":\"%s\",\"CardSide\":\"%s\", \"CropPortrait\":%b}", imgBase64, cardSide, commonReqCard.isCropPortrait());
                    break;
                case 14:
                case 15:
                case 16:
                case 17:
                    // Only the two FRONT licence types send FRONT; the other two ordinals in this
                    // group send BACK.
                    cardSide = "BACK";
                    if (ocrType == OcrType.DriverLicenseOCR_FRONT || ocrType == OcrType.VehicleLicenseOCR_FRONT) {
                        cardSide = "FRONT";
                    }
                    requestData = String.format("{\"ImageBase64\":\"%s\",\"CardSide\":\"%s\"}", imgBase64, cardSide);
                    break;
                case 18:
                case 19:
                    cardSide = "BACK";
                    if (ocrType == OcrType.MainlandPermitOCR) {
                        cardSide = "FRONT";
                    }
                    // RetProfile takes its value from CommonReqCard's isCropPortrait flag.
                    requestData = String.format("{\"ImageBase64\":\"%s\",\"CardSide\":\"%s\", \"RetProfile\":%b}", imgBase64, cardSide, commonReqCard.isCropPortrait());
                    break;
                case 20:
                    requestData = String.format("{\"ImageBase64\":\"%s\",\"ReturnHeadImage\":true, \"Scene\":\"V1\"}", imgBase64);
                    break;
                case 21:
                    // A missing ML_RetImage key parses as false, but with an empty map the
                    // RetImage field is left out entirely.
                    boolean retImage = Boolean.parseBoolean(configMap.get("ML_RetImage"));
                    if (configMap.size()>0){
                        requestData = String.format("{\"ImageBase64\":\"%s\",\"RetImage\":%b}", imgBase64, retImage);
                    }else {
                        requestData = String.format("{\"ImageBase64\":\"%s\"}", imgBase64);
                    }
                    break;
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 28:
                case 29:
                    requestData = String.format("{\"ImageBase64\":\"%s\",\"ReturnHeadImage\":true}", imgBase64);
                    break;
                case 37:
                    // With a second image, both sides are sent in one request without Config;
                    // otherwise Config asks for the portrait image.
                    if (!TextUtils.isEmpty(backImgBase64)) {
                        requestData = String.format("{\"ImageBase64\":\"%s\", \"BackImageBase64\":\"%s\"}", imgBase64, backImgBase64);
                    } else {
                        requestData = String.format("{\"ImageBase64\":\"%s\", \"Config\":\"{\\\"RetImage\\\":\\\"portrait\\\"}\"}", imgBase64);
                    }
                    break;
                default:
                    // Unsupported ordinals return an empty string after logging instead of
                    // throwing, so callers get an empty body.
                    requestData = "";
                    SdkLogger.Instance.INSTANCE.error("NetWorkManager", "un support ocr type");
                    break;
            }
        } catch (Exception e) {
            // Any exception while building the body, including a null current type or config
            // object, is logged and rethrown as SdkException with a fixed message.
            SdkLogger.Instance.INSTANCE.error("NetWorkManager", "initRequestData has error！ " + e.getMessage());
            throw new SdkException("createRequestData Exception!");
        }
        return requestData;
    }

    /**
     * Follows the same TC3-HMAC-SHA256 steps as buildHeaders, but the host and service are fixed
     * and the version and region come from the caller. The signature is computed over data, so
     * that exact string must be the request body.
     */
    public static HashMap<String, String> buildSignedHeaders(String data, String secretId, String secretKey, String token, String actionName, String version, String region) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        long timestamp = System.currentTimeMillis() / 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 注意时区，否则容易出错
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String authorization = null;
        // The second-resolution timestamp is turned back into milliseconds before formatting, so
        // the scope date describes the same instant sent in X-TC-Timestamp.
        String date = sdf.format(new Date(Long.parseLong(String.valueOf(timestamp) + "000")));
        String host = "ocr.tencentcloudapi.com";
        String service = "ocr";
        String version1 = version;
        String action = actionName;

        //************* 步骤 1：拼接规范请求串 *************
        String httpRequestMethod = "POST";
        String canonicalUri = "/";
        String canonicalQueryString = "";
        // The signed content-type and host values are repeated literally in the header map below
        // and must stay identical to them.
        String canonicalHeaders = "content-type:application/json; charset=utf-8\n" + "host:"
                + host + "\n";
        String signedHeaders = "content-type;host";
        String hashedRequestPayload = sha256Hex(data);
        String canonicalRequest = httpRequestMethod + "\n" + canonicalUri + "\n" + canonicalQueryString + "\n"
                + canonicalHeaders + "\n" + signedHeaders + "\n" + hashedRequestPayload;

        //************* 步骤 2：拼接待签名字符串 *************
        String algorithm = "TC3-HMAC-SHA256";
        String requestTimestamp = timestamp + "";
        String credentialScope = date + "/" + service + "/" + "tc3_request";
        String hashedCanonicalRequest = sha256Hex(canonicalRequest);
        String stringToSign = algorithm + "\n" + requestTimestamp + "\n" + credentialScope + "\n" + hashedCanonicalRequest;

        //************* 步骤 3：计算签名 *************
        byte[] secretDate = hmacSha256(("TC3" + secretKey).getBytes("UTF-8"), date);
        byte[] secretService = hmacSha256(secretDate, service);
        byte[] secretSigning = hmacSha256(secretService, "tc3_request");
        String signature = toHex(hmacSha256(secretSigning, stringToSign));

        //************* 步骤 4：拼接 Authorization *************
        authorization = algorithm + " Credential=" + secretId + "/" + credentialScope + ", " + "SignedHeaders=" + signedHeaders + ", "
                + "Signature=" + signature;
        HashMap<String, String> header = new HashMap<>();
        if (token != null && !token.isEmpty()) {
            header.put("X-TC-Token", token);
        }
        header.put("Authorization", authorization);
        header.put("Content-Type", "application/json; charset=utf-8");
        // Host is the same fixed host that was signed above.
        header.put("Host", host);
        header.put("X-TC-Action", action);
        header.put("X-TC-Timestamp", requestTimestamp);
        header.put("X-TC-Version", version1);
        header.put("X-TC-Region", region);
        header.put("X-TC-RequestClient", "ANDROID_SDK_" + OcrSDKKit.getInstance().getVersion());
        return header;
    }

}
