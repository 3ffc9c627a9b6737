package com.tencent.lightalk;

// Resource identifiers. This section holds the string resource identifiers,
// from invite_contacts_to_team through qav_tips_cant_connect.
public final class ResourceIds
{

    /**
     * Each field here is a static final int set to a literal, so it is a compile-time constant.
     * Java copies the number into every class that reads it, and it can serve as a switch case
     * label. If a value changes, every caller must be recompiled, or it keeps the old number.
     * Callers bind by exact field name, so renaming a field means changing every reference.
     */
    public static final class StringResources
    {

        /**
         * Every value in this class shares the upper half 0x7f0b, and only the low 16 bits differ.
         * Worked example: 0x7f0b0459 is 0x7f0b0000 (2131427328) plus 0x0459 (1113), which is
         * 2131428441. The top byte 0x7f leaves the sign bit clear, so all of these values are
         * positive ints.
         */
        public static final int invite_contacts_to_team = 0x7f0b0459;
        public static final int invite_dialog_title_for_team = 0x7f0b045a;
        /**
         * Fields are listed by name, not by value, so neighbours need not be adjacent numbers.
         * invite_friends is 0x053f, while the field below it is 0x0539 and the one after that is
         * 0x0358. Do not infer a field's value, or a free value, from its position in the list.
         */
        public static final int invite_friends = 0x7f0b053f;
        public static final int invite_join_discussion = 0x7f0b0539;
        /**
         * This pair shows the exception where names and values do line up. invite_join_multi_audio
         * is 0x0358 and invite_join_multi_audio_2 is 0x0359, one apart. Other suffixed pairs in
         * this class do not follow that pattern.
         */
        public static final int invite_join_multi_audio = 0x7f0b0358;
        public static final int invite_join_multi_audio_2 = 0x7f0b0359;
        public static final int invite_join_team = 0x7f0b0532;
        public static final int invite_params_summary = 0x7f0b045c;
        public static final int invite_params_title = 0x7f0b045b;
        public static final int invite_people_url = 0x7f0b033a;
        public static final int invite_qq_friend = 0x7f0b01bb;
        public static final int invite_qq_friend_invalid = 0x7f0b050e;
        public static final int is_new_user = 0x7f0b01e0;
        public static final int isbind_false = 0x7f0b0331;
        public static final int isbind_qq_false = 0x7f0b02ab;
        public static final int isbind_qq_true = 0x7f0b02ac;
        public static final int issueDetailHint = 0x7f0b022a;
        public static final int join = 0x7f0b0540;
        public static final int join_chat = 0x7f0b031f;
        public static final int join_multi_call = 0x7f0b0512;
        public static final int join_multi_pstn = 0x7f0b0363;
        public static final int join_multi_talk = 0x7f0b0362;
        public static final int join_room_failed = 0x7f0b036e;
        public static final int join_team = 0x7f0b0534;
        public static final int just_now = 0x7f0b031d;
        public static final int language_auto = 0x7f0b0313;
        /**
         * The three language entries have the low values 0x0004 to 0x0006. They sit among names
         * whose values are in the 0x01xx to 0x03xx range. Their place in the list reflects only
         * their names.
         */
        public static final int language_en = 0x7f0b0006;
        public static final int language_setting = 0x7f0b0312;
        public static final int language_setting_save = 0x7f0b0314;
        public static final int language_zh_simplified = 0x7f0b0004;
        public static final int language_zh_traditional = 0x7f0b0005;
        public static final int last_chat = 0x7f0b0355;
        public static final int launch_multi_talk = 0x7f0b0351;
        public static final int lightalk_audio_call = 0x7f0b0357;
        public static final int lightalk_contact = 0x7f0b01cf;
        public static final int link_qq_terms = 0x7f0b0147;
        public static final int link_qq_terms_file = 0x7f0b0149;
        public static final int link_qq_terms_txt = 0x7f0b0146;
        public static final int load_url_failed = 0x7f0b0300;
        public static final int loading_tips = 0x7f0b00fa;
        public static final int login = 0x7f0b01db;
        public static final int loginFailed = 0x7f0b01eb;
        public static final int login_bind_contact_confirm_btn = 0x7f0b0176;
        public static final int login_bind_contact_skip_btn = 0x7f0b0177;
        public static final int login_bind_phone_contact = 0x7f0b0173;
        public static final int login_bind_phone_contact_hint = 0x7f0b0174;
        public static final int login_bind_phone_contact_title = 0x7f0b0175;
        public static final int login_check_and = 0x7f0b013e;
        public static final int login_check_box_1 = 0x7f0b013c;
        public static final int login_check_policy = 0x7f0b013f;
        public static final int login_check_terms = 0x7f0b013d;
        public static final int login_phone = 0x7f0b0132;
        public static final int login_phone_content = 0x7f0b012f;
        public static final int login_phone_number = 0x7f0b0130;
        public static final int login_phone_tips = 0x7f0b012e;
        public static final int login_photo_hint = 0x7f0b036b;
        public static final int login_prompt = 0x7f0b01e9;
        public static final int login_qq = 0x7f0b0131;
        public static final int login_qq_account_unsafe = 0x7f0b0143;
        public static final int login_qq_acount = 0x7f0b0134;
        public static final int login_qq_bind_btn = 0x7f0b0153;
        public static final int login_qq_bind_title = 0x7f0b0152;
        public static final int login_qq_binded_btn = 0x7f0b0155;
        public static final int login_qq_binded_title = 0x7f0b0154;
        public static final int login_qq_faild = 0x7f0b0136;
        public static final int login_qq_finally_failed = 0x7f0b0150;
        public static final int login_qq_go_web = 0x7f0b0145;
        public static final int login_qq_num_error = 0x7f0b0138;
        public static final int login_qq_password_null_QQA2 = 0x7f0b0144;
        public static final int login_qq_pwd = 0x7f0b0135;
        public static final int login_qq_timeout = 0x7f0b0137;
        public static final int login_refresh_versioncode = 0x7f0b0157;
        public static final int login_security_scan = 0x7f0b023f;
        public static final int login_setting = 0x7f0b0218;
        public static final int login_title = 0x7f0b01d8;
        public static final int login_upload_hint = 0x7f0b036a;
        public static final int login_verify_password = 0x7f0b0142;
        public static final int login_verifycode = 0x7f0b0139;
        public static final int login_verifycode_failed = 0x7f0b013b;
        public static final int login_visitor = 0x7f0b0133;
        public static final int login_visitor_faild = 0x7f0b0320;
        public static final int login_warn_hint = 0x7f0b012b;
        public static final int login_warn_login = 0x7f0b012c;
        public static final int login_warn_rigister = 0x7f0b012d;
        /**
         * The 0x28 in these three names is part of the identifier text. It has no bearing on the
         * values, which are 0x023c to 0x023e. The "yes" entry has the lowest of the three.
         */
        public static final int loginfail_dialog_0x28no = 0x7f0b023d;
        public static final int loginfail_dialog_0x28title = 0x7f0b023e;
        public static final int loginfail_dialog_0x28yes = 0x7f0b023c;
        public static final int manner_input_add_new = 0x7f0b0474;
        public static final int manner_input_error_empty = 0x7f0b0476;
        public static final int manner_input_error_format_invalid = 0x7f0b0477;
        public static final int manner_input_error_input_self = 0x7f0b0478;
        public static final int manner_input_error_over_max_limit = 0x7f0b0475;
        public static final int manner_input_name = 0x7f0b0472;
        public static final int manner_input_phone = 0x7f0b0473;
        public static final int me_logout_account = 0x7f0b050f;
        public static final int me_logout_account_warn = 0x7f0b0510;
        public static final int member_nickname = 0x7f0b0365;
        public static final int member_selector_back = 0x7f0b045e;
        public static final int member_selector_can_not_remove = 0x7f0b0464;
        public static final int member_selector_cancle = 0x7f0b0461;
        public static final int member_selector_category_can_not_select = 0x7f0b0523;
        public static final int member_selector_create_discuss_failed = 0x7f0b0515;
        public static final int member_selector_create_discuss_no_qcall_member = 0x7f0b0516;
        public static final int member_selector_create_team = 0x7f0b05c5;
        public static final int member_selector_create_team_failed = 0x7f0b0466;
        public static final int member_selector_done = 0x7f0b045f;
        /**
         * The "1" suffix marks a separate entry with its own value, not a variant.
         * member_selector_done is 0x045f and member_selector_done1 is 0x0460.
         */
        public static final int member_selector_done1 = 0x7f0b0460;
        public static final int member_selector_extend_discuss_failed_tips = 0x7f0b051b;
        public static final int member_selector_extend_team_failed = 0x7f0b0468;
        public static final int member_selector_extend_team_failed_tips = 0x7f0b0469;
        public static final int member_selector_header_add_from_team = 0x7f0b046a;
        public static final int member_selector_header_manner_input = 0x7f0b046b;
        public static final int member_selector_initiate_call_fail = 0x7f0b0467;
        public static final int member_selector_manner_input_notes = 0x7f0b046c;
        public static final int member_selector_network_unavailable = 0x7f0b0470;
        public static final int member_selector_over_max_limit = 0x7f0b0465;
        public static final int member_selector_right_btn_call = 0x7f0b051f;
        /**
         * Here the suffixed entry has the lower value. member_selector_right_btn_call1 is 0x051e
         * and member_selector_right_btn_call is 0x051f. The chat pair below runs the other way,
         * 0x051c and then 0x051d. A suffix says nothing about relative order.
         */
        public static final int member_selector_right_btn_call1 = 0x7f0b051e;
        public static final int member_selector_right_btn_chat = 0x7f0b051c;
        public static final int member_selector_right_btn_chat1 = 0x7f0b051d;
        /**
         * The ok pair sits far from the call and chat pairs: 0x05c9 and 0x05ca against 0x051c to
         * 0x051f. Entries that look like one family by name are not grouped by value.
         */
        public static final int member_selector_right_btn_ok = 0x7f0b05c9;
        public static final int member_selector_right_btn_ok1 = 0x7f0b05ca;
        public static final int member_selector_search = 0x7f0b0463;
        public static final int member_selector_search_already_selected = 0x7f0b046f;
        public static final int member_selector_search_can_not_select = 0x7f0b0520;
        public static final int member_selector_search_type_all = 0x7f0b046d;
        public static final int member_selector_search_type_discuss = 0x7f0b0521;
        public static final int member_selector_search_type_multi_pstn = 0x7f0b0522;
        public static final int member_selector_search_type_team = 0x7f0b046e;
        public static final int member_selector_select_team = 0x7f0b0471;
        public static final int member_selector_team_not_own_by_me = 0x7f0b05c7;
        public static final int member_selector_team_own_by_me = 0x7f0b05c6;
        public static final int member_selector_title = 0x7f0b0462;
        public static final int member_selector_title_multi_call = 0x7f0b05c8;
        public static final int menu_copy = 0x7f0b04e7;
        public static final int menu_del_contact = 0x7f0b01c9;
        public static final int menu_del_recent_call = 0x7f0b019e;
        public static final int menu_delete = 0x7f0b04e6;
        public static final int menu_make_call = 0x7f0b01c8;
        public static final int message_chat_tips = 0x7f0b04b4;
        public static final int message_chat_tips_button = 0x7f0b04b5;
        public static final int message_chat_tips_button1 = 0x7f0b04b6;
        public static final int message_time_modify_fail = 0x7f0b04b3;
        public static final int message_time_unchanged = 0x7f0b05d1;
        public static final int miit_approve = 0x7f0b0007;
        public static final int minute = 0x7f0b00e8;
        public static final int missed_call = 0x7f0b032b;
        public static final int missed_call_callback = 0x7f0b032f;
        public static final int missed_call_ticker = 0x7f0b032e;
        public static final int missed_call_tips = 0x7f0b0330;
        public static final int missed_calls = 0x7f0b032c;
        public static final int missed_calls_cnt_hint = 0x7f0b0378;
        public static final int missed_calls_content = 0x7f0b032d;
        public static final int missed_dis_cnt_hint = 0x7f0b0379;
        public static final int missed_group_call = 0x7f0b037c;
        public static final int missed_group_call_ticker = 0x7f0b037d;
        public static final int modify_destroy_time = 0x7f0b0535;
        public static final int modify_discussion_fail = 0x7f0b0387;
        public static final int modify_discussion_name = 0x7f0b053a;
        public static final int modify_discussion_name_fail = 0x7f0b0543;
        public static final int modify_discussion_success = 0x7f0b0386;
        public static final int modify_discussion_topic = 0x7f0b0388;
        public static final int modify_msg_destroy_time_authorized_discuss = 0x7f0b0518;
        public static final int modify_msg_destroy_time_authorized_team = 0x7f0b0517;
        public static final int modify_msg_destroy_time_no_limit_not_authorized = 0x7f0b0541;
        public static final int modify_msg_destroy_time_not_authorized = 0x7f0b0519;
        public static final int modify_remark_fail = 0x7f0b0423;
        public static final int modify_team_member = 0x7f0b0435;
        public static final int modify_team_name = 0x7f0b0533;
        public static final int modify_team_name_fail = 0x7f0b0544;
        public static final int monday = 0x7f0b00d8;
        public static final int month = 0x7f0b00e5;
        public static final int morning = 0x7f0b00e1;
        public static final int msg_destroy_time_not_limited = 0x7f0b051a;
        public static final int msg_empty = 0x7f0b04ae;
        public static final int msg_error_support = 0x7f0b00cc;
        public static final int msg_new_count = 0x7f0b039b;
        public static final int msg_summary_accept_secret_chat = 0x7f0b0575;
        public static final int msg_summary_image = 0x7f0b03a4;
        public static final int msg_summary_ptt = 0x7f0b039a;
        public static final int msg_summary_request_secret_chat = 0x7f0b0574;
        public static final int msg_summary_secret_chat = 0x7f0b0573;
        public static final int msg_summary_text = 0x7f0b039c;
        public static final int multi_audio = 0x7f0b00ae;
        public static final int multi_audio_call_again = 0x7f0b00a6;
        public static final int multi_audio_calling_back = 0x7f0b00ad;
        public static final int multi_audio_cant_invite = 0x7f0b00ac;
        public static final int multi_audio_connecting = 0x7f0b00a2;
        public static final int multi_audio_created_error = 0x7f0b0368;
        public static final int multi_audio_created_finish = 0x7f0b0383;
        public static final int multi_audio_created_invite_hint = 0x7f0b038b;
        public static final int multi_audio_disconnect = 0x7f0b00a3;
        public static final int multi_audio_end_info = 0x7f0b00b4;
        public static final int multi_audio_end_room = 0x7f0b00af;
        public static final int multi_audio_end_room_content = 0x7f0b00a1;
        public static final int multi_audio_end_room_title = 0x7f0b00a0;
        public static final int multi_audio_enter_room = 0x7f0b00a4;
        public static final int multi_audio_exit_room = 0x7f0b00a5;
        public static final int multi_audio_if_end_multi_call = 0x7f0b00b3;
        public static final int multi_audio_invite_fail = 0x7f0b00aa;
        public static final int multi_audio_invite_succ = 0x7f0b00a9;
        public static final int multi_audio_ok = 0x7f0b00b5;
        public static final int multi_audio_ongoing = 0x7f0b00b0;
        public static final int multi_audio_remove = 0x7f0b00a7;
        public static final int multi_audio_remove_succ = 0x7f0b00a8;
        public static final int multi_audio_start = 0x7f0b00b6;
        public static final int multi_audio_stop_call = 0x7f0b00ab;
        public static final int multi_audio_switch_error = 0x7f0b0369;
        public static final int multi_audio_unsupport = 0x7f0b009f;
        public static final int multi_call_time_length_deficient = 0x7f0b05c3;
        public static final int multi_loading = 0x7f0b0352;
        public static final int multi_phone = 0x7f0b0433;
        public static final int multi_talk_join_them = 0x7f0b0366;
        public static final int multi_talk_short_num = 0x7f0b0364;
        public static final int navigate_unread_network_error = 0x7f0b04e4;
        public static final int navigation_title_message = 0x7f0b00fd;
        public static final int need_agree_server_terms = 0x7f0b0148;
        public static final int netFailed = 0x7f0b01ec;
        public static final int net_err_busy = 0x7f0b00f5;
        public static final int net_error_tip = 0x7f0b00cb;
        public static final int net_fail_hint = 0x7f0b01ed;
        public static final int net_timeout_check_prompt = 0x7f0b01f0;
        public static final int network_2g_text = 0x7f0b01af;
        public static final int network_3g_text = 0x7f0b01ae;
        public static final int network_4g_text = 0x7f0b01ad;
        public static final int network_fail = 0x7f0b0422;
        public static final int network_poor_status = 0x7f0b057c;
        public static final int new_contact = 0x7f0b01b2;
        public static final int new_contacts = 0x7f0b01b3;
        public static final int new_contacts_friends = 0x7f0b01b4;
        public static final int new_friend = 0x7f0b01b6;
        public static final int new_friends = 0x7f0b01b7;
        public static final int new_message_sound = 0x7f0b021a;
        public static final int new_qq_friend = 0x7f0b01b8;
        public static final int new_qq_friends = 0x7f0b01b9;
        public static final int new_user = 0x7f0b01e1;
        public static final int no = 0x7f0b00c4;
        public static final int no_mic_permission = 0x7f0b0395;
        public static final int no_photo_suggest = 0x7f0b037b;
        public static final int no_search_local_friend = 0x7f0b0108;
        public static final int none_lt_tip = 0x7f0b053e;
        public static final int none_qc_friends = 0x7f0b0385;
        public static final int none_qq_friends = 0x7f0b0384;
        public static final int not_auto_save_password = 0x7f0b020c;
        public static final int not_open_camera = 0x7f0b02b8;
        public static final int notification_account_invalid = 0x7f0b0235;
        public static final int notification_exit = 0x7f0b0232;
        public static final int notification_have = 0x7f0b0399;
        public static final int notification_i_see = 0x7f0b0231;
        public static final int notification_new_1000_msg = 0x7f0b0397;
        public static final int notification_new_msg = 0x7f0b0398;
        public static final int notification_qq_push_unbind = 0x7f0b0234;
        public static final int notification_qq_unbind = 0x7f0b0233;
        public static final int notify_new_contacts = 0x7f0b01cc;
        public static final int null_account_prompt = 0x7f0b01f1;
        public static final int null_search_troop = 0x7f0b01f2;
        public static final int number_of_missed_call = 0x7f0b037f;
        public static final int ok = 0x7f0b00c6;
        public static final int open = 0x7f0b050a;
        public static final int operate_push_dialog_negative_btn = 0x7f0b050d;
        public static final int operate_push_dialog_positive_btn = 0x7f0b050c;
        public static final int operation_waiting = 0x7f0b0228;
        public static final int other_libs = 0x7f0b00c0;
        public static final int over_max_num = 0x7f0b0326;
        public static final int password = 0x7f0b01de;
        public static final int password_forget_text = 0x7f0b01df;
        public static final int password_incorrect_prompt = 0x7f0b01f3;
        public static final int password_input_prompt = 0x7f0b01f4;
        public static final int paste = 0x7f0b034e;
        public static final int period = 0x7f0b0568;
        public static final int phone = 0x7f0b01bd;
        public static final int phone_contact_list = 0x7f0b01ba;
        public static final int phone_contact_sms_body = 0x7f0b0338;
        public static final int phone_contacts = 0x7f0b03aa;
        public static final int phone_to_qq_ring = 0x7f0b0067;
        public static final int phone_upload_message = 0x7f0b000b;
        public static final int phone_upload_no = 0x7f0b000d;
        public static final int phone_upload_title = 0x7f0b000c;
        public static final int phone_upload_yes = 0x7f0b000e;
        public static final int photo_album_select = 0x7f0b017c;
        public static final int photo_back_to_photo = 0x7f0b017d;
        public static final int photo_confirm = 0x7f0b018d;
        public static final int photo_crop_cut_oom = 0x7f0b0178;
        public static final int photo_crop_cut_sdcard_full = 0x7f0b0179;
        public static final int photo_crop_input_targetpath = 0x7f0b0191;
        public static final int photo_crop_load_fail = 0x7f0b019b;
        public static final int photo_crop_load_fail2 = 0x7f0b019c;
        public static final int photo_crop_loading = 0x7f0b019a;
        public static final int photo_crop_oom = 0x7f0b0199;
        public static final int photo_mebu_cut = 0x7f0b0192;
        public static final int photo_menu_chose_oom_toast = 0x7f0b017f;
        public static final int photo_menu_chose_prompt = 0x7f0b017e;
        public static final int photo_menu_cut_and_rotate = 0x7f0b018f;
        public static final int photo_menu_move_and_zoom = 0x7f0b0190;
        public static final int photo_no_album = 0x7f0b017b;
        public static final int photo_no_photo = 0x7f0b017a;
        public static final int photo_preveiw_back = 0x7f0b0181;
        public static final int photo_preveiw_doing = 0x7f0b0552;
        public static final int photo_preveiw_loading = 0x7f0b0182;
        public static final int photo_preveiw_title = 0x7f0b0180;
        public static final int photo_send = 0x7f0b018c;
        public static final int photo_size = 0x7f0b0188;
        public static final int photo_upload = 0x7f0b018e;
        public static final int pic_by_local_pic = 0x7f0b0194;
        public static final int pic_by_take_photo = 0x7f0b0193;
        public static final int pic_download_error = 0x7f0b055d;
        public static final int picker_retake_photo = 0x7f0b0197;
        public static final int picker_use_photo = 0x7f0b0198;
        public static final int picture_not_exist = 0x7f0b0550;
        public static final int picture_receive_fail_oos = 0x7f0b055c;
        public static final int picture_save_failed = 0x7f0b0559;
        public static final int picture_saved = 0x7f0b055a;
        public static final int policy_web_center_title = 0x7f0b0141;
        public static final int popup_add = 0x7f0b035b;
        public static final int popup_dialog_btn_title = 0x7f0b04b9;
        public static final int popup_dialog_desc = 0x7f0b04b8;
        public static final int popup_dialog_title = 0x7f0b04b7;
        public static final int popup_join = 0x7f0b035c;
        public static final int preference1 = 0x7f0b0303;
        public static final int preference1_summary1 = 0x7f0b0305;
        public static final int preference1_summary2 = 0x7f0b0306;
        public static final int preference1_summary3 = 0x7f0b0307;
        public static final int preference1_summary5 = 0x7f0b030c;
        /**
         * The number after "title" does not track the value. title1 is 0x0304, title2 and title3
         * are 0x0159 and 0x015a, and title4 through title7 run 0x0308 to 0x030b. The summary
         * entries skip 4, and summary5 is 0x030c, just after title7.
         */
        public static final int preference1_title1 = 0x7f0b0304;
        public static final int preference1_title2 = 0x7f0b0159;
        public static final int preference1_title3 = 0x7f0b015a;
        public static final int preference1_title4 = 0x7f0b0308;
        public static final int preference1_title5 = 0x7f0b0309;
        public static final int preference1_title6 = 0x7f0b030a;
        public static final int preference1_title7 = 0x7f0b030b;
        public static final int preference4_title1 = 0x7f0b0008;
        public static final int preview = 0x7f0b0187;
        public static final int profile_recent_call = 0x7f0b01d7;
        public static final int prompt_err_email_invalid = 0x7f0b021e;
        public static final int prompt_err_empty_input = 0x7f0b0220;
        public static final int prompt_err_invalid_input = 0x7f0b021f;
        public static final int prompt_err_uin_too_long = 0x7f0b021d;
        public static final int prompt_err_uin_too_short = 0x7f0b021c;
        public static final int pstn_enable_desc = 0x7f0b05cc;
        public static final int pstn_enable_setting = 0x7f0b05cb;
        public static final int ptt_cancel = 0x7f0b0346;
        /**
         * These five dialog entries do follow their suffixes. ptt_dialog_info_0 through _4 are the
         * consecutive values 0x033c through 0x0340. Code that steps from one to the next by adding
         * 1 relies on this run staying contiguous.
         */
        public static final int ptt_dialog_info_0 = 0x7f0b033c;
        public static final int ptt_dialog_info_1 = 0x7f0b033d;
        public static final int ptt_dialog_info_2 = 0x7f0b033e;
        public static final int ptt_dialog_info_3 = 0x7f0b033f;
        public static final int ptt_dialog_info_4 = 0x7f0b0340;
        public static final int ptt_download_error = 0x7f0b0349;
        public static final int ptt_init_error = 0x7f0b0341;
        public static final int ptt_leave_msg = 0x7f0b033b;
        public static final int ptt_msg_cancel = 0x7f0b034c;
        public static final int ptt_msg_send = 0x7f0b034b;
        public static final int ptt_not_ready = 0x7f0b0343;
        public static final int ptt_over_60 = 0x7f0b0347;
        public static final int ptt_permission_denied = 0x7f0b034a;
        public static final int ptt_play_error = 0x7f0b0348;
        public static final int ptt_ready = 0x7f0b0344;
        public static final int ptt_recorder_error = 0x7f0b0342;
        public static final int ptt_send = 0x7f0b0345;
        public static final int publishing = 0x7f0b0221;
        /**
         * qav_accept is 0x00b1 and qav_reject is 0x00b2, yet the two names sit far apart in this
         * list. Any pairing between them comes from their values, not from where they appear here.
         */
        public static final int qav_accept = 0x7f0b00b1;
        public static final int qav_audio_free_call = 0x7f0b008a;
        public static final int qav_audio_from_free_call = 0x7f0b008c;
        public static final int qav_audio_handfree_fail = 0x7f0b001f;
        public static final int qav_audio_maintenance = 0x7f0b0055;
        public static final int qav_audio_qq_call = 0x7f0b008b;
        public static final int qav_audio_special_line = 0x7f0b0089;
        public static final int qav_audio_suit = 0x7f0b0063;
        public static final int qav_call_phonenum = 0x7f0b0062;
        public static final int qav_calltype_qq = 0x7f0b0033;
        public static final int qav_calltype_syscall = 0x7f0b0032;
        public static final int qav_calltype_timeout = 0x7f0b0031;
        public static final int qav_cancel = 0x7f0b0056;
        public static final int qav_contact_stranger_old_engine = 0x7f0b0064;
        public static final int qav_continue_call = 0x7f0b0058;
        public static final int qav_cs_syscall_nophone = 0x7f0b0076;
        public static final int qav_error_error_phone = 0x7f0b0075;
        public static final int qav_error_no_prefix = 0x7f0b0074;
        public static final int qav_error_selfcall = 0x7f0b0079;
        public static final int qav_exchange = 0x7f0b00be;
        public static final int qav_gaudio_hangup = 0x7f0b004d;
        public static final int qav_gaudio_join = 0x7f0b004c;
        public static final int qav_gaudio_join_other_content = 0x7f0b004e;
        public static final int qav_gaudio_lightalk_ing = 0x7f0b0374;
        public static final int qav_gaudio_taking = 0x7f0b0376;
        public static final int qav_gaudio_wait_accept = 0x7f0b0375;
        public static final int qav_gaudio_waiting = 0x7f0b0373;
        public static final int qav_handfree = 0x7f0b00bc;
        public static final int qav_hide = 0x7f0b0073;
        public static final int qav_i_know = 0x7f0b0057;
        public static final int qav_invite = 0x7f0b0071;
        public static final int qav_msg_no_camera_permision = 0x7f0b0077;
        public static final int qav_msg_no_mic_permision = 0x7f0b0078;
        public static final int qav_mute = 0x7f0b00bd;
        public static final int qav_network_WLAN = 0x7f0b0052;
        public static final int qav_notice = 0x7f0b0053;
        public static final int qav_notification_audio_request = 0x7f0b004f;
        public static final int qav_notification_audio_title = 0x7f0b0050;
        public static final int qav_notification_video_request = 0x7f0b0051;
        public static final int qav_otherside_notsupport = 0x7f0b005e;
        public static final int qav_reject = 0x7f0b00b2;
        public static final int qav_request_error = 0x7f0b005f;
        public static final int qav_request_friend_isBusy = 0x7f0b0060;
        public static final int qav_request_timeout = 0x7f0b005d;
        public static final int qav_shield_setting = 0x7f0b0054;
        public static final int qav_so_load_fail = 0x7f0b0061;
        public static final int qav_str_audio_quit = 0x7f0b0034;
        public static final int qav_str_audio_quit_content = 0x7f0b0035;
        public static final int qav_syscall_alert_call = 0x7f0b007e;
        public static final int qav_syscall_alert_left_btn_3 = 0x7f0b0081;
        /**
         * The alert message suffixes 0 to 4 do not map to contiguous values. msg_0 is 0x007a,
         * msg_1 is 0x007c, msg_2 is 0x007d, msg_3 is 0x0080 and msg_4 is 0x0084. The title and
         * button entries fill the gaps between them. Indexing these by adding the suffix to a base
         * value would land on the wrong entry.
         */
        public static final int qav_syscall_alert_msg_0 = 0x7f0b007a;
        public static final int qav_syscall_alert_msg_1 = 0x7f0b007c;
        public static final int qav_syscall_alert_msg_2 = 0x7f0b007d;
        public static final int qav_syscall_alert_msg_3 = 0x7f0b0080;
        public static final int qav_syscall_alert_msg_4 = 0x7f0b0084;
        public static final int qav_syscall_alert_right_btn_3 = 0x7f0b0082;
        public static final int qav_syscall_alert_title_1 = 0x7f0b007b;
        public static final int qav_syscall_alert_title_3 = 0x7f0b007f;
        public static final int qav_syscall_alert_title_4 = 0x7f0b0083;
        /**
         * Unlike the alert messages, the three tip entries are contiguous: 0x0085, 0x0086 and
         * 0x0087 for suffixes 0, 1 and 2.
         */
        public static final int qav_syscall_tips_0 = 0x7f0b0085;
        public static final int qav_syscall_tips_1 = 0x7f0b0086;
        public static final int qav_syscall_tips_2 = 0x7f0b0087;
        public static final int qav_tips_android_mute = 0x7f0b0068;
        public static final int qav_tips_call_end = 0x7f0b0094;
        public static final int qav_tips_callback_special_line = 0x7f0b008f;
        public static final int qav_tips_callback_special_line_multi = 0x7f0b0090;
        public static final int qav_tips_callback_warn = 0x7f0b0091;
        public static final int qav_tips_calling = 0x7f0b0065;
        /**
         * This is the last field covered by the range named at the top of the file. Its value
         * 0x0096 is lower than many earlier fields, which again reflects ordering by name rather
         * than by value.
         */
        public static final int qav_tips_cant_connect = 0x7f0b0096;
    }

}
