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
	}
}
