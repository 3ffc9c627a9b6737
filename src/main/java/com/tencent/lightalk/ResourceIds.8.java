package com.tencent.lightalk;

public final class ResourceIds {

    public static final class Drawable2 {

        // aapt resource value: 0x7f020000
        public static final int about_blacklist_icon = 2130837504;

        // aapt resource value: 0x7f020001
        public static final int about_btn = 2130837505;

        // aapt resource value: 0x7f020002
        public static final int about_nor = 2130837506;

        // aapt resource value: 0x7f020003
        public static final int about_nor_recent_call = 2130837507;

        // aapt resource value: 0x7f020004
        public static final int about_press = 2130837508;

        // aapt resource value: 0x7f020005
        public static final int about_press_recent_call = 2130837509;

        // aapt resource value: 0x7f020006
        public static final int about_version_new = 2130837510;

        // aapt resource value: 0x7f020007
        public static final int account_invalid_logo = 2130837511;

        // aapt resource value: 0x7f020008
        public static final int action_sheet_button_cancel_click = 2130837512;

        // aapt resource value: 0x7f020009
        public static final int action_sheet_button_cancel_normal = 2130837513;

        // aapt resource value: 0x7f02000a
        public static final int action_sheet_button_confirm_click = 2130837514;

        // aapt resource value: 0x7f02000b
        public static final int action_sheet_button_confirm_normal = 2130837515;

        // aapt resource value: 0x7f02000c
        public static final int action_sheet_button_delete_click = 2130837516;

        // aapt resource value: 0x7f02000d
        public static final int action_sheet_button_delete_normal = 2130837517;

        // aapt resource value: 0x7f02000e
        public static final int action_sheet_button_replace_click = 2130837518;

        // aapt resource value: 0x7f02000f
        public static final int action_sheet_button_replace_normal = 2130837519;

        // aapt resource value: 0x7f020010
        public static final int actionsheet_bottom = 2130837520;

        // aapt resource value: 0x7f020011
        public static final int actionsheet_bottom_normal = 2130837521;

        // aapt resource value: 0x7f020012
        public static final int actionsheet_bottom_pressed = 2130837522;

        // aapt resource value: 0x7f020013
        public static final int actionsheet_middle = 2130837523;

        // aapt resource value: 0x7f020014
        public static final int actionsheet_middle_normal = 2130837524;

        // aapt resource value: 0x7f020015
        public static final int actionsheet_middle_pressed = 2130837525;

        // aapt resource value: 0x7f020016
        public static final int actionsheet_single = 2130837526;

        // aapt resource value: 0x7f020017
        public static final int actionsheet_single_normal = 2130837527;

        // aapt resource value: 0x7f020018
        public static final int actionsheet_single_pressed = 2130837528;

        // aapt resource value: 0x7f020019
        public static final int actionsheet_top = 2130837529;

        // aapt resource value: 0x7f02001a
        public static final int actionsheet_top_normal = 2130837530;

        // aapt resource value: 0x7f02001b
        public static final int actionsheet_top_pressed = 2130837531;

        // aapt resource value: 0x7f02001c
        public static final int ad_round = 2130837532;

        // aapt resource value: 0x7f02001d
        public static final int add_calling_val = 2130837533;

        // aapt resource value: 0x7f02001e
        public static final int add_contacts_newfriend = 2130837534;

        // aapt resource value: 0x7f02001f
        public static final int add_list_nor = 2130837535;

        // aapt resource value: 0x7f020020
        public static final int added_contacts_newfriend = 2130837536;

        // aapt resource value: 0x7f020021
        public static final int aio_about_nor = 2130837537;

        // aapt resource value: 0x7f020022
        public static final int aio_about_press = 2130837538;

        // aapt resource value: 0x7f020023
        public static final int aio_blacklist_icon = 2130837539;

        // aapt resource value: 0x7f020024
        public static final int aio_bottom_arrow = 2130837540;

        // aapt resource value: 0x7f020025
        public static final int aio_bottom_arrow_up = 2130837541;

        // aapt resource value: 0x7f020026
        public static final int aio_bottom_edittext_cursor = 2130837542;

        // aapt resource value: 0x7f020027
        public static final int aio_bottombar_gallery = 2130837543;

        // aapt resource value: 0x7f020028
        public static final int aio_bottombar_gallery_disable = 2130837544;

        // aapt resource value: 0x7f020029
        public static final int aio_call_btn = 2130837545;

        // aapt resource value: 0x7f02002a
        public static final int aio_call_btn_white = 2130837546;

        // aapt resource value: 0x7f02002b
        public static final int aio_call_nor = 2130837547;

        // aapt resource value: 0x7f02002c
        public static final int aio_call_nor_white = 2130837548;

        // aapt resource value: 0x7f02002d
        public static final int aio_call_pressed = 2130837549;

        // aapt resource value: 0x7f02002e
        public static final int aio_call_pressed_white = 2130837550;

        // aapt resource value: 0x7f02002f
        public static final int aio_drawer_add = 2130837551;

        // aapt resource value: 0x7f020030
        public static final int aio_drawer_builder_bg = 2130837552;

        // aapt resource value: 0x7f020031
        public static final int aio_drawer_edit = 2130837553;

        // aapt resource value: 0x7f020032
        public static final int aio_drawer_exit = 2130837554;

        // aapt resource value: 0x7f020033
        public static final int aio_drawer_icon = 2130837555;

        // aapt resource value: 0x7f020034
        public static final int aio_drawer_next = 2130837556;

        // aapt resource value: 0x7f020035
        public static final int aio_edit_confirm = 2130837557;

        // aapt resource value: 0x7f020036
        public static final int aio_file_progress_layerlist = 2130837558;

        // aapt resource value: 0x7f020037
        public static final int aio_gallery_checkbox_nor = 2130837559;

        // aapt resource value: 0x7f020038
        public static final int aio_gallery_checkbox_sel = 2130837560;

        // aapt resource value: 0x7f020039
        public static final int aio_gallery_selector = 2130837561;

        // aapt resource value: 0x7f02003a
        public static final int aio_guide_clock = 2130837562;

        // aapt resource value: 0x7f02003b
        public static final int aio_guide_clock_button = 2130837563;

        // aapt resource value: 0x7f02003c
        public static final int aio_guide_clock_hand = 2130837564;

        // aapt resource value: 0x7f02003d
        public static final int aio_guide_hi_left_1 = 2130837565;

        // aapt resource value: 0x7f02003e
        public static final int aio_guide_hi_left_2 = 2130837566;

        // aapt resource value: 0x7f02003f
        public static final int aio_guide_hi_right_1 = 2130837567;

        // aapt resource value: 0x7f020040
        public static final int aio_guide_hi_right_2 = 2130837568;

        // aapt resource value: 0x7f020041
        public static final int aio_guide_mic_left_1 = 2130837569;

        // aapt resource value: 0x7f020042
        public static final int aio_guide_mic_left_2 = 2130837570;

        // aapt resource value: 0x7f020043
        public static final int aio_guide_mic_right_1 = 2130837571;

        // aapt resource value: 0x7f020044
        public static final int aio_guide_mic_right_2 = 2130837572;

        // aapt resource value: 0x7f020045
        public static final int aio_header_chat_bg = 2130837573;

        // aapt resource value: 0x7f020046
        public static final int aio_header_chat_more = 2130837574;

        // aapt resource value: 0x7f020047
        public static final int aio_image_default = 2130837575;

        // aapt resource value: 0x7f020048
        public static final int aio_image_default_round = 2130837576;

        // aapt resource value: 0x7f020049
        public static final int aio_image_fail = 2130837577;

        // aapt resource value: 0x7f02004a
        public static final int aio_image_fail_round = 2130837578;

        // aapt resource value: 0x7f02004b
        public static final int aio_image_timing_round = 2130837579;

        // aapt resource value: 0x7f02004c
        public static final int aio_info_btn = 2130837580;

        // aapt resource value: 0x7f02004d
        public static final int aio_keyboard = 2130837581;

        // aapt resource value: 0x7f02004e
        public static final int aio_msg_loading = 2130837582;

        // aapt resource value: 0x7f02004f
        public static final int aio_photo_flash_auto = 2130837583;

        // aapt resource value: 0x7f020050
        public static final int aio_photo_flash_close = 2130837584;

        // aapt resource value: 0x7f020051
        public static final int aio_photo_flash_open = 2130837585;

        // aapt resource value: 0x7f020052
        public static final int aio_photo_lens = 2130837586;

        // aapt resource value: 0x7f020053
        public static final int aio_photo_select_item_checkbox = 2130837587;

        // aapt resource value: 0x7f020054
        public static final int aio_photo_shutter = 2130837588;

        // aapt resource value: 0x7f020055
        public static final int aio_pic_default_loading_blue = 2130837589;

        // aapt resource value: 0x7f020056
        public static final int aio_pic_default_loading_grey = 2130837590;

        // aapt resource value: 0x7f020057
        public static final int aio_pic_timing = 2130837591;

        // aapt resource value: 0x7f020058
        public static final int aio_pic_timing_bg = 2130837592;

        // aapt resource value: 0x7f020059
        public static final int aio_pic_timing_nor = 2130837593;

        // aapt resource value: 0x7f02005a
        public static final int aio_send_btn_selector = 2130837594;

        // aapt resource value: 0x7f02005b
        public static final int aio_send_btn_shape_common = 2130837595;

        // aapt resource value: 0x7f02005c
        public static final int aio_send_btn_shape_half_transparent = 2130837596;

        // aapt resource value: 0x7f02005d
        public static final int aio_send_btn_shape_pressed = 2130837597;

        // aapt resource value: 0x7f02005e
        public static final int aio_send_fail = 2130837598;

        // aapt resource value: 0x7f02005f
        public static final int aio_send_fail_nor = 2130837599;

        // aapt resource value: 0x7f020060
        public static final int aio_send_fail_pressed = 2130837600;

        // aapt resource value: 0x7f020061
        public static final int aio_struct_bg_selector = 2130837601;

        // aapt resource value: 0x7f020062
        public static final int aio_struct_shape_bg_nor = 2130837602;

        // aapt resource value: 0x7f020063
        public static final int aio_system_exit = 2130837603;

        // aapt resource value: 0x7f020064
        public static final int aio_system_invitation = 2130837604;

        // aapt resource value: 0x7f020065
        public static final int aio_system_nor = 2130837605;

        // aapt resource value: 0x7f020066
        public static final int aio_system_rejected = 2130837606;

        // aapt resource value: 0x7f020067
        public static final int aio_system_screenshot = 2130837607;

        // aapt resource value: 0x7f020068
        public static final int aio_system_timing = 2130837608;

        // aapt resource value: 0x7f020069
        public static final int aio_text_loading = 2130837609;

        // aapt resource value: 0x7f02006a
        public static final int aio_time_disabled = 2130837610;

        // aapt resource value: 0x7f02006b
        public static final int aio_time_select_color = 2130837611;

        // aapt resource value: 0x7f02006c
        public static final int aio_time_select_tv_bg = 2130837612;

        // aapt resource value: 0x7f02006d
        public static final int aio_time_selected = 2130837613;

        // aapt resource value: 0x7f02006e
        public static final int aio_tips_arrow_gray = 2130837614;

        // aapt resource value: 0x7f02006f
        public static final int aio_tips_bubble = 2130837615;

        // aapt resource value: 0x7f020070
        public static final int aio_title_edittext_cursor = 2130837616;

        // aapt resource value: 0x7f020071
        public static final int aio_toolbar_clock_disable = 2130837617;

        // aapt resource value: 0x7f020072
        public static final int aio_toolbar_gallery = 2130837618;

        // aapt resource value: 0x7f020073
        public static final int aio_toolbar_gallery_disable = 2130837619;

        // aapt resource value: 0x7f020074
        public static final int aio_toolbar_gallery_pre = 2130837620;

        // aapt resource value: 0x7f020075
        public static final int aio_toolbar_gallery_selector = 2130837621;

        // aapt resource value: 0x7f020076
        public static final int aio_toolbar_gallery_send_selector = 2130837622;

        // aapt resource value: 0x7f020077
        public static final int aio_toolbar_keyboard = 2130837623;

        // aapt resource value: 0x7f020078
        public static final int aio_toolbar_mic = 2130837624;

        // aapt resource value: 0x7f020079
        public static final int aio_toolbar_mic_disable = 2130837625;

        // aapt resource value: 0x7f02007a
        public static final int aio_toolbar_mic_pre = 2130837626;

        // aapt resource value: 0x7f02007b
        public static final int aio_toolbar_mic_selector = 2130837627;

        // aapt resource value: 0x7f02007c
        public static final int aio_toolbar_photo = 2130837628;

        // aapt resource value: 0x7f02007d
        public static final int aio_toolbar_photo_disable = 2130837629;

        // aapt resource value: 0x7f02007e
        public static final int aio_toolbar_photo_pre = 2130837630;

        // aapt resource value: 0x7f02007f
        public static final int aio_toolbar_photo_selector = 2130837631;

        // aapt resource value: 0x7f020080
        public static final int aio_toolbar_time_disable = 2130837632;

        // aapt resource value: 0x7f020081
        public static final int aio_toolbar_time_nor = 2130837633;

        // aapt resource value: 0x7f020082
        public static final int aio_toolbar_time_pre = 2130837634;

        // aapt resource value: 0x7f020083
        public static final int aio_toolbar_time_select_bg = 2130837635;

        // aapt resource value: 0x7f020084
        public static final int aio_toolbar_timing = 2130837636;

        // aapt resource value: 0x7f020085
        public static final int aio_toolbar_timing_empty = 2130837637;

        // aapt resource value: 0x7f020086
        public static final int aio_toolbar_timing_pre = 2130837638;

        // aapt resource value: 0x7f020087
        public static final int aio_unread_bg = 2130837639;

        // aapt resource value: 0x7f020088
        public static final int alert_add_calling_val = 2130837640;

        // aapt resource value: 0x7f020089
        public static final int arc_view_dial = 2130837641;

        // aapt resource value: 0x7f02008a
        public static final int arc_view_pointer = 2130837642;

        // aapt resource value: 0x7f02008b
        public static final int arrow = 2130837643;

        // aapt resource value: 0x7f02008c
        public static final int avatar_bg_selector = 2130837644;

        // aapt resource value: 0x7f02008d
        public static final int avatar_circle_2x = 2130837645;

        // aapt resource value: 0x7f02008e
        public static final int avatar_default_big = 2130837646;

        // aapt resource value: 0x7f02008f
        public static final int avatar_secret_chat_shield = 2130837647;

        // aapt resource value: 0x7f020090
        public static final int banner_close = 2130837648;

        // aapt resource value: 0x7f020091
        public static final int bar_light_pressed = 2130837649;

        // aapt resource value: 0x7f020092
        public static final int beauty_assitant = 2130837650;

        // aapt resource value: 0x7f020093
        public static final int beauty_default_picture = 2130837651;

        // aapt resource value: 0x7f020094
        public static final int bg_button = 2130837652;

        // aapt resource value: 0x7f020095
        public static final int bg_button_pressed = 2130837653;

        // aapt resource value: 0x7f020096
        public static final int bg_edit_text = 2130837654;

        // aapt resource value: 0x7f020097
        public static final int bg_gray_text = 2130837655;

        // aapt resource value: 0x7f020098
        public static final int bg_texture = 2130837656;

        // aapt resource value: 0x7f020099
        public static final int bind_contact_none = 2130837657;

        // aapt resource value: 0x7f02009a
        public static final int bind_contact_success = 2130837658;

        // aapt resource value: 0x7f02009b
        public static final int bind_qq_logo = 2130837659;

        // aapt resource value: 0x7f02009c
        public static final int bottom_bar_btn_selector = 2130837660;

        // aapt resource value: 0x7f02009d
        public static final int browser_arrow_left = 2130837661;

        // aapt resource value: 0x7f02009e
        public static final int browser_arrow_right = 2130837662;

        // aapt resource value: 0x7f02009f
        public static final int browser_icon_refresh = 2130837663;

        // aapt resource value: 0x7f0200a0
        public static final int btn_dark_nor = 2130837664;

        // aapt resource value: 0x7f0200a1
        public static final int btn_dark_pre = 2130837665;

        // aapt resource value: 0x7f0200a2
        public static final int btn_dark_pressed = 2130837666;

        // aapt resource value: 0x7f0200a3
        public static final int btn_dark_white_selector = 2130837667;

        // aapt resource value: 0x7f0200a4
        public static final int btn_light_nor = 2130837668;

        // aapt resource value: 0x7f0200a5
        public static final int btn_light_pressed = 2130837669;

        // aapt resource value: 0x7f0200a6
        public static final int btn_light_white_selector = 2130837670;

        // aapt resource value: 0x7f0200a7
        public static final int btn_timeout_cancel = 2130837671;

        // aapt resource value: 0x7f0200a8
        public static final int btn_timeout_cancle_pressed = 2130837672;

        // aapt resource value: 0x7f0200a9
        public static final int btn_timeout_recall = 2130837673;

        // aapt resource value: 0x7f0200aa
        public static final int btn_timeout_recall_pressed = 2130837674;

        // aapt resource value: 0x7f0200ab
        public static final int btn_white_dark_nor = 2130837675;

        // aapt resource value: 0x7f0200ac
        public static final int btn_white_dark_pre = 2130837676;

        // aapt resource value: 0x7f0200ad
        public static final int btn_white_light_nor = 2130837677;

        // aapt resource value: 0x7f0200ae
        public static final int bubble = 2130837678;

        // aapt resource value: 0x7f0200af
        public static final int bubble_popup_arrow_down = 2130837679;

        // aapt resource value: 0x7f0200b0
        public static final int bubble_popup_arrow_down_pressed = 2130837680;

        // aapt resource value: 0x7f0200b1
        public static final int bubble_popup_arrow_up = 2130837681;

        // aapt resource value: 0x7f0200b2
        public static final int bubble_popup_arrow_up_pressed = 2130837682;

        // aapt resource value: 0x7f0200b3
        public static final int bubble_popup_bg = 2130837683;

        // aapt resource value: 0x7f0200b4
        public static final int bubble_popup_bg_pressed = 2130837684;

        // aapt resource value: 0x7f0200b5
        public static final int bubble_popup_bg_space = 2130837685;

        // aapt resource value: 0x7f0200b6
        public static final int call_accept_nor_2x = 2130837686;

        // aapt resource value: 0x7f0200b7
        public static final int call_audio_in = 2130837687;

        // aapt resource value: 0x7f0200b8
        public static final int call_audio_out = 2130837688;

        // aapt resource value: 0x7f0200b9
        public static final int call_avatar_default = 2130837689;

        // aapt resource value: 0x7f0200ba
        public static final int call_btn_nor = 2130837690;

        // aapt resource value: 0x7f0200bb
        public static final int call_btn_pressed = 2130837691;

        // aapt resource value: 0x7f0200bc
        public static final int call_end_nor = 2130837692;

        // aapt resource value: 0x7f0200bd
        public static final int call_end_pressed = 2130837693;

        // aapt resource value: 0x7f0200be
        public static final int call_header_animation = 2130837694;

        // aapt resource value: 0x7f0200bf
        public static final int call_invite_invalid = 2130837695;

        // aapt resource value: 0x7f0200c0
        public static final int call_invite_nor = 2130837696;

        // aapt resource value: 0x7f0200c1
        public static final int call_invite_pressed = 2130837697;

        // aapt resource value: 0x7f0200c2
        public static final int call_keyboard_btn = 2130837698;

        // aapt resource value: 0x7f0200c3
        public static final int call_keyboard_btn_nor = 2130837699;

        // aapt resource value: 0x7f0200c4
        public static final int call_keyboard_btn_pressed = 2130837700;

        // aapt resource value: 0x7f0200c5
        public static final int call_keyboard_pressed = 2130837701;

        // aapt resource value: 0x7f0200c6
        public static final int call_main_tab = 2130837702;

        // aapt resource value: 0x7f0200c7
        public static final int call_send_nor = 2130837703;

        // aapt resource value: 0x7f0200c8
        public static final int call_send_pressed = 2130837704;

        // aapt resource value: 0x7f0200c9
        public static final int call_transfer_btn_bg = 2130837705;

        // aapt resource value: 0x7f0200ca
        public static final int call_transfer_btn_bg_nor = 2130837706;

        // aapt resource value: 0x7f0200cb
        public static final int call_transfer_btn_bg_pre = 2130837707;

        // aapt resource value: 0x7f0200cc
        public static final int call_transfer_iocn = 2130837708;

        // aapt resource value: 0x7f0200cd
        public static final int call_vediochat_invalid = 2130837709;

        // aapt resource value: 0x7f0200ce
        public static final int call_vediochat_nor = 2130837710;

        // aapt resource value: 0x7f0200cf
        public static final int call_vediochat_pressed = 2130837711;

        // aapt resource value: 0x7f0200d0
        public static final int call_vediochat_selected = 2130837712;

        // aapt resource value: 0x7f0200d1
        public static final int call_video_in = 2130837713;

        // aapt resource value: 0x7f0200d2
        public static final int call_video_out = 2130837714;

        // aapt resource value: 0x7f0200d3
        public static final int callback_waiting_dot_selector = 2130837715;

        // aapt resource value: 0x7f0200d4
        public static final int callback_waiting_lighten = 2130837716;

        // aapt resource value: 0x7f0200d5
        public static final int callback_waiting_nor = 2130837717;

        // aapt resource value: 0x7f0200d6
        public static final int calling_noticon_black = 2130837718;

        // aapt resource value: 0x7f0200d7
        public static final int calling_noticon_white = 2130837719;

        // aapt resource value: 0x7f0200d8
        public static final int camera_button = 2130837720;

        // aapt resource value: 0x7f0200d9
        public static final int camera_button_normal = 2130837721;

        // aapt resource value: 0x7f0200da
        public static final int camera_button_press = 2130837722;

        // aapt resource value: 0x7f0200db
        public static final int camera_change = 2130837723;

        // aapt resource value: 0x7f0200dc
        public static final int camera_change_normal = 2130837724;

        // aapt resource value: 0x7f0200dd
        public static final int camera_change_press = 2130837725;

        // aapt resource value: 0x7f0200de
        public static final int camera_cut = 2130837726;

        // aapt resource value: 0x7f0200df
        public static final int camera_photo_button = 2130837727;

        // aapt resource value: 0x7f0200e0
        public static final int card_avatar_bg = 2130837728;

        // aapt resource value: 0x7f0200e1
        public static final int card_call = 2130837729;

        // aapt resource value: 0x7f0200e2
        public static final int card_lt_icon = 2130837730;

        // aapt resource value: 0x7f0200e3
        public static final int card_lt_icon_grey = 2130837731;

        // aapt resource value: 0x7f0200e4
        public static final int card_more_btn = 2130837732;

        // aapt resource value: 0x7f0200e5
        public static final int card_recent_separator = 2130837733;

        // aapt resource value: 0x7f0200e6
        public static final int card_top_bg = 2130837734;

        // aapt resource value: 0x7f0200e7
        public static final int chat_main_tab = 2130837735;

        // aapt resource value: 0x7f0200e8
        public static final int chat_pic_shredder_4_dialog = 2130837736;

        // aapt resource value: 0x7f0200e9
        public static final int chat_pic_shredder_4_list = 2130837737;

        // aapt resource value: 0x7f0200ea
        public static final int check_access_contacts = 2130837738;

        // aapt resource value: 0x7f0200eb
        public static final int check_box_select = 2130837739;

        // aapt resource value: 0x7f0200ec
        public static final int check_finish = 2130837740;

        // aapt resource value: 0x7f0200ed
        public static final int check_microrecorder = 2130837741;

        // aapt resource value: 0x7f0200ee
        public static final int check_on = 2130837742;

        // aapt resource value: 0x7f0200ef
        public static final int check_system_setting = 2130837743;

        // aapt resource value: 0x7f0200f0
        public static final int check_system_settingfor6 = 2130837744;

        // aapt resource value: 0x7f0200f1
        public static final int check_unfinished = 2130837745;

        // aapt resource value: 0x7f0200f2
        public static final int checkbox_checked = 2130837746;

        // aapt resource value: 0x7f0200f3
        public static final int checkbox_disable = 2130837747;

        // aapt resource value: 0x7f0200f4
        public static final int checkbox_enable = 2130837748;

        // aapt resource value: 0x7f0200f5
        public static final int checkbox_no_small = 2130837749;

        // aapt resource value: 0x7f0200f6
        public static final int checkbox_normal = 2130837750;

        // aapt resource value: 0x7f0200f7
        public static final int checkbox_yes_small = 2130837751;

        // aapt resource value: 0x7f0200f8
        public static final int chooser_avatar_mask = 2130837752;

        // aapt resource value: 0x7f0200f9
        public static final int chooser_checkbox = 2130837753;

        // aapt resource value: 0x7f0200fa
        public static final int chooser_list_item_bg = 2130837754;

        // aapt resource value: 0x7f0200fb
        public static final int chooser_selected_hlv_item_bg = 2130837755;

        // aapt resource value: 0x7f0200fc
        public static final int circle_bg = 2130837756;

        // aapt resource value: 0x7f0200fd
        public static final int circle_bg_shape = 2130837757;

        // aapt resource value: 0x7f0200fe
        public static final int cm_green_checkbox_bg = 2130837758;

        // aapt resource value: 0x7f0200ff
        public static final int common_alert_bg = 2130837759;

        // aapt resource value: 0x7f020100
        public static final int common_alert_btn_left_pressed = 2130837760;

        // aapt resource value: 0x7f020101
        public static final int common_alert_btn_right_pressed = 2130837761;

        // aapt resource value: 0x7f020102
        public static final int common_alert_icon = 2130837762;

        // aapt resource value: 0x7f020103
        public static final int common_arrow_right_selector = 2130837763;

        // aapt resource value: 0x7f020104
        public static final int common_bottom_dialog_checked_icon = 2130837764;

        // aapt resource value: 0x7f020105
        public static final int common_btn_black_actionsheet = 2130837765;

        // aapt resource value: 0x7f020106
        public static final int common_btn_gray_actionsheet = 2130837766;

        // aapt resource value: 0x7f020107
        public static final int common_btn_gray_selector = 2130837767;

        // aapt resource value: 0x7f020108
        public static final int common_btn_green_actionsheet = 2130837768;

        // aapt resource value: 0x7f020109
        public static final int common_btn_red = 2130837769;

        // aapt resource value: 0x7f02010a
        public static final int common_btn_red_actionsheet = 2130837770;

        // aapt resource value: 0x7f02010b
        public static final int common_btn_small_green = 2130837771;

        // aapt resource value: 0x7f02010c
        public static final int common_btn_small_red = 2130837772;

        // aapt resource value: 0x7f02010d
        public static final int common_checkbox = 2130837773;

        // aapt resource value: 0x7f02010e
        public static final int common_checkbox_checked = 2130837774;

        // aapt resource value: 0x7f02010f
        public static final int common_checkbox_nor = 2130837775;

        // aapt resource value: 0x7f020110
        public static final int common_chooser_checkbox = 2130837776;

        // aapt resource value: 0x7f020111
        public static final int common_dark_green_small_btn = 2130837777;

        // aapt resource value: 0x7f020112
        public static final int common_default_avatar = 2130837778;

        // aapt resource value: 0x7f020113
        public static final int common_default_avatar_1 = 2130837779;

        // aapt resource value: 0x7f020114
        public static final int common_default_avatar_2 = 2130837780;

        // aapt resource value: 0x7f020115
        public static final int common_default_avatar_3 = 2130837781;

        // aapt resource value: 0x7f020116
        public static final int common_default_avatar_4 = 2130837782;

        // aapt resource value: 0x7f020117
        public static final int common_default_avatar_5 = 2130837783;

        // aapt resource value: 0x7f020118
        public static final int common_default_avatar_6 = 2130837784;

        // aapt resource value: 0x7f020119
        public static final int common_default_avatar_7 = 2130837785;

        // aapt resource value: 0x7f02011a
        public static final int common_default_avatar_8 = 2130837786;

        // aapt resource value: 0x7f02011b
        public static final int common_dialog_bg = 2130837787;

        // aapt resource value: 0x7f02011c
        public static final int common_dialog_btn_left = 2130837788;

        // aapt resource value: 0x7f02011d
        public static final int common_dialog_btn_right = 2130837789;

        // aapt resource value: 0x7f02011e
        public static final int common_green_small_btn = 2130837790;

        // aapt resource value: 0x7f02011f
        public static final int common_input_box_clear = 2130837791;

        // aapt resource value: 0x7f020120
        public static final int common_input_box_clear_bg = 2130837792;

        // aapt resource value: 0x7f020121
        public static final int common_list_item_bg = 2130837793;

        // aapt resource value: 0x7f020334
        public static final int common_list_item_bg_normal = 2130838324;

        // aapt resource value: 0x7f020335
        public static final int common_list_item_bg_pressed = 2130838325;

        // aapt resource value: 0x7f020336
        public static final int common_list_item_divider_color = 2130838326;

        // aapt resource value: 0x7f020122
        public static final int common_list_item_unread_background = 2130837794;

        // aapt resource value: 0x7f020337
        public static final int common_list_item_unread_bg_normal = 2130838327;

        // aapt resource value: 0x7f020338
        public static final int common_list_item_unread_bg_pressed = 2130838328;

        // aapt resource value: 0x7f020123
        public static final int common_list_overscoll_top_bg = 2130837795;

        // aapt resource value: 0x7f020124
        public static final int common_loading = 2130837796;

        // aapt resource value: 0x7f020125
        public static final int common_loading2 = 2130837797;

        // aapt resource value: 0x7f020126
        public static final int common_loading2_0 = 2130837798;

        // aapt resource value: 0x7f020127
        public static final int common_loading3 = 2130837799;

        // aapt resource value: 0x7f020128
        public static final int common_loading3_0 = 2130837800;

        // aapt resource value: 0x7f020129
        public static final int common_loading5 = 2130837801;

        // aapt resource value: 0x7f02012a
        public static final int common_loading5_0 = 2130837802;

        // aapt resource value: 0x7f02012b
        public static final int common_loading6 = 2130837803;

        // aapt resource value: 0x7f02012c
        public static final int common_loading6_0 = 2130837804;

        // aapt resource value: 0x7f02012d
        public static final int common_loading_0 = 2130837805;

        // aapt resource value: 0x7f02012e
        public static final int common_loading_1 = 2130837806;

        // aapt resource value: 0x7f02012f
        public static final int common_loading_10 = 2130837807;

        // aapt resource value: 0x7f020130
        public static final int common_loading_11 = 2130837808;

        // aapt resource value: 0x7f020131
        public static final int common_loading_2 = 2130837809;

        // aapt resource value: 0x7f020132
        public static final int common_loading_3 = 2130837810;

        // aapt resource value: 0x7f020133
        public static final int common_loading_4 = 2130837811;

        // aapt resource value: 0x7f020134
        public static final int common_loading_5 = 2130837812;

        // aapt resource value: 0x7f020135
        public static final int common_loading_6 = 2130837813;

        // aapt resource value: 0x7f020136
        public static final int common_loading_7 = 2130837814;

        // aapt resource value: 0x7f020137
        public static final int common_loading_8 = 2130837815;

        // aapt resource value: 0x7f020138
        public static final int common_loading_9 = 2130837816;

        // aapt resource value: 0x7f02033a
        public static final int common_menu_item_bg_normal = 2130838330;

        // aapt resource value: 0x7f02033b
        public static final int common_menu_item_bg_pressed = 2130838331;

        // aapt resource value: 0x7f020139
        public static final int common_next = 2130837817;

        // aapt resource value: 0x7f02013a
        public static final int common_pressed_btn_shape = 2130837818;

        // aapt resource value: 0x7f02013b
        public static final int common_progress_small_green = 2130837819;

        // aapt resource value: 0x7f02013c
        public static final int common_strip_setting_bg = 2130837820;

        // aapt resource value: 0x7f02013d
        public static final int common_unpressed_btn_shape = 2130837821;

        // aapt resource value: 0x7f02013e
        public static final int contact_add_friend_btn = 2130837822;

        // aapt resource value: 0x7f02013f
        public static final int contact_buddy_list_group_indicator = 2130837823;

        // aapt resource value: 0x7f020140
        public static final int contact_more_option = 2130837824;

        // aapt resource value: 0x7f020141
        public static final int contact_more_option_pressed = 2130837825;

        // aapt resource value: 0x7f020142
        public static final int contact_new_frd_count = 2130837826;

        // aapt resource value: 0x7f020333
        public static final int contact_new_friend_bg_n = 2130838323;

        // aapt resource value: 0x7f020143
        public static final int contact_new_friend_list_item_bg = 2130837827;

        // aapt resource value: 0x7f020144
        public static final int contact_tab_bg = 2130837828;

        // aapt resource value: 0x7f020145
        public static final int contacts_add_popup_newfriend = 2130837829;

        // aapt resource value: 0x7f020146
        public static final int contacts_add_popup_team = 2130837830;

        // aapt resource value: 0x7f020147
        public static final int contacts_empty_logo = 2130837831;

        // aapt resource value: 0x7f020148
        public static final int contacts_invitation_icon = 2130837832;

        // aapt resource value: 0x7f020149
        public static final int contacts_new_friends_icon = 2130837833;

        // aapt resource value: 0x7f02014a
        public static final int contacts_new_user2x = 2130837834;

        // aapt resource value: 0x7f02014b
        public static final int contacts_tab_all_nor2x = 2130837835;

        // aapt resource value: 0x7f02014c
        public static final int contacts_tab_all_selected2x = 2130837836;

        // aapt resource value: 0x7f02014d
        public static final int contacts_tab_lightalk_nor2x = 2130837837;

        // aapt resource value: 0x7f02014e
        public static final int contacts_tab_lightalk_selected2x = 2130837838;

        // aapt resource value: 0x7f02014f
        public static final int conversation_bg_gezi = 2130837839;

        // aapt resource value: 0x7f020150
        public static final int conversation_menu_del_bg = 2130837840;

        // aapt resource value: 0x7f020151
        public static final int conversation_menu_del_nor = 2130837841;

        // aapt resource value: 0x7f020152
        public static final int conversation_menu_del_pre = 2130837842;

        // aapt resource value: 0x7f020153
        public static final int country_code_logo = 2130837843;

        // aapt resource value: 0x7f020154
        public static final int cross = 2130837844;

        // aapt resource value: 0x7f020155
        public static final int custom_dialog_bg_bottom = 2130837845;

        // aapt resource value: 0x7f020156
        public static final int custom_dialog_bottom_item_selector = 2130837846;

        // aapt resource value: 0x7f020157
        public static final int custom_dialog_list_item_bg_selector = 2130837847;

        // aapt resource value: 0x7f020158
        public static final int custom_dialog_list_item_down_bg_selector = 2130837848;

        // aapt resource value: 0x7f020159
        public static final int default_group = 2130837849;

        // aapt resource value: 0x7f02015a
        public static final int delete_list_btn = 2130837850;

        // aapt resource value: 0x7f02015b
        public static final int delete_warning = 2130837851;

        // aapt resource value: 0x7f02015c
        public static final int dial_add_contact = 2130837852;

        // aapt resource value: 0x7f02015d
        public static final int dial_edittext_cursor = 2130837853;

        // aapt resource value: 0x7f02015e
        public static final int dial_keyboard_backspace_nor = 2130837854;

        // aapt resource value: 0x7f02015f
        public static final int dial_keyboard_backspace_pressed = 2130837855;

        // aapt resource value: 0x7f020160
        public static final int dial_phone = 2130837856;

        // aapt resource value: 0x7f020161
        public static final int dial_phone2 = 2130837857;

        // aapt resource value: 0x7f020162
        public static final int dial_qq = 2130837858;

        // aapt resource value: 0x7f020163
        public static final int dial_tab_selector = 2130837859;

        // aapt resource value: 0x7f020164
        public static final int dialog_bg = 2130837860;

        // aapt resource value: 0x7f02033c
        public static final int dialog_list_middle_pressed = 2130838332;

        // aapt resource value: 0x7f020165
        public static final int dialog_load = 2130837861;

        // aapt resource value: 0x7f020166
        public static final int draw_line_pic_1 = 2130837862;

        // aapt resource value: 0x7f020167
        public static final int draw_line_pic_2 = 2130837863;

        // aapt resource value: 0x7f020168
        public static final int draw_line_pic_3 = 2130837864;

        // aapt resource value: 0x7f020169
        public static final int draw_line_pic_4 = 2130837865;

        // aapt resource value: 0x7f02016a
        public static final int edittext_bg = 2130837866;

        // aapt resource value: 0x7f02016b
        public static final int empty_true_avatar = 2130837867;

        // aapt resource value: 0x7f02016c
        public static final int explain = 2130837868;

        // aapt resource value: 0x7f02016d
        public static final int find_add_btn_bg = 2130837869;

        // aapt resource value: 0x7f02016e
        public static final int find_add_btn_bg_nor = 2130837870;

        // aapt resource value: 0x7f02016f
        public static final int find_add_btn_bg_pre = 2130837871;

        // aapt resource value: 0x7f020170
        public static final int find_guide_share_enter_icon = 2130837872;

        // aapt resource value: 0x7f020171
        public static final int find_settings = 2130837873;

        // aapt resource value: 0x7f020172
        public static final int free_bg = 2130837874;

        // aapt resource value: 0x7f020173
        public static final int freetime = 2130837875;

        // aapt resource value: 0x7f020174
        public static final int freetime_gift = 2130837876;

        // aapt resource value: 0x7f020175
        public static final int freetime_last = 2130837877;

        // aapt resource value: 0x7f020176
        public static final int freetime_monthly = 2130837878;

        // aapt resource value: 0x7f020177
        public static final int freetime_monthly_package_bg = 2130837879;

        // aapt resource value: 0x7f020178
        public static final int friend_tab_selector = 2130837880;

        // aapt resource value: 0x7f020179
        public static final int front_dot_normal = 2130837881;

        // aapt resource value: 0x7f02017a
        public static final int front_dot_press = 2130837882;

        // aapt resource value: 0x7f02017b
        public static final int front_first_page = 2130837883;

        // aapt resource value: 0x7f020332
        public static final int blue = 2130838322;

    }

    public static final class IdRes {

        // aapt resource value: 0x7f0d049a
        public static final int verify_code_edit = 2131559578;

        // aapt resource value: 0x7f0d0499
        public static final int verify_code_edit_layout = 2131559577;

        // aapt resource value: 0x7f0d0498
        public static final int verify_code_hint = 2131559576;

        // aapt resource value: 0x7f0d049b
        public static final int verify_code_resend = 2131559579;

        // aapt resource value: 0x7f0d049c
        public static final int verify_code_tips = 2131559580;

        // aapt resource value: 0x7f0d049d
        public static final int verify_code_tips_phone = 2131559581;

        // aapt resource value: 0x7f0d0539
        public static final int verify_edit = 2131559737;

        // aapt resource value: 0x7f0d0210
        public static final int version_text = 2131558928;

        // aapt resource value: 0x7f0d0403
        public static final int video_lock_layout = 2131559427;

        // aapt resource value: 0x7f0d0507
        public static final int viewGroup = 2131559687;

        // aapt resource value: 0x7f0d0506
        public static final int viewPager = 2131559686;

        // aapt resource value: 0x7f0d04d3
        public static final int view_pager = 2131559635;

        // aapt resource value: 0x7f0d02fc
        public static final int viewpager = 2131559164;

        // aapt resource value: 0x7f0d0295
        public static final int viewpager_nonslip = 2131559061;

        // aapt resource value: 0x7f0d00ff
        public static final int webview = 2131558655;

        // aapt resource value: 0x7f0d00fe
        public static final int webview_wrapper = 2131558654;

        // aapt resource value: 0x7f0d0006
        public static final int wheel_image_view = 2131558406;

        // aapt resource value: 0x7f0d0547
        public static final int wheel_panel = 2131559751;

        // aapt resource value: 0x7f0d0548
        public static final int wheel_picker_panel = 2131559752;

        // aapt resource value: 0x7f0d0546
        public static final int wheel_picker_top_panel = 2131559750;

        // aapt resource value: 0x7f0d0069
        public static final int words_after_setting_1 = 2131558505;

        // aapt resource value: 0x7f0d0045
        public static final int words_after_setting_2 = 2131558469;

        // aapt resource value: 0x7f0d009a
        public static final int words_after_setting_3 = 2131558554;

        // aapt resource value: 0x7f0d01d9
        public static final int year = 2131558873;

        // aapt resource value: 0x7f0d0009
        public static final int yo_aio_center_txt = 2131558409;

        // aapt resource value: 0x7f0d0007
        public static final int yo_aio_left_txt = 2131558407;

        // aapt resource value: 0x7f0d0008
        public static final int yo_aio_right_txt = 2131558408;

    }
}
