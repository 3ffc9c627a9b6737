package com.tencent.lightalk;

/**
 * Resource identifiers for strings, styles and styleable attributes.
 */
public final class ResourceIds {
	/**
	 * String resource ids used for lookups such as Resources.getString. Every value is a
	 * compile-time constant, so javac copies the number into each caller. Changing a value here
	 * has no effect on classes that were compiled earlier until they are rebuilt.
	 */
	public static final class StringResources {
		/**
		 * Each id must match the one the packaged resource table holds for that entry. An id that
		 * is not in the table makes Resources.getString throw Resources.NotFoundException.
		 */
		public static final int about_app_name = 2131428033;
		public static final int about_copyright = 2131428045;
		public static final int about_feedback = 2131428035;
		public static final int about_feedback_fail = 2131428037;
		public static final int about_feedback_net_outtime = 2131428038;
		public static final int about_feedback_submit = 2131428047;
		public static final int about_feedback_succ = 2131428036;
		public static final int about_has_new = 2131428040;
		public static final int about_line = 2131428046;
		public static final int about_offical_website = 2131428041;
		public static final int about_policy = 2131428043;
		public static final int about_relaese_new = 2131428039;
		public static final int about_release_update = 2131428034;
		/**
		 * The about_share entries use consecutive ids from 2131428026 to 2131428032. Nothing here
		 * relies on that, so code should not compute one id from another.
		 */
		public static final int about_share = 2131428026;
		public static final int about_share_circle = 2131428030;
		public static final int about_share_not_installed = 2131428031;
		public static final int about_share_qq = 2131428027;
		public static final int about_share_qzone = 2131428028;
		public static final int about_share_weixin = 2131428029;
		public static final int about_share_weixin_too_old = 2131428032;
		public static final int about_terms = 2131428042;
		public static final int about_weibo = 2131428044;
		public static final int access_contacts = 2131428367;
		public static final int account = 2131427804;
		public static final int account_cancel = 2131427845;
		public static final int account_chage_server = 2131427842;
		public static final int account_chage_trans_file_server = 2131427843;
		public static final int account_hint = 2131427805;
		public static final int account_not_match = 2131427840;
		public static final int account_ok = 2131427844;
		public static final int account_reset = 2131427846;
		public static final int account_setting = 2131427801;
		public static final int account_setting2 = 2131427802;
		public static final int action_settings = 2131427580;
		public static final int add = 2131427789;
		public static final int add_account = 2131427832;
		public static final int add_contact = 2131428412;
		public static final int add_contact_friend_hint = 2131427794;
		public static final int add_friend_fail_add_self = 2131428081;
		public static final int add_friend_fail_frd_exist = 2131428078;
		public static final int add_friend_fail_other = 2131428077;
		public static final int add_friend_fail_qid_unbind = 2131428079;
		public static final int add_friend_fail_qq_unbind = 2131428080;
		public static final int add_friend_fail_uin_invalid = 2131428082;
		public static final int add_friend_success = 2131428076;
		public static final int add_friend_to_group = 2131428402;
		public static final int add_from_social = 2131428062;
		public static final int add_phone_contact_friend_btn = 2131427795;
		public static final int add_phonecontact_linked = 2131427596;
		public static final int add_phonecontact_unlink = 2131427597;
		public static final int add_qq_friend = 2131427765;
		public static final int add_qq_friend_btn = 2131427793;
		public static final int add_qq_friend_hint = 2131427792;
		public static final int add_shield_fail = 2131428558;
		public static final int addcontacts_public_account = 2131428098;
		public static final int afternoon = 2131427555;
		public static final int aio_actionsheet_discussion_quit = 2131428649;
		public static final int aio_block_tips = 2131428578;
		public static final int aio_drawer_add_member = 2131428644;
		public static final int aio_drawer_creator = 2131428646;
		public static final int aio_drawer_discussion_quit = 2131428647;
		public static final int aio_drawer_discussion_quit_cancel = 2131428648;
		public static final int aio_drawer_enter_secret_chat = 2131428702;
		public static final int aio_drawer_hint = 2131428645;
		public static final int aio_guide_notice = 2131428527;
		public static final int aio_head_tip_long_c2c = 2131428735;
		public static final int aio_head_tip_long_team = 2131428736;
		public static final int aio_head_tip_today_c2c = 2131428733;
		public static final int aio_head_tip_today_team = 2131428734;
		public static final int aio_head_tip_week_c2c = 2131428737;
		public static final int aio_head_tip_week_team = 2131428738;
		public static final int aio_i_know = 2131428242;
		public static final int aio_input_exceed_max_num = 2131428538;
		public static final int aio_is_free_call = 2131428243;
		public static final int aio_is_not_free_call = 2131428244;

		/**
		 * Ids in this group are not in name order. For example, shield_info is 2131428555 and
		 * has_shielded_info is 2131428556. Look entries up by name, never by offset.
		 */
		public static final int aio_msg_has_shielded_info = 2131428556;
		public static final int aio_msg_shield_info = 2131428555;
		public static final int aio_msg_time_ui_4_discuss_default = 2131428523;
		public static final int aio_msg_time_ui_4_team_default = 2131428522;
		public static final int aio_msg_time_ui_change_text = 2131428564;
		public static final int aio_msg_time_ui_change_text_unlimited = 2131428565;
		public static final int aio_msg_time_ui_default = 2131428521;
		public static final int aio_msg_time_ui_default_text = 2131428562;
		public static final int aio_msg_time_ui_default_unlimited = 2131428563;
		public static final int aio_msg_time_ui_friend_default = 2131428567;
		public static final int aio_msg_time_ui_hour = 2131428574;
		public static final int aio_msg_time_ui_hours = 2131428571;
		public static final int aio_msg_time_ui_hours_short = 2131428577;
		public static final int aio_msg_time_ui_minute = 2131428573;
		public static final int aio_msg_time_ui_minutes = 2131428570;
		public static final int aio_msg_time_ui_minutes_short = 2131428576;
		public static final int aio_msg_time_ui_myself = 2131428566;
		public static final int aio_msg_time_ui_second = 2131428572;
		public static final int aio_msg_time_ui_seconds = 2131428569;
		/**
		 * This constant breaks the alphabetical order, but it is reachable by name like every
		 * other member. Its position in the class has no effect on its value.
		 */
		public static final int PhoneCall_setting = 2131428110;
	}

	/**
	 * Style resource ids for themes, text appearances, animations and dialog styles. These are
	 * used for setTheme, dialog constructors and style attributes. Like the string ids, they are
	 * compile-time constants that get inlined into callers.
	 */
	public static final class Style {
		public static final int Activity_Animation = 2131492892;
		public static final int AlertDialog_NoDim = 2131492893;
		public static final int Animation_TypingFilter = 2131492932;
		public static final int Animation_TypingFilterRestore = 2131492933;
		public static final int AppBaseTheme = 2131492958;
		public static final int AppTheme = 2131492959;
		public static final int AppTheme_TransparentBar = 2131492960;
		public static final int B1_Font = 2131492865;
		public static final int B2_Font = 2131492866;
		public static final int B3_Font = 2131492867;
		public static final int B3_Font_white = 2131492868;
		public static final int B4_Font = 2131492869;
		public static final int B4_Font_white = 2131492870;
		public static final int B5_Font = 2131492871;
		public static final int B6_Font = 2131492872;
		public static final int B7_Font = 2131492873;
		public static final int BaseVideoNoTitleBar = 2131492889;
		public static final int Btn_WithBuleBg_Font = 2131492874;
		public static final int Btn_WithGreenBg_Font = 2131492877;
		public static final int Btn_WithGreenDarkBg_Font = 2131492878;
		public static final int Btn_WithRedBg_Font = 2131492876;
		public static final int Btn_WithWhiteBg_Font = 2131492875;
		public static final int ButtonBlueTxt = 2131492917;
		public static final int ButtonGreenRound = 2131492922;
		public static final int ButtonRed = 2131492919;
		public static final int ButtonRedTxt = 2131492920;
		public static final int ButtonWhiteTxt = 2131492916;
		/**
		 * This is the smallest style id, 2131492864, and the others run upward from it with gaps.
		 * Two ids are never equal, and code must not derive one from another arithmetically.
		 */
		public static final int C6_Font = 2131492864;
		public static final int CardSendMsgButton1 = 2131492956;
		public static final int CardSendMsgButton2 = 2131492957;
		public static final int DialNumberEditTextStyle = 2131492955;
		public static final int DialogNoBackground = 2131492967;
		public static final int DropDownDown = 2131492944;
		public static final int DropDownUp = 2131492943;
		public static final int GuideForMiLayerStyle = 2131492972;
		public static final int LoadingProgressStyle = 2131492886;
		public static final int MenuDialogAnimation = 2131492930;
		public static final int MenuDialogStyle = 2131492971;
		public static final int SmallButtonRed = 2131492921;
		public static final int SmallButtonlightBlue = 2131492918;
		/**
		 * This is the style id, distinct from the Styleable array of the same name. A style can be
		 * applied with setTextAppearance, while the array is only for reading attributes.
		 */
		public static final int TextAppearanceSwitch = 2131492909;
		public static final int Theme_Dialog_Alert = 2131492970;
		public static final int Theme_Transparent = 2131492961;
		public static final int TitleBarSegmentItemTxt = 2131492945;
		public static final int TitleBtn = 2131492895;
		public static final int TitleBtnGray = 2131492896;
		public static final int TitleText = 2131492894;
		public static final int Transparent = 2131492953;
		public static final int VideNotificationTextShadow = 2131492887;
		public static final int VideoNoTitleBar = 2131492888;
		public static final int VideoNoTitleBar_Animation = 2131492890;
		public static final int VideoNoTitleBar_Transparent = 2131492891;
		public static final int action_sheet_btn_style = 2131492902;
		public static final int action_sheet_cancel_btn_style = 2131492907;
		public static final int action_sheet_content_style = 2131492899;
		public static final int action_sheet_gray_btn_style = 2131492905;
		public static final int action_sheet_green_btn_style = 2131492904;
		public static final int action_sheet_layout_style = 2131492897;
		public static final int action_sheet_red_btn_style = 2131492906;
		public static final int action_sheet_secondary_title_style = 2131492901;
		public static final int action_sheet_title_layout_style = 2131492898;
		public static final int action_sheet_title_style = 2131492900;
		public static final int action_sheet_white_btn_style = 2131492903;
		public static final int activityBottomEnterExit = 2131492946;
		public static final int aio_call_guide_dialog = 2131492964;
		public static final int bottomEnterExit = 2131492947;
		public static final int bottom_tab_select_left = 2131492928;
		public static final int bottom_tab_select_right = 2131492929;
		public static final int checkbox = 2131492910;
		public static final int common_loading = 2131492911;
		public static final int common_loading_gray_big = 2131492915;
		public static final int common_loading_gray_little = 2131492913;
		public static final int common_loading_white_big = 2131492914;
		public static final int common_loading_white_little = 2131492912;
		public static final int custom_checkbox_style = 2131492940;
		public static final int custom_checkbox_white_style = 2131492941;
		public static final int find_friend_dialog_animation = 2131492935;
		public static final int guide_layer_dialog_style = 2131492966;
		public static final int keyboard_button = 2131492951;
		public static final int keyboard_button2 = 2131492952;
		public static final int keyboard_row = 2131492949;
		public static final int keyboard_row2 = 2131492950;
		public static final int keyboard_row_1 = 2131492948;
		public static final int list_group_item = 2131492925;
		public static final int list_item = 2131492926;
		public static final int login_Btn_Font = 2131492880;
		public static final int login_Font = 2131492879;
		public static final int login_Input_Font = 2131492881;
		public static final int multi_audio_invite_menu_animstyle = 2131492942;
		public static final int multi_audio_invite_menu_dialog_style = 2131492969;
		public static final int popupAnimation = 2131492954;
		public static final int pttDialogAnim = 2131492938;
		public static final int pttDialogAnimation = 2131492937;
		public static final int qZoneInputDialog = 2131492963;
		public static final int qZonePublishProgressStyleTemp = 2131492931;
		public static final int setting_item = 2131492927;
		public static final int start_discuss_dialog_style = 2131492965;
		public static final int switch_optimus = 2131492908;
		public static final int tab_button_bottom = 2131492934;
		public static final int table_biaoti_14sp_808080 = 2131492884;
		public static final int table_neirong2_16sp_black = 2131492883;
		public static final int table_neirong_16sp_black = 2131492882;
		public static final int table_shuoming_13sp_808080 = 2131492885;
		public static final int title_tab_bg = 2131492923;
		public static final int title_tab_item_bg = 2131492924;
		public static final int trans = 2131492936;
		public static final int translucentTheme = 2131492962;
		public static final int window_noAnimation = 2131492939;
		public static final int window_transparent = 2131492968;
	}

	/**
	 * Index tables for custom view attributes. Each int[] lists attribute ids in ascending order,
	 * and each Name_attr constant is a position in that array, not an attribute id. The array is
	 * what gets passed to obtainStyledAttributes, and the constant is what gets passed to the
	 * returned TypedArray getters. Reordering, inserting or removing an array entry without
	 * renumbering every matching constant makes those getters read the wrong attribute.
	 */
	public static final class Styleable {
        /**
         * The six android_ entries have the smaller ids, so they take indices 0 to 5, and the two
         * hlv_ entries take 6 and 7. An index constant must stay below the array length, which is
         * 8 here.
         */
        public static final int[] AbsHListView = new int[] { 
                16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 
                2130772010, 2130772011
        };
        /**
         * The constants are not declared in index order. Read them by value: 3 selects 16843009,
         * the fourth array entry.
         */
        public static final int AbsHListView_android_cacheColorHint = 3;
        public static final int AbsHListView_android_choiceMode = 4;
        public static final int AbsHListView_android_drawSelectorOnTop = 1;
        public static final int AbsHListView_android_listSelector = 0;
        public static final int AbsHListView_android_scrollingCache = 2;
        public static final int AbsHListView_android_smoothScrollbar = 5;
        public static final int AbsHListView_hlv_stackFromRight = 6;
        public static final int AbsHListView_hlv_transcriptMode = 7;

        /**
         * There are three entries, indices 0 to 2. duration is 2, which selects 2130772068.
         */
        public static final int[] ArcDialView = new int[] { 
                2130772066, 2130772067, 2130772068
        };
        public static final int ArcDialView_duration = 2;
        public static final int ArcDialView_leftArcColor = 0;
        public static final int ArcDialView_rightArcColor = 1;
        /**
         * The two android_ entries have the smallest ids and come first. android_orientation is 0
         * because 16842948 is below 16842964.
         */
        public static final int[] CirclePageIndicator = new int[] { 
                16842948, 16842964, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 
                2130771997, 2130771998
        };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 8;
        public static final int[] CustomBgEditText = new int[] { 
                2130772012, 2130772013, 2130772014, 2130772015
        };
        public static final int CustomBgEditText_itemInterval = 3;
        public static final int CustomBgEditText_itemWidth = 1;
        public static final int CustomBgEditText_maxNumLength = 0;
        public static final int CustomBgEditText_middleInterval = 2;
        /**
         * The ascending order decides the indices, not the order of the constants below. For
         * example, hlv_measureWithChild is 7 because 2130772009 is the last and largest entry.
         */
        public static final int[] HListView = new int[] { 
                16842930, 16843049, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 
                2130772009
        };
        public static final int HListView_hlv_measureWithChild = 7;
        public static final int HListView_android_divider = 1;
        public static final int HListView_hlv_headerDividersEnabled = 3;
        public static final int HListView_hlv_dividerWidth = 2;
        public static final int HListView_android_entries = 0;
        public static final int HListView_hlv_footerDividersEnabled = 4;
        public static final int HListView_hlv_overScrollFooter = 6;
        public static final int HListView_hlv_overScrollHeader = 5;
        /**
         * The same attribute id can sit at different indices in different arrays. Here 16842948 is
         * at index 3, while in CirclePageIndicator and SegmentedControlView it is at index 0.
         * Always use the constant that belongs to the array that was passed in.
         */
        public static final int[] ImageTextButton = new int[] { 
                16842754, 16842901, 16842904, 16842948, 16843027, 16843087, 2130772088
        };
        public static final int ImageTextButton_imageTextRelation = 6;
        public static final int ImageTextButton_android_text = 5;
        public static final int ImageTextButton_android_icon = 0;
        public static final int ImageTextButton_android_textColor = 2;
        public static final int ImageTextButton_android_orientation = 3;
        public static final int ImageTextButton_android_textSize = 1;
        public static final int ImageTextButton_android_spacing = 4;
        public static final int[] KeyboardButton = new int[] { 
                2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 
                2130772062, 2130772063, 2130772064
        };
        public static final int KeyboardButton_letter_text_size = 4;
        public static final int KeyboardButton_number_text = 0;
        public static final int KeyboardButton_center_text_color = 8;
        public static final int KeyboardButton_center_text_visible = 9;
        public static final int KeyboardButton_letter_text_color = 7;
        public static final int KeyboardButton_number_text_size = 3;
        public static final int KeyboardButton_center_text_size = 5;
        public static final int KeyboardButton_letter_text = 1;
        public static final int KeyboardButton_center_text = 2;
        public static final int KeyboardButton_number_text_color = 6;
        public static final int[] PadQQCheckBox = new int[] { 
                2130771990, 2130771991
        };
        public static final int PadQQCheckBox_checked = 1;
        public static final int PadQQCheckBox_text = 0;
        /**
         * A single-entry array is valid, and its only index is 0. A larger index would be outside
         * the TypedArray.
         */
        public static final int[] RotateLayout = new int[] { 
                2130772089
        };
        public static final int RotateLayout_layout_angle = 0;
        public static final int[] RoundProgressBar = new int[] { 
                2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 
                2130772028
        };
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_maxProgress = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_textColor = 3;
        /**
         * android_orientation is the only framework entry here, so it is index 0. The four button
         * backgrounds follow as 1 to 4.
         */
        public static final int[] SegmentedControlView = new int[] { 
                16842948, 2130771969, 2130771970, 2130771971, 2130771972
        };
        public static final int SegmentedControlView_lastButtonBackground = 2;
        public static final int SegmentedControlView_firstButtonBackground = 1;
        public static final int SegmentedControlView_middleButtonBackground = 3;
        public static final int SegmentedControlView_uniqueButtonBackground = 4;
        public static final int SegmentedControlView_android_orientation = 0;
        public static final int[] ShimmerView = new int[] { 
                2130772090
        };
        public static final int ShimmerView_reflectionColor = 0;
        /**
         * There are fourteen entries, indices 0 to 13. selectorDrawable is 13 and selects
         * 2130771989.
         */
        public static final int[] SlidingMenu = new int[] { 
                2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 
                2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989
        };
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_mode = 0;
        public static final int[] Switch = new int[] { 
                2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 
                2130772077
        };
        public static final int Switch_thumbTextPadding = 4;
        public static final int Switch_textOff = 3;
        public static final int Switch_switchTextAppearance = 5;
        public static final int Switch_track = 1;
        public static final int Switch_thumb = 0;
        public static final int Switch_textOn = 2;
        public static final int Switch_switchMinWidth = 6;
        public static final int Switch_switchPadding = 7;
        public static final int[] SystemBarBackground = new int[] { 
                2130772050, 2130772051, 2130772052, 2130772053, 2130772054
        };
        public static final int SystemBarBackground_drawSystemNavigationBarBackground = 2;
        public static final int SystemBarBackground_systemNavigationBarBackground = 3;
        public static final int SystemBarBackground_systemStatusBarBackground = 1;
        public static final int SystemBarBackground_drawSystemStatusBarBackground = 0;
        public static final int SystemBarBackground_systemStatusBarDarkMode = 4;
        /**
         * This array, like the other one-entry arrays, still needs its matching _0 constant for
         * every read.
         */
        public static final int[] T9KeyBoard = new int[] { 
                2130772065
        };
        public static final int T9KeyBoard_theme = 0;
        public static final int[] TCWDatePicker = new int[] { 
                2130771999, 2130772000, 2130772001, 2130772002
        };
        public static final int TCWDatePicker_minDate = 2;
        public static final int TCWDatePicker_maxDate = 3;
        public static final int TCWDatePicker_startYear = 0;
        public static final int TCWDatePicker_endYear = 1;
        public static final int[] TencentSkin = new int[] { 
                2130771968
        };
        public static final int TencentSkin_skintype = 0;
        /**
         * The Styleable array shares its name with Style.TextAppearanceSwitch, but the two are
         * separate members of different nested classes. One is an attribute list and the other is
         * a single style id.
         */
        public static final int[] TextAppearanceSwitch = new int[] { 
                2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 
                2130772086, 2130772087
        };
        /**
         * Two of these constants repeat the TextAppearanceSwitch prefix and two do not. Indices 0
         * and 1 are the doubly prefixed textColor and textSize.
         */
        public static final int TextAppearanceSwitch_TextAppearanceSwitch_textSize = 1;
        public static final int TextAppearanceSwitch_fontFamily = 4;
        public static final int TextAppearanceSwitch_typeface = 3;
        public static final int TextAppearanceSwitch_TextAppearanceSwitch_textColor = 0;
        public static final int TextAppearanceSwitch_textStyle = 2;
        public static final int TextAppearanceSwitch_textAllCaps = 8;
        public static final int TextAppearanceSwitch_textColorHighlight = 5;
        public static final int TextAppearanceSwitch_textColorHint = 6;
        public static final int TextAppearanceSwitch_textColorLink = 7;
        public static final int[] Themes = new int[] { 
                2130772020
        };
        public static final int Themes_waveViewStyle = 0;
        public static final int[] Vertical_AbsSpinner = new int[] { 
                2130772091
        };
        public static final int Vertical_AbsSpinner_vertical_entries = 0;
        /**
         * The ids here are not contiguous: 2130772093 is absent. Indices still run 0 to 3 with no
         * gap, because an index counts array positions, not id steps. For example,
         * veryical_spacing is 2, which selects 2130772095.
         */
        public static final int[] Vertical_Gallery = new int[] { 
                2130772092, 2130772094, 2130772095, 2130772096
        };
        public static final int Vertical_Gallery_vertical_gravity = 0;
        /**
         * These names are spelled veryical, while vertical_gravity above is not. Callers must use
         * the names exactly as declared here.
         */
        public static final int Vertical_Gallery_veryical_animationDuration = 1;
        public static final int Vertical_Gallery_veryical_unselectedAlpha = 3;
        public static final int Vertical_Gallery_veryical_spacing = 2;
        public static final int[] WaveView = new int[] { 
                2130772016, 2130772017, 2130772018, 2130772019
        };
        public static final int WaveView_wave_color = 0;
        public static final int WaveView_border_color = 1;
        public static final int WaveView_progress = 3;
        public static final int WaveView_wave_bg_color = 2;
        /**
         * This is the largest array here, with 21 entries, so the valid indices are 0 to 20.
         * rulerWidth is 20 and selects 2130772049, the last entry.
         */
        public static final int[] WheelProgressBar = new int[] { 
                2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 
                2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 
                2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 
                2130772049
        };
        /**
         * The constants are scattered in order. Check a new index against the array positions, not
         * against neighbouring lines.
         */
        public static final int WheelProgressBar_barColor = 4;
        public static final int WheelProgressBar_rimColor = 5;
        public static final int WheelProgressBar_rulerHeight = 19;
        public static final int WheelProgressBar_progresstextSize = 2;
        public static final int WheelProgressBar_rimWidth = 6;
        public static final int WheelProgressBar_downText = 14;
        public static final int WheelProgressBar_progresstext = 0;
        public static final int WheelProgressBar_upTextSize = 13;
        public static final int WheelProgressBar_circleColor = 8;
        public static final int WheelProgressBar_isProgressNum = 17;
        public static final int WheelProgressBar_rulerWidth = 20;
        public static final int WheelProgressBar_rulerColor = 18;
        public static final int WheelProgressBar_delayMillis = 7;
        public static final int WheelProgressBar_upText = 11;
        public static final int WheelProgressBar_smallTextSize = 3;
        public static final int WheelProgressBar_upTextColor = 12;
        public static final int WheelProgressBar_downTextColor = 15;
        public static final int WheelProgressBar_progresstextColor = 1;
        public static final int WheelProgressBar_downTextSize = 16;
        public static final int WheelProgressBar_barLength = 10;
        public static final int WheelProgressBar_barWidth = 9;

        /**
         * These constants are declared before the array they index. That is allowed because a
         * static final int with a constant initializer does not depend on the array being
         * initialized.
         */
        public static final int clearableEditText_clearBtnDrawableWidth = 1;
        public static final int clearableEditText_clearBtnDrawableHeight = 2;
        public static final int clearableEditText_clearBtnDrawable = 0;
        /**
         * There are three entries, so indices 0 to 2. clearBtnDrawable selects 2130771973,
         * clearBtnDrawableWidth selects 2130771974 and clearBtnDrawableHeight selects 2130771975.
         */
        public static final int[] clearableEditText = new int[] { 
                2130771973, 2130771974, 2130771975
        };
    }
}
