/*
 * Splits a byte array into named byte[] fields, either at fixed offsets (first two constructors)
 * or in the order and lengths given by a RecordLayout, written into fields by reflection. The
 * fixed layout is header 3, version 3, terminalId 6, merchantId 6, sequence 2, reserved 2,
 * keyBlock 20, flags 1 and checksum 2 bytes, 45 in all; getters return the stored arrays
 * themselves.
 */
package app.emv;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Field;
import java.util.List;

public class PackedRecord {
    public byte[] header;
    public byte[] version;
    public byte[] terminalId;
    public byte[] merchantId;
    public byte[] sequence;
    public byte[] reserved;
    public byte[] keyBlock;
    public byte[] flags;
    public byte[] checksum;
    public Logger logger = LoggerFactory.getLogger(PackedRecord.class);
    public RecordLayout layout;
    
    /**
     * Needs at least 45 bytes; a shorter array makes System.arraycopy throw
     * ArrayIndexOutOfBoundsException. Bytes past offset 44 are ignored.
     */
    public PackedRecord(byte[] base) {
        header = new byte[3];
        System.arraycopy(base, 0, header, 0, 3);
        
        version = new byte[3];
        System.arraycopy(base, 3, version, 0, 3);
        
        terminalId = new byte[6];
        System.arraycopy(base, 6, terminalId, 0, 6);
        
        merchantId = new byte[6];
        System.arraycopy(base, 12, merchantId, 0, 6);
        
        sequence = new byte[2];
        System.arraycopy(base, 18, sequence, 0, 2);
        
        reserved = new byte[2];
        System.arraycopy(base, 20, reserved, 0, 2);
        
        keyBlock = new byte[20];
        System.arraycopy(base, 22, keyBlock, 0, 20);
        
        flags = new byte[1];
        System.arraycopy(base, 42, flags, 0, 1);
        
        checksum = new byte[2];
        System.arraycopy(base, 43, checksum, 0, 2);
    }
    

 	public byte[] getSequence() {
 		return sequence;
 	}


 	public byte[] getReserved() {
 		return reserved;
 	}


 	public byte[] getKeyBlock() {
 		return keyBlock;
 	}


 	public byte[] getMerchantId() {
 		return merchantId;
 	}

 	public byte[] getTerminalId() {
 		return terminalId;
 	}


 	public byte[] getHeader() {
 		return header;
 	}

 	public byte[] getVersion() {
 		return version;
 	}


 	public byte[] getFlags() {
 		return flags;
 	}

 	public byte[] getChecksum() {
 		return checksum;
 	}

    /**
     * Same layout as the single-argument constructor, without the trailing checksum.
     */
    public PackedRecord(byte[] base, int mode) {
        // Same copies as above, so 43 bytes are enough; checksum stays null, and layout is null in
        // both fixed-offset forms.
        header = new byte[3];
        System.arraycopy(base, 0, header, 0, 3);
        
        version = new byte[3];
        System.arraycopy(base, 3, version, 0, 3);
        
        terminalId = new byte[6];
        System.arraycopy(base, 6, terminalId, 0, 6);
        
        merchantId = new byte[6];
        System.arraycopy(base, 12, merchantId, 0, 6);
        
        sequence = new byte[2];
        System.arraycopy(base, 18, sequence, 0, 2);
        
        reserved = new byte[2];
        System.arraycopy(base, 20, reserved, 0, 2);
        
        keyBlock = new byte[20];
        System.arraycopy(base, 22, keyBlock, 0, 20);
        
        flags = new byte[1];
        System.arraycopy(base, 42, flags, 0, 1);
    }

    /**
     * Only fields named by the layout's rules are filled; every other byte[] field stays null.
     * logger is already set by its initializer when parseFields runs.
     */
    public PackedRecord(byte[] data,RecordLayout layout){
        this.layout = layout;
        parseFields(data);
    }


    // Fills the fields named by the layout's rules, in order, via reflection.
    public final void parseFields(byte[] data){
        // offset advances by each rule's length even when the field lookup fails, so later fields
        // keep their positions. E.g. rules of 3 and 6 bytes take data[0..2] and data[3..8],
        // leaving offset 9.
        int offset = 0;
        List<LengthRule> rules = layout.getFields();
       for(LengthRule rule:rules){
           String name = rule.getName();
           int len = rule.getLength();
           byte[] value = new byte[len];
           // Outside the try: data shorter than the summed lengths throws here and stops parsing,
           // with earlier fields already set.
           System.arraycopy(data,offset,value,0,len);
           offset +=len;

           try {
               // getDeclaredField sees only fields declared on the runtime class, so in a subclass
               // PackedRecord's own fields are not found; unknown names, or a field that is not a
               // byte[], end in the catch.
               Field field = this.getClass().getDeclaredField(name);
               field.setAccessible(true);
               field.set(this,value);
           }catch (Exception e){
                // Failure is only logged; the field keeps its old value and parsing goes on.
                logger.error("failed to get value!",e);
           }
       }
    }
}
