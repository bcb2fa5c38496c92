/*
 * Maps key-management model names to KeyRequestParams. Each entry is built from a KeyManageType
 * and two integers, and the last integer is 0 in every entry. The table is filled once when the
 * class loads, and getModel looks names up in it.
 */
package app.device.modules;

import com.newland.mtype.module.common.pin.KeyManageType;
import pinrequest.KeyRequestParams;

import java.util.HashMap;
import java.util.Map;

public class KeyManageModels {
    /**
     * Public and mutable, so an entry added or replaced by any caller is seen by every later
     * getModel call.
     */
    public final static Map modelsByName = new HashMap();

    static {
        //各厂商密钥管理方式
        modelsByName.put("BY_FULLTRACK_ENCRYPT_MODEL", new KeyRequestParams(KeyManageType.MKSK, 0, 0));//全磁加密模式具体方式
        modelsByName.put("BY_FUIOU_MODEL", new KeyRequestParams(KeyManageType.MKSK, 0, 0));
        modelsByName.put("BY_UNIONPAY_MODEL", new KeyRequestParams(KeyManageType.MKSK, 1, 0));
        modelsByName.put("BY_MINIPAY_MODEL", new KeyRequestParams(KeyManageType.MKSK, 2, 0));
        modelsByName.put("BY_ICARDPAY_MODEL", new KeyRequestParams(KeyManageType.MKSK, 3, 0));
        modelsByName.put("BY_ALLINPAY_MODEL", new KeyRequestParams(KeyManageType.MKSK, 4, 0));
        modelsByName.put("BY_QDONE_MODEL", new KeyRequestParams(KeyManageType.MKSK, 5, 0));
        modelsByName.put("BY_99BILL_MODEL", new KeyRequestParams(KeyManageType.DUKPT, 6, 0));
        modelsByName.put("BY_CHINAUMS_BOX_MODEL", new KeyRequestParams(KeyManageType.MKSK, 7, 0));
        modelsByName.put("BY_HEFU_MODEL", new KeyRequestParams(KeyManageType.MKSK, 8, 0));
        modelsByName.put("BY_HANDPAY_MODEL", new KeyRequestParams(KeyManageType.FIXED, 9, 0));
        modelsByName.put("BY_LAKALA_KAIDIANBAO_MODEL", new KeyRequestParams(KeyManageType.FIXED, 10, 0));
        modelsByName.put("BY_GUOTONGFY_MODEL", new KeyRequestParams(KeyManageType.MKSK, 11, 0));
        modelsByName.put("BY_DIANYIN_MODEL", new KeyRequestParams(KeyManageType.MKSK, 12, 0));
        modelsByName.put("BY_HANXIN_MODEL", new KeyRequestParams(KeyManageType.MKSK, 13, 0));
        modelsByName.put("BY_YIFUBAO_MODEL", new KeyRequestParams(KeyManageType.MKSK, 14, 0));
        // Shares the second argument 14 with the entry above but uses FIXED instead of MKSK, so
        // the two names give different params.
        modelsByName.put("BY_EPTOK_MODEL", new KeyRequestParams(KeyManageType.FIXED, 14, 0));
        modelsByName.put("BY_SHENGJU_MODEL", new KeyRequestParams(KeyManageType.MKSK, 15, 0));
        modelsByName.put("BY_ZHONGFUTONG_MODEL", new KeyRequestParams(KeyManageType.MKSK, 16, 0));
        modelsByName.put("BY_EPTOK_MODEL2", new KeyRequestParams(KeyManageType.FIXED, 17, 0));
        modelsByName.put("BY_TONGYIN_MODEL", new KeyRequestParams(KeyManageType.MKSK, 23, 0));
        // This key was already put above; HashMap.put replaces the value, so this entry with 24
        // overrides the one with 16.
        modelsByName.put("BY_ZHONGFUTONG_MODEL", new KeyRequestParams(KeyManageType.MKSK, 24, 0));
        modelsByName.put("BY_NONGXIN_MODEL", new KeyRequestParams(KeyManageType.MKSK, 25, 0));
        modelsByName.put("BY_TENGFUTONG_MODEL", new KeyRequestParams(KeyManageType.MKSK, 26, 0));
        // Third put of the same key. This one, with 27, is what getModel returns for it, since
        // each put replaces the previous value.
        modelsByName.put("BY_ZHONGFUTONG_MODEL", new KeyRequestParams(KeyManageType.MKSK, 27, 0));
        modelsByName.put("BY_YOUEN_MODEL", new KeyRequestParams(KeyManageType.MKSK, 28, 0));
        modelsByName.put("BY_RUIYIN_MODEL", new KeyRequestParams(KeyManageType.MKSK, 29, 0));
        modelsByName.put("BY_LDYS_MODEL", new KeyRequestParams(KeyManageType.MKSK, 33, 0));

        // Built with the same arguments as the DUKPT entry with 6 above, as a separate object.
        modelsByName.put("BY_DUKPT_MODEL", new KeyRequestParams(KeyManageType.DUKPT, 6, 0));

    }

    public static KeyRequestParams getModel(String modelName) {
        // Returns null for an unknown or null name; HashMap allows looking up a null key.
        return (KeyRequestParams)modelsByName.get(modelName);
    }


}
