package model;

/**
 * One resident ID card as the image generator draws it: available is "yyyyMMdd-yyyyMMdd" (or
 * "yyyyMMdd-长期"), msg the issuing authority, wltImg the photo (1024 WLT bytes or an encoded image).
 */
public class CardInfo2 {
    public String name;
    public String gender;
    public String nation;
    public String birth;
    public String address;
    public String idNumber;
    public String msg;
    public String available;
    public byte[] wltImg;
}
