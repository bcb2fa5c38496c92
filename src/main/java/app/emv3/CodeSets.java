/*
 * Holds three fixed sets of integer codes, filled once when the class loads, for membership
 * checks.
 */
package app.emv3;

import java.util.HashSet;
import java.util.Set;

public class CodeSets {
    /**
     * Twenty codes, and every entry of CODES_SET_B is also here.
     */
    public static final Set ALL_CODES = new HashSet();
    public static final Set CODES_SET_B = new HashSet();
    public static final Set CODES_SET_C = new HashSet();

    static {
        // Values are autoboxed to Integer, so lookups must pass an int or Integer; a Long of the
        // same value is not found.
        ALL_CODES.add(40742);
        ALL_CODES.add(40743);
        ALL_CODES.add(40720);
        ALL_CODES.add(40759);
        ALL_CODES.add(40758);
        ALL_CODES.add(149);
        ALL_CODES.add(154);
        ALL_CODES.add(156);
        ALL_CODES.add(40706);
        ALL_CODES.add(24362);
        ALL_CODES.add(130);
        ALL_CODES.add(40730);
        ALL_CODES.add(40707);
        ALL_CODES.add(40755);
        ALL_CODES.add(40756);
        ALL_CODES.add(40757);
        ALL_CODES.add(40734);
        ALL_CODES.add(132);
        ALL_CODES.add(40713);
        ALL_CODES.add(40769);

        CODES_SET_B.add(40743);
        CODES_SET_B.add(40758);
        CODES_SET_B.add(40759);
        CODES_SET_B.add(149);
        CODES_SET_B.add(154);
        CODES_SET_B.add(156);

        // Unlike CODES_SET_B, this set is not a subset of ALL_CODES: 11 and 57137 appear only
        // here.
        CODES_SET_C.add(11);
        CODES_SET_C.add(40742);
        CODES_SET_C.add(40720);
        CODES_SET_C.add(40759);
        CODES_SET_C.add(40758);
        CODES_SET_C.add(149);
        CODES_SET_C.add(154);
        CODES_SET_C.add(130);
        CODES_SET_C.add(40730);
        CODES_SET_C.add(40755);
        CODES_SET_C.add(40734);
        CODES_SET_C.add(57137);
    }
}
