package com.tencent.lightalk;

/**
 * Every field below is a static final int set from a literal, so each one is a compile-time
 * constant. javac copies the number into every class that reads it, and the field can be used as a
 * switch case label. A changed value therefore reaches a caller only when that caller is
 * recompiled too; an older compiled class keeps the old number.
 */
public final class ResourceIds {
  /**
   * String resource identifiers.
   */
  public static final class StringResources {
    /**
     * Every identifier in this class lies between 2131427374 (0x7F0B002E) and 2131428814
     * (0x7F0B05CE), so all share the upper 16 bits 0x7F0B and differ only in the low 16 bits.
     * Example: 2131427469 is 0x7F0B008D, low half 0x008D = 141. Declaration order does not follow
     * numeric order, so lines next to each other here are not next to each other in value.
     */
    public static final int qav_tips_switch_special_line = 2131427469;
    public static final int qav_tips_timeout_special_line = 2131427470;
    public static final int qav_tips_local_open_mic = 2131427474;
    public static final int qav_tips_local_close_mic = 2131427475;
    public static final int qav_tips_cant_connect_sline = 2131427477;
    /**
     * 2131428804 lies far from the qav_tips values around it (2131427469 to 2131427486). Grouping
     * in this file follows topic, not value.
     */
    public static final int team_call_time_length_deficient = 2131428804;
    public static final int qav_tips_network_well = 2131427481;
    public static final int qav_tips_network_normal = 2131427482;
    public static final int qav_tips_unknow_number = 2131427483;
    public static final int qav_tips_iphone_voip_back = 2131427484;
    public static final int qav_tips_peer_notice_off = 2131427486;
    public static final int qav_tips_ringing = 2131427430;
    public static final int qav_tips_iphone_qq_mute = 2131427433;
    public static final int qav_tips_iphone_mute = 2131427434;
    public static final int qav_tips_network_unstable = 2131427435;
    public static final int qav_tips_remote_network_unstable = 2131427436;
    public static final int qav_tips_unstable = 2131427437;
    public static final int qav_tips_pstn_ringing = 2131427438;
    public static final int qav_tips_receiver_mobile_not_support = 2131427439;
    public static final int qav_tips_lightalk_calling = 2131427440;
    public static final int qav_video = 2131427442;
    public static final int qcall_developing = 2131427511;
    public static final int qcall_test_blank = 2131427512;
    public static final int qcall_blank = 2131427513;
    public static final int qva_reject = 2131427514;
    public static final int qva_accept = 2131427515;
    /**
     * Each special pair mirrors the plain one, with the remote value being the local value + 1.
     * The plain pair is qav_tips_network_unstable 2131427435 and remote 2131427436; the special
     * pair is 2131427479 and 2131427480.
     */
    public static final int qav_tips_network_unstable_special = 2131427479;
    public static final int qav_tips_remote_network_unstable_special = 2131427480;
    public static final int qav_video_audio_invite = 2131427418;
    public static final int qav_video_shut_accept = 2131427417;
    public static final int qav_video_badnet_notice = 2131427420;
    public static final int qav_video_net_notice = 2131427419;
    public static final int qav_video_pause = 2131427464;
    public static final int qav_video_net_change_wifi = 2131427374;
    public static final int qav_video_net_change_mobile = 2131427375;
    public static final int qav_video_net_reconnect = 2131427376;
    
    public static final int qav_video_lightalk_ing = 2131428215;
    
    public static final int qcall_multi_talk_untitled = 2131428190;
    
    public static final int qcall_create_group_title = 2131428413;
    public static final int qcall_create_group_name_null = 2131428424;
    public static final int qcall_create_group_name_too_long = 2131428425;
    public static final int qcall_create_group_name_default = 2131428440;
    /**
     * The ten name_N identifiers run consecutively from 2131428414 to 2131428423 in suffix order,
     * so name_0 + i equals name_i for i from 0 to 9. An index of 10 gives 2131428424, which is
     * qcall_create_group_name_null, and a negative index gives another unrelated value.
     * name_default (2131428440) lies outside this run.
     */
    public static final int qcall_create_group_name_0 = 2131428414;
    public static final int qcall_create_group_name_1 = 2131428415;
    public static final int qcall_create_group_name_2 = 2131428416;
    public static final int qcall_create_group_name_3 = 2131428417;
    public static final int qcall_create_group_name_4 = 2131428418;
    public static final int qcall_create_group_name_5 = 2131428419;
    public static final int qcall_create_group_name_6 = 2131428420;
    public static final int qcall_create_group_name_7 = 2131428421;
    public static final int qcall_create_group_name_8 = 2131428422;
    public static final int qcall_create_group_name_9 = 2131428423;
    
    /**
     * Text and wording alternate in value: text_0 = 2131428426, wording_0 = 2131428427, text_1 =
     * 2131428428, wording_1 = 2131428429. Below, wording_1 is declared before text_1, so line
     * order here gives neither a pairing nor an offset.
     */
    public static final int qcall_team_contact_guide_text_0 = 2131428426;
    public static final int qcall_team_contact_guide_wording_0 = 2131428427;
    public static final int qcall_team_contact_guide_wording_1 = 2131428429;
    public static final int qcall_team_contact_guide_text_1 = 2131428428;
    public static final int qcall_team_invite_join_notification = 2131428430;
    public static final int qcall_team_enter_team= 2131428431;
    public static final int qcall_team_team_creater = 2131428432;
    public static final int qcall_team_team_inviter = 2131428433;
    public static final int qcall_team_delete_member_tip = 2131428434;
    
    public static final int rc_pk_has_no_next = 2131428332;
    
    public static final int qcall_multi_talk_topic = 2131428189;

    public static final int qcall_setting_title = 2131427977;
    public static final int qcall_me_head = 2131427982;
    public static final int qcall_me_name = 2131427983;
    public static final int qcall_find_feedback_page = 2131427969;
    public static final int qcall_policy_file = 2131427658;
    public static final int qcall_terms_file = 2131427659;
    public static final int qcall_me_birth = 2131427985;
    public static final int qcall_me_phone = 2131427986;
    public static final int qcall_me_delete = 2131427988;
    public static final int qcall_me_birthchooser_title = 2131427991;
    public static final int qcall_me_done = 2131427992;
    public static final int qcall_me_sex = 2131427984;
    
    public static final int rc_card_back = 2131428293;
    public static final int rc_pk_my_favor = 2131428298;
    public static final int rc_card_record_text = 2131428295;
    public static final int rc_card_ranking_text = 2131428296;
    public static final int rc_card_charm_text = 2131428297;
    
    public static final int rc_card_ptt = 2131428292;
    public static final int rc_card_add_photo = 2131428291;
    public static final int rc_card_delete_photo_done = 2131428294;
    
    public static final int rc_favor = 2131428290;
    public static final int rc_beauty = 2131428289;
    public static final int start_multi_call = 2131428625;
    public static final int start_multi_chat = 2131428627;
    public static final int start_multi_talk = 2131428191;
    public static final int short_message = 2131428180;
    public static final int start_multi_pstn = 2131428192;
    public static final int t9_unavailable_phone = 2131428279;
    public static final int t9_not_invalid_qq = 2131428281;
    public static final int t9_info = 2131428282;
    public static final int t9_disable_call_self_phone = 2131428285;
    public static final int t9_not_find_number = 2131428280;
    public static final int t9_disable_call_self_qq = 2131428283;
    public static final int tab_find = 2131427582;
    public static final int tab_dial = 2131428284;
    public static final int tab_contact = 2131427583;
    public static final int tab_message = 2131427584;
    public static final int tab_message_title = 2131428514;

    /**
     * pull down refresh strings
     */
    public static final int str_refresh_pull = 2131427568;
    public static final int str_refresh_loadding = 2131427569;
    public static final int str_refresh_release = 2131427570;
    public static final int str_refresh_lasttime = 2131427571;
    public static final int str_refresh_failed_retry = 2131427572;
    /**
     * str_refresh_success does not follow str_refresh_failed_retry directly (2131427572, then
     * 2131427575). Only pull through failed_retry (2131427568 to 2131427572) form one unbroken
     * run.
     */
    public static final int str_refresh_success = 2131427575;

    /**
     * search dialog strings
     */
    public static final int searchdialog_find_contact = 2131427586;
    public static final int searchdialog_find_contact_new = 2131427587;
    public static final int searchdialog_team_member_num = 2131427588;
    public static final int searchdialog_cancel = 2131427589;

    /**
     * register strings
     */
    public static final int register_back = 2131427604;
    public static final int register_close = 2131427605;
    public static final int register_exit = 2131427606;

    /**
     * register_warn (2131427603) sits one below register_back (2131427604), although it is
     * declared after the back, close and exit group. The warn through ignore values (2131427603 to
     * 2131427608) form one run with back, close and exit inside it.
     */
    public static final int register_warn = 2131427603;
    public static final int register_continue = 2131427607;
    public static final int register_ignore = 2131427608;
    public static final int register_phone_title = 2131427609;
    public static final int register_committing_verify_code = 2131427610;
    public static final int register_sending_verify_code = 2131427611;

    public static final int register_verify_code_title = 2131427613;
    public static final int register_verify_code_hint = 2131427614;
    public static final int register_info_title = 2131427615;
    public static final int rigister_phone_content = 2131427616;
    public static final int rigister_info_hint = 2131427617;
    public static final int rigister_info_avatar = 2131427618;
    public static final int rigister_info_edit_hint = 2131427619;
    public static final int rigister_info_edit_commit = 2131427620;
    public static final int rigister_warn_hint_1 = 2131427621;
    public static final int rigister_warn_hint_2 = 2131427622;
    public static final int rigister_warn_login = 2131427623;
    public static final int rigister_warn_rigister = 2131427624;
    public static final int rigister_warn_recovery = 2131427625;
    public static final int register_verify_code_resend = 2131427626;
    public static final int register_bind_contact = 2131427612;

    public static final int qq_unbound = 2131427756;
    public static final int recent_contact = 2131428131;
    public static final int qq_list_footer_hint = 2131427787;
    public static final int qq_upper = 2131427754;
    public static final int recommend_friend = 2131427760;
    public static final int stranger = 2131427774;
    public static final int qq_friends = 2131427755;
    
    public static final int search_qq_contact_failed = 2131427663;
    public static final int setallread = 2131427849;

    public static final int quit = 2131428090;

    public static final int shortcut_invalid = 2131427841;

    public static final int security_login = 2131427875;

    public static final int starttime = 2131427878;
    public static final int sendLogfileLabel = 2131427881;

    public static final int qq_2013_error_pre = 2131427897;
    public static final int qq_2013_error = 2131427898;
    public static final int qq_secure_weak_title = 2131427907;

    /**
     * Only source_2000 to source_2002 are consecutive (2131427913 to 2131427915), so base +
     * (suffix - 2000) holds for these three alone. source_3001 is 2131428153 and does not follow
     * that rule.
     */
    public static final int source_2000 = 2131427913;
    public static final int source_2001 = 2131427914;
    public static final int source_2002 = 2131427915;
    public static final int recommend_friend_null = 2131427919;

    /**
     * search bar strings
     */
    public static final int search_local_friend = 2131427591;
 
    public static final int recent_call_list_empty_hint = 2131427741;

    public static final int recent_summary_ptt = 2131427744;
    public static final int recent_summary_call = 2131427745;
    public static final int recent_summary_video = 2131427746;

    public static final int recent_summary_qq = 2131427747;
    public static final int recent_summary_yo = 2131427748;
    public static final int recent_summary_yo_send = 2131427749;
    public static final int recent_summary_yo_recevier = 2131427750;
    public static final int recent_summary_multi_phone = 2131427751;
    public static final int recent_summary_qq_phone = 2131427752;
    public static final int recent_summary_msg = 2131427753;

    public static final int search_local_hint = 2131428092;

    public static final int set_status_failednet = 2131427860;
    public static final int set_status_failed = 2131427859;
    public static final int set_troopmsg_failednet = 2131427858;
    public static final int set_troopmsg_failed = 2131427857;

    public static final int silence_login = 2131427855;

    public static final int sunday = 2131427550;
    public static final int shangwu = 2131427554;
    public static final int secend = 2131427561;

    public static final int recent_call = 2131427585;

    public static final int recommend_friends = 2131427761;

    public static final int qq_friend_recommend = 2131427796;


    public static final int talkback_account = 2131427810;

    public static final int talkback_forget_pwd = 2131427815;
    public static final int talkback_login_head = 2131427814;
    
    public static final int talkback_newuser_btn =  2131427813;
    public static final int talkback_loginbtn =  2131427812;
    public static final int talkback_pwd =  2131427811;

    /**
     * recommend_btn_add through recommend_btn_invite occupy 2131427908 to 2131427912 in
     * declaration order. They are bordered by qq_secure_weak_title (2131427907) below and
     * source_2000 (2131427913) above, so a range check on these five must use both ends exactly.
     */
    public static final int recommend_btn_add = 2131427908;
    public static final int recommend_btn_adding = 2131427909;
    public static final int recommend_btn_added = 2131427910;
    public static final int recommend_btn_outdate = 2131427911;
    public static final int recommend_btn_invite = 2131427912;

    public static final int qq_call_missedcall_bar_txt = 2131428146;
    public static final int qq_call_disscuss_miss = 2131428147;
    public static final int recent_call_addfriend = 2131428253;
    public static final int quit_doscussion_fail = 2131428674;
    public static final int team_contact_setting = 2131428410;
    public static final int set_qcard_fail = 2131428020;
    public static final int system_setting_operation = 2131428370;
    public static final int setting_failed = 2131428025;
    public static final int system_setting = 2131428369;

    public static final int rebind_qq_account_title = 2131427696;
    public static final int search_bind_qq_failed = 2131427662;

    /**
     * The six time-unit identifiers descend by one, from rc_years (2131428316) down to rc_seconds
     * (2131428311), with the largest unit at the highest value. rc_no_favor (2131428310) sits
     * directly below rc_seconds, so counting down from rc_years yields time units for six steps
     * only.
     */
    public static final int rc_years = 2131428316;
    public static final int rc_months = 2131428315;
    public static final int rc_days = 2131428314;
    public static final int rc_hours = 2131428313;
    public static final int rc_mins = 2131428312;
    public static final int rc_seconds = 2131428311;
    public static final int rc_no_favor = 2131428310;
    public static final int random_chat_cancle_upload_photo = 2131428309;
    public static final int random_chat_choose_photo = 2131428308;
    public static final int random_chat_upload_photo = 2131428307;
    public static final int random_chat_update_photo_toast = 2131428306;
    public static final int random_chat_delete_photo_toast = 2131428305;
    public static final int random_chat_photo_to_upper_bound = 2131428303;
    public static final int random_chat_upload_faild = 2131428302;
    public static final int random_chat_uploading = 2131428301;
    public static final int random_chat_loading = 2131428300;
    public static final int rc_pk_age_hou = 2131428299;
    public static final int random_chat_assistant_title = 2131428318;
    public static final int random_chat_send_message_restrict = 2131428317;
    public static final int random_chat_assistant_back = 2131428319;
    public static final int random_chat_assistant_unread_msg = 2131428320;
    public static final int random_chat_add_favor_alredy_error = 2131428321;
    public static final int random_chat_add_favor_uin_invalid = 2131428322;
    public static final int random_chat_add_favor_over_max = 2131428323;
    public static final int random_chat_add_favor_success = 2131428324;
    public static final int random_chat_add_favor_fail = 2131428325;
    public static final int random_chat_add_favor_tips = 2131428326;
    public static final int random_chat_load_favor_fail = 2131428327;
    public static final int random_chat_del_favor_success = 2131428328;
    public static final int random_chat_del_favor_fail = 2131428329;
    public static final int random_chat_load_card_info_fail = 2131428330;
    public static final int random_chat_no_favor = 2131428331;

    public static final int qav_tips_peer_vibrating = 2131427485;
    
    public static final int qcall_find_phone_number_hint = 2131427965;

    public static final int recommend_friend_new = 2131428376;
    public static final int recommend_friend_old = 2131428378;
    public static final int recommend_friend_recent = 2131428377;
    public static final int recommend_delete = 2131428380;
    public static final int recommend_friend_find_empty_tip = 2131428379;

    public static final int recommend_friend_bind_qq_push = 2131428384;
    public static final int recommend_friend_first_login_push = 2131428383;
    /**
     * recommend_source_2000 and recommend_source_2002 are adjacent values (2131428381, 2131428382)
     * although their suffixes differ by 2, and no _2001 is declared. The suffix cannot be turned
     * into an offset here, unlike source_2000 to source_2002.
     */
    public static final int recommend_source_2000 = 2131428381;
    public static final int recommend_source_2002 = 2131428382;
    public static final int recommend_remind_title_on = 2131428394;
    public static final int recommend_remind_title_off = 2131428395;
    public static final int recommend_remind_btn_on = 2131428391;
    public static final int recommend_remind_btn_off = 2131428392;
    public static final int recommend_remind_btn_cancle = 2131428393;
    public static final int recommend_friend_new_push = 2131428385;

    public static final int rank_cell_bottom = 2131428334;
    public static final int rank_cell_top = 2131428333;
    public static final int qcall_find_free_call_time = 2131428335;

    public static final int start_audio_call_unreceive = 2131428396;
    public static final int remove_from_team = 2131428663;
    public static final int start_audio_conversation = 2131428399;

    public static final int start_audio_qqconversation = 2131428400;

    /**
     * The zero variant (2131428398) is one above start_audio_unread_messages (2131428397), so the
     * two are separate identifiers and neither is derived from the other by a count.
     */
    public static final int start_audio_unread_messages_zero = 2131428398;
    public static final int start_audio_unread_messages = 2131428397;

    public static final int register_phone_not_exist_title = 2131427685;
    public static final int register_phone_not_exist_content = 2131427686;
    public static final int register_phone_not_exist_cancel = 2131427687;
    public static final int register_phone_not_exist_ok = 2131427688;
    public static final int save = 2131427721;

    public static final int select_country_code = 2131427676;

    public static final int short_number_chat_end = 2131428205;

    public static final int short_number_not_exists = 2131428204;

    public static final int slid_accept = 2131428182;

    public static final int setting_avatar = 2131428254;
    public static final int select_pic = 2131428257;
    public static final int sms_invite = 2131428259;
    public static final int take_photo = 2131428256;

    public static final int start_audio_lightalk_line = 2131428513;

    public static final int start_audio_with_no_name = 2131428512;
    public static final int start_audio_half_screen_show = 2131428511;

    public static final int team_is_empty = 2131428508;
    public static final int team_invited_push_title = 2131428503;

    public static final int select_balance_account_team = 2131428794;
    public static final int select_balance_account_type = 2131428795;

    public static final int set_guest_nickname_failed = 2131428207;
    public static final int setting_avatar_from_qq_title_hint = 2131428209;
    public static final int select_photo_limit_toast = 2131428689;

    public static final int save_picture = 2131428699;

    public static final int secret_chat_request_waiting = 2131428704;
    public static final int secret_chat_blocked_by_me = 2131428703;
    public static final int secret_chat_accepting = 2131428705;
    public static final int secret_chat_accept_fail = 2131428710;
    public static final int secret_chat_key_err = 2131428706;
    public static final int secret_chat_req_expired = 2131428707;
    public static final int secret_chat_req_fail = 2131428708;
    public static final int secret_chat_resend = 2131428709;
    public static final int secret_chat_retry = 2131428711;
    public static final int secret_guide = 2131428714;
    public static final int secret_guide_title = 2131428713;
    public static final int secret_chat_succ_toast = 2131428715;
    //secret chat message record
    public static final int secret_chat_msg_record_me_request = 2131428716;
    public static final int secret_chat_msg_record_fr_request = 2131428717;
    public static final int secret_chat_msg_record_fr_accept = 2131428718;
    public static final int secret_chat_msg_record_key_exchanging = 2131428719;
    public static final int secret_chat_msg_record_request_invalid = 2131428720;
    public static final int secret_chat_msg_record_request_fail = 2131428721;
    public static final int secret_chat_msg_record_key_exchange_err = 2131428722;
    //screen shot
    public static final int screen_shot_tips_you = 2131428726;
    public static final int screen_shot_tips_other = 2131428727;

    public static final int shield_dialog_confirm = 2131428549;
    public static final int shield_dialog_loading = 2131428551;
    public static final int shield_dialog_msg = 2131428550;
    public static final int shield_dialog_title = 2131428548;

    public static final int shielding_by_self = 2131428546;
    public static final int shielded_by_other = 2131428547;

    /**
     * task_finished_count_single (2131428589) is one above task_finished_count (2131428588), the
     * reverse of their declaration order.
     */
    public static final int task_finished_count_single = 2131428589;
    public static final int task_finished_count = 2131428588;

    public static final int team_cant_join = 2131428596;
    public static final int team_enter = 2131428595;
    public static final int team_has_apply_join = 2131428594;
    public static final int team_create = 2131428593;
    public static final int team_apply_join = 2131428592;
    public static final int team_join = 2131428591;

    public static final int team_applying = 2131428604;
    public static final int team_apply_reject = 2131428605;
    public static final int team_cancel_join = 2131428606;
    public static final int team_cancel_join_fail = 2131428613;
    public static final int team_cancel_join_success = 2131428612;

    public static final int team_agree_success = 2131428601;
    public static final int team_agree = 2131428599;
    public static final int team_apply_join_success = 2131428598;
    public static final int team_apply_join_fail = 2131428597;

    /**
     * team_join_status_0 and _1 (2131428607, 2131428608) and team_join_info_0 to _2 (2131428609 to
     * 2131428611) are consecutive in suffix order, even though they are declared out of order.
     * Because the runs touch, status_0 + 2 is info_0, not a third status.
     */
    public static final int team_join_status_1 = 2131428608;
    public static final int team_join_status_0 = 2131428607;
    public static final int team_join_info_0 = 2131428609;
    public static final int team_join_info_2 = 2131428611;
    public static final int team_join_info_1 = 2131428610;
    public static final int team_approve_time_out = 2131428616;
    public static final int team_approve_over_info = 2131428615;
    public static final int team_notify_application_content_disagree = 2131428436;
    public static final int team_notify_application_content_agree = 2131428439;
    public static final int team_admin_not_exist = 2131428445;
    public static final int team_applicant_uin_invalid = 2131428614;
    public static final int team_get_apply_status_fail = 2131428617;
    public static final int team_member_name = 2131428407;

    public static final int team_guide = 2131428409;
    public static final int team_member_phone = 2131428408;

    public static final int team_member = 2131428668;

    /**
     * This value (2131428502) is not next to qcall_team_invite_join_notification (2131428430); the
     * trailing 2 is part of the name, not an offset.
     */
    public static final int qcall_team_invite_join_notification2 = 2131428502;

    /**
     * 2131428814 is the highest value in the class, above team_call_time_length_deficient
     * (2131428804).
     */
    public static final int qav_tips_peer_ringing = 2131428814;
    public static final int qcall_find_add_contact = 2131427964;
    public static final int qcall_find_add_friend_fail = 2131427975;
    public static final int qcall_find_add_friend_succ = 2131427974;
    public static final int qcall_find_age = 2131427976;
    public static final int qcall_find_err_null = 2131427971;
    public static final int qcall_find_err_your_phone = 2131427970;
    public static final int qcall_find_fast_talk = 2131427966;
    public static final int qcall_find_find_friends = 2131427967;
    public static final int qcall_find_search_result_null = 2131427973;
    public static final int qcall_find_searching = 2131427972;
    public static final int qcall_find_test_page = 2131427968;
    public static final int qcall_me = 2131427978;
    public static final int qcall_me_about = 2131427981;
    public static final int qcall_me_bind_phone = 2131427995;
    public static final int qcall_me_contact = 2131427979;
    public static final int qcall_me_contacts_import = 2131427980;
    public static final int qcall_me_edit_name = 2131427994;
    public static final int qcall_me_input_code = 2131427998;
    public static final int qcall_me_input_new_phone = 2131427999;
    public static final int qcall_me_man = 2131427989;
    public static final int qcall_me_num_over = 2131427993;
    public static final int qcall_me_qq = 2131427987;
    public static final int qcall_me_woman = 2131427990;
    public static final int qq_call_disscuss_call = 2131428148;
    public static final int qq_call_disscuss_calling = 2131428150;
    public static final int qq_call_disscuss_cancel = 2131428149;
    public static final int qr_china = 2131427677;
    public static final int qr_clause = 2131427536;
    public static final int qr_clause_prefix = 2131427535;
    public static final int qr_dialog_title = 2131427683;
    public static final int qr_exit_register = 2131427682;
    public static final int qr_input_mobile_num = 2131427533;
    public static final int qr_name_is_can_no_null = 2131427678;
    public static final int qr_name_max_len_tips = 2131427679;
    public static final int qr_next_step = 2131427534;
    public static final int qr_pls_input_mobile_num = 2131427680;
    public static final int qr_register_net_error = 2131427684;
    public static final int qr_sending_verify_code = 2131427681;
    public static final int random_chat_upload_photo_toast = 2131428304;
    public static final int rebind_phone_old_phone = 2131428007;
    public static final int rebind_phone_req_code_error = 2131428003;
    public static final int rebind_phone_same_phone = 2131428004;
    public static final int rebind_phone_succ = 2131428001;
    public static final int rebind_phone_tips = 2131428005;
    public static final int rebind_phone_tips2 = 2131428006;
    public static final int rebind_phone_verifycode_failed = 2131428002;
    public static final int rebind_phone_warn = 2131428000;
    public static final int rebind_qq = 2131428010;
    public static final int rebind_qq_account_btn = 2131427695;
    public static final int recent_chat = 2131428628;
    public static final int recommend_add_failed = 2131427917;
    public static final int recommend_add_success = 2131427916;
    public static final int refresh_verifycode_failed = 2131427642;
    public static final int register = 2131427848;
    public static final int register2 = 2131427850;
    public static final int register_bind_qq_dialog = 2131427697;
    public static final int replace_face_fail = 2131427718;
    public static final int replace_face_success = 2131427717;
    public static final int request_error = 2131428233;
    /**
     * saturday (2131427549) is one below sunday (2131427550), which is declared much earlier.
     */
    public static final int saturday = 2131427549;
    public static final int sd_card_not_exist = 2131428685;
    public static final int search_empty_result = 2131427593;
    public static final int security_scan_cancel = 2131427905;
    public static final int security_scan_describe = 2131427906;
    public static final int security_scan_verify = 2131427904;
    public static final int setting_avatar_from_qq_hint = 2131428208;
    public static final int share_link_copy = 2131427539;
    public static final int share_to_qq = 2131427540;
    public static final int source_3001 = 2131428153;
    public static final int special_line_has_select_best_way = 2131428729;
    public static final int special_line_select_again = 2131428730;
    public static final int special_line_selecting_way = 2131428728;
    public static final int talkback_clearaccount = 2131427816;
    public static final int team_info = 2131428404;
  }
}
