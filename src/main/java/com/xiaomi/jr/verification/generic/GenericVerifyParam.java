/*
 * Plain data holder with one public, mutable string field.
 */
package com.xiaomi.jr.verification.generic;

public class GenericVerifyParam {
    public String faceDetail;
}
