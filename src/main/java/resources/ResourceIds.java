/*
 * Maps resource names, written as hex IDs in the field names, to their integer IDs, grouped into
 * nested classes by resource type. Styleable attribute arrays and their index fields are included
 * for reading attributes. Each ID follows the standard Android 0xPPTTEEEE layout: a package byte,
 * a type byte, then a 16-bit entry. The field names in each nested class share one type byte. The
 * fields are static but not final, so they are not compile-time constants, cannot be switch case
 * labels, and can be reassigned at run time.
 */
package resources;

/**
 * Resource ID constants. Field names carry the hexadecimal resource ID.
 */
public final class ResourceIds {

    /**
     * Dimension IDs use type byte 0x07. For dimen_7f070065, 0x7f000000 is 2130706432, 0x070000
     * adds 458752 and 0x65 adds 101, giving 2131165285.
     */
    public static final class DimenIds {
        public static int dimen_7f070065 = 2131165285;
        public static int dimen_7f070066 = 2131165286;
        public static int dimen_7f070067 = 2131165287;
        public static int dimen_7f070068 = 2131165288;
        public static int dimen_7f070069 = 2131165289;
        public static int dimen_7f07006a = 2131165290;
        public static int dimen_7f07006b = 2131165291;
        /**
         * Entries resume at 0x299 here: 0x7f070299 is 2131165849, which is 564 more than
         * 0x7f070065 because 0x299 minus 0x65 is 0x234.
         */
        public static int dimen_7f070299 = 2131165849;
        public static int dimen_7f07029a = 2131165850;
        public static int dimen_7f07029b = 2131165851;
        public static int dimen_7f07029c = 2131165852;
        public static int dimen_7f07029d = 2131165853;
        public static int dimen_7f07029e = 2131165854;
        public static int dimen_7f07029f = 2131165855;
        public static int dimen_7f0702a0 = 2131165856;
        public static int dimen_7f0702a1 = 2131165857;
        public static int dimen_7f0702a2 = 2131165858;
        public static int dimen_7f0702a3 = 2131165859;
        public static int dimen_7f0702a4 = 2131165860;
        public static int dimen_7f0702a5 = 2131165861;
        public static int dimen_7f0702a6 = 2131165862;
        public static int dimen_7f0702a7 = 2131165863;
    }

    /**
     * Integer resources use type byte 0x0a, so 0x7f0a0037 is 2131361792 plus 55, that is
     * 2131361847.
     */
    public static final class IntegerIds {
        public static int integer_7f0a0037 = 2131361847;
    }

    /**
     * Attribute IDs use type byte 0x04. Several reappear inside StyleableIds arrays, for example
     * 2130968626 (0x7f040032) at index 3 of styleable_7f040276.
     */
    public static final class AttrIds {
        public static int attr_7f040032 = 2130968626;
        public static int attr_7f040203 = 2130969091;
        public static int attr_7f040205 = 2130969093;
        public static int attr_7f040206 = 2130969094;
        public static int attr_7f040208 = 2130969096;
        public static int attr_7f040209 = 2130969097;
        public static int attr_7f04020a = 2130969098;
        public static int attr_7f04020b = 2130969099;
        public static int attr_7f04020d = 2130969101;
        public static int attr_7f04020e = 2130969102;
        public static int attr_7f04020f = 2130969103;
        public static int attr_7f0404de = 2130969822;
    }

    /**
     * Style type byte 0x10: 0x7f100000 is 2131755008, and adding 0x4b8, which is 1208, gives
     * 2131756216.
     */
    public static final class StyleIds {
        public static int style_7f1004b8 = 2131756216;
    }

    /**
     * Color IDs use type byte 0x06; 0x7f0602ee is 2131099648 plus 750.
     */
    public static final class ColorIds {
        public static int color_7f0602ee = 2131100398;
        public static int color_7f0602ef = 2131100399;
        public static int color_7f06036d = 2131100525;
        public static int color_7f060370 = 2131100528;
    }

    /**
     * Mipmap IDs use type byte 0x08, so neighbouring entries such as 0x7f08014d and 0x7f08014e
     * differ by exactly one.
     */
    public static final class MipmapIds {
        public static int mipmap_7f08014d = 2131231053;
        public static int mipmap_7f08014e = 2131231054;
        public static int mipmap_7f08014f = 2131231055;
        public static int mipmap_7f080150 = 2131231056;
        public static int mipmap_7f080151 = 2131231057;
        public static int mipmap_7f080152 = 2131231058;
        public static int mipmap_7f080153 = 2131231059;
        public static int mipmap_7f080154 = 2131231060;
        public static int mipmap_7f080156 = 2131231062;
        public static int mipmap_7f080157 = 2131231063;
        public static int mipmap_7f080158 = 2131231064;
        public static int mipmap_7f080159 = 2131231065;
    }

    /**
     * Layout IDs use type byte 0x0c; 0x7f0c00ac is 2131492864 plus 172.
     */
    public static final class LayoutIds {
        public static int layout_7f0c00ac = 2131493036;
        public static int layout_7f0c00ad = 2131493037;
        public static int layout_7f0c00b4 = 2131493044;
        public static int layout_7f0c00b5 = 2131493045;
        public static int layout_7f0c00b9 = 2131493049;
        public static int layout_7f0c00ba = 2131493050;
    }

    /**
     * View IDs use type byte 0x09: 0x7f09003e is 2131296256 plus 62, that is 2131296318.
     */
    public static final class ViewIds {
        public static int viewId_7f09003e = 2131296318;
        public static int viewId_7f090040 = 2131296320;
        public static int viewId_7f090041 = 2131296321;
        public static int viewId_7f090047 = 2131296327;
        public static int viewId_7f09004b = 2131296331;
        public static int viewId_7f090067 = 2131296359;
        public static int viewId_7f090080 = 2131296384;
        public static int viewId_7f0900c4 = 2131296452;
        public static int viewId_7f090156 = 2131296598;
        public static int viewId_7f09017e = 2131296638;
        public static int viewId_7f090182 = 2131296642;
        public static int viewId_7f09019b = 2131296667;
        public static int viewId_7f0901a0 = 2131296672;
        public static int viewId_7f0901c3 = 2131296707;
        public static int viewId_7f0901c4 = 2131296708;
        public static int viewId_7f09024f = 2131296847;
        public static int viewId_7f090251 = 2131296849;
        public static int viewId_7f090252 = 2131296850;
        public static int viewId_7f090253 = 2131296851;
        public static int viewId_7f0902b8 = 2131296952;
        public static int viewId_7f0902b9 = 2131296953;
        public static int viewId_7f090364 = 2131297124;
        public static int viewId_7f090365 = 2131297125;
        public static int viewId_7f090366 = 2131297126;
        public static int viewId_7f09036e = 2131297134;
        public static int viewId_7f09036f = 2131297135;
        public static int viewId_7f09038d = 2131297165;
        public static int viewId_7f090390 = 2131297168;
    }

    /**
     * String IDs use type byte 0x11; 0x7f110234 is 2131820544 plus 564.
     */
    public static final class StringIds {
        public static int string_7f110234 = 2131821108;
        public static int string_7f110235 = 2131821109;
        public static int string_7f110237 = 2131821111;
        public static int string_7f11023a = 2131821114;
        public static int string_7f11023c = 2131821116;
        public static int string_7f110395 = 2131821461;
        public static int string_7f110396 = 2131821462;
    }

    /**
     * Attribute arrays, named after their last attribute ID, and the index of
     * each attribute within its array, named after the array and the attribute ID.
     */
    public static final class StyleableIds {
        /**
         * An index field's value is the position of its attribute in the matching array. Attribute
         * 0x0101019d is at index 0 of styleable_01010513, and 0x01010513 itself is at index 11,
         * the last of its 12 elements.
         */
        public static int styleable_01010513_0101019d = 0;
        public static int styleable_01010513_0101019e = 1;
        public static int styleable_01010513_010101a1 = 2;
        public static int styleable_01010513_010101a2 = 3;
        public static int styleable_01010513_010101a3 = 4;
        public static int styleable_01010513_010101a4 = 5;
        public static int styleable_01010513_01010201 = 6;
        public static int styleable_01010513_0101020b = 7;
        public static int styleable_01010513_01010510 = 8;
        public static int styleable_01010513_01010511 = 9;
        public static int styleable_01010513_01010512 = 10;
        public static int styleable_01010513_01010513 = 11;
        /**
         * styleable_01010514 has two elements; index 1 holds 16844052, which is 0x01010514.
         */
        public static int styleable_01010514_010101a5 = 0;
        public static int styleable_01010514_01010514 = 1;
        /**
         * Index 3 reads the value of attr_7f040032, 2130968626, from styleable_7f040276.
         */
        public static int styleable_7f040276_010101a5 = 0;
        public static int styleable_7f040276_0101031f = 1;
        public static int styleable_7f040276_01010647 = 2;
        public static int styleable_7f040276_7f040032 = 3;
        public static int styleable_7f040276_7f040276 = 4;
        /**
         * Indices 0 to 7 cover all eight elements of styleable_7f04020c, from 0x7f040205
         * (2130969093) up to 0x7f04020c (2130969100).
         */
        public static int styleable_7f04020c_7f040205 = 0;
        public static int styleable_7f04020c_7f040206 = 1;
        public static int styleable_7f04020c_7f040207 = 2;
        public static int styleable_7f04020c_7f040208 = 3;
        public static int styleable_7f04020c_7f040209 = 4;
        public static int styleable_7f04020c_7f04020a = 5;
        public static int styleable_7f04020c_7f04020b = 6;
        public static int styleable_7f04020c_7f04020c = 7;
        /**
         * Ten indices, 0 to 9, cover styleable_7f0404de: the five 0x0101 attributes come first,
         * then the five 0x7f04 ones.
         */
        public static int styleable_7f0404de_01010532 = 0;
        public static int styleable_7f0404de_01010533 = 1;
        public static int styleable_7f0404de_0101053f = 2;
        public static int styleable_7f0404de_0101056f = 3;
        public static int styleable_7f0404de_01010570 = 4;
        public static int styleable_7f0404de_7f040203 = 5;
        public static int styleable_7f0404de_7f04020d = 6;
        public static int styleable_7f0404de_7f04020e = 7;
        public static int styleable_7f0404de_7f04020f = 8;
        public static int styleable_7f0404de_7f0404de = 9;
        /**
         * Array elements are in ascending numeric order. Inserting an attribute shifts every later
         * position, so the index fields for that array must be renumbered with it.
         */
        public static int[] styleable_7f040276 = {16843173, 16843551, 16844359, 2130968626, 2130969206};
        /**
         * Eight consecutive 0x7f04 attribute IDs, 0x205 through 0x20c.
         */
        public static int[] styleable_7f04020c = {2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
                2130969098, 2130969099, 2130969100};
        /**
         * Framework IDs starting at 16844082 (0x01010532) precede the app attribute IDs.
         */
        public static int[] styleable_7f0404de = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969091,
                2130969101, 2130969102, 2130969103, 2130969822};
        /**
         * Twelve attribute IDs, all with package byte 0x01; the first, 16843165, is 0x0101019d.
         */
        public static int[] styleable_01010513 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * 16843173 is 0x010101a5, which also opens styleable_7f040276.
         */
        public static int[] styleable_01010514 = {16843173, 16844052};
    }
}
