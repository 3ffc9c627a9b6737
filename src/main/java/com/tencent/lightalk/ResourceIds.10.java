package com.tencent.lightalk;

// Drawable, dimension and color resource ID constants.
public final class ResourceIds {

	/**
	 * Every field here is a static final int with a constant initializer, so it is a compile-time
	 * constant. Java copies the value into each class that reads it, and a class compiled earlier
	 * keeps the old number until it is recompiled.
	 */
	public static final class Drawable2
	{
		/**
		 * The 36 drawable values run one by one in declaration order, from 2130838286 here to
		 * 2130838321 on trans. Each entry is the line above plus one. The whole run lies below the
		 * DimenIds and ColorIds spans, so no drawable value here matches a dimension or color
		 * value.
		 */
		public static final int timepicker_up_disabled = 2130838286;
		public static final int timepicker_up_disabled_focused = 2130838287;
		public static final int timepicker_up_normal = 2130838288;
		public static final int timepicker_up_pressed = 2130838289;
		public static final int timepicker_up_selected = 2130838290;
		public static final int tips_close_btn = 2130838291;
		public static final int tips_close_btn_nor = 2130838292;
		public static final int tips_close_btn_pressed = 2130838293;
		public static final int tips_dot_large = 2130838294;
		public static final int tips_info_white = 2130838295;
		public static final int tips_ok_white = 2130838296;
		public static final int tips_popup_win_bg = 2130838297;
		public static final int tips_warning = 2130838298;
		public static final int tips_warning_white = 2130838299;
		public static final int title_back_btn_green_n = 2130838300;
		public static final int title_back_btn_green_pressed = 2130838301;
		public static final int title_lightalk = 2130838302;
		/**
		 * toast_bg is a drawable value, 2130838303. It differs from every value in ColorIds, even
		 * where a name there ends in _bg.
		 */
		public static final int toast_bg = 2130838303;
		public static final int top_back_left_selector = 2130838304;
		public static final int top_back_left_white_selector = 2130838305;
		public static final int trash_1 = 2130838306;
		public static final int trash_2 = 2130838307;
		public static final int trash_3 = 2130838308;
		public static final int trash_4 = 2130838309;
		public static final int trash_close = 2130838310;
		public static final int trash_close_new = 2130838311;
		public static final int trash_open = 2130838312;
		public static final int trash_open_new = 2130838313;
		public static final int vediochat_btn_bg = 2130838314;
		public static final int vediochat_btn_bg_press = 2130838315;
		public static final int videochat_camera_change_nor = 2130838316;
		public static final int videochat_camera_change_pressed = 2130838317;
		public static final int web_share_icon = 2130838318;
		public static final int wellcome_btn_blue_bg = 2130838319;
		/**
		 * This is the last entry in name order. trans below is declared apart from this list, but
		 * its value is this one plus one: 2130838320 + 1 = 2130838321. Inserting a value between
		 * them would break the one-by-one run.
		 */
		public static final int wellcome_btn_gray_bg = 2130838320;
		
		
		//透明
	    public static final int trans = 2130838321;
	}
	
	/**
	 * The 147 entries cover every value from 2131165184 to 2131165330, each exactly once
	 * (2131165330 − 2131165184 + 1 = 147). No value inside that span is free, so a new dimension
	 * needs a value outside it, or two names will share one.
	 */
	public static final class DimenIds
	{
		/**
		 * Entries are sorted by name, not by value. This one is 2131165285 and the next line is
		 * 2131165284, one lower. Neighbouring lines say nothing about which value to pick next.
		 */
		public static final int aio_bottom_layout_height = 2131165285;
		public static final int aio_bottom_ptt_arrow_margin_left = 2131165284;
		public static final int aio_bubble_other = 2131165236;
		public static final int aio_bubble_padding_top_with_nickname = 2131165238;
		public static final int aio_bubble_with_head = 2131165268;
		public static final int aio_content_padding = 2131165270;
		public static final int aio_head_size = 2131165279;
		public static final int aio_layout_margin_bottom = 2131165267;
		public static final int aio_layout_margin_top = 2131165266;
		public static final int aio_nickname_with_head = 2131165241;
		public static final int aio_nickname_with_timestamp_padding_top = 2131165240;
		public static final int aio_padding_left = 2131165273;
		public static final int aio_padding_right = 2131165274;
		public static final int aio_padding_top = 2131165272;
		public static final int aio_ptt_icon_padding_top = 2131165269;
		public static final int aio_ptt_other_view_width = 2131165277;
		public static final int aio_ptt_wave_height = 2131165275;
		public static final int aio_ptt_wave_min_width = 2131165276;
		public static final int aio_share_padding = 2131165271;
		public static final int aio_status_icon_size = 2131165280;
		public static final int aio_status_icon_top_margin = 2131165282;
		public static final int aio_text_padding_align_error = 2131165235;
		public static final int aio_text_padding_align_head = 2131165234;
		public static final int aio_text_padding_bottom = 2131165233;
		public static final int aio_text_padding_top = 2131165232;
		public static final int aio_text_padding_top_with_nickname = 2131165239;
		/**
		 * The aio_text_size_* group is not in value order. small_stable 2131165190, small
		 * 2131165191, middle 2131165192, large 2131165193, extra_large 2131165194 and most_large
		 * 2131165195 run in that order, unlike the name order of these lines.
		 */
		public static final int aio_text_size_extra_large = 2131165194;
		public static final int aio_text_size_large = 2131165193;
		public static final int aio_text_size_middle = 2131165192;
		public static final int aio_text_size_most_large = 2131165195;
		public static final int aio_text_size_small = 2131165191;
		public static final int aio_text_size_small_stable = 2131165190;
		public static final int aio_unread_dot_size = 2131165281;
		public static final int aio_unread_dot_top_margin = 2131165283;
		public static final int album_cover_width = 2131165248;
		public static final int audio_bottom_toolbar_height = 2131165319;
		public static final int audio_friend_imgH = 2131165322;
		public static final int audio_friend_infoH = 2131165323;
		public static final int button_margin = 2131165256;
		/**
		 * callback_waiting_text_2 is a dimension constant, 2131165289, in the DimenIds span. It is
		 * not a color, and it differs from ColorIds.callback_waiting_bg at 2131230812.
		 */
		public static final int callback_waiting_text_2 = 2131165289;
		public static final int camera_left_padding = 2131165321;
		public static final int common_action_sheet_layout_padding = 2131165200;
		public static final int common_item_padding_left = 2131165264;
		public static final int common_item_padding_right = 2131165265;
		public static final int common_menu_dialog_tilte_paddingLR = 2131165201;
		public static final int contact_header_qq_friends_height = 2131165254;
		public static final int contact_new_friend_pager_padding = 2131165253;
		public static final int contat_buddy_list_name_width = 2131165223;
		public static final int country_code_width = 2131165257;
		public static final int da_tips_height = 2131165288;
		public static final int da_tips_width = 2131165287;
		public static final int del_team_member_item_height = 2131165244;
		public static final int del_team_member_right_menu_width = 2131165245;
		public static final int dialogBase_body_marginBottom = 2131165216;
		public static final int dialogBase_body_marginLeft = 2131165214;
		public static final int dialogBase_body_marginRight = 2131165215;
		public static final int dialogBase_body_marginTop = 2131165213;
		public static final int dialogBase_btnArea_marginLeft = 2131165209;
		public static final int dialogBase_btnHeight = 2131165207;
		public static final int dialogBase_btnHeight_Call = 2131165208;
		public static final int dialogBase_divider_width = 2131165210;
		public static final int dialogBase_listWidth = 2131165206;
		public static final int dialogBase_min_height = 2131165205;
		public static final int dialogBase_title_marginLeft = 2131165211;
		public static final int dialogBase_title_marginRight = 2131165212;
		public static final int dialogBase_width = 2131165204;
		public static final int drawer_title_padding_drawble = 2131165300;
		public static final int drawer_title_padding_left_right = 2131165299;
		public static final int fastscroll_overlay_size = 2131165196;
		public static final int fastscroll_thumb_height = 2131165198;
		public static final int fastscroll_thumb_width = 2131165197;
		public static final int flow_photo_list_height = 2131165301;
		public static final int flow_photo_list_item_checkbox_touch_expand = 2131165304;
		public static final int flow_photo_list_max_width = 2131165303;
		public static final int flow_photo_list_min_width = 2131165302;
		public static final int font_size_extra_large = 2131165217;
		public static final int font_size_large = 2131165218;
		public static final int font_size_middle = 2131165219;
		public static final int font_size_small = 2131165220;
		public static final int gallery_space = 2131165305;
		public static final int gaudio_grid_margin = 2131165329;
		/**
		 * This holds the highest dimension value, 2131165330, one above gaudio_grid_margin at
		 * 2131165329.
		 */
		public static final int gaudio_name_maxwidth = 2131165330;
		public static final int img_gallery_item_imgprogresscircle_size = 2131165222;
		public static final int import_contact_font_size = 2131165255;
		public static final int info_card_avatar_size = 2131165252;
		public static final int list_padding = 2131165226;
		public static final int multi_invite_dialog_height = 2131165203;
		public static final int new_photo_list_cell_edge_padding = 2131165251;
		public static final int new_photo_list_cell_horizontal_spacing = 2131165249;
		public static final int new_photo_list_cell_vertical_spacing = 2131165250;
		public static final int phone_country_code_padding = 2131165262;
		public static final int phone_country_code_paddinglr = 2131165263;
		public static final int popup_ad_img_corner = 2131165290;
		public static final int popup_ad_img_height = 2131165292;
		public static final int popup_ad_img_width = 2131165291;
		public static final int popup_win_height = 2131165202;
		public static final int qav_gaudio_grid_height = 2131165327;
		public static final int qav_gaudio_grid_icon_width = 2131165324;
		public static final int qav_gaudio_grid_item_width = 2131165325;
		public static final int qav_gaudio_grid_margin_top_nor = 2131165326;
		public static final int qav_gaudio_indicate_margin_top = 2131165328;
		public static final int recent_item_height = 2131165242;
		public static final int recent_item_right_menu_width = 2131165243;
		public static final int recent_list_name_width = 2131165224;
		public static final int refresh_header_height = 2131165199;
		public static final int search_box_height = 2131165246;
		public static final int search_input_height = 2131165247;
		public static final int shadow_width = 2131165227;
		public static final int slidingmenu_offset = 2131165225;
		public static final int status_bar_height = 2131165286;
		public static final int tab_drawable_padding = 2131165229;
		public static final int tab_new_flag_margin_left = 2131165230;
		public static final int tab_new_flag_margin_top = 2131165231;
		public static final int tab_padding_bottom = 2131165228;
		public static final int team_contact_icon_h = 2131165294;
		public static final int team_contact_icon_w = 2131165293;
		/**
		 * This holds the lowest dimension value, 2131165184. textSizeS1 to textSizeS6 take
		 * 2131165184 to 2131165189, and the run goes on with aio_text_size_small_stable at
		 * 2131165190.
		 */
		public static final int textSizeS1 = 2131165184;
		public static final int textSizeS2 = 2131165185;
		public static final int textSizeS3 = 2131165186;
		public static final int textSizeS4 = 2131165187;
		public static final int textSizeS5 = 2131165188;
		public static final int textSizeS6 = 2131165189;
		public static final int text_18 = 2131165261;
		public static final int text_19 = 2131165260;
		public static final int timepick_day_weight = 2131165295;
		public static final int timepick_hour_weight = 2131165296;
		public static final int timepick_margin_bottom = 2131165298;
		public static final int timepick_margin_top = 2131165297;
		public static final int tips_bubble_other = 2131165237;
		public static final int tips_icon_size = 2131165278;
		public static final int titilebar_side_title_text_size = 2131165259;
		public static final int title_bar_height = 2131165221;
		public static final int titlebar_text_size = 2131165258;
		public static final int video_bottom_toolbar__bottom_margin = 2131165314;
		public static final int video_bottom_toolbar_height = 2131165318;
		public static final int video_button_scale_margin = 2131165316;
		public static final int video_camera_button_bottom_margin = 2131165320;
		public static final int video_camera_view__left_margin = 2131165315;
		public static final int video_small_view_height = 2131165307;
		public static final int video_small_view_height_margin = 2131165312;
		public static final int video_small_view_height_margin_big = 2131165313;
		public static final int video_small_view_offset = 2131165308;
		public static final int video_small_view_width = 2131165306;
		public static final int video_small_view_width_margin = 2131165311;
		public static final int video_smallview_adjust_margin = 2131165317;
		public static final int video_smallview_move_thresholdX = 2131165309;
		public static final int video_smallview_move_thresholdY = 2131165310;
	}
	
	/**
	 * The 175 entries cover every value from 2131230720 to 2131230894, each exactly once
	 * (2131230894 − 2131230720 + 1 = 175). The first value is 65536 above the first DimenIds value
	 * (2131230720 − 2131165184). The two spans do not overlap, so a color constant never equals a
	 * dimension constant here.
	 */
	public static final class ColorIds
	{
		public static final int about_terms_text = 2131230853;
		public static final int action_sheet_bg = 2131230733;
		public static final int action_sheet_button_blue = 2131230735;
		public static final int action_sheet_button_green = 2131230736;
		public static final int action_sheet_button_red = 2131230734;
		public static final int aio_background = 2131230821;
		public static final int aio_bottom_divider = 2131230819;
		public static final int aio_bubble_link = 2131230825;
		public static final int aio_bubble_text = 2131230823;
		public static final int aio_edittext_hint = 2131230822;
		public static final int aio_nickname = 2131230828;
		public static final int aio_other_text = 2131230826;
		public static final int aio_system_msg_divider = 2131230827;
		public static final int aio_time_stamp = 2131230820;
		public static final int aio_title_text = 2131230824;
		public static final int aio_toolbar_gallery_send_text_selector = 2131230854;
		public static final int aio_toolbar_gallery_text_selector = 2131230855;
		public static final int black = 2131230732;
		public static final int bottom_bar_bg = 2131230758;
		public static final int bubble_selected_background = 2131230815;
		public static final int callback_waiting_bg = 2131230812;
		public static final int card_hei_1 = 2131230803;
		public static final int card_hei_2 = 2131230804;
		public static final int card_hei_3 = 2131230805;
		public static final int card_status_bar_bg = 2131230807;
		public static final int card_title_bg = 2131230806;
		public static final int chat_status_bar_bg = 2131230762;
		public static final int chooser_bg = 2131230798;
		public static final int chooser_bottom_bg1 = 2131230808;
		public static final int chooser_bottom_divider1 = 2131230809;
		public static final int chooser_btn_text = 2131230856;
		public static final int chooser_item_bg = 2131230810;
		public static final int chooser_search_box_bg = 2131230811;
		public static final int color_dialog_btn_green = 2131230857;
		public static final int color_hei = 2131230729;
		public static final int color_hei_50 = 2131230731;
		public static final int color_hei_8 = 2131230730;
		public static final int color_zhonghui = 2131230743;
		/**
		 * This holds the lowest color value, 2131230720. common_bg_2 and common_bg_3 follow at
		 * 2131230721 and 2131230722.
		 */
		public static final int common_bg = 2131230720;
		public static final int common_bg_2 = 2131230721;
		public static final int common_bg_3 = 2131230722;
		public static final int common_btn_text_green = 2131230858;
		public static final int common_dark_green = 2131230724;
		public static final int common_divider = 2131230726;
		public static final int common_light_green = 2131230723;
		public static final int common_pressed_green = 2131230725;
		public static final int common_text_green = 2131230859;
		public static final int dial_background = 2131230754;
		public static final int dial_keyword = 2131230763;
		public static final int dial_title_highlight_color = 2131230755;
		public static final int dialog_gray = 2131230737;
		public static final int dialog_green = 2131230744;
		public static final int dialog_green_trans = 2131230745;
		public static final int drawer_aio_title_edittext_color = 2131230836;
		public static final int drawer_background = 2131230834;
		public static final int drawer_creator_text = 2131230833;
		public static final int drawer_divider = 2131230830;
		public static final int drawer_green_text = 2131230831;
		public static final int drawer_half_trans_green_text = 2131230832;
		public static final int drawer_hint_text = 2131230835;
		public static final int drawer_normal_text = 2131230829;
		public static final int font_black = 2131230789;
		public static final int font_black_1 = 2131230790;
		public static final int font_black_2 = 2131230791;
		public static final int font_black_3 = 2131230792;
		public static final int font_black_4 = 2131230793;
		public static final int font_black_4_half_transparent = 2131230796;
		public static final int font_country_code = 2131230787;
		public static final int font_darkgreen_calltime = 2131230795;
		public static final int font_gray = 2131230788;
		public static final int font_green = 2131230786;
		public static final int font_green_calltime = 2131230794;
		public static final int frame_bg = 2131230759;
		public static final int gray = 2131230739;
		public static final int green = 2131230741;
		public static final int group_white_btn_text = 2131230860;
		public static final int half_transparent = 2131230728;
		public static final int import_contacts_txt_color = 2131230861;
		public static final int invite_camera_btn_color = 2131230862;
		public static final int keyboard_btn_normal = 2131230799;
		public static final int keyboard_btn_press = 2131230800;
		public static final int keyboard_divider = 2131230753;
		public static final int keyboard_text_gray = 2131230752;
		public static final int list_item_name_color = 2131230771;
		public static final int listview_divider_color = 2131230768;
		public static final int login_bg_color = 2131230774;
		public static final int login_content_color = 2131230775;
		public static final int login_countrycode_line = 2131230779;
		public static final int login_cursor_color = 2131230776;
		public static final int login_error_url = 2131230773;
		public static final int login_hint_color = 2131230777;
		public static final int login_status_color = 2131230781;
		public static final int login_verify_color = 2131230778;
		public static final int login_wording_color = 2131230780;
		public static final int member_selector_common_bg = 2131230814;
		public static final int member_selector_divider = 2131230813;
		public static final int multi_audio_number_normal = 2131230746;
		public static final int ptt_center_btn = 2131230816;
		public static final int ptt_dialog_bg = 2131230797;
		public static final int ptt_info_gray = 2131230818;
		public static final int ptt_time_green = 2131230817;
		public static final int qav_audio_mask = 2131230852;
		public static final int qav_av_gray = 2131230851;
		public static final int qav_black = 2131230848;
		public static final int qav_black_7f = 2131230849;
		public static final int qav_light_gray = 2131230847;
		public static final int qav_video_toobar_color_selector = 2131230863;
		public static final int qav_white = 2131230842;
		public static final int qav_white_4d = 2131230844;
		public static final int qav_white_50 = 2131230850;
		public static final int qav_white_7f = 2131230846;
		public static final int qav_white_c8 = 2131230845;
		public static final int qav_white_da = 2131230843;
		public static final int qzone_color_bai = 2131230784;
		public static final int qzone_color_hei = 2131230782;
		public static final int qzone_color_tran = 2131230783;
		public static final int qzone_feeditem_sel = 2131230785;
		public static final int red = 2131230740;
		public static final int screen_shot_color = 2131230839;
		public static final int search_box_bg = 2131230760;
		public static final int secret_chat_recent_record_text = 2131230841;
		public static final int secret_chat_title_bar_bg = 2131230840;
		public static final int segment_title_item_color = 2131230864;
		/**
		 * From here to skin_over_header, the 28 entries have consecutive values 2131230865 to
		 * 2131230892 in name order (2131230892 − 2131230865 + 1 = 28). This is the longest run in
		 * ColorIds where name order and value order agree.
		 */
		public static final int skin_action_sheet_title = 2131230865;
		public static final int skin_bar_btn = 2131230866;
		public static final int skin_bar_btn_gray = 2131230867;
		public static final int skin_bar_text = 2131230868;
		public static final int skin_black = 2131230869;
		public static final int skin_black_group_item = 2131230870;
		public static final int skin_black_item = 2131230871;
		public static final int skin_color_btn_green_selector = 2131230872;
		public static final int skin_color_button_blue = 2131230873;
		public static final int skin_color_button_greendark = 2131230874;
		public static final int skin_color_button_greenlight = 2131230875;
		public static final int skin_color_button_light_blue = 2131230876;
		public static final int skin_color_button_red = 2131230877;
		public static final int skin_color_button_white = 2131230878;
		public static final int skin_color_button_whitegreen = 2131230879;
		public static final int skin_color_green_selector = 2131230880;
		public static final int skin_color_white_selector = 2131230881;
		public static final int skin_dark_gray = 2131230882;
		public static final int skin_dark_gray_item = 2131230883;
		public static final int skin_gray1_item = 2131230884;
		public static final int skin_gray2 = 2131230885;
		public static final int skin_gray2_item = 2131230886;
		public static final int skin_gray3 = 2131230887;
		public static final int skin_gray_group_item = 2131230888;
		public static final int skin_green_countrycode = 2131230889;
		public static final int skin_green_item = 2131230890;
		public static final int skin_hint_input = 2131230891;
		public static final int skin_over_header = 2131230892;
		public static final int status_bar_bg = 2131230761;
		public static final int tab_fragment_bg = 2131230765;
		public static final int tab_title_bg = 2131230764;
		public static final int tab_title_text_color = 2131230766;
		/**
		 * team_member_size is a color constant, 2131230838, in the ColorIds span, not a dimension.
		 */
		public static final int team_member_size = 2131230838;
		public static final int team_name = 2131230837;
		public static final int text_color_invite_friend = 2131230893;
		public static final int title_bar_title_shadow_bg = 2131230757;
		public static final int title_bar_titlebg = 2131230756;
		public static final int title_text_color_black = 2131230769;
		public static final int title_text_color_blue = 2131230770;
		/**
		 * This holds the highest color value, 2131230894. It sits near the end of the name order,
		 * and text_color_invite_friend at 2131230893 is just above it.
		 */
		public static final int titlebar_side_text_color = 2131230894;
		/**
		 * transparent (2131230727) and transparent_background (2131230801) are separate values.
		 * Exchanging one for the other gives a different color entry.
		 */
		public static final int transparent = 2131230727;
		public static final int transparent_background = 2131230801;
		public static final int twenty_transparent_black = 2131230802;
		public static final int wheel_bg = 2131230751;
		public static final int wheel_pane_line = 2131230750;
		public static final int wheel_txt_disable = 2131230749;
		public static final int wheel_txt_green = 2131230747;
		public static final int wheel_txt_grey = 2131230748;
		public static final int white = 2131230738;
		public static final int widget_input_color_bg = 2131230772;
		public static final int widget_input_padding_bg = 2131230767;
		public static final int yellow = 2131230742;
	}

}
