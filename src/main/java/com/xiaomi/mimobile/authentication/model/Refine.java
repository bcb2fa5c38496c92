/*
 * Groups the fixed codes used by the model classes into nested constant holders. They cover
 * default IMSI and ICCID strings, update, card and order status numbers, operator, manufacturer
 * and category codes, blank-card kinds, and extra key names. Only constants are declared, and
 * nothing here computes anything.
 */
package com.xiaomi.mimobile.authentication.model;

public class Refine {
    public static final class Init {
        /**
         * The IMSI values are 15 characters except IMSI_CT_WRITED, which is three; the full ICCIDs
         * are 20 characters, and the two ICCID_CT_SIGN values are six-character prefixes.
         */
        public static final String IMSI_DEFAULT = "460010000000000";
        public static final String IMSI_DEFAULT_HH_CU = "460010000000001";
        public static final String IMSI_DEFAULT_JD_CT = "460030000000000";
        public static final String IMSI_CT_WRITED = "000";
        public static final String IMSI_EMPTY = "000000000000000";

        public static final String ICCID_DEFAULT_JD_CT = "89860300000000000000";
        public static final String ICCID_DEFAULT_JD_CT_APDU = "98683000000000000000";

        public static final String ICCID_CT_SIGN1 = "898603";
        public static final String ICCID_CT_SIGN2 = "898611";
    }

    public static final class UpdateStatus {
        public static final int NONE = 0;
        public static final int SOFT = 1;
        public static final int HARD = 2;
    }

    /**
     * Numbered from 0; IccidStatus.cardType defaults to 0, the value of MATURE.
     */
    public static final class CardType {
        public static final int MATURE = 0;
        public static final int BLANK = 1;
        public static final int IOT = 2;
    }

    /**
     * Order status numbers that IccidStatus.isValid compares with orderStatus, in bands 0-5,
     * 10-12, 20, 30-31 and 40. isValid accepts every value here except INVALID and ORDER_CANCELED.
     */
    public static final class IccidStatus {
        public static final int INVALID = -1;

        public static final int INIT = 0;
        public static final int ORDER_GENERATED = 1;

        public static final int CERTIFICATED = 2;

        public static final int ACTIVATING = 3;
        public static final int ACTIVATED = 4;
        public static final int ACTIVATION_FAILED = 5;

        public static final int ORDER_CANCELED = 10;
        public static final int REFUND = 11;
        public static final int TIMEOUT = 12;

        public static final int NUMBER_SELECTED = 20;

        public static final int PAID = 30;
        public static final int WRITED = 31;

        public static final int REFUNDING = 40;
    }

    /**
     * IccidStatus compares these with equals against its mnoCode, so they must match exactly; a
     * CMCC card without a stored type infers UNKNOWN.
     */
    public static final class MnoCode {
        public static final String CU = "CU";
        public static final String CMCC = "CMCC";
        public static final String CT = "CT";
    }

    public static final class Category {
        public static final String RWX = "RWX";
        public static final String MLK = "MLK";
        public static final String VIP = "VIP";
        public static final String MLK_OTA = "MLK_OTA";
        public static final String PLAY = "PLAY";
        public static final String CDB = "CDB";
    }

    /**
     * Numbered 1 to 9, overlapping the numbers in IccidStatus, so a value has meaning only
     * together with the group it came from.
     */
    public static final class CardStatus {
        public static final int STANDBY_DATABASE = 1;
        public static final int PENDING_ACTIVATION = 2;
        public static final int AUDITING = 3;
        public static final int AUDIT_FAILED = 4;
        public static final int ACTIVATING = 5;
        public static final int ACTIVATED = 6;
        public static final int ARREARS = 7;
        public static final int SHUT_DOWN = 8;
        public static final int ACCOUNT_CANCELED = 9;
    }

    /**
     * Numbered from 1, so 0 matches no kind here.
     */
    public static final class BlankCardType {
        public static final int TELEPHONE_BOOK = 1;
        public static final int TELEPHONE_APDU = 2;
        public static final int TELEPHONE_APDU_CT = 3;
        public static final int TELEPHONE_APDU_OTA2 = 4;
    }

    /**
     * IccidStatus checks these together with MnoCode in isJDCUCard, isHHCUCard and isJDCTCard;
     * every comparison is exact and case-sensitive.
     */
    public static final class ManuCode {
        public static final String JD = "JD";
        public static final String HH = "HH";
    }

    /**
     * Key names whose values are all distinct lower-case strings, so no two extras share a key.
     */
    public static final class ExtraKey {
        public static final String OCR_RESULT = "ocr_result";
        public static final String URL = "url";
        public static final String PARAMS = "params";
        public static final String PAGE_TYPE = "page_type";
        public static final String EXTRA = "extra";
        public static final String STAGE = "stage";
        public static final String IS_REFUND = "is_refund";
        public static final String IS_IOT = "is_iot";
        public static final String ICCID_STATUS = "iccid_status";
        public static final String MI_ID = "mi_id";
        public static final String PHONE_NUM = "phone_num";
        public static final String ORDER_ID = "order_id";
        public static final String BLANK_CARD_TYPE = "blank_card_type";
        public static final String ID_CARD_DETECTION_ACTION = "id_card_detection_action";
        public static final String ID_CARD_DETECTION_EXTRA = "id_card_detection_extra";
    }
}
