package com.zenlato.app;

public final class R {

	public static final class string {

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

}
