package com.newland.mtype.module.common.pin;

/**
 * MAC algorithms (codes 00-04, 10-13, 20-23): X9.9, X9.19, ECB (UnionPay), X9.9 3DES, CBC, and the same under the 0x1x and 0x2x key families.
 */
public enum MacAlgorithm {
    X99,
    X919,
    ECB,
    X99_3DES,
    CBC,
    X99_1,
    X919_1,
    ECB_1,
    X99_3DES_1,
    X99_2,
    X919_2,
    ECB_2,
    X99_3DES_2
}
