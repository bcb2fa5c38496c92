package com.newland.mtype.module.common.pin;

/**
 * The sound each kind of PIN pad key makes: on, off, or (for digits, cancel, backspace and enter)
 * a distinct tone.
 */
public class KeySoundType {
    public enum NumKeySound {
        TURNON_KEYSOUND,
        TURNOFF_KEYSOUND,
        SPECIAL_KEYSOUND
    }

    public enum StarKeySound {
        TURNON_KEYSOUND,
        TURNOFF_KEYSOUND
    }

    public enum PoundKeySound {
        TURNON_KEYSOUND,
        TURNOFF_KEYSOUND
    }

    public enum CancelKeySound {
        TURNON_KEYSOUND,
        TURNOFF_KEYSOUND,
        SPECIAL_KEYSOUND
    }

    public enum BackspaceKeySound {
        TURNON_KEYSOUND,
        TURNOFF_KEYSOUND,
        SPECIAL_KEYSOUND
    }

    public enum EnterKeySound {
        TURNON_KEYSOUND,
        TURNOFF_KEYSOUND,
        SPECIAL_KEYSOUND
    }
}
