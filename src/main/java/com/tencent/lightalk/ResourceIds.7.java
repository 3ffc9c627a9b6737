package com.tencent.lightalk;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant that javac copies into every class that reads it. Changing a value has no effect on
 * callers that were already compiled until they are rebuilt as well. The same property is what
 * lets these fields be used as case labels in a switch.
 */
public final class ResourceIds {

    /**
     * Fields are listed in lexicographic order of their names, and that order says nothing about
     * their values. For example, ptt_info_tv is 2131558898 while ptt_item_layout, listed just
     * below it, is 2131558757. Never move from one id to a neighbour by adding or subtracting;
     * refer to each field by name.
     */
    public static final class IdRes {
        /**
         * Every value in this class lies between 2131558400 (selected_view) and 2131559753
         * (select_confirm). All of them are positive and well inside the int range, so none of
         * them is zero or negative.
         */
        public static final int ptt_aio_waveview = 2131558883;
        public static final int ptt_anim_iv = 2131558909;
        public static final int ptt_cancel_tv = 2131558902;
        public static final int ptt_downloading = 2131558760;
        public static final int ptt_hold_bg = 2131558905;
        public static final int ptt_hold_info = 2131558908;
        public static final int ptt_hold_iv = 2131558906;
        public static final int ptt_hold_layout = 2131558904;
        public static final int ptt_info_tv = 2131558898;
        public static final int ptt_item_layout = 2131558757;
        public static final int ptt_msg_cancel_btn = 2131558894;
        public static final int ptt_msg_head_iv = 2131558889;
        public static final int ptt_msg_info_tv = 2131558892;
        public static final int ptt_msg_send_btn = 2131558893;
        public static final int ptt_msg_time_tv = 2131558891;
        public static final int ptt_msg_title_tv = 2131558890;
        public static final int ptt_play_icon = 2131558759;
        public static final int ptt_progress = 2131558758;
        public static final int ptt_root = 2131558895;
        public static final int ptt_send_tv = 2131558907;
        public static final int ptt_time_tv = 2131558763;
        public static final int ptt_title_tv = 2131558897;
        public static final int ptt_trash_bg = 2131558900;
        public static final int ptt_trash_info = 2131558903;
        public static final int ptt_trash_iv = 2131558901;
        public static final int ptt_trash_layout = 2131558899;
        public static final int ptt_wave = 2131558762;
        public static final int ptt_wave_layout = 2131558761;
        public static final int ptt_waveview = 2131558896;
        public static final int purchase_remained_time = 2131559299;
        public static final int purchase_remained_time_info = 2131559300;
        public static final int push_banner = 2131559331;
        public static final int pushbannermask = 2131559335;
        public static final int qav_audio_connected_head = 2131559360;
        public static final int qav_audio_connecting_head = 2131559400;
        public static final int qav_blur_back_view = 2131559340;
        public static final int qav_multi_bg = 2131559392;
        public static final int qav_multi_end_call = 2131559398;
        public static final int qav_multi_gridview = 2131559396;
        public static final int qav_multi_handfree = 2131559397;
        public static final int qav_multi_msg = 2131559395;
        public static final int qav_multi_mute = 2131559399;
        public static final int qav_multi_root = 2131559391;
        public static final int qav_multi_time = 2131559394;
        public static final int qav_multi_top_free = 2131559393;
        public static final int qav_video_lock_title = 2131559428;
        public static final int qc_action_container = 2131559446;
        public static final int qc_action_scrollview = 2131559445;
        public static final int qc_action_title = 2131559444;
        public static final int qc_cb = 2131559473;
        public static final int qc_check_box_cancel = 2131559456;
        public static final int qc_check_box_head_layout = 2131559453;
        public static final int qc_check_box_item_diliver_bottom = 2131559452;
        public static final int qc_check_box_item_diliver_top = 2131559448;
        public static final int qc_check_box_item_first = 2131559449;
        public static final int qc_check_box_item_secend = 2131559450;
        public static final int qc_check_box_item_select = 2131559451;
        public static final int qc_check_box_list = 2131559455;
        public static final int qc_check_box_title = 2131559454;
        public static final int qc_icon = 2131559474;
        public static final int qc_id_et = 2131559712;
        public static final int qcall_account_pre = 2131559127;
        public static final int qcall_account_text = 2131559128;
        public static final int qcall_add_frined_btn = 2131559552;
        public static final int qcall_add_frined_progress = 2131559555;
        public static final int qcall_add_frined_txt = 2131559554;
        public static final int qcall_added_friend_img = 2131559553;
        public static final int qcall_blacklist_diliver_layout = 2131558650;
        /**
         * qcall_find_search_btn and qcall_find_search_button are separate ids, 2131558950 and
         * 2131558951. Using one in place of the other refers to a different value.
         */
        public static final int qcall_find_search_btn = 2131558950;
        public static final int qcall_find_search_button = 2131558951;
        public static final int qcall_find_search_phone_number = 2131558949;
        public static final int qcall_friend_face = 2131559547;
        public static final int qcall_friend_nickname = 2131559550;
        public static final int qcall_friend_source = 2131559551;
        public static final int qcall_guide_share_circle = 2131559168;
        public static final int qcall_guide_share_qq = 2131559145;
        public static final int qcall_guide_share_qzone = 2131559167;
        public static final int qcall_guide_share_weixin = 2131559144;
        public static final int qcall_history = 2131559082;
        public static final int qcall_is_open_pstn = 2131559109;
        public static final int qcall_me_about_layout = 2131559105;
        public static final int qcall_me_callsetting_layout = 2131559098;
        public static final int qcall_me_detail_birth = 2131559047;
        public static final int qcall_me_detail_birth_layout = 2131559046;
        public static final int qcall_me_detail_delete = 2131559051;
        public static final int qcall_me_detail_head = 2131559041;
        public static final int qcall_me_detail_head_layout = 2131559040;
        public static final int qcall_me_detail_name = 2131559043;
        public static final int qcall_me_detail_name_layout = 2131559042;
        public static final int qcall_me_detail_phone = 2131559049;
        public static final int qcall_me_detail_phone_layout = 2131559048;
        public static final int qcall_me_detail_sex = 2131559045;
        public static final int qcall_me_detail_sex_layout = 2131559044;
        public static final int qcall_me_head = 2131559303;
        public static final int qcall_me_info_layout = 2131559302;
        public static final int qcall_me_language_layout = 2131559104;
        public static final int qcall_me_name = 2131559304;
        public static final int qcall_me_phone = 2131559305;
        public static final int qcall_me_pstn_button = 2131559108;
        public static final int qcall_multi_call_start = 2131559085;
        public static final int qcall_multi_chat_history_list = 2131559083;
        public static final int qcall_multi_chat_start = 2131559086;
        public static final int qcall_multi_talk_detail_head_grid = 2131559078;
        public static final int qcall_multi_talk_topic = 2131559074;
        public static final int qcall_multi_talk_topic_layout = 2131559073;
        public static final int qcall_multi_talk_untitled = 2131559075;
        public static final int qcall_multi_topic_arrow = 2131559076;
        public static final int qcall_ncikname_pre = 2131559129;
        public static final int qcall_ncikname_text = 2131559130;
        public static final int qcall_no_history_layout = 2131559080;
        public static final int qcall_number_select_dialog_title = 2131559268;
        public static final int qcall_number_select_dialog_title_layout = 2131559267;
        public static final int qcall_recommend_button_layout = 2131559549;
        public static final int qcall_recommend_diliver2_layout = 2131559556;
        public static final int qcall_recommend_diliver_layout = 2131559545;
        public static final int qcall_recommend_item_layout = 2131559546;
        public static final int qcall_recommend_item_name_layout = 2131559548;
        public static final int qcall_version = 2131559131;
        public static final int qcall_version_text = 2131559132;
        public static final int qq_frd_add_btn = 2131559478;
        public static final int qq_frd_add_progress = 2131559479;
        public static final int qq_frd_entry_view = 2131558816;
        public static final int qq_num = 2131558943;
        public static final int qs_add_btn = 2131559460;
        public static final int qs_add_progress = 2131559461;
        public static final int qs_divider = 2131559464;
        public static final int qs_icon = 2131559457;
        public static final int qs_match = 2131559463;
        public static final int qs_name = 2131559462;
        public static final int qs_next = 2131559458;
        public static final int qs_rl01 = 2131559459;
        public static final int query = 2131559615;
        public static final int qvif_back_view = 2131559416;
        public static final int radiogroup = 2131558475;
        public static final int re_take_photo = 2131559026;
        public static final int recemmend_qq_friend_unreadcount = 2131559092;
        public static final int recent_list_empty_invite_button = 2131559540;
        public static final int recent_list_empty_text = 2131559539;
        public static final int recent_list_empty_tips = 2131559541;
        public static final int recent_user_list = 2131559095;
        public static final int recent_user_root = 2131559093;
        public static final int recent_user_title_bar = 2131559094;
        public static final int recomemd_frd_entry_view = 2131558819;
        public static final int recomemd_head_image = 2131558820;
        public static final int recomemd_name = 2131558821;
        public static final int recomemd_unread_count = 2131558822;
        public static final int recommend_empty_invite_button = 2131558990;
        public static final int recommend_empty_layout = 2131558988;
        public static final int recommend_empty_text = 2131558989;
        public static final int recommend_friend_list_divider_view = 2131559544;
        public static final int recommend_friend_title_bar = 2131558987;
        /**
         * recommend_listview and recommend_listview2 are distinct ids, 2131559543 and 2131558986,
         * and they are far apart in value.
         */
        public static final int recommend_listview = 2131559543;
        public static final int recommend_listview2 = 2131558986;
        public static final int recommend_root = 2131559542;
        public static final int refresh = 2131558662;
        public static final int refresh_image = 2131559327;
        public static final int refresh_msg_text = 2131559328;
        public static final int refresh_progress = 2131558658;
        public static final int refresh_time_text = 2131559329;
        public static final int reset = 2131559636;
        public static final int result = 2131559612;
        public static final int rich_media_bar = 2131558715;
        public static final int right = 2131558430;
        public static final int right_drawer = 2131558596;
        public static final int rigister_info_activity = 2131559565;
        public static final int rigister_info_avatar = 2131559568;
        public static final int rigister_info_avatar_title = 2131559567;
        public static final int rigister_info_btn_next = 2131559574;
        public static final int rigister_info_edit = 2131559573;
        public static final int rigister_info_edit_hint = 2131559572;
        public static final int rigister_info_title_bar = 2131559566;
        public static final int rigister_verify_title_bar = 2131559575;
        public static final int rigister_warn_hint_1 = 2131559584;
        public static final int rigister_warn_hint_2 = 2131559585;
        public static final int rigister_warn_hint_3 = 2131559586;
        public static final int rigister_warn_hint_phone_no = 2131559587;
        public static final int rigister_warn_login = 2131559589;
        public static final int rigister_warn_login_layout = 2131559588;
        public static final int rigister_warn_logo = 2131559583;
        public static final int rigister_warn_rigister = 2131559590;
        public static final int rigister_warn_title_bar = 2131559582;
        public static final int rl01 = 2131559477;
        public static final int rl_title_bar = 2131558954;
        /**
         * root, rootLayout and the prefixed ids such as ptt_root and recommend_root all hold
         * different values, so they are not interchangeable.
         */
        public static final int root = 2131558583;
        public static final int rootLayout = 2131558591;
        public static final int round_progress_bar = 2131558405;
        public static final int sad_gridview = 2131559617;
        public static final int scrollView = 2131559711;
        public static final int search_bottom_divider = 2131558622;
        public static final int search_no_result = 2131559607;
        public static final int search_result_layout = 2131559606;
        public static final int search_result_list = 2131559608;
        public static final int search_tv = 2131559591;
        public static final int searchbox_border = 2131559592;
        public static final int second_tab = 2131559161;
        public static final int secret_chat_bottom_bar = 2131558723;
        public static final int secret_chat_entry = 2131558602;
        public static final int secret_guide_view = 2131559609;
        public static final int select_confirm = 2131559753;
        public static final int select_pic = 2131559562;
        public static final int select_tips = 2131559743;
        public static final int selected_view = 2131558400;
        public static final int sendLogBtn = 2131559505;
        public static final int setting_avater_avatar_hint = 2131559112;
        public static final int setting_avater_btn_next = 2131559113;
        public static final int setting_avater_image = 2131559111;
        public static final int setting_avater_title_bar = 2131559110;
        public static final int setting_title_bar = 2131559032;
        public static final int sgi_avatar = 2131559633;
        /**
         * For each index n, sh_layoutN, sh_headN and sh_nameN are three consecutive values, and
         * index n+1 starts 3 higher. For example, sh_layout0, sh_head0 and sh_name0 are
         * 2131559594, 2131559595 and 2131559596, and sh_layout1 is 2131559597. That spacing
         * belongs to these values alone, so any index-based lookup should go through the named
         * fields.
         */
        public static final int sh_head0 = 2131559595;
        public static final int sh_head1 = 2131559598;
        public static final int sh_head2 = 2131559601;
        public static final int sh_head3 = 2131559604;
        public static final int sh_layout0 = 2131559594;
        public static final int sh_layout1 = 2131559597;
        public static final int sh_layout2 = 2131559600;
        public static final int sh_layout3 = 2131559603;
        public static final int sh_name0 = 2131559596;
        public static final int sh_name1 = 2131559599;
        public static final int sh_name2 = 2131559602;
        public static final int sh_name3 = 2131559605;
        public static final int sh_tv = 2131559593;
        public static final int shoot = 2131559019;
        public static final int show_group_desc = 2131559014;
        public static final int show_group_switch = 2131559010;
        public static final int show_phone_desc = 2131559007;
        public static final int show_phone_switch = 2131559006;
        public static final int splashBg = 2131559610;
        public static final int splash_image = 2131559611;
        public static final int sroll_view = 2131559029;
        public static final int startHourEt = 2131559498;
        public static final int startLabel = 2131559496;
        public static final int start_audio_to_name = 2131558511;
        public static final int start_discuss_blank = 2131558562;
        public static final int start_discuss_blank_layout = 2131559628;
        public static final int start_discuss_blank_title = 2131559626;
        public static final int start_discuss_blank_title_clickable = 2131559627;
        public static final int start_guide_animation = 2131559158;
        public static final int start_guide_animation_pic = 2131559159;
        public static final int starttmie_et = 2131559499;
        public static final int steven_test = 2131559139;
        public static final int sub_layout = 2131559319;
        public static final int summary = 2131559536;
        public static final int syscall_alert_call = 2131558545;
        public static final int syscall_alert_cancel = 2131558543;
        public static final int syscall_alert_centerline = 2131558544;
        public static final int syscall_alert_msg = 2131558542;
        public static final int syscall_alert_title = 2131558541;
        public static final int system_call_phone_number = 2131559637;
        public static final int system_msg = 2131558767;
        public static final int system_setting_1 = 2131558509;
        public static final int system_setting_2 = 2131558473;
        public static final int system_setting_3 = 2131558558;
        public static final int system_setting_change = 2131558552;
        public static final int system_setting_guide_words = 2131558550;
        public static final int system_setting_over = 2131558548;
        public static final int system_setting_pic = 2131558551;
        public static final int system_setting_titleBar = 2131558546;
        public static final int system_setting_words = 2131558549;
        /**
         * The t9_line ids rise by 4 from one line to the next, from 2131559638 for t9_line0 to
         * 2131559654 for t9_line4. Nothing here keeps that gap fixed, so read each line's id from
         * its own field.
         */
        public static final int t9_line0 = 2131559638;
        public static final int t9_line1 = 2131559642;
        public static final int t9_line2 = 2131559646;
        public static final int t9_line3 = 2131559650;
        public static final int t9_line4 = 2131559654;
        /**
         * The four tab groups do not all carry the same fields. tab_dial has no new_flag id, and
         * tab_find has no unread_count id. Code that treats every tab alike cannot expect all
         * three companions to exist for each tab.
         */
        public static final int tab_contact = 2131558523;
        public static final int tab_contact_anchor = 2131558524;
        /**
         * tab_contact_new_flag is 2131558526, one above tab_contact_unread_count at 2131558525,
         * even though name order lists it first.
         */
        public static final int tab_contact_new_flag = 2131558526;
        public static final int tab_contact_unread_count = 2131558525;
        public static final int tab_dial = 2131558516;
        public static final int tab_dial_anchor = 2131558517;
        public static final int tab_dial_unread_count = 2131558518;
        public static final int tab_find = 2131558527;
        public static final int tab_find_anchor = 2131558528;
        public static final int tab_find_new_flag = 2131558529;
        public static final int tab_message = 2131558519;
        public static final int tab_message_anchor = 2131558520;
        public static final int tab_message_new_flag = 2131558522;
        public static final int tab_message_unread_count = 2131558521;
        public static final int taj_create_tv = 2131559658;
        public static final int taj_join_tv = 2131559659;
        public static final int taj_team_head = 2131559660;
        public static final int taj_team_name = 2131559661;
        public static final int taj_team_status = 2131559662;
        public static final int taj_title_bar = 2131559657;
        public static final int take_photo = 2131559561;
        public static final int team_avatar = 2131559663;
        public static final int team_buy_item_content = 2131558772;
        public static final int team_buy_item_img = 2131558770;
        public static final int team_buy_item_layout = 2131558769;
        public static final int team_buy_item_title = 2131558771;
        public static final int team_cancel_join_tv = 2131559702;
        public static final int team_duration = 2131559012;
        public static final int team_duration_bext = 2131559013;
        public static final int team_duration_buy = 2131559120;
        /**
         * The team_duration_empty group and the entries that follow it take consecutive values.
         * They run from team_duration_empty at 2131559114 through team_duration_invite at
         * 2131559121, although name order scatters them across the list.
         */
        public static final int team_duration_empty = 2131559114;
        public static final int team_duration_empty_content = 2131559117;
        public static final int team_duration_empty_title = 2131559116;
        public static final int team_duration_empty_title_bar = 2131559115;
        public static final int team_duration_img = 2131559118;
        public static final int team_duration_info = 2131559119;
        public static final int team_duration_invite = 2131559121;
        public static final int team_duration_multi_item = 2131559664;
        public static final int team_duration_multi_item_buy = 2131559670;
        public static final int team_duration_multi_item_face = 2131559665;
        public static final int team_duration_multi_item_nickname = 2131559666;
        public static final int team_duration_multi_item_teamname = 2131559668;
        public static final int team_duration_multi_item_time = 2131559669;
        public static final int team_duration_mutil_list = 2131559123;
        public static final int team_duration_mutil_list_bottom_content = 2131559708;
        public static final int team_duration_mutil_list_bottom_layout = 2131559707;
        public static final int team_duration_mutil_list_divider_content = 2131559710;
        public static final int team_duration_mutil_list_divider_layout = 2131559709;
        public static final int team_duration_mutil_title_bar = 2131559122;
        public static final int team_duration_property = 2131559667;
        public static final int team_duration_single = 2131559672;
        public static final int team_duration_single_arcdialview = 2131559673;
        public static final int team_duration_single_buy = 2131559126;
        public static final int team_duration_single_info = 2131559679;
        public static final int team_duration_single_info_layout = 2131559678;
        public static final int team_duration_single_item = 2131559680;
        public static final int team_duration_single_item_face = 2131559681;
        public static final int team_duration_single_item_info = 2131559683;
        public static final int team_duration_single_item_nickname = 2131559682;
        public static final int team_duration_single_item_time = 2131559684;
        public static final int team_duration_single_item_view = 2131559685;
        public static final int team_duration_single_list = 2131559125;
        public static final int team_duration_single_nickname = 2131559676;
        public static final int team_duration_single_nickname_hit = 2131559677;
        public static final int team_duration_single_time_content = 2131559675;
        public static final int team_duration_single_time_title = 2131559674;
        public static final int team_duration_single_title_bar = 2131559124;
        public static final int team_head_layout_avatar = 2131559148;
        public static final int team_head_layout_name = 2131559149;
        public static final int team_inviter_name = 2131559152;
        public static final int team_inviter_type = 2131559153;
        public static final int team_join_info_tv = 2131559705;
        public static final int team_join_status_tv = 2131559703;
        public static final int team_join_wording = 2131558829;
        public static final int team_list_tv = 2131559235;
        public static final int team_listview = 2131559706;
        public static final int team_mem_num = 2131558828;
        public static final int team_member_modify_title_bar = 2131559065;
        public static final int team_member_name_editext = 2131559068;
        public static final int team_member_name_layout = 2131559066;
        public static final int team_member_name_modify = 2131559067;
        public static final int team_name = 2131558827;
        public static final int team_name_layout = 2131558999;
        public static final int team_name_txt = 2131559000;
        public static final int team_next = 2131559001;
        public static final int team_reject_iv = 2131559704;
        public static final int team_time = 2131559151;
        /**
         * The numeric suffix does not track the value. test1 is 2131559714, test11 is 2131559715,
         * test2 is 2131559716 and test10 is 2131559724, so a test id cannot be computed from its
         * index.
         */
        public static final int test1 = 2131559714;
        public static final int test10 = 2131559724;
        public static final int test11 = 2131559715;
        public static final int test12 = 2131559725;
        public static final int test13 = 2131559726;
        public static final int test14 = 2131559727;
        public static final int test15 = 2131559728;
        public static final int test16 = 2131559729;
        public static final int test17 = 2131559730;
        public static final int test18 = 2131559731;
        public static final int test19 = 2131559732;
        public static final int test2 = 2131559716;
        public static final int test20 = 2131559733;
        public static final int test21 = 2131559734;
        public static final int test22 = 2131559735;
        public static final int test23 = 2131559736;
        public static final int test3 = 2131559717;
        public static final int test4 = 2131559718;
        public static final int test5 = 2131559719;
        public static final int test6 = 2131559720;
        public static final int test7 = 2131559721;
        public static final int test8 = 2131559722;
        public static final int test9 = 2131559723;
        public static final int text = 2131558850;
        /**
         * text1Area, text and textview1 are unrelated values: 2131559534, 2131558850 and
         * 2131558474.
         */
        public static final int text1Area = 2131559534;
        public static final int textViewJoin = 2131558566;
        public static final int textViewStart = 2131558564;
        public static final int text_progress = 2131559490;
        public static final int textview1 = 2131558474;
        public static final int thin_line_view = 2131558485;
        public static final int third_tab = 2131559162;
        public static final int time_buy = 2131559315;
        public static final int time_buy_container = 2131559314;
        public static final int time_select_confirm = 2131559745;
        public static final int time_type = 2131559312;
        public static final int time_type_des = 2131559313;
        public static final int timepicker_input = 2131559265;
        public static final int tips = 2131558742;
        public static final int tips_close_btn = 2131558847;
        public static final int tips_ignore_import_btn = 2131558842;
        public static final int tips_import_btn = 2131558841;
        public static final int tips_renew_tv = 2131558846;
        public static final int tips_show_sub_txt = 2131558844;
        public static final int tips_show_txt = 2131558843;
        public static final int tips_unable_upload = 2131558845;
        public static final int tips_unable_upload_hint = 2131558848;
        public static final int tips_upload_contact_view = 2131558840;
        public static final int tips_view = 2131558412;
        public static final int tipsimage_show = 2131559491;
        public static final int tipsprogerss_show = 2131559492;
        /**
         * title, title_bar, title_layout and title_text are four different ids: 2131558652,
         * 2131558584, 2131558605 and 2131558597.
         */
        public static final int title = 2131558652;
        public static final int title_bar = 2131558584;
        public static final int title_layout = 2131558605;
        public static final int title_text = 2131558597;
        public static final int tjai_agree_btn = 2131559698;
        public static final int tjai_avatar_view = 2131559695;
        public static final int tjai_disagree_btn = 2131559699;
        public static final int tjai_divider = 2131559700;
        public static final int tjai_first_text = 2131559696;
        public static final int tjai_second_text = 2131559697;
        public static final int tjas_title_bar = 2131559701;
        public static final int toast_icon = 2131559255;
        public static final int toast_msg = 2131559256;
        public static final int top = 2131558451;
        public static final int top_divider = 2131558598;
        /**
         * tv1 through tv6 hold the consecutive values 2131558744 to 2131558749.
         */
        public static final int tv1 = 2131558744;
        public static final int tv2 = 2131558745;
        public static final int tv3 = 2131558746;
        public static final int tv4 = 2131558747;
        public static final int tv5 = 2131558748;
        public static final int tv6 = 2131558749;
        public static final int tv_avatar_unread_count = 2131559274;
        public static final int tv_bound_hint = 2131558817;
        public static final int tv_free = 2131558825;
        public static final int tv_index = 2131558627;
        public static final int tv_info = 2131559278;
        public static final int tv_name = 2131558569;
        public static final int tv_new_frd_count = 2131558808;
        public static final int tv_new_frd_title = 2131558807;
        public static final int tv_phone_num = 2131559150;
        public static final int tv_search_match_field = 2131558780;
        public static final int tv_search_name = 2131558779;
        public static final int tv_search_source = 2131558778;
        public static final int tv_time = 2131559276;
        public static final int tv_unreadcall = 2131559277;
        public static final int unlock_buttom_hint = 2131559435;
        public static final int unlock_buttom_refuse_hint = 2131559434;
        public static final int unlock_buttom_refuse_layout = 2131559432;
        public static final int unlock_buttom_refuse_pic = 2131559433;
        public static final int update = 2131559614;
        public static final int upload_hint_textview_1 = 2131559569;
        public static final int upload_hint_textview_2 = 2131559570;
        public static final int use_photo = 2131559027;
    }
}
