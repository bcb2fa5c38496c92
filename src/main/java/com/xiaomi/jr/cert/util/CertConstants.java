/*
 * Holds fixed settings for an identity certification service: a service id, a cipher
 * transformation name, a base URL and two Base64 public keys. The last three are blank finals set
 * once in the static block from AccountEnvironment.STAGING, so they keep whatever value the flag
 * had when this class was initialized.
 */
package com.xiaomi.jr.cert.util;

import com.xiaomi.jr.common.AccountEnvironment;

public class CertConstants {

    public static final String SERVICE_ID = "identity-api";

    /**
     * Written in the algorithm/mode/padding form that javax.crypto.Cipher accepts.
     */
    public static final String AES_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * Blank final: Java requires the static block to assign it exactly once.
     */
    public static final String URL_BASE;

    public static final String PUBLIC_KEY_BASE64;

    public static final String PRIVACY_PUBLIC_KEY_BASE64;

    static {
        // A true STAGING flag picks the first string, false picks the second.
        PUBLIC_KEY_BASE64 = AccountEnvironment.STAGING ?
                //staging
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDWwRHPVDCD81vulmut/+ME1+ZUMf9sf2S1jYmtTsOPP+cmYXFL7DCwWh59WOhVcHBsgcm6IYIJB8yCWP9T6mbeitKRLq8UiCctp+aCLNW6Q1/DdD0mzw0JDtZsAWZ8cfze7K/gV7OmnB9fA4iA4Wix6K4I68pwvafm3AyS12TSwIDAQAB"
                ://release
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDVyfDqwoNh9Vg2iyDIlItO17WuZIGyRdvlqt7dtJENVYwUetK8rkGEbvGfO5AHA8/bPPoRVCVm4d0Rra9rd5zjIWp804uBmJM0lLy38Aw1k04aKdDO79B7Po2l1K2LhYwMs1xGe5lG2kUK1JHnB2hTrzuNxfVZ0IBwZypwzHNkPwIDAQAB";

        PRIVACY_PUBLIC_KEY_BASE64 = AccountEnvironment.STAGING ?
                //staging
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmNV9Y7Sjdq079/p/SvJzS996um+PBqTPFtxCp/3mAplllpmftKsjMY+p3RZZ6uFBMD2rNyQIz990KhV9/AftCVxntJRwY25939/zHS9w1JHZ92WTeaQaN/MTAqtfxlYIXYZtmYe0kGLC5T3wR79c3vHz6IN6ASYhzmw2azMc5RK+J2xwTz98atvElbNNNGTYqpiN/KEElvHCwEYJ52BsJw9VVxw4LJ7jB5WQbTCuNXJX3zs77Go9a2yhZInn8MQf1qT9Oz1E7XLFEDsBnuZfuhmWHBg4kT2sZhUZB88y6XHgXC+JJ3vwJLhgCIjvsIaLQoRjKCZML0FY/wWZOWvB9QIDAQAB"
                :
                //release
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyCawFTVIYTar2D/asNUjKta+lo+8tvBjsgSppdhDOg187Qj7bZCi2pu/HUYA0nU92JhEAbk1jHNeHRFU3ml5Szta7qp0pm+YoHPtZtwvZ96edvGNemb8UstGSB7oaS0dVBfLCeZww4rx1mn31PkfpLvfGOtBFciAy0U/B9A+bcFqVOjmhGBW63hnMUNWe8LEEb5qbek4+jkMZGpb9deWyuZTrTvYyCAAaCVsuWXxqPw+QvgVboCDeZPMhRZy2LNvb0JLyPoF8ETRACokcoozDA1IlXEm9kLDtQs8cV2g2r1ZYTD9MRf8spaWVigeVWEJXEcocf6XVKzSiJWN0p/mjQIDAQAB";

        // Both choices end in a slash, so callers can append a relative path directly.
        URL_BASE = AccountEnvironment.STAGING ?
                "https://staging-certify.example/" :
                "https://certify.example/";
    }

}
