/*
 * Holds fixed integer numbers, grouped by kind into static nested classes, so that other code can
 * name a number through a qualified field such as AppResources.color.passport_white instead of
 * writing the literal. No method computes anything: every int field gets its value from its own
 * initializer, and the four int[] fields in styleable are filled by that class's static block when
 * styleable is first initialized. The sixteen attr numbers appear again as literals inside the
 * styleable arrays, and a matching styleable index field gives each one's position, so attr and
 * styleable must be changed together. Apart from styleable's positions and its copies of attr
 * values, no number appears in two fields.
 */
package com.xiaomi.account.passportsdk.account_sso;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated from outside. Every nested class is static, so all fields are reached as
 * AppResources.kind.name with no instance at any level. Each of the fourteen nested classes also
 * has its own private constructor, so none of them can be instantiated from outside either.
 */
public final class AppResources {
  /**
   * Nothing in this class calls this constructor. It exists only to stop other code from creating
   * an instance, because the class holds no instance state and has nothing to do per object.
   */
  private AppResources() {
  }

  /**
   * Four numbers, 2130772017 through 2130772020, one apart in listed order. Like every int field
   * in this class they are public static but not final, so they are not constant variables. Other
   * classes therefore read them when the code runs instead of having the literal copied in at
   * compile time. They also cannot be used as switch case labels or as annotation values.
   */
  public static final class anim {
        public static int passport_dialog_enter = 2130772017;
        public static int passport_dialog_exit = 2130772018;
        public static int passport_view_shake = 2130772019;
        public static int passport_view_shake_circle = 2130772020;

        /**
         * The same private constructor appears in every nested class and blocks instantiation of a
         * holder that has only static members. Removing it would give the class a public default
         * constructor.
         */
        private anim() {}
    }

  /**
   * This class stores only two numbers, 2130903040 and 2130903041, and performs no lookup or check
   * on them. A reader gets back exactly the int assigned here, whatever the name suggests about
   * contents.
   */
  public static final class array {
        public static int passport_account_user_gender_name = 2130903040;
        public static int passport_alphabet_table = 2130903041;

        private array() {}
    }

  /**
   * Sixteen consecutive numbers, from 2130969457 (passport_card_mode) to 2130969472
   * (passport_title), rising by one in listed order. Each one is copied into exactly one styleable
   * array. The styleable static block repeats these numbers as literals instead of reading these
   * fields, so nothing links the two at compile time. If a number here is changed without changing
   * the same literal there, the two will disagree.
   */
  public static final class attr {
        /**
         * 2130969457 is the only element of styleable.Passport_PhoneAccountCard, where it sits at
         * index Passport_PhoneAccountCard_passport_card_mode, which is 0.
         */
        public static int passport_card_mode = 2130969457;
        /**
         * passport_indexerBackground through passport_indexerTextSize, 2130969458 to 2130969464,
         * fill positions 0 to 6 of styleable.Passport_AlphabetFastIndexer in this same order.
         */
        public static int passport_indexerBackground = 2130969458;
        public static int passport_indexerTable = 2130969459;
        public static int passport_indexerTextActivatedColor = 2130969460;
        public static int passport_indexerTextColor = 2130969461;
        public static int passport_indexerTextHighlightBackground = 2130969462;
        public static int passport_indexerTextHighlightColor = 2130969463;
        public static int passport_indexerTextSize = 2130969464;
        /**
         * This field, 2130969465, and the next one, 2130969466, are the two elements of
         * styleable.Passport_EditTextGroupView, at positions 0 and 1. They sit between the indexer
         * and overlay numbers. That is why Passport_AlphabetFastIndexer jumps from 2130969464
         * straight to 2130969467.
         */
        public static int passport_inputHintText = 2130969465;
        public static int passport_inputTextType = 2130969466;
        /**
         * 2130969467 comes right after the seven indexer attributes in
         * Passport_AlphabetFastIndexer, so its position there is 7. Its offset of 10 from
         * passport_card_mode has no bearing on that position.
         */
        public static int passport_overlayBackground = 2130969467;
        public static int passport_overlayMarginLeft = 2130969468;
        public static int passport_overlayMarginTop = 2130969469;
        public static int passport_overlayTextColor = 2130969470;
        public static int passport_overlayTextSize = 2130969471;
        /**
         * 2130969472 is the last attr number and the only element of
         * styleable.Passport_AccountPreferenceView, at index 0.
         */
        public static int passport_title = 2130969472;

        private attr() {}
    }

  /**
   * Three consecutive numbers, 2131034116 to 2131034118. Despite the class name, no true or false
   * value is stored: each field is an int like every other field here.
   */
  public static final class bool {
        public static int passport_abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034116;
        public static int passport_in_dark_mode = 2131034117;
        public static int passport_in_light_mode = 2131034118;

        private bool() {}
    }

  /**
   * 97 fields numbered one apart, from 2131100407 to 2131100503, rising in the order listed. The
   * values are identifiers only; no color value is held in this class.
   */
  public static final class color {
        /**
         * Position 0 of the color run. The field at position n holds 2131100407 + n. For example,
         * passport_colorAccent is at position 20 and holds 2131100427, and passport_white at
         * position 96 holds 2131100503.
         */
        public static int passport_action_bar_title_text_color_disabled_light = 2131100407;
        public static int passport_action_bar_title_text_color_light = 2131100408;
        public static int passport_action_bar_title_text_light = 2131100409;
        public static int passport_activity_bg_color = 2131100410;
        public static int passport_agree_icon_text_color = 2131100411;
        public static int passport_alphabet_indexer_activated_text_color = 2131100412;
        public static int passport_alphabet_indexer_highlight_text_color = 2131100413;
        public static int passport_alphabet_indexer_overlay_text_color = 2131100414;
        public static int passport_alphabet_indexer_text_color = 2131100415;
        public static int passport_area_code_name_text_color = 2131100416;
        public static int passport_area_code_text_color = 2131100417;
        public static int passport_background_light = 2131100418;
        public static int passport_black_20_percent = 2131100419;
        public static int passport_bright_foreground_dark = 2131100420;
        public static int passport_bright_foreground_light = 2131100421;
        public static int passport_bright_foreground_light_disabled = 2131100422;
        public static int passport_bright_foreground_light_inverse = 2131100423;
        public static int passport_button_text_color_light = 2131100424;
        public static int passport_button_text_color_light_guide = 2131100425;
        public static int passport_clickable_text_color = 2131100426;
        public static int passport_colorAccent = 2131100427;
        public static int passport_colorPrimary = 2131100428;
        public static int passport_colorPrimaryDark = 2131100429;
        public static int passport_common_app_color_primary = 2131100430;
        public static int passport_common_edit_bg = 2131100431;
        public static int passport_common_edit_hint_text = 2131100432;
        /**
         * drawable has a field with this same name, holding 2131231081 instead of 2131100433. Java
         * keeps the two apart by the enclosing class, so the qualifier color or drawable decides
         * which number is read. The bg_normal, bg_pressed and highlight_round_button_bg variants
         * come in the same pairs.
         */
        public static int passport_common_round_button_bg_disabled = 2131100433;
        public static int passport_common_round_button_bg_normal = 2131100434;
        public static int passport_common_round_button_bg_pressed = 2131100435;
        public static int passport_common_round_button_fg_color = 2131100436;
        public static int passport_common_round_button_text_disabled = 2131100437;
        public static int passport_common_round_button_text_enabled = 2131100438;
        public static int passport_common_text_major = 2131100439;
        public static int passport_common_text_minor = 2131100440;
        public static int passport_common_text_primary = 2131100441;
        public static int passport_common_text_secondary = 2131100442;
        public static int passport_common_window_background_color = 2131100443;
        public static int passport_content_title_text = 2131100444;
        /**
         * drawable also declares passport_dialog_bg, with 2131231085. This color field is
         * 2131100445, and the two cannot be swapped.
         */
        public static int passport_dialog_bg = 2131100445;
        public static int passport_dialog_list_item_selected_bg = 2131100446;
        public static int passport_dialog_message_text_color = 2131100447;
        public static int passport_dialog_message_text_color_light = 2131100448;
        public static int passport_dialog_single_choice_text_color = 2131100449;
        public static int passport_dialog_title_text_color = 2131100450;
        public static int passport_dialog_window_translucent = 2131100451;
        public static int passport_disabled_text_light = 2131100452;
        public static int passport_double_title = 2131100453;
        public static int passport_edit_text_bg_color = 2131100454;
        public static int passport_edit_text_focus_color = 2131100455;
        public static int passport_edit_text_hint_color = 2131100456;
        public static int passport_edit_text_input_color = 2131100457;
        public static int passport_highlight_round_button_bg_disabled = 2131100458;
        public static int passport_highlight_round_button_bg_normal = 2131100459;
        public static int passport_highlight_round_button_bg_pressed = 2131100460;
        public static int passport_highlight_round_button_fg_color = 2131100461;
        public static int passport_highlight_round_button_text_disabled = 2131100462;
        public static int passport_highlight_round_button_text_enabled = 2131100463;
        public static int passport_highlighted_text_light = 2131100464;
        public static int passport_input_code_notice_sub_title = 2131100465;
        public static int passport_input_code_notice_title = 2131100466;
        public static int passport_input_verify_bg = 2131100467;
        public static int passport_layout_alphabet_indexer_bg = 2131100468;
        public static int passport_layout_alphabet_indexer_overlay_text_color = 2131100469;
        public static int passport_layout_alphabet_indexer_text_color = 2131100470;
        public static int passport_link_text = 2131100471;
        public static int passport_normal_text_light = 2131100472;
        public static int passport_notice_title = 2131100473;
        public static int passport_page_header_title = 2131100474;
        public static int passport_password_notice_foot = 2131100475;
        public static int passport_password_notice_title = 2131100476;
        public static int passport_phone_number_card_big_main_text = 2131100477;
        public static int passport_phone_number_card_big_sub_text = 2131100478;
        public static int passport_phone_number_card_big_sub_title = 2131100479;
        public static int passport_phone_number_card_big_title = 2131100480;
        public static int passport_phone_number_card_small_bg = 2131100481;
        public static int passport_phone_number_card_small_main_text = 2131100482;
        public static int passport_phone_number_card_small_sub_text = 2131100483;
        public static int passport_phone_number_card_small_sub_title = 2131100484;
        public static int passport_phone_number_card_small_title = 2131100485;
        public static int passport_preference_catalogue_title = 2131100486;
        public static int passport_preference_category_border_color = 2131100487;
        public static int passport_preference_category_divider_color = 2131100488;
        public static int passport_preference_divider_color = 2131100489;
        public static int passport_preference_title_color = 2131100490;
        public static int passport_progress_percent_color = 2131100491;
        public static int passport_sns_login_title_divider = 2131100492;
        public static int passport_sns_login_title_text = 2131100493;
        public static int passport_sns_other_way_title = 2131100494;
        public static int passport_text_color_black = 2131100495;
        public static int passport_text_color_warn = 2131100496;
        public static int passport_user_agreement_text = 2131100497;
        public static int passport_verification_dialog_def_bg_color = 2131100498;
        public static int passport_verify_code_bg_color = 2131100499;
        public static int passport_verify_code_focus_color = 2131100500;
        public static int passport_verify_code_text_color = 2131100501;
        public static int passport_web_page_hint = 2131100502;
        /**
         * The last color field: 2131100407 + 96 = 2131100503.
         */
        public static int passport_white = 2131100503;

        private color() {}
    }

  /**
   * 103 consecutive numbers, 2131165865 to 2131165967, rising in listed order. The fields hold
   * identifiers, not sizes, so no unit or measurement can be read from them.
   */
  public static final class dimen {
        /**
         * Position 0 of the dimen run. The field at position n holds 2131165865 + n. For example,
         * passport_page_content_max_width at position 54 holds 2131165919.
         */
        public static int passport_account_login_double_margin_small = 2131165865;
        public static int passport_account_login_margin_big = 2131165866;
        public static int passport_account_login_margin_normal = 2131165867;
        public static int passport_account_login_margin_small = 2131165868;
        public static int passport_account_login_padding_double_vertical = 2131165869;
        public static int passport_account_login_second_to_one = 2131165870;
        public static int passport_account_login_small_margin_top = 2131165871;
        public static int passport_action_bar_default_height = 2131165872;
        public static int passport_agree_protocal_width_top_padding = 2131165873;
        public static int passport_alphabet_indexer_margin_bottom = 2131165874;
        public static int passport_alphabet_indexer_margin_top = 2131165875;
        public static int passport_alphabet_indexer_overlay_offset = 2131165876;
        public static int passport_alphabet_indexer_overlay_padding_top = 2131165877;
        public static int passport_alphabet_indexer_overlay_text_size = 2131165878;
        public static int passport_alphabet_indexer_padding_top = 2131165879;
        public static int passport_alphabet_indexer_text_size = 2131165880;
        public static int passport_area_code_country_code_text_size = 2131165881;
        public static int passport_area_code_country_name_text_size = 2131165882;
        public static int passport_area_code_extra_padding_end = 2131165883;
        public static int passport_area_code_header_margin_bottom = 2131165884;
        public static int passport_area_code_header_margin_top = 2131165885;
        public static int passport_area_code_header_padding_bottom = 2131165886;
        public static int passport_button_text_size = 2131165887;
        public static int passport_captcha_img_h = 2131165888;
        public static int passport_captcha_img_w = 2131165889;
        public static int passport_checkbox_size = 2131165890;
        public static int passport_common_text_size = 2131165891;
        public static int passport_contact_photo_width = 2131165892;
        public static int passport_content_title_icon_size = 2131165893;
        public static int passport_content_title_text_size = 2131165894;
        public static int passport_dialog_custom_horizontal_padding = 2131165895;
        public static int passport_dialog_custom_vertical_padding = 2131165896;
        public static int passport_dialog_message_horizontal_padding = 2131165897;
        public static int passport_dialog_message_vertical_padding = 2131165898;
        public static int passport_dialog_min_width_major = 2131165899;
        public static int passport_dialog_min_width_minor = 2131165900;
        public static int passport_dialog_title_horizontal_padding = 2131165901;
        public static int passport_dialog_title_vertical_padding = 2131165902;
        public static int passport_edit_text_bg_radius = 2131165903;
        public static int passport_edit_text_height = 2131165904;
        public static int passport_edit_text_icon_size = 2131165905;
        public static int passport_edit_text_padding_horizontal = 2131165906;
        public static int passport_edit_text_size = 2131165907;
        public static int passport_edit_text_stroke_width = 2131165908;
        public static int passport_head_icon_size = 2131165909;
        public static int passport_highlight_text_size = 2131165910;
        public static int passport_input_scroll_vertical = 2131165911;
        public static int passport_login_page_padding_bottom = 2131165912;
        public static int passport_login_page_padding_top = 2131165913;
        public static int passport_logo_sub_title_margin = 2131165914;
        public static int passport_logo_title_size = 2131165915;
        public static int passport_main_title_content_margin = 2131165916;
        public static int passport_minimum_vertical_spacing = 2131165917;
        public static int passport_normal_text_size = 2131165918;
        public static int passport_page_content_max_width = 2131165919;
        public static int passport_page_footer_padding_horizontal = 2131165920;
        public static int passport_page_header_height = 2131165921;
        public static int passport_page_header_icon_size = 2131165922;
        public static int passport_page_min_horizontal_padding = 2131165923;
        public static int passport_password_alert_icon_padding_right = 2131165924;
        public static int passport_phone_account_quick_login_dialog_height = 2131165925;
        public static int passport_phone_number_card_big_main_text_size = 2131165926;
        public static int passport_phone_number_card_big_sub_text_size = 2131165927;
        public static int passport_phone_number_card_big_user_avatar_size = 2131165928;
        public static int passport_phone_number_card_small_height = 2131165929;
        public static int passport_phone_number_card_small_item_margin = 2131165930;
        public static int passport_phone_number_card_small_main_text_size = 2131165931;
        public static int passport_phone_number_card_small_padding_horizontal = 2131165932;
        public static int passport_phone_number_card_small_radius = 2131165933;
        public static int passport_phone_number_card_small_sub_text_size = 2131165934;
        public static int passport_phone_number_card_small_user_avatar_size = 2131165935;
        public static int passport_preference_category_title_text_size = 2131165936;
        public static int passport_preference_divider_height = 2131165937;
        public static int passport_preference_title_text_size = 2131165938;
        public static int passport_preference_title_vertical_margin = 2131165939;
        public static int passport_progress_dialog_message_horizontal_padding = 2131165940;
        public static int passport_progressbar_size = 2131165941;
        public static int passport_protocal_margin_top = 2131165942;
        public static int passport_round_button_height = 2131165943;
        public static int passport_round_button_padding_horizontal = 2131165944;
        public static int passport_round_button_radius = 2131165945;
        public static int passport_round_button_text_size = 2131165946;
        public static int passport_secondary_text_size = 2131165947;
        public static int passport_single_dialog_protocal_agree_tv_phoneaccount = 2131165948;
        public static int passport_single_phone_login_number = 2131165949;
        public static int passport_single_phone_number_avatar = 2131165950;
        public static int passport_sns_login_divider_height = 2131165951;
        public static int passport_sns_login_icon_size = 2131165952;
        public static int passport_sns_login_padding_horizontal = 2131165953;
        public static int passport_sns_login_title_margin = 2131165954;
        public static int passport_support_landscape_min_height = 2131165955;
        public static int passport_tiny_round_button_height = 2131165956;
        public static int passport_tiny_round_button_padding_horizontal = 2131165957;
        public static int passport_tiny_round_button_text_size = 2131165958;
        public static int passport_tiny_round_button_width = 2131165959;
        public static int passport_title_bar_height_1 = 2131165960;
        public static int passport_title_bar_icon_size = 2131165961;
        public static int passport_title_bar_padding_horizontal = 2131165962;
        public static int passport_title_text_size = 2131165963;
        public static int passport_upload_user_avatar_size = 2131165964;
        public static int passport_verify_code_text_height = 2131165965;
        public static int passport_view_group_external_margin_vertical = 2131165966;
        /**
         * The last of the 103 dimen fields: 2131165865 + 102 = 2131165967.
         */
        public static int passport_view_group_internal_margin_vertical = 2131165967;

        private dimen() {}
    }

  /**
   * 63 fields whose numbers rise in listed order but not evenly. The eight entries before
   * passport_action_bar_back_light are scattered between 2131230806 and 2131230885. From that
   * entry on, the 55 passport_ fields run one apart, from 2131231067 to 2131231121. Because of the
   * early gaps, a number cannot be worked out from position across the whole class, only within
   * the passport_ run.
   */
  public static final class drawable {
        public static int account_preference_category_divider = 2131230806;
        public static int alphabet_indexer_overlay = 2131230813;
        public static int alphabetic_indexer_bg = 2131230814;
        public static int halfdialog_shape = 2131230872;
        public static int ic_contact_photo_bg = 2131230881;
        public static int ic_contact_photo_fg = 2131230882;
        public static int ic_contact_photo_mask = 2131230883;
        public static int ic_list_az_focus = 2131230885;
        /**
         * The consecutive run starts here. The field k entries after this one holds 2131231067 +
         * k. For example, passport_default_avatar, 17 entries later, holds 2131231084.
         */
        public static int passport_action_bar_back_light = 2131231067;
        public static int passport_action_bar_back_normal_light = 2131231068;
        public static int passport_action_bar_back_pressed_light = 2131231069;
        public static int passport_action_bar_bg_light = 2131231070;
        public static int passport_action_mode_bg_dialog_light = 2131231071;
        public static int passport_action_mode_split_bg_dialog_light = 2131231072;
        public static int passport_alphabet_indexer_bg = 2131231073;
        public static int passport_alphabet_indexer_overlay = 2131231074;
        public static int passport_alphabet_indexer_text_highlight_bg = 2131231075;
        public static int passport_area_code_select_arrow_enable = 2131231076;
        public static int passport_auth_logo = 2131231077;
        public static int passport_back_icon = 2131231078;
        public static int passport_checkbox_bg = 2131231079;
        public static int passport_common_round_button_bg = 2131231080;
        /**
         * This name also exists in color, as 2131100433; here it is 2131231081. The same split
         * applies to the bg_normal and bg_pressed variants and to all three
         * highlight_round_button_bg variants. A reference copied from one class to the other keeps
         * compiling but reads a different number.
         */
        public static int passport_common_round_button_bg_disabled = 2131231081;
        public static int passport_common_round_button_bg_normal = 2131231082;
        public static int passport_common_round_button_bg_pressed = 2131231083;
        public static int passport_default_avatar = 2131231084;
        /**
         * color.passport_dialog_bg is a separate field, 2131100445. This one is 2131231085.
         */
        public static int passport_dialog_bg = 2131231085;
        public static int passport_dialog_close_icon = 2131231086;
        public static int passport_edit_text_clear_all = 2131231087;
        public static int passport_edit_text_cursor = 2131231088;
        public static int passport_edit_text_layout_bg = 2131231089;
        public static int passport_edit_text_layout_bg_focused = 2131231090;
        public static int passport_edit_text_layout_bg_normal = 2131231091;
        public static int passport_highlight_round_button_bg = 2131231092;
        public static int passport_highlight_round_button_bg_disabled = 2131231093;
        public static int passport_highlight_round_button_bg_normal = 2131231094;
        public static int passport_highlight_round_button_bg_pressed = 2131231095;
        public static int passport_ic_account_xiaomi = 2131231096;
        public static int passport_ic_checkbox_checked = 2131231097;
        public static int passport_ic_checkbox_unchecked = 2131231098;
        public static int passport_ic_sns_facebook = 2131231099;
        public static int passport_ic_sns_google = 2131231100;
        public static int passport_ic_sns_qq = 2131231101;
        public static int passport_ic_sns_wechat = 2131231102;
        public static int passport_ic_sns_weibo = 2131231103;
        public static int passport_ic_sound_wave = 2131231104;
        public static int passport_ic_sound_wave_retry = 2131231105;
        public static int passport_ic_user_avatar_default = 2131231106;
        public static int passport_ic_user_avatar_sim = 2131231107;
        public static int passport_ic_user_avatar_sim1 = 2131231108;
        public static int passport_ic_user_avatar_sim2 = 2131231109;
        public static int passport_list_item_selected = 2131231110;
        public static int passport_mi_to = 2131231111;
        public static int passport_no_network = 2131231112;
        /**
         * string declares passport_password_not_show (2131755829) and passport_password_show
         * (2131755831) as well. The drawable versions here are 2131231113 and 2131231114, so the
         * class qualifier is what selects between them.
         */
        public static int passport_password_not_show = 2131231113;
        public static int passport_password_show = 2131231114;
        public static int passport_password_toggle = 2131231115;
        public static int passport_phone_number_card_bg = 2131231116;
        public static int passport_preference_item_arrow = 2131231117;
        public static int passport_progress_bar = 2131231118;
        public static int passport_progressbar_indeterminate_drawable = 2131231119;
        public static int passport_verification_def_dialog_bg = 2131231120;
        public static int passport_window_bg_light = 2131231121;

        private drawable() {}
    }

  /**
   * 130 fields whose numbers strictly increase in listed order, from 2131296335 to 2131297317,
   * with irregular gaps. For example, all holds 2131296342, five more than
   * agreement_view_for_single at 2131296337. Because the order strictly rises, no two id fields
   * share a number, and == is enough to tell any two of them apart.
   */
  public static final class id {
        /**
         * agreement_view, agreement_view_for_double and agreement_view_for_single are three
         * distinct fields holding 2131296335, 2131296336 and 2131296337.
         */
        public static int agreement_view = 2131296335;
        public static int agreement_view_for_double = 2131296336;
        public static int agreement_view_for_single = 2131296337;
        public static int all = 2131296342;
        public static int area = 2131296355;
        public static int area_code = 2131296356;
        public static int arrow = 2131296357;
        public static int back = 2131296372;
        public static int big = 2131296383;
        public static int btn_copy_link = 2131296406;
        public static int btn_login_register = 2131296408;
        public static int btn_password_confirm = 2131296410;
        public static int btn_retry = 2131296411;
        public static int button_group = 2131296415;
        public static int can_not_receive_verify_code = 2131296424;
        public static int cancel = 2131296425;
        public static int captcha = 2131296430;
        public static int captcha_image = 2131296431;
        public static int card_sub_title = 2131296432;
        public static int card_title = 2131296433;
        public static int card_title_avatar = 2131296434;
        public static int clear_all = 2131296455;
        public static int close_dialog = 2131296461;
        public static int confirm_password_layout = 2131296482;
        public static int container = 2131296485;
        public static int content = 2131296486;
        public static int content_wrapper = 2131296490;
        public static int country_code = 2131296496;
        public static int country_code_number = 2131296497;
        public static int country_name = 2131296498;
        public static int divider1 = 2131296531;
        public static int divider2 = 2131296532;
        public static int double_phone_account = 2131296535;
        public static int double_phone_account_top_iv = 2131296536;
        public static int end_view_container = 2131296567;
        public static int end_views = 2131296568;
        public static int fast_indexer = 2131296579;
        public static int fast_indexer_high_light = 2131296580;
        public static int fast_indexer_list = 2131296581;
        public static int find_password = 2131296586;
        public static int fl_content = 2131296593;
        public static int footer_wrapper = 2131296597;
        public static int forget_password = 2131296599;
        public static int fragment = 2131296600;
        public static int get_login_type = 2131296604;
        public static int goto_h5_register = 2131296608;
        public static int header_wrapper = 2131296620;
        public static int help = 2131296621;
        public static int icon = 2131296638;
        public static int image_user_avatar = 2131296659;
        public static int input = 2131296668;
        public static int iv_user_avatar = 2131296686;
        public static int loading_text = 2131296719;
        public static int login = 2131296724;
        public static int login_activity_content = 2131296725;
        public static int login_id = 2131296726;
        public static int login_or_register = 2131296727;
        public static int login_other = 2131296728;
        public static int logout_btn = 2131296729;
        public static int message = 2131296760;
        public static int mi_logo = 2131296770;
        public static int negative = 2131296836;
        public static int network_error_layout = 2131296837;
        public static int neutral = 2131296838;
        public static int nick_name = 2131296842;
        public static int page = 2131296867;
        public static int page_footer = 2131296868;
        public static int page_header = 2131296869;
        public static int page_header_title = 2131296870;
        public static int passport_confirm = 2131296876;
        public static int password = 2131296877;
        public static int password_invalid_prompt = 2131296878;
        public static int password_layout = 2131296879;
        public static int password_login = 2131296880;
        public static int password_rules = 2131296881;
        public static int password_visible = 2131296883;
        public static int pb_loading = 2131296886;
        /**
         * phone (2131296893) and phoneNumber (2131296894) are different fields one apart, so the
         * exact spelling of the name decides the number.
         */
        public static int phone = 2131296893;
        public static int phoneNumber = 2131296894;
        public static int phone_account_card = 2131296895;
        public static int phone_account_card_1 = 2131296896;
        public static int phone_account_card_2 = 2131296897;
        public static int positive = 2131296903;
        public static int pref_account_avatar = 2131296905;
        public static int pref_account_password = 2131296906;
        public static int pref_account_user_email = 2131296907;
        public static int pref_account_user_gender = 2131296908;
        public static int pref_account_user_id = 2131296909;
        public static int pref_account_user_name = 2131296910;
        public static int pref_account_user_phone = 2131296911;
        public static int progress = 2131296928;
        public static int query_phone_account = 2131296932;
        public static int query_skip = 2131296933;
        public static int resend_timer = 2131296943;
        public static int root = 2131296958;
        public static int screen = 2131296979;
        /**
         * The five sdk_*_auth fields take five consecutive numbers, 2131296988 through 2131296992,
         * in the order listed.
         */
        public static int sdk_facebook_auth = 2131296988;
        public static int sdk_google_auth = 2131296989;
        public static int sdk_qq_auth = 2131296990;
        public static int sdk_wechat_auth = 2131296991;
        public static int sdk_weibo_auth = 2131296992;
        public static int section_header = 2131297005;
        public static int section_header_layout = 2131297006;
        public static int send_phone = 2131297015;
        public static int single_phone_account = 2131297052;
        public static int skip_query = 2131297055;
        public static int small = 2131297058;
        public static int sns_list_content = 2131297064;
        public static int space_left = 2131297066;
        public static int space_right = 2131297067;
        public static int start_view_container = 2131297085;
        public static int start_views = 2131297086;
        public static int summary = 2131297096;
        public static int text = 2131297134;
        public static int text_view_user_info = 2131297155;
        public static int title = 2131297168;
        public static int tv_loading = 2131297217;
        public static int tv_other_login_way = 2131297225;
        public static int tv_page_title = 2131297226;
        public static int tv_phone_number = 2131297227;
        public static int tv_user_name = 2131297240;
        /**
         * This is not the same field as user_id below. userId is 2131297289 and user_id is
         * 2131297293, so swapping the two names changes the number read by four.
         */
        public static int userId = 2131297289;
        public static int user_agreement_checkbox = 2131297290;
        public static int user_agreement_hint = 2131297291;
        public static int user_id = 2131297293;
        public static int verify_ProgressBar = 2131297305;
        public static int verify_code = 2131297306;
        public static int verify_code_login = 2131297307;
        public static int verify_webView = 2131297311;
        public static int view_custom = 2131297317;

        private id() {}
    }

  /**
   * One field, holding 2131361843. Nothing in this class maps that number to another integer, so
   * the field's own value is the number itself.
   */
  public static final class integer {
        public static int passport_button_exit_fade_duration = 2131361843;

        private integer() {}
    }

  /**
   * 35 fields, consecutive from 2131493051 to 2131493085 in listed order.
   */
  public static final class layout {
        /**
         * Position 0 of the layout run. Position n holds 2131493051 + n, so passport_layout_dialog
         * at position 19 holds 2131493070.
         */
        public static int passport_activity_account_login = 2131493051;
        public static int passport_activity_confirm_password = 2131493052;
        public static int passport_activity_jsb_webview = 2131493053;
        public static int passport_activity_layout_wrapper = 2131493054;
        public static int passport_activity_pick_country_code = 2131493055;
        public static int passport_activity_user_info = 2131493056;
        public static int passport_fragment_input_phone_number = 2131493057;
        public static int passport_fragment_password_login = 2131493058;
        public static int passport_fragment_phone_account_login = 2131493059;
        public static int passport_fragment_phone_account_quick_login = 2131493060;
        public static int passport_fragment_sns_login = 2131493061;
        public static int passport_fragment_user_info = 2131493062;
        public static int passport_fragment_verify_code_login = 2131493063;
        public static int passport_layout_account_login_page_footer = 2131493064;
        public static int passport_layout_account_login_page_header_end_view = 2131493065;
        public static int passport_layout_account_preference_view = 2131493066;
        public static int passport_layout_agreement_view = 2131493067;
        public static int passport_layout_choose_to_signin_signup_dialog = 2131493068;
        public static int passport_layout_country_code_list_item = 2131493069;
        public static int passport_layout_dialog = 2131493070;
        public static int passport_layout_dialog_captcha_input = 2131493071;
        public static int passport_layout_dialog_list_item_selected = 2131493072;
        public static int passport_layout_dialog_list_item_unselected = 2131493073;
        public static int passport_layout_dialog_nickname_input = 2131493074;
        public static int passport_layout_edit_text_group_view = 2131493075;
        public static int passport_layout_page_header = 2131493076;
        public static int passport_layout_phone_account_card_big = 2131493077;
        public static int passport_layout_phone_account_card_small = 2131493078;
        public static int passport_layout_phone_accuount_quick_login_dialog_end_view = 2131493079;
        public static int passport_layout_phone_card_big = 2131493080;
        public static int passport_layout_phone_card_small = 2131493081;
        public static int passport_layout_query_phone_account = 2131493082;
        public static int passport_layout_user_info_footer = 2131493083;
        public static int passport_register_set_password = 2131493084;
        /**
         * The 35th and last layout field: 2131493051 + 34 = 2131493085.
         */
        public static int passport_verification_dialog = 2131493085;

        private layout() {}
    }

  /**
   * 232 fields in strictly rising order, falling into three groups. The first group is three
   * fields: 2131755389, 2131755390 and 2131755405. The second is 222 consecutive numbers, from
   * pasport_register_dialog_message at 2131755720 to password_reused_with_in_year at 2131755941.
   * The third is the qq_, wechat_ and weibo_ fields, at 2131756038 to 2131756039 and 2131756478 to
   * 2131756482.
   */
  public static final class string {
        public static int facebook_application_id = 2131755389;
        public static int facebook_login_protocol_scheme = 2131755390;
        public static int google_application_id = 2131755405;
        /**
         * Start of the 222-number run. The field at position n from here holds 2131755720 + n. For
         * example, passport_next at position 103 holds 2131755823.
         */
        public static int pasport_register_dialog_message = 2131755720;
        public static int passport_access_denied = 2131755721;
        public static int passport_account_crop_user_avatar = 2131755722;
        public static int passport_account_empty_user_name = 2131755723;
        public static int passport_account_error_all_space_user_name = 2131755724;
        public static int passport_account_error_invalid_user_name = 2131755725;
        public static int passport_account_error_longer_user_name = 2131755726;
        public static int passport_account_error_shorter_user_name = 2131755727;
        public static int passport_account_error_user_name = 2131755728;
        public static int passport_account_invalid_user_avatar = 2131755729;
        public static int passport_account_name = 2131755730;
        public static int passport_account_no_set = 2131755731;
        public static int passport_account_none_bind_info = 2131755732;
        public static int passport_account_none_user_name = 2131755733;
        public static int passport_account_secure_info_pref_title = 2131755734;
        public static int passport_account_security_info_pref_title = 2131755735;
        public static int passport_account_user_avatar = 2131755736;
        public static int passport_account_user_avatar_from_album = 2131755737;
        public static int passport_account_user_avatar_from_camera = 2131755738;
        public static int passport_account_user_base_info = 2131755739;
        public static int passport_account_user_details = 2131755740;
        public static int passport_account_user_email = 2131755741;
        public static int passport_account_user_gender = 2131755742;
        public static int passport_account_user_id = 2131755743;
        public static int passport_account_user_name = 2131755744;
        public static int passport_account_user_name_dialog_title = 2131755745;
        public static int passport_account_user_phone = 2131755746;
        public static int passport_activity_not_found_notice = 2131755747;
        public static int passport_agree = 2131755748;
        public static int passport_area_code_title = 2131755749;
        public static int passport_attention = 2131755750;
        public static int passport_auth_fail_warning = 2131755751;
        public static int passport_back = 2131755752;
        public static int passport_bad_authentication = 2131755753;
        public static int passport_can_not_recevie_verify_code = 2131755754;
        public static int passport_change_password = 2131755755;
        public static int passport_check_security = 2131755756;
        public static int passport_checking_account = 2131755757;
        public static int passport_clear_input = 2131755758;
        public static int passport_completed = 2131755759;
        public static int passport_confirm_new_pwd = 2131755760;
        public static int passport_copy_link = 2131755761;
        public static int passport_copy_to_clipboard_successful = 2131755762;
        public static int passport_dialog_captcha_title = 2131755763;
        public static int passport_dialog_doing_login = 2131755764;
        public static int passport_dialog_doing_register = 2131755765;
        public static int passport_dialog_is_my_account = 2131755766;
        public static int passport_dialog_is_your_mi_account = 2131755767;
        public static int passport_dialog_loading = 2131755768;
        public static int passport_dialog_nick_name_prefix = 2131755769;
        public static int passport_dialog_phone_number_prefix = 2131755770;
        public static int passport_dialog_register_other = 2131755771;
        public static int passport_doing_query_account = 2131755772;
        public static int passport_error_auth_fail = 2131755773;
        public static int passport_error_device_id = 2131755774;
        public static int passport_error_dup_binded_email = 2131755775;
        /**
         * Two near-identical names with different numbers. passport_error_empty_password is
         * 2131755776, and the next field, passport_error_empty_pwd, is 2131755777. Any reference
         * selects exactly one of them.
         */
        public static int passport_error_empty_password = 2131755776;
        public static int passport_error_empty_pwd = 2131755777;
        public static int passport_error_empty_user_id = 2131755778;
        public static int passport_error_illegal_pwd = 2131755779;
        public static int passport_error_invalid_bind_address = 2131755780;
        public static int passport_error_length_limit = 2131755781;
        public static int passport_error_network = 2131755782;
        public static int passport_error_no_password_user = 2131755783;
        public static int passport_error_phone = 2131755784;
        public static int passport_error_server = 2131755785;
        public static int passport_error_sms_limit = 2131755786;
        public static int passport_error_ticket_invalid = 2131755787;
        public static int passport_error_timeout_network_error = 2131755788;
        public static int passport_error_token_expired = 2131755789;
        /**
         * passport_error_unknow_error (2131755790), passport_error_unknown (2131755793) and
         * passport_unknown_error (2131755913) are three separate fields with three different
         * numbers.
         */
        public static int passport_error_unknow_error = 2131755790;
        public static int passport_error_unknow_host_network_error = 2131755791;
        public static int passport_error_unknow_network_error = 2131755792;
        public static int passport_error_unknown = 2131755793;
        public static int passport_error_user_name = 2131755794;
        public static int passport_error_user_password = 2131755795;
        public static int passport_exceed_binded_phone_times_notice = 2131755796;
        public static int passport_facebook_login_btn_content_description = 2131755797;
        public static int passport_frequency_try_later = 2131755798;
        public static int passport_get_login_type_next = 2131755799;
        public static int passport_get_phone_verifycode_exceed_limit = 2131755800;
        public static int passport_google_login_btn_content_description = 2131755801;
        public static int passport_help = 2131755802;
        public static int passport_i_know = 2131755803;
        public static int passport_identification_expired = 2131755804;
        public static int passport_input_captcha_hint = 2131755805;
        public static int passport_input_email_address_notice = 2131755806;
        public static int passport_input_new_pwd = 2131755807;
        public static int passport_input_password_hint = 2131755808;
        public static int passport_input_phone_number_hint = 2131755809;
        public static int passport_input_verify_code = 2131755810;
        public static int passport_input_voice_captcha_hint = 2131755811;
        public static int passport_input_voice_hint = 2131755812;
        public static int passport_login_by_local_phone_long_text = 2131755813;
        public static int passport_login_by_local_phone_short_text = 2131755814;
        public static int passport_login_other = 2131755815;
        public static int passport_login_register_by_local_phone_long_text = 2131755816;
        public static int passport_login_with_sns = 2131755817;
        public static int passport_logout_account = 2131755818;
        public static int passport_mi_account_title = 2131755819;
        public static int passport_network_error = 2131755820;
        public static int passport_network_error_hint = 2131755821;
        public static int passport_network_timeout = 2131755822;
        public static int passport_next = 2131755823;
        public static int passport_no_account = 2131755824;
        public static int passport_open_settings = 2131755825;
        public static int passport_page_load_failed = 2131755826;
        public static int passport_password_hide_show = 2131755827;
        public static int passport_password_login_btn = 2131755828;
        public static int passport_password_not_show = 2131755829;
        public static int passport_password_req_notice = 2131755830;
        public static int passport_password_show = 2131755831;
        public static int passport_phone_auto_login_register_with_local_number = 2131755832;
        public static int passport_photo_picker_not_found = 2131755833;
        public static int passport_qq_login_btn_content_description = 2131755834;
        public static int passport_querying_phone_info = 2131755835;
        public static int passport_quick_login_title = 2131755836;
        public static int passport_reging = 2131755837;
        public static int passport_register_by_local_phone_long_text = 2131755838;
        public static int passport_register_by_local_phone_short_text = 2131755839;
        public static int passport_register_dialog_positive = 2131755840;
        public static int passport_register_dialog_title = 2131755841;
        public static int passport_register_restricted = 2131755842;
        public static int passport_relogin_notice = 2131755843;
        public static int passport_request_agree = 2131755844;
        public static int passport_request_camera_permission_message = 2131755845;
        public static int passport_request_cancel = 2131755846;
        public static int passport_request_error_invalid_token = 2131755847;
        public static int passport_request_error_network = 2131755848;
        public static int passport_request_error_unknown = 2131755849;
        public static int passport_request_gallery_permission_message = 2131755850;
        public static int passport_request_permission_title = 2131755851;
        public static int passport_resend_email_reach_limit_message = 2131755852;
        public static int passport_resend_email_reach_limit_title = 2131755853;
        public static int passport_resend_ticket = 2131755854;
        public static int passport_retry = 2131755855;
        public static int passport_same_new_and_old_pwd = 2131755856;
        public static int passport_send_sms_to = 2131755857;
        public static int passport_send_too_many_code = 2131755858;
        public static int passport_sending_vcode = 2131755859;
        public static int passport_service_error = 2131755860;
        public static int passport_set_password_no_phone_msg = 2131755861;
        public static int passport_set_password_title = 2131755862;
        public static int passport_skip_query_account = 2131755863;
        public static int passport_sns_access_token_expired_warning = 2131755864;
        public static int passport_sns_bind_limit = 2131755865;
        /**
         * The passport_stat_tip_ fields form one block of 37 consecutive numbers, from 2131755866
         * here to 2131755902 at passport_stat_tip_user_info_page_click_safe_phone.
         */
        public static int passport_stat_tip_any_page_click_need_help = 2131755866;
        public static int passport_stat_tip_confirm_credential_page_browse = 2131755867;
        public static int passport_stat_tip_confirm_credential_page_click_cancel = 2131755868;
        public static int passport_stat_tip_confirm_credential_page_click_ensure = 2131755869;
        public static int passport_stat_tip_confirm_credential_page_click_forget_password = 2131755870;
        public static int passport_stat_tip_double_sim_login_page_browse = 2131755871;
        public static int passport_stat_tip_double_sim_login_page_click_login_other = 2131755872;
        public static int passport_stat_tip_double_sim_login_page_click_sim_login = 2131755873;
        public static int passport_stat_tip_input_login_ticket_page_browse = 2131755874;
        public static int passport_stat_tip_input_login_ticket_page_click_un_receive_ticket = 2131755875;
        public static int passport_stat_tip_login_page_login_request_result = 2131755876;
        public static int passport_stat_tip_password_login_page_browse = 2131755877;
        public static int passport_stat_tip_password_login_page_click_forget_password = 2131755878;
        public static int passport_stat_tip_password_login_page_click_login = 2131755879;
        public static int passport_stat_tip_password_login_page_click_phone_ticket_login = 2131755880;
        public static int passport_stat_tip_password_login_page_click_register = 2131755881;
        public static int passport_stat_tip_phone_ticket_login_page_browse = 2131755882;
        public static int passport_stat_tip_phone_ticket_login_page_click_next_step = 2131755883;
        public static int passport_stat_tip_phone_ticket_login_page_click_password_login = 2131755884;
        public static int passport_stat_tip_register_set_pwd = 2131755885;
        public static int passport_stat_tip_register_set_pwd_click_back = 2131755886;
        public static int passport_stat_tip_register_set_pwd_click_finish = 2131755887;
        public static int passport_stat_tip_single_sim_login_page_browse = 2131755888;
        public static int passport_stat_tip_single_sim_login_page_click_login_now = 2131755889;
        public static int passport_stat_tip_single_sim_login_page_click_login_other = 2131755890;
        public static int passport_stat_tip_sns_login_page_click_facebook_login = 2131755891;
        public static int passport_stat_tip_sns_login_page_click_google_login = 2131755892;
        public static int passport_stat_tip_sns_login_page_click_qq_login = 2131755893;
        public static int passport_stat_tip_sns_login_page_click_weibo_login = 2131755894;
        public static int passport_stat_tip_sns_login_page_click_weixin_login = 2131755895;
        public static int passport_stat_tip_user_info_page_browse = 2131755896;
        public static int passport_stat_tip_user_info_page_click_avatar = 2131755897;
        public static int passport_stat_tip_user_info_page_click_change_password = 2131755898;
        public static int passport_stat_tip_user_info_page_click_login_out = 2131755899;
        public static int passport_stat_tip_user_info_page_click_nickname = 2131755900;
        public static int passport_stat_tip_user_info_page_click_safe_email = 2131755901;
        public static int passport_stat_tip_user_info_page_click_safe_phone = 2131755902;
        public static int passport_system_error = 2131755903;
        public static int passport_talkback_image_captcha = 2131755904;
        public static int passport_talkback_switch_image_captcha = 2131755905;
        public static int passport_talkback_switch_voice_captcha = 2131755906;
        public static int passport_talkback_voice_captcha = 2131755907;
        public static int passport_third_sns_service_unavailable = 2131755908;
        public static int passport_ticket_send_by_second = 2131755909;
        public static int passport_to_forget_password = 2131755910;
        public static int passport_to_password_login = 2131755911;
        public static int passport_to_verify_code_login = 2131755912;
        public static int passport_unknown_error = 2131755913;
        public static int passport_unknown_host_network_error = 2131755914;
        public static int passport_user_agreement_hint_3rd_app = 2131755915;
        public static int passport_user_agreement_hint_3rd_app_mobile = 2131755916;
        public static int passport_user_agreement_hint_3rd_app_with_telecom = 2131755917;
        public static int passport_user_agreement_hint_3rd_app_with_unicom = 2131755918;
        public static int passport_user_agreement_hint_default = 2131755919;
        public static int passport_user_agreement_hint_first_login = 2131755920;
        public static int passport_user_agreement_hint_with_mobile = 2131755921;
        public static int passport_user_agreement_hint_with_telecom = 2131755922;
        public static int passport_user_agreement_hint_with_unicom = 2131755923;
        public static int passport_user_avatar_update_title = 2131755924;
        public static int passport_user_avatar_uploading = 2131755925;
        public static int passport_user_id_hint = 2131755926;
        public static int passport_user_name_phone_number = 2131755927;
        public static int passport_user_password_hint = 2131755928;
        public static int passport_vcode_what_app_send_prompt = 2131755929;
        public static int passport_wechat_not_install = 2131755930;
        public static int passport_weibo_login_btn_content_description = 2131755931;
        public static int passport_weixin_login_btn_content_description = 2131755932;
        public static int passport_wrong_captcha = 2131755933;
        public static int passport_wrong_phone_number_format = 2131755934;
        public static int passport_wrong_vcode = 2131755935;
        public static int passport_wrong_voice = 2131755936;
        public static int password_guessable_pattern = 2131755937;
        public static int password_inconsistent = 2131755938;
        public static int password_invalid_format_prompt = 2131755939;
        public static int password_length_short_prompt = 2131755940;
        /**
         * The end of the consecutive run: 2131755720 + 221 = 2131755941.
         */
        public static int password_reused_with_in_year = 2131755941;
        /**
         * The numbers jump here from 2131755941 to 2131756038, and again from 2131756039 to
         * 2131756478 before the wechat_ fields. The strictly rising order holds across both jumps.
         */
        public static int qq_application_id = 2131756038;
        public static int qq_login_protocol_scheme = 2131756039;
        /**
         * wechat_application_id, wechat_scope, wechat_state, weibo_application_id and
         * weibo_redirect_uri take the five consecutive numbers 2131756478 to 2131756482.
         */
        public static int wechat_application_id = 2131756478;
        public static int wechat_scope = 2131756479;
        public static int wechat_state = 2131756480;
        public static int weibo_application_id = 2131756481;
        public static int weibo_redirect_uri = 2131756482;

        private string() {}
    }

  /**
   * 29 fields that cover every number from 2131820903 to 2131820931, but they are not listed in
   * numeric order. The 24 Passport… entries listed first hold 2131820908 to 2131820931, and the
   * five Passport_Theme entries at the end hold 2131820903 to 2131820907. Unlike the other classes
   * of single identifiers, this listing does not rise throughout, so a neighbour's number cannot
   * be found by adding one across that boundary.
   */
  public static final class style {
        /**
         * PassportAnim is listed first but holds 2131820908. Passport_Theme, further down, holds
         * the lower 2131820903.
         */
        public static int PassportAnim = 2131820908;
        public static int PassportAnim_Dialog = 2131820909;
        /**
         * PassportTheme and the three names that extend it hold 2131820910 to 2131820913. They are
         * separate fields from Passport_Theme and its variants, which differ only by the
         * underscore after Passport.
         */
        public static int PassportTheme = 2131820910;
        public static int PassportTheme_Dialog = 2131820911;
        public static int PassportTheme_NoActionBar = 2131820912;
        public static int PassportTheme_Transparent = 2131820913;
        public static int PassportWidget = 2131820914;
        public static int PassportWidget_ActionBar = 2131820915;
        public static int PassportWidget_CheckBox = 2131820916;
        public static int PassportWidget_DialogTitle = 2131820917;
        public static int PassportWidget_EditText = 2131820918;
        public static int PassportWidget_HighlightRoundButton = 2131820919;
        public static int PassportWidget_HighlightText = 2131820920;
        public static int PassportWidget_NormalRoundButton = 2131820921;
        public static int PassportWidget_PhoneNumberCardBigMainText = 2131820922;
        public static int PassportWidget_PhoneNumberCardBigSubText = 2131820923;
        public static int PassportWidget_PhoneNumberCardSmallMainText = 2131820924;
        public static int PassportWidget_PhoneNumberCardSmallSubText = 2131820925;
        public static int PassportWidget_PrimaryText = 2131820926;
        public static int PassportWidget_PrimaryText_DialogTitle = 2131820927;
        public static int PassportWidget_PrimaryText_WindowTitle = 2131820928;
        public static int PassportWidget_PrimaryText_WindowTitle_Subtitle = 2131820929;
        public static int PassportWidget_ProgressBar = 2131820930;
        public static int PassportWidget_TinyHighlightRoundButton = 2131820931;
        /**
         * Passport_Theme and the four names that extend it take the five lowest style numbers,
         * 2131820903 to 2131820907, even though they are listed last.
         */
        public static int Passport_Theme = 2131820903;
        public static int Passport_Theme_Light = 2131820904;
        public static int Passport_Theme_Light_Dialog = 2131820905;
        public static int Passport_Theme_Light_Dialog_Alert = 2131820906;
        public static int Passport_Theme_Light_Dialog_NoTitle = 2131820907;

        private style() {}
    }

  /**
   * Groups attr numbers into four int[] sets. For each set it gives one int field per attribute,
   * holding that attribute's position in the array. Each field name is the set name, an
   * underscore, then the attr field name. For example,
   * Passport_AlphabetFastIndexer_passport_indexerTextSize = 6 means element 6 of
   * Passport_AlphabetFastIndexer is 2130969464, the value of attr.passport_indexerTextSize.
   */
  public static final class styleable {
        /**
         * Declared without an initializer, so it stays null until the static block below runs
         * during class initialization. Java finishes initializing styleable before any other class
         * can read this field, so outside readers see the one-element array.
         */
        public static int[] Passport_AccountPreferenceView;
        /**
         * Index 0 into Passport_AccountPreferenceView, whose element 0 is 2130969472, the value of
         * attr.passport_title.
         */
        public static int Passport_AccountPreferenceView_passport_title = 0;

        /**
         * Twelve attribute numbers: the seven indexer numbers, 2130969458 to 2130969464, followed
         * by the five overlay numbers, 2130969467 to 2130969471. It leaves out 2130969465 and
         * 2130969466, which belong to Passport_EditTextGroupView.
         */
        public static int[] Passport_AlphabetFastIndexer;
        /**
         * Positions 0 to 6 are the indexer attributes in attr order, and position n holds
         * 2130969458 + n. For example, passport_indexerTextHighlightColor at 5 holds 2130969463.
         */
        public static int Passport_AlphabetFastIndexer_passport_indexerBackground = 0;
        public static int Passport_AlphabetFastIndexer_passport_indexerTable = 1;
        public static int Passport_AlphabetFastIndexer_passport_indexerTextActivatedColor = 2;
        public static int Passport_AlphabetFastIndexer_passport_indexerTextColor = 3;
        public static int Passport_AlphabetFastIndexer_passport_indexerTextHighlightBackground = 4;
        public static int Passport_AlphabetFastIndexer_passport_indexerTextHighlightColor = 5;
        public static int Passport_AlphabetFastIndexer_passport_indexerTextSize = 6;
        /**
         * From here on, the position no longer equals the number minus 2130969458.
         * overlayBackground is at position 7 but its number is nine above that base, because two
         * numbers are skipped. For positions 7 to 11 the number is 2130969460 + position, so
         * position 11 gives 2130969471, passport_overlayTextSize.
         */
        public static int Passport_AlphabetFastIndexer_passport_overlayBackground = 7;
        public static int Passport_AlphabetFastIndexer_passport_overlayMarginLeft = 8;
        public static int Passport_AlphabetFastIndexer_passport_overlayMarginTop = 9;
        public static int Passport_AlphabetFastIndexer_passport_overlayTextColor = 10;
        public static int Passport_AlphabetFastIndexer_passport_overlayTextSize = 11;

        /**
         * Two elements: 2130969465 (passport_inputHintText) at index 0 and 2130969466
         * (passport_inputTextType) at index 1.
         */
        public static int[] Passport_EditTextGroupView;
        public static int Passport_EditTextGroupView_passport_inputHintText = 0;
        public static int Passport_EditTextGroupView_passport_inputTextType = 1;

        /**
         * One element, 2130969457 (passport_card_mode), at index 0.
         */
        public static int[] Passport_PhoneAccountCard;
        public static int Passport_PhoneAccountCard_passport_card_mode = 0;

        static {
            // This block runs once, when styleable is initialized, and after the index field
            // initializers above it, because Java runs static initializers in textual order. The
            // arrays repeat attr values as literals. If an attr number changes, its literal here
            // must change with it. If an element is inserted or moved, every index field of that
            // set from that point on must be renumbered to match.
            Passport_AccountPreferenceView = new int[] { 2130969472 };
            // Between the 7th element (2130969464) and the 8th (2130969467), the numbers
            // 2130969465 and 2130969466 are absent. That gap is why positions 7 to 11 are offset
            // by two from the consecutive attr numbers.
            Passport_AlphabetFastIndexer = new int[] { 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471 };
            Passport_EditTextGroupView = new int[] { 2130969465, 2130969466 };
            // The same number as attr.passport_card_mode, 2130969457, which is the lowest of the
            // sixteen attr numbers.
            Passport_PhoneAccountCard = new int[] { 2130969457 };
        }

        private styleable() {}
    }

  /**
   * One field holding 2131951621, the only member of this class apart from its private
   * constructor.
   */
  public static final class xml {
        public static int passport_provider_file_paths = 2131951621;

        private xml() {}
    }

}
