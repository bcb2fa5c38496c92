package com.xiaomi.mimobile.authentication;

public final class R {
    private R() {

    }

    public static final class color {
        public static int black = 2131099690;
        public static int black_05 = 2131099691;
        public static int black_06 = 2131099692;
        public static int black_10 = 2131099693;
        public static int black_15 = 2131099694;
        public static int black_20 = 2131099695;
        public static int black_30 = 2131099696;
        public static int black_40 = 2131099697;
        public static int black_50 = 2131099698;
        public static int black_6 = 2131099699;
        public static int black_60 = 2131099700;
        public static int black_63 = 2131099701;
        public static int black_70 = 2131099702;
        public static int black_75 = 2131099703;
        public static int black_80 = 2131099704;
        public static int black_90 = 2131099705;
        public static int blue_8ff = 2131099708;
        public static int blue_f8 = 2131099710;
        public static int blue_f8_40 = 2131099711;
        public static int blue_f8_60 = 2131099712;
        public static int gray_34 = 2131099819;
        public static int gray_8d = 2131099820;
        public static int gray_d8 = 2131099821;
        public static int gray_d9 = 2131099822;
        public static int gray_e6 = 2131099823;
        public static int gray_e8 = 2131099824;
        public static int gray_f2 = 2131099825;
        public static int gray_f7 = 2131099826;
        public static int gray_f8 = 2131099827;
        public static int green_8d = 2131099828;
        public static int jr_orange = 2131099835;
        public static int jr_orange_40 = 2131099836;
        public static int jr_orange_60 = 2131099837;
        public static int meg_card_dialog_bg_color = 2131100260;
        public static int orange = 2131100401;
        public static int orange_40 = 2131100402;
        public static int orange_60 = 2131100403;
        public static int orange_FC6011 = 2131100404;
        public static int red_fe5 = 2131100522;
        public static int red_fff2 = 2131100523;
        public static int transparent = 2131100544;
        public static int white = 2131100636;
        public static int white_20 = 2131100637;
        public static int white_40 = 2131100638;
        public static int white_60 = 2131100639;
        public static int white_90 = 2131100641;

        private color() {
        }
    }

    public static final class dimen {
        public static int idcard_result_card_margin_horizontal = 2131165390;
        public static int scan_anim_size = 2131165976;
        public static int scan_frame_top = 2131165979;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int action_bar_back_white = 2131230808;
        public static int bg_corner_white_30px = 2131230823;
        public static int input_bg_stroke = 2131230907;
        public static int layer_progress_bar = 2131230910;
        public static int mi_action_bar_back_black = 2131230929;
        public static int round_conner_button_first = 2131231128;
        public static int round_conner_button_last = 2131231129;
        public static int scan_round_focus = 2131231131;
        public static int selector_blue_f8 = 2131231134;
        public static int selector_gray_f2_bg = 2131231135;
        public static int selector_jr_btn_bg_round_orange = 2131231136;
        public static int selector_ocr_liveness_btn_grey = 2131231137;
        public static int selector_ocr_liveness_round_orange = 2131231138;
        public static int selector_radio_button = 2131231139;
        public static int selector_round_blue = 2131231140;
        public static int selector_round_blue_scan = 2131231141;
        public static int selector_round_orange = 2131231142;
        public static int selector_round_orange_scan = 2131231143;
        public static int selector_white = 2131231144;
        public static int shape_cursor = 2131231145;
        public static int shape_dialog_bg = 2131231146;
        public static int shape_liveness_round_gray_25 = 2131231147;
        public static int shape_liveness_round_orange_25 = 2131231148;
        public static int shape_round_rectangle_10 = 2131231149;
        public static int shape_round_rectangle_20 = 2131231150;

        private drawable() {
        }
    }

    public static final class id {
        public static int back = 2131296372;
        public static int btnNegative = 2131296402;
        public static int btnPositive = 2131296403;
        public static int btn_back = 2131297731;
        public static int btn_cancel = 2131296404;
        public static int btn_confirm = 2131296405;
        public static int btn_scan = 2131297732;
        public static int btn_scan1 = 2131297735;
        public static int btn_upload = 2131297734;
        public static int divider_line = 2131296533;
        public static int idcardscan_layout_indicator = 2131297729;
        public static int idcardscan_layout_surface = 2131297728;
        public static int img_back = 2131296660;
        public static int img_frame = 2131296661;
        public static int img_hint = 2131297730;
        public static int img_result = 2131296663;
        public static int input_number = 2131296669;
        public static int iv_back = 2131296675;
        public static int iv_close = 2131296678;
        public static int jr_guide_loading = 2131296687;
        public static int jr_guide_loading_parent = 2131296688;
        public static int jr_guide_loading_text = 2131296689;
        public static int jr_liveness_cancel_btn = 2131296690;
        public static int jr_liveness_retry_btn = 2131296691;
        public static int jr_liveness_warn_hint = 2131296692;
        public static int jr_liveness_warn_icon = 2131296693;
        public static int jr_liveness_warn_title = 2131296694;
        public static int layout_btns = 2131297733;
        public static int layout_result = 2131296702;
        public static int llActions = 2131296712;
        public static int ll_hint = 2131296715;
        public static int mi_authentication_loading = 2131296764;
        public static int mi_authentication_loading_parent = 2131296765;
        public static int mi_authentication_loading_text = 2131296766;
        public static int mi_environment_check_loading_icon = 2131296767;
        public static int mi_environment_check_loading_parent = 2131296768;
        public static int mi_environment_check_loading_text = 2131296769;
        public static int operation_hint = 2131296862;
        public static int pb_loading = 2131296886;
        public static int scan_focus = 2131296968;
        public static int scan_focus_animation = 2131296969;
        public static int scan_focus_animation_fixed = 2131296970;
        public static int scroll_desc = 2131296985;
        public static int text_gray_btn = 2131297143;
        public static int text_orange_btn = 2131297148;
        public static int text_result = 2131297150;
        public static int text_result_desc = 2131297151;
        public static int text_title = 2131297152;
        public static int text_upload_log = 2131297154;
        public static int title = 2131297168;
        public static int title_bar = 2131297171;
        public static int tvMessage = 2131297197;
        public static int tvTitle = 2131297198;
        public static int tv_confirm = 2131297205;
        public static int tv_desc = 2131297208;
        public static int tv_hint = 2131297211;
        public static int tv_loading = 2131297217;
        public static int tv_message = 2131297218;
        public static int tv_name = 2131297220;
        public static int tv_ocr_liveness_error_back_btn = 2131297221;
        public static int tv_ocr_liveness_error_content = 2131297222;
        public static int tv_ocr_liveness_error_retry_btn = 2131297223;
        public static int tv_ocr_liveness_error_title = 2131297224;
        public static int tv_progress = 2131297229;
        public static int tv_retry = 2131297231;
        public static int tv_sample = 2131297232;
        public static int tv_sub_title = 2131297234;
        public static int tv_title = 2131297236;
        public static int txt_result = 2131297246;
        public static int txt_result_hint = 2131297247;
        public static int txt_title = 2131297249;
        public static int user_info_confirm = 2131297294;
        public static int user_info_confirm_error = 2131297295;
        public static int user_info_confirm_title_bar = 2131297296;
        public static int user_info_id = 2131297297;
        public static int user_info_id_tag = 2131297298;
        public static int user_info_name = 2131297299;
        public static int vLine = 2131297300;
        public static int vLineInternal = 2131297301;
        public static int view_content = 2131297316;
        public static int view_error = 2131297318;
        public static int view_line = 2131297320;
        public static int view_verifying = 2131297330;
        public static int write_card_confirm_btn = 2131297410;
        public static int write_card_insert_card_img = 2131297411;
        public static int write_card_insert_card_remind = 2131297412;
        public static int write_card_insert_card_remind_desc = 2131297413;
        public static int write_card_loading_parent = 2131297414;
        public static int write_card_loading_progress = 2131297415;
        public static int write_card_loading_progress_text = 2131297416;
        public static int write_card_success_desc = 2131297417;
        public static int write_card_success_img = 2131297418;
        public static int write_card_success_parent = 2131297419;
        public static int write_card_success_tv = 2131297420;
        public static int write_card_title_bar = 2131297421;
        public static int write_card_tv_error = 2131297422;
        public static int write_card_view_insert_card_parent = 2131297423;
        public static int write_card_writing_anim = 2131297424;
        public static int write_card_writing_anim_parent = 2131297425;
        public static int write_card_writing_parent = 2131297426;
        public static int write_card_writing_progress = 2131297427;
        public static int write_card_writing_progress_tv = 2131297428;
        public static int write_card_writing_progress_tv_hint = 2131297429;
        public static int write_card_writing_progress_tv_status = 2131297430;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_activate_result = 2131492897;
        public static int activity_idcard_jr_result = 2131492903;
        public static int activity_jr_liveness = 2131492904;
        public static int activity_jr_ocr = 2131492905;
        public static int auth_activity_environment_check = 2131492910;
        public static int auth_activity_identity_card_detection = 2131493312;
        public static int auth_activity_jr_liveness_result = 2131492911;
        public static int auth_activity_liveness_detection = 2131493313;
        public static int auth_activity_mi_authentication_router = 2131492912;
        public static int auth_activity_user_info_confirm = 2131492913;
        public static int auth_activity_write_card = 2131492914;
        public static int auth_dialog_bottom_new = 2131492915;
        public static int auth_dialog_confirm = 2131492916;
        public static int auth_dialog_loading = 2131492917;
        public static int auth_liveness_hint = 2131492918;
        public static int dialog_ocr_liveness_error = 2131492946;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int action_bar_back_arrow = 2131558400;
        public static int action_bar_back_normal = 2131558401;
        public static int action_bar_back_pressed = 2131558402;
        public static int action_bar_back_white_normal = 2131558403;
        public static int action_bar_back_white_pressed = 2131558404;
        public static int activate_fail = 2131558405;
        public static int activate_success = 2131558406;
        public static int barcode_tip = 2131558408;
        public static int btn_bg_first_normal_light = 2131558412;
        public static int btn_bg_first_pressed_light = 2131558413;
        public static int btn_bg_last_normal_light = 2131558414;
        public static int btn_bg_last_pressed_light = 2131558415;
        public static int checkbox_off = 2131558416;
        public static int checkbox_on = 2131558417;
        public static int dialog_bg_light = 2131558420;
        public static int iccid_frame = 2131558432;
        public static int icon_list_edit_delete = 2131558433;
        public static int id_corner = 2131558434;
        public static int id_tip_back = 2131558435;
        public static int id_tip_front = 2131558436;
        public static int idcard_sample_back_ok = 2131558437;
        public static int idcard_sample_blurred = 2131558438;
        public static int idcard_sample_dark = 2131558439;
        public static int idcard_sample_frame_miss = 2131558440;
        public static int idcard_sample_front_ok = 2131558441;
        public static int idcard_sample_light = 2131558442;
        public static int insert_card_ota = 2131558443;
        public static int mi_environment_check_loading_icon = 2131558445;
        public static int poptip = 2131558457;
        public static int scan_fail = 2131558458;
        public static int scan_focus = 2131558459;
        public static int scan_loading = 2131558460;
        public static int scan_success = 2131558461;
        public static int success_131 = 2131558462;
        public static int watermark = 2131558463;
        public static int write_card_bg = 2131558474;
        public static int write_card_camera = 2131558475;
        public static int write_card_chat = 2131558476;
        public static int write_card_phone = 2131558477;
        public static int write_card_picture = 2131558478;
        public static int write_card_speech = 2131558479;
        public static int write_card_voice = 2131558480;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int beep = 2131689472;
        public static int network_protocol = 2131689474;
        public static int oliveapp_step_hint_eyeclose = 2131689475;
        public static int oliveapp_step_hint_headup = 2131689476;
        public static int oliveapp_step_hint_mouthopen = 2131689477;
        public static int oliveapp_step_hint_prestart = 2131689478;
        public static int realm_properties = 2131689479;

        private raw() {
        }
    }

    public static final class string {
        public static int activate_back_home = 2131755035;
        public static int activate_exceed_time_toast_msg = 2131755040;
        public static int activate_fail = 2131755041;
        public static int activate_has_refresh = 2131755042;
        public static int activate_known = 2131755043;
        public static int activate_next_activate = 2131755044;
        public static int activate_not_pass = 2131755045;
        public static int activate_refresh = 2131755046;
        public static int activate_retry = 2131755047;
        public static int activate_retry_verify = 2131755048;
        public static int activate_success = 2131755049;
        public static int activate_title = 2131755050;
        public static int activate_verify_failed = 2131755051;
        public static int activate_verifying = 2131755052;
        public static int activate_verifying_hint = 2131755053;
        public static int activate_vop_verifying_toast_msg = 2131755054;
        public static int ask_for_confirm_stop_write = 2131755193;
        public static int auth_liveness_error_content_fail = 2131755194;
        public static int auth_liveness_error_content_network = 2131755195;
        public static int auth_liveness_error_content_timeout = 2131755196;
        public static int auth_liveness_error_title_fail = 2131755197;
        public static int auth_liveness_error_title_network = 2131755198;
        public static int auth_liveness_error_title_timeout = 2131755199;
        public static int back = 2131755216;
        public static int bind_miid = 2131755229;
        public static int bind_miid_remind = 2131755230;
        public static int can_not_find_card_hint = 2131755241;
        public static int can_not_find_card_hint1 = 2131755242;
        public static int can_not_find_card_hint2 = 2131755243;
        public static int can_not_support_dual_card = 2131755244;
        public static int cancel = 2131755245;
        public static int cannot_find_card = 2131755246;
        public static int card_write_check_failure = 2131755250;
        public static int card_write_check_success = 2131755251;
        public static int card_write_checking = 2131755252;
        public static int change = 2131755255;
        public static int change_miid = 2131755256;
        public static int change_miid_desc = 2131755257;
        public static int close = 2131755267;
        public static int comparing = 2131755268;
        public static int comparing_failed_hint1 = 2131755269;
        public static int comparing_failed_hint2 = 2131755270;
        public static int comparing_failed_hint3 = 2131755271;
        public static int confirm = 2131755274;
        public static int connect_wifi_hint = 2131755278;
        public static int detect_not_support_phone = 2131755282;
        public static int finding_card = 2131755394;
        public static int get_card_data = 2131755400;
        public static int get_card_data_fail = 2131755401;
        public static int goto_activating = 2131755406;
        public static int iccid_net_error = 2131755447;
        public static int iccid_order_invalid = 2131755450;
        public static int id_card_authorize_failed = 2131755456;
        public static int id_card_authorizing = 2131755457;
        public static int id_card_camera_error = 2131755458;
        public static int id_card_detector_error = 2131755459;
        public static int id_card_net_error = 2131755460;
        public static int id_card_not_match = 2131755461;
        public static int id_card_not_match_hint = 2131755462;
        public static int id_card_not_recognized = 2131755463;
        public static int id_card_not_recognized_hint1 = 2131755464;
        public static int id_card_not_recognized_hint2 = 2131755465;
        public static int id_card_scan_again_btn = 2131755469;
        public static int id_card_scan_btn = 2131755470;
        public static int id_card_scan_negative_btn = 2131755472;
        public static int id_card_scan_negative_hint = 2131755473;
        public static int id_card_scan_negative_success = 2131755474;
        public static int id_card_scan_positive_hint = 2131755475;
        public static int id_card_scan_positive_success = 2131755476;
        public static int id_card_scan_title = 2131755479;
        public static int id_card_time_out = 2131755480;
        public static int id_card_time_out_hint = 2131755481;
        public static int id_card_title_message = 2131755482;
        public static int id_card_upload_btn = 2131755483;
        public static int id_card_verify_succeed = 2131755486;
        public static int id_card_verifying = 2131755487;
        public static int id_focus_tip = 2131755488;
        public static int image_process_failed = 2131755494;
        public static int important_tips = 2131755495;
        public static int important_tips_info = 2131755496;
        public static int info_confirm_confirm = 2131755497;
        public static int insert_card = 2131755500;
        public static int insert_card_notice = 2131755501;
        public static int insert_card_notice_miui = 2131755502;
        public static int insert_card_remind_miui = 2131755503;
        public static int insert_make_sure = 2131755504;
        public static int insert_remind = 2131755505;
        public static int insert_remind_hint = 2131755506;
        public static int inserted_and_next = 2131755507;
        public static int inserted_and_write = 2131755508;
        public static int jr_idcard_cn_dialog_timeout_content = 2131755510;
        public static int jr_idcard_cn_dialog_timeout_title = 2131755511;
        public static int jr_idcard_guide_blurred = 2131755512;
        public static int jr_idcard_guide_confirm = 2131755513;
        public static int jr_idcard_guide_dark = 2131755514;
        public static int jr_idcard_guide_frame_miss = 2131755515;
        public static int jr_idcard_guide_hint = 2131755516;
        public static int jr_idcard_guide_light = 2131755517;
        public static int jr_idcard_guide_sample = 2131755518;
        public static int jr_idcard_guide_standard = 2131755519;
        public static int jr_idcard_result_title = 2131755520;
        public static int liveness_error_hint_card_limit = 2131755523;
        public static int liveness_error_title_card_limit = 2131755524;
        public static int liveness_init_failed = 2131755525;
        public static int liveness_result_title = 2131755527;
        public static int liveness_result_warn_title = 2131755528;
        public static int liveness_reverify = 2131755529;
        public static int liveness_verify_failed = 2131755530;
        public static int loading = 2131755531;
        public static int mi_authentication_loading_text = 2131755568;
        public static int mi_environment_check_loading_text = 2131755569;
        public static int net_error = 2131755664;
        public static int network_protocol = 2131755678;
        public static int network_protocol_hint = 2131755679;
        public static int network_protocol_title = 2131755680;
        public static int next = 2131755681;
        public static int ocr_remind = 2131755709;
        public static int ocr_result_title = 2131755710;
        public static int operation_timeout = 2131755718;
        public static int permission_denial = 2131755991;
        public static int please_change_sim_slot_index = 2131756018;
        public static int processing_image = 2131756030;
        public static int reinsert_remind = 2131756040;
        public static int reinsert_remind_desc = 2131756041;
        public static int reinserted_confirm = 2131756042;
        public static int remove_other_card_hint = 2131756043;
        public static int retry = 2131756046;
        public static int retry_again = 2131756047;
        public static int submit_fail = 2131756218;
        public static int submit_ok = 2131756219;
        public static int submiting = 2131756220;
        public static int to_bind = 2131756232;
        public static int uploading_card_status = 2131756411;
        public static int user_info_confirm_loading_txt = 2131756438;
        public static int user_info_confirm_title = 2131756439;
        public static int user_info_id = 2131756440;
        public static int user_info_name = 2131756441;
        public static int view_detail = 2131756474;
        public static int write_card_fail1 = 2131756483;
        public static int write_card_fail2 = 2131756484;
        public static int write_card_fail3 = 2131756485;
        public static int write_card_notice = 2131756486;
        public static int write_card_success = 2131756487;
        public static int write_card_timeout = 2131756488;
        public static int write_card_uploading_failure = 2131756489;
        public static int writing = 2131756490;
        public static int writing_check_insert_card_info = 2131756491;
        public static int writing_get_iccid_status = 2131756492;
        public static int writing_remind = 2131756493;

        private string() {
        }
    }

    public static final class style {
        public static int BlueRoundButton = 2131820835;
        public static int BlueRoundButton_MarginScan = 2131820836;
        public static int NoTitleDialog = 2131820901;

        private style() {
        }
    }
}
