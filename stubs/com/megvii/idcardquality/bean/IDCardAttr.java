// Stand-in for Megvii's ID-card quality SDK (com.megvii.idcardquality, not served).
package com.megvii.idcardquality.bean;

public class IDCardAttr {
    public enum IDCardSide { IDCARD_SIDE_FRONT, IDCARD_SIDE_BACK }
}
