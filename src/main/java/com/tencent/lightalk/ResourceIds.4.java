package com.tencent.lightalk;

/**
 * Holds only int constants grouped into nested classes, with no behaviour and no state that
 * changes. Every field is static final and set from a literal, so each is a compile-time constant:
 * javac copies the number into every class that reads it rather than loading it from here. A value
 * edited here only reaches callers that are recompiled, and older copies keep the old number
 * without any error. The same property is what lets these names be used as case labels in a
 * switch, where two names with the same value in one switch would not compile.
 */
public final class ResourceIds {
    /**
     * Values here run without a gap from 2130903040 to 2130903332, one per field, in the same
     * alphabetical order as the fields, 293 in all. In hex every one is 0x7F03 in the upper 16
     * bits plus a running index in the lower 16. So 2130903040 is 0x7F030000 and the last is
     * 0x7F030124. Keeping that pattern while adding a name in the middle means renumbering every
     * field after it.
     */
    public static final class Layout2 {
        /**
         * First entry of the run, index 0, so its value is the base that every later index is
         * added to.
         */
        public static final int account_wait = 2130903040;
        public static final int action_sheet_base = 2130903041;
        public static final int action_sheet_cancel_button = 2130903042;
        public static final int action_sheet_common_button = 2130903043;
        public static final int action_sheet_title = 2130903044;
        public static final int activity_access_contacts = 2130903045;
        public static final int activity_callback_force_calltype = 2130903046;
        public static final int activity_callback_waiting = 2130903047;
        public static final int activity_check_microphone = 2130903048;
        public static final int activity_guide_for_miui = 2130903049;
        public static final int activity_half_screen_show = 2130903050;
        public static final int activity_layer_above_setting_for_miui = 2130903051;
        public static final int activity_main = 2130903052;
        public static final int activity_notification = 2130903053;
        public static final int activity_qc_chooser = 2130903054;
        public static final int activity_qq_chooser = 2130903055;
        public static final int activity_syscall_albert = 2130903056;
        public static final int activity_system_settings = 2130903057;
        public static final int add_contact_and_group_contact = 2130903058;
        public static final int aio_drawer_list_item = 2130903059;
        public static final int aio_guide_call = 2130903060;
        public static final int aio_msg_navigation_bar = 2130903061;
        public static final int aio_photo_flow_item = 2130903062;
        public static final int aio_photo_list_item = 2130903063;
        public static final int aio_photo_list_layout = 2130903064;
        public static final int aio_photo_preview = 2130903065;
        public static final int aio_right_drawer = 2130903066;
        public static final int aio_title = 2130903067;
        public static final int aio_title_edit = 2130903068;
        public static final int album_list_item = 2130903069;
        public static final int all_chooser = 2130903070;
        public static final int all_contact_chooser_divider = 2130903071;
        public static final int all_contact_chooser_item = 2130903072;
        public static final int all_recent_chooser = 2130903073;
        public static final int bind_contacts_guide_layout = 2130903074;
        public static final int bind_qq_info = 2130903075;
        public static final int blacklist_friend_list = 2130903076;
        public static final int blacklist_friend_list_item = 2130903077;
        public static final int browser = 2130903078;
        public static final int browser_test = 2130903079;
        public static final int call_tips_dialog = 2130903080;
        public static final int card_base_item = 2130903081;
        public static final int card_call_log_text = 2130903082;
        public static final int card_dialog = 2130903083;
        public static final int card_fragment = 2130903084;
        public static final int card_head_layout = 2130903085;
        public static final int card_invite = 2130903086;
        public static final int card_item = 2130903087;
        public static final int chat = 2130903088;
        public static final int chat_bottom = 2130903089;
        public static final int chat_bottom_photo_flow = 2130903090;
        public static final int chat_bottom_ptt = 2130903091;
        public static final int chat_bottom_time_select = 2130903092;
        public static final int chat_call_item = 2130903093;
        public static final int chat_header = 2130903094;
        public static final int chat_navigate_tips_item = 2130903095;
        public static final int chat_ptt_item = 2130903096;
        public static final int chat_system_msg_item = 2130903097;
        public static final int chat_team_buy_item = 2130903098;
        public static final int chat_time_item = 2130903099;
        public static final int chooser_blank = 2130903100;
        public static final int chooser_search_fragment = 2130903101;
        public static final int chooser_search_item = 2130903102;
        public static final int common_progressbar = 2130903103;
        public static final int common_search_dialog = 2130903104;
        public static final int contact_all_chooser = 2130903105;
        public static final int contact_chooser = 2130903106;
        public static final int contact_chooser_header_contacts = 2130903107;
        public static final int contact_chooser_header_contacts_2 = 2130903108;
        public static final int contact_chooser_item = 2130903109;
        public static final int contact_chooser_item_2 = 2130903110;
        public static final int contact_chooser_recent_header = 2130903111;
        public static final int contact_chooser_recent_header_2 = 2130903112;
        public static final int contact_chooser_selected_item = 2130903113;
        public static final int contact_chooser_selected_item_2 = 2130903114;
        public static final int contact_list_divider = 2130903115;
        public static final int contact_list_empty_layout = 2130903116;
        public static final int contact_list_empty_view = 2130903117;
        public static final int contact_list_header_item_group_contact = 2130903118;
        public static final int contact_list_header_item_qq_friends = 2130903119;
        public static final int contact_list_header_item_recomend_freind = 2130903120;
        public static final int contact_list_item = 2130903121;
        public static final int contact_list_team_item = 2130903122;
        public static final int contact_new_friend_item = 2130903123;
        public static final int contact_qcall_chooser = 2130903124;
        public static final int contact_search_item = 2130903125;
        public static final int contact_tips_upload_contact_view = 2130903126;
        public static final int copy_menu_down = 2130903127;
        public static final int country_code_search_dialog = 2130903128;
        public static final int custom_common_title = 2130903129;
        public static final int custom_common_title_green = 2130903130;
        public static final int custom_dialog_common = 2130903131;
        public static final int custom_dialog_list_item = 2130903132;
        public static final int custom_dialog_menu = 2130903133;
        public static final int custom_dialog_temp = 2130903134;
        public static final int da_tips_dialog = 2130903135;
        public static final int date_picker = 2130903136;
        public static final int date_picker_dialog = 2130903137;
        public static final int delete_account = 2130903138;
        public static final int delete_member_item = 2130903139;
        public static final int delete_member_serach_list = 2130903140;
        public static final int dialog_ptt_aio = 2130903141;
        public static final int dialog_ptt_msg = 2130903142;
        public static final int dialog_ptt_rc = 2130903143;
        public static final int dialog_with_progress_bar = 2130903144;
        public static final int dotline_animation = 2130903145;
        public static final int drawer_member_list_add = 2130903146;
        public static final int drawer_member_list_divider = 2130903147;
        public static final int face_item = 2130903148;
        public static final int fragment_about = 2130903149;
        public static final int fragment_about_feedback = 2130903150;
        public static final int fragment_add_contacts = 2130903151;
        public static final int fragment_contact = 2130903152;
        public static final int fragment_create_group_contact = 2130903153;
        public static final int fragment_delete_member = 2130903154;
        public static final int fragment_dial = 2130903155;
        public static final int fragment_dialog_popup = 2130903156;
        public static final int fragment_dialog_popup_ad = 2130903157;
        public static final int fragment_find_recomend = 2130903158;
        public static final int fragment_group_contact = 2130903159;
        public static final int fragment_group_contact_modify_info = 2130903160;
        public static final int fragment_group_contact_setting = 2130903161;
        public static final int fragment_image_capture = 2130903162;
        public static final int fragment_image_preview = 2130903163;
        public static final int fragment_lightalk_contact = 2130903164;
        public static final int fragment_manner_input = 2130903165;
        public static final int fragment_me = 2130903166;
        public static final int fragment_me_contact = 2130903167;
        public static final int fragment_me_daul_call_time = 2130903168;
        public static final int fragment_me_detail = 2130903169;
        public static final int fragment_me_detail_name = 2130903170;
        public static final int fragment_me_free_call_time = 2130903171;
        public static final int fragment_me_multi_call_time = 2130903172;
        public static final int fragment_member_selector = 2130903173;
        public static final int fragment_message_history = 2130903174;
        public static final int fragment_modify_remark = 2130903175;
        public static final int fragment_modify_team_member = 2130903176;
        public static final int fragment_multi_detail = 2130903177;
        public static final int fragment_photo_crop = 2130903178;
        public static final int fragment_qq_friend_list = 2130903179;
        public static final int fragment_recemmendqqfriend_listhead = 2130903180;
        public static final int fragment_recent_user = 2130903181;
        public static final int fragment_setting = 2130903182;
        public static final int fragment_setting_avatar = 2130903183;
        public static final int fragment_team_duration_empty = 2130903184;
        public static final int fragment_team_duration_multi = 2130903185;
        public static final int fragment_team_duration_single = 2130903186;
        public static final int fragment_test_page = 2130903187;
        public static final int friend_card_invite_dialog_layout = 2130903188;
        public static final int group_contact_foot_layout = 2130903189;
        public static final int group_contact_head_layout = 2130903190;
        public static final int group_contact_list_empty_layout = 2130903191;
        public static final int group_contact_list_item = 2130903192;
        public static final int guide_first_page = 2130903193;
        public static final int guide_last_page = 2130903194;
        public static final int guide_layer_above_dialfragment = 2130903195;
        public static final int guide_layout = 2130903196;
        public static final int guide_share_dialog_invite_layout = 2130903197;
        public static final int guide_share_dialog_layout = 2130903198;
        public static final int guide_share_dialog_team_layout = 2130903199;
        public static final int import_contacts_view = 2130903200;
        public static final int invite_friend_dialog = 2130903201;
        public static final int keyboard_btn = 2130903202;
        public static final int language_setting_activity = 2130903203;
        public static final int language_setting_item = 2130903204;
        public static final int login_layout = 2130903205;
        public static final int login_qq_dialog_layout = 2130903206;
        public static final int login_qq_layout = 2130903207;
        public static final int login_qq_warn_layout = 2130903208;
        public static final int manner_input_item = 2130903209;
        public static final int member_selector_divider = 2130903210;
        public static final int member_selector_empty_view = 2130903211;
        public static final int member_selector_item = 2130903212;
        public static final int member_selector_list_header_item_add_from_team = 2130903213;
        public static final int member_selector_list_header_item_create_team = 2130903214;
        public static final int member_selector_list_header_item_manner_input = 2130903215;
        public static final int member_selector_list_header_item_team_tips = 2130903216;
        public static final int member_selector_page = 2130903217;
        public static final int member_selector_selected_item = 2130903218;
        public static final int multi_audio_call_menu = 2130903219;
        public static final int multi_audio_grid_item = 2130903220;
        public static final int multi_audio_user_photo_status_item = 2130903221;
        public static final int multi_chat_end_dialog = 2130903222;
        public static final int net_status_bar_info_top = 2130903223;
        public static final int no_avatar_hint_layout = 2130903224;
        public static final int notify_dialog = 2130903225;
        public static final int notify_dialog_kick_register = 2130903226;
        public static final int number_picker = 2130903227;
        public static final int number_select_root_layout = 2130903228;
        public static final int padqq_checkbox = 2130903229;
        public static final int padqq_toast_base = 2130903230;
        public static final int padqq_toast_black = 2130903231;
        public static final int padqq_toast_black_for_randomchat = 2130903232;
        public static final int phone_call_item = 2130903233;
        public static final int phone_contact_list_item = 2130903234;
        public static final int phone_country = 2130903235;
        public static final int phone_country_divider = 2130903236;
        public static final int phone_country_list_item = 2130903237;
        public static final int plugin_daul_call_time_head = 2130903238;
        public static final int plugin_free_call_time_head = 2130903239;
        public static final int plugin_head_item = 2130903240;
        public static final int plugin_head_item_time = 2130903241;
        public static final int plugin_list_item = 2130903242;
        public static final int plugin_mutil_call_time_head = 2130903243;
        public static final int pull_refresh_header = 2130903244;
        public static final int push_banner = 2130903245;
        public static final int push_banner_item = 2130903246;
        public static final int qav_activity = 2130903247;
        public static final int qav_audio_ui_new = 2130903248;
        public static final int qav_multi_avtivity = 2130903249;
        public static final int qav_peer_waiting_ui = 2130903250;
        public static final int qav_peer_waiting_ui_dial = 2130903251;
        public static final int qav_single_peer_waiting_ui = 2130903252;
        public static final int qav_video_invite_full = 2130903253;
        public static final int qav_video_invite_lock_new = 2130903254;
        public static final int qav_video_notification = 2130903255;
        public static final int qc_action_sheet_item = 2130903256;
        public static final int qc_action_sheet_layout = 2130903257;
        public static final int qc_action_sheet_radio_item = 2130903258;
        public static final int qc_check_box_item_layout = 2130903259;
        public static final int qc_check_box_layout = 2130903260;
        public static final int qc_contact_chooser_divider = 2130903261;
        public static final int qc_progress_wait = 2130903262;
        public static final int qfriend_search_list_item = 2130903263;
        public static final int qq_album_list = 2130903264;
        public static final int qq_album_list_item = 2130903265;
        public static final int qq_chooser_list_group_item = 2130903266;
        public static final int qq_chooser_list_group_top_item = 2130903267;
        public static final int qq_chooser_list_item = 2130903268;
        public static final int qq_friend_invite_list_item = 2130903269;
        public static final int qq_friend_list_group_item = 2130903270;
        public static final int qq_friend_list_item = 2130903271;
        public static final int qq_photo_list = 2130903272;
        public static final int qq_photo_select_item = 2130903273;
        public static final int qq_pic_aio_gallery_scene = 2130903274;
        public static final int qq_pic_gallery_scene = 2130903275;
        public static final int qq_pic_raw_image_downloading = 2130903276;
        public static final int qq_progress_dialog = 2130903277;
        public static final int qq_search_searchbox_in_dialog = 2130903278;
        public static final int qq_setting_share_applog_activity = 2130903279;
        public static final int random_chat_photo_preview = 2130903280;
        /**
         * The four step layouts take consecutive values 2130903281 to 2130903284, so step1 + (n -
         * 1) equals stepN for n from 1 to 4. That holds only while nothing is numbered between
         * them.
         */
        public static final int rebind_phone_step1 = 2130903281;
        public static final int rebind_phone_step2 = 2130903282;
        public static final int rebind_phone_step3 = 2130903283;
        public static final int rebind_phone_step4 = 2130903284;
        public static final int recent_list_item = 2130903285;
        public static final int recent_list_item_rightview_item = 2130903286;
        public static final int recent_user_empty_layout = 2130903287;
        public static final int recommend_friend_list = 2130903288;
        public static final int recommend_friend_list_divider = 2130903289;
        public static final int recommend_friend_list_item = 2130903290;
        public static final int register_bind_qq_laout = 2130903291;
        public static final int register_camera_layout = 2130903292;
        public static final int register_camera_layout_hdpi = 2130903293;
        public static final int rigister_info_layout = 2130903294;
        public static final int rigister_verify_code_layout = 2130903295;
        public static final int rigister_warn_layout = 2130903296;
        public static final int search_header = 2130903297;
        public static final int search_header_chooser = 2130903298;
        public static final int search_header_chooser_white = 2130903299;
        public static final int search_history_header = 2130903300;
        public static final int search_result_page = 2130903301;
        public static final int secret_chat_guide = 2130903302;
        public static final int selector_search_item = 2130903303;
        /**
         * Worked example of the pattern: 2130903304 - 2130903040 = 264 = 0x108, so splash is
         * 0x7F030108.
         */
        public static final int splash = 2130903304;
        public static final int sqltest = 2130903305;
        public static final int start_audio_dialog = 2130903306;
        public static final int start_chat = 2130903307;
        public static final int startaudio_grid_item = 2130903308;
        public static final int steven_test_activity = 2130903309;
        public static final int system_call_number_item = 2130903310;
        public static final int t9_keyboard = 2130903311;
        public static final int t9_keyboard2 = 2130903312;
        public static final int t9_search_item = 2130903313;
        public static final int team_apply_join = 2130903314;
        public static final int team_contact_item = 2130903315;
        public static final int team_duration_multi_list_item = 2130903316;
        public static final int team_duration_single_list_head = 2130903317;
        public static final int team_duration_single_list_item = 2130903318;
        public static final int team_guide_fragment = 2130903319;
        public static final int team_guide_item_create = 2130903320;
        public static final int team_guide_item_invite = 2130903321;
        public static final int team_join_application_item = 2130903322;
        public static final int team_join_apply_status = 2130903323;
        public static final int team_list_page = 2130903324;
        public static final int team_mutil_list_bottom = 2130903325;
        public static final int team_mutil_list_divider = 2130903326;
        public static final int test_activity = 2130903327;
        public static final int typing_filter = 2130903328;
        public static final int unbind_qq = 2130903329;
        public static final int verify_laout = 2130903330;
        public static final int wheel_ios_timepicker = 2130903331;
        /**
         * Last layout entry, index 292 (0x124). A name sorting after it would continue the run at
         * 2130903333.
         */
        public static final int wheel_picker = 2130903332;
    }

    /**
     * Its only entry, 2131623936, is 0x7F0E0000. It has the same top byte as the other groups, a
     * different second byte, and index 0.
     */
    public static final class Menu {
        public static final int chatwindow_context = 2131623936;
    }

    /**
     * This nested name hides java.lang.Integer. Inside ResourceIds, and in any file that imports
     * ResourceIds.Integer, the plain word Integer means this class. The boxed type and its static
     * methods such as parseInt have to be written as java.lang.Integer there.
     */
    public static final class Integer {
        /**
         * Eighteen consecutive values from 2131099648 (0x7F060000) to 2131099665 (0x7F060011),
         * again in field-name order.
         */
        public static final int mix_record = 2131099648;
        public static final int mix_record_special_line = 2131099649;
        public static final int qav_another_ring = 2131099650;
        public static final int qav_callback = 2131099651;
        public static final int qav_drain_time = 2131099652;
        public static final int qav_gaudio_join = 2131099653;
        public static final int qav_invalid_qq = 2131099654;
        public static final int qav_peer_qq_version_to_low = 2131099655;
        public static final int qav_video_canntacpt = 2131099656;
        public static final int qav_video_close = 2131099657;
        public static final int qav_video_connecting = 2131099658;
        public static final int qav_video_incoming = 2131099659;
        public static final int qav_video_no_notice = 2131099660;
        public static final int qav_video_notice_off = 2131099661;
        public static final int qav_video_peer_mute = 2131099662;
        public static final int qav_video_peer_ringing = 2131099663;
        public static final int qav_video_reject = 2131099664;
        /**
         * Last entry of the run, index 17: 2131099665 - 2131099648 = 17 = 0x11.
         */
        public static final int qav_video_request = 2131099665;
    }

    /**
     * Unlike Layout2 and Integer, these values are neither consecutive nor in declaration order.
     * The fields are sorted by name while the numbers jump: the first field is 2131428590 and the
     * next is 2131428435. All share the upper half 0x7F0B. No value here can be worked out from
     * its neighbour in the file.
     */
    public static final class StringResources {
        /**
         * Not adjacent to its title entry: 2131428590 against 2131428435 on the next line, a
         * distance of 155.
         */
        public static final int team_notify_application_content_over = 2131428590;
        public static final int team_notify_application_title = 2131428435;
        public static final int team_notify_approve_content = 2131428438;
        public static final int team_notify_approve_title = 2131428437;
        public static final int team_permission_denied = 2131428509;
        public static final int team_process_fail = 2131428603;
        public static final int team_reject = 2131428600;
        public static final int team_reject_success = 2131428602;
        public static final int terms_web_center_title = 2131427648;
        public static final int test_getconfig_btn_label = 2131428109;
        public static final int text_chat = 2131428530;
        /**
         * thursday, tuesday and wednesday hold 2131427547, 2131427545 and 2131427546. These form a
         * run in weekday order even though the fields are spread alphabetically: tuesday + 1 is
         * wednesday and tuesday + 2 is thursday.
         */
        public static final int thursday = 2131427547;
        public static final int timeout_prompt = 2131427818;
        public static final int tips = 2131427867;
        public static final int tips_input_nick = 2131428210;
        public static final int title_account = 2131428021;
        public static final int toast_net_weak = 2131427876;
        /**
         * today is 2131427541 and yesterday is 2131427542, so yesterday equals today + 1 despite
         * the two fields being far apart in the list.
         */
        public static final int today = 2131427541;
        /**
         * The four wording entries are consecutive, 2131428584 to 2131428587. The one with suffix
         * n is wording_0 + n for n from 0 to 3. An offset below 0 or above 3 gives 2131428583 or
         * 2131428588, which lie outside this run.
         */
        public static final int traceless_chat_random_guide_wording_0 = 2131428584;
        public static final int traceless_chat_random_guide_wording_1 = 2131428585;
        public static final int traceless_chat_random_guide_wording_2 = 2131428586;
        public static final int traceless_chat_random_guide_wording_3 = 2131428587;
        public static final int tuesday = 2131427545;
        public static final int ui_libs = 2131427519;
        /**
         * The same name also exists in Layout2 with 2130903329. The two are separate constants,
         * and only the enclosing class name picks between them. Both are plain int, so passing one
         * where the other kind is expected still compiles.
         */
        public static final int unbind_qq = 2131428009;
        public static final int unbind_qq_dialog = 2131428014;
        public static final int unbind_qq_fail = 2131428018;
        public static final int unbind_qq_success = 2131428017;
        public static final int unbind_qq_warning = 2131428013;
        public static final int unknown = 2131427772;
        public static final int unknown_error = 2131427672;
        public static final int upgrade_about_has_new = 2131428089;
        public static final int upgrade_about_newest = 2131428088;
        public static final int upgrade_auto_download_in_wifi = 2131428097;
        public static final int upgrade_btn_nexttime = 2131428120;
        public static final int upgrade_btn_rightnow = 2131428121;
        public static final int upgrade_content_default = 2131428118;
        public static final int upgrade_content_default_force = 2131428119;
        public static final int upgrade_info_tip = 2131428084;
        public static final int upgrade_install_tips = 2131428095;
        public static final int upgrade_nexttime = 2131428087;
        public static final int upgrade_now = 2131428085;
        public static final int upgrade_right_now_tips = 2131428094;
        public static final int upgrade_settings_banner_tips = 2131428093;
        public static final int upgrade_title = 2131428083;
        public static final int upgrade_title_default = 2131428117;
        public static final int upload_avatar_error = 2131428019;
        public static final int upload_avatar_hint = 2131428218;
        public static final int upload_photo_success = 2131427716;
        public static final int uploading = 2131427722;
        public static final int uploading_avatar = 2131427723;
        public static final int verify_code_tips_content = 2131427690;
        /**
         * The title, 2131427689, is one below its content, 2131427690, the reverse of the field
         * order.
         */
        public static final int verify_code_tips_title = 2131427689;
        public static final int verifycode = 2131427829;
        public static final int verifycode_input_prompt = 2131427830;
        public static final int version_expired = 2131427883;
        public static final int version_expired_msg = 2131427885;
        public static final int video_ability_alert_msg = 2131427366;
        /**
         * Here too the title, 2131427365, is one below the message, 2131427366, although the
         * message field is declared first.
         */
        public static final int video_ability_alert_title = 2131427365;
        public static final int video_accept_acc_txt = 2131427403;
        public static final int video_cancel = 2131427344;
        public static final int video_close_camera_acc_txt = 2131427397;
        public static final int video_close_camera_and_accept_acc_txt = 2131427399;
        public static final int video_close_mic_acc_txt = 2131427396;
        public static final int video_closemic = 2131427357;
        public static final int video_device_not_support = 2131427361;
        public static final int video_error_data = 2131427360;
        public static final int video_handfree = 2131427358;
        public static final int video_ignore = 2131427367;
        public static final int video_ignore_acc_txt = 2131427402;
        public static final int video_local_close_camera = 2131427347;
        public static final int video_local_close_camera_and_mic = 2131427346;
        public static final int video_msg_cancel_request = 2131427372;
        public static final int video_msg_dont_respond_request = 2131427370;
        public static final int video_msg_friend_refuse_request = 2131427373;
        public static final int video_msg_handled_by_other_device = 2131427369;
        public static final int video_msg_rejected = 2131427371;
        /**
         * Smallest value in this group: 2131427343 - 2131427328 = 15, index 0x00F under the 0x7F0B
         * prefix.
         */
        public static final int video_ok = 2131427343;
        public static final int video_open_camera_acc_txt = 2131427398;
        public static final int video_peer_invite_acc_txt = 2131427400;
        public static final int video_quit = 2131427363;
        public static final int video_quit_content = 2131427364;
        public static final int video_redial = 2131427345;
        public static final int video_refuse_acc_txt = 2131427401;
        public static final int video_remote_close_camera = 2131427355;
        public static final int video_remote_close_camera_and_mic = 2131427352;
        public static final int video_remote_close_mic = 2131427353;
        public static final int video_remote_no_camera = 2131427349;
        public static final int video_remote_no_camera_and_mic = 2131427348;
        public static final int video_remote_no_mic = 2131427350;
        public static final int video_remote_no_mic_pc = 2131427351;
        public static final int video_remote_open_camera = 2131427356;
        public static final int video_remote_open_mic = 2131427354;
        public static final int video_request_status = 2131427368;
        public static final int video_sdk_not_support = 2131427362;
        public static final int video_switch_to_back_camera_acc_txt = 2131427394;
        public static final int video_switch_to_front_camera_acc_txt = 2131427395;
        public static final int web_close = 2131428520;
        public static final int web_share = 2131428518;
        public static final int web_share_dialog_title = 2131428519;
        public static final int wednesday = 2131427546;
        public static final int wellcome_content = 2131427600;
        public static final int wellcome_login = 2131427602;
        public static final int wellcome_rigister = 2131427601;
        public static final int wellcome_use_title = 2131427599;
        /**
         * Three consecutive values, 2131428371 to 2131428373, that match the suffixes 1 to 3, so
         * words_after_setting_1 + (n - 1) gives the nth.
         */
        public static final int words_after_setting_1 = 2131428371;
        public static final int words_after_setting_2 = 2131428372;
        public static final int words_after_setting_3 = 2131428373;
        public static final int yes = 2131427523;
        public static final int yesterday = 2131427542;
        public static final int you_may_search = 2131427595;
        public static final int your_name = 2131428225;
        /**
         * Largest value in this group: 2131428656 - 2131427328 = 1328, index 0x530 under the
         * 0x7F0B prefix.
         */
        public static final int yourself = 2131428656;
    }

}
