package com.tencent.lightalk;

/**
 * Resource Ids
 */
public final class ResourceIds
{

    /**
     * Every field here is a static final int set from a literal, so each is a compile-time
     * constant and javac copies the number into every class that reads it. A new value reaches a
     * caller only once that caller is recompiled; a stale class keeps the old number and raises no
     * error. Because they are constants, these fields can serve as switch case labels, and a
     * switch naming two of them fails to compile if their values are equal.
     */
    public static final class IdRes
    {

        /**
         * Entries are kept in ASCII order of name: digits and uppercase letters sort before the
         * underscore, and the underscore sorts before lowercase letters. That is why layout01
         * precedes layout_card_invite and divider_Right precedes divider_bottom. Values do not
         * follow this order. csd_search_result_list is 2131558785, and the next entry,
         * csf_no_result, is 2131558775. The values run from 2131558402 (gallery_pagerview) to
         * 2131559754 (del_msg). That span holds 1353 numbers, but only 452 entries are listed, so
         * most numbers inside it belong to no field here.
         */
        public static final int csd_search_result_list = 2131558785;
        public static final int csf_no_result = 2131558775;
        public static final int csf_search_result_list = 2131558776;
        public static final int cut_btn = 2131559088;
        public static final int da = 2131558868;
        public static final int datePicker = 2131558874;
        public static final int date_frame_layout = 2131558940;
        public static final int date_hint = 2131558941;
        public static final int date_value = 2131558942;
        public static final int daulcall_duration_single_buy = 2131559038;
        public static final int day = 2131558872;
        public static final int decrement = 2131559266;
        public static final int del_msg = 2131559754;
        public static final int delele_member_list = 2131558967;
        public static final int delele_member_search_list = 2131558882;
        public static final int delele_member_title_bar = 2131558966;
        public static final int delete = 2131559134;
        public static final int delete_bottom_divider = 2131559052;
        /**
         * delete_member_iv, delete_member_avatar_iv, delete_member_name_tv,
         * delete_member_search_layout, delete_member_search_box, delete_member_result_layout and
         * delete_member_no_result hold 2131558875 to 2131558881 without a gap.
         * delete_member_layout (2131558965) and delete_member_layout_divider (2131559009) share
         * the prefix but sit well outside that run.
         */
        public static final int delete_member_avatar_iv = 2131558876;
        public static final int delete_member_iv = 2131558875;
        public static final int delete_member_layout = 2131558965;
        public static final int delete_member_layout_divider = 2131559009;
        public static final int delete_member_name_tv = 2131558877;
        public static final int delete_member_no_result = 2131558881;
        public static final int delete_member_result_layout = 2131558880;
        public static final int delete_member_search_box = 2131558879;
        public static final int delete_member_search_layout = 2131558878;
        public static final int delete_top_divider = 2131559050;
        public static final int detail_txt = 2131559690;
        /**
         * The eleven dial_ ids fill 2131558968 to 2131558978 without a gap, from dial_root up to
         * dial_keyboard. Value order differs from listing order: dial_lv (2131558976) and
         * dial_call_lv (2131558977) are adjacent only by value.
         */
        public static final int dial_add_btn = 2131558974;
        public static final int dial_back = 2131558972;
        public static final int dial_call_lv = 2131558977;
        public static final int dial_divider1 = 2131558975;
        public static final int dial_group_chat = 2131558973;
        public static final int dial_head_layout = 2131558969;
        public static final int dial_keyboard = 2131558978;
        public static final int dial_logo = 2131558971;
        public static final int dial_lv = 2131558976;
        public static final int dial_number_tv = 2131558970;
        public static final int dial_root = 2131558968;
        public static final int dialogDivider = 2131558858;
        public static final int dialogLeftBtn = 2131558860;
        public static final int dialogLeftBtn_pic = 2131559618;
        public static final int dialogLeftBtn_text = 2131559619;
        public static final int dialogRightBtn = 2131558861;
        public static final int dialogRightBtn_pic = 2131559620;
        public static final int dialogRightBtn_text = 2131559621;
        public static final int dialogRoot = 2131558863;
        public static final int dialogText = 2131558454;
        public static final int dialogTitle = 2131558864;
        public static final int dialog_bind_qq_body = 2131559557;
        public static final int dialog_bind_qq_logo = 2131559558;
        public static final int dialog_bind_qq_title = 2131559559;
        public static final int dialog_btn_left = 2131558916;
        public static final int dialog_btn_right = 2131558918;
        public static final int dialog_btn_separator = 2131558917;
        public static final int dialog_button_cancel = 2131559260;
        public static final int dialog_button_ok = 2131559261;
        public static final int dialog_loading_msg = 2131558915;
        public static final int dialog_msg = 2131558912;
        public static final int dialog_msg_layout = 2131558911;
        public static final int dialog_progressbar = 2131558914;
        public static final int dialog_title = 2131558910;
        public static final int disabled = 2131558434;
        public static final int disc_txt = 2131559691;
        /**
         * A shared name prefix does not mark a value range. divide_line is 2131559204 and
         * divide_line_bottom is 2131559206. Both fall among the login ids, between
         * login_qq_account_unsafe (2131559203) and login_qq_pwd_edit (2131559205). A range test
         * over the login values would therefore also match these two.
         */
        public static final int divide_line = 2131559204;
        public static final int divide_line_bottom = 2131559206;
        public static final int divider = 2131558815;
        public static final int divider0 = 2131558795;
        public static final int divider1 = 2131558798;
        public static final int divider_Right = 2131558756;
        public static final int divider_bottom = 2131558768;
        public static final int divider_bottom_last = 2131559316;
        public static final int divider_bottom_last_short = 2131559671;
        public static final int divider_left = 2131558755;
        public static final int divider_match_parent = 2131559154;
        public static final int divider_top = 2131558765;
        /**
         * dot_img_0, dot_img_1 and dot_img_2 are 2131558919, 2131558920 and 2131558921. Code that
         * reaches the nth one as dot_img_0 + n relies on this unbroken run. Renumbering any of the
         * three would change that result with no compile error.
         */
        public static final int dot_img_0 = 2131558919;
        public static final int dot_img_1 = 2131558920;
        public static final int dot_img_2 = 2131558921;
        public static final int dot_layout = 2131558490;
        public static final int drawer_header_container = 2131558922;
        /**
         * dual_duration_single_arcdialview, dual_totol_remain_time and dual_totol_remain_time_info
         * (2131559292 to 2131559294) share their suffixes with the multi_ trio at 2131559324 to
         * 2131559326. The two sets are 32 apart, and that offset holds only for the values as
         * written here.
         */
        public static final int dual_duration_single_arcdialview = 2131559292;
        public static final int dual_totol_remain_time = 2131559293;
        public static final int dual_totol_remain_time_info = 2131559294;
        public static final int duration_member_layout = 2131559011;
        public static final int edit_title_layout = 2131558611;
        public static final int edt_manner_input_name = 2131559221;
        public static final int edt_manner_input_phone = 2131559222;
        public static final int edt_search = 2131559060;
        public static final int empty_avatar = 2131559564;
        public static final int empty_view = 2131558645;
        public static final int endHourEt = 2131559502;
        public static final int endLabel = 2131559500;
        public static final int endhourLabel = 2131559501;
        public static final int endtmie_et = 2131559503;
        public static final int et_duoyinzi = 2131558664;
        public static final int et_search_keyword = 2131559495;
        public static final int exit = 2131559141;
        public static final int exit_group = 2131559015;
        public static final int exit_text = 2131558601;
        public static final int fac_root = 2131558945;
        public static final int fac_title_bar = 2131558985;
        public static final int feedback_btn = 2131558944;
        public static final int feedback_et = 2131558938;
        public static final int feedback_num = 2131558939;
        public static final int feedback_title_bar = 2131558937;
        /**
         * fill, fill_horizontal and fill_vertical are the consecutive values 2131558448,
         * 2131558449 and 2131558450.
         */
        public static final int fill = 2131558448;
        public static final int fill_horizontal = 2131558449;
        public static final int fill_vertical = 2131558450;
        public static final int find_recomemnd_search_layout = 2131558948;
        public static final int find_root = 2131559031;
        public static final int first_tab = 2131559160;
        public static final int flow_photo_list_item = 2131558577;
        public static final int fmc_btn = 2131559037;
        public static final int fmc_iv = 2131559035;
        public static final int fmc_title_bar = 2131559034;
        public static final int fmc_tv = 2131559036;
        public static final int fmdn_divider1 = 2131558962;
        public static final int fmdn_divider2 = 2131558964;
        public static final int fmdn_divider3 = 2131559069;
        /**
         * The 22 entries from fmdp1_btn through fmdp4_verify_title_bar take exactly 2131559509 to
         * 2131559530 with no gap. fmdp1_btn is 2131559509, and the fmdp2, fmdp3 and fmdp4 groups
         * take seven numbers each after it. Within a group, name order and value order differ:
         * fmdp2_verify_title_bar is that group's lowest at 2131559510, although it is listed last.
         */
        public static final int fmdp1_btn = 2131559509;
        public static final int fmdp2_verify_code_edit = 2131559513;
        public static final int fmdp2_verify_code_edit_layout = 2131559512;
        public static final int fmdp2_verify_code_hint = 2131559511;
        public static final int fmdp2_verify_code_resend = 2131559514;
        public static final int fmdp2_verify_code_tips = 2131559515;
        public static final int fmdp2_verify_code_tips_phone = 2131559516;
        public static final int fmdp2_verify_title_bar = 2131559510;
        public static final int fmdp3_country_code = 2131559521;
        public static final int fmdp3_country_code_layout = 2131559520;
        public static final int fmdp3_layout_phone_num = 2131559519;
        public static final int fmdp3_next_btn = 2131559523;
        public static final int fmdp3_phone_number_edit = 2131559522;
        public static final int fmdp3_phone_title_bar = 2131559517;
        public static final int fmdp3_rigister_phone_content = 2131559518;
        public static final int fmdp4_verify_code_edit = 2131559527;
        public static final int fmdp4_verify_code_edit_layout = 2131559526;
        public static final int fmdp4_verify_code_hint = 2131559525;
        public static final int fmdp4_verify_code_resend = 2131559528;
        public static final int fmdp4_verify_code_tips = 2131559529;
        public static final int fmdp4_verify_code_tips_phone = 2131559530;
        public static final int fmdp4_verify_title_bar = 2131559524;
        public static final int footLoading = 2131558453;
        /**
         * The four force_ values occupy 2131558476 to 2131558479. force_LTIP (2131558478) is
         * listed first only because uppercase sorts before lowercase. By value the order is
         * force_pstn, force_callback, force_LTIP, force_default.
         */
        public static final int force_LTIP = 2131558478;
        public static final int force_callback = 2131558477;
        public static final int force_default = 2131558479;
        public static final int force_pstn = 2131558476;
        public static final int forward = 2131558661;
        public static final int fourth_tab = 2131559163;
        public static final int fragment_container = 2131558514;
        public static final int friend_item_layout = 2131559475;
        public static final int friend_list = 2131559089;
        public static final int front_guide_last_image = 2131559156;
        public static final int fullscreen = 2131558431;
        public static final int fullscreen_webview_content = 2131558653;
        public static final int gallery = 2131558592;
        public static final int gallery_pagerview = 2131558402;
        public static final int gallery_toast = 2131559485;
        public static final int get_config_btn = 2131559136;
        public static final int gift_remained_time = 2131559297;
        public static final int gift_remained_time_info = 2131559298;
        public static final int group_contact_add_friend = 2131558993;
        public static final int group_contact_entry_view = 2131558812;
        public static final int group_contact_head_image = 2131558813;
        public static final int group_contact_headview_layout = 2131559147;
        public static final int group_contact_multi_call = 2131558994;
        public static final int group_contact_name = 2131558814;
        public static final int group_item_layout = 2131559470;
        public static final int group_name = 2131559472;
        public static final int gudie_page1_image = 2131559155;
        public static final int guide_layer_body = 2131558512;
        public static final int guide_page_enter_button = 2131559157;
        public static final int guide_share_cancel_button = 2131559142;
        public static final int guide_share_dialog_invite_contacts = 2131559169;
        public static final int guide_share_dialog_title_text = 2131559146;
        public static final int guide_share_share_layout = 2131559143;
        public static final int header_imgs = 2131558752;
        public static final int header_tips_txt = 2131558753;
        public static final int hlv_selected = 2131559057;
        public static final int hourLabel = 2131559497;
        public static final int icon = 2131559476;
        public static final int image = 2131558663;
        /**
         * imageAboveText, imageAfterText, imageBeforeText and imageBelowText take 2131558438 to
         * 2131558441, matching their listed order.
         */
        public static final int imageAboveText = 2131558438;
        public static final int imageAfterText = 2131558439;
        public static final int imageBeforeText = 2131558440;
        public static final int imageBelowText = 2131558441;
        public static final int imageContainer = 2131559692;
        public static final int imageView1 = 2131559689;
        public static final int imageViewBg = 2131559693;
        public static final int imageViewIcon = 2131559694;
        public static final int imageViewJoin = 2131559632;
        public static final int imageViewStart = 2131559630;
        public static final int img = 2131558656;
        public static final int img_download_failed_img = 2131559487;
        public static final int img_download_failed_panel = 2131559486;
        public static final int img_download_failed_retry_btn = 2131559488;
        public static final int img_search = 2131559059;
        public static final int import_contacts_layout = 2131559172;
        public static final int import_contacts_line = 2131559174;
        public static final int import_contacts_txt = 2131558811;
        /**
         * increment is 2131559264 and decrement is 2131559266. They are two apart, so neither can
         * be reached from the other by adding or subtracting one. increment_dual, increment_multi
         * and increment_team form a separate run at 2131559307 to 2131559309.
         */
        public static final int increment = 2131559264;
        public static final int increment_dual = 2131559307;
        public static final int increment_multi = 2131559308;
        public static final int increment_team = 2131559309;
        public static final int index_v = 2131559289;
        public static final int index_view = 2131558961;
        public static final int insert = 2131559613;
        public static final int invite_contacts_layout = 2131559173;
        public static final int invite_image = 2131559170;
        public static final int invite_text = 2131559171;
        /**
         * ios_time_picker_top_panel_top_line (2131559744), ios_time_picker_top_panel_bottom_line
         * (2131559746) and ios_timepicker_panel (2131559747) sit close to iostimepicker_top_panel
         * (2131559742). They also sit close to line_up and line_down (2131559748 and 2131559749),
         * even though alphabetical order spreads those names apart.
         */
        public static final int ios_time_picker_top_panel_bottom_line = 2131559746;
        public static final int ios_time_picker_top_panel_top_line = 2131559744;
        public static final int ios_timepicker_panel = 2131559747;
        public static final int iostimepicker_top_panel = 2131559742;
        public static final int issueDetail = 2131559504;
        public static final int item_checkbox = 2131558581;
        public static final int item_image = 2131558579;
        public static final int item_image_layout = 2131558578;
        public static final int item_image_transparent = 2131558580;
        public static final int item_text = 2131558862;
        public static final int ivTitleAioBlacklistIcon = 2131558606;
        public static final int ivTitleBtnCall = 2131558610;
        public static final int ivTitleBtnLeft = 2131558604;
        public static final int ivTitleBtnRightImage = 2131558609;
        public static final int ivTitleBtnRightText = 2131558856;
        public static final int ivTitleImageViewLeft = 2131558855;
        public static final int ivTitleMemberCount = 2131558607;
        public static final int ivTitleName = 2131558608;
        public static final int iv_about = 2131559275;
        public static final int iv_call_back = 2131559533;
        public static final int iv_creator = 2131558570;
        public static final int iv_divider = 2131558857;
        public static final int iv_error_flag = 2131558818;
        public static final int iv_fake_indicator = 2131559471;
        public static final int iv_head_image = 2131558568;
        public static final int iv_isfree = 2131558824;
        public static final int iv_network_type = 2131558823;
        public static final int iv_search_head_image = 2131558777;
        public static final int iv_team_avatar = 2131558826;
        /**
         * The nine kb_ ids span 2131559178 to 2131559186 with no gap. kb_top_border holds the
         * lowest value and kb_img the highest, so value order does not match the listing.
         */
        public static final int kb_bottom_border = 2131559181;
        public static final int kb_center_tv = 2131559185;
        public static final int kb_img = 2131559186;
        public static final int kb_left_border = 2131559180;
        public static final int kb_letter_tv = 2131559184;
        public static final int kb_number_tv = 2131559183;
        public static final int kb_right_border = 2131559179;
        public static final int kb_text = 2131559182;
        public static final int kb_top_border = 2131559178;
        public static final int language_list = 2131559188;
        public static final int language_setting_btn = 2131559135;
        public static final int language_setting_title_bar = 2131559187;
        public static final int last_divider = 2131559538;
        public static final int layout01 = 2131559258;
        public static final int layout02 = 2131559259;
        public static final int layout_card_invite = 2131558694;
        public static final int layout_rigister_info_edit = 2131559571;
        public static final int left = 2131558429;
        public static final int left_time_title = 2131559306;
        public static final int line01 = 2131559257;
        public static final int line_down = 2131559749;
        public static final int line_up = 2131559748;
        public static final int lineview_background_first = 2131558483;
        public static final int lineview_background_second = 2131558484;
        public static final int list = 2131558865;
        public static final int list_head_no_history_logo = 2131559081;
        public static final int list_item_container = 2131558567;
        public static final int ll_manner_input_item_group = 2131559030;
        public static final int ll_search = 2131559058;
        public static final int ll_selected_and_search = 2131559056;
        public static final int loading_layout = 2131558913;
        public static final int loadingdialogRoot = 2131558452;
        public static final int local_search = 2131558781;
        public static final int login_bind_contact_text = 2131558638;
        public static final int login_bind_contact_text_title = 2131558637;
        public static final int login_btn_layout = 2131559195;
        public static final int login_number_edit = 2131559194;
        public static final int login_phone = 2131559196;
        public static final int login_phone_and = 2131559201;
        public static final int login_phone_check_box = 2131559198;
        public static final int login_phone_check_txt_1 = 2131559199;
        public static final int login_phone_num_layout = 2131559191;
        public static final int login_phone_policy = 2131559202;
        public static final int login_phone_root = 2131559189;
        public static final int login_phone_scorll = 2131559190;
        public static final int login_phone_terms = 2131559200;
        public static final int login_qq = 2131559197;
        public static final int login_qq_account_unsafe = 2131559203;
        public static final int login_qq_acount_edit = 2131559209;
        public static final int login_qq_btn = 2131559211;
        public static final int login_qq_check_box = 2131559212;
        public static final int login_qq_check_txt_1 = 2131559213;
        public static final int login_qq_check_txt_2 = 2131559214;
        public static final int login_qq_diliver_layout = 2131559210;
        public static final int login_qq_pwd_edit = 2131559205;
        public static final int login_qq_textView_hint = 2131559208;
        public static final int login_qq_title_bar = 2131559207;
        public static final int login_txt_country_code = 2131559193;
        public static final int login_txt_country_code_layout = 2131559192;
        public static final int login_warn_hint = 2131559216;
        public static final int login_warn_hint_phone_no = 2131559217;
        public static final int login_warn_login = 2131559219;
        public static final int login_warn_login_layout = 2131559218;
        public static final int login_warn_qq_txt = 2131559220;
        public static final int login_warn_title_bar = 2131559215;
        public static final int lv_member_selector = 2131559236;
        public static final int mag_avatar = 2131559240;
        public static final int mag_dot_layout = 2131559242;
        public static final int mag_mask = 2131559241;
        public static final int mag_name = 2131559243;
        public static final int mag_white_bg = 2131559239;
        public static final int main_root = 2131558513;
        public static final int main_tab_group = 2131558515;
        public static final int manner_input_ac_title = 2131559028;
        public static final int manner_input_entry_view = 2131559232;
        public static final int manner_input_head_image = 2131559233;
        public static final int manner_input_name = 2131559234;
        public static final int margin = 2131558432;
        public static final int mask = 2131558657;
        public static final int mced_cancel = 2131559247;
        public static final int mced_ok = 2131559248;
        public static final int mced_title = 2131559246;
        public static final int mde_et = 2131558963;
        public static final int mde_tv_count = 2131559054;
        public static final int me_detail_editor_title_bar = 2131559053;
        public static final int me_detail_phone1_title_bar = 2131559507;
        public static final int me_detail_title_bar = 2131559039;
        public static final int me_pstn_layout = 2131559107;
        public static final int me_tab_time = 2131559310;
        public static final int me_tab_time_des = 2131559311;
        public static final int me_title_bar = 2131559096;
        public static final int member_count = 2131559535;
        public static final int member_list = 2131558599;
        public static final int mencheng = 2131559560;
        public static final int menu_copy = 2131558422;
        public static final int menu_delete = 2131558423;
        public static final int miit_approve = 2131558936;
        public static final int modify_edit = 2131558997;
        public static final int modify_edit_text = 2131558996;
        public static final int modify_info_title_bar = 2131558995;
        public static final int modify_tv_count = 2131558998;
        public static final int month = 2131558871;
        public static final int monthly_remained_time = 2131559295;
        public static final int monthly_time = 2131559296;
        public static final int msgTextView = 2131559493;
        public static final int msg_unread_count = 2131558403;
        public static final int mul_audio_user_photo = 2131559244;
        public static final int mul_audio_user_status = 2131559245;
        public static final int mul_av_audio_invite = 2131559426;
        public static final int multi_audio_buttom_layout = 2131559431;
        public static final int multi_audio_lock_name = 2131559430;
        public static final int multi_audio_lock_name_layout = 2131559429;
        public static final int multi_audio_lock_next_pic = 2131559436;
        public static final int multi_audio_locklayout = 2131559437;
        public static final int multi_audio_menu_call_again = 2131559237;
        public static final int multi_audio_menu_remove = 2131559238;
        public static final int multi_audio_start = 2131559616;
        public static final int multi_detail_first_line = 2131559072;
        public static final int multi_detail_fourth_line = 2131559084;
        public static final int multi_detail_third_line = 2131559079;
        public static final int multi_duration_single_arcdialview = 2131559324;
        public static final int multi_grid_top_line = 2131559077;
        public static final int multi_scroll_view = 2131559071;
        public static final int multi_talk_detail = 2131559070;
        public static final int multi_totol_remain_time = 2131559325;
        public static final int multi_totol_remain_time_info = 2131559326;
        public static final int multicall_duration_single_buy = 2131559055;
        public static final int my_name = 2131559004;
        public static final int my_name_layout = 2131559002;
        public static final int name = 2131558832;
        public static final int name_et = 2131559713;
        public static final int name_txt = 2131559003;
        public static final int net_status_bar = 2131559250;
        public static final int net_status_bar_info_top = 2131559251;
        public static final int net_status_bar_top = 2131559249;
        public static final int net_status_divider = 2131559252;
        public static final int newVersionTipsIcon = 2131558931;
        public static final int newVersionTipsIconme = 2131559106;
        public static final int newVersionTipsTv = 2131558930;
        public static final int new_friend_item = 2131558830;
        public static final int next = 2131559005;
        public static final int nickname_avater = 2131559634;
        public static final int no_avatar_hint_frame = 2131559254;
        public static final int no_vatar_hint = 2131559253;
        public static final int normal = 2131558435;
        public static final int notify_btn = 2131559263;
        public static final int notify_text = 2131559262;
        public static final int number_select_scroll_bar = 2131559269;
        public static final int old_phone_tv = 2131559508;
        public static final int open_system_setting = 2131558555;
        public static final int parent = 2131558870;
        public static final int pass = 2131559165;
        public static final int phone_contact_add_frined_btn = 2131559283;
        public static final int phone_contact_add_frined_progress = 2131559285;
        public static final int phone_contact_add_frined_txt = 2131559284;
        public static final int phone_contact_button_layout = 2131559282;
        public static final int phone_contact_diliver_layout = 2131559286;
        public static final int phone_contact_item_layout = 2131559279;
        public static final int phone_contact_item_name_layout = 2131559280;
        public static final int phone_contact_nickname = 2131559281;
        public static final int phone_country_title_bar = 2131559287;
        public static final int phone_number_container = 2131559270;
        public static final int phone_number_selece_cancel = 2131559271;
        public static final int photo = 2131559506;
        public static final int photo_list_gv = 2131559481;
        public static final int photo_list_item = 2131558582;
        public static final int photo_list_title_bar = 2131559480;
        public static final int photo_preview = 2131559025;
        public static final int photo_select_item_photo_iv = 2131559482;
        public static final int photocrop_rootview = 2131559087;
        public static final int pic = 2131558421;
        public static final int plugin_icon = 2131559317;
        public static final int plugin_list = 2131559033;
        public static final int plugin_new = 2131559320;
        public static final int plugin_next = 2131559321;
        public static final int plugin_sub_title = 2131559322;
        public static final int plugin_title = 2131559318;
        public static final int plugin_unread = 2131559323;
        public static final int popup_action_btn = 2131558980;
        public static final int popup_action_btn_cancle = 2131558670;
        public static final int popup_action_btn_more = 2131558671;
        public static final int popup_action_btn_ok = 2131558669;
        public static final int popup_ad_action_btn = 2131558984;
        public static final int popup_ad_close_btn = 2131558982;
        public static final int popup_ad_desc = 2131558983;
        public static final int popup_ad_img = 2131558981;
        public static final int popup_desc = 2131558668;
        public static final int popup_img = 2131558979;
        public static final int popup_join_btn = 2131559631;
        public static final int popup_title = 2131558667;
        public static final int previewImage = 2131558867;
        public static final int preview_frame = 2131559016;
        public static final int progress = 2131559489;
        public static final int progressBar = 2131559301;
        public static final int progresscircle = 2131559484;
        public static final int pstn_enable_setting = 2131559100;
        public static final int pstn_enable_switch = 2131559101;
        /**
         * The ptt_aio_ ids form two separate runs. ptt_aio_root through ptt_aio_time_tv take
         * 2131558731 to 2131558740. ptt_aio_head_layout, ptt_aio_img_bg, ptt_aio_img,
         * ptt_aio_trash_bg and ptt_aio_hold_bg take 2131558884 to 2131558888. Code that treats the
         * prefix as one contiguous block would miss one of them.
         */
        public static final int ptt_aio_cancel_tv = 2131558734;
        public static final int ptt_aio_head_layout = 2131558884;
        public static final int ptt_aio_hold_bg = 2131558888;
        public static final int ptt_aio_hold_iv = 2131558737;
        public static final int ptt_aio_hold_layout = 2131558736;
        public static final int ptt_aio_img = 2131558886;
        public static final int ptt_aio_img_bg = 2131558885;
        public static final int ptt_aio_info_tv = 2131558739;
        public static final int ptt_aio_root = 2131558731;
        public static final int ptt_aio_send_tv = 2131558738;
        public static final int ptt_aio_time_tv = 2131558740;
        public static final int ptt_aio_touch_record = 2131558735;
        public static final int ptt_aio_trash_bg = 2131558887;
        public static final int ptt_aio_trash_iv = 2131558733;
        public static final int ptt_aio_trash_layout = 2131558732;
    }

}
