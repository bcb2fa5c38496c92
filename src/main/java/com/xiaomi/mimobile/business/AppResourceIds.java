/*
 * Gives each resource a named integer identifier, with one nested holder class for each kind of
 * resource, so other code can refer to an animation, color, size, image, view, layout, sound,
 * string, theme or config file by field name instead of by number. Within each holder all values
 * share the same upper four hex digits, and no two holders share them. So among the plain int
 * fields outside styleable, a value from one holder can never equal a value from another, even
 * where the field names are the same. The styleable holder links the groups: its int[] arrays
 * repeat attr values, and its int fields are positions into those arrays. No method runs. The only
 * state is the static fields, which get their values when each holder class is first initialized.
 */
package com.xiaomi.mimobile.business;

/**
 * Because the class is final and has only a private constructor, it can be neither instantiated
 * nor extended. Callers reach values through a holder, as in AppResourceIds.string.app_name, and
 * the first read of a field in a holder initializes that holder alone.
 */
public final class AppResourceIds {
  /**
   * Nothing in this class calls it. Declaring it keeps Java from adding a public default
   * constructor, so no instance can be created from outside.
   */
  private AppResourceIds() {  }

  /**
   * Animation identifiers, each beginning 0x7f01. Like every field in this file they are public
   * static but not final, so they are not compile-time constants. They cannot be used as case
   * labels in a switch, and each reader gets the field's current value at run time rather than a
   * copy fixed into its own class.
   */
  public static final class anim {
    private anim() {  }
    /**
     * anim_move_bottom (0x7f01000d) and anim_move_top (0x7f01000e) have consecutive values, but
     * nothing else links them. Code that uses one for entering and the other for leaving must name
     * both fields itself.
     */
    public static int anim_move_bottom=0x7f01000d;
    public static int anim_move_top=0x7f01000e;
    /**
     * The _in and _out fields below form pairs with adjacent values, 0x7f01002a/0x7f01002b and
     * 0x7f01002c/0x7f01002d. The pairing exists only in names and numbers, so whatever starts a
     * transition has to pick up each half separately.
     */
    public static int mm_anim_top_in=0x7f01002a;
    public static int mm_anim_top_out=0x7f01002b;
    public static int mm_push_bottom_in=0x7f01002c;
    public static int mm_push_bottom_out=0x7f01002d;
  }

  /**
   * Attribute identifiers, each beginning 0x7f04. Many of these values also appear as literal
   * numbers inside the styleable arrays further down. Those arrays hold copies, not references, so
   * assigning a new value to a field here leaves the arrays unchanged. The two copies must match
   * for a styleable position and the attr field of the same name to mean the same attribute.
   */
  public static final class attr {
    private attr() {  }
    /**
     * auth_desc_text (0x7f040040) and auth_title_name (0x7f040041) are entries 0 and 1 of
     * styleable.AuthorityListItem. Their values are unrelated to id.auth_account and the other
     * auth_ view ids, which begin 0x7f09.
     */
    public static int auth_desc_text=0x7f040040;
    public static int auth_title_name=0x7f040041;
    /**
     * charge_text (0x7f0400b2) is entry 0 of styleable.CardDataItem. data_text, title_text and
     * unit_text below fill entries 1, 2 and 3.
     */
    public static int charge_text=0x7f0400b2;
    /**
     * The four civ_ values run from 0x7f0400dd to 0x7f0400e0 with no gap. They fill
     * styleable.CircleImageView in the same order: border_color at position 0, border_overlay at
     * 1, border_width at 2 and fill_color at 3.
     */
    public static int civ_border_color=0x7f0400dd;
    public static int civ_border_overlay=0x7f0400de;
    public static int civ_border_width=0x7f0400df;
    public static int civ_fill_color=0x7f0400e0;
    public static int data_text=0x7f04015c;
    /**
     * desc_text (0x7f040169) is entry 0 of styleable.SettingsListItemView. extra_text,
     * red_dot_visible and title_name below are its entries 1, 2 and 3.
     */
    public static int desc_text=0x7f040169;
    public static int extra_text=0x7f0401d1;
    /**
     * horizontalSpacing (0x7f040232) is entry 0 of styleable.FlowLayout. maxNum (0x7f04030f),
     * orientation (0x7f040363) and verticalSpacing (0x7f040519) below are entries 3, 4 and 5 of
     * the same array.
     */
    public static int horizontalSpacing=0x7f040232;
    /**
     * indeterminateFramesCount (0x7f040246) and indeterminateFramesDuration (0x7f040247) are
     * positions 0 and 1 of styleable.ProgressBar. They are reached through
     * ProgressBar_indeterminateFramesCount and ProgressBar_indeterminateFramesDuration.
     */
    public static int indeterminateFramesCount=0x7f040246;
    public static int indeterminateFramesDuration=0x7f040247;
    /**
     * left_text, right_text and right_text_color (0x7f0402c5, 0x7f0403c3, 0x7f0403c4) make up
     * styleable.GeminiListItemView at positions 0, 1 and 2.
     */
    public static int left_text=0x7f0402c5;
    /**
     * maxHeight (0x7f04030c) is the only entry of styleable.MiPermissionRecyclerView, so
     * MiPermissionRecyclerView_maxHeight is 0.
     */
    public static int maxHeight=0x7f04030c;
    public static int maxNum=0x7f04030f;
    public static int orientation=0x7f040363;
    public static int progressBarStyle=0x7f0403ab;
    public static int red_dot_visible=0x7f0403bd;
    public static int right_text=0x7f0403c3;
    public static int right_text_color=0x7f0403c4;
    /**
     * step (0x7f04041a) is the single entry of styleable.ActivationStepsView.
     */
    public static int step=0x7f04041a;
    /**
     * Three different attributes carry a title-like name, and each belongs to a different array.
     * title (0x7f0404ae) is TitleBar[0], title_name (0x7f0404bc) is SettingsListItemView[3], and
     * title_text (0x7f0404bd) is CardDataItem[2]. Swapping one for another reads a different
     * attribute.
     */
    public static int title=0x7f0404ae;
    public static int title_name=0x7f0404bc;
    public static int title_text=0x7f0404bd;
    public static int unit_text=0x7f04050f;
    public static int verticalSpacing=0x7f040519;
  }

  /**
   * Color identifiers, each beginning 0x7f06. A field holds an identifier that must still be
   * resolved to a color, not the color itself. Read as a packed ARGB value, white's 0x7f0603dc
   * would not be white.
   */
  public static final class color {
    private color() {  }
    /**
     * black (0x7f06002a) and mm_black (0x7f060283) are separate entries with different values. The
     * same holds for the gray_ and mm_gray_ pairs and for white and mm_white, so the prefix has to
     * be chosen on purpose and not treated as interchangeable.
     */
    public static int black=0x7f06002a;
    public static int black_10=0x7f06002d;
    public static int black_40=0x7f060031;
    public static int black_50=0x7f060032;
    public static int black_6=0x7f060033;
    public static int black_60=0x7f060034;
    public static int black_75=0x7f060037;
    public static int black_80=0x7f060038;
    public static int blue_008FE3=0x7f06003a;
    public static int blue_3482ff=0x7f06003b;
    public static int blue_8ff=0x7f06003c;
    public static int blue_disable=0x7f06003d;
    public static int gray_d8=0x7f0600ad;
    public static int gray_f7=0x7f0600b2;
    /**
     * The mm_ entries from here through mm_white_95 take the unbroken run 0x7f060283 to
     * 0x7f0602ba: 56 values, one per field, rising in alphabetical order of name. The number
     * therefore follows the name's position and says nothing about the shade.
     */
    public static int mm_black=0x7f060283;
    public static int mm_black_06=0x7f060284;
    public static int mm_black_30=0x7f060285;
    public static int mm_black_40=0x7f060286;
    public static int mm_black_50=0x7f060287;
    public static int mm_black_60=0x7f060288;
    public static int mm_black_63=0x7f060289;
    public static int mm_black_70=0x7f06028a;
    public static int mm_black_80=0x7f06028b;
    public static int mm_black_90=0x7f06028c;
    public static int mm_blue_1a=0x7f06028d;
    public static int mm_blue_95=0x7f06028e;
    public static int mm_blue_f4=0x7f06028f;
    public static int mm_blue_f8=0x7f060290;
    public static int mm_color=0x7f060291;
    public static int mm_color_40=0x7f060292;
    public static int mm_color_60=0x7f060293;
    public static int mm_common_txt_button=0x7f060294;
    public static int mm_gray_34=0x7f060295;
    public static int mm_gray_58=0x7f060296;
    public static int mm_gray_73=0x7f060297;
    public static int mm_gray_8d=0x7f060298;
    public static int mm_gray_99=0x7f060299;
    public static int mm_gray_b5=0x7f06029a;
    public static int mm_gray_cd=0x7f06029b;
    public static int mm_gray_d8=0x7f06029c;
    public static int mm_gray_d9=0x7f06029d;
    public static int mm_gray_e2=0x7f06029e;
    public static int mm_gray_e5=0x7f06029f;
    public static int mm_gray_f7=0x7f0602a0;
    public static int mm_gray_f8=0x7f0602a1;
    public static int mm_gray_fb=0x7f0602a2;
    public static int mm_green_c1=0x7f0602a3;
    public static int mm_green_c1_30=0x7f0602a4;
    public static int mm_green_c1_40=0x7f0602a5;
    public static int mm_green_d2=0x7f0602a6;
    /**
     * mm_idcard_read_tip also exists as a string field with value 0x7f100259. The color here is
     * 0x7f0602a7, and the holder used decides which resource is meant.
     */
    public static int mm_idcard_read_tip=0x7f0602a7;
    public static int mm_idcard_read_tip_bg=0x7f0602a8;
    public static int mm_main_color=0x7f0602a9;
    public static int mm_main_color_50=0x7f0602aa;
    public static int mm_main_color_disable=0x7f0602ab;
    public static int mm_main_color_press=0x7f0602ac;
    public static int mm_miuix_appcompat_progress_background_color_light=0x7f0602ad;
    public static int mm_red_fe5=0x7f0602ae;
    public static int mm_red_ff=0x7f0602af;
    public static int mm_red_ff5=0x7f0602b0;
    public static int mm_red_ff5_90=0x7f0602b1;
    public static int mm_red_ff7=0x7f0602b2;
    public static int mm_red_fff2=0x7f0602b3;
    public static int mm_transparent=0x7f0602b4;
    public static int mm_white=0x7f0602b5;
    public static int mm_white_30=0x7f0602b6;
    public static int mm_white_40=0x7f0602b7;
    public static int mm_white_60=0x7f0602b8;
    public static int mm_white_90=0x7f0602b9;
    public static int mm_white_95=0x7f0602ba;
    /**
     * The orange entries rise from 0x7f0602f1 to 0x7f0602f6. As elsewhere, suffixes in a name such
     * as orange_FC6011_30 are part of the name only and are not the field's value.
     */
    public static int orange=0x7f0602f1;
    public static int orange_40=0x7f0602f2;
    public static int orange_60=0x7f0602f3;
    public static int orange_FC6011=0x7f0602f4;
    public static int orange_FC6011_30=0x7f0602f5;
    public static int orange_FF6900=0x7f0602f6;
    public static int scan_page_background=0x7f06036e;
    public static int white=0x7f0603dc;
    public static int white_80=0x7f0603e0;
  }

  /**
   * Dimension identifiers, each beginning 0x7f07. Like colors, these are keys to look up a size,
   * not sizes. The digits in a name such as mm_common_dp_10 are not its value, which is
   * 0x7f0701c5.
   */
  public static final class dimen {
    private dimen() {  }
    /**
     * The card_ entries take four consecutive values, 0x7f070057 to 0x7f07005a.
     * card_cn_title_bar_height follows at 0x7f07005b.
     */
    public static int card_checktrue_rect_big_offset=0x7f070057;
    public static int card_cn_dimen_1=0x7f070058;
    public static int card_cn_dimen_10=0x7f070059;
    public static int card_cn_dimen_20=0x7f07005a;
    public static int card_cn_title_bar_height=0x7f07005b;
    public static int checktrue_bg_tick_bg_height=0x7f070061;
    public static int checktrue_toast_text_padding_height=0x7f070062;
    public static int checktrue_toast_text_size=0x7f070063;
    /**
     * The iccid_ dimensions occupy 0x7f0700c5 to 0x7f0700c9 without a gap. The layout and string
     * holders each have their own iccid-related fields with unrelated values.
     */
    public static int iccid_frame_left=0x7f0700c5;
    public static int iccid_frame_top=0x7f0700c6;
    public static int iccid_scan_line_height=0x7f0700c7;
    public static int iccid_scan_result_top_margin=0x7f0700c8;
    public static int iccid_title_margin_top=0x7f0700c9;
    public static int id_title_margin=0x7f0700cd;
    public static int light_card_evaluation=0x7f0700d2;
    public static int list_item_padding_top=0x7f0700d3;
    /**
     * mm_actionbar_height (0x7f0701c1) is a size. id.mm_actionbar and layout.mm_actionbar are
     * different resources with values beginning 0x7f09 and 0x7f0c.
     */
    public static int mm_actionbar_height=0x7f0701c1;
    public static int mm_ca_txt_19_5=0x7f0701c2;
    public static int mm_ca_txt_36_5=0x7f0701c3;
    public static int mm_common_corner_max=0x7f0701c4;
    public static int mm_common_dp_10=0x7f0701c5;
    public static int mm_common_dp_11=0x7f0701c6;
    public static int mm_common_dp_12=0x7f0701c7;
    public static int mm_common_dp_15=0x7f0701c8;
    public static int mm_common_dp_26=0x7f0701c9;
    public static int mm_common_dp_33=0x7f0701ca;
    public static int mm_common_dp_5=0x7f0701cb;
    public static int mm_common_dp_8=0x7f0701cc;
    public static int mm_common_sp_15=0x7f0701cd;
    public static int mm_common_sp_16=0x7f0701ce;
    public static int mm_common_sp_17=0x7f0701cf;
    public static int mm_common_txt_23_5=0x7f0701d0;
    public static int mm_dimen_1=0x7f0701d1;
    public static int mm_dimen_14=0x7f0701d2;
    public static int mm_dimen_3=0x7f0701d3;
    public static int mm_mon_dp_16=0x7f0701d4;
    public static int mm_page_padding_new=0x7f0701d5;
    public static int mystate_title_margin_top=0x7f070298;
    public static int scan_anim_size=0x7f070318;
    public static int scan_focus_size=0x7f070319;
    public static int scan_frame_left=0x7f07031a;
  }

  /**
   * Drawable identifiers, each beginning 0x7f08. The mipmap holder uses several of the same names,
   * such as scan_loading and scan_focus-related names, with values beginning 0x7f0d, so the holder
   * picked decides which image is used.
   */
  public static final class drawable {
    private drawable() {  }
    /**
     * action_bar_back (0x7f080057) and action_bar_back_white (0x7f080058) are single drawable
     * entries. The mipmap holder keeps separate _normal and _pressed images under similar names
     * with their own values.
     */
    public static int action_bar_back=0x7f080057;
    public static int action_bar_back_white=0x7f080058;
    public static int activate_agree_bg=0x7f080059;
    public static int activate_cancel_bg=0x7f08005a;
    public static int activate_input_bg=0x7f08005b;
    public static int activate_input_cursor_bg=0x7f08005c;
    public static int arrow_brown=0x7f08005f;
    /**
     * arrow_right_normal and arrow_right_pressed are adjacent (0x7f080060, 0x7f080061), and
     * selector_arrow is another entry at 0x7f08019d. Each is looked up on its own.
     */
    public static int arrow_right_normal=0x7f080060;
    public static int arrow_right_pressed=0x7f080061;
    public static int bottom_dialog_bg_rect=0x7f080068;
    public static int item_selector_press_background=0x7f0800bc;
    public static int launch_background=0x7f0800bd;
    public static int mi_permission_agree_bg=0x7f0800d2;
    public static int mi_permission_cancel_bg=0x7f0800d3;
    public static int mi_permission_dialog_bg=0x7f0800d4;
    /**
     * mm_bluetooth_blue (0x7f080131) and mm_bluetooth_gray (0x7f080132) are two separate images.
     * Switching between them means assigning a different identifier, not changing a tint.
     */
    public static int mm_bluetooth_blue=0x7f080131;
    public static int mm_bluetooth_gray=0x7f080132;
    public static int mm_common_button=0x7f080133;
    public static int mm_common_button_negative=0x7f080134;
    public static int mm_fc6011_bg=0x7f080135;
    public static int mm_gray_bg=0x7f080136;
    public static int mm_grayf7_bg=0x7f080137;
    public static int mm_idcard_icon=0x7f080138;
    public static int mm_loading_icon=0x7f080139;
    public static int mm_miuix_appcompat_progressbar_horizontal_bg_light=0x7f08013a;
    public static int mm_miuix_appcompat_progressbar_horizontal_light=0x7f08013b;
    public static int mm_miuix_appcompat_progressbar_horizontal_primary_light=0x7f08013c;
    public static int mm_miuix_appcompat_progressbar_indeterminate_light=0x7f08013d;
    public static int mm_orange_stroke_bg=0x7f08013e;
    public static int mm_read_card_guide=0x7f08013f;
    public static int mm_right_arrow_yellow=0x7f080140;
    public static int mm_white_bg=0x7f080141;
    public static int orange_web_prompt=0x7f08015a;
    public static int passport_auth_logo=0x7f080165;
    public static int poptip=0x7f080193;
    public static int push=0x7f080196;
    public static int push_small=0x7f080197;
    /**
     * scan_loading here is 0x7f08019a, while mipmap.scan_loading is 0x7f0d003c. Using one in place
     * of the other loads a different image.
     */
    public static int scan_loading=0x7f08019a;
    public static int scan_round_focus=0x7f08019b;
    public static int selector_arrow=0x7f08019d;
    public static int selector_round_orange=0x7f0801a6;
    public static int shape_round_rectangle_10=0x7f0801ad;
    public static int shape_round_rectangle_20=0x7f0801ae;
    public static int shape_round_rectangle_25=0x7f0801af;
    public static int tab_indicator=0x7f0801b0;
  }

  /**
   * View and item identifiers, each beginning 0x7f09. Within this holder every value is different,
   * so a lookup by one of these ids cannot collide with another field of the holder.
   */
  public static final class id {
    private id() {  }
    /**
     * The seven auth_ ids run from 0x7f090068 to 0x7f09006e without a gap. They share a prefix
     * with attr.auth_desc_text and attr.auth_title_name but not their values.
     */
    public static int auth_account=0x7f090068;
    public static int auth_audio=0x7f090069;
    public static int auth_camera=0x7f09006a;
    public static int auth_contact=0x7f09006b;
    public static int auth_location=0x7f09006c;
    public static int auth_phone=0x7f09006d;
    public static int auth_photo=0x7f09006e;
    public static int auto_focus=0x7f090073;
    public static int back=0x7f090074;
    public static int banner_image=0x7f090075;
    public static int banner_view=0x7f090076;
    /**
     * barcode_tip here is 0x7f090078, a view id. mipmap.barcode_tip is 0x7f0d0008, an image, so
     * the qualifying holder must be written out.
     */
    public static int barcode_tip=0x7f090078;
    public static int btn=0x7f090091;
    public static int btn_cancel=0x7f090094;
    public static int btn_confirm=0x7f090095;
    public static int btn_next=0x7f090099;
    public static int btn_verify=0x7f09009d;
    public static int comment=0x7f0900dd;
    public static int connect_container=0x7f0900e3;
    /**
     * decode, decode_failed and decode_succeeded take the consecutive values 0x7f0900fb,
     * 0x7f0900fc and 0x7f0900fd. encode_failed and encode_succeeded sit later at 0x7f090132 and
     * 0x7f090133.
     */
    public static int decode=0x7f0900fb;
    public static int decode_failed=0x7f0900fc;
    public static int decode_succeeded=0x7f0900fd;
    public static int div_bluetooth=0x7f09010f;
    public static int div_idcard_guide=0x7f090110;
    public static int div_read_card=0x7f090111;
    public static int double_link=0x7f090116;
    public static int edit_number=0x7f090129;
    public static int encode_failed=0x7f090132;
    public static int encode_succeeded=0x7f090133;
    public static int fab_expand_menu_button=0x7f09013e;
    public static int fab_label=0x7f09013f;
    public static int gridview=0x7f090163;
    public static int header_container=0x7f09016a;
    public static int horizontal=0x7f09017b;
    public static int icon=0x7f09017e;
    public static int idcard_info_container=0x7f090188;
    public static int idcard_info_group=0x7f090189;
    public static int idcard_read_guide=0x7f09018d;
    public static int img_back=0x7f090194;
    public static int img_frame=0x7f090195;
    public static int img_frame_layout=0x7f090196;
    public static int img_result=0x7f090197;
    public static int indicator_view=0x7f09019a;
    public static int iv_arrow=0x7f0901a2;
    public static int iv_bluetooth=0x7f0901a5;
    public static int iv_icon=0x7f0901a8;
    public static int iv_idcard_icon=0x7f0901a9;
    public static int iv_idcard_read_guide=0x7f0901aa;
    public static int iv_img=0x7f0901ab;
    public static int launch_product_query=0x7f0901bb;
    public static int layout_prompt=0x7f0901bd;
    public static int layout_result=0x7f0901be;
    public static int ll_status_part=0x7f0901cd;
    public static int main_purpose=0x7f0901db;
    public static int message=0x7f0901f8;
    /**
     * The mi_permission_ ids here (0x7f090203 to 0x7f09020b) share names with string entries such
     * as string.mi_permission_agree (0x7f100232). A view id and a text id are different numbers
     * even when the name matches.
     */
    public static int mi_permission_agree=0x7f090203;
    public static int mi_permission_cancel=0x7f090204;
    public static int mi_permission_declaration=0x7f090205;
    public static int mi_permission_description=0x7f090206;
    public static int mi_permission_item_description=0x7f090207;
    public static int mi_permission_item_icon=0x7f090208;
    public static int mi_permission_item_name=0x7f090209;
    public static int mi_permission_list=0x7f09020a;
    public static int mi_permission_ok=0x7f09020b;
    /**
     * mm_actionbar here is 0x7f09020e, while layout.mm_actionbar is 0x7f0c008a. The first
     * identifies a view, the second a layout, and the two values cannot be swapped.
     */
    public static int mm_actionbar=0x7f09020e;
    public static int mm_button_div=0x7f09020f;
    public static int mm_button_layout=0x7f090210;
    public static int mm_button_negative=0x7f090211;
    public static int mm_button_positive=0x7f090212;
    public static int mm_content_layout=0x7f090213;
    public static int mm_icon=0x7f090214;
    public static int mm_loading_layout=0x7f090215;
    public static int mm_sub_title=0x7f090216;
    public static int mm_title=0x7f090217;
    public static int mm_title_layout=0x7f090218;
    public static int no_say_no=0x7f09024d;
    public static int operation_hint=0x7f09025e;
    public static int perm_list=0x7f090279;
    /**
     * preview_view (0x7f090294) and viewfinder_view (0x7f090433) are unrelated values despite the
     * similar suffix. Each must be named exactly.
     */
    public static int preview_view=0x7f090294;
    public static int privacy_authentication_agree=0x7f090295;
    public static int privacy_authentication_disagree=0x7f090296;
    public static int privacy_declare=0x7f090297;
    public static int quit=0x7f0902a6;
    public static int recycler_view=0x7f0902ab;
    public static int recycler_view_devices=0x7f0902ac;
    public static int restart_preview=0x7f0902b0;
    public static int return_scan_result=0x7f0902b2;
    public static int scan_focus=0x7f0902c8;
    public static int scan_focus_animation=0x7f0902c9;
    public static int scan_focus_animation_fixed=0x7f0902ca;
    public static int scroll=0x7f0902d5;
    public static int search_book_contents_failed=0x7f0902e3;
    public static int search_book_contents_succeeded=0x7f0902e4;
    public static int select_cancel=0x7f0902f1;
    public static int select_file_chooser_type_camera=0x7f0902f3;
    public static int select_file_chooser_type_photo=0x7f0902f4;
    public static int summary=0x7f090348;
    public static int tab_layout=0x7f090358;
    public static int text_activate=0x7f090375;
    public static int text_cancel=0x7f090376;
    public static int text_next=0x7f09037b;
    public static int text_privacy_authentication=0x7f09037d;
    public static int text_result=0x7f09037e;
    public static int text_result_desc=0x7f09037f;
    public static int text_title=0x7f090380;
    public static int text_to_home=0x7f090381;
    /**
     * id.title (0x7f090390) is a view identifier, unrelated to attr.title (0x7f0404ae) and to
     * styleable.TitleBar_title, which is the position 0.
     */
    public static int title=0x7f090390;
    public static int title_bar=0x7f090393;
    public static int tv_bluetooth_sub=0x7f0903b3;
    public static int tv_bluetooth_title=0x7f0903b4;
    public static int tv_connect_tip=0x7f0903b6;
    public static int tv_content_prompt=0x7f0903b7;
    public static int tv_desc=0x7f0903b8;
    public static int tv_go=0x7f0903ba;
    public static int tv_iccid=0x7f0903bc;
    public static int tv_idcard_confirm_tip=0x7f0903bd;
    public static int tv_idcard_guide_title=0x7f0903be;
    public static int tv_idcard_msg_tip=0x7f0903bf;
    public static int tv_idcard_no=0x7f0903c0;
    public static int tv_mno=0x7f0903c3;
    public static int tv_name=0x7f0903c4;
    public static int tv_price=0x7f0903cc;
    public static int tv_reconnect=0x7f0903ce;
    public static int tv_status=0x7f0903d1;
    public static int tv_time=0x7f0903d3;
    public static int tv_title=0x7f0903d4;
    public static int tv_title_collapse=0x7f0903d5;
    public static int tv_title_expand=0x7f0903d6;
    public static int tv_title_prompt=0x7f0903d7;
    public static int tv_validate=0x7f0903d9;
    public static int txt_operation_hint=0x7f0903dd;
    public static int txt_result=0x7f0903de;
    public static int txt_result_hint=0x7f0903df;
    public static int txt_tip=0x7f0903e0;
    public static int up=0x7f090407;
    public static int v_hint_text=0x7f090417;
    public static int v_progress=0x7f090418;
    public static int vertical=0x7f090422;
    public static int view_line=0x7f090428;
    public static int view_line0=0x7f090429;
    public static int viewfinder_view=0x7f090433;
    public static int web_view_container=0x7f090478;
    /**
     * webview (0x7f090479) and web_view_container (0x7f090478) are adjacent but distinct. Looking
     * up the container returns a different view from looking up the inner one.
     */
    public static int webview=0x7f090479;
  }

  /**
   * Layout identifiers, each beginning 0x7f0c. Several names here also appear in the id holder,
   * and the holder decides whether a whole layout or a single view is meant.
   */
  public static final class layout {
    private layout() {  }
    public static int activity_activate=0x7f0c001f;
    public static int activity_activate_list=0x7f0c0020;
    public static int activity_authority_manager=0x7f0c0022;
    public static int activity_card_reader=0x7f0c0023;
    public static int activity_iccid_scan=0x7f0c0025;
    public static int activity_web_view=0x7f0c002d;
    public static int dialog_activate=0x7f0c004e;
    public static int dialog_permission_declare=0x7f0c0053;
    public static int dialog_permission_item=0x7f0c0054;
    public static int fragment_select_file_chooser_type_layout=0x7f0c005e;
    public static int item_activate_list=0x7f0c0066;
    public static int item_banner_idcard=0x7f0c0067;
    public static int item_card_reader_device=0x7f0c0068;
    /**
     * The three mi_permission_ layouts take 0x7f0c007c to 0x7f0c007e. dialog_permission_declare
     * and dialog_permission_item are separate entries at 0x7f0c0053 and 0x7f0c0054.
     */
    public static int mi_permission_dialog_layout=0x7f0c007c;
    public static int mi_permission_item_view=0x7f0c007d;
    public static int mi_permission_setting_dialog_layout=0x7f0c007e;
    public static int mi_privacy_authentication=0x7f0c007f;
    /**
     * layout.mm_actionbar (0x7f0c008a) shares its name with id.mm_actionbar (0x7f09020e).
     */
    public static int mm_actionbar=0x7f0c008a;
    public static int mm_dialog_layout=0x7f0c008b;
    public static int mm_loading_bottom=0x7f0c008c;
    public static int mm_ui_default_loading_light=0x7f0c008d;
    public static int view_authority_list_item=0x7f0c011c;
    public static int view_title_bar=0x7f0c011e;
  }

  /**
   * Launcher-style image identifiers, each beginning 0x7f0d. Several names overlap with drawable,
   * id and string fields, so code must qualify them with the mipmap holder to get these values.
   */
  public static final class mipmap {
    private mipmap() {  }
    /**
     * The action_bar_back_ images come as adjacent _normal/_pressed pairs: 0x7f0d0001/0x7f0d0002
     * and 0x7f0d0003/0x7f0d0004. action_bar_back_arrow is the lone 0x7f0d0000.
     */
    public static int action_bar_back_arrow=0x7f0d0000;
    public static int action_bar_back_normal=0x7f0d0001;
    public static int action_bar_back_pressed=0x7f0d0002;
    public static int action_bar_back_white_normal=0x7f0d0003;
    public static int action_bar_back_white_pressed=0x7f0d0004;
    /**
     * activate_fail and activate_success here are images (0x7f0d0005, 0x7f0d0006).
     * string.activate_fail and string.activate_success are texts with values beginning 0x7f10.
     */
    public static int activate_fail=0x7f0d0005;
    public static int activate_success=0x7f0d0006;
    public static int appicon_mimobile=0x7f0d0007;
    public static int barcode_tip=0x7f0d0008;
    public static int iccid_frame=0x7f0d0020;
    public static int launch_logo=0x7f0d002c;
    public static int mi_permission_camera_icon=0x7f0d002e;
    public static int mi_permission_location_icon=0x7f0d002f;
    public static int mi_permission_sd_icon=0x7f0d0030;
    public static int perm_account_icon=0x7f0d0032;
    public static int perm_camera_icon=0x7f0d0033;
    public static int perm_contact_read_icon=0x7f0d0034;
    public static int perm_contact_write_icon=0x7f0d0035;
    public static int perm_location_icon=0x7f0d0036;
    public static int perm_phone_icon=0x7f0d0037;
    public static int perm_storage_icon=0x7f0d0038;
    /**
     * scan_fail, scan_focus, scan_loading and scan_success take 0x7f0d003a to 0x7f0d003d.
     * id.scan_focus (0x7f0902c8) and drawable.scan_loading (0x7f08019a) are different resources.
     */
    public static int scan_fail=0x7f0d003a;
    public static int scan_focus=0x7f0d003b;
    public static int scan_loading=0x7f0d003c;
    public static int scan_success=0x7f0d003d;
  }

  /**
   * Raw file identifiers, each beginning 0x7f0f. The two entries have the adjacent values
   * 0x7f0f0000 and 0x7f0f0001.
   */
  public static final class raw {
    private raw() {  }
    public static int beep=0x7f0f0000;
    public static int keep=0x7f0f0001;
  }

  /**
   * String identifiers, each beginning 0x7f10. Like the other holders, these are keys that must be
   * resolved to text, so concatenating a field directly would produce digits and not the message.
   */
  public static final class string {
    private string() {  }
    /**
     * The activate_ strings run from 0x7f10001b to 0x7f10002e, but not every step in between is
     * used. For example, 0x7f100023 and 0x7f10002b are absent between activate_has_refresh,
     * activate_next_activate, activate_title and activate_verifying.
     */
    public static int activate_back_home=0x7f10001b;
    public static int activate_dialog_activate=0x7f10001c;
    public static int activate_dialog_input_hint=0x7f10001d;
    public static int activate_dialog_input_illegal=0x7f10001e;
    public static int activate_dialog_phone_number=0x7f10001f;
    public static int activate_exceed_time_toast_msg=0x7f100020;
    public static int activate_fail=0x7f100021;
    public static int activate_has_refresh=0x7f100022;
    public static int activate_next_activate=0x7f100024;
    public static int activate_not_pass=0x7f100025;
    public static int activate_refresh=0x7f100026;
    public static int activate_retry=0x7f100027;
    public static int activate_retry_verify=0x7f100028;
    public static int activate_success=0x7f100029;
    public static int activate_title=0x7f10002a;
    public static int activate_verifying=0x7f10002c;
    public static int activate_verifying_hint=0x7f10002d;
    public static int activate_vop_verifying_toast_msg=0x7f10002e;
    /**
     * The agc_ fields take the unbroken run 0x7f10003c to 0x7f100076, 59 entries, and their names
     * are to be used exactly as written. Most suffixes reappear in the agc_plugin_ list below, but
     * not all. The agc_ entries valued 0x7f100042, 0x7f100068, 0x7f100070 and 0x7f100074 have no
     * agc_plugin_ twin, so pairing the two lists by suffix does not work for every entry.
     */
    public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E=0x7f10003c;
    public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470=0x7f10003d;
    public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034=0x7f10003e;
    public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9=0x7f10003f;
    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x7f100040;
    public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8=0x7f100041;
    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA=0x7f100042;
    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x7f100043;
    public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD=0x7f100044;
    public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35=0x7f100045;
    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x7f100046;
    public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934=0x7f100047;
    public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18=0x7f100048;
    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x7f100049;
    public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3=0x7f10004a;
    public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136=0x7f10004b;
    public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB=0x7f10004c;
    public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38=0x7f10004d;
    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x7f10004e;
    public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B=0x7f10004f;
    public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F=0x7f100050;
    public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B=0x7f100051;
    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x7f100052;
    public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544=0x7f100053;
    public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4=0x7f100054;
    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x7f100055;
    public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6=0x7f100056;
    public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98=0x7f100057;
    public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0=0x7f100058;
    public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952=0x7f100059;
    public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD=0x7f10005a;
    public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151=0x7f10005b;
    public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB=0x7f10005c;
    public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F=0x7f10005d;
    public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68=0x7f10005e;
    public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA=0x7f10005f;
    public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3=0x7f100060;
    public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x7f100061;
    public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C=0x7f100062;
    public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19=0x7f100063;
    public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0=0x7f100064;
    public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865=0x7f100065;
    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x7f100066;
    public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E=0x7f100067;
    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC=0x7f100068;
    public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D=0x7f100069;
    public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004=0x7f10006a;
    public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666=0x7f10006b;
    public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E=0x7f10006c;
    public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5=0x7f10006d;
    public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB=0x7f10006e;
    public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19=0x7f10006f;
    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F=0x7f100070;
    public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168=0x7f100071;
    public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633=0x7f100072;
    public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D=0x7f100073;
    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767=0x7f100074;
    public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862=0x7f100075;
    public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5=0x7f100076;
    /**
     * The agc_plugin_ fields continue directly from the last agc_ value, running 0x7f100077 to
     * 0x7f1000af, 57 entries. 55 of their suffixes also occur among the agc_ names. The entries
     * valued 0x7f10007d and 0x7f1000aa have no agc_ twin.
     */
    public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E=0x7f100077;
    public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470=0x7f100078;
    public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034=0x7f100079;
    public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9=0x7f10007a;
    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x7f10007b;
    public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8=0x7f10007c;
    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3=0x7f10007d;
    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x7f10007e;
    public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD=0x7f10007f;
    public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35=0x7f100080;
    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x7f100081;
    public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934=0x7f100082;
    public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18=0x7f100083;
    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x7f100084;
    public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3=0x7f100085;
    public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136=0x7f100086;
    public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB=0x7f100087;
    public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38=0x7f100088;
    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x7f100089;
    public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B=0x7f10008a;
    public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F=0x7f10008b;
    public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B=0x7f10008c;
    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x7f10008d;
    public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544=0x7f10008e;
    public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4=0x7f10008f;
    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x7f100090;
    public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6=0x7f100091;
    public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98=0x7f100092;
    public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0=0x7f100093;
    public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952=0x7f100094;
    public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD=0x7f100095;
    public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151=0x7f100096;
    public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB=0x7f100097;
    public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F=0x7f100098;
    public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68=0x7f100099;
    public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA=0x7f10009a;
    public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3=0x7f10009b;
    public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x7f10009c;
    public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C=0x7f10009d;
    public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19=0x7f10009e;
    public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0=0x7f10009f;
    public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865=0x7f1000a0;
    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x7f1000a1;
    public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E=0x7f1000a2;
    public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D=0x7f1000a3;
    public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004=0x7f1000a4;
    public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666=0x7f1000a5;
    public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E=0x7f1000a6;
    public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5=0x7f1000a7;
    public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB=0x7f1000a8;
    public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19=0x7f1000a9;
    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4=0x7f1000aa;
    public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168=0x7f1000ab;
    public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633=0x7f1000ac;
    public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D=0x7f1000ad;
    public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862=0x7f1000ae;
    public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5=0x7f1000af;
    /**
     * agree (0x7f1000b0) is a separate string from privacy_authentication_agree (0x7f1003f5) and
     * mi_permission_agree (0x7f100232), so each screen's wording can change without affecting the
     * others.
     */
    public static int agree=0x7f1000b0;
    public static int app_name=0x7f1000b5;
    public static int authority_account_desc=0x7f1000c0;
    public static int authority_account_title=0x7f1000c1;
    public static int authority_audio_desc=0x7f1000c2;
    public static int authority_audio_title=0x7f1000c3;
    public static int authority_camera_desc=0x7f1000c4;
    public static int authority_camera_title=0x7f1000c5;
    public static int authority_contact_desc=0x7f1000c6;
    public static int authority_contact_title=0x7f1000c7;
    public static int authority_location_desc=0x7f1000c8;
    public static int authority_location_title=0x7f1000c9;
    public static int authority_phone_desc=0x7f1000ca;
    public static int authority_phone_title=0x7f1000cb;
    public static int authority_photo_desc=0x7f1000cc;
    public static int authority_photo_title=0x7f1000cd;
    public static int authority_status_disabled=0x7f1000ce;
    public static int authority_status_enabled=0x7f1000cf;
    /**
     * cancel (0x7f1000ed) and confirm (0x7f10010a) are general strings. mi_permission_cancel and
     * mm_authentication_confirm are other entries with their own values.
     */
    public static int cancel=0x7f1000ed;
    public static int category_multimedia=0x7f1000f5;
    public static int category_privacy=0x7f1000f6;
    public static int confirm=0x7f10010a;
    public static int get_permission_fail=0x7f10018a;
    public static int get_permission_fail_content=0x7f10018b;
    /**
     * The iccid_ strings run from 0x7f1001b5 to 0x7f1001be with one step, 0x7f1001ba, not used
     * between iccid_notice_retry and iccid_succeed.
     */
    public static int iccid_hint=0x7f1001b5;
    public static int iccid_loading=0x7f1001b6;
    public static int iccid_net_error=0x7f1001b7;
    public static int iccid_not_match=0x7f1001b8;
    public static int iccid_notice_retry=0x7f1001b9;
    public static int iccid_succeed=0x7f1001bb;
    public static int iccid_tip1=0x7f1001bc;
    public static int iccid_tip2=0x7f1001bd;
    public static int iccid_title=0x7f1001be;
    /**
     * These mi_permission_ strings share names with view ids in the id holder, but as texts their
     * values begin 0x7f10.
     */
    public static int mi_permission_agree=0x7f100232;
    public static int mi_permission_cancel=0x7f100234;
    public static int mi_permission_declaration=0x7f100235;
    public static int mi_permission_description=0x7f100236;
    public static int mi_permission_failure=0x7f100237;
    public static int mi_permission_failure_content=0x7f100238;
    public static int mi_permission_ok=0x7f100239;
    /**
     * The mm_ strings run without a gap from 0x7f10023b to 0x7f10025e, one value per field in
     * alphabetical order of name.
     */
    public static int mm_activated=0x7f10023b;
    public static int mm_activated_iccid=0x7f10023c;
    public static int mm_activated_name=0x7f10023d;
    public static int mm_activated_time=0x7f10023e;
    public static int mm_activation_go=0x7f10023f;
    public static int mm_activation_tips=0x7f100240;
    public static int mm_authentication_confirm=0x7f100241;
    public static int mm_authentication_dialog_content=0x7f100242;
    public static int mm_authentication_dialog_title=0x7f100243;
    public static int mm_authentication_dialog_url=0x7f100244;
    public static int mm_authentication_idcard=0x7f100245;
    public static int mm_authentication_reading=0x7f100246;
    public static int mm_authentication_review=0x7f100247;
    public static int mm_authentication_start_read=0x7f100248;
    public static int mm_authentication_validity_date=0x7f100249;
    public static int mm_card_reader=0x7f10024a;
    public static int mm_card_reader_disconnect_tips=0x7f10024b;
    public static int mm_card_reader_error_tips=0x7f10024c;
    public static int mm_connect_card_reader=0x7f10024d;
    public static int mm_connect_card_reader_connect_fail=0x7f10024e;
    public static int mm_connect_card_reader_connected=0x7f10024f;
    public static int mm_connect_card_reader_connecting=0x7f100250;
    public static int mm_connect_card_reader_fail=0x7f100251;
    public static int mm_connect_card_reader_reconnect=0x7f100252;
    public static int mm_connect_card_reader_searching=0x7f100253;
    public static int mm_connect_card_reader_select=0x7f100254;
    public static int mm_device_not_support_activate=0x7f100255;
    public static int mm_get_gps_fail=0x7f100256;
    public static int mm_idcard_confirm=0x7f100257;
    public static int mm_idcard_read_sub=0x7f100258;
    public static int mm_idcard_read_tip=0x7f100259;
    public static int mm_idcard_read_title=0x7f10025a;
    public static int mm_loading=0x7f10025b;
    public static int mm_pending_activation=0x7f10025c;
    public static int mm_pending_activation_list=0x7f10025d;
    public static int mm_perm_camera_desc=0x7f10025e;
    /**
     * The perm_ and permission_ strings are two separate families. For example, perm_camera
     * (0x7f1003ae), permission_camera (0x7f1003d2) and permission_name_camera (0x7f1003de) are
     * three different texts.
     */
    public static int perm_account=0x7f1003ab;
    public static int perm_account_desc=0x7f1003ac;
    public static int perm_bluetooth=0x7f1003ad;
    public static int perm_camera=0x7f1003ae;
    public static int perm_camera_desc=0x7f1003af;
    public static int perm_contact_read_write=0x7f1003b0;
    public static int perm_contact_read_write_desc=0x7f1003b1;
    public static int perm_declare_double_link=0x7f1003b2;
    public static int perm_declare_no_say_no=0x7f1003b3;
    public static int perm_explain_end1=0x7f1003b4;
    public static int perm_explain_end2=0x7f1003b5;
    public static int perm_explain_end3=0x7f1003b6;
    public static int perm_explain_permission_page=0x7f1003b7;
    public static int perm_explain_start=0x7f1003b8;
    public static int perm_explain_title=0x7f1003b9;
    public static int perm_location=0x7f1003ba;
    public static int perm_location_desc=0x7f1003bb;
    public static int perm_main_purpose=0x7f1003bc;
    public static int perm_phone_state=0x7f1003bd;
    public static int perm_phone_state_desc=0x7f1003be;
    public static int perm_picture_file=0x7f1003bf;
    public static int perm_picture_file_desc=0x7f1003c0;
    public static int perm_privacy_declare=0x7f1003c1;
    public static int perm_record=0x7f1003c2;
    public static int perm_record_desc=0x7f1003c3;
    public static int perm_storage=0x7f1003c4;
    public static int perm_storage_desc=0x7f1003c5;
    public static int perm_title=0x7f1003c6;
    public static int permission=0x7f1003c7;
    /**
     * Names that differ only by a trailing _q, such as permission_1 (0x7f1003c8) and
     * permission_1_q (0x7f1003c9), are distinct entries. Code choosing between them must name the
     * exact field.
     */
    public static int permission_1=0x7f1003c8;
    public static int permission_1_q=0x7f1003c9;
    public static int permission_2=0x7f1003ca;
    public static int permission_3=0x7f1003cb;
    public static int permission_3_q=0x7f1003cc;
    public static int permission_4=0x7f1003cd;
    public static int permission_4_q=0x7f1003ce;
    public static int permission_5=0x7f1003cf;
    public static int permission_account=0x7f1003d0;
    public static int permission_audio=0x7f1003d1;
    public static int permission_camera=0x7f1003d2;
    public static int permission_camera_phone_state=0x7f1003d3;
    public static int permission_contact=0x7f1003d5;
    public static int permission_contact_read_write_phone_state_storage=0x7f1003d6;
    public static int permission_description_camera=0x7f1003d9;
    public static int permission_description_location=0x7f1003da;
    public static int permission_description_sd=0x7f1003db;
    public static int permission_gps=0x7f1003dc;
    public static int permission_location=0x7f1003dd;
    public static int permission_name_camera=0x7f1003de;
    public static int permission_name_location=0x7f1003df;
    public static int permission_name_sd=0x7f1003e0;
    public static int permission_phone_state=0x7f1003e2;
    public static int permission_phone_state_q=0x7f1003e3;
    public static int permission_sd=0x7f1003ea;
    public static int permission_write_sd=0x7f1003ed;
    public static int pic_downloaded_to_gallery=0x7f1003ee;
    public static int pic_downloaded_to_gallery_error=0x7f1003ef;
    public static int privacy_authentication_agree=0x7f1003f5;
    public static int privacy_authentication_disagree=0x7f1003f6;
    public static int privacy_authentication_permission_content=0x7f1003f7;
    public static int privacy_authentication_permission_desc=0x7f1003f8;
    public static int privacy_authentication_privacy=0x7f1003f9;
    public static int privacy_authentication_title=0x7f1003fa;
    public static int retry=0x7f10040e;
    public static int saving_picture=0x7f100416;
    public static int select_file_chooser_type_camera=0x7f10041e;
    public static int select_file_chooser_type_photo=0x7f10041f;
    public static int select_file_chooser_type_title=0x7f100420;
  }

  /**
   * Style and theme identifiers, each beginning 0x7f11. The values jump from AppTheme at
   * 0x7f11000a to 0x7f110125 and later to 0x7f1104a8, so their order carries no meaning beyond the
   * names.
   */
  public static final class style {
    private style() {  }
    public static int AppTheme=0x7f11000a;
    public static int BottomDialogTheme=0x7f110125;
    public static int CommonDialogTheme=0x7f110129;
    public static int DialogAnimationBottom=0x7f11012a;
    public static int LaunchTheme=0x7f11012f;
    public static int MM_Activity=0x7f110130;
    public static int MM_Widget_ProgressBar_Horizontal=0x7f110131;
    public static int MiMobileStyle_adr_button_blue=0x7f110145;
    public static int MiMobileStyle_button_blue_base=0x7f110146;
    public static int NoTitleDialog=0x7f110165;
    public static int NormalTheme=0x7f110166;
    public static int TabTextStyle=0x7f1101f8;
    public static int div_style=0x7f1104a8;
    public static int readcard=0x7f1104a9;
  }

  /**
   * Holds two kinds of fields that must not be mixed up. The int[] arrays list attr identifiers in
   * ascending order. The int fields named Array_attribute give the position of that attribute
   * inside its array and are small numbers starting at 0, not identifiers. If an entry is inserted
   * into an array, the positions of every later entry shift, and their index fields must be
   * renumbered together.
   */
  public static final class styleable {
    private styleable() {  }
    /**
     * Single-entry array holding attr.step's value 0x7f04041a. The array object is shared by every
     * reader, so a write to one of its elements is seen by all of them.
     */
    public static int[] ActivationStepsView=new int[]{
        0x7f04041a
    };
    /**
     * Position 0 of ActivationStepsView. For example,
     * ActivationStepsView[ActivationStepsView_step] yields 0x7f04041a.
     */
    public static int ActivationStepsView_step=0x0000;
    /**
     * Two entries, 0x7f040040 and 0x7f040041, matching attr.auth_desc_text and
     * attr.auth_title_name in ascending order.
     */
    public static int[] AuthorityListItem=new int[]{
        0x7f040040,
        0x7f040041
    };
    /**
     * auth_desc_text is at position 0 and auth_title_name at position 1. Reading position 1
     * therefore gives 0x7f040041, the title attribute, not the description.
     */
    public static int AuthorityListItem_auth_desc_text=0x0000;
    public static int AuthorityListItem_auth_title_name=0x0001;
    /**
     * Four ascending entries: 0x7f0400b2 (charge_text), 0x7f04015c (data_text), 0x7f0404bd
     * (title_text) and 0x7f04050f (unit_text).
     */
    public static int[] CardDataItem=new int[]{
        0x7f0400b2,
        0x7f04015c,
        0x7f0404bd,
        0x7f04050f
    };
    /**
     * Positions 0 to 3 follow the array order. For example, CardDataItem[CardDataItem_title_text]
     * is CardDataItem[2], which is 0x7f0404bd, the same as attr.title_text.
     */
    public static int CardDataItem_charge_text=0x0000;
    public static int CardDataItem_data_text=0x0001;
    public static int CardDataItem_title_text=0x0002;
    public static int CardDataItem_unit_text=0x0003;
    /**
     * Written with the short array initializer instead of new int[]. The result is the same kind
     * of array, holding the four consecutive civ_ attribute values 0x7f0400dd to 0x7f0400e0.
     */
    public static int[] CircleImageView={
      0x7f0400dd,0x7f0400de,0x7f0400df,0x7f0400e0
    };
    /**
     * border_color is at 0, border_overlay at 1, border_width at 2 and fill_color at 3, matching
     * the civ_ fields in attr one for one.
     */
    public static int CircleImageView_civ_border_color=0x0000;
    public static int CircleImageView_civ_border_overlay=0x0001;
    public static int CircleImageView_civ_border_width=0x0002;
    public static int CircleImageView_civ_fill_color=0x0003;
    /**
     * Six ascending entries. Positions 0, 3, 4 and 5 equal attr.horizontalSpacing, attr.maxNum,
     * attr.orientation and attr.verticalSpacing. Positions 1 and 2 carry 0x7f04026a and
     * 0x7f0402ca, which this file reaches only through FlowLayout_itemSpacing and
     * FlowLayout_lineSpacing.
     */
    public static int[] FlowLayout=new int[]{
        0x7f040232,0x7f04026a,0x7f0402ca,0x7f04030f,0x7f040363,0x7f040519
    };
    /**
     * Each index names one slot of FlowLayout. For example, FlowLayout[FlowLayout_orientation] is
     * FlowLayout[4], which is 0x7f040363. Inserting a value below 0x7f040363 into the array would
     * move orientation to 5 and require the same shift here.
     */
    public static int FlowLayout_horizontalSpacing=0x0000;
    public static int FlowLayout_itemSpacing=0x0001;
    public static int FlowLayout_lineSpacing=0x0002;
    public static int FlowLayout_maxNum=0x0003;
    public static int FlowLayout_orientation=0x0004;
    public static int FlowLayout_verticalSpacing=0x0005;
    /**
     * Three ascending entries: left_text 0x7f0402c5, right_text 0x7f0403c3 and right_text_color
     * 0x7f0403c4.
     */
    public static int[] GeminiListItemView=new int[]{
        0x7f0402c5,0x7f0403c3,0x7f0403c4
    };
    /**
     * left_text at 0, right_text at 1 and right_text_color at 2. The text and its color sit in
     * adjacent slots but must be read separately.
     */
    public static int GeminiListItemView_left_text=0x0000;
    public static int GeminiListItemView_right_text=0x0001;
    public static int GeminiListItemView_right_text_color=0x0002;
    /**
     * Single entry 0x7f04030c, the value of attr.maxHeight.
     */
    public static int[] MiPermissionRecyclerView=new int[]{
        0x7f04030c
    };
    /**
     * Position 0. MiPermissionRecyclerView[0] gives 0x7f04030c.
     */
    public static int MiPermissionRecyclerView_maxHeight=0x0000;
    /**
     * Two entries, 0x7f040246 and 0x7f040247, equal to attr.indeterminateFramesCount and
     * attr.indeterminateFramesDuration. The frame count and the duration come from separate slots.
     */
    public static int[] ProgressBar={0x7f040246,0x7f040247};
    /**
     * Count at position 0 and duration at position 1. Reading index 1 for the count would return
     * the duration attribute's slot instead.
     */
    public static int ProgressBar_indeterminateFramesCount=0x0000;
    public static int ProgressBar_indeterminateFramesDuration=0x0001;
    /**
     * Four ascending entries: desc_text 0x7f040169, extra_text 0x7f0401d1, red_dot_visible
     * 0x7f0403bd and title_name 0x7f0404bc.
     */
    public static int[] SettingsListItemView={
      0x7f040169,0x7f0401d1,0x7f0403bd,0x7f0404bc
    };
    /**
     * Positions 0 to 3 in array order. SettingsListItemView[SettingsListItemView_title_name] is
     * SettingsListItemView[3], which is 0x7f0404bc, not attr.title_text at 0x7f0404bd.
     */
    public static int SettingsListItemView_desc_text=0x0000;
    public static int SettingsListItemView_extra_text=0x0001;
    public static int SettingsListItemView_red_dot_visible=0x0002;
    public static int SettingsListItemView_title_name=0x0003;
    /**
     * Single entry 0x7f0404ae, the value of attr.title. It is unrelated to id.title, which is
     * 0x7f090390.
     */
    public static int[] TitleBar={
        0x7f0404ae
    };
    /**
     * Position 0 in TitleBar, not an identifier. Passing this 0 where a resource identifier is
     * expected would not refer to attr.title.
     */
    public static int TitleBar_title=0x0000;
  }

  /**
   * Identifiers for XML config files, each beginning 0x7f13. The three values are 0x7f130000,
   * 0x7f130001 and 0x7f130004, and each file is named by its own field.
   */
  public static final class xml {
    private xml() {  }
    public static int data_extraction_rules=0x7f130000;
    public static int file_paths=0x7f130001;
    public static int network_security_config=0x7f130004;
  }
}
