/*
 * Parcelable result holding an int code, an optional Parcelable extra and an optional byte array,
 * so one binder call can return all three. writeToParcel writes the code, then the extra, then a
 * length-prefixed array. The Parcel constructor, reached through BinderRetCreator, reads them back
 * in that same order, so changing only one side misaligns every later read.
 */
package com.dralero.dev.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BinderRet implements Parcelable{
    public byte[] data;
    public Parcelable extra;
    public int code;
    
    public static final Parcelable.Creator<BinderRet> CREATOR = new BinderRetCreator();
    
    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public Parcelable getExtra() {
        return extra;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setExtra(Parcelable extra) {
        this.extra = extra;
    }
    
    /**
     * Leaves data and extra null; a null data array is written to a Parcel as length -1.
     */
    public BinderRet(int code) {
        this.code = code;
    }
    
    public BinderRet(int code, Parcelable extra) {
        this.code = code;
        this.data = null;
        this.extra = extra;
    }
    
    public BinderRet(int code, byte[] data, Parcelable extr) {
        this.code = code;
        this.data = data;
        this.extra = extr;
    }
        
    public BinderRet(Parcel p ) {
        // Reads must stay in the order writeToParcel writes: code, extra, length, bytes.
        this.code = p.readInt();
        this.extra = p.readParcelable(BinderRet.class.getClassLoader());
        
        // -1 marks a missing data array
        int dataLen = p.readInt();
        // A negative length leaves data null, so a null array round-trips as null and not as an
        // empty array.
        if (dataLen >= 0) {
            this.data = new byte[dataLen];
            if (dataLen >= 0) {
                p.readByteArray(data);
            }        	
        }

    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
		dest.writeParcelable(extra, flags);
		
        if (data == null) {
        	
        	dest.writeInt(-1);
        	
        } else {
        	
            dest.writeInt(data.length);
            dest.writeByteArray(data);
            
        }       
		
	}
	
}
