/*
 * Groups fixed int identifiers by kind into static nested holder classes, and callers read them
 * directly, for example id.icon or layout.custom_dialog, with nothing computed at run time. The
 * outer class and every holder have private constructors, so none of them can be instantiated. The
 * fields are public static but not final, so they are not compile-time constants and cannot be
 * used as switch case labels. The styleable holder pairs int arrays with index constants that give
 * positions inside those arrays.
 */
package com.xiaomi.jr.accountcommon;

public final class AppResources {
    /**
     * The private constructor means this class only serves as a namespace for the holders below
     * and is never instantiated.
     */
    private AppResources() {}

    /**
     * Every holder except styleable has the same shape: a private constructor, then public static
     * int fields listed in name order, with values that ascend in that same order.
     */
    public static final class anim {
        private anim() {}

        public static int fragment_fast_out_extra_slow_in = 0x7f010023;
    }

    public static final class animator {
        private animator() {}

        public static int fragment_close_enter = 0x7f020003;
        public static int fragment_close_exit = 0x7f020004;
        public static int fragment_fade_enter = 0x7f020005;
        public static int fragment_fade_exit = 0x7f020006;
        public static int fragment_open_enter = 0x7f020007;
        public static int fragment_open_exit = 0x7f020008;
    }

    /**
     * Several of these values appear again inside the styleable arrays. For example, alpha's value
     * 0x7f040032 is element 3 of ColorStateListItem, and font's value 0x7f040203 is element 5 of
     * FontFamilyFont.
     */
    public static final class attr {
        private attr() {}

        public static int alpha = 0x7f040032;
        public static int font = 0x7f040203;
        public static int fontProviderAuthority = 0x7f040205;
        public static int fontProviderCerts = 0x7f040206;
        public static int fontProviderFetchStrategy = 0x7f040208;
        public static int fontProviderFetchTimeout = 0x7f040209;
        public static int fontProviderPackage = 0x7f04020a;
        public static int fontProviderQuery = 0x7f04020b;
        public static int fontStyle = 0x7f04020d;
        public static int fontVariationSettings = 0x7f04020e;
        public static int fontWeight = 0x7f04020f;
        public static int ttcIndex = 0x7f0404de;
    }

    public static final class color {
        private color() {}

        public static int notification_action_color_filter = 0x7f0602ee;
        public static int notification_icon_bg_color = 0x7f0602ef;
        public static int ripple_material_light = 0x7f06036d;
        public static int secondary_text_default_material_light = 0x7f060370;
    }

    public static final class dimen {
        private dimen() {}

        public static int compat_button_inset_horizontal_material = 0x7f070065;
        public static int compat_button_inset_vertical_material = 0x7f070066;
        public static int compat_button_padding_horizontal_material = 0x7f070067;
        public static int compat_button_padding_vertical_material = 0x7f070068;
        public static int compat_control_corner_material = 0x7f070069;
        public static int compat_notification_large_icon_max_height = 0x7f07006a;
        public static int compat_notification_large_icon_max_width = 0x7f07006b;
        public static int notification_action_icon_size = 0x7f070299;
        public static int notification_action_text_size = 0x7f07029a;
        public static int notification_big_circle_margin = 0x7f07029b;
        public static int notification_content_margin_start = 0x7f07029c;
        public static int notification_large_icon_height = 0x7f07029d;
        public static int notification_large_icon_width = 0x7f07029e;
        public static int notification_main_column_padding_top = 0x7f07029f;
        public static int notification_media_narrow_margin = 0x7f0702a0;
        public static int notification_right_icon_size = 0x7f0702a1;
        public static int notification_right_side_padding_top = 0x7f0702a2;
        public static int notification_small_icon_background_padding = 0x7f0702a3;
        public static int notification_small_icon_size_as_large = 0x7f0702a4;
        public static int notification_subtext_size = 0x7f0702a5;
        public static int notification_top_pad = 0x7f0702a6;
        public static int notification_top_pad_large_text = 0x7f0702a7;
        public static int status_bar_default_height = 0x7f070320;
    }

    public static final class drawable {
        private drawable() {}

        public static int notification_action_background = 0x7f08014d;
        public static int notification_bg = 0x7f08014e;
        public static int notification_bg_low = 0x7f08014f;
        public static int notification_bg_low_normal = 0x7f080150;
        public static int notification_bg_low_pressed = 0x7f080151;
        public static int notification_bg_normal = 0x7f080152;
        public static int notification_bg_normal_pressed = 0x7f080153;
        public static int notification_icon_background = 0x7f080154;
        public static int notification_template_icon_bg = 0x7f080156;
        public static int notification_template_icon_low_bg = 0x7f080157;
        public static int notification_tile_bg = 0x7f080158;
        public static int notify_panel_notification_icon_bg = 0x7f080159;
    }

    /**
     * Names sort as strings, so accessibility_custom_action_10 through _19 come before _2, and the
     * values follow that order: _19 is 0x7f09001d and _2 is 0x7f09001e.
     */
    public static final class id {
        private id() {}

        public static int accessibility_action_clickable_span = 0x7f090011;
        public static int accessibility_custom_action_0 = 0x7f090012;
        public static int accessibility_custom_action_1 = 0x7f090013;
        public static int accessibility_custom_action_10 = 0x7f090014;
        public static int accessibility_custom_action_11 = 0x7f090015;
        public static int accessibility_custom_action_12 = 0x7f090016;
        public static int accessibility_custom_action_13 = 0x7f090017;
        public static int accessibility_custom_action_14 = 0x7f090018;
        public static int accessibility_custom_action_15 = 0x7f090019;
        public static int accessibility_custom_action_16 = 0x7f09001a;
        public static int accessibility_custom_action_17 = 0x7f09001b;
        public static int accessibility_custom_action_18 = 0x7f09001c;
        public static int accessibility_custom_action_19 = 0x7f09001d;
        public static int accessibility_custom_action_2 = 0x7f09001e;
        public static int accessibility_custom_action_20 = 0x7f09001f;
        public static int accessibility_custom_action_21 = 0x7f090020;
        public static int accessibility_custom_action_22 = 0x7f090021;
        public static int accessibility_custom_action_23 = 0x7f090022;
        public static int accessibility_custom_action_24 = 0x7f090023;
        public static int accessibility_custom_action_25 = 0x7f090024;
        public static int accessibility_custom_action_26 = 0x7f090025;
        public static int accessibility_custom_action_27 = 0x7f090026;
        public static int accessibility_custom_action_28 = 0x7f090027;
        public static int accessibility_custom_action_29 = 0x7f090028;
        public static int accessibility_custom_action_3 = 0x7f090029;
        public static int accessibility_custom_action_30 = 0x7f09002a;
        public static int accessibility_custom_action_31 = 0x7f09002b;
        public static int accessibility_custom_action_4 = 0x7f09002c;
        public static int accessibility_custom_action_5 = 0x7f09002d;
        public static int accessibility_custom_action_6 = 0x7f09002e;
        public static int accessibility_custom_action_7 = 0x7f09002f;
        public static int accessibility_custom_action_8 = 0x7f090030;
        public static int accessibility_custom_action_9 = 0x7f090031;
        /**
         * After the custom action entries the values jump from 0x7f090031 to 0x7f09003e, so values
         * in a holder are ordered but not contiguous, and nothing can be derived by adding an
         * offset to a neighbour.
         */
        public static int action_container = 0x7f09003e;
        public static int action_divider = 0x7f090040;
        public static int action_image = 0x7f090041;
        public static int action_text = 0x7f090047;
        public static int actions = 0x7f09004b;
        public static int async = 0x7f090067;
        public static int blocking = 0x7f090080;
        public static int chronometer = 0x7f0900c4;
        public static int dialog_button = 0x7f090107;
        public static int forever = 0x7f090156;
        public static int fragment_container_view_tag = 0x7f090159;
        public static int icon = 0x7f09017e;
        public static int icon_group = 0x7f090182;
        public static int info = 0x7f09019b;
        public static int italic = 0x7f0901a0;
        public static int line1 = 0x7f0901c3;
        public static int line3 = 0x7f0901c4;
        public static int normal = 0x7f09024f;
        public static int notification_background = 0x7f090251;
        public static int notification_main_column = 0x7f090252;
        public static int notification_main_column_container = 0x7f090253;
        public static int right_icon = 0x7f0902b8;
        public static int right_side = 0x7f0902b9;
        public static int special_effects_controller_view_tag = 0x7f09032d;
        public static int tag_accessibility_actions = 0x7f090359;
        public static int tag_accessibility_clickable_spans = 0x7f09035a;
        public static int tag_accessibility_heading = 0x7f09035b;
        public static int tag_accessibility_pane_title = 0x7f09035c;
        public static int tag_screen_reader_focusable = 0x7f090361;
        public static int tag_transition_group = 0x7f090364;
        public static int tag_unhandled_key_event_manager = 0x7f090365;
        public static int tag_unhandled_key_listeners = 0x7f090366;
        public static int text = 0x7f09036e;
        public static int text2 = 0x7f09036f;
        public static int time = 0x7f09038d;
        public static int title = 0x7f090390;
        public static int view_tree_lifecycle_owner = 0x7f09042d;
        public static int view_tree_saved_state_registry_owner = 0x7f090430;
        public static int view_tree_view_model_store_owner = 0x7f090431;
        public static int visible_removing_fragment_view_tag = 0x7f090435;
    }

    public static final class integer {
        private integer() {}

        public static int status_bar_notification_info_maxnum = 0x7f0a0037;
    }

    public static final class layout {
        private layout() {}

        public static int custom_dialog = 0x7f0c003e;
        public static int notification_action = 0x7f0c00ac;
        public static int notification_action_tombstone = 0x7f0c00ad;
        public static int notification_template_custom_big = 0x7f0c00b4;
        public static int notification_template_icon_group = 0x7f0c00b5;
        public static int notification_template_part_chronometer = 0x7f0c00b9;
        public static int notification_template_part_time = 0x7f0c00ba;
    }

    public static final class string {
        private string() {}

        public static int function_notification_name = 0x7f100186;
        public static int status_bar_notification_info_overflow = 0x7f1004b8;
    }

    public static final class style {
        private style() {}

        public static int TextAppearance_Compat_Notification = 0x7f110234;
        public static int TextAppearance_Compat_Notification_Info = 0x7f110235;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f110237;
        public static int TextAppearance_Compat_Notification_Time = 0x7f11023a;
        public static int TextAppearance_Compat_Notification_Title = 0x7f11023c;
        public static int Widget_Compat_NotificationActionContainer = 0x7f110395;
        public static int Widget_Compat_NotificationActionText = 0x7f110396;
    }

    /**
     * Each int[] here is followed by index constants named ArrayName_entry that give the entry's
     * position in that array, counting from 0. A constant is only meaningful against the array
     * whose name it carries. Constants with the android_ prefix point at the 0x0101 values and
     * unprefixed ones at the 0x7f values, in every array here.
     */
    public static final class styleable {
        private styleable() {}

        /**
         * Elements are in ascending numeric order, and the index constants follow that order
         * rather than name order. ColorStateListItem_alpha is 3 because 0x7f040032 sorts after the
         * three 0x0101 values at indices 0 to 2. Inserting an element would shift every later
         * index.
         */
        public static int[] ColorStateListItem = {
                0x010101a5, 0x0101031f, 0x01010647, 0x7f040032, 0x7f040276
        };
        /**
         * Index 0 reads 0x010101a5, which is the same value that GradientColorItem holds at its
         * own index 0.
         */
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        /**
         * The eight elements map to indices 0 to 7 in ascending order. For example,
         * FontFamily_fontProviderAuthority is 0 because its value 0x7f040205, which is also
         * attr.fontProviderAuthority, is the smallest element.
         */
        public static int[] FontFamily = {
                0x7f040205, 0x7f040206, 0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020a, 0x7f04020b, 0x7f04020c
        };
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        /**
         * Of the ten elements, the five 0x0101 values take indices 0 to 4 and the five values also
         * found in attr take 5 to 9. So FontFamilyFont_font (5) and FontFamilyFont_android_font
         * (0) select different elements, and fontWeight at 8 matches attr.fontWeight, 0x7f04020f.
         */
        public static int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040203, 0x7f04020d, 0x7f04020e,
                0x7f04020f, 0x7f0404de
        };
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        /**
         * This array shares 0x01010003 and 0x010100d1 with FragmentContainerView, but at different
         * positions: tag is index 2 here and index 1 there. Using one holder's constant against
         * the other's array would read the wrong element.
         */
        public static int[] Fragment = {
                0x01010003, 0x010100d0, 0x010100d1
        };
        public static int Fragment_android_name = 0;
        public static int Fragment_android_id = 1;
        public static int Fragment_android_tag = 2;
        public static int[] FragmentContainerView = {
                0x01010003, 0x010100d1
        };
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        /**
         * The twelve elements are in ascending order. That is why centerColor (0x0101020b) sits at
         * index 7, after tileMode at 6, even though by name it groups with centerX and centerY at
         * 3 and 4.
         */
        public static int[] GradientColor = {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
                0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_type = 2;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        /**
         * This array has two elements. Index 0 holds the same value as ColorStateListItem index 0,
         * and offset's value 0x01010514 sorts after it, so offset is 1.
         */
        public static int[] GradientColorItem = {
                0x010101a5, 0x01010514
        };
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
    }
}
