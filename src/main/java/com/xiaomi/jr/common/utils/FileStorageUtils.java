/*
 * Picks a download base URL at random from a fixed list of ten hosts, five primary and five
 * mirror. The list is filled once in the static block and only read afterwards.
 */
package com.xiaomi.jr.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FileStorageUtils {
    private static final List<String> DOWNLOAD_URL_PREFIX_LIST = new ArrayList<>();
    private static final Random rand = new Random();

    static {
        DOWNLOAD_URL_PREFIX_LIST.add("https://f1.market.primary.example");
        DOWNLOAD_URL_PREFIX_LIST.add("https://f2.market.primary.example");
        DOWNLOAD_URL_PREFIX_LIST.add("https://f3.market.primary.example");
        DOWNLOAD_URL_PREFIX_LIST.add("https://f4.market.primary.example");
        DOWNLOAD_URL_PREFIX_LIST.add("https://f5.market.primary.example");
        DOWNLOAD_URL_PREFIX_LIST.add("https://f1.market.mirror.example");
        DOWNLOAD_URL_PREFIX_LIST.add("https://f2.market.mirror.example");
        DOWNLOAD_URL_PREFIX_LIST.add("https://f3.market.mirror.example");
        DOWNLOAD_URL_PREFIX_LIST.add("https://f4.market.mirror.example");
        DOWNLOAD_URL_PREFIX_LIST.add("https://f5.market.mirror.example");
    }

    public static String getRandomDownloadUrlBase() {
        // nextInt(10) gives 0 to 9 with equal odds. For example, index 5 yields the first mirror
        // host plus "/download/".
        int index = rand.nextInt(DOWNLOAD_URL_PREFIX_LIST.size());
        return DOWNLOAD_URL_PREFIX_LIST.get(index) + "/download/";
    }
}
