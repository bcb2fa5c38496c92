/*
 * Six text values, each bound by @Tag2 to a tag number, set together by the constructor and read
 * back through getters; like EmvTransactionData it extends TlvBase, and getDisplayName picks one
 * of two names.
 */
package app.emv;

public class CardInfo extends TlvBase {
   
   @Tag2(tag = 0x5a)
   public String pan;
   
   @Tag2(tag = 0x9f1e)
   public String appLabel ;
   
   @Tag2(tag = 0x5f34)
   public String track2 ;
   
   @Tag2(tag = 0x5f24)
   public String expiryDate ;
   
   @Tag2(tag = 0x9f5d)
   public String preferredName ;
   
   @Tag2(tag = 0x9f79)
   public String fallbackName ;

   public CardInfo(String pan, String appLabel, String track2, String expiryDate,
           String preferredName, String fallbackName) {
        this.pan = pan;
        this.appLabel = appLabel;
        this.track2 = track2;
        this.expiryDate = expiryDate;
        this.preferredName = preferredName;
        this.fallbackName = fallbackName;
    }
   
   /**
    * Checks only for null: an empty preferredName is still returned, and when both are null the
    * result is null. E.g. preferredName null and fallbackName set gives fallbackName.
    */
   public String getDisplayName(){
	   if(preferredName != null) return preferredName;
	   return fallbackName;
   }
   
   public String getExpiryDate() {
       return expiryDate;
   }

   public String getPan() {
       return  pan;
   }
   public String getTrack2() {
       return track2;
   }
   
   public String getAppLabel() {
	   return appLabel;
   }

}
