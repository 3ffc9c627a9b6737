package com.tencent.lightalk;

/**
 * This file is part 6 of 12 of the ResourceIds class. This part holds nested
 * resource-id constant groups for animations, dimensions and view ids.
 */
public final class ResourceIds {

    /**
     * Two animation ids whose values sit one apart, 2131034112 and 2131034113. The gap is only a
     * fact about these numbers. Callers should name each constant rather than add one to the
     * other.
     */
    public static final class AnimRes2 {
        public static final int decelerate_cubic = 2131034112;
        public static final int decelerate_quint = 2131034113;
    }

    /**
     * The five dimension ids run from 2131361792 to 2131361796 with no gaps. The fields are listed
     * by name, not by value, so reading them top to bottom does not give rising numbers.
     */
    public static final class DimenRes {
        public static final int font_size_middle_num = 2131361792;
        public static final int fragment_anim_duration = 2131361793;
        public static final int fragment_anim_gallery_duration = 2131361794;
        /**
         * This value, 2131361796, is one above tcw_datepicker_startyear, 2131361795, even though
         * it is declared first. Comparing or subtracting the two ids says nothing about the years
         * they name; only the resolved dimension values carry that meaning.
         */
        public static final int tcw_datepicker_endyear = 2131361796;
        public static final int tcw_datepicker_startyear = 2131361795;
    }

    /**
     * Fields are kept in plain character-code order of their names. Capitals come before the
     * underscore, and the underscore comes before lower-case letters. That is why FILL, Miui_Pager
     * and STROKE come first, adImageView comes before ad_view_workspace, and btn9 and btnLayout
     * come before btn_cancel_search. The values do not follow that order and jump back and forth.
     * Since these are constant expressions they may be used as switch case labels. Two of them
     * with the same value in one switch would stop that switch from compiling.
     */
    public static final class IdRes {
        /**
         * The name is spelled in capitals, and any reference must match that case exactly. FILL
         * and STROKE hold the adjacent values 2131558436 and 2131558437.
         */
        public static final int FILL = 2131558436;
        public static final int Miui_Pager = 2131558510;
        public static final int STROKE = 2131558437;
        public static final int about_feedback = 2131558933;
        public static final int about_policy = 2131558935;
        public static final int about_release_update = 2131558929;
        public static final int about_terms = 2131558934;
        public static final int about_title_bar = 2131558927;
        public static final int ac_bottom_layout = 2131558624;
        public static final int ac_btn = 2131558625;
        public static final int ac_edt_search = 2131558621;
        public static final int ac_hlv = 2131558618;
        public static final int ac_img_search = 2131558620;
        public static final int ac_search_layout = 2131558619;
        public static final int ac_selected_and_search = 2131558617;
        public static final int ac_title = 2131558616;
        public static final int ac_top_layout = 2131558623;
        public static final int acc_avatar_iv = 2131558629;
        public static final int acc_cb = 2131558628;
        public static final int acc_divider = 2131558632;
        public static final int acc_name_tv = 2131558630;
        public static final int acc_phone_tv = 2131558631;
        public static final int accd_divider = 2131558626;
        public static final int access_contacts_nextstep = 2131558464;
        public static final int access_contacts_pic = 2131558467;
        /**
         * The three action_btn ids are 2131559623 for personal_call, 2131559624 for team_call and
         * 2131559625 for select_team. Their declared order does not match their numeric order.
         */
        public static final int action_btn_personal_call = 2131559623;
        public static final int action_btn_select_team = 2131559625;
        public static final int action_btn_team_call = 2131559624;
        public static final int action_sheet_actionView = 2131558455;
        public static final int action_sheet_btnCancel = 2131558457;
        public static final int action_sheet_button = 2131558458;
        public static final int action_sheet_checkedIcon = 2131558459;
        public static final int action_sheet_contentView = 2131558456;
        public static final int action_sheet_fixed_item = 2131559447;
        public static final int action_sheet_item = 2131559443;
        public static final int action_sheet_secondary_title = 2131558461;
        public static final int action_sheet_title = 2131558460;
        public static final int adImageView = 2131559334;
        public static final int ad_view_workspace = 2131558404;
        /**
         * Names are used exactly as declared, spelling included. Renaming a field here means
         * changing every place that names it in the same build, or compilation fails.
         */
        public static final int add_conatct_livider_top = 2131558947;
        public static final int add_conatct_title_bar = 2131558946;
        public static final int add_contact = 2131558565;
        public static final int add_contact_blank_layout = 2131558561;
        public static final int add_contact_blank_title = 2131558559;
        public static final int add_contact_blank_title_clickable = 2131558560;
        public static final int add_contact_dial_keyboard = 2131558952;
        public static final int add_from_team_entry_view = 2131559226;
        public static final int add_from_team_head_image = 2131559227;
        public static final int add_from_team_name = 2131559228;
        public static final int add_member = 2131558924;
        public static final int add_member_icon = 2131558923;
        public static final int add_member_layout = 2131559008;
        public static final int adview1 = 2131559332;
        public static final int adviewlayout = 2131559330;
        public static final int agc_btn = 2131558573;
        public static final int agc_tv1 = 2131558571;
        public static final int agc_tv2 = 2131558572;
        public static final int aio_alarm = 2131558717;
        public static final int aio_bottom_camera = 2131558722;
        public static final int aio_bottom_et = 2131558712;
        public static final int aio_bottom_mic = 2131558720;
        public static final int aio_bottom_mic_layout = 2131558719;
        public static final int aio_bottom_photo = 2131558721;
        public static final int aio_bottom_qcall_layout = 2131558710;
        public static final int aio_bottom_right_layout = 2131558713;
        public static final int aio_bottom_root = 2131558711;
        public static final int aio_checkbox_tag_position = 2131558427;
        public static final int aio_checkbox_tag_transparentview = 2131558428;
        public static final int aio_flow_photo_list = 2131558729;
        public static final int aio_msg_navigation_bar_lv = 2131558574;
        public static final int aio_navigation_bar_arrow = 2131558576;
        public static final int aio_navigation_bar_tv = 2131558575;
        public static final int aio_photo_flow_bottom = 2131558725;
        public static final int aio_photo_flow_panel_divider = 2131558728;
        public static final int aio_photo_flow_panel_open_photo = 2131558726;
        public static final int aio_photo_flow_panel_root = 2131558724;
        public static final int aio_photo_flow_panel_send = 2131558727;
        public static final int aio_photo_flow_photo_none_tips = 2131558730;
        public static final int aio_photo_list_bottom = 2131558585;
        public static final int aio_photo_list_divider = 2131558588;
        public static final int aio_photo_list_empty_view = 2131558590;
        public static final int aio_photo_list_grid_view = 2131558589;
        public static final int aio_photo_list_preview = 2131558586;
        public static final int aio_photo_list_send = 2131558587;
        public static final int aio_photo_preview_bottom = 2131558593;
        public static final int aio_photo_preview_divider = 2131558595;
        public static final int aio_photo_preview_send = 2131558594;
        public static final int aio_send_bt = 2131558714;
        public static final int aio_time = 2131558718;
        public static final int aio_time_layout = 2131558716;
        public static final int aio_time_select_root = 2131558741;
        public static final int aio_title_edit_cancel = 2131558612;
        public static final int aio_title_edit_confirm = 2131558613;
        public static final int aio_title_edit_et = 2131558614;
        public static final int aio_url_image_tag_checkbox = 2131558425;
        public static final int aio_url_image_tag_position = 2131558424;
        public static final int aio_url_image_tag_transparentview = 2131558426;
        public static final int album = 2131559021;
        public static final int album_item_count = 2131559469;
        public static final int album_item_cover = 2131559467;
        public static final int album_item_icon = 2131559468;
        /**
         * album_item_title is 2131558615, far below the other album_item ids at 2131559467 to
         * 2131559469. A shared prefix says nothing about how close the values are.
         */
        public static final int album_item_title = 2131558615;
        public static final int album_list = 2131559466;
        public static final int album_list_title_bar = 2131559465;
        public static final int allow_access_contacts = 2131558470;
        public static final int allow_access_contacts_guide_words = 2131558466;
        public static final int allow_access_contacts_titilBar = 2131558462;
        public static final int allow_access_contacts_words = 2131558465;
        public static final int alwaysScroll = 2131558433;
        public static final int animation_view = 2131558401;
        public static final int aqc_bottom_layout = 2131558532;
        public static final int aqc_btn = 2131558534;
        public static final int aqc_cancle = 2131558537;
        public static final int aqc_divider = 2131558531;
        public static final int aqc_friend_list = 2131558538;
        public static final int aqc_hlv = 2131558533;
        public static final int aqc_root = 2131558535;
        public static final int aqc_selected_lv = 2131558539;
        public static final int aqc_sure_btn = 2131558540;
        public static final int aqc_title_bar = 2131558536;
        public static final int aqc_top_layout = 2131558530;
        public static final int arc_contact_lv = 2131558634;
        public static final int arc_root = 2131558633;
        public static final int arrow = 2131558932;
        public static final int auto_answer_setting = 2131559097;
        public static final int auto_answer_switch = 2131559099;
        public static final int auto_pstn_setting = 2131559102;
        public static final int auto_pstn_switch = 2131559103;
        public static final int av_audio_bottom_control_toolbar = 2131559380;
        public static final int av_audio_bottom_toolbar = 2131559342;
        public static final int av_audio_callphone = 2131559383;
        public static final int av_audio_camera = 2131559385;
        public static final int av_audio_camera_layout = 2131559384;
        public static final int av_audio_connected_two_add_btn = 2131559353;
        public static final int av_audio_connecting_two_add = 2131559412;
        /**
         * The avatar suffixes _0 and _1 are not offsets. avatar_0 is 2131559410 and avatar_1 is
         * 2131559414, with the border, name and add ids in between. Look each one up by its own
         * constant.
         */
        public static final int av_audio_connecting_two_avatar_0 = 2131559410;
        public static final int av_audio_connecting_two_avatar_0_border = 2131559409;
        public static final int av_audio_connecting_two_avatar_1 = 2131559414;
        public static final int av_audio_connecting_two_avatar_1_border = 2131559413;
        public static final int av_audio_connecting_two_avatar_layout = 2131559408;
        public static final int av_audio_connecting_two_avatar_name_0 = 2131559411;
        public static final int av_audio_connecting_two_avatar_name_1 = 2131559415;
        public static final int av_audio_dismiss_keyboard_btn = 2131559389;
        public static final int av_audio_handsfree = 2131559343;
        public static final int av_audio_hangup_back = 2131559344;
        public static final int av_audio_head_animation1_connecting = 2131559402;
        public static final int av_audio_head_animation2_connecting = 2131559403;
        public static final int av_audio_head_area = 2131559401;
        public static final int av_audio_keyboard = 2131559388;
        public static final int av_audio_keyboard_btn = 2131559386;
        public static final int av_audio_keyboard_input = 2131559347;
        public static final int av_audio_loading = 2131559361;
        public static final int av_audio_mute = 2131559345;
        public static final int av_audio_peer_head_connecting = 2131559404;
        public static final int av_audio_peer_name_connecting = 2131559405;
        public static final int av_audio_point_to = 2131559359;
        public static final int av_audio_qq_number = 2131559406;
        public static final int av_audio_root = 2131559338;
        public static final int av_audio_sharp_info = 2131559363;
        public static final int av_audio_special_line = 2131559358;
        public static final int av_audio_special_line_layout = 2131559357;
        public static final int av_audio_state = 2131559348;
        public static final int av_audio_stub = 2131559336;
        public static final int av_audio_tips = 2131559407;
        public static final int av_audio_tips_connected = 2131559362;
        public static final int av_audio_top_info = 2131559346;
        /**
         * The same holds for the connected pair. two_avatar_0 is 2131559351 and two_avatar_1 is
         * 2131559355, so computing index one as index zero plus one would land on 2131559352,
         * which is two_avatar_name_0.
         */
        public static final int av_audio_two_avatar_0 = 2131559351;
        public static final int av_audio_two_avatar_0_border = 2131559350;
        public static final int av_audio_two_avatar_1 = 2131559355;
        public static final int av_audio_two_avatar_1_border = 2131559354;
        public static final int av_audio_two_avatar_layout = 2131559349;
        public static final int av_audio_two_avatar_name_0 = 2131559352;
        public static final int av_audio_two_avatar_name_1 = 2131559356;
        public static final int av_audio_ui = 2131559337;
        public static final int av_notification_head = 2131559438;
        public static final int av_notification_icon = 2131559440;
        public static final int av_notification_name = 2131559441;
        public static final int av_notification_state = 2131559442;
        public static final int av_notification_time = 2131559439;
        public static final int av_video_accept = 2131559419;
        public static final int av_video_anim1 = 2131559423;
        public static final int av_video_anim2 = 2131559424;
        public static final int av_video_animation = 2131559422;
        public static final int av_video_bottom_toolbar = 2131559371;
        public static final int av_video_change_camera = 2131559370;
        public static final int av_video_change_camera_layout = 2131559369;
        public static final int av_video_close = 2131559381;
        public static final int av_video_glview = 2131559339;
        public static final int av_video_glview_cover = 2131559341;
        public static final int av_video_handfree = 2131559373;
        public static final int av_video_handfree_layout = 2131559372;
        public static final int av_video_hangup_back = 2131559375;
        public static final int av_video_hangup_icon = 2131559377;
        public static final int av_video_hangup_icon_layout = 2131559376;
        public static final int av_video_hangup_layout = 2131559374;
        public static final int av_video_ignore = 2131559418;
        public static final int av_video_infos = 2131559421;
        public static final int av_video_loading = 2131559367;
        public static final int av_video_mute = 2131559379;
        public static final int av_video_mute_layout = 2131559378;
        public static final int av_video_requset = 2131559382;
        public static final int av_video_shut_accept = 2131559425;
        public static final int av_video_state = 2131559420;
        public static final int av_video_surfaceView = 2131559390;
        public static final int av_video_time = 2131559366;
        public static final int av_video_tips = 2131559368;
        public static final int av_video_top_toolbar = 2131559364;
        public static final int av_video_top_toolbar_1 = 2131559365;
        public static final int avatar = 2131558831;
        public static final int avatar_container = 2131559563;
        public static final int avatar_unread_count = 2131559532;
        public static final int back = 2131558660;
        public static final int backbtn_to_first = 2131558463;
        public static final int backbtn_to_second = 2131558547;
        public static final int background = 2131559483;
        public static final int base_chat_item_layout = 2131558419;
        public static final int below_da = 2131558869;
        public static final int bindQQ = 2131559137;
        public static final int bind_contact_button = 2131558636;
        public static final int bind_guide_container = 2131558635;
        public static final int bind_qq_info_btn = 2131558642;
        public static final int bind_qq_info_img = 2131558640;
        public static final int bind_qq_info_title = 2131558641;
        public static final int bind_qq_info_title_bar = 2131558639;
        public static final int black_view_bottom = 2131559018;
        public static final int black_view_top = 2131559023;
        public static final int blacklist_friend_face = 2131558647;
        public static final int blacklist_friend_nickname = 2131558649;
        public static final int blacklist_friend_title_bar = 2131558643;
        public static final int blacklist_item_layout = 2131558646;
        public static final int blacklist_item_name_layout = 2131558648;
        public static final int blacllist_listview = 2131558644;
        public static final int bodyLayout = 2131558866;
        public static final int bottom = 2131558442;
        public static final int bottom_button = 2131558992;
        public static final int bottom_divider = 2131558600;
        /**
         * The numeric suffix does not track the value. bottom_flag_1 is 2131558504, bottom_flag_2
         * is 2131558468 and bottom_flag_3 is 2131558553, so sorting by id does not give 1, 2, 3.
         */
        public static final int bottom_flag_1 = 2131558504;
        public static final int bottom_flag_2 = 2131558468;
        public static final int bottom_flag_3 = 2131558553;
        public static final int bottom_operations = 2131558659;
        public static final int bottom_point_layout = 2131559166;
        public static final int browser = 2131558651;
        public static final int browser_test = 2131559140;
        /**
         * The digit keys are not a contiguous block. btn1 to btn3 are 2131559639 to 2131559641,
         * btn4 to btn6 are 2131559643 to 2131559645, btn7 to btn9 are 2131559647 to 2131559649,
         * and btn0 is 2131559652. A lookup written as btn1 plus 3 gives 2131559642, which is not
         * btn4 (2131559643). Mapping a digit to its key must go through each named constant.
         */
        public static final int btn0 = 2131559652;
        public static final int btn1 = 2131559639;
        public static final int btn2 = 2131559640;
        public static final int btn3 = 2131559641;
        public static final int btn4 = 2131559643;
        public static final int btn5 = 2131559644;
        public static final int btn6 = 2131559645;
        public static final int btn7 = 2131559647;
        public static final int btn8 = 2131559648;
        public static final int btn9 = 2131559649;
        public static final int btnLayout = 2131558859;
        public static final int btn_cancel_search = 2131559494;
        public static final int btn_del = 2131559653;
        public static final int btn_done = 2131559655;
        public static final int btn_duoyinzi = 2131558666;
        public static final int btn_duoyinzi2 = 2131558665;
        public static final int btn_layout_top = 2131558743;
        public static final int btn_multi_layout = 2131559622;
        public static final int btn_pound = 2131559656;
        /**
         * btn_star at 2131559651 sits between btn9 and btn0, and btn_del, btn_done and btn_pound
         * follow at 2131559653, 2131559655 and 2131559656. These ids fill the gaps near the digit
         * keys, so a range test over btn0 to btn9 would also catch some of them.
         */
        public static final int btn_star = 2131559651;
        public static final int bubble_view = 2131558411;
        public static final int cac_contact_lv = 2131558788;
        public static final int cac_index_view = 2131558789;
        public static final int cac_root = 2131558787;
        public static final int callType_selector = 2131559133;
        public static final int call_back_time_out_tips = 2131559387;
        public static final int call_back_waiting_tips = 2131558487;
        public static final int call_log_tv = 2131558676;
        public static final int call_time = 2131559531;
        public static final int callback_const_tips = 2131558496;
        public static final int callback_select_line = 2131558482;
        public static final int callback_select_line_tips = 2131558486;
        public static final int callback_waiting = 2131558480;
        public static final int callback_waiting_background = 2131558481;
        public static final int callback_waiting_close = 2131558491;
        public static final int callback_waiting_hangup_back = 2131558492;
        public static final int callback_waiting_hangup_icon = 2131558493;
        public static final int callback_waiting_multi_hangup_back = 2131558494;
        public static final int callback_waiting_multi_hangup_icon = 2131558495;
        public static final int callback_waiting_text_1 = 2131558488;
        public static final int callback_waiting_text_2 = 2131558489;
        public static final int camera_preview = 2131559017;
        public static final int cancel = 2131559020;
        public static final int card_avatar = 2131558677;
        public static final int card_avatar_bg = 2131558690;
        public static final int card_base_call_right_time = 2131558673;
        public static final int card_base_call_status_logo = 2131558674;
        public static final int card_base_timestamp = 2131558672;
        public static final int card_blacklist_icon = 2131558691;
        public static final int card_bottom = 2131558683;
        public static final int card_bottom_divider = 2131558685;
        public static final int card_bottom_info = 2131558687;
        public static final int card_btn = 2131558681;
        public static final int card_btn_left = 2131558684;
        public static final int card_btn_right = 2131558686;
        public static final int card_common_item = 2131558698;
        public static final int card_head_layout = 2131558689;
        public static final int card_invite_content = 2131558697;
        public static final int card_invite_logo = 2131558695;
        public static final int card_invite_title = 2131558696;
        public static final int card_lv = 2131558688;
        public static final int card_name = 2131558693;
        public static final int card_remark = 2131558692;
        public static final int card_remark_count = 2131559064;
        public static final int card_remark_editor_title_bar = 2131559062;
        public static final int card_remark_edittext = 2131559063;
        public static final int card_text_item_txt = 2131558675;
        public static final int card_title_bar = 2131558682;
        public static final int card_txt_1 = 2131558678;
        public static final int card_txt_2 = 2131558679;
        public static final int card_txt_3 = 2131558680;
        public static final int cc_avatar_iv = 2131558800;
        public static final int cc_cancle = 2131558792;
        public static final int cc_cb = 2131558799;
        public static final int cc_contact_lv = 2131558793;
        public static final int cc_divider = 2131558802;
        public static final int cc_name_tv = 2131558801;
        public static final int cc_no_result = 2131558853;
        public static final int cc_result_layout = 2131558852;
        public static final int cc_root = 2131558790;
        public static final int cc_search_box = 2131558851;
        public static final int cc_search_result_list = 2131558854;
        public static final int cc_title_bar = 2131558791;
        public static final int ccc_back = 2131558836;
        public static final int ccc_back_iv = 2131558835;
        public static final int ccc_cancle = 2131558837;
        public static final int ccc_contact_lv = 2131558838;
        public static final int ccc_index_view = 2131558839;
        public static final int ccc_root = 2131558833;
        public static final int ccc_title_bar = 2131558834;
        public static final int cchc_iv = 2131558796;
        public static final int cchc_layout = 2131558794;
        public static final int cchc_tv = 2131558797;
        public static final int ccrh_root = 2131558803;
        public static final int ccs_avatar_iv = 2131558804;
        public static final int ccs_avatar_mask = 2131558805;
        public static final int center = 2131558443;
        public static final int center_horizontal = 2131558444;
        public static final int center_line = 2131559417;
        public static final int center_vertical = 2131558445;
        public static final int change_camera = 2131559024;
        public static final int chat_call_content = 2131558751;
        public static final int chat_call_logo = 2131558750;
        public static final int chat_content = 2131558707;
        public static final int chat_detail_bottom = 2131558708;
        public static final int chat_drawer_layout = 2131558705;
        public static final int chat_item_content_text = 2131558417;
        public static final int chat_item_fail_icon = 2131558414;
        public static final int chat_item_head_icon = 2131558410;
        public static final int chat_item_nick_name = 2131558420;
        public static final int chat_item_sending_progress = 2131558416;
        public static final int chat_item_time_stamp = 2131558413;
        public static final int chat_item_unread_dot = 2131558415;
        public static final int chat_item_usp_msg = 2131558418;
        public static final int chat_list = 2131558709;
        public static final int chat_navigate_tip = 2131558754;
        public static final int chat_root = 2131558706;
        public static final int chat_timestamp = 2131558773;
        public static final int chat_title_bar = 2131558603;
        public static final int chatroom_member_face = 2131558925;
        public static final int chatroom_member_nickname = 2131558926;
        public static final int check_button = 2131559272;
        public static final int check_guide_words = 2131558502;
        public static final int check_guide_words_title = 2131558501;
        public static final int check_microphone = 2131558506;
        public static final int check_recorder_nextstep = 2131558499;
        public static final int check_text = 2131559273;
        /**
         * The checking suffixes 1, 2 and 3 map to 2131558507, 2131558471 and 2131558556. Like
         * bottom_flag and contacts_accessing, the suffix is part of the name only and is not an
         * index into the id values.
         */
        public static final int checkmicro_checking_1 = 2131558507;
        public static final int checkmicro_checking_2 = 2131558471;
        public static final int checkmicro_checking_3 = 2131558556;
        public static final int checkmicro_first_pic = 2131558503;
        public static final int checkmicro_first_word = 2131558500;
        public static final int checkmicro_first_word_titleBar = 2131558497;
        public static final int child_layout = 2131559738;
        public static final int child_layout_diliver = 2131559740;
        public static final int child_layout_refresh = 2131559741;
        public static final int child_layout_verification_code = 2131559739;
        public static final int chooser_blank_text = 2131558774;
        public static final int ci_card_call = 2131558703;
        public static final int ci_dial_btn = 2131558704;
        public static final int ci_number = 2131558700;
        public static final int ci_number_info = 2131558701;
        public static final int ci_number_info2 = 2131558702;
        public static final int ci_number_layout = 2131558699;
        public static final int circle = 2131559022;
        public static final int click_zone = 2131558764;
        public static final int clip_horizontal = 2131558446;
        public static final int clip_vertical = 2131558447;
        public static final int close = 2131559333;
        public static final int close_check_recorder = 2131558498;
        public static final int common_divider = 2131559537;
        public static final int contact_all_list = 2131558959;
        public static final int contact_all_rbtn = 2131558957;
        public static final int contact_count = 2131559176;
        public static final int contact_detail_body_layout = 2131558991;
        public static final int contact_empty_invite_button = 2131559225;
        public static final int contact_empty_layout = 2131559223;
        public static final int contact_empty_text = 2131559224;
        public static final int contact_lightalk_rbtn = 2131558958;
        public static final int contact_list = 2131558960;
        public static final int contact_list_divider_view = 2131558806;
        public static final int contact_list_empty_layout = 2131558809;
        public static final int contact_list_empty_text = 2131558810;
        public static final int contact_root = 2131558953;
        public static final int contact_segment = 2131558955;
        public static final int contact_segment_check_btn = 2131558956;
        public static final int contact_test = 2131559138;
        /**
         * contacts_accessing_1 to _3 are 2131558508, 2131558472 and 2131558557. Each is one above
         * the matching checkmicro_checking id. That is only how the numbers fall here, and code
         * should not compute one from the other.
         */
        public static final int contacts_accessing_1 = 2131558508;
        public static final int contacts_accessing_2 = 2131558472;
        public static final int contacts_accessing_3 = 2131558557;
        public static final int contacts_bottom_layout = 2131559175;
        public static final int contacts_friend_bottom_hint = 2131559177;
        public static final int contacts_invite_qq_layout = 2131559090;
        public static final int contacts_recommendlabel_layout = 2131559091;
        public static final int content_layout = 2131558766;
        public static final int copy = 2131558849;
        public static final int country_code_txt = 2131559291;
        public static final int country_name_txt = 2131559290;
        public static final int country_pdlv = 2131559288;
        public static final int creat_team_btn = 2131559688;
        public static final int create_discussion = 2131559629;
        public static final int create_group_contact = 2131558563;
        public static final int create_team_entry_view = 2131559229;
        public static final int create_team_head_image = 2131559230;
        public static final int create_team_name = 2131559231;
        public static final int csd_no_result = 2131558784;
        public static final int csd_result_layout = 2131558783;
        public static final int csd_search_box = 2131558782;
        /**
         * The csd ids are 2131558782, 2131558783 and 2131558784, then 2131558786 for
         * search_history. The missing 2131558785 is not declared in this group, so no constant may
         * be assumed to fill it.
         */
        public static final int csd_search_history = 2131558786;
    }
}
