/*
 * Groups int constants by resource kind (ids, layouts, mipmaps, integers, dimensions, drawables,
 * strings, attributes, booleans and styleables), laid out like an Android generated R class. No
 * member runs any logic; the file is only static fields. Some Styleable array entries equal Attr
 * constants, and the Styleable index fields are zero-based positions. Because the fields are
 * public static but not final, they are not compile-time constants: readers get their current
 * values at run time, any code can reassign them, and they cannot be used as switch case labels.
 */
package app.resources;

public final class ResourceIds {

    /**
     * Plain letters A to Z run consecutively from 2131296273 to 2131296298, and UpperA to UpperG
     * continue that run up to 2131296305; later entries have gaps. No two fields in this class
     * hold the same value.
     */
    public static final class Id {
        public static int idSlotUpperA = 2131296299;
        public static int idSlotUpperB = 2131296300;
        public static int idSlotUpperC = 2131296301;
        public static int idSlotUpperD = 2131296302;
        public static int idSlotUpperE = 2131296303;
        public static int idSlotUpperF = 2131296304;
        public static int idSlotUpperG = 2131296305;
        public static int idSlotUpperH = 2131296318;
        public static int idSlotUpperI = 2131296320;
        public static int idSlotUpperJ = 2131296321;
        public static int idSlotUpperK = 2131296327;
        public static int idSlotUpperL = 2131296331;
        public static int idSlotUpperM = 2131296359;
        public static int idSlotUpperN = 2131296384;
        public static int idSlotUpperO = 2131296452;
        public static int idSlotUpperP = 2131296519;
        public static int idSlotUpperQ = 2131296598;
        public static int idSlotUpperR = 2131296638;
        public static int idSlotUpperS = 2131296642;
        public static int idSlotUpperT = 2131296667;
        public static int idSlotUpperU = 2131296672;
        public static int idSlotUpperV = 2131296673;
        public static int idSlotUpperW = 2131296707;
        public static int idSlotUpperX = 2131296708;
        public static int idSlotUpperY = 2131296847;
        public static int idSlotUpperZ = 2131296849;
        public static int idSlotA = 2131296273;
        public static int idSlotA0 = 2131296850;
        public static int idSlotB = 2131296274;
        public static int idSlotB0 = 2131296851;
        public static int idSlotC = 2131296275;
        public static int idSlotC0 = 2131296952;
        public static int idSlotD = 2131296276;
        public static int idSlotD0 = 2131296953;
        public static int idSlotE = 2131296277;
        public static int idSlotE0 = 2131297113;
        public static int idSlotF = 2131296278;
        public static int idSlotF0 = 2131297114;
        public static int idSlotG = 2131296279;
        public static int idSlotG0 = 2131297115;
        public static int idSlotH = 2131296280;
        public static int idSlotH0 = 2131297116;
        public static int idSlotI = 2131296281;
        public static int idSlotI0 = 2131297121;
        public static int idSlotJ = 2131296282;
        public static int idSlotJ0 = 2131297124;
        public static int idSlotK = 2131296283;
        public static int idSlotK0 = 2131297125;
        public static int idSlotL = 2131296284;
        public static int idSlotL0 = 2131297126;
        public static int idSlotM = 2131296285;
        public static int idSlotM0 = 2131297134;
        public static int idSlotN = 2131296286;
        public static int idSlotN0 = 2131297135;
        public static int idSlotO = 2131296287;
        public static int idSlotO0 = 2131297165;
        public static int idSlotP = 2131296288;
        public static int idSlotP0 = 2131297168;
        public static int idSlotQ = 2131296289;
        public static int idSlotR = 2131296290;
        public static int idSlotS = 2131296291;
        public static int idSlotT = 2131296292;
        public static int idSlotU = 2131296293;
        public static int idSlotV = 2131296294;
        public static int idSlotW = 2131296295;
        public static int idSlotX = 2131296296;
        public static int idSlotY = 2131296297;
        public static int idSlotZ = 2131296298;
    }

    /**
     * Seven layout constants, all distinct; only layoutSlotB and layoutSlotC, and layoutSlotD and
     * layoutSlotE, and layoutSlotF and layoutSlotG are adjacent numbers.
     */
    public static final class Layout2 {
        public static int layoutSlotA = 2131492926;
        public static int layoutSlotB = 2131493036;
        public static int layoutSlotC = 2131493037;
        public static int layoutSlotD = 2131493044;
        public static int layoutSlotE = 2131493045;
        public static int layoutSlotF = 2131493049;
        public static int layoutSlotG = 2131493050;
    }

    public static final class Mipmap {
        public static int mipmapSlotA = 2131756216;
    }

    /**
     * Inside ResourceIds this nested class hides java.lang.Integer, so code added in this file
     * must write java.lang.Integer to reach the boxed type.
     */
    public static final class Integer {
        public static int integerSlotA = 2131361847;
    }

    /**
     * Values come in four consecutive blocks: A to G, H to J, K to M, and N through
     * dimenSlotUpperB at 2131165849 to 2131165863.
     */
    public static final class Dimen {
        public static int dimenSlotA = 2131165285;
        public static int dimenSlotB = 2131165286;
        public static int dimenSlotC = 2131165287;
        public static int dimenSlotD = 2131165288;
        public static int dimenSlotE = 2131165289;
        public static int dimenSlotF = 2131165290;
        public static int dimenSlotG = 2131165291;
        public static int dimenSlotH = 2131165371;
        public static int dimenSlotI = 2131165372;
        public static int dimenSlotJ = 2131165373;
        public static int dimenSlotK = 2131165391;
        public static int dimenSlotL = 2131165392;
        public static int dimenSlotM = 2131165393;
        public static int dimenSlotN = 2131165849;
        public static int dimenSlotO = 2131165850;
        public static int dimenSlotP = 2131165851;
        public static int dimenSlotQ = 2131165852;
        public static int dimenSlotR = 2131165853;
        public static int dimenSlotS = 2131165854;
        public static int dimenSlotT = 2131165855;
        public static int dimenSlotU = 2131165856;
        public static int dimenSlotV = 2131165857;
        public static int dimenSlotW = 2131165858;
        public static int dimenSlotX = 2131165859;
        public static int dimenSlotY = 2131165860;
        public static int dimenSlotZ = 2131165861;
        public static int dimenSlotUpper = 2131165862;
        public static int dimenSlotUpperB = 2131165863;
    }

    /**
     * Consecutive from 2131231053 except that 2131231061 has no field between drawableSlotH and
     * drawableSlotI.
     */
    public static final class Drawable2 {
        public static int drawableSlotA = 2131231053;
        public static int drawableSlotB = 2131231054;
        public static int drawableSlotC = 2131231055;
        public static int drawableSlotD = 2131231056;
        public static int drawableSlotE = 2131231057;
        public static int drawableSlotF = 2131231058;
        public static int drawableSlotG = 2131231059;
        public static int drawableSlotH = 2131231060;
        public static int drawableSlotI = 2131231062;
        public static int drawableSlotJ = 2131231063;
        public static int drawableSlotK = 2131231064;
        public static int drawableSlotL = 2131231065;
    }

    public static final class StringRes {
        public static int stringSlotA = 2131821108;
        public static int stringSlotB = 2131821109;
        public static int stringSlotC = 2131821111;
        public static int stringSlotD = 2131821114;
        public static int stringSlotE = 2131821116;
        public static int stringSlotF = 2131821461;
        public static int stringSlotG = 2131821462;
    }

    /**
     * Several of these values reappear as entries in the Styleable arrays. Nothing ties the two
     * copies together, so changing a value here leaves the array entry at its old number.
     */
    public static final class Attr {
        public static int attrSlotA = 2130968626;
        public static int attrSlotB = 2130969053;
        public static int attrSlotC = 2130969054;
        public static int attrSlotD = 2130969055;
        public static int attrSlotE = 2130969056;
        public static int attrSlotF = 2130969057;
        public static int attrSlotG = 2130969091;
        public static int attrSlotH = 2130969093;
        public static int attrSlotI = 2130969094;
        public static int attrSlotJ = 2130969096;
        public static int attrSlotK = 2130969097;
        public static int attrSlotL = 2130969098;
        public static int attrSlotM = 2130969099;
        public static int attrSlotN = 2130969101;
        public static int attrSlotO = 2130969102;
        public static int attrSlotP = 2130969103;
        public static int attrSlotQ = 2130969215;
        public static int attrSlotR = 2130969532;
        public static int attrSlotS = 2130969538;
        public static int attrSlotT = 2130969592;
        public static int attrSlotU = 2130969610;
        public static int attrSlotV = 2130969822;
    }

    /**
     * Four boolean constants; boolSlotA and boolSlotB are adjacent, and the other two stand apart.
     */
    public static final class Bool {
        public static int boolSlotA = 2131100398;
        public static int boolSlotB = 2131100399;
        public static int boolSlotC = 2131100525;
        public static int boolSlotD = 2131100528;
    }

    /**
     * Mixes zero-based index fields with arrays of attribute identifiers. Index runs restart at 0
     * several times, so the same small number recurs; an index means something only together with
     * the array it is applied to.
     */
    public static final class Styleable {
        /**
         * The first run covers 0 to 4, which is in range for any array of at least five entries,
         * such as styleableArrayA.
         */
        public static int styleableSlotBLower = 0;
        public static int styleableSlotCLower = 1;
        public static int styleableSlotDLower = 2;
        public static int styleableSlotELower = 3;
        public static int styleableSlotFLower = 4;
        /**
         * This run reaches 7 at styleableSlotOLower, which needs eight entries: in range for
         * styleableArrayG (8) but past the end of styleableArrayA (5).
         */
        public static int styleableSlotHLower = 0;
        public static int styleableSlotILower = 1;
        public static int styleableSlotJLower = 2;
        public static int styleableSlotKLower = 3;
        public static int styleableSlotLLower = 4;
        public static int styleableSlotMLower = 5;
        public static int styleableSlotNLower = 6;
        public static int styleableSlotOLower = 7;
        /**
         * Ten values, 0 to 9, matching the ten entries of styleableArrayP; index 9 there is its
         * last valid position.
         */
        public static int styleableSlotQLower = 0;
        public static int styleableSlotR1 = 1;
        public static int styleableSlotS1 = 2;
        public static int styleableSlotT1 = 3;
        public static int styleableSlotU1 = 4;
        public static int styleableSlotV1 = 5;
        public static int styleableSlotW1 = 6;
        public static int styleableSlotX1 = 7;
        public static int styleableSlotY1 = 8;
        public static int styleableSlotZ1 = 9;
        public static int styleableSlotUpperR = 0;

        public static int styleableSlotB = 0;
        public static int styleableSlotC = 1;
        public static int styleableSlotD = 2;
        public static int styleableSlotE = 3;
        public static int styleableSlotF = 4;
        public static int styleableSlotG = 5;
        public static int styleableSlotH = 6;
        public static int styleableSlotI = 7;
        public static int styleableSlotJ = 8;
        public static int styleableSlotK = 9;
        public static int styleableSlotL = 10;
        public static int styleableSlotM = 11;
        /**
         * styleableSlotO and styleableSlotP form a two-value run of 0 and 1, and styleableSlotS
         * then restarts at 1 rather than 0, so the next run spans 1 to 11 with no field holding 0.
         */
        public static int styleableSlotO = 0;
        public static int styleableSlotP = 1;
        public static int styleableSlotS = 1;
        public static int styleableSlotT = 2;
        public static int styleableSlotU = 3;
        public static int styleableSlotV = 4;
        public static int styleableSlotW = 5;
        public static int styleableSlotX = 6;
        public static int styleableSlotY = 7;
        public static int styleableSlotZ = 8;
        /**
         * Index 11 at styleableSlotC0 fits only arrays of at least twelve entries.
         * styleableArrayUpperA and styleableArrayQ have twelve; the other four arrays are shorter.
         */
        public static int styleableSlotA0 = 9;
        public static int styleableSlotB0 = 10;
        public static int styleableSlotC0 = 11;
        /**
         * Entries in every array here are in ascending order; keep that order when editing, since
         * Android's styled-attribute lookup expects sorted attribute arrays. The fourth entry,
         * 2130968626, equals Attr.attrSlotA.
         */
        public static int[] styleableArrayA = new int[] {
                16843173, 16843551, 16844359, 2130968626, 2130969206
        };
        /**
         * 2130969093, 2130969094 and 2130969096 to 2130969099 equal Attr.attrSlotH to attrSlotM;
         * 2130969095 and 2130969100 have no Attr field.
         */
        public static int[] styleableArrayG = new int[] {
                2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100
        };
        /**
         * 2130969091 equals Attr.attrSlotG, 2130969101 to 2130969103 equal attrSlotN to attrSlotP,
         * and the last entry equals attrSlotV.
         */
        public static int[] styleableArrayP = new int[] {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969101, 2130969102, 2130969103, 2130969822
        };
        /**
         * None of these twelve entries matches an Attr field, so editing Attr never requires a
         * change here.
         */
        public static int[] styleableArrayUpperA = new int[] {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };
        /**
         * Its first entry, 16843173, is also the first entry of styleableArrayA.
         */
        public static int[] styleableArrayN = new int[] {
                16843173, 16844052
        };
        /**
         * Entries 2130969053 to 2130969057 equal Attr.attrSlotB to attrSlotF, and the last four
         * equal attrSlotQ, attrSlotS, attrSlotT and attrSlotU; attrSlotR is not included.
         */
        public static int[] styleableArrayQ = new int[] {
                16842948, 16842987, 16842993, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969215, 2130969538, 2130969592, 2130969610
        };
    }
}
