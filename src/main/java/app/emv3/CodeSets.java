package app.emv3;

import java.util.HashSet;
import java.util.Set;

/**
 * These sets hold boxed Integer values, so look them up with Integer keys. A Long or Short never
 * matches.
 */
public class CodeSets {
    public static final Set ALL_CODES = new HashSet();
    /**
     * Six entries, all also in ALL_CODES.
     */
    public static final Set CODES_SET_B = new HashSet();
    /**
     * Twelve entries. Ten also appear in ALL_CODES, but 11 and 57137 do not.
     */
    public static final Set CODES_SET_C = new HashSet();

    static {
        // The sets are filled once, in this static initializer. ALL_CODES holds twenty entries.
        ALL_CODES.add(Integer.valueOf(40742));
        ALL_CODES.add(Integer.valueOf(40743));
        ALL_CODES.add(Integer.valueOf(40720));
        ALL_CODES.add(Integer.valueOf(40759));
        ALL_CODES.add(Integer.valueOf(40758));
        ALL_CODES.add(Integer.valueOf(149));
        ALL_CODES.add(Integer.valueOf(154));
        ALL_CODES.add(Integer.valueOf(156));
        ALL_CODES.add(Integer.valueOf(40706));
        ALL_CODES.add(Integer.valueOf(24362));
        ALL_CODES.add(Integer.valueOf(130));
        ALL_CODES.add(Integer.valueOf(40730));
        ALL_CODES.add(Integer.valueOf(40707));
        ALL_CODES.add(Integer.valueOf(40755));
        ALL_CODES.add(Integer.valueOf(40756));
        ALL_CODES.add(Integer.valueOf(40757));
        ALL_CODES.add(Integer.valueOf(40734));
        ALL_CODES.add(Integer.valueOf(132));
        ALL_CODES.add(Integer.valueOf(40713));
        ALL_CODES.add(Integer.valueOf(40769));

        CODES_SET_B.add(Integer.valueOf(40743));
        CODES_SET_B.add(Integer.valueOf(40758));
        CODES_SET_B.add(Integer.valueOf(40759));
        CODES_SET_B.add(Integer.valueOf(149));
        CODES_SET_B.add(Integer.valueOf(154));
        CODES_SET_B.add(Integer.valueOf(156));

        CODES_SET_C.add(Integer.valueOf(11));
        CODES_SET_C.add(Integer.valueOf(40742));
        CODES_SET_C.add(Integer.valueOf(40720));
        CODES_SET_C.add(Integer.valueOf(40759));
        CODES_SET_C.add(Integer.valueOf(40758));
        CODES_SET_C.add(Integer.valueOf(149));
        CODES_SET_C.add(Integer.valueOf(154));
        CODES_SET_C.add(Integer.valueOf(130));
        CODES_SET_C.add(Integer.valueOf(40730));
        CODES_SET_C.add(Integer.valueOf(40755));
        CODES_SET_C.add(Integer.valueOf(40734));
        CODES_SET_C.add(Integer.valueOf(57137));
    }
}
