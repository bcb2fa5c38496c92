/*
 * Magnetic card result entity whose FieldSpec fields are filled by their codecs in index order:
 * read-mode mask, account, three tracks, expiry plus service code, KSN and extra info. Getters
 * return the stored arrays as they are and derive module types, swipe status, expiry date and
 * service code from the mask and the combined field.
 */
package com.newland.me.message.response;

import pinrequest.AccountInfo2;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.ByteArrayType;
import codec.ByteCodec;
import codec.DisplayStringCodec;

import terminal.pinswipe.BcdStringDecoder;

import java.util.ArrayList;
import java.util.List;

@EntityAnnotation
public final class MagneticCardResponse extends SuccessResult {

    private static final long serialVersionUID = 7980345612313197152L;
    @FieldSpec(description = "1磁道", index = 2, maxLength = 256, codec = ByteArrayType.class)
    private byte[] firstTrackData;
    @FieldSpec(description = "2磁道", index = 3, maxLength = 256, codec = ByteArrayType.class)
    private byte[] secondTrackData;
    @FieldSpec(description = "3磁道", index = 4, maxLength = 256, codec = ByteArrayType.class)
    private byte[] thirdTrackData;
    @FieldSpec(description = "主账号", index = 1, maxLength = 10, codec = BcdStringDecoder.class)
    private String account;
    @FieldSpec(description = "二磁的有效期+服务代码", index = 5, maxLength = 7, codec = DisplayStringCodec.class)
    private String validService;
    @FieldSpec(description = "ksn", index = 6, maxLength = 10, codec = ByteArrayType.class)
    private byte[] ksn;
    /**
     * Single byte at index 0; its low bits select the module types, and the exact value 17 marks a
     * failed swipe.
     */
    @FieldSpec(description = "开启的读卡模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte modelMask;
    @FieldSpec(description = "附加信息", index = 7, maxLength = 256, codec = ByteArrayType.class)
    private byte[] extInfo;

    public AccountInfo2 getAccountInfo() {
        return new AccountInfo2(this.account, "");
    }

    /**
     * Only the lowest set bit among 1, 2 and 4 is reported, so the array holds at most one entry:
     * mask 6 gives COMMON_ICCARDREADER alone, and mask 0 or 8 gives an empty array.
     */
    public ModuleType[] getModuleTypes() {
        List<ModuleType> list = new ArrayList<ModuleType>();
        if ((this.modelMask & 1) != 0)
            list.add(ModuleType.COMMON_SWIPER);
        else if ((this.modelMask & 2) != 0)
            list.add(ModuleType.COMMON_ICCARDREADER);
        else if ((this.modelMask & 4) != 0)
            list.add(ModuleType.COMMON_RFCARDREADER);

        return list.toArray(new ModuleType[list.size()]);
    }

    public byte[] getSecondTrackData() {
        return this.secondTrackData;
    }

    public SwipResultType getSwipResult() {
        // Only exactly 17 counts as failure; 1 or 16 on their own report SUCCESS.
        if (this.modelMask == 17)
            return SwipResultType.SWIP_FAILED;

        return SwipResultType.SUCCESS;
    }

    // validService holds the 4-character expiry date followed by the service code
    public String getServiceCode() {
        // For "2512201" this returns "201"; null, empty or any length other than 7 gives an empty
        // string.
        if ((this.validService == null) || (this.validService.equals("")) || (this.validService.length() != 7))
            return "";

        return this.validService.substring(4);
    }

    public byte[] getFirstTrackData() {
        return this.firstTrackData;
    }

    public byte[] getThirdTrackData() {
        return this.thirdTrackData;
    }

    public String getExpiryDate() {
        if ((this.validService == null) || (this.validService.equals("")) || (this.validService.length() != 7))
            return "";

        // Same length check as getServiceCode; "2512201" gives "2512".
        return this.validService.substring(0, 4);
    }

    public byte[] getKsn() {
        return this.ksn;
    }

    public byte[] getExtInfo() {
        return this.extInfo;
    }
}
