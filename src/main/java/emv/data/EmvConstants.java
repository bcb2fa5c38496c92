/*
 * Integer codes for the EMV layer. Changeable static error and result codes, small state, mode,
 * type and option numbers, two masks and four byte lengths come first, followed by final constants
 * for kernel step results, CVM types, action analysis outcomes and online results.
 */
package emv.data;

public class EmvConstants {
   /**
    * These fields are static but not final, so any code can change them at runtime, and they
    * cannot be used as switch case labels.
    */
   public static int errorCodeA = -20;
   public static int errorCodeB = -21;
   public static int errorCodeC = -22;
   public static int errorCodeD = -23;
   public static int errorCodeE = -24;
   public static int errorCodeF = -25;
   public static int stateG = 1;
   public static int stateH = 2;
   public static int stateI = 3;
   /**
    * Fields with no initializer (stateJ, modeM, lengthC, flagF and flagH) start at 0.
    */
   public static int stateJ;
   public static int modeK = 1;
   public static int modeL = 2;
   public static int modeM;
   public static int levelN = 1;
   public static int levelO = 2;
   public static int typeP = 1;
   public static int typeQ = 2;
   public static int typeR = 3;
   public static int optionS = 1;
   public static int optionT = 2;
   public static int optionU = 3;
   public static int maskV = 255;
   /**
    * maskW is 0xEF, so ANDing with it clears bit 4: 0x3F & maskW gives 0x2F.
    */
   public static int maskW = 239;
   public static byte lengthA = 4;
   public static byte lengthB = 4;
   public static byte lengthC;
   public static byte lengthD = 1;
   public static int flagE = 1;
   public static int flagF;
   public static int limitG = 9;
   public static int flagH;
   public static int codeI = -1;
   public static int codeJ = -2;
   public static int codeK = -3;
   public static int codeL = -4;
   public static int codeM = -5;
   public static int codeN = -6;
   public static int codeO = -7;
   public static int codeP = -8;
   public static int codeQ = -9;
   public static int codeR = -10;
   public static int codeS = -11;
   public static int codeT = -12;
   public static int codeU = -13;
   /**
    * Declaration order differs from value order: codeV is -18 while codeW to codeZ run -14 to -17,
    * so the values -1 to -18 are each used once.
    */
   public static int codeV = -18;
   public static int codeW = -14;
   public static int codeX = -15;
   public static int codeY = -16;
   public static int codeZ = -17;

   /** Results of the kernel's steps, and the CVM it asks for (its status while a PIN is due). */
   public static final int EMV_OK = 0;
   public static final int EMV_USER_CANCEL = -30;
   public static final int EMV_APP_RESELECT = -31;
   public static final int EMV_GPO_RESELECT = -32;
   public static final int EMV_GPO_NOT_SATISFIED = -33;
   public static final int EMV_DECLINED = -34;
   public static final int EMV_NOT_ACCEPTED = -35;
   public static final int KSN_ERROR = -36;
   public static final int CVM_OFFLINE_PLAIN_PIN = 1;
   public static final int CVM_OFFLINE_ENC_PIN = 2;
   public static final int CVM_ONLINE_PIN = 3;
   /** Action analysis: 1 approved offline, 2 declined, 3 go online. */
   public static final int ACTION_APPROVED = 1;
   public static final int ACTION_DECLINED = 2;
   public static final int ACTION_ONLINE = 3;
   /** Online outcomes handed back to the kernel. */
   public static final int ONLINE_APPROVE = 0;
   /**
    * ONLINE_APPROVE shares 0 with EMV_OK, and the ACTION values 1 to 3 equal the CVM values, so a
    * bare int does not show which set it belongs to.
    */
   public static final int ONLINE_DECLINE = 1;
   public static final int ONLINE_FAILED = 2;
}
