/*
 * Holds fixed integer identifiers in nested holder classes, one per kind that the class name
 * gives, with no methods or logic. StyleableIds adds five int arrays of identifiers and small
 * position numbers. Each AttrIds value reappears inside exactly one of those arrays, and each run
 * of position numbers spans as many values as one array has entries. Every field is public static
 * and not final, so none is a compile-time constant: the fields cannot serve as switch case
 * labels, and a write to any of them is seen by every reader.
 */
package app.resources2;

public final class ResourceIds {

    /**
     * Each of the twelve values here also sits in one StyleableIds array, so changing a value here
     * without changing its array entry breaks that match.
     */
    public static final class AttrIds {
        /**
         * Same value as the entry at position 3 of StyleableIds.styleableAttrsA.
         */
        public static int attrPrimaryColor = 2130968626;
        /**
         * Same value as the entry at position 5 of styleableAttrsP.
         */
        public static int attrBackground = 2130969091;
        /**
         * attrTextSize through attrSubtitle equal the entries of styleableAttrsG at positions 0,
         * 1, 3, 4, 5 and 6.
         */
        public static int attrTextSize = 2130969093;
        public static int attrTextColor = 2130969094;
        public static int attrHint = 2130969096;
        public static int attrIcon = 2130969097;
        public static int attrTitle = 2130969098;
        public static int attrSubtitle = 2130969099;
        /**
         * attrPadding, attrMargin and attrGravity equal positions 6, 7 and 8 of styleableAttrsP,
         * and attrElevation below equals position 9.
         */
        public static int attrPadding = 2130969101;
        public static int attrMargin = 2130969102;
        public static int attrGravity = 2130969103;
        public static int attrElevation = 2130969822;
    }

    public static final class ColorIds {
        public static int colorA = 2131100398;
        public static int colorB = 2131100399;
        public static int colorC = 2131100525;
        public static int colorD = 2131100528;
    }

    public static final class DimenIds {
        /**
         * dimenA to dimenG are seven consecutive values ending at 2131165291, and dimenH to dimenV
         * are fifteen consecutive values starting at 2131165849.
         */
        public static int dimenA = 2131165285;
        public static int dimenB = 2131165286;
        public static int dimenC = 2131165287;
        public static int dimenD = 2131165288;
        public static int dimenE = 2131165289;
        public static int dimenF = 2131165290;
        public static int dimenG = 2131165291;
        public static int dimenH = 2131165849;
        public static int dimenI = 2131165850;
        public static int dimenJ = 2131165851;
        public static int dimenK = 2131165852;
        public static int dimenL = 2131165853;
        public static int dimenM = 2131165854;
        public static int dimenN = 2131165855;
        public static int dimenO = 2131165856;
        public static int dimenP = 2131165857;
        public static int dimenQ = 2131165858;
        public static int dimenR = 2131165859;
        public static int dimenS = 2131165860;
        public static int dimenT = 2131165861;
        public static int dimenU = 2131165862;
        public static int dimenV = 2131165863;
    }

    public static final class DrawableIds {
        public static int drawableA = 2131231053;
        public static int drawableB = 2131231054;
        public static int drawableC = 2131231055;
        public static int drawableD = 2131231056;
        public static int drawableE = 2131231057;
        public static int drawableF = 2131231058;
        public static int drawableG = 2131231059;
        public static int drawableH = 2131231060;
        public static int drawableI = 2131231062;
        public static int drawableJ = 2131231063;
        public static int drawableK = 2131231064;
        public static int drawableL = 2131231065;
    }

    /**
     * Declaration order is not numeric order: the viewUpper and suffixed fields come first but
     * hold the larger values.
     */
    public static final class ViewIds {
        public static int viewUpperA = 2131296299;
        public static int viewUpperB = 2131296300;
        public static int viewUpperC = 2131296301;
        public static int viewUpperD = 2131296302;
        public static int viewUpperE = 2131296303;
        public static int viewUpperF = 2131296304;
        public static int viewUpperG = 2131296305;
        public static int viewUpperH = 2131296318;
        public static int viewUpperI = 2131296320;
        public static int viewUpperJ = 2131296321;
        public static int viewUpperK = 2131296327;
        public static int viewUpperL = 2131296331;
        public static int viewUpperM = 2131296359;
        public static int viewUpperN = 2131296384;
        public static int viewUpperO = 2131296452;
        public static int viewUpperP = 2131296519;
        public static int viewUpperQ = 2131296598;
        public static int viewUpperR = 2131296638;
        public static int viewUpperS = 2131296642;
        public static int viewUpperT = 2131296667;
        public static int viewUpperU = 2131296672;
        public static int viewUpperV = 2131296707;
        public static int viewUpperW = 2131296708;
        public static int viewUpperX = 2131296847;
        public static int viewUpperY = 2131296849;
        public static int viewUpperZ = 2131296850;
        public static int viewA0 = 2131296851;
        public static int viewB0 = 2131296952;
        public static int viewC0 = 2131296953;
        public static int viewD0 = 2131297113;
        public static int viewE0 = 2131297114;
        public static int viewF0 = 2131297115;
        public static int viewG0 = 2131297116;
        public static int viewH0 = 2131297121;
        public static int viewI0 = 2131297124;
        public static int viewJ0 = 2131297125;
        public static int viewK0 = 2131297126;
        public static int viewL0 = 2131297134;
        public static int viewM0 = 2131297135;
        public static int viewN0 = 2131297165;
        public static int viewO0 = 2131297168;
        /**
         * viewA to viewZ run consecutively from 2131296273 to 2131296298, and viewUpperA at
         * 2131296299 continues one past viewZ.
         */
        public static int viewA = 2131296273;
        public static int viewB = 2131296274;
        public static int viewC = 2131296275;
        public static int viewD = 2131296276;
        public static int viewE = 2131296277;
        public static int viewF = 2131296278;
        public static int viewG = 2131296279;
        public static int viewH = 2131296280;
        public static int viewI = 2131296281;
        public static int viewJ = 2131296282;
        public static int viewK = 2131296283;
        public static int viewL = 2131296284;
        public static int viewM = 2131296285;
        public static int viewN = 2131296286;
        public static int viewO = 2131296287;
        public static int viewP = 2131296288;
        public static int viewQ = 2131296289;
        public static int viewR = 2131296290;
        public static int viewS = 2131296291;
        public static int viewT = 2131296292;
        public static int viewU = 2131296293;
        public static int viewV = 2131296294;
        public static int viewW = 2131296295;
        public static int viewX = 2131296296;
        public static int viewY = 2131296297;
        public static int viewZ = 2131296298;
    }

    public static final class LayoutIds {
        public static int layoutA = 2131361847;
    }

    public static final class MenuIds {
        public static int menuA = 2131492926;
        public static int menuB = 2131493036;
        public static int menuC = 2131493037;
        public static int menuD = 2131493044;
        public static int menuE = 2131493045;
        public static int menuF = 2131493049;
        public static int menuG = 2131493050;
    }

    public static final class StyleIds {
        public static int styleA = 2131756216;
    }

    public static final class StringIds {
        public static int stringA = 2131821108;
        public static int stringB = 2131821109;
        public static int stringC = 2131821111;
        public static int stringD = 2131821114;
        public static int stringE = 2131821116;
        public static int stringF = 2131821461;
        public static int stringG = 2131821462;
    }

    public static final class StyleableIds {
        /**
         * Value 0 is shared with styleableOther, styleableGroupB, styleableGroupH and
         * styleableGroupQ, because these fields are positions within arrays, not unique keys.
         */
        public static int styleableUnused = 0;

        /**
         * Together with styleableUnused these give 0 through 11, twelve positions, the same count
         * as the entries of styleableAttrsA2.
         */
        public static int styleableIndexOne = 1;
        public static int styleableIndexTwo = 2;
        public static int styleableIndexThree = 3;
        public static int styleableIndexFour = 4;
        public static int styleableIndexFive = 5;
        public static int styleableIndexSix = 6;
        public static int styleableIndexSeven = 7;
        public static int styleableIndexEight = 8;
        public static int styleableIndexNine = 9;
        public static int styleableIndexTen = 10;
        public static int styleableIndexEleven = 11;

        /**
         * styleableOther and styleableFlagOne give positions 0 and 1, matching the two entries of
         * styleableAttrsN.
         */
        public static int styleableOther = 0;
        public static int styleableFlagOne = 1;
        /**
         * styleableGroupB through styleableFlagF give 0 to 4, matching the five entries of
         * styleableAttrsA.
         */
        public static int styleableGroupB = 0;
        public static int styleableFlagC = 1;
        public static int styleableFlagD = 2;
        public static int styleableFlagE = 3;
        public static int styleableFlagF = 4;
        /**
         * styleableGroupH through styleableFlagO give 0 to 7, matching the eight entries of
         * styleableAttrsG, so styleableFlagO is its last position.
         */
        public static int styleableGroupH = 0;
        public static int styleableFlagI = 1;
        public static int styleableFlagJ = 2;
        public static int styleableFlagK = 3;
        public static int styleableFlagL = 4;
        public static int styleableFlagM = 5;
        public static int styleableFlagN = 6;
        public static int styleableFlagO = 7;
        /**
         * styleableGroupQ through styleableFlagZ give 0 to 9, matching the ten entries of
         * styleableAttrsP.
         */
        public static int styleableGroupQ = 0;
        public static int styleableFlagR = 1;
        public static int styleableFlagS = 2;
        public static int styleableFlagT = 3;
        public static int styleableFlagU = 4;
        public static int styleableFlagV = 5;
        public static int styleableFlagW = 6;
        public static int styleableFlagX = 7;
        public static int styleableFlagY = 8;
        public static int styleableFlagZ = 9;


        /**
         * Entries are in ascending order, as in every array in this class. The array is one shared
         * object, so writing an element changes it for every reader.
         */
        public static int[] styleableAttrsA = {
                16843173,
                16843551,
                16844359,
                2130968626,
                2130969206
        };

        /**
         * Six of the eight entries equal AttrIds fields. 2130969095 at position 2 and 2130969100
         * at position 7 have no named field in AttrIds.
         */
        public static int[] styleableAttrsG = {
                2130969093,
                2130969094,
                2130969095,
                2130969096,
                2130969097,
                2130969098,
                2130969099,
                2130969100
        };

        /**
         * The first five entries are smaller than every AttrIds value. The last five equal
         * attrBackground, attrPadding, attrMargin, attrGravity and attrElevation, in that order.
         */
        public static int[] styleableAttrsP = {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969091,
                2130969101,
                2130969102,
                2130969103,
                2130969822
        };

        /**
         * None of the twelve entries equals an AttrIds value, so no named attribute field refers
         * into this array.
         */
        public static int[] styleableAttrsA2 = {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };

        /**
         * The first entry repeats the first entry of styleableAttrsA, so one identifier can sit in
         * more than one array.
         */
        public static int[] styleableAttrsN = {
                16843173,
                16844052
        };
    }
}
