package com.xiaomi.jr.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in;

        private anim() {
        }

        static {
            R.anim.fragment_fast_out_extra_slow_in = 2130772003;
        }
    }

    public static final class animator {
        public static int fragment_close_enter;
        public static int fragment_close_exit;
        public static int fragment_fade_enter;
        public static int fragment_fade_exit;
        public static int fragment_open_enter;
        public static int fragment_open_exit;

        private animator() {
        }

        static {
            R.animator.fragment_close_enter = 2130837507;
            R.animator.fragment_close_exit = 2130837508;
            R.animator.fragment_fade_enter = 2130837509;
            R.animator.fragment_fade_exit = 2130837510;
            R.animator.fragment_open_enter = 2130837511;
            R.animator.fragment_open_exit = 2130837512;
        }
    }

    public static final class attr {
        public static int alpha;
        public static int font;
        public static int fontProviderAuthority;
        public static int fontProviderCerts;
        public static int fontProviderFetchStrategy;
        public static int fontProviderFetchTimeout;
        public static int fontProviderPackage;
        public static int fontProviderQuery;
        public static int fontStyle;
        public static int fontVariationSettings;
        public static int fontWeight;
        public static int ttcIndex;

        private attr() {
        }

        static {
            R.attr.alpha = 2130968626;
            R.attr.font = 2130969091;
            R.attr.fontProviderAuthority = 2130969093;
            R.attr.fontProviderCerts = 2130969094;
            R.attr.fontProviderFetchStrategy = 2130969096;
            R.attr.fontProviderFetchTimeout = 2130969097;
            R.attr.fontProviderPackage = 2130969098;
            R.attr.fontProviderQuery = 2130969099;
            R.attr.fontStyle = 2130969101;
            R.attr.fontVariationSettings = 2130969102;
            R.attr.fontWeight = 2130969103;
            R.attr.ttcIndex = 2130969822;
        }
    }

    public static final class color {
        public static int notification_action_color_filter;
        public static int notification_icon_bg_color;
        public static int ripple_material_light;
        public static int secondary_text_default_material_light;

        private color() {
        }

        static {
            R.color.notification_action_color_filter = 2131100398;
            R.color.notification_icon_bg_color = 2131100399;
            R.color.ripple_material_light = 2131100525;
            R.color.secondary_text_default_material_light = 2131100528;
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material;
        public static int compat_button_inset_vertical_material;
        public static int compat_button_padding_horizontal_material;
        public static int compat_button_padding_vertical_material;
        public static int compat_control_corner_material;
        public static int compat_notification_large_icon_max_height;
        public static int compat_notification_large_icon_max_width;
        public static int notification_action_icon_size;
        public static int notification_action_text_size;
        public static int notification_big_circle_margin;
        public static int notification_content_margin_start;
        public static int notification_large_icon_height;
        public static int notification_large_icon_width;
        public static int notification_main_column_padding_top;
        public static int notification_media_narrow_margin;
        public static int notification_right_icon_size;
        public static int notification_right_side_padding_top;
        public static int notification_small_icon_background_padding;
        public static int notification_small_icon_size_as_large;
        public static int notification_subtext_size;
        public static int notification_top_pad;
        public static int notification_top_pad_large_text;
        public static int status_bar_default_height;

        private dimen() {
        }

        static {
            R.dimen.compat_button_inset_horizontal_material = 2131165285;
            R.dimen.compat_button_inset_vertical_material = 2131165286;
            R.dimen.compat_button_padding_horizontal_material = 2131165287;
            R.dimen.compat_button_padding_vertical_material = 2131165288;
            R.dimen.compat_control_corner_material = 2131165289;
            R.dimen.compat_notification_large_icon_max_height = 2131165290;
            R.dimen.compat_notification_large_icon_max_width = 2131165291;
            R.dimen.notification_action_icon_size = 2131165849;
            R.dimen.notification_action_text_size = 2131165850;
            R.dimen.notification_big_circle_margin = 2131165851;
            R.dimen.notification_content_margin_start = 2131165852;
            R.dimen.notification_large_icon_height = 2131165853;
            R.dimen.notification_large_icon_width = 2131165854;
            R.dimen.notification_main_column_padding_top = 2131165855;
            R.dimen.notification_media_narrow_margin = 2131165856;
            R.dimen.notification_right_icon_size = 2131165857;
            R.dimen.notification_right_side_padding_top = 2131165858;
            R.dimen.notification_small_icon_background_padding = 2131165859;
            R.dimen.notification_small_icon_size_as_large = 2131165860;
            R.dimen.notification_subtext_size = 2131165861;
            R.dimen.notification_top_pad = 2131165862;
            R.dimen.notification_top_pad_large_text = 2131165863;
            R.dimen.status_bar_default_height = 2131165984;
        }
    }

    public static final class drawable {
        public static int notification_action_background;
        public static int notification_bg;
        public static int notification_bg_low;
        public static int notification_bg_low_normal;
        public static int notification_bg_low_pressed;
        public static int notification_bg_normal;
        public static int notification_bg_normal_pressed;
        public static int notification_icon_background;
        public static int notification_template_icon_bg;
        public static int notification_template_icon_low_bg;
        public static int notification_tile_bg;
        public static int notify_panel_notification_icon_bg;

        private drawable() {
        }

        static {
            R.drawable.notification_action_background = 2131231053;
            R.drawable.notification_bg = 2131231054;
            R.drawable.notification_bg_low = 2131231055;
            R.drawable.notification_bg_low_normal = 2131231056;
            R.drawable.notification_bg_low_pressed = 2131231057;
            R.drawable.notification_bg_normal = 2131231058;
            R.drawable.notification_bg_normal_pressed = 2131231059;
            R.drawable.notification_icon_background = 2131231060;
            R.drawable.notification_template_icon_bg = 2131231062;
            R.drawable.notification_template_icon_low_bg = 2131231063;
            R.drawable.notification_tile_bg = 2131231064;
            R.drawable.notify_panel_notification_icon_bg = 2131231065;
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span;
        public static int accessibility_custom_action_0;
        public static int accessibility_custom_action_1;
        public static int accessibility_custom_action_10;
        public static int accessibility_custom_action_11;
        public static int accessibility_custom_action_12;
        public static int accessibility_custom_action_13;
        public static int accessibility_custom_action_14;
        public static int accessibility_custom_action_15;
        public static int accessibility_custom_action_16;
        public static int accessibility_custom_action_17;
        public static int accessibility_custom_action_18;
        public static int accessibility_custom_action_19;
        public static int accessibility_custom_action_2;
        public static int accessibility_custom_action_20;
        public static int accessibility_custom_action_21;
        public static int accessibility_custom_action_22;
        public static int accessibility_custom_action_23;
        public static int accessibility_custom_action_24;
        public static int accessibility_custom_action_25;
        public static int accessibility_custom_action_26;
        public static int accessibility_custom_action_27;
        public static int accessibility_custom_action_28;
        public static int accessibility_custom_action_29;
        public static int accessibility_custom_action_3;
        public static int accessibility_custom_action_30;
        public static int accessibility_custom_action_31;
        public static int accessibility_custom_action_4;
        public static int accessibility_custom_action_5;
        public static int accessibility_custom_action_6;
        public static int accessibility_custom_action_7;
        public static int accessibility_custom_action_8;
        public static int accessibility_custom_action_9;
        public static int action_container;
        public static int action_divider;
        public static int action_image;
        public static int action_text;
        public static int actions;
        public static int async;
        public static int blocking;
        public static int chronometer;
        public static int dialog_button;
        public static int forever;
        public static int fragment_container_view_tag;
        public static int icon;
        public static int icon_group;
        public static int info;
        public static int italic;
        public static int line1;
        public static int line3;
        public static int normal;
        public static int notification_background;
        public static int notification_main_column;
        public static int notification_main_column_container;
        public static int right_icon;
        public static int right_side;
        public static int special_effects_controller_view_tag;
        public static int tag_accessibility_actions;
        public static int tag_accessibility_clickable_spans;
        public static int tag_accessibility_heading;
        public static int tag_accessibility_pane_title;
        public static int tag_screen_reader_focusable;
        public static int tag_transition_group;
        public static int tag_unhandled_key_event_manager;
        public static int tag_unhandled_key_listeners;
        public static int text;
        public static int text2;
        public static int time;
        public static int title;
        public static int view_tree_lifecycle_owner;
        public static int view_tree_saved_state_registry_owner;
        public static int view_tree_view_model_store_owner;
        public static int visible_removing_fragment_view_tag;

        private id() {
        }

        static {
            R.id.accessibility_action_clickable_span = 2131296273;
            R.id.accessibility_custom_action_0 = 2131296274;
            R.id.accessibility_custom_action_1 = 2131296275;
            R.id.accessibility_custom_action_10 = 2131296276;
            R.id.accessibility_custom_action_11 = 2131296277;
            R.id.accessibility_custom_action_12 = 2131296278;
            R.id.accessibility_custom_action_13 = 2131296279;
            R.id.accessibility_custom_action_14 = 2131296280;
            R.id.accessibility_custom_action_15 = 2131296281;
            R.id.accessibility_custom_action_16 = 2131296282;
            R.id.accessibility_custom_action_17 = 2131296283;
            R.id.accessibility_custom_action_18 = 2131296284;
            R.id.accessibility_custom_action_19 = 2131296285;
            R.id.accessibility_custom_action_2 = 2131296286;
            R.id.accessibility_custom_action_20 = 2131296287;
            R.id.accessibility_custom_action_21 = 2131296288;
            R.id.accessibility_custom_action_22 = 2131296289;
            R.id.accessibility_custom_action_23 = 2131296290;
            R.id.accessibility_custom_action_24 = 2131296291;
            R.id.accessibility_custom_action_25 = 2131296292;
            R.id.accessibility_custom_action_26 = 2131296293;
            R.id.accessibility_custom_action_27 = 2131296294;
            R.id.accessibility_custom_action_28 = 2131296295;
            R.id.accessibility_custom_action_29 = 2131296296;
            R.id.accessibility_custom_action_3 = 2131296297;
            R.id.accessibility_custom_action_30 = 2131296298;
            R.id.accessibility_custom_action_31 = 2131296299;
            R.id.accessibility_custom_action_4 = 2131296300;
            R.id.accessibility_custom_action_5 = 2131296301;
            R.id.accessibility_custom_action_6 = 2131296302;
            R.id.accessibility_custom_action_7 = 2131296303;
            R.id.accessibility_custom_action_8 = 2131296304;
            R.id.accessibility_custom_action_9 = 2131296305;
            R.id.action_container = 2131296318;
            R.id.action_divider = 2131296320;
            R.id.action_image = 2131296321;
            R.id.action_text = 2131296327;
            R.id.actions = 2131296331;
            R.id.async = 2131296359;
            R.id.blocking = 2131296384;
            R.id.chronometer = 2131296452;
            R.id.dialog_button = 2131296519;
            R.id.forever = 2131296598;
            R.id.fragment_container_view_tag = 2131296601;
            R.id.icon = 2131296638;
            R.id.icon_group = 2131296642;
            R.id.info = 2131296667;
            R.id.italic = 2131296672;
            R.id.line1 = 2131296707;
            R.id.line3 = 2131296708;
            R.id.normal = 2131296847;
            R.id.notification_background = 2131296849;
            R.id.notification_main_column = 2131296850;
            R.id.notification_main_column_container = 2131296851;
            R.id.right_icon = 2131296952;
            R.id.right_side = 2131296953;
            R.id.special_effects_controller_view_tag = 2131297069;
            R.id.tag_accessibility_actions = 2131297113;
            R.id.tag_accessibility_clickable_spans = 2131297114;
            R.id.tag_accessibility_heading = 2131297115;
            R.id.tag_accessibility_pane_title = 2131297116;
            R.id.tag_screen_reader_focusable = 2131297121;
            R.id.tag_transition_group = 2131297124;
            R.id.tag_unhandled_key_event_manager = 2131297125;
            R.id.tag_unhandled_key_listeners = 2131297126;
            R.id.text = 2131297134;
            R.id.text2 = 2131297135;
            R.id.time = 2131297165;
            R.id.title = 2131297168;
            R.id.view_tree_lifecycle_owner = 2131297325;
            R.id.view_tree_saved_state_registry_owner = 2131297328;
            R.id.view_tree_view_model_store_owner = 2131297329;
            R.id.visible_removing_fragment_view_tag = 2131297333;
        }
    }

    public static final class integer {

        public static int status_bar_notification_info_maxnum = 2131361847;

        private integer() {
        }

    }

    public static final class layout {
        public static int custom_dialog;
        public static int notification_action;
        public static int notification_action_tombstone;
        public static int notification_template_custom_big;
        public static int notification_template_icon_group;
        public static int notification_template_part_chronometer;
        public static int notification_template_part_time;

        private layout() {
        }

        static {
            R.layout.custom_dialog = 2131492926;
            R.layout.notification_action = 2131493036;
            R.layout.notification_action_tombstone = 2131493037;
            R.layout.notification_template_custom_big = 2131493044;
            R.layout.notification_template_icon_group = 2131493045;
            R.layout.notification_template_part_chronometer = 2131493049;
            R.layout.notification_template_part_time = 2131493050;
        }
    }

    public static final class string {

        public static int function_notification_name = 2131755398;
        public static int status_bar_notification_info_overflow = 2131756216;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification;
        public static int TextAppearance_Compat_Notification_Info;
        public static int TextAppearance_Compat_Notification_Line2;
        public static int TextAppearance_Compat_Notification_Time;
        public static int TextAppearance_Compat_Notification_Title;
        public static int Widget_Compat_NotificationActionContainer;
        public static int Widget_Compat_NotificationActionText;

        private style() {
        }

        static {
            R.style.TextAppearance_Compat_Notification = 2131821108;
            R.style.TextAppearance_Compat_Notification_Info = 2131821109;
            R.style.TextAppearance_Compat_Notification_Line2 = 2131821111;
            R.style.TextAppearance_Compat_Notification_Time = 2131821114;
            R.style.TextAppearance_Compat_Notification_Title = 2131821116;
            R.style.Widget_Compat_NotificationActionContainer = 2131821461;
            R.style.Widget_Compat_NotificationActionText = 2131821462;
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha;
        public static int ColorStateListItem_android_alpha;
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar;
        public static int ColorStateListItem_lStar;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle;
        public static int FontFamilyFont_android_fontVariationSettings;
        public static int FontFamilyFont_android_fontWeight;
        public static int FontFamilyFont_android_ttcIndex;
        public static int FontFamilyFont_font;
        public static int FontFamilyFont_fontStyle;
        public static int FontFamilyFont_fontVariationSettings;
        public static int FontFamilyFont_fontWeight;
        public static int FontFamilyFont_ttcIndex;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts;
        public static int FontFamily_fontProviderFallbackQuery;
        public static int FontFamily_fontProviderFetchStrategy;
        public static int FontFamily_fontProviderFetchTimeout;
        public static int FontFamily_fontProviderPackage;
        public static int FontFamily_fontProviderQuery;
        public static int FontFamily_fontProviderSystemFontFamily;
        public static int[] ColorStateListItem;
        public static int[] FontFamily;
        public static int[] FontFamilyFont;
        public static int[] Fragment;
        public static int Fragment_android_id;
        public static int Fragment_android_name;
        public static int Fragment_android_tag;
        public static int[] FragmentContainerView;
        public static int FragmentContainerView_android_name;
        public static int FragmentContainerView_android_tag;
        public static int[] GradientColor;
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset;
        public static int[] GradientColorItem;
        public static int GradientColor_android_centerColor;
        public static int GradientColor_android_centerX;
        public static int GradientColor_android_centerY;
        public static int GradientColor_android_endColor;
        public static int GradientColor_android_endX;
        public static int GradientColor_android_endY;
        public static int GradientColor_android_gradientRadius;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX;
        public static int GradientColor_android_startY;
        public static int GradientColor_android_tileMode;
        public static int GradientColor_android_type;

        private styleable() {
        }

        static {
            R.styleable.ColorStateListItem_android_color = 0x00000000;
            R.styleable.ColorStateListItem_android_alpha = 0x00000001;
            R.styleable.ColorStateListItem_android_lStar = 0x00000002;
            R.styleable.ColorStateListItem_alpha = 0x00000003;
            R.styleable.ColorStateListItem_lStar = 0x00000004;
            R.styleable.FontFamilyFont_android_font = 0x00000000;
            R.styleable.FontFamilyFont_android_fontStyle = 0x00000002;
            R.styleable.FontFamilyFont_android_fontVariationSettings = 0x00000004;
            R.styleable.FontFamilyFont_android_fontWeight = 0x00000001;
            R.styleable.FontFamilyFont_android_ttcIndex = 0x00000003;
            R.styleable.FontFamilyFont_font = 0x00000005;
            R.styleable.FontFamilyFont_fontStyle = 0x00000006;
            R.styleable.FontFamilyFont_fontVariationSettings = 0x00000007;
            R.styleable.FontFamilyFont_fontWeight = 0x00000008;
            R.styleable.FontFamilyFont_ttcIndex = 0x00000009;
            R.styleable.FontFamily_fontProviderAuthority = 0x00000000;
            R.styleable.FontFamily_fontProviderCerts = 0x00000001;
            R.styleable.FontFamily_fontProviderFallbackQuery = 0x00000002;
            R.styleable.FontFamily_fontProviderFetchStrategy = 0x00000003;
            R.styleable.FontFamily_fontProviderFetchTimeout = 0x00000004;
            R.styleable.FontFamily_fontProviderPackage = 0x00000005;
            R.styleable.FontFamily_fontProviderQuery = 0x00000006;
            R.styleable.FontFamily_fontProviderSystemFontFamily = 0x00000007;
            R.styleable.Fragment_android_name = 0x00000000;
            R.styleable.Fragment_android_id = 0x00000001;
            R.styleable.Fragment_android_tag = 0x00000002;
            R.styleable.FragmentContainerView_android_name = 0x00000000;
            R.styleable.FragmentContainerView_android_tag = 0x00000001;
            R.styleable.GradientColorItem_android_color = 0x00000000;
            R.styleable.GradientColorItem_android_offset = 0x00000001;
            R.styleable.GradientColor_android_startColor = 0x00000000;
            R.styleable.GradientColor_android_endColor = 0x00000001;
            R.styleable.GradientColor_android_type = 0x00000002;
            R.styleable.GradientColor_android_centerX = 0x00000003;
            R.styleable.GradientColor_android_centerY = 0x00000004;
            R.styleable.GradientColor_android_gradientRadius = 0x00000005;
            R.styleable.GradientColor_android_tileMode = 0x00000006;
            R.styleable.GradientColor_android_centerColor = 0x00000007;
            R.styleable.GradientColor_android_startX = 0x00000008;
            R.styleable.GradientColor_android_startY = 0x00000009;
            R.styleable.GradientColor_android_endX = 0x0000000a;
            R.styleable.GradientColor_android_endY = 0x0000000b;
            R.styleable.ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968626, 2130969206};
            R.styleable.FontFamily = new int[]{2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100};
            R.styleable.FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969101, 2130969102, 2130969103, 2130969822};
            R.styleable.Fragment = new int[]{16842755, 16842960, 16842961};
            R.styleable.FragmentContainerView = new int[]{16842755, 16842961};
            R.styleable.GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                    16844049, 16844050, 16844051};
            R.styleable.GradientColorItem = new int[]{16843173, 16844052};
        }
    }
}
