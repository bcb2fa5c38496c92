/*
 * Holds text fields read from an identity card plus a photo, both as raw bytes and as a Bitmap,
 * and carries them across Parcels. Text fields start as empty strings and the photo fields as
 * null. writeToParcel and the Parcel constructor share one field order that differs from the
 * declaration order: name, sex, ethnicity, birth, address, id, createOrg, validity begin and end,
 * newAddress, photo bytes, then Bitmap. Both must be edited together. IDCardInfoCreator calls the
 * Parcel constructor.
 */
package com.dralero.dev.idcard;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class IDCardInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new IDCardInfoCreator();
  public String address = "";
  public String birth = "";
  public String createOrg = "";
  public String id = "";
  public String ethnicity = "";
  public String name = "";
  public String newAddress = "";
  public Bitmap picture = null;
  public byte[] pictureBytes = null;
  public String sex = "";
  public String validateBegin = "";
  public String validateEnd = "";

  public String getAddress()
  {
    return this.address;
  }

  public String getBirth() {
    return this.birth;
  }

  public String getCreateOrg() {
    return this.createOrg;
  }

  public String getId() {
    return this.id;
  }

  public String getEthnicity() {
    return this.ethnicity;
  }

  public String getName() {
    return this.name;
  }

  public String getNewAddress() {
    return this.newAddress;
  }

  public Bitmap getPicture() {
    return this.picture;
  }

  public byte[] getPictureBytes() {
    return this.pictureBytes;
  }

  public String getSex() {
    return this.sex;
  }

  public String getValidateBegin() {
    return this.validateBegin;
  }

  public String getValidateEnd() {
    return this.validateEnd;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setBirth(String birth) {
    this.birth = birth;
  }

  public void setCreateOrg(String createOrg) {
    this.createOrg = createOrg;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setEthnicity(String ethnicity) {
    this.ethnicity = ethnicity;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNewAddress(String newAddress) {
    this.newAddress = newAddress;
  }

  public void setPicture(Bitmap picture) {
    this.picture = picture;
  }

  public void setPictureBytes(byte[] pictureBytes) {
    this.pictureBytes = pictureBytes;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setValidateBegin(String validateBegin) {
    this.validateBegin = validateBegin;
  }

  public void setValidateEnd(String validateEnd) {
    this.validateEnd = validateEnd;
  }

  /**
   * Each read must mirror writeToParcel one for one, since a swap shifts every later field without
   * any error. createByteArray pairs with writeByteArray. The Bitmap is read with Bitmap's class
   * loader to match writeParcelable.
   */
  public IDCardInfo(Parcel parcel) {
    this.name = parcel.readString();
    this.sex = parcel.readString();
    this.ethnicity = parcel.readString();
    this.birth = parcel.readString();
    this.address = parcel.readString();
    this.id = parcel.readString();
    this.createOrg = parcel.readString();
    this.validateBegin = parcel.readString();
    this.validateEnd = parcel.readString();
    this.newAddress = parcel.readString();
    this.pictureBytes = parcel.createByteArray();
    this.picture = ((Bitmap)parcel.readParcelable(Bitmap.class.getClassLoader()));
  }

  public IDCardInfo()
  {
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * A null pictureBytes or picture is written as a null marker and comes back as null on the
   * reading side.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.name);
    parcel.writeString(this.sex);
    parcel.writeString(this.ethnicity);
    parcel.writeString(this.birth);
    parcel.writeString(this.address);
    parcel.writeString(this.id);
    parcel.writeString(this.createOrg);
    parcel.writeString(this.validateBegin);
    parcel.writeString(this.validateEnd);
    parcel.writeString(this.newAddress);
    parcel.writeByteArray(this.pictureBytes);
    parcel.writeParcelable(this.picture, flags);
  }

  /**
   * Labels differ from the field names (mz for ethnicity, newAdd for newAddress). The whole
   * pictureBytes array is printed, so the output grows with the photo size.
   */
  public String toString() {
    return "IDCardInfo{name='" + this.name + '\'' + ", sex='" + this.sex + '\'' + ", mz='" + this.ethnicity + '\'' + ", birth='" + this.birth + '\'' + ", address='" + this.address + '\'' + ", id='" + this.id + '\'' + ", createOrg='" + this.createOrg + '\'' + ", validatebegin='" + this.validateBegin + '\'' + ", validateend='" + this.validateEnd + '\'' + ", newAdd='" + this.newAddress + '\'' + ", pictureBytes=" + Arrays.toString(this.pictureBytes) + ", picture=" + this.picture + '}';
  }
}
