/*
 * Length check for one named field: setLength accepts a value only if it fits the rule, and
 * PackedRecord.parseFields reads getLength to size each slice.
 */
package app.emv;

import com.newland.mtype.DeviceRTException;

public class LengthRule {
    
    public String name;
    public int length;
    public int fixedLength;
    public int minLength;
    public int maxLength;
    
    /**
     * length is not set here and stays 0 until setLength succeeds, so a rule handed to parseFields
     * before then copies zero bytes.
     */
    public LengthRule(int fixedLength, int minLength, int maxLength, String name) {
        this.name = name;
        this.fixedLength = fixedLength;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public int getFixedLength() {
        return fixedLength;
    }

    public int getLength() {
        return length;
    }   
    
    public int getMaxLength(){
        return maxLength;
    }

    public String getName() {
        return name;
    }
    
   public int getMinLength(){
      return minLength; 
    }
  
   /**
    * A positive fixedLength that matches wins first; a mismatch falls through to the range test.
    * E.g. fixed 8, range 1 to 4: 8 and 3 pass, 5 throws DeviceRTException -100 and length keeps
    * its old value.
    */
   public void setLength(int len) {
       if(fixedLength > 0) {
           if(fixedLength == len) {
               length = len;
               return;
           }
           
       }
       
       if(minLength <= len && len <= maxLength) {
           this.length = len;
           return;
       }
       throw new DeviceRTException(-100, name + " len not match:" + len);
    }
   
}
