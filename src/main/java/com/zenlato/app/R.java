package com.zenlato.app;

public final class R {

	public static final class styleable {
		public static final int[] CircleImageView = { 0x7f01002b, 0x7f01002c };

		public static final int CircleImageView_border_color = 1;

		public static final int CircleImageView_border_width = 0;

		public static final int[] Common = { 0x7f01001e, 0x7f01001f,
				0x7f010020, 0x7f010021, 0x7f010022 };

		public static final int Common_com_img_size = 2;

		public static final int Common_com_src = 0;

		public static final int Common_com_text = 1;

		public static final int Common_com_text_color = 4;

		public static final int Common_com_text_size = 3;

		public static final int[] HomeTile = { 0x7f010019, 0x7f01001a,
				0x7f01001b };

		public static final int HomeTile_tileIcon = 0;

		public static final int HomeTile_tileIndicator = 2;

		public static final int HomeTile_tileText = 1;

		public static final int[] ImageText = { 0x7f010006, 0x7f010007,
				0x7f010008, 0x7f010009, 0x7f01000a };

		public static final int ImageText_imageSize = 4;

		public static final int ImageText_itSrc = 0;

		public static final int ImageText_itText = 1;

		public static final int ImageText_textColor = 2;

		public static final int ImageText_textSize = 3;

		public static final int[] MaxWidthLinearLayout = { 0x7f01001d };

		public static final int MaxWidthLinearLayout_maxWidth = 0;

		public static final int[] NumberPicker = { 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
				0x7f010016, 0x7f010017, 0x7f010018 };

		public static final int NumberPicker_internalLayout = 8;

		public static final int NumberPicker_internalMaxHeight = 5;

		public static final int NumberPicker_internalMaxWidth = 7;

		public static final int NumberPicker_internalMinHeight = 4;

		public static final int NumberPicker_internalMinWidth = 6;

		public static final int NumberPicker_selectionDivider = 1;

		public static final int NumberPicker_selectionDividerHeight = 2;

		public static final int NumberPicker_selectionDividersDistance = 3;

		public static final int NumberPicker_solidColor = 0;

		public static final int NumberPicker_virtualButtonPressedDrawable = 9;

		public static final int[] ProfileTextRow = { 0x7f01001c };

		public static final int ProfileTextRow_orientation = 0;

		public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003 };

		public static final int PullToRefresh_adapterViewBackground = 0;

		public static final int PullToRefresh_ptrHeaderBackground = 1;

		public static final int PullToRefresh_ptrHeaderTextColor = 2;

		public static final int PullToRefresh_ptrMode = 3;

		public static final int[] RoundedImageView = { 0x0101011d, 0x7f010023,
				0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
				0x7f010029, 0x7f01002a };

		public static final int RoundedImageView_android_scaleType = 0;

		public static final int RoundedImageView_riv_border_color = 3;

		public static final int RoundedImageView_riv_border_width = 2;

		public static final int RoundedImageView_riv_corner_radius = 1;

		public static final int RoundedImageView_riv_mutate_background = 4;

		public static final int RoundedImageView_riv_oval = 5;

		public static final int RoundedImageView_riv_tile_mode = 6;

		public static final int RoundedImageView_riv_tile_mode_x = 7;

		public static final int RoundedImageView_riv_tile_mode_y = 8;

		public static final int[] SectionHeader = { 0x7f010004, 0x7f010005 };

		public static final int SectionHeader_header_layout = 0;

		public static final int SectionHeader_is_collapsable = 1;

		public static final int[] TabBar = { 0x7f01000b, 0x7f01000c, 0x7f01000d };

		public static final int TabBar_tbDivider = 2;

		public static final int TabBar_tbIndicator = 0;

		public static final int TabBar_tbMode = 1;

		public static final int[] TagCloudLinkView = { 0x7f01002d, 0x7f01002e,
				0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032 };

		public static final int TagCloudLinkView_deletableTextColor = 4;

		public static final int TagCloudLinkView_deletableTextSize = 5;

		public static final int TagCloudLinkView_isDeletable = 3;

		public static final int TagCloudLinkView_tagLayoutColor = 0;

		public static final int TagCloudLinkView_tagTextColor = 1;

		public static final int TagCloudLinkView_tagTextSize = 2;
	}

	public static final class style {
		public static final int timepopwindow_anim_style = 0x7f080000;

		public static final int info_progress = 0x7f080002;

		public static final int middle_progress = 0x7f080001;

		public static final int title_common = 0x7f080003;

		public static final int title_drop = 0x7f080004;

		public static final int NPWidget = 0x7f080005;

		public static final int NPWidget_NumberPicker = 0x7f080006;

		public static final int NPWidget_Holo_NumberPicker = 0x7f080007;

		public static final int NPWidget_Holo_Light_NumberPicker = 0x7f080008;

		public static final int MyDialogStyleBottom = 0x7f080009;

		public static final int CustomWindowTitleBackground = 0x7f08000a;

		public static final int CustomTheme = 0x7f08000b;

		public static final int AddCoinDialog = 0x7f08000c;

		public static final int TextAppearance_Button = 0x7f08000d;

		public static final int Topic_Title_Text = 0x7f08000e;

		public static final int Topic_Desc_Text = 0x7f08000f;

		public static final int Topic_Desc_Text_new = 0x7f080010;

		public static final int ListViewItem = 0x7f080011;

		public static final int Net_Text = 0x7f080012;

		public static final int Dialog = 0x7f08004e;

		public static final int Transparent = 0x7f080014;

		public static final int apply_title = 0x7f080015;

		public static final int group_item_context = 0x7f080016;

		public static final int apply_context = 0x7f080017;

		public static final int apply_btn_style = 0x7f080018;

		public static final int profile_info_text = 0x7f080019;

		public static final int login_verify = 0x7f08001a;

		public static final int audioview_used = 0x7f08001b;

		public static final int audioview_press = 0x7f08001c;

		public static final int audioview_cancel = 0x7f08001d;

		public static final int audioview_delete = 0x7f08001e;

		public static final int profile_follow_style = 0x7f08001f;

		public static final int green_style = 0x7f080020;

		public static final int white_style = 0x7f080021;

		public static final int bg_toolbar = 0x7f080022;

		public static final int title_drop_copy = 0x7f080023;

		public static final int GroupJoinTextView = 0x7f080024;

		public static final int home_text_title = 0x7f080025;

		public static final int home_text_des = 0x7f080026;

		public static final int home_text_num = 0x7f080027;

		public static final int user_editor_divider = 0x7f080029;

		public static final int blog_info_divider = 0x7f080028;

		public static final int blog_info_column = 0x7f08002a;

		public static final int row_view = 0x7f08002b;

		public static final int column_divider = 0x7f08002c;

		public static final int column_divider2 = 0x7f08002d;

		public static final int feed_comment_style = 0x7f08002e;

		public static final int line_divider_white_bg = 0x7f080034;

		public static final int line_divider_dark_bg = 0x7f080033;

		public static final int line_divider_all_white_bg = 0x7f080036;

		public static final int line_divider_all_dark_bg = 0x7f080035;

		public static final int activity_top = 0x7f08002f;

		public static final int activity_bottom = 0x7f080030;

		public static final int activity_btn_all = 0x7f080031;

		public static final int activity_btn = 0x7f080032;

		public static final int activity_item_info = 0x7f080037;

		public static final int activity_item_header = 0x7f080038;

		public static final int activity_item_layout = 0x7f080039;

		public static final int full_screen_dialog = 0x7f08003a;

		public static final int transparent_activity = 0x7f08003b;

		public static final int profile_full_line = 0x7f08003c;

		public static final int zhchechbox = 0x7f08003d;

		public static final int zhswitcher = 0x7f08003e;

		public static final int avatar_size_list = 0x7f08003f;

		public static final int avatar_v_size_list = 0x7f080040;

		public static final int msg_avatar_container_size = 0x7f080041;

		public static final int avatar_size_detail = 0x7f080042;

		public static final int avatar_size_chat = 0x7f080043;

		public static final int profile_sel_bg = 0x7f080044;

		public static final int profile_sel_blue_bg = 0x7f080045;

		public static final int profile_row_title = 0x7f080046;

		public static final int profile_row_desc = 0x7f080047;

		public static final int supplydemand_item_info = 0x7f080048;

		public static final int im12_btn = 0x7f080049;

		public static final int anim_menu_topbar = 0x7f08004a;

		public static final int avatar_size_list_home = 0x7f08004b;

		public static final int msg_home_avatar_container_size = 0x7f08004c;

		public static final int msg_home_list_item_size = 0x7f08004d;
		
		public static final int dialog = 0x7f080013;

		public static final int CustomDialogStyle = 0x7f08004f;

		public static final int Dialog_Transparent_Theme = 0x7f080051;

		public static final int CustomDialog = 0x7f080052;

		public static final int CustomProgressDialog = 0x7f080053;

		public static final int chat_block = 0x7f080054;

		public static final int chat_top = 0x7f080055;

		public static final int chat_middle = 0x7f080056;

		public static final int chat_divider = 0x7f080058;

		public static final int chat_bottom = 0x7f080057;

		public static final int chat_common_img = 0x7f080059;

		public static final int chat_title = 0x7f08005a;

		public static final int chat_name = 0x7f08005b;

		public static final int chat_desc = 0x7f08005c;

		public static final int chat_left_container = 0x7f08005d;

		public static final int chat_content_left = 0x7f08005e;

		public static final int chat_content_right = 0x7f08005f;

		public static final int chat_layer_left = 0x7f080060;

		public static final int chat_layer_right = 0x7f080061;

		public static final int chat_content_block = 0x7f080062;

		public static final int chat_section = 0x7f080063;

		public static final int chat_content = 0x7f080064;

		public static final int char_row_title = 0x7f080065;

		public static final int chat_row_desc = 0x7f080066;

		public static final int bt_sub_default = 0x7f080050;

		public static final int section_list_divider = 0x7f08007e;

		public static final int sty3_list_item = 0x7f08007f;

		public static final int sty3_im_list_item = 0x7f080080;

		public static final int section_list_item = 0x7f080081;

		public static final int section_list_item_content = 0x7f080082;

		public static final int section_list_item_title = 0x7f080083;

		public static final int section_list_item_desc = 0x7f080084;

		public static final int DialogAnimation = 0x7f080078;

		public static final int ChattingUITitle = 0x7f080074;

		public static final int ChattingUIText = 0x7f080073;

		public static final int ChatTimeTextView = 0x7f080072;

		public static final int ChattingUIDesc = 0x7f080075;

		public static final int ChattingItemSourceTextView = 0x7f080076;

		public static final int animationPopup = 0x7f080077;

		public static final int ActionDialog = 0x7f080067;

		public static final int ConfirmDialog = 0x7f080068;

		public static final int IMBody = 0x7f080069;

		public static final int IMScroll = 0x7f08006a;

		public static final int IMEditText = 0x7f08006b;

		public static final int IMLineEditText = 0x7f08006c;

		public static final int IMMultiLineEditText = 0x7f08006d;

		public static final int IMButton = 0x7f08006e;

		public static final int IMLineButton = 0x7f08006f;

		public static final int IMLineActionButton = 0x7f080070;

		public static final int ImTitleDrop = 0x7f080071;

		public static final int ConfirmDialogTitle = 0x7f080079;

		public static final int ConfirmDialogMessage = 0x7f08007a;

		public static final int ConfirmDialogEditText = 0x7f08007b;

		public static final int ConfirmDialogHintText = 0x7f08007c;

		public static final int ConfirmDialogFooterButton = 0x7f08007d;

	}

	public static final class string {

		public static final int freeimage_back = 0x7f07000c;

		public static final int freeimage_save = 0x7f07000d;

		public static final int disconnect_default = 0x7f07000f;

		public static final int app_name = 0x7f07000e;

		public static final int hehe_introduce = 0x7f07015d;

		public static final int contacts_groups = 0x7f0701a4;

		public static final int add_group_cretae = 0x7f070154;

		public static final int add_group_join = 0x7f070155;

		public static final int add_and_invite = 0x7f0701a0;

		public static final int info_title = 0x7f070093;

		public static final int info_share_hint = 0x7f070094;

		public static final int info_reading = 0x7f070095;

		public static final int info_interact_forward = 0x7f070090;

		public static final int info_interact_addcoin = 0x7f07008f;

		public static final int info_interact_comment = 0x7f070091;

		public static final int info_interact_favorite = 0x7f070092;

		public static final int dlg_favorite_edittext_hint = 0x7f0701d8;

		public static final int dlg_favorite_textview_hint = 0x7f0701d9;

		public static final int feed_detail_list_forward = 0x7f07005f;

		public static final int feed_detail_list_comment = 0x7f070060;

		public static final int feed_detail_list_addcoin = 0x7f070061;

		public static final int file_browse_desc1 = 0x7f070062;

		public static final int file_browse_desc2 = 0x7f070063;

		public static final int file_browse_down = 0x7f070064;

		public static final int group_admin_controller = 0x7f070066;

		public static final int group_admin_add_controller = 0x7f070068;

		public static final int group_admin_delete_controller = 0x7f070069;

		public static final int group_admin_sure_delete = 0x7f07006a;

		public static final int group_list = 0x7f070080;

		public static final int group_relate = 0x7f0701c9;

		public static final int group_copy_link = 0x7f0701ca;

		public static final int group_invite_join_member = 0x7f070013;

		public static final int group_join_member = 0x7f070014;

		public static final int group_member_leave = 0x7f070015;

		public static final int group_not_member = 0x7f070012;

		public static final int group_not_exist = 0x7f0701cf;

		public static final int group_default_name = 0x7f070018;

		public static final int group_owner = 0x7f0701c7;

		public static final int group_is_full = 0x7f07014d;

		public static final int group_name = 0x7f0701c4;

		public static final int group_profile = 0x7f0701c5;

		public static final int group_info_title = 0x7f0701c3;

		public static final int group_block_item = 0x7f07006b;

		public static final int group_owner_unauth = 0x7f0701c8;

		public static final int group_more_mem = 0x7f0701c6;

		public static final int group_join_ok = 0x7f0701cc;

		public static final int group_welcome = 0x7f0701cb;

		public static final int group_mem_count = 0x7f0701cd;

		public static final int group_join = 0x7f0701ce;

		public static final int group_owner_title = 0x7f0701d1;

		public static final int group_name_auth = 0x7f0701d0;

		public static final int group_creater = 0x7f0701d6;

		public static final int islanders_null_hint = 0x7f0701be;

		public static final int fs_type_recommend = 0x7f0701bb;

		public static final int fs_type_invition = 0x7f0701bc;

		public static final int detail_info = 0x7f0701bf;

		public static final int blocked_hint = 0x7f0701bd;

		public static final int add_me_need_confirm = 0x7f070192;

		public static final int group_exit = 0x7f0701c2;

		public static final int blog_default_name = 0x7f0701d2;

		public static final int location = 0x7f0701e0;

		public static final int add_friends_search_name = 0x7f0701b0;

		public static final int add_friends_search_all = 0x7f0701b1;

		public static final int add_friends_search_comm = 0x7f0701b2;

		public static final int edit_top_label = 0x7f07005e;

		public static final int group_admin_hasnot = 0x7f070067;

		public static final int group_admin_boss = 0x7f070065;

		public static final int add_job = 0x7f07015e;

		public static final int home_msg = 0x7f07008d;

		public static final int home_person = 0x7f07008c;

		public static final int home_person_msg = 0x7f07008e;

		public static final int first_use_desc = 0x7f0700ca;

		public static final int first_use_hint = 0x7f0700c9;

		public static final int first_use_btn_txt = 0x7f0700cb;

		public static final int activate_verify_desc = 0x7f070040;

		public static final int activate_change_num = 0x7f070041;

		public static final int apply_group_default = 0x7f070035;

		public static final int apply_description_default = 0x7f070036;

		public static final int apply_group_pro_title = 0x7f070044;

		public static final int apply_group_pro_public = 0x7f070045;

		public static final int apply_group_pro_public_desc = 0x7f070046;

		public static final int apply_group_pro_private = 0x7f070047;

		public static final int apply_group_pro_private_desc = 0x7f070048;

		public static final int apply_group_name_title = 0x7f07004a;

		public static final int apply_group_icon_title = 0x7f07004b;

		public static final int apply_group_rule_title = 0x7f070049;

		public static final int apply_group_indr_title = 0x7f07004d;

		public static final int apply_group_myrule_title = 0x7f07004e;

		public static final int apply_group_updata = 0x7f07004c;

		public static final int askfollow_item_name = 0x7f07004f;

		public static final int askfollow_item_time = 0x7f070050;

		public static final int askfollow_item_user_desc = 0x7f070051;

		public static final int chat_sess_list_delete = 0x7f070053;

		public static final int check_net_type = 0x7f070054;

		public static final int check_net_zhis_resolve = 0x7f070055;

		public static final int check_net_baidu_resolve = 0x7f070056;

		public static final int check_net_zhis_ing = 0x7f070057;

		public static final int check_net_baidu_ing = 0x7f070058;

		public static final int client_updata_diag_title = 0x7f070059;

		public static final int client_updata_diag_update = 0x7f07005a;

		public static final int apply_action = 0x7f07003e;

		public static final int cancel_apply_action = 0x7f07003f;

		public static final int invisibility = 0x7f070193;

		public static final int auido_press = 0x7f070134;

		public static final int auido_pressed = 0x7f070135;

		public static final int audio_capture_cancel = 0x7f07017c;

		public static final int audio_capture_finished = 0x7f07017d;

		public static final int audio_capture_failed = 0x7f07017e;

		public static final int forgotten_pw_desc = 0x7f07019e;

		public static final int click_here = 0x7f07019d;

		public static final int cant_remember_old_pw = 0x7f07019c;

		public static final int loading = 0x7f070162;

		public static final int login = 0x7f070125;

		public static final int login_email = 0x7f070096;

		public static final int login_password = 0x7f070097;

		public static final int login_forget_password = 0x7f070098;

		public static final int activity_time = 0x7f07013f;

		public static final int activity_addr = 0x7f070140;

		public static final int activity_type = 0x7f07013e;

		public static final int activity_organiger = 0x7f070141;

		public static final int activity_share = 0x7f07014c;

		public static final int activity_desc = 0x7f070148;

		public static final int activity_from = 0x7f07014e;

		public static final int act_detail_registed = 0x7f070146;

		public static final int act_detail_time = 0x7f070142;

		public static final int act_detail_addr = 0x7f070143;

		public static final int act_detail_organiger = 0x7f070144;

		public static final int act_detail_desc = 0x7f070145;

		public static final int accept_friend_hint = 0x7f070017;

		public static final int download_unknown_title = 0x7f070020;

		public static final int download_begin = 0x7f070022;

		public static final int check_new_version = 0x7f07018c;

		public static final int dialog_insufficient_space_on_external = 0x7f070025;

		public static final int dialog_media_not_found = 0x7f070027;

		public static final int button_start_now = 0x7f07002e;

		public static final int button_queue_for_wifi = 0x7f070028;

		public static final int button_cancel_download = 0x7f07002a;

		public static final int download_no_application_title = 0x7f070026;

		public static final int install_no_file_found = 0x7f070034;

		public static final int download_percent = 0x7f070031;

		public static final int download_waiting = 0x7f070030;

		public static final int download_sdcard_busy_dlg_title = 0x7f070033;

		public static final int draft_list_all = 0x7f07005b;

		public static final int draft_list_delete = 0x7f07005c;

		public static final int edit_groupname = 0x7f07005d;

		public static final int group_feeddetail_forward = 0x7f07007c;

		public static final int group_feeddetail_good = 0x7f07007d;

		public static final int group_feeddetail_delete = 0x7f07007e;

		public static final int group_feeddetail_edit = 0x7f07007f;

		public static final int group_detail_info_icon_btn = 0x7f07006c;

		public static final int group_detail_info_name_btn = 0x7f07006d;

		public static final int group_detail_info_updata = 0x7f070075;

		public static final int group_detail_info_pro_title = 0x7f07006e;

		public static final int group_detail_info_public = 0x7f07006f;

		public static final int group_detail_info_admins = 0x7f070070;

		public static final int group_detail_info_users = 0x7f070071;

		public static final int group_detail_info_blocks = 0x7f070072;

		public static final int group_detail_info_indr = 0x7f070073;

		public static final int group_detail_info_murule = 0x7f070074;

		public static final int group_user_list_users = 0x7f070086;

		public static final int group_user_list_off = 0x7f07008a;

		public static final int group_detail_warm = 0x7f070076;

		public static final int group_user_list_users_count = 0x7f070087;

		public static final int group_user_list_invi_user = 0x7f070088;

		public static final int group_user_list_delete_user = 0x7f070089;

		public static final int group_user_list_warm = 0x7f07008b;

		public static final int group_send_file_dialog_forward = 0x7f070083;

		public static final int group_send_file_dialog_have_send = 0x7f070084;

		public static final int group_send_file_dialog_back = 0x7f070085;

		public static final int group_feeddetail_header_open = 0x7f070079;

		public static final int group_feeddetail_header_colse = 0x7f07007a;

		public static final int group_feeddetail_uptop = 0x7f07007b;

		public static final int group_property_desc1 = 0x7f070081;

		public static final int group_property_desc2 = 0x7f070082;

		public static final int group_detail_have_apply = 0x7f070077;

		public static final int group_detail_applying = 0x7f070078;

		public static final int has_added = 0x7f0701a2;

		public static final int UMAppUpdate = 0x7f0701fa;

		public static final int UMBreak_Network = 0x7f0701f2;

		public static final int UMDialog_InstallAPK = 0x7f0701fe;

		public static final int UMGprsCondition = 0x7f0701f8;

		public static final int UMIgnore = 0x7f0701fc;

		public static final int UMNewVersion = 0x7f0701f4;

		public static final int UMNotNow = 0x7f0701fb;

		public static final int UMTargetSize = 0x7f0701f7;

		public static final int UMToast_IsUpdating = 0x7f0701fd;

		public static final int UMUpdateCheck = 0x7f0701ff;

		public static final int UMUpdateContent = 0x7f0701f5;

		public static final int UMUpdateNow = 0x7f0701f9;

		public static final int UMUpdateSize = 0x7f0701f6;

		public static final int UMUpdateTitle = 0x7f0701f3;

		public static final int about_copyright_content = 0x7f0701ba;

		public static final int accept = 0x7f07012d;

		public static final int activate_hint = 0x7f0700cd;

		public static final int add = 0x7f0701a1;

		public static final int add_coin_desc = 0x7f070042;

		public static final int add_coin_lijian = 0x7f070043;

		public static final int addfriend_message = 0x7f0701c1;

		public static final int addfriend_title = 0x7f0701c0;

		public static final int audioview = 0x7f070052;

		public static final int auth_info = 0x7f070187;

		public static final int big_emotion_hint = 0x7f070019;

		public static final int business_ability = 0x7f07013a;

		public static final int cancel = 0x7f070000;

		public static final int clean_catch = 0x7f07018b;

		public static final int clean_chat_history = 0x7f07018a;

		public static final int contact_add_area = 0x7f0701ae;

		public static final int contact_add_catogery = 0x7f0701ad;

		public static final int contact_add_loc = 0x7f0701af;

		public static final int contact_add_search = 0x7f0701ac;

		public static final int contacts_add_friend = 0x7f0701a7;

		public static final int contacts_app = 0x7f0701ab;

		public static final int contacts_comm_accounts = 0x7f0701a6;

		public static final int contacts_friend_recommend = 0x7f0701aa;

		public static final int contacts_friends = 0x7f0701a3;

		public static final int contacts_match_phonebook = 0x7f0701a9;

		public static final int contacts_tribes = 0x7f0701a5;

		public static final int contacts_view_tribes = 0x7f0701a8;

		public static final int create_new_chat = 0x7f0701d4;

		public static final int customer_service_phone = 0x7f070170;

		public static final int day = 0x7f070004;

		public static final int desc = 0x7f07001e;

		public static final int detail_comment_text = 0x7f070132;

		public static final int detail_info_text = 0x7f070133;

		public static final int exit_account = 0x7f07018d;

		public static final int filter_area = 0x7f07013b;

		public static final int filter_category = 0x7f07013c;

		public static final int forgotten_pwd = 0x7f070166;

		public static final int friend_description = 0x7f07016b;

		public static final int friend_invitions_desc = 0x7f0701de;

		public static final int friend_invitions_msg_notify = 0x7f0701df;

		public static final int friend_summary = 0x7f07016a;

		public static final int ga_ua = 0x7f07001d;

		public static final int group_chat_doc = 0x7f070153;

		public static final int has_accept = 0x7f07012e;

		public static final int has_ingore = 0x7f070130;

		public static final int hours = 0x7f070005;

		public static final int ingore = 0x7f07012f;

		public static final int invite_friend_join = 0x7f070156;

		public static final int invite_text = 0x7f070131;

		public static final int match_contacts = 0x7f070184;

		public static final int menu_settings = 2131165535;

		public static final int public_cancel=2131165241;
		public static final int register = 2131165541;
		public static final int public_sure = 2131165240;
		public static final int public_save = 2131165560;
		public static final int public_clean_msg = 2131165556;
		public static final int public_send = 2131165245;
		public static final int public_back = 2131165244;
		public static final int public_test = 2131165243;
		public static final int public_comment = 2131165242;
		public static final int public_diag_text = 2131165239;

		public static final int my_friends = 2131165599;
		public static final int send_msg = 2131165549;
		public static final int public_account = 2131165545;
		public static final int select_group = 2131165544;
		public static final int your_email = 2131165536;
		public static final int message_book_list_warm = 2131165337;
		public static final int public_you = 2131165206;

		public static final int dratera_im_summary = 2131165540; 
		public static final int verify_change_num = 2131165543;

		public static final int server_text = 2131165479;
		public static final int post_text = 2131165480;
		public static final int num_20 = 2131165471;
		public static final int num_140 = 2131165472;
		public static final int num_2000 = 2131165474;
		public static final int num_20000 = 2131165473;
		public static final int num_300 = 2131165476;
		public static final int num_3000 = 2131165475;

		public static final int modify_password = 2131165574;
		public static final int network_error = 2131165200;

		public static final int person_info = 2131165570;
		public static final int person_private = 2131165573;
		public static final int setting_welcome = 2131165577;

		public static final int msg_inform = 2131165571;

		public static final int wifi_required_title = 2131165225;
		public static final int versionNamenow = 2131165215;
		public static final int public_msg_notify = 2131165557;
		public static final int notification_download_complete = 2131165220;
		public static final int notification_download_failed = 2131165219;

		public static final int update_info_not_auto = 2131165231; 
		public static final int wifi_required_body = 2131165229;
		
		public static final int wifi_recommended_title = 2131165227;
		public static final int wifi_recommended_body = 2131165228;

		public static final int share_to_friends=2131165519;
		public static final int share_to_weixin=2131165520;
		public static final int share_to_weixin_group=2131165521;
		public static final int share_copy_content=2131165522;
		public static final int supply_demand_detail_date=2131165532;
		public static final int supply_demand_detail_city=2131165531;
		public static final int view_detail=2131165515;
		public static final int user_interested=2131165514;
		public static final int user_registed=2131165513;
		public static final int searchbar = 2131165414;
		public static final int public_not_fill=2131165559;
		public static final int public_link_effect=2131165558;
		public static final int public_submit=2131165555;
		public static final int public_close=2131165554;
		public static final int public_open=2131165553;
		public static final int reset_pass_desc = 2131165395;
		public static final int reset_pass_submit = 2131165394;
		public static final int reset_pass_input_phone_hint = 2131165393;
		public static final int reset_pass_input_promt = 2131165392;
		public static final int reset_pass_phone = 2131165391;
		public static final int reset_pass_label1 = 2131165390;
		public static final int reset_pass_input_promt3 = 2131165402;
		public static final int reset_pass_input_promt2 = 2131165396;
		public static final int reset_pass_input_desc = 2131165388;
		public static final int reset_pass_label3 = 2131165399;
		public static final int reset_pass_label2 = 2131165398;
		public static final int reset_pass_label5 = 2131165401;
		public static final int reset_pass_label4 = 2131165400;
		public static final int select_forward_latest_chat = 2131165653;
		public static final int msg_vcard = 2131165651;
		public static final int reset_pass_btn = 2131165397;
		public static final int reset_pw_activate_success = 2131165403;
		public static final int reset_pw_modify_pw = 2131165406;
		public static final int reset_pw_entry_home = 2131165405;
		public static final int reset_pw_modify_success = 2131165404;

		public static final int public_loadlarge = 2131165562;
		public static final int public_empty_input = 2131165563;
		public static final int new_password = 2131165592;
		public static final int new_password_hint = 2131165593;
		public static final int msg_open_at_night = 2131165588;
		public static final int msg_shield_description = 2131165589;
		public static final int setting_msg_shake = 2131165583;
		public static final int public_delete = 2131165561;
		// 消息界面
		public static final int message_at_me = 2131165339;
		public static final int message_comment_me = 2131165338;
		public static final int message_follow = 2131165341;
		public static final int message_group = 2131165340;
		public static final int message_recommend_read = 2131165342;
		public static final int message_msg_message = 2131165344;
		public static final int message_msg_sys = 2131165343;
		public static final int message_warm = 2131165345;

		// 消息设置
		public static final int messagesettings_desc = 2131165358;
		public static final int messagesettings_settingNotifyBtn_desc = 2131165347;
		public static final int messagesettings_settingNotifyBtn = 2131165346;
		public static final int messagesettings_settingPrivateMessageBtn = 2131165348;
		public static final int messagesettings_settingAtBtn = 2131165350;
		public static final int messagesettings_settingCommentsBtn = 2131165349;
		public static final int messagesettings_settingfollowBtn = 2131165354;
		public static final int messagesettings_settinggroupsystemBtn = 2131165353;
		public static final int messagesettings_settinggroupupBtn = 2131165352;
		public static final int messagesettings_settinggroupcommentBtn = 2131165351;
		public static final int messagesettings_settingMNBtn = 2131165357;
		public static final int messagesettings_settingSMBtn = 2131165356;
		public static final int messagesettings_settingRRBtn = 2131165355;

		public static final int profile_user_askfollow_earch = 2131165484;
		public static final int profile_user_askfollow = 2131165482;
		public static final int profile_user_cancle_askfollow = 2131165483;

		public static final int webview_info_recommend = 2131165466;
		public static final int webview_info_share = 2131165467;
		public static final int webview_info_interact = 2131165468;
		public static final int webview_info_next = 2131165469;
		public static final int webview_info_pre = 2131165465;
		public static final int webview_news_share = 2131165470;

		public static final int setting_msg_shield = 2131165584;
		public static final int setting_private_block = 2131165585;
		public static final int setting_msg_voice = 2131165582;

		public static final int old_password_hint = 2131165591;
		public static final int old_password = 2131165590;
		public static final int setting_about = 2131165576;
		public static final int person_shoucangjia = 2131165568;
		public static final int person_universal = 2131165569;
		public static final int person_invite = 2131165567;
		public static final int msg_blocked_hint = 2131165210;
		public static final int msg_notsupport_hint = 2131165211;
		public static final int verify = 2131165478;
		public static final int repeat_password_hint = 2131165595;
		public static final int repeat_password = 2131165594;
		public static final int no_contact_promp = 2131165201;

		public static final int update_download_error = 2131165234;

		public static final int search_by_name_desp = 2131165619;

		public static final int please_waiting = 2131165539;
		public static final int wrong_device_code = 2131165551;
		public static final int wrong_password = 2131165550;

		public static final int search_group_list = 2131165411;

		public static final int retweetcomment = 2131165408;
		public static final int topicdetail_list = 2131165435;

		public static final int share_feed_detail_comment = 2131165418;
		public static final int share_feed_detail_forward = 2131165417;
		public static final int share_feed_detail_share = 2131165419;
		public static final int share_feed_detail_favortie = 2131165420;

		public static final int search_feed_list = 2131165410;
		public static final int profile_supply_detail_askfollow = 2131165382;
		public static final int profile_supply_detail_sendmsg = 2131165383;
		public static final int sina_feed_list_share = 2131165432;
		public static final int profile_select_item_selected = 2131165381;
		public static final int sina_feed_list_delete = 2131165431;
		public static final int profile_company_detail_hint = 2131165380;
		public static final int relate_group_cancel = 2131165496;
		public static final int profile_supply_list = 2131165384;
		public static final int profile_company_info_hasnot_company_desc = 2131165379;
		public static final int share_news_desc = 2131165426;
		public static final int share_news_photo = 2131165425;
		public static final int share_news_name = 2131165424;
		public static final int share_news_to_name = 2131165423;
		public static final int share_news_to_group = 2131165422;
		public static final int sina_feed_list_prompt = 2131165430;
		public static final int sina_bind_desc2 = 2131165429;
		public static final int search_by_trade = 2131165511;
		public static final int relate_group_create = 2131165495;
		public static final int relate_group_create_desc = 2131165494;
		public static final int profile_company_info_warm = 2131165377;
		public static final int user_profile_more = 2131165458;
		public static final int sina_bind_desc1 = 2131165428;
		public static final int sina_bind_hint = 2131165427;
		public static final int search_supply_tabpage_btn = 2131165413;
		public static final int search_supply_tabpage_desc = 2131165412;
		public static final int profile_company_empty = 2131165376;
		public static final int profile_company_info_hasnot_company_title = 2131165378;
		public static final int read_full_text = 2131165655;
		public static final int searchbylocationsetting_btn_desc = 2131165416;
		public static final int searchbylocationsetting_btn = 2131165415;

		public static final int tabpage_ation_comment = 2131165433;
		public static final int tabpage_action_user = 2131165434;

		public static final int pull_down_to_refresh_pull_label = 2131165192;
		public static final int send_invite_pb_friend = 2131165625;
		public static final int match_phonebook_view = 2131165624;
		public static final int pull_up_to_refresh_pull_label = 2131165193;
		public static final int pull_to_refresh_release_label = 2131165194;
		public static final int pull_to_refresh_refreshing_label = 2131165195;
		public static final int pwSubmit=2131165185;
		public static final int month=2131165187;
		public static final int year=2131165186;
		public static final int minutes=2131165190;
		public static final int tb_munion_tip_download_prefix = 2131165666;

		public static final int match_phonebook_cancel = 2131165622;
		public static final int match_phonebook_desp = 2131165620;
		public static final int match_phonebook_start = 2131165621;
		public static final int match_phonebook_stop = 2131165623;
		public static final int newspaper_settings_btn_text = 2131165359;
		public static final int newspaper_settings_desc = 2131165360;
		public static final int notification_need_wifi_for_size = 2131165217;
		public static final int opportunity_field_desc = 2131165530;
		public static final int opportunity_field_location = 2131165527;
		public static final int opportunity_field_promoter = 2131165528;
		public static final int opportunity_field_time = 2131165529;
		public static final int perfect_profile_desc = 2131165660;
		public static final int perfect_profile_goto = 2131165661;
		public static final int perfect_profile_welcome = 2131165659;
		public static final int picturenews_comment = 2131165362;
		public static final int picturenews_title = 2131165361;
		public static final int post = 2131165363;
		public static final int post_dlg_title = 2131165375;
		public static final int post_images_dlg_title = 2131165374;
		public static final int post_title_hint = 2131165369;
		public static final int postaudiodialog_audio_des = 2131165364;
		public static final int postaudiodialog_record_des = 2131165365;
		public static final int postaudiodialog_record_preview = 2131165366;
		public static final int postgroup = 2131165367;
		public static final int postlongarticle_desc = 2131165371;
		public static final int postlongarticle_title = 2131165370;
		public static final int postmarket_desc = 2131165373;
		public static final int postmarket_title = 2131165372;
		public static final int postshare = 2131165368;
		public static final int readall = 2131165407;
		public static final int recommend = 2131165497;
		public static final int retweetcomment_comment = 2131165409;
		public static final int rule = 2131165665;
		public static final int sd_service_exception = 2131165658;
		public static final int seconds = 2131165191;
		public static final int service_exception = 2131165212;
		public static final int share_feed_detail_more = 2131165421;
		public static final int umeng_common_action_cancel = 2131165671;
		public static final int umeng_common_action_continue = 2131165670;
		public static final int umeng_common_action_info_exist = 2131165667;
		public static final int umeng_common_action_pause = 2131165669;
		public static final int umeng_common_download_failed = 2131165677;
		public static final int umeng_common_download_finish = 2131165678;
		public static final int umeng_common_download_notification_prefix = 2131165672;
		public static final int umeng_common_icon = 2131165681;
		public static final int umeng_common_info_interrupt = 2131165668;
		public static final int umeng_common_network_break_alert = 2131165676;
		public static final int umeng_common_patch_finish = 2131165679;
		public static final int umeng_common_pause_notification_prefix = 2131165673;
		public static final int umeng_common_silent_download_finish = 2131165680;
		public static final int umeng_common_start_download_notification = 2131165674;
		public static final int umeng_common_start_patch_notification = 2131165675;
		public static final int used = 2131165481;
		public static final int user_detail = 2131165436;
		public static final int user_profile_add_friend = 2131165454;
		public static final int user_profile_addfollow = 2131165456;
		public static final int user_profile_askfollow = 2131165455;
		public static final int user_profile_company = 2131165442;
		public static final int user_profile_door = 2131165437;
		public static final int user_profile_drafts = 2131165453;
		public static final int user_profile_favorites = 2131165451;
		public static final int user_profile_followers = 2131165450;
		public static final int user_profile_friend = 2131165448;
		public static final int user_profile_gold = 2131165438;
		public static final int user_profile_group = 2131165447;
		public static final int user_profile_indr = 2131165440;
		public static final int user_profile_label = 2131165445;
		public static final int user_profile_land = 2131165439;
		public static final int user_profile_sendmsg = 2131165457;
		public static final int user_profile_setting = 2131165501;
		public static final int user_profile_share = 2131165446;
		public static final int user_profile_sina = 2131165452;
		public static final int user_profile_supply = 2131165443;
		public static final int user_profile_tag = 2131165441;
		public static final int user_profile_top = 2131165444;
		public static final int user_profile_visit = 2131165449;
		public static final int user_settings_summary = 2131165548;
		public static final int video_capture_finished = 2131165460;
		public static final int video_capture_hint = 2131165462;
		public static final int video_capture_save = 2131165459;
		public static final int video_capture_time = 2131165461;
		public static final int video_play_save = 2131165463;
		public static final int video_play_send = 2131165464;
		public static final int your_password = 2131165537;
	}

	public static final class raw {
		public static final int ormlite_config = 2131034112;
		public static final int ormlite_config_load = 2131034113;
		public static final int ormlite_config_load_new = 2131034114;
	}

	public static final class layout {
        public static final int aademo=0x7f030000;
        public static final int about=0x7f030001;
        public static final int account_cash_dialog=0x7f030002;
        public static final int account_dialog=0x7f030003;
        public static final int action_detail=0x7f030004;
        public static final int action_feed_item=0x7f030005;
        public static final int action_item=0x7f030006;
        public static final int activate=0x7f030007;
        public static final int activity_auth=0x7f030008;
        public static final int activity_comment_list=0x7f030009;
        public static final int activity_detail=0x7f03000a;
        public static final int activity_list_filter=0x7f03000b;
        public static final int activity_list_item=0x7f03000c;
        public static final int activity_request_money=0x7f03000d;
        public static final int add_friends=0x7f03000e;
        public static final int add_group=0x7f03000f;
        public static final int addcoinlayout=0x7f030010;
        public static final int album_row_item=0x7f030011;
        public static final int alert_dialog_menu_layout=0x7f030012;
        public static final int alert_dialog_menu_list_layout=0x7f030013;
        public static final int alert_dialog_menu_list_layout_cancel=0x7f030014;
        public static final int alert_dialog_menu_list_layout_special=0x7f030015;
        public static final int alert_dialog_menu_list_layout_title=0x7f030016;
        public static final int askfollow_item=0x7f030017;
        public static final int at_user_item=0x7f030018;
        public static final int atuser_item=0x7f030019;
        public static final int atuser_list=0x7f03001a;
        public static final int atuser_list_item=0x7f03001b;
        public static final int audio_capture_view=0x7f03001c;
        public static final int audioview=0x7f03001d;
        public static final int base_im_image_viewer=0x7f03001e;
        public static final int base_image_viewer=0x7f03001f;
        public static final int base_section_user_list_item=0x7f030020;
        public static final int base_tabpage=0x7f030021;
        public static final int base_tabpage_fram=0x7f030022;
        public static final int base_tabpage_list=0x7f030023;
        public static final int base_tabpage_tabtitle=0x7f030024;
        public static final int base_tabpage_title=0x7f030025;
        public static final int base_user_list_item=0x7f030026;
        public static final int behavior_feed_detail_header=0x7f030027;
        public static final int bg_info_toast=0x7f030028;
        public static final int bg_warning_toast=0x7f030029;
        public static final int blank_goup_list=0x7f03002a;
        public static final int blog_info=0x7f03002b;
        public static final int bussiness_guide=0x7f03002c;
        public static final int cancel_related_group=0x7f03002d;
        public static final int cert_page=0x7f03002e;
        public static final int charge_confirm=0x7f03002f;
        public static final int chat_attach_gridview=0x7f030030;
        public static final int chat_forwardnews_row=0x7f030031;
        public static final int chat_im_play_video=0x7f030032;
        public static final int chat_image_item=0x7f030033;
        public static final int chat_invition=0x7f030034;
        public static final int chat_list_item=0x7f030035;
        public static final int chat_multi_news_item=0x7f030036;
        public static final int chat_play_video=0x7f030037;
        public static final int chat_promotion=0x7f030038;
        public static final int chat_row=0x7f030039;
        public static final int chat_row_0=0x7f03003a;
        public static final int chat_row_1=0x7f03003b;
        public static final int chat_row_10=0x7f03003c;
        public static final int chat_row_2=0x7f03003d;
        public static final int chat_row_3=0x7f03003e;
        public static final int chat_row_4=0x7f03003f;
        public static final int chat_row_5=0x7f030040;
        public static final int chat_row_6=0x7f030041;
        public static final int chat_row_7=0x7f030042;
        public static final int chat_row_8=0x7f030043;
        public static final int chat_row_9=0x7f030044;
        public static final int chat_row_action_update=0x7f030045;
        public static final int chat_row_group_feed=0x7f030046;
        public static final int chat_row_image=0x7f030047;
        public static final int chat_row_info_multi=0x7f030048;
        public static final int chat_row_info_single=0x7f030049;
        public static final int chat_row_invition=0x7f03004a;
        public static final int chat_row_location=0x7f03004b;
        public static final int chat_row_middle_info=0x7f03004c;
        public static final int chat_row_msg_prompt=0x7f03004d;
        public static final int chat_row_my=0x7f03004e;
        public static final int chat_row_rec_user_feed=0x7f03004f;
        public static final int chat_row_share_my=0x7f030050;
        public static final int chat_row_share_their=0x7f030051;
        public static final int chat_row_supply_item=0x7f030052;
        public static final int chat_row_supply_req=0x7f030053;
        public static final int chat_row_their=0x7f030054;
        public static final int chat_row_title=0x7f030055;
        public static final int chat_row_video=0x7f030056;
        public static final int chat_row_video_progress=0x7f030057;
        public static final int chat_sess_im_list=0x7f030058;
        public static final int chat_single_news_item=0x7f030059;
        public static final int chat_text_row=0x7f03005a;
        public static final int chat_vcard_row=0x7f03005b;
        public static final int check_net=0x7f03005c;
        public static final int client_update_dialog=0x7f03005d;
        public static final int collect_text_dlg=0x7f03005e;
        public static final int comment_list_header=0x7f03005f;
        public static final int common_alert_dailog=0x7f030060;
        public static final int company_list=0x7f030061;
        public static final int connected_group_list_item=0x7f030062;
        public static final int contact_custom_service=0x7f030063;
        public static final int contact_home_header=0x7f030064;
        public static final int contacts_home=0x7f030065;
        public static final int create_new_chat_item=0x7f030066;
        public static final int create_tag=0x7f030067;
        public static final int custom_empty_view=0x7f030068;
        public static final int date_time_dialog=0x7f030069;
        public static final int del_auth_layout=0x7f03006a;
        public static final int dialog_double=0x7f03006b;
        public static final int dialog_frame_im12=0x7f03006c;
        public static final int dialog_share=0x7f03006d;
        public static final int divid=0x7f03006e;
        public static final int double_follow_item=0x7f03006f;
        public static final int double_follow_section_list=0x7f030070;
        public static final int draft_item=0x7f030071;
        public static final int draft_list=0x7f030072;
        public static final int edit_dialog=0x7f030073;
        public static final int edit_groupname=0x7f030074;
        public static final int edit_top_label=0x7f030075;
        public static final int editprofile=0x7f030076;
        public static final int events_focus_bottom_line=0x7f030077;
        public static final int events_focus_gallery_item=0x7f030078;
        public static final int expert_type_second=0x7f030079;
        public static final int feed=0x7f03007a;
        public static final int feed_comment_item=0x7f03007b;
        public static final int feed_detail=0x7f03007c;
        public static final int feed_detail_list_section=0x7f03007d;
        public static final int feed_list_loading=0x7f03007e;
        public static final int feed_list_nodata=0x7f03007f;
        public static final int feed_msg_item=0x7f030080;
        public static final int feed_user_info=0x7f030081;
        public static final int file_browse=0x7f030082;
        public static final int first_use=0x7f030083;
        public static final int flash_player=0x7f030084;
        public static final int focus_gallery=0x7f030085;
        public static final int fragment_about=0x7f030086;
        public static final int fragment_expert=0x7f030087;
        public static final int fragment_experted=0x7f030088;
        public static final int fragment_my=0x7f030089;
        public static final int fragment_professor_detail=0x7f03008a;
        public static final int fragment_professor_list=0x7f03008b;
        public static final int fragment_professor_skill=0x7f03008c;
        public static final int fragment_search=0x7f03008d;
        public static final int fragment_vouchers=0x7f03008e;
        public static final int free_image_viewer=0x7f03008f;
        public static final int friend_detail=0x7f030090;
        public static final int friend_invitions_info=0x7f030091;
        public static final int friend_list=0x7f030092;
        public static final int friend_list_header=0x7f030093;
        public static final int friends_list_item=0x7f030094;
        public static final int gold_user_item=0x7f030095;
        public static final int group3_tab=0x7f030096;
        public static final int group_block_item=0x7f030097;
        public static final int group_chat_menu=0x7f030098;
        public static final int group_detail_info=0x7f030099;
        public static final int group_discovery=0x7f03009a;
        public static final int group_feed_detail=0x7f03009b;
        public static final int group_feed_item=0x7f03009c;
        public static final int group_feed_top=0x7f03009d;
        public static final int group_forward_list=0x7f03009e;
        public static final int group_heard_edit=0x7f03009f;
        public static final int group_home_list_item=0x7f0300a0;
        public static final int group_im_item=0x7f0300a1;
        public static final int group_item=0x7f0300a2;
        public static final int group_item_new=0x7f0300a3;
        public static final int group_join=0x7f0300a4;
        public static final int group_light_user_list=0x7f0300a5;
        public static final int group_list_item=0x7f0300a6;
        public static final int group_mem_item=0x7f0300a7;
        public static final int group_send_file_dialog=0x7f0300a8;
        public static final int group_share_comment_item=0x7f0300a9;
        public static final int group_supply_demand_list_item=0x7f0300aa;
        public static final int group_tab=0x7f0300ab;
        public static final int group_user_item=0x7f0300ac;
        public static final int group_user_list=0x7f0300ad;
        public static final int groupfeed_detail_header=0x7f0300ae;
        public static final int groupinfo_preference=0x7f0300af;
        public static final int guest_item=0x7f0300b0;
        public static final int guide=0x7f0300b1;
        public static final int have_read_list=0x7f0300b2;
        public static final int help=0x7f0300b3;
        public static final int home=0x7f0300b4;
        public static final int home_feed_item=0x7f0300b5;
        public static final int home_navi_common=0x7f0300b6;
        public static final int home_profile=0x7f0300b7;
        public static final int home_slide_left_menu=0x7f0300b8;
        public static final int home_tab=0x7f0300b9;
        public static final int home_viewpager=0x7f0300ba;
        public static final int hot_city_light_list=0x7f0300bb;
        public static final int im12_search_list_item=0x7f0300bc;
        public static final int im_join_group=0x7f0300bd;
        public static final int im_newgroup=0x7f0300be;
        public static final int im_profile_contact=0x7f0300bf;
        public static final int im_profile_edit=0x7f0300c0;
        public static final int im_profile_image_edit=0x7f0300c1;
        public static final int im_profile_me=0x7f0300c2;
        public static final int im_profile_me_new=0x7f0300c3;
        public static final int im_profile_me_new_v2=0x7f0300c4;
        public static final int im_profile_nofriends=0x7f0300c5;
        public static final int im_profile_other=0x7f0300c6;
        public static final int im_profile_perfect=0x7f0300c7;
        public static final int im_profile_perfect_more=0x7f0300c8;
        public static final int im_profile_sex=0x7f0300c9;
        public static final int im_searchbar=0x7f0300ca;
        public static final int im_user_prefile=0x7f0300cb;
        public static final int imageviewer=0x7f0300cc;
        public static final int include_optionspicker=0x7f0300cd;
        public static final int include_profile_div=0x7f0300ce;
        public static final int include_profile_edit_row=0x7f0300cf;
        public static final int include_profile_lack_div=0x7f0300d0;
        public static final int include_profile_row=0x7f0300d1;
        public static final int include_timepicker=0x7f0300d2;
        public static final int include_top_feed=0x7f0300d3;
        public static final int include_top_feed_edit=0x7f0300d4;
        public static final int info_comment_list_item=0x7f0300d5;
        public static final int info_forward_list_item=0x7f0300d6;
        public static final int info_golds_list_item=0x7f0300d7;
        public static final int info_interact_tabpage=0x7f0300d8;
        public static final int info_item=0x7f0300d9;
        public static final int info_item_new=0x7f0300da;
        public static final int info_item_reading=0x7f0300db;
        public static final int info_reading_item=0x7f0300dc;
        public static final int info_recommend_list_item=0x7f0300dd;
        public static final int input_group_number=0x7f0300de;
        public static final int input_number_activity_content=0x7f0300df;
        public static final int introduction=0x7f0300e0;
        public static final int invite_pb_friends=0x7f0300e1;
        public static final int islanders_list=0x7f0300e2;
        public static final int islanders_list_item=0x7f0300e3;
        public static final int item_for_price=0x7f0300e4;
        public static final int join_group_info=0x7f0300e5;
        public static final int layout_edit_myinfo=0x7f0300e6;
        public static final int layout_myproskill=0x7f0300e7;
        public static final int layout_progress=0x7f0300e8;
        public static final int layout_pw_language=0x7f0300e9;
        public static final int layout_search_list_item=0x7f0300ea;
        public static final int layout_titlebar=0x7f0300eb;
        public static final int layout_toast=0x7f0300ec;
        public static final int layout_tobepro_work=0x7f0300ed;
        public static final int layout_tobeprofessor=0x7f0300ee;
        public static final int layout_work_item=0x7f0300ef;
        public static final int list_item_for_comment=0x7f0300f0;
        public static final int list_item_for_hot_field=0x7f0300f1;
        public static final int list_section=0x7f0300f2;
        public static final int listview_experts_types=0x7f0300f3;
        public static final int listview_header_for_search=0x7f0300f4;
        public static final int loading=0x7f0300f5;
        public static final int loc_updating=0x7f0300f6;
        public static final int location_text_view=0x7f0300f7;
        public static final int login=0x7f0300f8;
        public static final int login_v2=0x7f0300f9;
        public static final int lookfor_filter=0x7f0300fa;
        public static final int lookfor_home_list_item=0x7f0300fb;
        public static final int lookfor_section=0x7f0300fc;
        public static final int map_pop=0x7f0300fd;
        public static final int medal_user_list=0x7f0300fe;
        public static final int media=0x7f0300ff;
        public static final int menu_frame=0x7f030100;
        public static final int menu_frame_two=0x7f030101;
        public static final int message=0x7f030102;
        public static final int message_book_list=0x7f030103;
        public static final int messagesettings=0x7f030104;
        public static final int modify_password=0x7f030105;
        public static final int more_daily_feed_item=0x7f030106;
        public static final int more_daily_user_item=0x7f030107;
        public static final int more_gold_head_view=0x7f030108;
        public static final int more_gold_list_item=0x7f030109;
        public static final int more_gold_list_normal=0x7f03010a;
        public static final int more_micro_forum_feed_item=0x7f03010b;
        public static final int msg_blog_info=0x7f03010c;
        public static final int msg_from_tv=0x7f03010d;
        public static final int msg_list_item=0x7f03010e;
        public static final int msg_select_friend_list=0x7f03010f;
        public static final int msg_select_friend_list_item=0x7f030110;
        public static final int mulit_select_groups=0x7f030111;
        public static final int multi_news_item_bottom=0x7f030112;
        public static final int multi_news_item_middle=0x7f030113;
        public static final int multi_news_item_top=0x7f030114;
        public static final int multiimages_dialog=0x7f030115;
        public static final int my_account_list_header=0x7f030116;
        public static final int my_account_list_item=0x7f030117;
        public static final int my_account_null_list_item=0x7f030118;
        public static final int news_item=0x7f030119;
        public static final int newspaper_settings=0x7f03011a;
        public static final int noresult_item=0x7f03011b;
        public static final int null_fragment=0x7f03011c;
        public static final int number_picker_with_selector_wheel=0x7f03011d;
        public static final int opportunity_list_item=0x7f03011e;
        public static final int order_date_picker=0x7f03011f;
        public static final int order_detail=0x7f030120;
        public static final int order_item_pay_btn=0x7f030121;
        public static final int order_list_item=0x7f030122;
        public static final int order_list_item_header=0x7f030123;
        public static final int order_list_item_v2=0x7f030124;
        public static final int pb_friends_list_item=0x7f030125;
        public static final int person_ability_items=0x7f030126;
        public static final int pic_item=0x7f030127;
        public static final int pic_list_section=0x7f030128;
        public static final int pic_list_section_item=0x7f030129;
        public static final int picker_top_label=0x7f03012a;
        public static final int picnews_item=0x7f03012b;
        public static final int picturenews=0x7f03012c;
        public static final int pop_item=0x7f03012d;
        public static final int post=0x7f03012e;
        public static final int post_activity=0x7f03012f;
        public static final int post_frag=0x7f030130;
        public static final int post_title_dialog=0x7f030131;
        public static final int post_toolbar=0x7f030132;
        public static final int postaudiodialog=0x7f030133;
        public static final int postgroup=0x7f030134;
        public static final int postlongarticle=0x7f030135;
        public static final int postmarket=0x7f030136;
        public static final int postmarket_frag=0x7f030137;
        public static final int preview=0x7f030138;
        public static final int professor_detail=0x7f030139;
        public static final int professor_detail_footer=0x7f03013a;
        public static final int professor_detail_header=0x7f03013b;
        public static final int professor_list_item=0x7f03013c;
        public static final int professor_list_item_v2=0x7f03013d;
        public static final int professor_list_item_v2_search=0x7f03013e;
        public static final int profile_deatail=0x7f03013f;
        public static final int profile_dynamic=0x7f030140;
        public static final int profile_edit_adress_study=0x7f030141;
        public static final int profile_editor=0x7f030142;
        public static final int profile_heard=0x7f030143;
        public static final int profile_item_editor=0x7f030144;
        public static final int profile_select_item=0x7f030145;
        public static final int profile_toolbar=0x7f030146;
        public static final int public_account_list_item=0x7f030147;
        public static final int public_op_list=0x7f030148;
        public static final int public_op_list_item=0x7f030149;
        public static final int public_operator=0x7f03014a;
        public static final int pull_to_refresh_grid=0x7f03014b;
        public static final int pull_to_refresh_header=0x7f03014c;
        public static final int pull_to_refresh_list=0x7f03014d;
        public static final int pull_to_refresh_list_drop=0x7f03014e;
        public static final int pull_to_refresh_list_title=0x7f03014f;
        public static final int pull_to_refresh_scroll=0x7f030150;
        public static final int pull_to_refresh_scrollgrid=0x7f030151;
        public static final int pull_to_refresh_scrolllist=0x7f030152;
        public static final int pull_to_refresh_section_list=0x7f030153;
        public static final int pull_to_refresh_section_list_drop=0x7f030154;
        public static final int pw_options=0x7f030155;
        public static final int pw_time=0x7f030156;
        public static final int recharge=0x7f030157;
        public static final int recommend_read_single=0x7f030158;
        public static final int recommend_user_item=0x7f030159;
        public static final int register=0x7f03015a;
        public static final int reset_passward=0x7f03015b;
        public static final int search_action_item=0x7f03015c;
        public static final int search_by_name=0x7f03015d;
        public static final int search_feed=0x7f03015e;
        public static final int search_heard=0x7f03015f;
        public static final int search_history_item=0x7f030160;
        public static final int search_result_item=0x7f030161;
        public static final int search_select_dialog=0x7f030162;
        public static final int search_select_dialog_list=0x7f030163;
        public static final int search_supply_item=0x7f030164;
        public static final int search_user_item=0x7f030165;
        public static final int search_video_result_item=0x7f030166;
        public static final int search_web_result_item=0x7f030167;
        public static final int searchbar=0x7f030168;
        public static final int searchbylocationsetting=0x7f030169;
        public static final int searchkey_base_tabpage=0x7f03016a;
        public static final int searchresult=0x7f03016b;
        public static final int searchuser_list=0x7f03016c;
        public static final int select_forward_dest_item=0x7f03016d;
        public static final int select_group_item=0x7f03016e;
        public static final int select_groups=0x7f03016f;
        public static final int select_insterest_item=0x7f030170;
        public static final int select_interest=0x7f030171;
        public static final int select_item=0x7f030172;
        public static final int select_item_current_city=0x7f030173;
        public static final int select_mutliple_afrg=0x7f030174;
        public static final int select_refresh_list=0x7f030175;
        public static final int select_time_item=0x7f030176;
        public static final int send_join_group_request=0x7f030177;
        public static final int sendrequest_dialog=0x7f030178;
        public static final int setting_about=0x7f030179;
        public static final int setting_home=0x7f03017a;
        public static final int setting_home_v2=0x7f03017b;
        public static final int setting_match_phonebook=0x7f03017c;
        public static final int setting_more=0x7f03017d;
        public static final int setting_msg_inform=0x7f03017e;
        public static final int setting_msg_shield=0x7f03017f;
        public static final int setting_person_private=0x7f030180;
        public static final int setting_universal=0x7f030181;
        public static final int setting_version=0x7f030182;
        public static final int settings=0x7f030183;
        public static final int share_app=0x7f030184;
        public static final int share_feed_detail_header=0x7f030185;
        public static final int share_image=0x7f030186;
        public static final int share_info_dialog=0x7f030187;
        public static final int share_info_im_dialog=0x7f030188;
        public static final int share_news=0x7f030189;
        public static final int sharedfeed=0x7f03018a;
        public static final int show_tag=0x7f03018b;
        public static final int sina_bind=0x7f03018c;
        public static final int sina_feed_item=0x7f03018d;
        public static final int sina_feed_list=0x7f03018e;
        public static final int single_line_editor=0x7f03018f;
        public static final int singleinfo_preference=0x7f030190;
        public static final int slide_menu_griditem=0x7f030191;
        public static final int special_topic_item=0x7f030192;
        public static final int special_topic_top_item=0x7f030193;
        public static final int splash=0x7f030194;
        public static final int square_sticky=0x7f030195;
        public static final int station_sticky_info=0x7f030196;
        public static final int status_bar_ongoing_event_progress_bar=0x7f030197;
        public static final int subject_child_item=0x7f030198;
        public static final int supply_demand_detail=0x7f030199;
        public static final int sys_msg_item=0x7f03019a;
        public static final int tab_indicator_mes=0x7f03019b;
        public static final int tab_unread_msg=0x7f03019c;
        public static final int tabpage_action_comment=0x7f03019d;
        public static final int tabpage_action_user=0x7f03019e;
        public static final int tabpage_activity=0x7f03019f;
        public static final int tabpage_search_user=0x7f0301a0;
        public static final int tag=0x7f0301a1;
        public static final int tag_item=0x7f0301a2;
        public static final int tag_list_user=0x7f0301a3;
        public static final int tb_munion_aditem=0x7f0301a4;
        public static final int titlebar_with_image=0x7f0301a5;
        public static final int titlebar_with_pop=0x7f0301a6;
        public static final int titlebar_with_tab=0x7f0301a7;
        public static final int to_comment_order=0x7f0301a8;
        public static final int to_contact_professor=0x7f0301a9;
        public static final int to_contact_professor_v2=0x7f0301aa;
        public static final int toast_define=0x7f0301ab;
        public static final int topic_header=0x7f0301ac;
        public static final int topic_item=0x7f0301ad;
        public static final int topicdetail_list=0x7f0301ae;
        public static final int trend_head=0x7f0301af;
        public static final int umeng_common_download_notification=0x7f0301b0;
        public static final int umeng_update_dialog=0x7f0301b1;
        public static final int upload_video_dialog=0x7f0301b2;
        public static final int user_comment_item=0x7f0301b3;
        public static final int user_detail=0x7f0301b4;
        public static final int user_item_without_image=0x7f0301b5;
        public static final int user_list_item=0x7f0301b6;
        public static final int user_profile=0x7f0301b7;
        public static final int user_profile_introduction=0x7f0301b8;
        public static final int video_capture=0x7f0301b9;
        public static final int video_card=0x7f0301ba;
        public static final int video_play=0x7f0301bb;
        public static final int viewprofile=0x7f0301bc;
        public static final int vip_center_coontent=0x7f0301bd;
        public static final int webview=0x7f0301be;
        public static final int webview_action=0x7f0301bf;
        public static final int webview_info=0x7f0301c0;
        public static final int webview_info_browse=0x7f0301c1;
        public static final int webview_news=0x7f0301c2;
        public static final int webview_search=0x7f0301c3;
        public static final int webview_setting=0x7f0301c4;
	}

	public static final class integer {
        public static final int fling_divider=0x7f0a0002;
        public static final int frag_anim_duration=0x7f0a0001;
        public static final int num_cols=0x7f0a0000;
	}

	public static final class id {
        public static final int FrameLayout1=0x7f0b008d;
        public static final int Locationcheckbox=0x7f0b0677;
        public static final int aboutTextVersion=0x7f0b008c;
        public static final int action_detail_appleregist=0x7f0b009a;
        public static final int action_detail_toolbar=0x7f0b0099;
        public static final int action_item_day=0x7f0b009f;
        public static final int action_item_dis=0x7f0b065e;
        public static final int action_item_sponsor=0x7f0b00a3;
        public static final int action_item_title=0x7f0b00a2;
        public static final int action_item_tran=0x7f0b00a4;
        public static final int action_item_tran_desc=0x7f0b00a5;
        public static final int action_item_week=0x7f0b00a0;
		public final static int group_top_lay=2131428190;
		public final static int group_type_icon=2131428138;
		public final static int group_user_desc=2131428056;
		public final static int group_user_hasnot_tv=2131428200;
		public final static int group_user_icon=2131428053;
		public final static int group_user_icon_lay=2131428080;
		public final static int group_user_invite=2131428195;
		public final static int group_user_invite_space=2131428194;
		public final static int group_user_item_detele=2131428188;
		public final static int group_user_item_icon=2131428186;
		public final static int group_user_item_lay=2131428185;
		public final static int group_user_item_name=2131428189;
		public final static int group_user_item_type=2131428187;
		public final static int group_user_lay=2131428078;
		public final static int group_user_quit=2131428199;
		public final static int group_user_quit_space=2131428198;
		public final static int group_user_remove=2131428197;
		public final static int group_user_remove_space=2131428196;
		public final static int group_user_title=2131428055;
		public final static int group_user_toolbar=2131428193;
		public final static int groupccheckbox=2131428582;
		public final static int groupsystemcheckbox=2131428586;
		public final static int groupupcheckbox=2131428584;
		public final static int guide_body=2131428217;
		public final static int guide_vf=2131428218;
		public final static int gv_chat_attach=2131427648;
		public final static int gv_home=2131428236;
		public final static int has_gridview=2131428992;
		public final static int hehe_layout=2131427841;
		public final static int help_body=2131428226;
		public final static int help_layout=2131429014;
		public final static int help_sv=2131428227;
		public final static int history_item_content=2131428963;
		public final static int home_btngroup=2131428239;
		public final static int home_menu_left=2131428259;
		public final static int home_menu_left_avator_iv=2131428262;
		public final static int home_menu_left_avator_iv_lay=2131428261;
		public final static int home_menu_left_avator_iv_up=2131428263;
		public final static int home_menu_left_avator_rl=2131428260;
		public final static int home_menu_left_avator_tv=2131428264;
		public final static int home_menu_left_griditem=2131429093;
		public final static int home_menu_left_gridview=2131428265;
		public final static int home_navi_common=2131428238;
		public final static int home_navi_page_ind=2131428266;
		public final static int home_pane=2131428228;
		public final static int horizontal=2131427463;
		public final static int hour=2131428391;
		public final static int hs_group_forward=2131428111;
		public final static int iamge_about=2131427973;
		public final static int iamge_cwzj=2131427961;
		public final static int iamge_dd=2131427958;
		public final static int iamge_gz=2131427964;
		public final static int iamge_info=2131427949;
		public final static int iamge_set=2131427976;
		public final static int iamge_user=2131427929;
		public final static int iamge_yh=2131427955;
		public final static int iamge_yqpy=2131427970;
		public final static int iamge_yqr=2131427967;
		public final static int iamge_zh=2131427952;
		public final static int icon=2131428601;
		public final static int iconViewMain=2131427341;
		public final static int icon_lay=2131428362;
		public final static int icon_view_icon=2131427349;
		public final static int icon_view_img=2131427451;
		public final static int image=2131428557;
		public final static int imageFileNameInImageView=2131427328;
		public final static int imageFileNameInLoading=2131427330;
		public final static int imageSizeInImageView=2131427329;
		public final static int imageView_griditem_icon=2131429094;
		public final static int image_all=2131428802;
		public final static int image_back=2131427998;
		public final static int image_close=2131427471;
		public final static int image_com=2131428810;
		public final static int image_com2=2131428829;
		public final static int image_delete=2131428381;
		public final static int image_empty=2131428016;
		public final static int image_icon=2131427921;
		public final static int image_like=2131428811;
		public final static int image_like2=2131428831;
		public final static int image_money=2131428652;
		public final static int image_price=2131428813;
		public final static int image_price2=2131428833;
		public final static int image_review=2131427658;
		public final static int image_save=2131428380;
		public final static int image_search=2131428009;
		public final static int image_tel=2131428808;
		public final static int image_tel2=2131428827;
		public final static int image_user_icon=2131427981;
		public final static int image_wx=2131427477;
		public final static int image_zfb=2131427480;
		public final static int images_btn_cancel=2131428651;
		public final static int images_operate=2131427792;
		public final static int images_progress=2131428650;
		public final static int images_title=2131428647;
		public final static int img_avtar=2131429188;
		public final static int img_bg=2131429187;
		public final static int img_gender=2131427623;
		public final static int img_vip=2131427624;
		public final static int in_row=2131428308;
		public final static int industry_row=2131428303;
		public final static int info_browse_coin=2131429288;
		public final static int info_browse_favorate=2131429286;
		public final static int info_browse_favorate_cancel=2131429287;
		public final static int info_browse_forward=2131429289;
		public final static int info_browse_toolbar=2131429285;
		public final static int info_dlg_edit_hint=2131427795;
		public final static int info_dlg_icon=2131429068;
		public final static int info_dlg_message=2131429002;
		public final static int info_dlg_share_et=2131427794;
		public final static int info_dlg_summary=2131427801;
		public final static int info_dlg_title=2131427793;
		public final static int info_icon=2131429069;
		public final static int info_inact_toolbar=2131428408;
		public final static int info_inact_toolbar_addcoin=2131428410;
		public final static int info_inact_toolbar_cancel=2131428412;
		public final static int info_inact_toolbar_comment=2131428409;
		public final static int info_inact_toolbar_favorite=2131428411;
		public final static int info_interact_comment_content=2131428399;
		public final static int info_interact_comment_logo=2131428396;
		public final static int info_interact_comment_time=2131428398;
		public final static int info_interact_comment_user_name=2131428397;
		public final static int info_interact_forward_content=2131428403;
		public final static int info_interact_forward_logo=2131428400;
		public final static int info_interact_forward_time=2131428402;
		public final static int info_interact_forward_user_name=2131428401;
		public final static int info_interact_golds_content=2131428407;
		public final static int info_interact_golds_logo=2131428404;
		public final static int info_interact_golds_time=2131428406;
		public final static int info_interact_golds_user_name=2131428405;
		public final static int info_item_cover=2131428421;
		public final static int info_item_forward_type=2131428423;
		public final static int info_item_image=2131428413;
		public final static int info_item_re=2131428420;
		public final static int info_item_reading_time=2131428426;
		public final static int info_item_recuser=2131428419;
		public final static int info_item_text=2131428415;
		public final static int info_item_time=2131428422;
		public final static int info_item_title=2131428414;
		public final static int info_item_top=2131428417;
		public final static int info_item_type=2131428424;
		public final static int info_item_type_img=2131428416;
		public final static int info_item_user_icon=2131428418;
		public final static int info_item_user_name=2131428425;
		public final static int info_read_addcoin=2131428225;
		public final static int info_read_comment=2131428224;
		public final static int info_read_forward=2131428223;
		public final static int info_reading_context=2131428429;
		public final static int info_reading_image=2131428427;
		public final static int info_reading_reader=2131428428;
		public final static int info_reading_time=2131428430;
		public final static int info_recommend_introudce=2131428434;
		public final static int info_recommend_logo=2131428432;
		public final static int info_recommend_name=2131428433;
		public final static int info_recommend_text=2131428435;
		public final static int info_recommend_title=2131428431;
		public final static int info_title=2131429067;
		public final static int input_number_edit_text=2131428437;
		public final static int interest_contain=2131429078;
		public final static int interest_row=2131428836;
		public final static int invalidResId=2131427331;
		public final static int invition_add_layout=2131427665;
		public final static int invition_content=2131427660;
		public final static int invition_has_add_layout=2131427669;
		public final static int it_friend=2131429229;
		public final static int it_group=2131429228;
		public final static int it_lib=2131429230;
		public final static int it_share=2131429227;
		public final static int item_editor_add_btn=2131428884;
		public final static int item_editor_container=2131428883;
		public final static int item_group_arrow_icon=2131427809;
		public final static int item_group_cert_icon=2131427807;
		public final static int item_group_des=2131427811;
		public final static int item_group_divider=2131427812;
		public final static int item_group_icon=2131427806;
		public final static int item_group_name=2131427810;
		public final static int iv=2131428364;
		public final static int ivAlbumItem1=2131427566;
		public final static int ivAlbumItem2=2131427569;
		public final static int iv_activity_thumb=2131427526;
		public final static int iv_add_icon=2131427668;
		public final static int iv_address_pinned=2131427509;
		public final static int iv_arrow_right=2131428041;
		public final static int iv_audio_capture_cancel_send=2131427603;
		public final static int iv_audio_capture_micro=2131427596;
		public final static int iv_audio_capture_micro_mask=2131427597;
		public final static int iv_audio_capture_micro_shelf=2131427598;
		public final static int iv_avatar=2131428114;
		public final static int iv_avator=2131427619;
		public final static int iv_bg_professor_detail=2131427980;
		public final static int iv_chat_action=2131427717;
		public final static int iv_chat_arrow=2131427709;
		public final static int iv_chat_first=2131427701;
		public final static int iv_chat_forward_desc=2131427649;
		public final static int iv_chat_forward_pic=2131427650;
		public final static int iv_chat_forward_title=2131427651;
		public final static int iv_chat_icon=2131427693;
		public final static int iv_chat_last=2131427704;
		public final static int iv_chat_middle=2131427733;
		public final static int iv_chat_row_error=2131427689;
		public final static int iv_chat_row_logo=2131427681;
		public final static int iv_chat_row_pic=2131427686;
		public final static int iv_chat_row_send_error=2131427685;
		public final static int iv_chat_vcard_row_avatar=2131427772;
		public final static int iv_chat_vcard_row_desc=2131427774;
		public final static int iv_chat_vcard_row_divider=2131427775;
		public final static int iv_chat_vcard_row_name=2131427773;
		public final static int iv_contacts_avatar=2131427592;
		public final static int iv_contacts_home_page_item_icon=2131428043;
		public final static int iv_discover=2131428061;
		public final static int iv_divider=2131427529;
		public final static int iv_english_shoose=2131428477;
		public final static int iv_express_tabbar=2131427749;
		public final static int iv_filter_result_avator=2131429212;
		public final static int iv_fm_avatar=2131427903;
		public final static int iv_fm_feed=2131427907;
		public final static int iv_friend_detail_avator=2131428022;
		public final static int iv_friend_info_avator=2131428034;
		public final static int iv_friends_list_item_auth_icon=2131428046;
		public final static int iv_friends_list_item_owner=2131428047;
		public final static int iv_group_avatar=2131428146;
		public final static int iv_group_feeddetail_avatar=2131428202;
		public final static int iv_group_file_finish=2131428169;
		public final static int iv_group_item=2131428121;
		public final static int iv_group_item_avator=2131428153;
		public final static int iv_group_item_mask=2131427808;
		public final static int iv_group_ll_avator=2131428152;
		public final static int iv_group_member=2131428058;
		public final static int iv_group_settings=2131428067;
		public final static int iv_group_share_comment_avatar=2131428173;
		public final static int iv_group_status=2131428122;
		public final static int iv_icon=2131428133;
		public final static int iv_image=2131428379;
		public final static int iv_intro=2131428438;
		public final static int iv_invition_avatar=2131427662;
		public final static int iv_invition_icon=2131427659;
		public final static int iv_islanders_avatar=2131428445;
		public final static int iv_large_express_tabbar=2131427750;
		public final static int iv_left=2131427713;
		public final static int iv_logo=2131428120;
		public final static int iv_map_indicator=2131428556;
		public final static int iv_match_pb_arrow_right=2131428724;
		public final static int iv_match_ph_add=2131428726;
		public final static int iv_msg_home_item_avator=2131428630;
		public final static int iv_msg_home_item_count=2131428123;
		public final static int iv_msg_notify_icon=2131428129;
		public final static int iv_msg_select_avator=2131428637;
		public final static int iv_msg_select_check=2131428636;
		public final static int iv_msg_state_icon=2131428131;
		public final static int iv_orderdetail_progress=2131428686;
		public final static int iv_pic=2131428728;
		public final static int iv_post_at=2131428763;
		public final static int iv_post_express=2131428762;
		public final static int iv_preview_error=2131427353;
		public final static int iv_preview_thumb=2131427352;
		public final static int iv_prodetail_collect=2131428003;
		public final static int iv_prodetail_share=2131428001;
		public final static int iv_public_op_item_avatar=2131428896;
		public final static int iv_public_operator_avator=2131428900;
		public final static int iv_putong_choose=2131428473;
		public final static int iv_quit_group=2131428064;
		public final static int iv_register_box=2131428939;
		public final static int iv_remind_error=2131427629;
		public final static int iv_remind_finished=2131427630;
		public final static int iv_right_arrow=2131427666;
		public final static int iv_sd=2131428806;
		public final static int iv_sd2=2131428823;
		public final static int iv_search_avator=2131428548;
		public final static int iv_search_result_item_auth_icon=2131428967;
		public final static int iv_search_ret_avator=2131428964;
		public final static int iv_search_ret_desp=2131428968;
		public final static int iv_search_ret_name=2131428966;
		public final static int iv_searchbar_icon=2131428377;
		public final static int iv_select_finish=2131428633;
		public final static int iv_select_forward_avatar=2131428986;
		public final static int iv_select_group_avatar=2131428639;
		public final static int iv_share_app_avatar=2131429038;
		public final static int iv_share_app_exit=2131429045;
		public final static int iv_share_app_frame=2131429037;
		public final static int iv_splash=2131429102;
		public final static int iv_step=2131428496;
		public final static int iv_sticky_top=2131429105;
		public final static int iv_titlebar_back=2131428482;
		public final static int iv_toast=2131428485;
		public final static int iv_tobeprofessor_icon=2131428502;
		public final static int iv_user_list_header_avator=2131428040;
		public final static int iv_video_capture_finish=2131429247;
		public final static int iv_video_capture_light_icon=2131429252;
		public final static int iv_video_capture_save=2131429246;
		public final static int iv_video_capture_thumbnail=2131429255;
		public final static int iv_video_play_err=2131427656;
		public final static int iv_video_play_icon=2131427655;
		public final static int iv_video_play_save=2131429261;
		public final static int iv_video_play_send=2131429262;
		public final static int iv_work_delete=2131428491;
		public final static int iv_xht_express_tabbar=2131427751;
		public final static int iv_yueyu_choose=2131428475;
		public final static int lay=2131428747;
		public final static int lay_cotain=2131429020;
		public final static int lay_medal=2131429219;
		public final static int layout1=2131427866;
		public final static int layout2=2131427868;
		public final static int layout3=2131427870;
		public final static int layoutgroup_block=2131428240;
		public final static int leftlen=2131427860;
		public final static int link_effect=2131428214;
		public final static int list=2131428969;
		public final static int list_comment=2131427502;
		public final static int list_draft=2131427855;
		public final static int list_item_field_avatar=2131428525;
		public final static int list_item_field_divider=2131428528;
		public final static int list_item_field_more=2131428527;
		public final static int list_item_field_title=2131428526;
		public final static int list_item_icon=2131428267;
		public final static int list_item_icon_arrow=2131428270;
		public final static int list_item_text=2131428268;
		public final static int listview_professor=2131428011;
		public final static int listview_serchcontent=2131428014;
		public final static int ll_act_detail=2131427503;
		public final static int ll_act_detail_pics=2131427516;
		public final static int ll_activity_address=2131427507;
		public final static int ll_activity_bottom=2131427530;
		public final static int ll_activity_organiger=2131427510;
		public final static int ll_activity_organiger_tag=2131427527;
		public final static int ll_activity_time=2131427505;
		public final static int ll_add_coin=2131427559;
		public final static int ll_add_coin_pro=2131427558;
		public final static int ll_addwork=2131428510;
		public final static int ll_bottom_container=2131427892;
		public final static int ll_chat_del=2131427748;
		public final static int ll_chat_info_container=2131427703;
		public final static int ll_content_container=2131427621;
		public final static int ll_des=2131429118;
		public final static int ll_draft_operate=2131427852;
		public final static int ll_english_shoose=2131428476;
		public final static int ll_fm_mid=2131427904;
		public final static int ll_friend_container=2131428880;
		public final static int ll_friends=2131428882;
		public final static int ll_group_feed_container=2131428108;
		public final static int ll_group_file_finish=2131428168;
		public final static int ll_group_file_operate=2131428158;
		public final static int ll_group_foward_container=2131428112;
		public final static int ll_homepro_title=2131428007;
		public final static int ll_info=2131429189;
		public final static int ll_jg_content_view=2131428145;
		public final static int ll_jg_error_view=2131428149;
		public final static int ll_joingroup_header=2131428451;
		public final static int ll_joingroup_joinbtn=2131428454;
		public final static int ll_joingroup_members=2131428452;
		public final static int ll_map_info=2131428553;
		public final static int ll_menu_btn=2131427520;
		public final static int ll_middle_container=2131427712;
		public final static int ll_myinfo_company=2131428349;
		public final static int ll_myinfo_name=2131428347;
		public final static int ll_myinfo_position=2131428351;
		public final static int ll_myproskill_cost=2131428459;
		public final static int ll_myproskill_language=2131428457;
		public final static int ll_myproskill_shanchang=2131428461;
		public final static int ll_myproskill_skill=2131428465;
		public final static int ll_myproskill_timelong=2131428463;
		public final static int ll_order_content=2131428712;
		public final static int ll_orderlist_pro=2131428719;
		public final static int ll_orderlist_user=2131428716;
		public final static int ll_page=2131429283;
		public final static int ll_prodetail_collect=2131428002;
		public final static int ll_prodetail_comment=2131427992;
		public final static int ll_prodetail_pro=2131428006;
		public final static int ll_prodetail_share=2131428000;
		public final static int ll_prodetail_workcontainer=2131427995;
		public final static int ll_profile_container=2131428378;
		public final static int ll_profile_interest=2131429244;
		public final static int ll_putong_choose=2131428472;
		public final static int ll_pwblank=2131428471;
		public final static int ll_re_step_one=2131428928;
		public final static int ll_re_step_two=2131428933;
		public final static int ll_register_rule=2131428938;
		public final static int ll_req_alipay=2131427541;
		public final static int ll_req_bank=2131427545;
		public final static int ll_reset_panel0=2131428942;
		public final static int ll_reset_panel1=2131428944;
		public final static int ll_reset_panel2=2131428947;
		public final static int ll_reset_panel3=2131428948;
		public final static int ll_reset_panel4=2131428951;
		public final static int ll_reset_panel5=2131428956;
		public final static int ll_search_content=2131428481;
		public final static int ll_search_pro=2131428015;
		public final static int ll_splash=2131429101;
		public final static int ll_step_one=2131428500;
		public final static int ll_step_three=2131428511;
		public final static int ll_step_two=2131428508;
		public final static int ll_tobepro_address=2131428504;
		public final static int ll_tobepro_container=2131428509;
		public final static int ll_tobepro_icon=2131428501;
		public final static int ll_tobepro_language=2131428506;
		public final static int ll_tobepro_shanchang=2131428513;
		public final static int ll_up_half=2131428113;
		public final static int ll_user_medal_container=2131428874;
		public final static int ll_user_menu=2131428876;
		public final static int ll_work_endtime=2131428492;
		public final static int ll_work_starttime=2131428489;
		public final static int ll_yueyu_choose=2131428474;
		public final static int load=2131427484;
		public final static int loading=2131427900;
		public final static int loading_progressid=2131427901;
		public final static int loc_text=2131427732;
		public final static int location_text=2131428534;
		public final static int location_text_layout=2131428533;
		public final static int login_lay=2131428535;
		public final static int login_logo=2131428537;
		public final static int longleftlen=2131428784;
		public final static int love=2131429138;
		public final static int male_iv=2131428374;
		public final static int male_row=2131428373;
		public final static int match_lay=2131429017;
		public final static int media_image=2131428561;
		public final static int media_progress=2131428562;
		public final static int menu_frame=2131428563;
		public final static int menu_frame_two=2131428564;
		public final static int message=2131428470;
		public final static int messageArrow=2131427335;
		public final static int messageIcon=2131427334;
		public final static int meter=2131427610;
		public final static int meter_mask=2131427611;
		public final static int min=2131428392;
		public final static int mirror=2131427466;
		public final static int mncheckbox=2131428594;
		public final static int month=2131428389;
		public final static int moreBtn=2131428210;
		public final static int more_gold_item=2131428607;
		public final static int msg_at=2131428566;
		public final static int msg_comment=2131428565;
		public final static int msg_count=2131428233;
		public final static int msg_follow=2131428568;
		public final static int msg_group=2131428567;
		public final static int msg_item=2131428232;
		public final static int msg_message=2131428571;
		public final static int msg_notify=2131428037;
		public final static int msg_num=2131428269;
		public final static int msg_recommend_read=2131428569;
		public final static int msg_set_layout=2131429012;
		public final static int msg_sys=2131428570;
		public final static int mulimg_group_sd_img=2131428182;
		public final static int multi_news_content_ll=2131427676;
		public final static int multi_news_header=2131427677;
		public final static int multi_news_item_container=2131427678;
		public final static int multi_news_photo_iv=2131428645;
		public final static int multi_news_title_tv=2131428646;
		public final static int my_about_layout=2131427972;
		public final static int my_account_apply_cash=2131428656;
		public final static int my_account_list_item_avatar=2131428657;
		public final static int my_account_list_item_date=2131428659;
		public final static int my_account_list_item_price=2131428660;
        public static final int textView1=2131427631;
        public static final int textView_block=2131428241;
        public static final int textView_block_des=2131428242;
        public static final int textView_block_num=2131428243;
        public static final int textView_griditem_title=2131429095;
        public static final int text_label=2131427449;
        public static final int text_progressid=2131427485;
        public static final int time_lay=2131427486;
        public static final int textlen=2131427859;
        public static final int textview_about=2131427974;
        public static final int textview_cwzj=2131427962;
        public static final int textview_dd=2131427959;
        public static final int textview_gz=2131427965;
        public static final int textview_image=2131428345;
        public static final int textview_info=2131427950;
        public static final int textview_set=2131427977;
        public static final int textview_yh=2131427956;
        public static final int textview_yqpy=2131427971;
        public static final int textview_yqr=2131427968;
        public static final int textview_zh=2131427953;
        public static final int three_row=2131428861;
        public static final int ti_mes_number=2131429129;
        public static final int ti_mes_text=2131429128;
        public static final int tileButton=2131427338;
        public static final int tileIcon=2131427340;
        public static final int tileText=2131427339;
        public static final int time=2131428604;
        public static final int time_picker=2131427829;
        public static final int timepicker=2131428912;
        public static final int title=2131428738;
        public static final int title_arrow=2131427355;
        public static final int title_btn_cancel=2131428773;
        public static final int title_btn_send=2131428774;
        public static final int title_drop_arrow=2131427357;
        public static final int title_layout=2131428710;
        public static final int title_post=2131428782;
        public static final int title_text=2131427354;
        public static final int title_text_container=2131429142;
        public static final int title_toolbar=2131428772;
        public static final int title_type_layout=2131428800;
        public static final int titlebar=2131428737;
        public static final int titlebar_image_left_layout=2131429140;
        public static final int titlebar_image_right_layout=2131429141;
        public static final int titledes=2131427616;
        public static final int to_comment_order_d=2131429147;
        public static final int to_comment_order_price=2131429144;
        public static final int to_comment_order_professor_desc=2131429145;
        public static final int to_comment_order_score=2131429148;
        public static final int to_comment_order_score_layout=2131429149;
        public static final int to_comment_order_submit=2131429152;
        public static final int to_comment_order_t=2131429146;
        public static final int to_comment_order_title=2131429143;
        public static final int to_contact_professor_divider_line=2131429155;
        public static final int to_contact_professor_divider_line1=2131429153;
        public static final int to_contact_professor_divider_line2=2131429158;
        public static final int to_contact_professor_divider_line3=2131428450;
        public static final int to_contact_professor_divider_line4=2131429161;
        public static final int to_contact_professor_divider_line5=2131429162;
        public static final int to_contact_professor_duration=2131429160;
        public static final int to_contact_professor_duration_item=2131428449;
        public static final int to_contact_professor_duration_title=2131429159;
        public static final int to_contact_professor_info_edit_mobile=2131429166;
        public static final int to_contact_professor_info_layout=2131429163;
        public static final int to_contact_professor_info_price=2131429167;
        public static final int to_contact_professor_info_price_hint=2131429168;
        public static final int to_contact_professor_info_tip=2131429164;
        public static final int to_contact_professor_info_your_mobile=2131429165;
        public static final int to_contact_professor_reason=2131429156;
        public static final int to_contact_professor_reason_edit=2131429157;
        public static final int to_contact_professor_reason_layout=2131429154;
        public static final int to_contact_professor_submit=2131429169;
        public static final int toadd=2131427803;
        public static final int toastlineid=2131429176;
        public static final int toasttextid=2131429177;
        public static final int token_text_view=2131427500;
        public static final int toolbar=2131427617;
        public static final int toolbar_bg=2131428752;
        public static final int tools=2131428751;
        public static final int top_feed=2131428839;
        public static final int top_lay=2131428536;
        public static final int topic_detail_flipper=2131429185;
        public static final int topic_detail_list=2131429186;
        public static final int topic_header=2131429178;
        public static final int topic_icon=2131429180;
        public static final int topic_name=2131429183;
        public static final int topic_page=2131429182;
        public static final int topic_swipe=2131429179;
        public static final int topic_title=2131429181;
        public static final int transpond=2131428602;
        public static final int tv=2131428363;
        public static final int tvAlbumItem1=2131427567;
        public static final int tvAlbumItem2=2131427570;
        public static final int tv_act_detail_link=2131427515;
        public static final int tv_act_detail_registed_count=2131427519;
        public static final int tv_activity_address=2131427508;
        public static final int tv_activity_delete=2131427532;
        public static final int tv_activity_desc=2131427514;
        public static final int tv_activity_interested=2131427534;
        public static final int tv_activity_one_desc=2131428843;
        public static final int tv_activity_one_row=2131428841;
        public static final int tv_activity_one_title=2131428842;
        public static final int tv_activity_organiger=2131427511;
        public static final int tv_activity_price=2131427528;
        public static final int tv_activity_registed=2131427536;
        public static final int tv_activity_resend=2131427533;
        public static final int tv_activity_status=2131427531;
        public static final int tv_activity_time=2131427506;
        public static final int tv_activity_title=2131427504;
        public static final int tv_activity_two_desc=2131428846;
        public static final int tv_activity_two_row=2131428844;
        public static final int tv_activity_two_title=2131428845;
        public static final int tv_add=2131427931;
        public static final int tv_add2=2131428817;
        public static final int tv_amount_tips=2131427470;
        public static final int tv_audio_capture_description=2131427601;
        public static final int tv_audio_capture_time=2131427599;
        public static final int tv_bottom=2131427716;
        public static final int tv_business_describe=2131428550;
        public static final int tv_business_title=2131428549;
        public static final int tv_cancel=2131427856;
        public static final int tv_cancel_related_group=2131427639;
        public static final int tv_cancle_login=2131428545;
        public static final int tv_cancle_register=2131428927;
        public static final int tv_chat=2131428877;
        public static final int tv_chat_content=2131427695;
        public static final int tv_chat_desc=2131427711;
        public static final int tv_chat_first=2131427702;
        public static final int tv_chat_forward_type=2131427652;
        public static final int tv_chat_group_feed=2131427718;
        public static final int tv_chat_group_feed_arrow=2131427721;
        public static final int tv_chat_group_feed_divider=2131427719;
        public static final int tv_chat_group_feed_type=2131427720;
        public static final int tv_chat_image=2131427722;
        public static final int tv_chat_info_comment=2131427725;
        public static final int tv_chat_invition_friends=2131427729;
        public static final int tv_chat_last=2131427705;
        public static final int tv_chat_middle=2131427735;
        public static final int tv_chat_middle_recommend=2131427734;
        public static final int tv_chat_more=2131427707;
        public static final int tv_chat_name=2131427710;
        public static final int tv_chat_progress_value=2131427724;
        public static final int tv_chat_row_content=2131427679;
        public static final int tv_chat_row_duration=2131427691;
        public static final int tv_chat_row_from=2131428629;
        public static final int tv_chat_row_video_duration=2131427687;
        public static final int tv_chat_send_time=2131427680;
        public static final int tv_chat_title=2131427692;
        public static final int tv_chat_title_desc=2131427728;
        public static final int tv_chat_vcard_row_title=2131427776;
        public static final int tv_chat_video=2131427738;
        public static final int tv_contacts_home_page_item_name=2131428045;
        public static final int tv_contacts_home_page_item_title=2131428048;
        public static final int tv_contacts_name=2131427593;
        public static final int tv_content=2131428387;
        public static final int tv_copy_content=2131429044;
        public static final int tv_des=2131427831;
        public static final int tv_des1=2131427924;
        public static final int tv_des2=2131427925;
        public static final int tv_desc=2131428386;
        public static final int tv_desc_header=2131427513;
        public static final int tv_detail_count=2131427943;
        public static final int tv_dialog_double_title=2131427832;
        public static final int tv_discover=2131428062;
        public static final int tv_draft_item_content=2131427850;
        public static final int tv_draft_item_time=2131427851;
        public static final int tv_draft_item_title=2131427847;
        public static final int tv_draft_item_username=2131427849;
        public static final int tv_empty=2131428017;
        public static final int tv_empty_tips=2131428018;
        public static final int tv_empty_tips2=2131428019;
        public static final int tv_experts_type1=2131428530;
        public static final int tv_experts_type2=2131428532;
        public static final int tv_female=2131428366;
        public static final int tv_file_browse_name=2131427914;
        public static final int tv_filter_result_describe=2131429214;
        public static final int tv_filter_result_name=2131429213;
        public static final int tv_finish=2131427525;
        public static final int tv_fm_feed=2131427908;
        public static final int tv_fm_name=2131427905;
        public static final int tv_fm_time=2131427906;
        public static final int tv_forward=2131428878;
        public static final int tv_friend_detail_area=2131428024;
        public static final int tv_friend_detail_block_hint=2131428031;
        public static final int tv_friend_detail_detailtxt=2131428030;
        public static final int tv_friend_detail_friend_descript=2131428029;
        public static final int tv_friend_detail_name=2131428023;
        public static final int tv_friend_detail_reason=2131428020;
        public static final int tv_friend_detail_trades=2131428025;
        public static final int tv_friend_info_description=2131428036;
        public static final int tv_friend_info_name=2131428035;
        public static final int tv_friends_desc=2131428881;
        public static final int tv_group_count=2131428147;
        public static final int tv_group_desc=2131428135;
        public static final int tv_group_feed_time=2131428109;
        public static final int tv_group_feeddetail_from=2131428207;
        public static final int tv_group_feeddetail_time=2131428203;
        public static final int tv_group_feeddetail_user_descript=2131428205;
        public static final int tv_group_feeddetail_user_name=2131428204;
        public static final int tv_group_file_finish=2131428170;
        public static final int tv_group_file_size=2131428163;
        public static final int tv_group_file_title=2131428162;
        public static final int tv_group_item_describe=2131428155;
        public static final int tv_group_item_name=2131428154;
        public static final int tv_group_member=2131428059;
        public static final int tv_group_name=2131428134;
        public static final int tv_group_sd_des=2131428181;
        public static final int tv_group_sd_title=2131428177;
        public static final int tv_group_settings=2131428068;
        public static final int tv_group_share_comment_content=2131428176;
        public static final int tv_group_share_comment_time=2131428174;
        public static final int tv_group_share_comment_title=2131428175;
        public static final int tv_group_top_tag=2131428110;
        public static final int tv_group_type=2131428117;
        public static final int tv_guess=2131428961;
        public static final int tv_hehe=2131427922;
        public static final int tv_invite_pb_friend_hint=2131428442;
        public static final int tv_invite_pb_friend_name=2131428440;
        public static final int tv_invite_pb_friend_number=2131428441;
        public static final int tv_invite_pb_friends_icon=2131428439;
        public static final int tv_invition_add=2131427667;
        public static final int tv_invition_desc=2131427664;
        public static final int tv_invition_name=2131427663;
        public static final int tv_invition_type=2131427661;
        public static final int tv_islanders_added=2131428446;
        public static final int tv_islanders_name=2131428447;
        public static final int tv_islanders_null_hint=2131428444;
        public static final int tv_islanders_title=2131428448;
        public static final int tv_joingroup_members=2131428453;
        public static final int tv_language_sub=2131428478;
        public static final int tv_like=2131428812;
        public static final int tv_like2=2131428832;
        public static final int tv_like_count=2131427986;
        public static final int tv_lookfor_section=2131428552;
        public static final int tv_male=2131428367;
        public static final int tv_map_info_text=2131428555;
        public static final int tv_match_pb_action_desp=2131428725;
        public static final int tv_match_pb_name=2131428722;
        public static final int tv_match_pb_number=2131428723;
        public static final int tv_member_nick=2131428157;
        public static final int tv_msg=2131428486;
        public static final int tv_msg_groupmember=2131428130;
        public static final int tv_msg_home_group_status=2131428124;
        public static final int tv_msg_home_item_content=2131428132;
        public static final int tv_msg_home_item_msg_total=2131428631;
        public static final int tv_msg_home_item_sender_name=2131428127;
        public static final int tv_msg_home_item_time=2131428126;
        public static final int tv_msg_select_name=2131428638;
        public static final int tv_myinfo_company=2131428350;
        public static final int tv_myinfo_name=2131428348;
        public static final int tv_myinfo_position=2131428352;
        public static final int tv_myproskill_cost=2131428460;
        public static final int tv_myproskill_language=2131428458;
        public static final int tv_myproskill_shanchang=2131428462;
        public static final int tv_myproskill_skill=2131428466;
        public static final int tv_myproskill_sub=2131428468;
        public static final int tv_myproskill_timelong=2131428464;
        public static final int tv_name=2131427622;
        public static final int tv_name1=2131427867;
        public static final int tv_name2=2131427869;
        public static final int tv_name3=2131427871;
        public static final int tv_new_item_remind=2131428551;
        public static final int tv_one_arrow=2131428855;
        public static final int tv_one_desc=2131428856;
        public static final int tv_one_name=2131428848;
        public static final int tv_one_title=2131428854;
        public static final int tv_order_content=2131428688;
        public static final int tv_order_name=2131428711;
        public static final int tv_order_request=2131428713;
        public static final int tv_order_time=2131428714;
        public static final int tv_orderdetail_cost=2131428693;
        public static final int tv_orderdetail_num=2131428689;
        public static final int tv_orderdetail_phonetime=2131428691;
        public static final int tv_orderdetail_time=2131428690;
        public static final int tv_orderdetail_timelong=2131428692;
        public static final int tv_orderlist_comment=2131428717;
        public static final int tv_orderlist_orderagain=2131428718;
        public static final int tv_orderlist_orderdelay=2131428721;
        public static final int tv_orderlist_startorder=2131428720;
        public static final int tv_other_one_desc=2131428849;
        public static final int tv_other_one_row=2131428847;
        public static final int tv_other_two_desc=2131428852;
        public static final int tv_other_two_name=2131428851;
        public static final int tv_person_ability=2131428727;
        public static final int tv_porfeesr_name=2131427999;
        public static final int tv_private=2131428116;
        public static final int tv_prodetail_comment=2131427993;
        public static final int tv_prodetail_cost=2131427990;
        public static final int tv_prodetail_language=2131427991;
        public static final int tv_profile_introduction=2131429243;
        public static final int tv_profile_prompt=2131429211;
        public static final int tv_public_op_item_name=2131428897;
        public static final int tv_public_op_item_title=2131428898;
        public static final int tv_public_operator_description=2131428902;
        public static final int tv_public_operator_name=2131428901;
        public static final int tv_question_history=2131429108;
        public static final int tv_quit_group=2131428065;
        public static final int tv_quote_after=2131429041;
        public static final int tv_quote_former=2131429040;
        public static final int tv_re_getcode=2131428931;
        public static final int tv_re_sub=2131428937;
        public static final int tv_re_tologin=2131428941;
        public static final int tv_real_name=2131427930;
        public static final int tv_reason_tips=2131429171;
        public static final int tv_registed_header=2131427518;
        public static final int tv_register_rule=2131428940;
        public static final int tv_remind=2131427628;
        public static final int tv_req_alipay_line=2131427539;
        public static final int tv_req_bank_line=2131427540;
        public static final int tv_req_money_alipay=2131427537;
        public static final int tv_req_money_bank=2131427538;
        public static final int tv_req_money_sub=2131427550;
        public static final int tv_review=2131427989;
        public static final int tv_review2=2131427996;
        public static final int tv_right=2131427714;
        public static final int tv_rule=2131428371;
        public static final int tv_score=2131428814;
        public static final int tv_score2=2131428834;
        public static final int tv_score_count=2131427987;
        public static final int tv_search_blank=2131428479;
        public static final int tv_search_title=2131428480;
        public static final int tv_select_forward_name=2131428987;
        public static final int tv_select_forward_number=2131428988;
        public static final int tv_select_group_count=2131428641;
        public static final int tv_select_group_creater=2131428642;
        public static final int tv_select_group_title=2131428640;
        public static final int tv_selected=2131429001;
        public static final int tv_selected_group=2131427350;
        public static final int tv_send=2131427857;
        public static final int tv_service=2131427940;
        public static final int tv_settings_quit_cancel=2131427833;
        public static final int tv_settings_quit_ok=2131427834;
        public static final int tv_share_app_desc=2131429042;
        public static final int tv_share_app_modify=2131429039;
        public static final int tv_share_app_title=2131429036;
        public static final int tv_share_to_weixin=2131429043;
        public static final int tv_skill=2131427941;
        public static final int tv_skill_detail=2131427942;
        public static final int tv_step_one=2131428497;
        public static final int tv_step_three=2131428499;
        public static final int tv_step_two=2131428498;
        public static final int tv_sticky_type=2131429106;
        public static final int tv_summary=2131428247;
        public static final int tv_supdem_delete=2131428183;
        public static final int tv_supdem_resend=2131428184;
        public static final int tv_supply=2131427625;
        public static final int tv_tel=2131428809;
        public static final int tv_tel2=2131428828;
        public static final int tv_tel_call=2131428005;
        public static final int tv_tel_count=2131427985;
        public static final int tv_tel_tips=2131429172;
        public static final int tv_three_arrow=2131428863;
        public static final int tv_three_desc=2131428864;
        public static final int tv_three_title=2131428862;
        public static final int tv_time=2131429000;
        public static final int tv_title=2131428385;
        public static final int tv_titlebar_right=2131428484;
        public static final int tv_titlebar_title=2131428483;
        public static final int tv_tobepro_address=2131428505;
        public static final int tv_tobepro_language=2131428507;
        public static final int tv_tobepro_shanchang=2131428514;
        public static final int tv_tobepro_sub=2131428518;
        public static final int tv_top=2131427715;
        public static final int tv_two_arrow=2131428859;
        public static final int tv_two_desc=2131428860;
        public static final int tv_two_row=2131428850;
        public static final int tv_two_title=2131428858;
        public static final int tv_type_name=2131428801;
        public static final int tv_user_desc=2131428875;
        public static final int tv_user_detail=2131427982;
        public static final int tv_user_item=2131427620;
        public static final int tv_user_list_header_name=2131428042;
        public static final int tv_user_title=2131428873;
        public static final int tv_version=2131427923;
        public static final int tv_video_capture_file_info=2131429257;
        public static final int tv_video_capture_hint=2131429256;
        public static final int tv_video_capture_timer=2131429253;
        public static final int tv_video_play_file_info=2131427654;
        public static final int tv_voucher=2131429175;
        public static final int tv_work_endtime=2131428493;
        public static final int tv_work_experience=2131427984;
        public static final int tv_work_item=2131428519;
        public static final int tv_work_starttime=2131428490;
        public static final int tv_year=2131427932;
        public static final int tv_year_exp=2131427933;
        public static final int two_row=2131428857;
        public static final int txt_title=2131427786;
        public static final int umeng_common_icon_view=2131429190;
        public static final int umeng_common_notification=2131429194;
        public static final int umeng_common_notification_controller=2131429191;
        public static final int umeng_common_progress_bar=2131429197;
        public static final int umeng_common_progress_text=2131429196;
        public static final int umeng_common_rich_notification_cancel=2131429193;
        public static final int umeng_common_rich_notification_continue=2131429192;
        public static final int umeng_common_title=2131429195;
        public static final int umeng_update_content=2131429201;
        public static final int umeng_update_frame=2131429198;
        public static final int umeng_update_id_cancel=2131429204;
        public static final int umeng_update_id_check=2131429202;
        public static final int umeng_update_id_close=2131429200;
        public static final int umeng_update_id_ignore=2131429205;
        public static final int umeng_update_id_ok=2131429203;
        public static final int umeng_update_wifi_indicator=2131429199;
        public static final int update_bg=2131427785;
        public static final int update_bg_title=2131427783;
        public static final int update_btn=2131427788;
        public static final int update_close=2131427784;
        public static final int update_progress=2131427789;
        public static final int updatehint=2131427787;
        public static final int user1=2131428081;
        public static final int user2=2131428082;
        public static final int user3=2131428083;
        public static final int user_favorite_settings_read_fav_info=2131427456;
        public static final int user_favorite_settings_read_msg=2131427455;
        public static final int user_icon_sro_lay=2131428079;
        public static final int user_image_new=2131428346;
        public static final int user_level=2131427947;
        public static final int user_name=2131427946;
        public static final int user_profile_coin=2131429221;
        public static final int user_profile_company=2131429238;
        public static final int user_profile_land=2131429223;
        public static final int user_profile_location=2131429226;
        public static final int user_profile_logo=2131429215;
        public static final int user_profile_name=2131429217;
        public static final int user_profile_requirement=2131429242;
        public static final int user_profile_supply=2131429241;
        public static final int user_profile_toolbar=2131428889;
        public static final int user_profile_v=2131429218;
        public static final int user_profile_visit=2131429225;
        public static final int user_profile_visit_lay=2131429224;
        public static final int user_top=2131428393;
        public static final int user_top_label=2131428394;
        public static final int usereditor_bus_tag=2131427634;
        public static final int usereditor_city=2131428869;
        public static final int usereditor_company_info=2131427635;
        public static final int usereditor_hobby=2131428868;
        public static final int usereditor_job=2131428867;
        public static final int usereditor_ordered_bus_tag=2131427636;
        public static final int usereditor_study=2131428870;
        public static final int usereditor_user_des=2131428866;
        public static final int usereditor_user_mail=2131428872;
	}

	public static final class drawable {
        public static final int chb_unselect=0x7f020132;
        public static final int choose_false=0x7f020133;
        public static final int choose_true=0x7f020134;
        public static final int clear=0x7f020135;
        public static final int clear_focus=0x7f020136;
        public static final int close=0x7f020137;
        public static final int close_icon=0x7f020138;
        public static final int comment_at=0x7f020139;
        public static final int comment_at_f=0x7f02013a;
        public static final int contact_add_area=0x7f02013b;
        public static final int contact_add_catogery=0x7f02013c;
        public static final int contact_add_loc=0x7f02013d;
        public static final int contact_add_search=0x7f02013e;
        public static final int contacts_add_friend=0x7f02013f;
        public static final int contacts_comm_account=0x7f020140;
        public static final int contacts_friends=0x7f020141;
        public static final int contacts_groups=0x7f020142;
        public static final int contacts_tribes=0x7f020143;
        public static final int contacts_view_tribe=0x7f020144;
        public static final int create_group_default_icon=0x7f020145;
        public static final int create_relate_group_bg=0x7f020146;
        public static final int dashed_line=0x7f020147;
        public static final int dd_start_r=0x7f020148;
        public static final int default_user=0x7f020149;
        public static final int defaultavatar100=0x7f02014a;
        public static final int defaultavatar90=0x7f02014b;
        public static final int defaultloc=0x7f02014c;
        public static final int delete=0x7f02014d;
        public static final int delete_press=0x7f02014e;
        public static final int demand_tag=0x7f02014f;
        public static final int dialog_send=0x7f020150;
        public static final int dialog_send_f=0x7f020151;
        public static final int dialog_two_btn_left=0x7f020152;
        public static final int dialog_two_btn_right=0x7f020153;
        public static final int dj_lv1=0x7f020154;
        public static final int dj_lv2=0x7f020155;
        public static final int dj_lv3=0x7f020156;
        public static final int dj_lv4=0x7f020157;
        public static final int dj_lv5=0x7f020158;
        public static final int drop_arrow=0x7f020159;
        public static final int editor_bg=0x7f02015a;
        public static final int editor_bg_focused=0x7f02015b;
        public static final int emotion_del=0x7f02015c;
        public static final int emotion_del_focus=0x7f02015d;
        public static final int events_focus_bottom_line_bg=0x7f02015e;
        public static final int exit_btn=0x7f02015f;
        public static final int exit_btn_focus=0x7f020160;
        public static final int fail=0x7f020161;
        public static final int feed_audio_icon=0x7f020162;
        public static final int feed_comment_line_divider=0x7f020163;
        public static final int feed_detail_best=0x7f020164;
        public static final int feed_detail_best_focus=0x7f020165;
        public static final int feed_detail_coin=0x7f020166;
        public static final int feed_detail_coin_focus=0x7f020167;
        public static final int feed_detail_comment=0x7f020168;
        public static final int feed_detail_comment_focus=0x7f020169;
        public static final int feed_detail_delete=0x7f02016a;
        public static final int feed_detail_delete_focus=0x7f02016b;
        public static final int feed_detail_edit=0x7f02016c;
        public static final int feed_detail_edit_focus=0x7f02016d;
        public static final int feed_detail_favorate=0x7f02016e;
        public static final int feed_detail_favorate_focus=0x7f02016f;
        public static final int feed_detail_favorate_highlight=0x7f020170;
        public static final int feed_detail_forward=0x7f020171;
        public static final int feed_detail_forward_focus=0x7f020172;
        public static final int feed_detail_good=0x7f020173;
        public static final int feed_detail_good_focus=0x7f020174;
        public static final int feed_detail_more=0x7f020175;
        public static final int feed_detail_more_focus=0x7f020176;
        public static final int feed_detail_report=0x7f020177;
        public static final int feed_detail_report_focus=0x7f020178;
        public static final int feed_detail_share=0x7f020179;
        public static final int feed_detail_share_focus=0x7f02017a;
        public static final int feed_detail_toolbar_cancelfavortie=0x7f02017b;
        public static final int feed_detail_top=0x7f02017c;
        public static final int feed_detail_top_focus=0x7f02017d;
        public static final int feed_detail_top_highlight=0x7f02017e;
        public static final int feed_detail_triangle=0x7f02017f;
        public static final int feed_detail_video_icon=0x7f020180;
        public static final int feed_detail_zhuanping=0x7f020181;
        public static final int feed_detail_zhuanping_focus=0x7f020182;
        public static final int feed_dialog=0x7f020183;
        public static final int feed_icon=0x7f020184;
        public static final int feed_line_divider=0x7f020185;
        public static final int feed_top_to_ques=0x7f020186;
        public static final int feed_user_info_bg=0x7f020187;
        public static final int feed_user_info_bg_press=0x7f020188;
        public static final int feed_video_icon=0x7f020189;
        public static final int focus_gallery_default=0x7f02018a;
        public static final int force_update_btn=0x7f02018b;
        public static final int force_update_btn_focus=0x7f02018c;
        public static final int frd_invition=0x7f02018d;
        public static final int fs_add_friends=0x7f02018e;
        public static final int fs_arrow_right=0x7f02018f;
        public static final int fs_bg=0x7f020190;
        public static final int fs_bg_h=0x7f020191;
        public static final int fx_bg=0x7f020192;
        public static final int gallery_arrow_down=0x7f020193;
        public static final int gallery_arrow_up=0x7f020194;
        public static final int gallery_download=0x7f020195;
        public static final int gallery_download_focus=0x7f020196;
        public static final int gallery_post=0x7f020197;
        public static final int gallery_post_focus=0x7f020198;
        public static final int galleryplaceholder=0x7f020199;
        public static final int goup_icon_clear_msg=0x7f02019a;
        public static final int goup_icon_close_notify=0x7f02019b;
        public static final int goup_icon_discover=0x7f02019c;
        public static final int goup_icon_member=0x7f02019d;
        public static final int goup_icon_open_notify=0x7f02019e;
        public static final int goup_icon_quit_group=0x7f02019f;
        public static final int goup_icon_settings=0x7f0201a0;
        public static final int green_send_btn_bg=0x7f0201a1;
        public static final int green_send_btn_bg_focus=0x7f0201a2;
        public static final int group_add=0x7f0201a3;
        public static final int group_add_focus=0x7f0201a4;
        public static final int group_admin=0x7f0201a5;
        public static final int group_boss=0x7f0201a6;
        public static final int group_defalut_icon=0x7f0201a7;
        public static final int group_default_260=0x7f0201a8;
        public static final int group_del=0x7f0201a9;
        public static final int group_del_btn=0x7f0201aa;
        public static final int group_del_btn_press=0x7f0201ab;
        public static final int group_del_focus=0x7f0201ac;
        public static final int group_detail_info_top=0x7f0201ad;
        public static final int group_detail_info_top_shadow=0x7f0201ae;
        public static final int group_feed_contain=0x7f0201af;
        public static final int group_feed_praise=0x7f0201b0;
        public static final int group_feed_praise_c=0x7f0201b1;
        public static final int group_feed_praise_white=0x7f0201b2;
        public static final int group_feed_praise_white_c=0x7f0201b3;
        public static final int group_feed_time_month=0x7f0201b4;
        public static final int group_feed_time_week=0x7f0201b5;
        public static final int group_file_finish=0x7f0201b6;
        public static final int group_guanfang=0x7f0201b7;
        public static final int group_join_bg=0x7f0201b8;
        public static final int group_join_error=0x7f0201b9;
        public static final int group_lock=0x7f0201ba;
        public static final int group_locking=0x7f0201bb;
        public static final int group_mem_bg=0x7f0201bc;
        public static final int group_not_mem=0x7f0201bd;
        public static final int group_private=0x7f0201be;
        public static final int group_private_icon=0x7f0201bf;
        public static final int group_settings=0x7f0201c0;
        public static final int group_settings_h=0x7f0201c1;
        public static final int group_tab_icon_chat=0x7f0201c2;
        public static final int group_tab_icon_chat_focus=0x7f0201c3;
        public static final int group_tab_icon_feed=0x7f0201c4;
        public static final int group_tab_icon_feed_focus=0x7f0201c5;
        public static final int group_tab_icon_member=0x7f0201c6;
        public static final int group_tab_icon_member_focus=0x7f0201c7;
        public static final int group_tab_icon_setting=0x7f0201c8;
        public static final int group_tab_icon_setting_focus=0x7f0201c9;
        public static final int guide1=0x7f0201ca;
        public static final int guide2=0x7f0201cb;
        public static final int guide3=0x7f0201cc;
        public static final int guide4=0x7f0201cd;
        public static final int hehe_icon=0x7f0201ce;
        public static final int hehe_icon_old=0x7f0201cf;
        public static final int home_bg=0x7f0201d0;
        public static final int home_bg3=0x7f0201d1;
        public static final int home_feed_comment=0x7f0201d2;
        public static final int home_feed_contain=0x7f0201d3;
        public static final int home_feed_gold=0x7f0201d4;
        public static final int home_feed_gold_c=0x7f0201d5;
        public static final int home_feed_gold_disable=0x7f0201d6;
        public static final int home_feed_item=0x7f0201d7;
        public static final int home_feed_tag=0x7f0201d8;
        public static final int home_feed_tag_c=0x7f0201d9;
        public static final int home_feed_tranandcomment=0x7f0201da;
        public static final int home_feed_tranandcomment_white=0x7f0201db;
        public static final int home_icon_focus=0x7f0201dc;
        public static final int home_mask=0x7f0201dd;
        public static final int home_my_normal=0x7f02050f;
        public static final int home_my_pressed=0x7f020510;
        public static final int home_search=0x7f0201de;
        public static final int home_tab_contact=0x7f0201df;
        public static final int home_tab_contact_focus=0x7f0201e0;
        public static final int home_tab_home=0x7f0201e1;
        public static final int home_tab_home_focus=0x7f0201e2;
        public static final int home_tab_profile=0x7f0201e3;
        public static final int home_tab_profile_focus=0x7f0201e4;
        public static final int home_title_add=0x7f0201e5;
        public static final int home_title_back=0x7f0201e6;
        public static final int home_title_chat=0x7f0201e7;
        public static final int home_title_filter=0x7f0201e8;
        public static final int home_title_more=0x7f0201e9;
        public static final int home_title_ok=0x7f0201ea;
        public static final int home_title_post=0x7f0201eb;
        public static final int home_title_setting=0x7f0201ec;
        public static final int ic_launcher=0x7f0201ed;
        public static final int ic_statusbar=0x7f0201ee;
        public static final int icon_add=0x7f0201ef;
        public static final int icon_arrow_darkbg_im12=0x7f0201f0;
        public static final int icon_arrow_whitebg_im12=0x7f0201f1;
        public static final int icon_bar_add=0x7f0201f2;
        public static final int icon_bar_finish=0x7f0201f3;
        public static final int icon_bar_save=0x7f0201f4;
        public static final int icon_chat=0x7f0201f5;
        public static final int icon_confirm=0x7f0201f6;
        public static final int icon_delete=0x7f0201f7;
        public static final int icon_file=0x7f0201f8;
        public static final int icon_for_search=0x7f0201f9;
        public static final int icon_group_menu_right_activity=0x7f0201fa;
        public static final int icon_group_menu_right_broadcast=0x7f0201fb;
        public static final int icon_group_menu_right_member=0x7f0201fc;
        public static final int icon_group_menu_right_photo=0x7f0201fd;
        public static final int icon_group_menu_right_relatedgroup=0x7f0201fe;
        public static final int icon_group_menu_right_supplydemand=0x7f0201ff;
        public static final int icon_home_menu_left_activity=0x7f020200;
        public static final int icon_home_menu_left_contact=0x7f020201;
        public static final int icon_home_menu_left_givetake=0x7f020202;
        public static final int icon_home_menu_left_more=0x7f020203;
        public static final int icon_home_menu_left_search=0x7f020204;
        public static final int icon_home_menu_left_visit=0x7f020205;
        public static final int icon_msg_at=0x7f020206;
        public static final int icon_msg_at_h=0x7f020207;
        public static final int icon_msg_comment=0x7f020208;
        public static final int icon_msg_comment_h=0x7f020209;
        public static final int icon_msg_follow=0x7f02020a;
        public static final int icon_msg_follow_h=0x7f02020b;
        public static final int icon_msg_group=0x7f02020c;
        public static final int icon_msg_group_h=0x7f02020d;
        public static final int icon_msg_message=0x7f02020e;
        public static final int icon_msg_message_h=0x7f02020f;
        public static final int icon_msg_mute=0x7f020210;
        public static final int icon_msg_mute_pressed=0x7f020211;
        public static final int icon_msg_recommend=0x7f020212;
        public static final int icon_msg_recommend_h=0x7f020213;
        public static final int icon_msg_sys=0x7f020214;
        public static final int icon_msg_sys_h=0x7f020215;
        public static final int icon_my_account=0x7f020216;
        public static final int icon_my_order=0x7f020217;
        public static final int icon_professor_commented=0x7f020218;
        public static final int icon_professor_to_be=0x7f020219;
        public static final int icon_professors_seen=0x7f02021a;
        public static final int icon_recent_contacted=0x7f02021b;
        public static final int icon_search_add_friend=0x7f02021c;
        public static final int icon_search_contact_user=0x7f02021d;
        public static final int icon_search_group=0x7f02021e;
        public static final int icon_search_invite_friend=0x7f02021f;
        public static final int icon_search_mobile_contacts=0x7f020220;
        public static final int icon_search_public_user=0x7f020221;
        public static final int icon_search_user=0x7f020222;
        public static final int icon_status=0x7f020223;
        public static final int im_list_divider=0x7f020224;
        public static final int im_mute_icon=0x7f020225;
        public static final int im_trans=0x7f020226;
        public static final int im_trans_f=0x7f020227;
        public static final int info_action_icon=0x7f020228;
        public static final int info_album_icon=0x7f020229;
        public static final int info_book_icon=0x7f02022a;
        public static final int info_cat_10003=0x7f02022b;
        public static final int info_cat_2=0x7f02022c;
        public static final int info_eighteen_icon=0x7f02022d;
        public static final int info_exclusive_icon=0x7f02022e;
        public static final int info_intact_triangle=0x7f02022f;
        public static final int info_interact=0x7f020230;
        public static final int info_interact_disable=0x7f020231;
        public static final int info_interact_focus=0x7f020232;
        public static final int info_next=0x7f020233;
        public static final int info_next_disable=0x7f020234;
        public static final int info_next_focus=0x7f020235;
        public static final int info_nightfalk_icon=0x7f020236;
        public static final int info_original_icon=0x7f020237;
        public static final int info_ph_s=0x7f020238;
        public static final int info_pre=0x7f020239;
        public static final int info_pre_disable=0x7f02023a;
        public static final int info_pre_focus=0x7f02023b;
        public static final int info_recommend=0x7f02023c;
        public static final int info_recommend_icon=0x7f02023d;
        public static final int info_recommend_pressed=0x7f02023e;
        public static final int info_specialsubject_icon=0x7f02023f;
        public static final int info_spread_icon=0x7f020240;
        public static final int info_tag_default=0x7f020241;
        public static final int info_tag_dujia=0x7f020242;
        public static final int info_tag_jingxuan=0x7f020243;
        public static final int info_tag_yuanchuang=0x7f020244;
        public static final int info_title_left=0x7f020245;
        public static final int info_title_left_focus=0x7f020246;
        public static final int info_title_right=0x7f020247;
        public static final int info_title_right_focus=0x7f020248;
        public static final int info_topic_icon=0x7f020249;
        public static final int info_video_icon=0x7f02024a;
        public static final int info_weekly_icon=0x7f02024b;
        public static final int information_placeholder=0x7f02024c;
        public static final int input_bg=0x7f02024d;
        public static final int invite_pb_icon=0x7f02024e;
        public static final int item_background_holo_dark=0x7f02024f;
        public static final int item_background_holo_light=0x7f020250;
        public static final int keyboard=0x7f020251;
        public static final int keyboard_focus=0x7f020252;
        public static final int left_icon_bg=0x7f020253;
        public static final int line=0x7f020254;
        public static final int line_category=0x7f020255;
        public static final int line_divider=0x7f020256;
        public static final int line_divider_all=0x7f020257;
        public static final int line_divider_all_dark_bg=0x7f020258;
        public static final int line_divider_all_white_bg=0x7f020259;
        public static final int line_divider_dark_bg=0x7f02025a;
        public static final int line_divider_txt=0x7f02025b;
        public static final int line_divider_white_bg=0x7f02025c;
        public static final int list_bottom_cell_bg=0x7f02025d;
        public static final int list_bottom_cell_bg_h=0x7f02025e;
        public static final int list_divider=0x7f02025f;
        public static final int list_focused_holo=0x7f020260;
        public static final int list_item_field_default=0x7f020261;
        public static final int list_item_setting=0x7f020262;
        public static final int list_item_vip=0x7f020263;
        public static final int list_item_visitor=0x7f020264;
        public static final int list_longpressed_holo=0x7f020265;
        public static final int list_mid_cell_bg=0x7f020266;
        public static final int list_mid_cell_bg_h=0x7f020267;
        public static final int list_pressed_holo_dark=0x7f020268;
        public static final int list_pressed_holo_light=0x7f020269;
        public static final int list_selector_background_transition_holo_dark=0x7f02026a;
        public static final int list_selector_background_transition_holo_light=0x7f02026b;
        public static final int list_selector_disabled_holo_dark=0x7f02026c;
        public static final int list_selector_disabled_holo_light=0x7f02026d;
        public static final int list_single_cell_bg=0x7f02026e;
        public static final int list_single_cell_bg_h=0x7f02026f;
        public static final int list_top_cell_bg=0x7f020270;
        public static final int list_top_cell_bg_h=0x7f020271;
        public static final int loading=0x7f020272;
        public static final int loading_album=0x7f020273;
        public static final int loading_layout_bg=0x7f020274;
        public static final int location=0x7f020275;
        public static final int location_down_arrow=0x7f020276;
        public static final int login_account_icon=0x7f020277;
        public static final int login_btn_bg=0x7f020278;
        public static final int login_disable=0x7f020279;
        public static final int login_input_bg=0x7f02027a;
        public static final int login_logo=0x7f02027b;
        public static final int login_password_icon=0x7f02027c;
        public static final int login_put_down=0x7f02027d;
        public static final int login_put_up=0x7f02027e;
        public static final int login_sub=0x7f02027f;
        public static final int login_sub_c=0x7f020280;
        public static final int longarticle_seperator=0x7f020281;
        public static final int match_pb_cancel=0x7f020282;
        public static final int match_pb_cancel_focus=0x7f020283;
        public static final int match_pb_desp_icon=0x7f020284;
        public static final int menu_dot=0x7f020285;
        public static final int message_bar_icon=0x7f020286;
        public static final int message_bar_icon_focus=0x7f020287;
        public static final int meter=0x7f020288;
        public static final int meter_mask=0x7f020289;
        public static final int micro_meter=0x7f02028a;
        public static final int micro_meter_mask=0x7f02028b;
        public static final int micro_shelf=0x7f02028c;
        public static final int modify=0x7f02028d;
        public static final int modify_focus=0x7f02028e;
        public static final int money_image=0x7f02028f;
        public static final int more=0x7f020290;
        public static final int more_bg=0x7f020291;
        public static final int more_bg_focus=0x7f020292;
        public static final int msg_blue_arrow=0x7f020293;
        public static final int msg_gray_arrow=0x7f020294;
        public static final int msg_num_bg=0x7f020295;
        public static final int msg_num_bg_2=0x7f020296;
        public static final int msg_num_many=0x7f020297;
        public static final int msg_selected_bg=0x7f020298;
        public static final int msg_setting=0x7f020299;
        public static final int msg_state_error=0x7f02029a;
        public static final int msg_state_inprogress=0x7f02029b;
        public static final int msg_tile_auth_v=0x7f02029c;
        public static final int msg_tile_friend=0x7f02029d;
        public static final int msg_tile_rec_assistant=0x7f02029e;
        public static final int multi_news_itembg_bottom_normal=0x7f02029f;
        public static final int multi_news_itembg_bottom_pressed=0x7f0202a0;
        public static final int multi_news_itembg_mid_normal=0x7f0202a1;
        public static final int multi_news_itembg_mid_pressed=0x7f0202a2;
        public static final int multi_news_itembg_top_normal=0x7f0202a3;
        public static final int multi_news_itembg_top_pressed=0x7f0202a4;
        public static final int my_account=0x7f0202a5;
        public static final int my_bount=0x7f0202a6;
        public static final int my_friend=0x7f0202a7;
        public static final int my_group=0x7f0202a8;
        public static final int my_guan=0x7f0202a9;
        public static final int my_info=0x7f0202aa;
        public static final int my_set=0x7f0202ab;
        public static final int my_skills=0x7f0202ac;
        public static final int my_yao=0x7f0202ad;
        public static final int my_zhuan=0x7f0202ae;
        public static final int new_icon=0x7f0202af;
        public static final int new_more=0x7f0202b0;
        public static final int new_title2=0x7f0202b1;
        public static final int new_version=0x7f0202b2;
        public static final int news_pic_default=0x7f0202b3;
        public static final int nofriend_icon=0x7f0202b4;
        public static final int notify_bg=0x7f0202b5;
        public static final int np_numberpicker_selection_divider=0x7f0202b6;
        public static final int opportunity_avator_default=0x7f0202b7;
        public static final int opportunity_needs_icon=0x7f0202b8;
        public static final int opportunity_provide_icon=0x7f0202b9;
        public static final int order_detail_to_chat=0x7f0202ba;
        public static final int order_item_header_title=0x7f0202bb;
        public static final int order_item_header_unfinished_count_bg=0x7f0202bc;
        public static final int order_item_pay_btn=0x7f0202bd;
        public static final int order_list_item_header_text_bg=0x7f0202be;
        public static final int page_control=0x7f0202bf;
        public static final int page_control_c=0x7f0202c0;
        public static final int person_click=0x7f0202c1;
        public static final int person_de=0x7f0202c2;
        public static final int person_list_divider=0x7f0202c3;
        public static final int ph_album_list_item=0x7f0202c4;
        public static final int phone_ismatch=0x7f0202c5;
        public static final int phone_unmatch=0x7f0202c6;
        public static final int pic_download_failed=0x7f0202c7;
        public static final int picdes_bg=0x7f0202c8;
        public static final int picdes_bg_title=0x7f0202c9;
        public static final int plh_info_10003=0x7f0202ca;
        public static final int plh_info_2=0x7f0202cb;
        public static final int plh_large_image=0x7f0202cc;
        public static final int post_add=0x7f0202cd;
        public static final int post_add_focus=0x7f0202ce;
        public static final int post_feed=0x7f0202cf;
        public static final int post_multiimg_cancel=0x7f0202d0;
        public static final int post_multiimg_cancel_f=0x7f0202d1;
        public static final int post_tag=0x7f0202d2;
        public static final int post_tag_h=0x7f0202d3;
        public static final int post_toolbar_bg=0x7f0202d4;
        public static final int postemotion=0x7f0202d5;
        public static final int postemotion_focus=0x7f0202d6;
        public static final int postvideo=0x7f0202d7;
        public static final int postvideo_focus=0x7f0202d8;
        public static final int pro_collect=0x7f0202d9;
        public static final int pro_phone=0x7f0202da;
        public static final int pro_share=0x7f0202db;
        public static final int pro_star=0x7f0202dc;
        public static final int prodetail_bg_col=0x7f0202dd;
        public static final int prodetail_bg_comment=0x7f0202de;
        public static final int prodetail_bg_phone=0x7f0202df;
        public static final int prodetail_bg_star=0x7f0202e0;
        public static final int prodetail_collect=0x7f0202e1;
        public static final int prodetail_phone=0x7f0202e2;
        public static final int prodetail_star=0x7f0202e3;
        public static final int professor_avator_dafault=0x7f0202e4;
        public static final int professor_avator_dafault_big=0x7f0202e5;
        public static final int professor_detail_bg=0x7f0202e6;
        public static final int professor_detail_contact_bg=0x7f0202e7;
        public static final int professor_detail_contact_count=0x7f0202e8;
        public static final int professor_detail_video=0x7f0202e9;
        public static final int professor_item_bg=0x7f0202ea;
        public static final int profile_add=0x7f0202eb;
        public static final int profile_add_bg=0x7f0202ec;
        public static final int profile_blue=0x7f0202ed;
        public static final int profile_compang_arrow=0x7f0202ee;
        public static final int profile_delete=0x7f0202ef;
		public static final int profile_edit_bg=0x7f0202f0;
		public static final int profile_feed_tag_bg=0x7f0202f1;
		public static final int profile_follow=0x7f0202f2;
		public static final int profile_follow_c=0x7f0202f3;
		public static final int profile_for_m=0x7f0202f4;
		public static final int profile_green=0x7f0202f5;
		public static final int profile_icon_email=0x7f0202f6;
		public static final int profile_icon_server=0x7f0202f7;
		public static final int profile_icon_tel=0x7f0202f8;
		public static final int profile_medal_bg=0x7f0202f9;
		public static final int profile_prefect_icon=0x7f0202fa;
		public static final int profile_request_m=0x7f0202fb;
		public static final int profile_request_s=0x7f0202fc;
		public static final int profile_sex_bg=0x7f0202fd;
		public static final int profile_sex_left_blue=0x7f0202fe;
		public static final int profile_sex_left_white=0x7f0202ff;
		public static final int profile_sex_right_blue=0x7f020300;
		public static final int profile_sex_right_white=0x7f020301;
		public static final int profile_tag=0x7f020302;
		public static final int profile_tag_bg=0x7f020303;
		public static final int profile_tag_delete=0x7f020304;
		public static final int profile_tag_line=0x7f020305;
		public static final int profile_top=0x7f020306;
		public static final int profile_top_c=0x7f020307;
		public static final int profile_visit=0x7f020308;
		public static final int profile_visit_c=0x7f020309;
		public static final int progess_ed=0x7f02030a;
		public static final int progess_stateed=0x7f02030b;
		public static final int progess_stateun=0x7f02030c;
		public static final int progess_un=0x7f02030d;
		public static final int progress=0x7f02030e;
		public static final int progress_album=0x7f02030f;
		public static final int progress_bgbar=0x7f020310;
		public static final int progress_default=0x7f020311;
		public static final int progress_four=0x7f020312;
		public static final int progress_m=0x7f020313;
		public static final int progress_one=0x7f020314;
		public static final int progress_spinner_cicle_white=0x7f020315;
		public static final int progress_three=0x7f020316;
		public static final int progress_two=0x7f020317;
		public static final int public_account=0x7f020318;
		public static final int public_acount_default=0x7f020319;
		public static final int quote_after=0x7f02031a;
		public static final int quote_former=0x7f02031b;
		public static final int radian_block=0x7f02031c;
		public static final int radian_block_focus=0x7f02031d;
		public static final int radian_bottom_block=0x7f02031e;
		public static final int radian_bottom_block_foucs=0x7f02031f;
		public static final int radian_mid_block=0x7f020320;
		public static final int radian_mid_block_foucs=0x7f020321;
		public static final int radian_top_block=0x7f020322;
		public static final int radian_top_block_focus=0x7f020323;
		public static final int recharge_method_check_bg=0x7f020324;
		public static final int recharge_method_wx=0x7f020325;
		public static final int recharge_method_zfb=0x7f020326;
		public static final int recharge_method_zgyl=0x7f020327;
		public static final int recommend_read_section_text_bg=0x7f020328;
		public static final int recommend_read_top_ph=0x7f020329;
		public static final int recording_light_icon=0x7f02032a;
		public static final int red_btn_bg=0x7f02032b;
		public static final int red_btn_bg_click=0x7f02032c;
		public static final int related_group=0x7f02032d;
		public static final int related_group_focus=0x7f02032e;
		public static final int related_im_group=0x7f02032f;
		public static final int related_im_group_focus=0x7f020330;
		public static final int remind_error=0x7f020331;
		public static final int remind_finished=0x7f020332;
		public static final int round_block=0x7f020333;
		public static final int round_block_focus=0x7f020334;
		public static final int round_block_press=0x7f020335;
		public static final int round_bottom_block=0x7f020336;
		public static final int round_bottom_block_press=0x7f020337;
		public static final int round_btn_bg=0x7f020338;
		public static final int round_btn_bg_focus=0x7f020339;
		public static final int round_mid_block=0x7f02033a;
		public static final int round_mid_block_press=0x7f02033b;
		public static final int round_top_block=0x7f02033c;
		public static final int round_top_block_press=0x7f02033d;
		public static final int roundbtn_bg_green=0x7f02033e;
		public static final int roundbtn_bg_green_focus=0x7f02033f;
		public static final int roundbtn_bg_post=0x7f020340;
		public static final int roundbtn_bg_post_focus=0x7f020341;
		public static final int roundbtn_bg_warm=0x7f020342;
		public static final int roundbtn_bg_warm_focus=0x7f020343;
		public static final int rounded=0x7f020344;
		public static final int save=0x7f020345;
		public static final int save_press=0x7f020346;
		public static final int sd=0x7f020347;
		public static final int search_bar_bg=0x7f020348;
		public static final int search_icon=0x7f020349;
		public static final int search_img_default=0x7f02034a;
		public static final int search_list_bot=0x7f02034b;
		public static final int search_list_mid=0x7f02034c;
		public static final int search_list_top=0x7f02034d;
		public static final int search_list_top_bot=0x7f02034e;
		public static final int search_voice_icon=0x7f02034f;
		public static final int searchbar_bg=0x7f020350;
		public static final int searchbar_edit_bg=0x7f020351;
		public static final int searchbar_icon=0x7f020352;
		public static final int searchbox=0x7f020353;
		public static final int section_title_bg=0x7f020354;
		public static final int sel_action_btn_bg=0x7f020355;
		public static final int sel_action_btn_cancle_bg=0x7f020356;
		public static final int sel_addcoin_btn=0x7f020357;
		public static final int sel_applyregist_btn=0x7f020358;
		public static final int sel_arrow_btn_bg=0x7f020359;
		public static final int sel_arrow_right=0x7f02035a;
		public static final int sel_askfollow_ignore_btn=0x7f02035b;
		public static final int sel_at_select_bg=0x7f02035c;
		public static final int sel_audio_cancel=0x7f02035d;
		public static final int sel_audio_confirm=0x7f02035e;
		public static final int sel_audio_pause=0x7f02035f;
		public static final int sel_audio_play=0x7f020360;
		public static final int sel_bg_block_card=0x7f020361;
		public static final int sel_bg_block_card_inset=0x7f020362;
		public static final int sel_bg_btn_blue=0x7f020363;
		public static final int sel_bg_btn_dark_blue=0x7f020364;
		public static final int sel_bg_btn_green=0x7f020365;
		public static final int sel_bg_btn_orange=0x7f020366;
		public static final int sel_bg_btn_red=0x7f020367;
		public static final int sel_bg_btn_yel=0x7f020368;
		public static final int sel_bg_chat_attach=0x7f020369;
		public static final int sel_bg_chat_layer_left=0x7f02036a;
		public static final int sel_bg_chat_layer_right=0x7f02036b;
		public static final int sel_bg_chat_my=0x7f02036c;
		public static final int sel_bg_chat_their=0x7f02036d;
		public static final int sel_bg_drop_arrow=0x7f02036e;
		public static final int sel_bg_drop_arrow_copy=0x7f02036f;
		public static final int sel_bg_drop_round=0x7f020370;
		public static final int sel_bg_drop_round_copy=0x7f020371;
		public static final int sel_bg_enable_btn_green=0x7f020372;
		public static final int sel_bg_enable_btn_red=0x7f020373;
		public static final int sel_bg_list_item=0x7f020374;
		public static final int sel_bg_popitem=0x7f020375;
		public static final int sel_bg_setting_item=0x7f020376;
		public static final int sel_bg_shape_white_blue=0x7f020377;
		public static final int sel_bg_use=0x7f020378;
		public static final int sel_bg_white_blue=0x7f020379;
		public static final int sel_bg_white_grey=0x7f02037a;
		public static final int sel_blue_send_btn_bg=0x7f02037b;
		public static final int sel_btn_delete_bg=0x7f02037c;
		public static final int sel_btn_green_bg=0x7f02037d;
		public static final int sel_cancel_progress=0x7f02037e;
		public static final int sel_change_logo=0x7f02037f;
		public static final int sel_chat_add=0x7f020380;
		public static final int sel_chat_add_collapse=0x7f020381;
		public static final int sel_chat_attach_activity=0x7f020382;
		public static final int sel_chat_attach_express=0x7f020383;
		public static final int sel_chat_attach_feed=0x7f020384;
		public static final int sel_chat_attach_invite=0x7f020385;
		public static final int sel_chat_attach_location=0x7f020386;
		public static final int sel_chat_attach_pic=0x7f020387;
		public static final int sel_chat_attach_supplydemand=0x7f020388;
		public static final int sel_chat_attach_vcard=0x7f020389;
		public static final int sel_chat_attach_video=0x7f02038a;
		public static final int sel_chat_audio_record=0x7f02038b;
		public static final int sel_chat_block=0x7f02038c;
		public static final int sel_chat_camera=0x7f02038d;
		public static final int sel_chat_express=0x7f02038e;
		public static final int sel_chat_icon=0x7f02038f;
		public static final int sel_chat_send=0x7f020390;
		public static final int sel_chat_text=0x7f020391;
		public static final int sel_check_bg=0x7f020392;
		public static final int sel_check_switch_bg=0x7f020393;
		public static final int sel_color_im_group_popmenu=0x7f020394;
		public static final int sel_comment_at=0x7f020395;
		public static final int sel_dialog_send=0x7f020396;
		public static final int sel_edit_text=0x7f020397;
		public static final int sel_emotion_del=0x7f020398;
		public static final int sel_exit_account_bg=0x7f020399;
		public static final int sel_feed_comment_bg=0x7f02039a;
		public static final int sel_feed_detail_best=0x7f02039b;
		public static final int sel_feed_detail_coin=0x7f02039c;
		public static final int sel_feed_detail_comment=0x7f02039d;
		public static final int sel_feed_detail_delete=0x7f02039e;
		public static final int sel_feed_detail_edit=0x7f02039f;
		public static final int sel_feed_detail_favorate=0x7f0203a0;
		public static final int sel_feed_detail_favorate_cancel=0x7f0203a1;
		public static final int sel_feed_detail_forward=0x7f0203a2;
		public static final int sel_feed_detail_good=0x7f0203a3;
		public static final int sel_feed_detail_more=0x7f0203a4;
		public static final int sel_feed_detail_report=0x7f0203a5;
		public static final int sel_feed_detail_share=0x7f0203a6;
		public static final int sel_feed_detail_top=0x7f0203a7;
		public static final int sel_feed_detail_top_cancel=0x7f0203a8;
		public static final int sel_feed_detail_zhuanping=0x7f0203a9;
		public static final int sel_feed_item=0x7f0203aa;
		public static final int sel_feed_item_bg=0x7f0203ab;
		public static final int sel_feed_user_info_bg=0x7f0203ac;
		public static final int sel_feeddetail_cancelfavorite=0x7f0203ad;
		public static final int sel_feeddetail_more=0x7f0203ae;
		public static final int sel_filter_btn=0x7f0203af;
		public static final int sel_force_update=0x7f0203b0;
		public static final int sel_fs_bg=0x7f0203b1;
		public static final int sel_gallery_toolbar_download=0x7f0203b2;
		public static final int sel_gallery_toolbar_post=0x7f0203b3;
		public static final int sel_green_send_btn_bg=0x7f0203b4;
		public static final int sel_group_add=0x7f0203b5;
		public static final int sel_group_btn_bg=0x7f0203b6;
		public static final int sel_group_del=0x7f0203b7;
		public static final int sel_group_del_btn=0x7f0203b8;
		public static final int sel_group_feed_praise=0x7f0203b9;
		public static final int sel_group_feed_praise_white=0x7f0203ba;
		public static final int sel_group_settings=0x7f0203bb;
		public static final int sel_home_feed_gold=0x7f0203bc;
		public static final int sel_home_feed_gold_contrary=0x7f0203bd;
		public static final int sel_home_feed_tag=0x7f0203be;
		public static final int sel_home_feed_tranandcomment=0x7f0203bf;
		public static final int sel_home_icon=0x7f0203c0;
		public static final int sel_icon_msg_at=0x7f0203c1;
		public static final int sel_icon_msg_comment=0x7f0203c2;
		public static final int sel_icon_msg_follow=0x7f0203c3;
		public static final int sel_icon_msg_group=0x7f0203c4;
		public static final int sel_icon_msg_message=0x7f0203c5;
		public static final int sel_icon_msg_recommend=0x7f0203c6;
		public static final int sel_icon_msg_sys=0x7f0203c7;
		public static final int sel_img_delete=0x7f0203c8;
		public static final int sel_img_save=0x7f0203c9;
		public static final int sel_info_interact=0x7f0203ca;
		public static final int sel_info_next=0x7f0203cb;
		public static final int sel_info_pre=0x7f0203cc;
		public static final int sel_info_recommend=0x7f0203cd;
		public static final int sel_info_title_left=0x7f0203ce;
		public static final int sel_info_title_right=0x7f0203cf;
		public static final int sel_list_bottom_cell_bg=0x7f0203d0;
		public static final int sel_list_mid_cell_bg=0x7f0203d1;
		public static final int sel_list_single_cell_bg=0x7f0203d2;
		public static final int sel_list_top_cell_bg=0x7f0203d3;
		public static final int sel_listview_item_bg=0x7f0203d4;
		public static final int sel_login_service=0x7f0203d5;
		public static final int sel_login_verify=0x7f0203d6;
		public static final int sel_match_pb_bg=0x7f0203d7;
		public static final int sel_messagebar_icon=0x7f0203d8;
		public static final int sel_more_bg=0x7f0203d9;
		public static final int sel_msg_mute_icon=0x7f0203da;
		public static final int sel_multi_news_item_bottom=0x7f0203db;
		public static final int sel_multi_news_item_header=0x7f0203dc;
		public static final int sel_multi_news_item_middle=0x7f0203dd;
		public static final int sel_multiimgs_cancel=0x7f0203de;
		public static final int sel_person_icon=0x7f0203df;
		public static final int sel_post_add=0x7f0203e0;
		public static final int sel_post_at=0x7f0203e1;
		public static final int sel_post_btn=0x7f0203e2;
		public static final int sel_post_camera=0x7f0203e3;
		public static final int sel_post_clear=0x7f0203e4;
		public static final int sel_post_emotion=0x7f0203e5;
		public static final int sel_post_keyboard=0x7f0203e6;
		public static final int sel_post_tag=0x7f0203e7;
		public static final int sel_post_topic=0x7f0203e8;
		public static final int sel_post_video=0x7f0203e9;
		public static final int sel_post_voice=0x7f0203ea;
		public static final int sel_profile_addfollow=0x7f0203eb;
		public static final int sel_profile_addfriend=0x7f0203ec;
		public static final int sel_profile_at=0x7f0203ed;
		public static final int sel_profile_delfollow=0x7f0203ee;
		public static final int sel_profile_eachfollow=0x7f0203ef;
		public static final int sel_profile_pm=0x7f0203f0;
		public static final int sel_profile_send_msg=0x7f0203f1;
		public static final int sel_profile_top=0x7f0203f2;
		public static final int sel_profile_visit=0x7f0203f3;
		public static final int sel_radian_block_apply=0x7f0203f4;
		public static final int sel_radian_bottom_apply=0x7f0203f5;
		public static final int sel_radian_mid_apply=0x7f0203f6;
		public static final int sel_radian_top_apply=0x7f0203f7;
		public static final int sel_related_group=0x7f0203f8;
		public static final int sel_related_im_group=0x7f0203f9;
		public static final int sel_round_apply=0x7f0203fa;
		public static final int sel_round_block_apply=0x7f0203fb;
		public static final int sel_round_bottom=0x7f0203fc;
		public static final int sel_round_bottom_apply=0x7f0203fd;
		public static final int sel_round_btn_bg=0x7f0203fe;
		public static final int sel_round_mid_apply=0x7f0203ff;
		public static final int sel_round_top=0x7f020400;
		public static final int sel_round_top_apply=0x7f020401;
		public static final int sel_roundbtn_bg_post=0x7f020402;
		public static final int sel_roundbtn_bg_warm=0x7f020403;
		public static final int sel_seach_list_bot_bg=0x7f020404;
		public static final int sel_seach_list_mid_bg=0x7f020405;
		public static final int sel_seach_list_top_bg=0x7f020406;
		public static final int sel_seach_list_top_bot_bg=0x7f020407;
		public static final int sel_searchbar=0x7f020408;
		public static final int sel_searching_arrow=0x7f020409;
		public static final int sel_searching_btn=0x7f02040a;
		public static final int sel_session_info_bg=0x7f02040b;
		public static final int sel_setting_btn=0x7f02040c;
		public static final int sel_setting_btn2=0x7f02040d;
		public static final int sel_share_image_cancel=0x7f02040e;
		public static final int sel_share_image_ok=0x7f02040f;
		public static final int sel_share_news=0x7f020410;
		public static final int sel_sina_delete=0x7f020411;
		public static final int sel_sina_send=0x7f020412;
		public static final int sel_single_news_bg=0x7f020413;
		public static final int sel_supply_delete=0x7f020414;
		public static final int sel_supply_modify=0x7f020415;
		public static final int sel_tag1=0x7f020416;
		public static final int sel_tag10=0x7f020417;
		public static final int sel_tag11=0x7f020418;
		public static final int sel_tag12=0x7f020419;
		public static final int sel_tag2=0x7f02041a;
		public static final int sel_tag3=0x7f02041b;
		public static final int sel_tag4=0x7f02041c;
		public static final int sel_tag5=0x7f02041d;
		public static final int sel_tag6=0x7f02041e;
		public static final int sel_tag7=0x7f02041f;
		public static final int sel_tag8=0x7f020420;
		public static final int sel_tag9=0x7f020421;
		public static final int sel_top_bg_list_item=0x7f020422;
		public static final int sel_update=0x7f020423;
		public static final int sel_update_close=0x7f020424;
		public static final int sel_user_unfollow_each=0x7f020425;
		public static final int sel_vard_def=0x7f020426;
		public static final int sel_video_capture_recording=0x7f020427;
		public static final int sel_video_capture_start=0x7f020428;
		public static final int sel_wvback=0x7f020429;
		public static final int sel_wvclose=0x7f02042a;
		public static final int sel_wvforward=0x7f02042b;
		public static final int sel_wvrefresh=0x7f02042c;
		public static final int sel_wvshare=0x7f02042d;
		public static final int sel_youku_section_bg=0x7f02042e;
		public static final int select_check_icon=0x7f02042f;
		public static final int select_item_current_city_refresh=0x7f020430;
		public static final int selected_check=0x7f020431;
		public static final int selected_hint=0x7f020432;
		public static final int servicebtn=0x7f020433;
		public static final int servicebtn_focus=0x7f020434;
		public static final int session_info=0x7f020435;
		public static final int session_info_focus=0x7f020436;
		public static final int shadow=0x7f020437;
		public static final int shadowright=0x7f020438;
		public static final int share_image_cancel=0x7f020439;
		public static final int share_image_cancel_focus=0x7f02043a;
		public static final int share_image_ok=0x7f02043b;
		public static final int share_image_ok_focus=0x7f02043c;
		public static final int share_news=0x7f02043d;
		public static final int share_news_h=0x7f02043e;
		public static final int share_to_kuaijue=0x7f02043f;
		public static final int sina_delete=0x7f020440;
		public static final int sina_delete_disable=0x7f020441;
		public static final int sina_delete_focus=0x7f020442;
		public static final int sina_feed_bg_bottom=0x7f020443;
		public static final int sina_feed_bg_top=0x7f020444;
		public static final int sina_send=0x7f020445;
		public static final int sina_send_disable=0x7f020446;
		public static final int sina_send_focus=0x7f020447;
		public static final int single_news_bg_normal=0x7f020448;
		public static final int single_news_bg_pressed=0x7f020449;
		public static final int single_news_pic_default=0x7f02044a;
		public static final int sorted_user_by_time=0x7f02044b;
		public static final int sorted_user_by_trade=0x7f02044c;
		public static final int space_line=0x7f02044d;
		public static final int special_subject_top_holder=0x7f02044e;
		public static final int spinner_outer_holo=0x7f02044f;
		public static final int splash_top=0x7f020450;
		public static final int sq_avatar=0x7f020451;
		public static final int square_group_feed_line_divider=0x7f020452;
		public static final int star_big_full=0x7f020453;
		public static final int star_big_void=0x7f020454;
		public static final int star_empty=0x7f020455;
		public static final int star_full=0x7f020456;
		public static final int station_sticky_icon=0x7f020457;
		public static final int step_one=0x7f020458;
		public static final int step_three=0x7f020459;
		public static final int step_two=0x7f02045a;
		public static final int success=0x7f02045b;
		public static final int supply_delete=0x7f02045c;
		public static final int supply_delete_focus=0x7f02045d;
		public static final int supply_tag=0x7f02045e;
		public static final int tab_edit_rbtn=0x7f02045f;
		public static final int tab_icon_messages=0x7f020460;
		public static final int tab_icon_messages_selected=0x7f020461;
		public static final int tab_icon_my=0x7f020462;
		public static final int tab_icon_my_selected=0x7f020463;
		public static final int tab_icon_orders=0x7f020464;
		public static final int tab_icon_orders_selected=0x7f020465;
		public static final int tab_icon_professors=0x7f020466;
		public static final int tab_icon_professors_selected=0x7f020467;
		public static final int tab_ind_for_three=0x7f020468;
		public static final int tab_mid=0x7f020469;
		public static final int tabbackground=0x7f02046a;
		public static final int tabbar_bg=0x7f02046b;
		public static final int tabbar_left=0x7f02046c;
		public static final int tabbar_right=0x7f02046d;
		public static final int tag1=0x7f02046e;
		public static final int tag10=0x7f02046f;
		public static final int tag10_f=0x7f020470;
		public static final int tag11=0x7f020471;
		public static final int tag11_f=0x7f020472;
		public static final int tag12=0x7f020473;
		public static final int tag12_f=0x7f020474;
		public static final int tag1_f=0x7f020475;
		public static final int tag2=0x7f020476;
		public static final int tag2_f=0x7f020477;
		public static final int tag3=0x7f020478;
		public static final int tag3_f=0x7f020479;
		public static final int tag4=0x7f02047a;
		public static final int tag4_f=0x7f02047b;
		public static final int tag5=0x7f02047c;
		public static final int tag5_f=0x7f02047d;
		public static final int tag6=0x7f02047e;
		public static final int tag6_f=0x7f02047f;
		public static final int tag7=0x7f020480;
		public static final int tag7_f=0x7f020481;
		public static final int tag8=0x7f020482;
		public static final int tag8_f=0x7f020483;
		public static final int tag9=0x7f020484;
		public static final int tag9_f=0x7f020485;
		public static final int tb_01=0x7f020486;
		public static final int tb_02=0x7f020487;
		public static final int tb_03=0x7f020488;
		public static final int tb_munion_icon=0x7f020489;
		public static final int tb_munion_item_selector=0x7f02048a;
		public static final int tip=0x7f02048b;
		public static final int title_arrow=0x7f02048c;
		public static final int to_contact_professor_submit_bg=0x7f02048d;
		public static final int to_contact_professor_time=0x7f02048e;
		public static final int toolbar_bg=0x7f02048f;
		public static final int top=0x7f020490;
		public static final int top_label_select=0x7f020491;
		public static final int topic=0x7f020492;
		public static final int topic_focus=0x7f020493;
		public static final int transparent_bg_seekbar=0x7f020494;
		public static final int umeng_common_gradient_green=0x7f020495;
		public static final int umeng_common_gradient_orange=0x7f020496;
		public static final int umeng_common_gradient_red=0x7f020497;
		public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020498;
		public static final int umeng_update_btn_check_off_holo_light=0x7f020499;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02049a;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02049b;
		public static final int umeng_update_btn_check_on_holo_light=0x7f02049c;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02049d;
		public static final int umeng_update_button_cancel_bg_focused=0x7f02049e;
		public static final int umeng_update_button_cancel_bg_normal=0x7f02049f;
		public static final int umeng_update_button_cancel_bg_selector = 2130838688;
		public static final int umeng_update_button_cancel_bg_tap = 2130838689;
		public static final int umeng_update_button_check_selector = 2130838690;
		public static final int umeng_update_button_close_bg_selector = 2130838691;
		public static final int umeng_update_button_ok_bg_focused = 2130838692;
		public static final int umeng_update_button_ok_bg_normal = 2130838693;
		public static final int umeng_update_button_ok_bg_selector = 2130838694;
		public static final int umeng_update_button_ok_bg_tap = 2130838695;
		public static final int umeng_update_close_bg_normal = 2130838696;
		public static final int umeng_update_close_bg_tap = 2130838697;
		public static final int umeng_update_dialog_bg = 2130838698;
		public static final int umeng_update_title_bg = 2130838699;
		public static final int umeng_update_wifi_disable = 2130838700;
		public static final int unselected_check = 2130838701;
		public static final int update_bg = 2130838702;
		public static final int update_bg_title = 2130838703;
		public static final int update_btn = 2130838704;
		public static final int update_btn_focus = 2130838705;
		public static final int update_close = 2130838706;
		public static final int update_close_focus = 2130838707;
		public static final int upload_progressbar = 2130838708;
		public static final int user_icon_female = 2130838709;
		public static final int user_icon_male = 2130838710;
		public static final int user_icon_v = 2130838711;
		public static final int user_practise_details_menu_dialog_frame = 2130838712;
		public static final int user_profile_addfollow = 2130838713;
		public static final int user_profile_addfollow_focus = 2130838714;
		public static final int user_profile_addfriend = 2130838715;
		public static final int user_profile_addfriend_focus = 2130838716;
		public static final int user_profile_atuser = 2130838717;
		public static final int user_profile_atuser_focus = 2130838718;
		public static final int user_profile_bg = 2130838719;
		public static final int user_profile_delfollow = 2130838720;
		public static final int user_profile_delfollow_focus = 2130838721;
		public static final int user_profile_eachfollow = 2130838722;
		public static final int user_profile_eachfollow_focus = 2130838723;
		public static final int user_profile_logo_bg = 2130838724;
		public static final int user_profile_more = 2130838725;
		public static final int user_profile_more_focus = 2130838726;
		public static final int user_profile_sendmsg = 2130838727;
		public static final int user_profile_sendmsg_focus = 2130838728;
		public static final int userinfo_divider = 2130838729;
		public static final int v_blue = 2130838730;
		public static final int v_green = 2130838731;
		public static final int video_capture_recording_btn = 2130838732;
		public static final int video_capture_recording_press_btn = 2130838733;
		public static final int video_capture_start_btn = 2130838734;
		public static final int video_capture_start_btn_disable = 2130838735;
		public static final int video_capture_start_press_btn = 2130838736;
		public static final int video_capture_surface_bg = 2130838737;
		public static final int video_disable = 2130838738;
		public static final int video_download_err = 2130838739;
		public static final int video_icon = 2130838740;
		public static final int video_placeholder = 2130838741;
		public static final int video_play = 2130838742;
		public static final int view_bg = 2130838743;
		public static final int view_bg_tile = 2130838744;
		public static final int viewerplaceholder = 2130838745;
		public static final int vip_center_bg = 2130838746;
		public static final int vip_center_name_icon_blue = 2130838747;
		public static final int vip_center_name_icon_gold = 2130838748;
		public static final int vip_center_name_icon_normal = 2130838749;
		public static final int vip_center_name_icon_not = 2130838750;
		public static final int vip_center_user_default_icon = 2130838751;
		public static final int voice = 2130838752;
		public static final int voice_focus = 2130838753;
		public static final int vouchers_empty = 2130838754;
		public static final int welcome = 2130838755;
		public static final int whatsnew_btn_nor = 2130838756;
		public static final int wheel_timebtn = 2130838757;
		public static final int wheel_val = 2130838758;
		public static final int wo_a_w = 2130838759;
		public static final int wo_bj = 2130838760;
		public static final int wo_cwzj = 2130838761;
		public static final int wo_dd = 2130838762;
		public static final int wo_gz = 2130838763;
		public static final int wo_sz = 2130838764;
		public static final int wo_tx = 2130838765;
		public static final int wo_yh = 2130838766;
		public static final int wo_yqpy = 2130838767;
		public static final int wo_yqr = 2130838768;
		public static final int wo_zh = 2130838769;
		public static final int work_delete = 2130838770;
		public static final int wvback = 2130838771;
		public static final int wvback_disable = 2130838772;
		public static final int wvback_press = 2130838773;
		public static final int wvclose = 2130838774;
		public static final int wvclose_press = 2130838775;
		public static final int wvforward = 2130838776;
		public static final int wvforward_disable = 2130838777;
		public static final int wvforward_press = 2130838778;
		public static final int wvrefresh = 2130838779;
		public static final int wvrefresh_press = 2130838780;
		public static final int wvshare = 2130838781;
		public static final int wvshare_disable = 2130838782;
		public static final int wvshare_press = 2130838783;
		public static final int wvtoolbarbackground = 2130838784;
		public static final int wxzf = 2130838785;
		public static final int zfbzf = 2130838786;
		public static final int zj_dh = 2130838787;
		public static final int zj_fx = 2130838788;
		public static final int zj_fy = 2130838789;
		public static final int zj_gz = 2130838790;
		public static final int zj_gz_g = 2130838791;
		public static final int zj_gz_lx = 2130838792;
		public static final int zj_gzcs = 2130838793;
		public static final int zj_pj = 2130838794;
		public static final int zj_pjxj = 2130838795;
		public static final int zj_tcs = 2130838796;
		public static final int zj_xj = 2130838797;
		public static final int zj_xjdj = 2130838798;
	}

	public static final class dimen {
		public static final int BasicTextSize = 2131296270;
		public static final int Big_TextSize = 2131296313;
		public static final int ChattingContentMinHeight = 2131296276;
		public static final int ChattingTextSize = 2131296275;
		public static final int ConversationItemHeight = 2131296310;
		public static final int LargeAvatarSize = 2131296311;
		public static final int LargeTextSize = 2131296269;
		public static final int Large_TextSize = 2131296312;
		public static final int LargerTextSize = 2131296268;
		public static final int LargestTextSize = 2131296308;
		public static final int MMTwinButtonMinSize = 2131296316;
		public static final int Medium_TextSize = 2131296314;
		public static final int PreferenceItemHeight = 2131296309;
		public static final int SmallTextSize = 2131296272;
		public static final int Small_TextSize = 2131296315;
		public static final int SmallerTextSize = 2131296273;
		public static final int SmallestTextSize = 2131296274;
		public static final int Tiny_TextSize = 2131296277;
		public static final int TitleTextSize = 2131296271;
		public static final int UserNameMaxWidth = 2131296278;
		public static final int XLargeTextSize = 2131296267;
		public static final int bg_toolbar_height = 2131296320;
		public static final int blog_new_count = 2131296287;
		public static final int blog_new_count_small = 2131296288;
		public static final int btn_hight = 2131296290;
		public static final int chat_avatar_size = 2131296298;
		public static final int chat_block_divider = 2131296321;
		public static final int chat_desc_size = 2131296326;
		public static final int chat_express_size = 2131296318;
		public static final int chat_img_length = 2131296322;
		public static final int chat_logo_length = 2131296323;
		public static final int chat_min_width = 2131296279;
		public static final int chat_name_size = 2131296325;
		public static final int chat_padding_bottom = 2131296330;
		public static final int chat_padding_left = 2131296327;
		public static final int chat_padding_middle = 2131296331;
		public static final int chat_padding_right = 2131296328;
		public static final int chat_padding_top = 2131296329;
		public static final int chat_title_size = 2131296324;
		public static final int detail_avatar_size = 2131296297;
		public static final int div = 2131296289;
		public static final int emotion_size = 2131296261;
		public static final int empty_font_size = 2131296263;
		public static final int fragment_myitem = 2131296302;
		public static final int fragment_myitem_fontsize = 2131296303;
		public static final int fragment_myitem_iconsize = 2131296304;
		public static final int fragment_myitem_marginsize = 2131296305;
		public static final int homeNaviGapBottom = 2131296317;
		public static final int homeNaviGapBtn = 2131296284;
		public static final int homeNaviGapH = 2131296283;
		public static final int homeNaviGapText = 2131296285;
		public static final int homeNaviGapV = 2131296282;
		public static final int letterbar_width = 2131296291;
		public static final int list_avatar_size = 2131296294;
		public static final int list_avatar_v_size = 2131296295;
		public static final int list_belt = 2131296301;
		public static final int list_divider_height = 2131296292;
		public static final int list_home_avatar_size = 2131296299;
		public static final int list_home_list_icon_size = 2131296300;
		public static final int list_padding = 2131296257;
		public static final int msg_avatar_container_size = 2131296296;
		public static final int msg_new_count = 2131296286;
		public static final int my_proskill_marginsize = 2131296306;
		public static final int post_express_size = 2131296293;
		public static final int right_font_size = 2131296307;
		public static final int search_font_size = 2131296265;
		public static final int shadow_width = 2131296258;
		public static final int shrink_move_size = 2131296262;
		public static final int slidingmenu_offset = 2131296256;
		public static final int tab_height = 2131296260;
		public static final int title_font_size = 2131296264;
		public static final int title_height = 2131296259;
		public static final int title_no = 2131296266;
		public static final int title_txt_btn_size = 2131296281;
		public static final int title_txt_size = 2131296280;
		public static final int tobepro_padding = 2131296319;
	}

	public static final class color {
		public static final int act_black_txt = 2131099754;
		public static final int act_gray_txt = 2131099753;
		public static final int app_background = 2131099658;
		public static final int background_gray = 2131099650;
		public static final int bg_activity = 2131099724;
		public static final int bg_activity_detail = 2131099723;
		public static final int bg_activity_title = 2131099722;
		public static final int bg_app = 2131099792;
		public static final int bg_app_common = 2131099758;
		public static final int bg_bottom = 2131099705;
		public static final int bg_dark_gray = 2131099718;
		public static final int bg_fragment = 2131099725;
		public static final int bg_gray = 2131099717;
		public static final int bg_green = 2131099751;
		public static final int bg_home_slide = 2131099757;
		public static final int bg_lgray = 2131099708;
		public static final int bg_light_blue = 2131099752;
		public static final int bg_lighter_gray = 2131099716;
		public static final int bg_pop = 2131099662;
		public static final int bg_titlebar = 2131099701;
		public static final int black = 2131099653;
		public static final int black_s = 2131099791;
		public static final int black_transparent = 2131099689;
		public static final int black_txt = 2131099684;
		public static final int blog_info_bg = 2131099677;
		public static final int blog_name_edit_bg = 2131099679;
		public static final int blue_txt = 2131099685;
		public static final int bottom_select = 2131099703;
		public static final int bottom_unselect = 2131099704;
		public static final int btn_blue = 2131099772;
		public static final int btn_blue_f = 2131099778;
		public static final int btn_blue_f2 = 2131099776;
		public static final int btn_dark_blue = 2131099773;
		public static final int btn_dark_blue_f = 2131099779;
		public static final int btn_green = 2131099768;
		public static final int btn_green_f = 2131099769;
		public static final int btn_orange = 2131099770;
		public static final int btn_orange_f = 2131099774;
		public static final int btn_red = 2131099771;
		public static final int btn_red_disable = 2131099777;
		public static final int btn_red_f = 2131099775;
		public static final int chat_bottom = 2131099739;
		public static final int chat_btn_audio = 2131099733;
		public static final int chat_btn_audio_focus = 2131099734;
		public static final int chat_panel = 2131099732;
		public static final int chat_row_focus = 2131099697;
		public static final int chat_row_left_divider = 2131099738;
		public static final int chat_row_right_divider = 2131099737;
		public static final int chat_send = 2131099735;
		public static final int chat_send_focus = 2131099736;
		public static final int chat_text = 2131099740;
		public static final int chat_toolbar = 2131099730;
		public static final int chat_toolbar_select = 2131099731;
		public static final int contentimecolor = 2131099657;
		public static final int dark = 2131099665;
		public static final int dark_blue = 2131099700;
		public static final int dark_border = 2131099663;
		public static final int dark_gray = 2131099661;
		public static final int devider = 2131099789;
		public static final int divider_blue = 2131099767;
		public static final int divider_dark_bg = 2131099765;
		public static final int divider_white_bg = 2131099766;
		public static final int drop_text_default = 2131099673;
		public static final int drop_text_focus = 2131099674;
		public static final int feed_background = 2131099659;
		public static final int feed_comment = 2131099748;
		public static final int feed_comment_focus = 2131099747;
		public static final int feed_item_comment_div = 2131099750;
		public static final int feed_item_focus = 2131099749;
		public static final int font_hint = 2131099788;
		public static final int gallery_toolbar_bg = 2131099746;
		public static final int gold = 2131099695;
		public static final int gold_num = 2131099696;
		public static final int gray = 2131099655;
		public static final int gray_bg = 2131099682;
		public static final int gray_f_white_bg = 2131099780;
		public static final int gray_transparent = 2131099656;
		public static final int gray_txt = 2131099683;
		public static final int green = 2131099686;
		public static final int group_owner_bg = 2131099690;
		public static final int guide_bg = 2131099670;
		public static final int half_alpha_black = 2131099691;
		public static final int highlight_gray = 2131099687;
		public static final int hint = 2131099713;
		public static final int hint_default = 2131099790;
		public static final int home_feed_div = 2131099694;
		public static final int im_btn_text = 2131099794;
		public static final int im_group_popup = 2131099784;
		public static final int im_group_popup_click = 2131099785;
		public static final int im_style_one_btn_text = 2131099795;
		public static final int im_style_two_btn_text = 2131099796;
		public static final int join_group_divider = 2131099729;
		public static final int light_blue = 2131099651;
		public static final int light_border = 2131099664;
		public static final int light_gray = 2131099660;
		public static final int light_gray_txt = 2131099688;
		public static final int line_divider = 2131099707;
		public static final int list_bg = 2131099698;
		public static final int list_divider = 2131099706;
		public static final int list_highlight_bg = 2131099667;
		public static final int list_item_focus = 2131099781;
		public static final int list_item_selector = 2131099680;
		public static final int list_item_text_color = 2131099681;
		public static final int list_light_gray = 2131099699;
		public static final int login_btn_bg = 2131099782;
		public static final int login_btn_bg_f = 2131099783;
		public static final int money_color = 2131099787;
		public static final int negtive = 2131099714;
		public static final int negtive_focus = 2131099715;
		public static final int orange = 2131099756;
		public static final int post_at = 2131099745;
		public static final int post_bg = 2131099744;
		public static final int post_btn = 2131099741;
		public static final int post_btn_f = 2131099742;
		public static final int post_font = 2131099728;
		public static final int post_image_bg = 2131099743;
		public static final int post_multiimages_title = 2131099676;
		public static final int post_tag = 2131099675;
		public static final int profile_add_desc = 2131099727;
		public static final int profile_add_title = 2131099726;
		public static final int profile_bg = 2131099710;
		public static final int profile_divider = 2131099711;
		public static final int profile_phone = 2131099712;
		public static final int profile_tab_bg = 2131099709;
		public static final int red = 2131099693;
		public static final int searching_blue = 2131099669;
		public static final int sel_color_black_white = 2131099797;
		public static final int sel_color_blue_txt = 2131099798;
		public static final int sel_color_blue_white = 2131099799;
		public static final int sel_color_bule_gray = 2131099800;
		public static final int sel_color_bule_white = 2131099801;
		public static final int sel_color_dark_white = 2131099802;
		public static final int sel_color_darkgray_white = 2131099803;
		public static final int sel_color_gray_white = 2131099804;
		public static final int sel_color_green_white = 2131099805;
		public static final int sel_color_home_tab_txt = 2131099806;
		public static final int sel_color_lightgray_white = 2131099807;
		public static final int sel_color_red_white = 2131099808;
		public static final int sel_color_txt_bule_focus = 2131099809;
		public static final int sel_color_white_blue = 2131099810;
		public static final int sel_color_white_lightgray = 2131099811;
		public static final int supplytextcolor = 2131099671;
		public static final int tab_highlight = 2131099666;
		public static final int tb_munion_item_force = 2131099793;
		public static final int title_bg = 2131099678;
		public static final int title_drop = 2131099672;
		public static final int title_txt = 2131099702;
		public static final int top_item_bg = 2131099786;
		public static final int transparent = 2131099652;
		public static final int transparent_background = 2131099668;
		public static final int transparent_black = 2131099755;
		public static final int txt_chat = 2131099764;
		public static final int txt_desc_dark_bg = 2131099762;
		public static final int txt_desc_white_bg = 2131099760;
		public static final int txt_gray = 2131099719;
		public static final int txt_lighter_gray = 2131099720;
		public static final int txt_link_blue = 2131099763;
		public static final int txt_main_dark_bg = 2131099761;
		public static final int txt_main_white_bg = 2131099759;
		public static final int txt_orange = 2131099721;
		public static final int unread = 2131099692;
		public static final int wheel_timebtn_nor = 2131099648;
		public static final int wheel_timebtn_pre = 2131099649;
		public static final int white = 2131099654;
	}

	public static final class attr {
		public static final int adapterViewBackground = 2130771968;
		public static final int border_color = 2130772012;
		public static final int border_width = 2130772011;
		public static final int com_img_size = 2130772000;
		public static final int com_src = 2130771998;
		public static final int com_text = 2130771999;
		public static final int com_text_color = 2130772002;
		public static final int com_text_size = 2130772001;
		public static final int deletableTextColor = 2130772017;
		public static final int deletableTextSize = 2130772018;
		public static final int header_layout = 2130771972;
		public static final int imageSize = 2130771978;
		public static final int internalLayout = 2130771991;
		public static final int internalMaxHeight = 2130771988;
		public static final int internalMaxWidth = 2130771990;
		public static final int internalMinHeight = 2130771987;
		public static final int internalMinWidth = 2130771989;
		public static final int isDeletable = 2130772016;
		public static final int is_collapsable = 2130771973;
		public static final int itSrc = 2130771974;
		public static final int itText = 2130771975;
		public static final int maxWidth = 2130771997;
		public static final int numberPickerStyle = 2130771982;
		public static final int orientation = 2130771996;
		public static final int ptrHeaderBackground = 2130771969;
		public static final int ptrHeaderTextColor = 2130771970;
		public static final int ptrMode = 2130771971;
		public static final int riv_border_color = 2130772005;
		public static final int riv_border_width = 2130772004;
		public static final int riv_corner_radius = 2130772003;
		public static final int riv_mutate_background = 2130772006;
		public static final int riv_oval = 2130772007;
		public static final int riv_tile_mode = 2130772008;
		public static final int riv_tile_mode_x = 2130772009;
		public static final int riv_tile_mode_y = 2130772010;
		public static final int selectionDivider = 2130771984;
		public static final int selectionDividerHeight = 2130771985;
		public static final int selectionDividersDistance = 2130771986;
		public static final int solidColor = 2130771983;
		public static final int tagLayoutColor = 2130772013;
		public static final int tagTextColor = 2130772014;
		public static final int tagTextSize = 2130772015;
		public static final int tbDivider = 2130771981;
		public static final int tbIndicator = 2130771979;
		public static final int tbMode = 2130771980;
		public static final int textColor = 2130771976;
		public static final int textSize = 2130771977;
		public static final int tileIcon = 2130771993;
		public static final int tileIndicator = 2130771995;
		public static final int tileText = 2130771994;
		public static final int virtualButtonPressedDrawable = 2130771992;
	}

	public static final class array {
		public static final int big_emotion_img_emotion = 2131492867;
		public static final int big_emotion_img_name = 2131492866;
		public static final int express_drawable_name = 2131492865;
		public static final int express_name = 2131492864;
		public static final int xht_emotion_img_emotion = 2131492869;
		public static final int xht_emotion_img_name = 2131492868;
	}

	public static final class anim {
		public static final int a_push_down_in = 2130968576;
		public static final int a_push_down_out = 2130968577;
		public static final int a_push_left_in = 2130968578;
		public static final int a_push_left_out = 2130968579;
		public static final int a_push_right_in = 2130968580;
		public static final int a_push_right_out = 2130968581;
		public static final int all_push_left_in = 2130968582;
		public static final int all_push_right_out = 2130968583;
		public static final int alpha_enlarge_out = 2130968584;
		public static final int audio_play_my = 2130968585;
		public static final int audio_play_their = 2130968586;
		public static final int btn_bar_down = 2130968587;
		public static final int btn_bar_up = 2130968588;
		public static final int enter_alpha = 2130968589;
		public static final int fade_in = 2130968590;
		public static final int fade_out = 2130968591;
		public static final int hold = 2130968592;
		public static final int home_btn_out = 2130968593;
		public static final int hyperspace_in = 2130968594;
		public static final int hyperspace_out = 2130968595;
		public static final int out_alpha = 2130968596;
		public static final int push_bottom_in = 2130968597;
		public static final int push_bottom_inv2 = 2130968598;
		public static final int push_buttom_outv2 = 2130968599;
		public static final int push_down_in = 2130968600;
		public static final int push_down_out = 2130968601;
		public static final int push_large = 2130968602;
		public static final int push_left_in = 2130968603;
		public static final int push_left_out = 2130968604;
		public static final int push_pop_bottomleft_in = 2130968605;
		public static final int push_pop_bottomleft_out = 2130968606;
		public static final int push_pop_bottomright_in = 2130968607;
		public static final int push_pop_bottomright_out = 2130968608;
		public static final int push_pop_in = 2130968609;
		public static final int push_pop_out = 2130968610;
		public static final int push_pop_topleft_in = 2130968611;
		public static final int push_pop_topleft_out = 2130968612;
		public static final int push_pop_topright_in = 2130968613;
		public static final int push_pop_topright_out = 2130968614;
		public static final int push_right_in = 2130968615;
		public static final int push_right_out = 2130968616;
		public static final int push_shrink = 2130968617;
		public static final int push_top_in = 2130968618;
		public static final int push_top_out = 2130968619;
		public static final int push_up_in = 2130968620;
		public static final int push_up_out = 2130968621;
		public static final int timepicker_anim_enter_bottom = 2130968622;
		public static final int timepicker_anim_exit_bottom = 2130968623;
	}
}
