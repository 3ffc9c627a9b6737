package com.tencent.lightalk;

// Resource identifiers; this nested class lists drawable resource identifiers.
public final class ResourceIds {

    /**
     * Every constant here is a public static final int set from a literal, so it is a compile-time
     * constant. Java copies the value into each class that reads it, so changing a value here only
     * reaches callers that are recompiled with this file. All values share the upper half 0x7f02
     * and differ only in the low 16 bits. No two constants in this class share a value. The 405
     * entries cover 0x7f02017c through 0x7f02030d without gaps (0x30d - 0x17c + 1 = 402 values),
     * plus three values above that range.
     */
    public static final class Drawable2 {
        /**
         * This is the lowest value in the class, 0x7f02017c. Entries are listed in name order, and
         * in that order each value is normally one more than the one before. For example,
         * front_guide_btn is 0x7f02017d, one above this entry.
         */
        public static final int front_guide_bottom_point=0x7f02017c;
        public static final int front_guide_btn=0x7f02017d;
        public static final int front_last_btn=0x7f02017e;
        public static final int front_last_btn_press=0x7f02017f;
        public static final int front_last_page=0x7f020180;
        public static final int green_small_btn_bg_nor=0x7f020181;
        public static final int green_small_btn_bg_pre=0x7f020182;
        public static final int group_advater_round=0x7f020183;
        public static final int group_application_reject=0x7f020184;
        public static final int group_audio_btn=0x7f020185;
        public static final int group_chat_btn=0x7f020186;
        public static final int group_green_btn=0x7f020187;
        public static final int group_invite_bg=0x7f020188;
        public static final int group_invite_btn_nor=0x7f020189;
        public static final int group_invite_btn_pressed=0x7f02018a;
        public static final int group_invite_contacts_back=0x7f02018b;
        public static final int group_invite_contacts_icon=0x7f02018c;
        public static final int group_invite_contacts_next_2x=0x7f02018d;
        public static final int group_invite_finish_btn_bg_invalid=0x7f02018e;
        public static final int group_invite_finish_btn_bg_nor=0x7f02018f;
        public static final int group_invite_finish_btn_bg_pressed=0x7f020190;
        public static final int group_invite_invalid=0x7f020191;
        public static final int group_invite_nor=0x7f020192;
        public static final int group_invite_reject_btn_bg_nor=0x7f020193;
        public static final int group_invite_selected=0x7f020194;
        public static final int group_light_green_btn=0x7f020195;
        public static final int groupcall_copy_nor_2x=0x7f020196;
        public static final int groupcall_copy_pre_2x=0x7f020197;
        public static final int groupcall_icon=0x7f020198;
        public static final int groupcall_messages_nor_2x=0x7f020199;
        public static final int groupcall_messages_pre_2x=0x7f02019a;
        public static final int groupcall_qq_nor_2x=0x7f02019b;
        public static final int groupcall_qq_pre_2x=0x7f02019c;
        public static final int groupcall_wechat_nor_2x=0x7f02019d;
        public static final int groupcall_wechat_pre_2x=0x7f02019e;
        public static final int groupchat=0x7f02019f;
        public static final int groupchat_btn=0x7f0201a0;
        public static final int groupchat_pressed=0x7f0201a1;
        public static final int guide_for_dial_pic=0x7f0201a2;
        public static final int guide_for_keyboard_first_l=0x7f0201a3;
        public static final int guide_for_keyboard_first_n=0x7f0201a4;
        public static final int head_calling_avatar=0x7f0201a5;
        public static final int head_calling_background=0x7f0201a6;
        public static final int head_new_guide_feed=0x7f0201a7;
        public static final int ic_launcher=0x7f0201a8;
        public static final int icon_call_in=0x7f0201a9;
        public static final int icon_call_out=0x7f0201aa;
        public static final int icon_network_2g=0x7f0201ab;
        public static final int icon_network_3g=0x7f0201ac;
        public static final int icon_network_4g=0x7f0201ad;
        public static final int icon_network_wifi=0x7f0201ae;
        public static final int icon_new_friends=0x7f0201af;
        public static final int icon_noticon_white=0x7f0201b0;
        public static final int icon_team=0x7f0201b1;
        public static final int ie_arrow1_disable=0x7f0201b2;
        public static final int ie_arrow1_normal=0x7f0201b3;
        public static final int ie_arrow1_press=0x7f0201b4;
        public static final int ie_arrow_disable=0x7f0201b5;
        public static final int ie_arrow_normal=0x7f0201b6;
        public static final int ie_arrow_press=0x7f0201b7;
        public static final int ie_refreash_disable=0x7f0201b8;
        public static final int ie_refreash_normal=0x7f0201b9;
        public static final int ie_refreash_press=0x7f0201ba;
        public static final int index_search_icon=0x7f0201bb;
        public static final int index_search_icon_nor=0x7f0201bc;
        public static final int index_search_icon_selector=0x7f0201bd;
        public static final int index_view_background=0x7f0201be;
        public static final int index_view_background_pressed=0x7f0201bf;
        public static final int info_more=0x7f0201c0;
        public static final int info_more_green=0x7f0201c1;
        public static final int input_cursor=0x7f0201c2;
        public static final int invitation_team=0x7f0201c3;
        public static final int invite_add_btn_bg_nor=0x7f0201c4;
        public static final int invite_add_btn_bg_pre=0x7f0201c5;
        public static final int keyboard_btn=0x7f0201c6;
        public static final int keyboard_call_btn=0x7f0201c7;
        public static final int keyboard_del_btn=0x7f0201c8;
        public static final int keyboard_dial_btn=0x7f0201c9;
        public static final int language_check_mark=0x7f0201ca;
        public static final int language_setting_divider=0x7f0201cb;
        public static final int layer_above_setting_for_miui=0x7f0201cc;
        public static final int lbs_dialog_bg=0x7f0201cd;
        public static final int left_bottom_corner_bg=0x7f0201ce;
        public static final int left_btn_bg=0x7f0201cf;
        public static final int lightalk=0x7f0201d0;
        public static final int line_view_background_1=0x7f0201d1;
        public static final int line_view_background_2=0x7f0201d2;
        public static final int list_pushbanner_dot_current=0x7f0201d3;
        public static final int list_pushbanner_dot_normal=0x7f0201d4;
        public static final int list_pushbanner_dotbg=0x7f0201d5;
        /**
         * This value is out of sequence: 0x7f020339 lies above the class's top in-sequence value
         * of 0x7f02030d. The next entry, listview_header_shadow, is 0x7f0201d6, directly after
         * list_pushbanner_dotbg's 0x7f0201d5. So name order and value order part here, and the gap
         * between neighbours cannot be used to find this entry.
         */
        public static final int list_view_character_divider_color=0x7f020339;
        public static final int listview_header_shadow=0x7f0201d6;
        public static final int login_checkbox_no=0x7f0201d7;
        public static final int login_checkbox_selector=0x7f0201d8;
        public static final int login_checkbox_yes=0x7f0201d9;
        public static final int login_more_arrow_dowm=0x7f0201da;
        public static final int login_more_arrow_up=0x7f0201db;
        public static final int login_textfield_more_flip_nor=0x7f0201dc;
        public static final int login_textfield_more_flip_press=0x7f0201dd;
        public static final int login_textfield_more_nor=0x7f0201de;
        public static final int login_textfield_more_press=0x7f0201df;
        public static final int logo48=0x7f0201e0;
        public static final int me_freetime=0x7f0201e1;
        public static final int me_left_time=0x7f0201e2;
        public static final int me_tab_feedback=0x7f0201e3;
        public static final int me_tab_selector=0x7f0201e4;
        public static final int me_time=0x7f0201e5;
        public static final int member_selector_header_item_bg=0x7f0201e6;
        public static final int member_selector_manner_add2=0x7f0201e7;
        public static final int member_selector_search=0x7f0201e8;
        public static final int member_selector_search_big=0x7f0201e9;
        public static final int member_selector_team_add2=0x7f0201ea;
        public static final int message_btn_nor=0x7f0201eb;
        public static final int message_btn_pressed=0x7f0201ec;
        public static final int message_green=0x7f0201ed;
        public static final int message_tab_selector=0x7f0201ee;
        public static final int message_white=0x7f0201ef;
        public static final int more_main_tab=0x7f0201f0;
        public static final int more_nor=0x7f0201f1;
        public static final int more_pressed=0x7f0201f2;
        public static final int multi_audio_avatar_mask=0x7f0201f3;
        public static final int multi_audio_btn_refuse_selector=0x7f0201f4;
        /**
         * This entry and the next are also outside the consecutive run, at 0x7f02033d and
         * 0x7f02033e. multi_audio_grid_item_bg then resumes the run at 0x7f0201f5, one above
         * multi_audio_btn_refuse_selector's 0x7f0201f4. Adding an offset to a neighbouring value
         * would not land on either of these two entries.
         */
        public static final int multi_audio_dialog_invite_black_background=0x7f02033d;
        public static final int multi_audio_dialog_invite_press=0x7f02033e;
        public static final int multi_audio_grid_item_bg=0x7f0201f5;
        public static final int multi_audio_lock_slider=0x7f0201f6;
        public static final int multi_refuse=0x7f0201f7;
        public static final int multi_refuse_press=0x7f0201f8;
        public static final int mybill_icon=0x7f0201f9;
        public static final int navbar_remind_off_normal=0x7f0201fa;
        public static final int navbar_remind_off_press=0x7f0201fb;
        public static final int navbar_remind_on_normal=0x7f0201fc;
        public static final int navbar_remind_on_press=0x7f0201fd;
        public static final int near_rank_next=0x7f0201fe;
        public static final int net_warning=0x7f0201ff;
        public static final int newfriend_noticon_white_48=0x7f020200;
        public static final int no_history_logo=0x7f020201;
        public static final int no_photo=0x7f020202;
        public static final int no_result=0x7f020203;
        public static final int op_bg_selector=0x7f020204;
        public static final int oval_white=0x7f020205;
        public static final int overscroll_edge=0x7f020206;
        public static final int overscroll_glow=0x7f020207;
        public static final int phone_warn=0x7f020208;
        public static final int pic_fail=0x7f020209;
        public static final int pic_fail_black=0x7f02020a;
        public static final int pic_view_more=0x7f02020b;
        public static final int pop_up_bg_bottom=0x7f02020c;
        public static final int pop_up_bg_top=0x7f02020d;
        public static final int pop_up_menu_bottom_item_selector=0x7f02020e;
        public static final int pop_up_menu_top_item_selector=0x7f02020f;
        public static final int popup_ad_close_btn=0x7f020210;
        public static final int popup_audio_chat=0x7f020211;
        public static final int popup_bg_pre=0x7f020212;
        public static final int popup_bg_white_new=0x7f020213;
        public static final int popup_text_chat=0x7f020214;
        public static final int progress_small_green=0x7f020215;
        public static final int ptt_background=0x7f020216;
        public static final int ptt_center_mic=0x7f020217;
        public static final int ptt_delete_nor=0x7f020218;
        public static final int ptt_delete_pre1=0x7f020219;
        public static final int ptt_delete_pre2=0x7f02021a;
        public static final int ptt_delete_pre3=0x7f02021b;
        public static final int ptt_delete_pre4=0x7f02021c;
        public static final int ptt_dialog_btn=0x7f02021d;
        public static final int ptt_dialog_msg_cancel=0x7f02021e;
        public static final int ptt_dialog_msg_send=0x7f02021f;
        public static final int ptt_downloading=0x7f020220;
        public static final int ptt_drag=0x7f020221;
        public static final int ptt_drag_anim=0x7f020222;
        public static final int ptt_education_call=0x7f020223;
        public static final int ptt_education_freecall=0x7f020224;
        public static final int ptt_head_bg=0x7f020225;
        public static final int ptt_hold_big=0x7f020226;
        public static final int ptt_hold_normal=0x7f020227;
        public static final int ptt_loading=0x7f020228;
        public static final int ptt_normal_bg=0x7f020229;
        public static final int ptt_play=0x7f02022a;
        public static final int ptt_progress=0x7f02022b;
        public static final int ptt_progress_bar=0x7f02022c;
        public static final int ptt_recording_nor=0x7f02022d;
        public static final int ptt_recording_press=0x7f02022e;
        public static final int ptt_selected_bg=0x7f02022f;
        public static final int ptt_stop=0x7f020230;
        public static final int ptt_trash_normal=0x7f020231;
        public static final int qav_audio_bar_bottom_shape=0x7f020232;
        public static final int qav_audio_bar_left_shape=0x7f020233;
        public static final int qav_audio_bar_right_shape=0x7f020234;
        public static final int qav_audio_bar_top_shape=0x7f020235;
        public static final int qav_audio_btn_accept=0x7f020236;
        public static final int qav_audio_btn_accept_press=0x7f020237;
        public static final int qav_audio_btn_accept_selector=0x7f020238;
        public static final int qav_audio_btn_camera_selector=0x7f020239;
        public static final int qav_audio_btn_changecame_selector=0x7f02023a;
        public static final int qav_audio_btn_end_selector=0x7f02023b;
        public static final int qav_audio_btn_icon_invite=0x7f02023c;
        public static final int qav_audio_btn_icon_invite_press=0x7f02023d;
        public static final int qav_audio_btn_invite_selector=0x7f02023e;
        public static final int qav_audio_btn_mute=0x7f02023f;
        public static final int qav_audio_btn_mute_press=0x7f020240;
        public static final int qav_audio_btn_mute_selector=0x7f020241;
        public static final int qav_audio_btn_red_normal=0x7f020242;
        public static final int qav_audio_btn_red_press=0x7f020243;
        public static final int qav_audio_btn_reject=0x7f020244;
        public static final int qav_audio_btn_reject_press=0x7f020245;
        public static final int qav_audio_btn_reject_selector=0x7f020246;
        public static final int qav_audio_btn_speaker=0x7f020247;
        public static final int qav_audio_btn_speaker_press=0x7f020248;
        public static final int qav_audio_btn_speaker_selector=0x7f020249;
        public static final int qav_audio_btn_special_line_invalid=0x7f02024a;
        public static final int qav_audio_btn_special_line_nor=0x7f02024b;
        public static final int qav_audio_btn_white=0x7f02024c;
        public static final int qav_audio_btn_white_normal=0x7f02024d;
        public static final int qav_audio_btn_white_press=0x7f02024e;
        public static final int qav_audio_close_normal=0x7f02024f;
        public static final int qav_audio_close_pressed=0x7f020250;
        public static final int qav_audio_icon_point_to=0x7f020251;
        public static final int qav_audio_missed_call=0x7f020252;
        public static final int qav_audio_missed_call_icon=0x7f020253;
        public static final int qav_audio_special_line=0x7f020254;
        public static final int qav_audio_start_anim=0x7f020255;
        public static final int qav_gaudio_add=0x7f020256;
        public static final int qav_gaudio_add_press=0x7f020257;
        public static final int qav_gaudio_bg=0x7f020258;
        public static final int qav_gaudio_hb_s=0x7f020259;
        public static final int qav_video_bg_s=0x7f02025a;
        public static final int qav_video_btn_back_reject=0x7f02025b;
        public static final int qav_video_btn_back_reject_press=0x7f02025c;
        public static final int qav_video_btn_end_selector_rotate=0x7f02025d;
        public static final int qav_video_btn_end_selector_rotate_back=0x7f02025e;
        public static final int qav_video_btn_icon_reject=0x7f02025f;
        public static final int qav_video_btn_icon_reject_press=0x7f020260;
        /**
         * The numbered loading frames follow text order, not numeric order. The _10, _11 and _12
         * entries come straight after _1. Frame 1 is 0x7f020261, frame 10 is 0x7f020262, frame 2
         * is 0x7f020265 and frame 9 is 0x7f02026c. Stepping through the values one by one from
         * frame 1 gives 1, 10, 11, 12, 2, … 9, so a numeric frame sequence has to be built by
         * name.
         */
        public static final int qav_video_loading_1=0x7f020261;
        public static final int qav_video_loading_10=0x7f020262;
        public static final int qav_video_loading_11=0x7f020263;
        public static final int qav_video_loading_12=0x7f020264;
        public static final int qav_video_loading_2=0x7f020265;
        public static final int qav_video_loading_3=0x7f020266;
        public static final int qav_video_loading_4=0x7f020267;
        public static final int qav_video_loading_5=0x7f020268;
        public static final int qav_video_loading_6=0x7f020269;
        public static final int qav_video_loading_7=0x7f02026a;
        public static final int qav_video_loading_8=0x7f02026b;
        public static final int qav_video_loading_9=0x7f02026c;
        public static final int qav_video_notify_bg=0x7f02026d;
        public static final int qb_tenpay_keyitem_bottom=0x7f02026e;
        public static final int qb_troop_upload_num_background=0x7f02026f;
        public static final int qc_check_box_bg=0x7f020270;
        public static final int qc_check_box_bottom_bg=0x7f020271;
        public static final int qcall_recent_item_bg=0x7f020272;
        public static final int qcall_recent_item_icon=0x7f020273;
        /**
         * The same text ordering splits this set in two. The 240-suffixed entries (0x7f020277
         * through 0x7f020280) sit between qcall_team_icon_2 at 0x7f020276 and qcall_team_icon_3 at
         * 0x7f020281. As a result, icons 0 to 9 do not form a single contiguous range. For
         * example, icon 3 is 0x7f020281, which is 11 above icon 2, not 1.
         */
        public static final int qcall_team_icon_0=0x7f020274;
        public static final int qcall_team_icon_1=0x7f020275;
        public static final int qcall_team_icon_2=0x7f020276;
        /**
         * qcall_team_icon_240_0 through qcall_team_icon_240_9 are contiguous, running from
         * 0x7f020277 to 0x7f020280. Here text order and numeric order agree because each suffix is
         * a single digit, so the value for suffix n is 0x7f020277 + n.
         */
        public static final int qcall_team_icon_240_0=0x7f020277;
        public static final int qcall_team_icon_240_1=0x7f020278;
        public static final int qcall_team_icon_240_2=0x7f020279;
        public static final int qcall_team_icon_240_3=0x7f02027a;
        public static final int qcall_team_icon_240_4=0x7f02027b;
        public static final int qcall_team_icon_240_5=0x7f02027c;
        public static final int qcall_team_icon_240_6=0x7f02027d;
        public static final int qcall_team_icon_240_7=0x7f02027e;
        public static final int qcall_team_icon_240_8=0x7f02027f;
        public static final int qcall_team_icon_240_9=0x7f020280;
        public static final int qcall_team_icon_3=0x7f020281;
        public static final int qcall_team_icon_4=0x7f020282;
        public static final int qcall_team_icon_5=0x7f020283;
        public static final int qcall_team_icon_6=0x7f020284;
        public static final int qcall_team_icon_7=0x7f020285;
        public static final int qcall_team_icon_8=0x7f020286;
        public static final int qcall_team_icon_9=0x7f020287;
        public static final int qcall_team_icon_triangle=0x7f020288;
        public static final int qfile_file_transfer_progress_backbar=0x7f020289;
        public static final int qfile_file_transfer_schedule=0x7f02028a;
        public static final int qq_aio_loading_handle=0x7f02028b;
        public static final int qq_friend_invite_btn_bg=0x7f02028c;
        public static final int qq_friends_entry=0x7f02028d;
        public static final int qq_pic_download_original_img=0x7f02028e;
        public static final int qzone_defaultphoto=0x7f02028f;
        public static final int qzone_list_item_bg_selector=0x7f020290;
        public static final int qzone_picture_progress=0x7f020291;
        public static final int rawphoto_icon_resend=0x7f020292;
        public static final int rawphoto_resendicon_normal=0x7f020293;
        public static final int rawphoto_resendicon_pressed=0x7f020294;
        public static final int rebind_phone_icon=0x7f020295;
        public static final int recent_menu_del=0x7f020296;
        public static final int recents_missed=0x7f020297;
        public static final int recents_search_icon=0x7f020298;
        public static final int recents_sending=0x7f020299;
        public static final int recents_warning=0x7f02029a;
        public static final int recomend_remind_btn_selector=0x7f02029b;
        public static final int red_del_btn_bg_nor=0x7f02029c;
        public static final int red_del_btn_bg_pre=0x7f02029d;
        public static final int refresh_arrow=0x7f02029e;
        public static final int refresh_arrow_2=0x7f02029f;
        public static final int refresh_fail=0x7f0202a0;
        public static final int refresh_recentlist_fail=0x7f0202a1;
        public static final int refresh_success=0x7f0202a2;
        public static final int sc_publish_spinner_temp=0x7f0202a3;
        public static final int scrollbar_handle_vertical=0x7f0202a4;
        public static final int search_bg=0x7f0202a5;
        public static final int search_box_cancel_btn_bg=0x7f0202a6;
        public static final int search_result_list_item_bg=0x7f0202a7;
        public static final int secret_chat_aio_title_reminder=0x7f0202a8;
        public static final int secret_chat_drawer_ico=0x7f0202a9;
        public static final int secret_chat_guide=0x7f0202aa;
        public static final int secret_chat_reminder=0x7f0202ab;
        public static final int segmented_button_background_first=0x7f0202ac;
        public static final int segmented_button_background_last=0x7f0202ad;
        public static final int select_contacts=0x7f0202ae;
        public static final int setting_icons_correct=0x7f0202af;
        public static final int setting_languagechecked=0x7f0202b0;
        public static final int setting_share_circle=0x7f0202b1;
        public static final int setting_share_image=0x7f0202b2;
        public static final int setting_share_qq=0x7f0202b3;
        public static final int setting_share_qzone=0x7f0202b4;
        public static final int setting_share_wechat=0x7f0202b5;
        public static final int share_dialog_enter_button=0x7f0202b6;
        public static final int share_dialog_enter_button_press=0x7f0202b7;
        public static final int share_image_fail=0x7f0202b8;
        public static final int signin_header_circle_2x=0x7f0202b9;
        public static final int skin_aio_input_bar_bg=0x7f0202ba;
        public static final int skin_background=0x7f0202bb;
        public static final int skin_common_btn_red_disabled=0x7f0202bc;
        public static final int skin_common_btn_red_pressed=0x7f0202bd;
        public static final int skin_common_btn_red_unpressed=0x7f0202be;
        public static final int skin_common_btn_small_red_disabled=0x7f0202bf;
        public static final int skin_common_btn_small_red_pressed=0x7f0202c0;
        public static final int skin_common_btn_small_red_unpressed=0x7f0202c1;
        public static final int skin_header_btn_back_normal=0x7f0202c2;
        public static final int skin_header_btn_disable=0x7f0202c3;
        public static final int skin_header_btn_normal=0x7f0202c4;
        public static final int skin_header_btn_press=0x7f0202c5;
        public static final int skin_icon_arrow_right_normal=0x7f0202c6;
        public static final int skin_icon_arrow_right_pressed=0x7f0202c7;
        public static final int skin_indicator_expanded=0x7f0202c8;
        public static final int skin_indicator_unexpanded=0x7f0202c9;
        public static final int skin_list_item_normal=0x7f0202ca;
        public static final int skin_searchbar_button_normal=0x7f0202cb;
        public static final int skin_searchbar_button_pressed=0x7f0202cc;
        public static final int skin_searchbar_icon=0x7f0202cd;
        public static final int skin_searchbar_input2=0x7f0202ce;
        public static final int skin_searchbar_input_white=0x7f0202cf;
        public static final int skin_setting_strip_bg_disabled=0x7f0202d0;
        public static final int skin_setting_strip_bg_pressed=0x7f0202d1;
        public static final int skin_setting_strip_bg_unpressed=0x7f0202d2;
        public static final int skin_setting_strip_left_pressed=0x7f0202d3;
        public static final int skin_slidetab_bg=0x7f0202d4;
        public static final int skin_slidetab_bg_press=0x7f0202d5;
        public static final int skin_switch_thumb_activited=0x7f0202d6;
        public static final int skin_switch_thumb_activited_pressed=0x7f0202d7;
        public static final int skin_switch_thumb_disabled=0x7f0202d8;
        public static final int skin_switch_thumb_disabled_pressed=0x7f0202d9;
        public static final int skin_switch_track=0x7f0202da;
        public static final int skin_switch_track_activited=0x7f0202db;
        public static final int skin_tabbar_tab_select_left=0x7f0202dc;
        public static final int skin_tabbar_tab_select_right=0x7f0202dd;
        public static final int splash=0x7f0202de;
        public static final int splash_huawei=0x7f0202df;
        public static final int start_multi_audio_dialog_add=0x7f0202e0;
        public static final int switch_inner=0x7f0202e1;
        public static final int switch_track=0x7f0202e2;
        public static final int syscall_alert_shape=0x7f0202e3;
        public static final int tab_contacts_nor=0x7f0202e4;
        public static final int tab_contacts_pressed=0x7f0202e5;
        public static final int tab_dial_close=0x7f0202e6;
        public static final int tab_dial_nor=0x7f0202e7;
        public static final int tab_dial_open=0x7f0202e8;
        public static final int tab_item_selector_left=0x7f0202e9;
        public static final int tab_item_selector_right=0x7f0202ea;
        public static final int tab_me_nor=0x7f0202eb;
        public static final int tab_me_pressed=0x7f0202ec;
        public static final int tab_new_flag=0x7f0202ed;
        public static final int tab_recents_nor=0x7f0202ee;
        public static final int tab_recents_pressed=0x7f0202ef;
        public static final int tab_textcolor_selector=0x7f0202f0;
        public static final int tab_unread_count=0x7f0202f1;
        public static final int tabbar_bg=0x7f0202f2;
        public static final int team_about_call=0x7f0202f3;
        public static final int team_about_settings=0x7f0202f4;
        public static final int team_buy=0x7f0202f5;
        public static final int team_empty_buy_pic=0x7f0202f6;
        public static final int team_guide_00=0x7f0202f7;
        public static final int team_guide_01=0x7f0202f8;
        public static final int team_guide_flippoint_current=0x7f0202f9;
        public static final int team_guide_flippoint_nomal=0x7f0202fa;
        public static final int team_guide_invite=0x7f0202fb;
        public static final int team_invite=0x7f0202fc;
        public static final int text_select_handle=0x7f0202fd;
        public static final int text_select_handle_left=0x7f0202fe;
        public static final int text_select_handle_right=0x7f0202ff;
        public static final int time_out_cancle_selector=0x7f020300;
        public static final int time_out_recall_selector=0x7f020301;
        public static final int timepicker_down_btn=0x7f020302;
        public static final int timepicker_down_disabled=0x7f020303;
        public static final int timepicker_down_disabled_focused=0x7f020304;
        public static final int timepicker_down_normal=0x7f020305;
        public static final int timepicker_down_pressed=0x7f020306;
        public static final int timepicker_down_selected=0x7f020307;
        public static final int timepicker_input=0x7f020308;
        public static final int timepicker_input_disabled=0x7f020309;
        public static final int timepicker_input_normal=0x7f02030a;
        public static final int timepicker_input_pressed=0x7f02030b;
        public static final int timepicker_input_selected=0x7f02030c;
        /**
         * This is the top of the consecutive run, at 0x7f02030d. The next value in the run would
         * be 0x7f02030e, which is not used by any constant in this class. The three
         * out-of-sequence entries above it, 0x7f020339, 0x7f02033d and 0x7f02033e, do not directly
         * follow this value either, so they cannot be reached by counting on from here.
         */
        public static final int timepicker_up_btn=0x7f02030d;
    }
}
