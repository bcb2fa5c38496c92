/*
 * Enumerates media types, with SONG as its only constant.
 */
package com.renletro.textformat;

public enum MediaType2 {
    SONG
}
