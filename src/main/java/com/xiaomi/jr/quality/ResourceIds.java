/*
 * Holds integer ids grouped by kind into nested classes (anim, animator, attr, color, dimen,
 * drawable, id, integer, layout, string, style, styleable). The styleable group also holds int
 * arrays, and companion int fields name the positions in those arrays. There is no logic here:
 * every member is a static field set when its class is initialised, and private constructors leave
 * other classes no way to create instances. Within every nested class except styleable, fields are
 * listed in name order and their values rise in that same order. The styleable arrays reuse values
 * from the other groups; for example, FontFamilyFont entries 5 to 9 equal five of the attr ids.
 */
package com.xiaomi.jr.quality;

/**
 * The fields throughout are public static but not final, so they are not compile-time constants:
 * callers read them at run time rather than having them inlined, and they cannot serve as case
 * labels in a switch.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class anim {
        private anim() {
        }

        public static int fragment_fast_out_extra_slow_in = 2130772003;
    }

    public static final class animator {
        private animator() {
        }

        /**
         * The six values run consecutively from 2130837507 to 2130837512 in the name order close,
         * fade, open, with enter before exit in each pair.
         */
        public static int fragment_close_enter = 2130837507;
        public static int fragment_close_exit = 2130837508;
        public static int fragment_fade_enter = 2130837509;
        public static int fragment_fade_exit = 2130837510;
        public static int fragment_open_enter = 2130837511;
        public static int fragment_open_exit = 2130837512;
    }

    public static final class attr {
        private attr() {
        }

        /**
         * This value, 2130968626, is also entry 3 of styleable.ColorStateListItem, so a change
         * here has to be matched there.
         */
        public static int alpha = 2130968626;
        public static int font = 2130969091;
        /**
         * The font provider fields hold 2130969093, 2130969094 and 2130969096 to 2130969099; the
         * values between them, 2130969095 and 2130969100, appear only in styleable.FontFamily, at
         * positions 2 and 7.
         */
        public static int fontProviderAuthority = 2130969093;
        public static int fontProviderCerts = 2130969094;
        public static int fontProviderFetchStrategy = 2130969096;
        public static int fontProviderFetchTimeout = 2130969097;
        public static int fontProviderPackage = 2130969098;
        public static int fontProviderQuery = 2130969099;
        public static int fontStyle = 2130969101;
        public static int fontVariationSettings = 2130969102;
        public static int fontWeight = 2130969103;
        /**
         * This value, 2130969822, is far above the other font ids, and it is also the last entry
         * (position 9) of styleable.FontFamilyFont.
         */
        public static int ttcIndex = 2130969822;
    }

    public static final class color {
        private color() {
        }

        /**
         * The two notification values are consecutive, and the two material light values follow at
         * 2131100525 and 2131100528.
         */
        public static int notification_action_color_filter = 2131100398;
        public static int notification_icon_bg_color = 2131100399;
        public static int ripple_material_light = 2131100525;
        public static int secondary_text_default_material_light = 2131100528;
    }

    public static final class dimen {
        private dimen() {
        }

        /**
         * The seven compat values run consecutively from 2131165285 to 2131165291, and the
         * notification values below form one run from 2131165849 to 2131165863.
         */
        public static int compat_button_inset_horizontal_material = 2131165285;
        public static int compat_button_inset_vertical_material = 2131165286;
        public static int compat_button_padding_horizontal_material = 2131165287;
        public static int compat_button_padding_vertical_material = 2131165288;
        public static int compat_control_corner_material = 2131165289;
        public static int compat_notification_large_icon_max_height = 2131165290;
        public static int compat_notification_large_icon_max_width = 2131165291;
        public static int notification_action_icon_size = 2131165849;
        public static int notification_action_text_size = 2131165850;
        public static int notification_big_circle_margin = 2131165851;
        public static int notification_content_margin_start = 2131165852;
        public static int notification_large_icon_height = 2131165853;
        public static int notification_large_icon_width = 2131165854;
        public static int notification_main_column_padding_top = 2131165855;
        public static int notification_media_narrow_margin = 2131165856;
        public static int notification_right_icon_size = 2131165857;
        public static int notification_right_side_padding_top = 2131165858;
        public static int notification_small_icon_background_padding = 2131165859;
        public static int notification_small_icon_size_as_large = 2131165860;
        public static int notification_subtext_size = 2131165861;
        public static int notification_top_pad = 2131165862;
        public static int notification_top_pad_large_text = 2131165863;
        public static int status_bar_default_height = 2131165984;
    }

    public static final class drawable {
        private drawable() {
        }

        /**
         * Values rise with the names, from 2131231053 to 2131231060 and then from 2131231062 to
         * 2131231065.
         */
        public static int notification_action_background = 2131231053;
        public static int notification_bg = 2131231054;
        public static int notification_bg_low = 2131231055;
        public static int notification_bg_low_normal = 2131231056;
        public static int notification_bg_low_pressed = 2131231057;
        public static int notification_bg_normal = 2131231058;
        public static int notification_bg_normal_pressed = 2131231059;
        public static int notification_icon_background = 2131231060;
        public static int notification_template_icon_bg = 2131231062;
        public static int notification_template_icon_low_bg = 2131231063;
        public static int notification_tile_bg = 2131231064;
        public static int notify_panel_notification_icon_bg = 2131231065;
    }

    /**
     * Names sort as strings, so accessibility_custom_action_10 through _19 come before _2, and _3
     * comes before _30.
     */
    public static final class id {
        private id() {
        }

        /**
         * This id, 2131296273, is followed by the 32 custom action ids in one consecutive run up
         * to 2131296305; in that order _0 is 2131296274, _19 is 2131296285 and _2 is 2131296286.
         */
        public static int accessibility_action_clickable_span = 2131296273;
        public static int accessibility_custom_action_0 = 2131296274;
        public static int accessibility_custom_action_1 = 2131296275;
        public static int accessibility_custom_action_10 = 2131296276;
        public static int accessibility_custom_action_11 = 2131296277;
        public static int accessibility_custom_action_12 = 2131296278;
        public static int accessibility_custom_action_13 = 2131296279;
        public static int accessibility_custom_action_14 = 2131296280;
        public static int accessibility_custom_action_15 = 2131296281;
        public static int accessibility_custom_action_16 = 2131296282;
        public static int accessibility_custom_action_17 = 2131296283;
        public static int accessibility_custom_action_18 = 2131296284;
        public static int accessibility_custom_action_19 = 2131296285;
        public static int accessibility_custom_action_2 = 2131296286;
        public static int accessibility_custom_action_20 = 2131296287;
        public static int accessibility_custom_action_21 = 2131296288;
        public static int accessibility_custom_action_22 = 2131296289;
        public static int accessibility_custom_action_23 = 2131296290;
        public static int accessibility_custom_action_24 = 2131296291;
        public static int accessibility_custom_action_25 = 2131296292;
        public static int accessibility_custom_action_26 = 2131296293;
        public static int accessibility_custom_action_27 = 2131296294;
        public static int accessibility_custom_action_28 = 2131296295;
        public static int accessibility_custom_action_29 = 2131296296;
        public static int accessibility_custom_action_3 = 2131296297;
        public static int accessibility_custom_action_30 = 2131296298;
        public static int accessibility_custom_action_31 = 2131296299;
        public static int accessibility_custom_action_4 = 2131296300;
        public static int accessibility_custom_action_5 = 2131296301;
        public static int accessibility_custom_action_6 = 2131296302;
        public static int accessibility_custom_action_7 = 2131296303;
        public static int accessibility_custom_action_8 = 2131296304;
        public static int accessibility_custom_action_9 = 2131296305;
        public static int action_container = 2131296318;
        /**
         * action_container holds 2131296318 and action_divider holds 2131296320, so neighbouring
         * names need not hold adjacent values; only their relative order is kept.
         */
        public static int action_divider = 2131296320;
        public static int action_image = 2131296321;
        public static int action_text = 2131296327;
        public static int actions = 2131296331;
        public static int async = 2131296359;
        public static int blocking = 2131296384;
        public static int chronometer = 2131296452;
        public static int dialog_button = 2131296519;
        public static int forever = 2131296598;
        public static int fragment_container_view_tag = 2131296601;
        public static int icon = 2131296638;
        public static int icon_group = 2131296642;
        public static int info = 2131296667;
        public static int italic = 2131296672;
        public static int line1 = 2131296707;
        public static int line3 = 2131296708;
        public static int normal = 2131296847;
        public static int notification_background = 2131296849;
        public static int notification_main_column = 2131296850;
        public static int notification_main_column_container = 2131296851;
        public static int right_icon = 2131296952;
        public static int right_side = 2131296953;
        public static int special_effects_controller_view_tag = 2131297069;
        public static int tag_accessibility_actions = 2131297113;
        public static int tag_accessibility_clickable_spans = 2131297114;
        public static int tag_accessibility_heading = 2131297115;
        public static int tag_accessibility_pane_title = 2131297116;
        public static int tag_screen_reader_focusable = 2131297121;
        public static int tag_transition_group = 2131297124;
        public static int tag_unhandled_key_event_manager = 2131297125;
        public static int tag_unhandled_key_listeners = 2131297126;
        public static int text = 2131297134;
        public static int text2 = 2131297135;
        public static int time = 2131297165;
        public static int title = 2131297168;
        public static int view_tree_lifecycle_owner = 2131297325;
        public static int view_tree_saved_state_registry_owner = 2131297328;
        public static int view_tree_view_model_store_owner = 2131297329;
        public static int visible_removing_fragment_view_tag = 2131297333;
    }

    public static final class integer {
        private integer() {
        }

        public static int status_bar_notification_info_maxnum = 2131361847;
    }

    public static final class layout {
        private layout() {
        }

        /**
         * custom_dialog (2131492926) comes first by name, and the notification layouts follow from
         * 2131493036 upward, though not in one unbroken run.
         */
        public static int custom_dialog = 2131492926;
        public static int notification_action = 2131493036;
        public static int notification_action_tombstone = 2131493037;
        public static int notification_template_custom_big = 2131493044;
        public static int notification_template_icon_group = 2131493045;
        public static int notification_template_part_chronometer = 2131493049;
        public static int notification_template_part_time = 2131493050;
    }

    public static final class string {
        private string() {
        }

        public static int function_notification_name = 2131755398;
        public static int status_bar_notification_info_overflow = 2131756216;
    }

    public static final class style {
        private style() {
        }

        /**
         * The five TextAppearance values rise from 2131821108 to 2131821116 in name order, and the
         * two Widget values follow at 2131821461 and 2131821462.
         */
        public static int TextAppearance_Compat_Notification = 2131821108;
        public static int TextAppearance_Compat_Notification_Info = 2131821109;
        public static int TextAppearance_Compat_Notification_Line2 = 2131821111;
        public static int TextAppearance_Compat_Notification_Time = 2131821114;
        public static int TextAppearance_Compat_Notification_Title = 2131821116;
        public static int Widget_Compat_NotificationActionContainer = 2131821461;
        public static int Widget_Compat_NotificationActionText = 2131821462;
    }

    /**
     * Each int array lists its ids in ascending numeric order, and the int fields after it give
     * positions in that array, counted from 0. Adding or removing an entry shifts every later
     * position, so the index fields that follow have to be renumbered to match.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Positions 0 to 2 carry the android_ prefix in their index names and positions 3 and 4 do
         * not; entry 3, 2130968626, equals attr.alpha.
         */
        public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968626, 2130969206};
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        /**
         * A lookup through FontFamily_fontProviderQuery reads entry 6, 2130969099, which is the
         * same value as attr.fontProviderQuery; entry 3, 2130969096, matches
         * attr.fontProviderFetchStrategy.
         */
        public static int[] FontFamily = new int[]{2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100};
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        /**
         * Positions 5 to 9 hold 2130969091, 2130969101, 2130969102, 2130969103 and 2130969822,
         * which match attr.font, fontStyle, fontVariationSettings, fontWeight and ttcIndex.
         */
        public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969101, 2130969102, 2130969103, 2130969822};
        /**
         * Positions follow the ascending ids rather than one shared name order. The android_
         * positions go font, fontWeight, fontStyle, ttcIndex, fontVariationSettings, while the
         * others go font, fontStyle, fontVariationSettings, fontWeight, ttcIndex.
         */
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
        public static int[] Fragment = new int[]{16842755, 16842960, 16842961};
        public static int Fragment_android_name = 0;
        public static int Fragment_android_id = 1;
        public static int Fragment_android_tag = 2;
        /**
         * This array shares 16842755 and 16842961 with Fragment. Fragment also holds 16842960
         * between those two, so its tag sits at position 2, while the tag here sits at position 1.
         */
        public static int[] FragmentContainerView = new int[]{16842755, 16842961};
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        /**
         * The twelve positions follow the ascending ids, so startX through endY (positions 8 to
         * 11) come after tileMode (6) and centerColor (7) rather than next to centerX and centerY.
         */
        public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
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
        public static int[] GradientColorItem = new int[]{16843173, 16844052};
        /**
         * Position 0 holds 16843173, the same id found at ColorStateListItem_android_color.
         */
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
    }
}
