package com.dratera.improtocol;

public final class R {
	public static final class anim {
		public static final int push_down_in=0x7f040018;
		public static final int push_down_out=0x7f040019;
		public static final int push_left_in=0x7f04001b;
		public static final int push_left_out=0x7f04001c;
		public static final int push_right_in=0x7f040027;
		public static final int push_right_out=0x7f040028;
		public static final int push_up_in=0x7f04002c;
		public static final int push_up_out=0x7f04002d;
	}
	public static final class attr {
		public static final int adapterViewBackground=0x7f010000;
		public static final int header_layout=0x7f010004;
		public static final int imageSize=0x7f01000a;
		public static final int is_collapsable=0x7f010005;
		public static final int itSrc=0x7f010006;
		public static final int itText=0x7f010007;
		public static final int internalLayout=0x7f010017;
		public static final int internalMaxHeight=0x7f010014;
		public static final int internalMaxWidth=0x7f010016;
		public static final int internalMinHeight=0x7f010013;
		public static final int internalMinWidth=0x7f010015;
		public static final int numberPickerStyle=0x7f01000e;
		public static final int ptrHeaderBackground=0x7f010001;
		public static final int ptrHeaderTextColor=0x7f010002;
		public static final int ptrMode=0x7f010003;
		public static final int selectionDivider=0x7f010010;
		public static final int selectionDividerHeight=0x7f010011;
		public static final int selectionDividersDistance=0x7f010012;
		public static final int solidColor=0x7f01000f;
		public static final int tbDivider=0x7f01000d;
		public static final int tbIndicator=0x7f01000b;
		public static final int tbMode=0x7f01000c;
		public static final int textColor=0x7f010008;
		public static final int textSize=0x7f010009;
		public static final int virtualButtonPressedDrawable=0x7f010018;
	}
	public static final class color {
		public static final int app_background=0x7f06000a;
		public static final int background_gray=0x7f060002;
		public static final int bg_pop=0x7f06000e;
		public static final int black=0x7f060005;
		public static final int blog_info_bg=0x7f06001d;
		public static final int blog_name_edit_bg=0x7f06001f;
		public static final int contentimecolor=0x7f060009;
		public static final int dark=0x7f060011;
		public static final int dark_border=0x7f06000f;
		public static final int dark_gray=0x7f06000d;
		public static final int drop_text_default=0x7f060019;
		public static final int drop_text_focus=0x7f06001a;
		public static final int feed_background=0x7f06000b;
		public static final int gray=0x7f060007;
		public static final int gray_transparent=0x7f060008;
		public static final int guide_bg=0x7f060016;
		public static final int light_blue=0x7f060003;
		public static final int light_border=0x7f060010;
		public static final int light_gray=0x7f06000c;
		public static final int list_highlight_bg=0x7f060013;
		public static final int list_item_selector=0x7f060020;
		public static final int list_item_text_color=0x7f060021;
		public static final int post_multiimages_title=0x7f06001c;
		public static final int post_tag=0x7f06001b;
		public static final int searching_blue=0x7f060015;
		public static final int sel_color_dark_white=0x7f06009a;
		public static final int supplytextcolor=0x7f060017;
		public static final int tab_highlight=0x7f060012;
		public static final int title_bg=0x7f06001e;
		public static final int title_drop=0x7f060018;
		public static final int transparent=0x7f060004;
		public static final int transparent_background=0x7f060014;
		public static final int white=0x7f060006;
	}
	public static final class drawable {
		public static final int arrow_btn_bg=0x7f02001c;
		public static final int arrow_btn_bg_focus=0x7f02001d;
		public static final int bg_drop_arrow=0x7f020079;
		public static final int bg_drop_arrow_focus=0x7f02007a;
		public static final int bg_drop_round=0x7f02007b;
		public static final int bg_drop_round_focus=0x7f02007c;
		public static final int bg_drop_top=0x7f02007d;
		public static final int bg_droptitle_round=0x7f02007e;
		public static final int bg_poplist=0x7f0200a1;
		public static final int bg_poplist_item_focus=0x7f0200a2;
		public static final int bg_search=0x7f0200a8;
		public static final int drop_arrow=0x7f020159;
		public static final int galleryplaceholder=0x7f020199;
		public static final int information_placeholder=0x7f02024c;
		public static final int item_background_holo_dark=0x7f02024f;
		public static final int item_background_holo_light=0x7f020250;
		public static final int line_category=0x7f020255;
		public static final int list_divider=0x7f02025f;
		public static final int list_focused_holo=0x7f020260;
		public static final int list_longpressed_holo=0x7f020265;
		public static final int list_pressed_holo_dark=0x7f020268;
		public static final int list_pressed_holo_light=0x7f020269;
		public static final int list_selector_background_transition_holo_dark=0x7f02026a;
		public static final int list_selector_background_transition_holo_light=0x7f02026b;
		public static final int list_selector_disabled_holo_dark=0x7f02026c;
		public static final int list_selector_disabled_holo_light=0x7f02026d;
		public static final int loading=0x7f020272;
		public static final int loading_album=0x7f020273;
		public static final int np_numberpicker_selection_divider=0x7f0202b6;
		public static final int progress_album=0x7f02030f;
		public static final int progress_m=0x7f020313;
		public static final int round_btn_bg=0x7f020338;
		public static final int round_btn_bg_focus=0x7f020339;
		public static final int search_bar_bg=0x7f020348;
		public static final int search_icon=0x7f020349;
		public static final int search_voice_icon=0x7f02034f;
		public static final int sel_bg_drop_arrow_copy=0x7f02036f;
		public static final int sel_bg_drop_round_copy=0x7f020371;
		public static final int sel_bg_popitem=0x7f020375;
		public static final int shadow=0x7f020437;
		public static final int shadowright=0x7f020438;
		public static final int tab_ind_for_three=0x7f020468;
		public static final int tabbackground=0x7f02046a;
		public static final int tabbar_left=0x7f02046c;
		public static final int tabbar_right=0x7f02046d;
		public static final int title_arrow=0x7f02048c;
		public static final int top=0x7f020490;
		public static final int viewerplaceholder=0x7f0204d9;
	}
	public static final class dimen {
		public static final int emotion_size=0x7f090005;
		/* Font size of empty view
		  */
		public static final int empty_font_size=0x7f090007;
		/* for list view padding
	     */
		public static final int list_padding=0x7f090001;
		/* Font size of search text
		  */
		public static final int search_font_size=0x7f090009;
		/* for title button shadow
	     */
		public static final int shadow_width=0x7f090002;
		/* Dimensions for shrink move
		  */
		public static final int shrink_move_size=0x7f090006;
		/* for sliding menu offset
	     */
		public static final int slidingmenu_offset=0x7f090000;
		public static final int tab_height=0x7f090004;
		/* Font size of title text
		  */
		public static final int title_font_size=0x7f090008;
		/* Height of title
		  */
		public static final int title_height=0x7f090003;
		public static final int title_no=0x7f09000a;
	}
	public static final class id {
		public static final int arg1=0x7f0b002b;
		public static final int arg2=0x7f0b002c;
		public static final int arg3=0x7f0b002d;
		public static final int auto_complete=0x7f0b0021;
		public static final int avg=0x7f0b0084;
		public static final int base_tabpage_pulllist=0x7f0b0011;
		public static final int base_tabpage_section_pulllist=0x7f0b0012;
		public static final int both=0x7f0b0081;
		public static final int btn_search=0x7f0b0023;
		public static final int btn_voice=0x7f0b0022;
		public static final int chat_edit=0x7f0b0013;
		public static final int checknetrow_label=0x7f0b0008;
		public static final int custom_titile=0x7f0b001c;
		public static final int first_view=0x7f0b0029;
		public static final int frag_container=0x7f0b001e;
		public static final int gallery=0x7f0b011c;
		public static final int gallery_action=0x7f0b011f;
		public static final int gallery_back=0x7f0b011e;
		public static final int galleryimage=0x7f0b001f;
		public static final int galleryprogress=0x7f0b057c;
		public static final int gallerysimage=0x7f0b057b;
		public static final int group_list_view_type=0x7f0b0014;
		public static final int history_item_content=0x7f0b0663;
		public static final int iconViewMain=0x7f0b000d;
		public static final int icon_view_icon=0x7f0b0015;
		public static final int image=0x7f0b04cd;
		public static final int imageFileNameInImageView=0x7f0b0000;
		public static final int imageFileNameInLoading=0x7f0b0002;
		public static final int imageSizeInImageView=0x7f0b0001;
		public static final int invalidResId=0x7f0b0003;
		public static final int iv_preview_error=0x7f0b0019;
		public static final int iv_preview_thumb=0x7f0b0018;
		public static final int lay=0x7f0b058b;
		public static final int menu_frame=0x7f0b04d3;
		public static final int menu_frame_two=0x7f0b04d4;
		public static final int messageArrow=0x7f0b0007;
		public static final int messageIcon=0x7f0b0006;
		public static final int navigation=0x7f0b011d;
		public static final int np__decrement=0x7f0b002f;
		public static final int np__increment=0x7f0b002e;
		public static final int np__numberpicker_input=0x7f0b053b;
		public static final int person_text=0x7f0b0010;
		public static final int prg_preview=0x7f0b0017;
		public static final int pullDownFromTop=0x7f0b0082;
		public static final int pullRefreshAbsListView=0x7f0b0004;
		public static final int pullUpFromBottom=0x7f0b0083;
		public static final int pull_list_root=0x7f0b062c;
		public static final int pull_to_refresh_image=0x7f0b062b;
		public static final int pull_to_refresh_progress=0x7f0b062a;
		public static final int pull_to_refresh_text=0x7f0b0628;
		public static final int pull_to_refresh_updatetime=0x7f0b0629;
		public static final int scroll_frag_float_header=0x7f0b0024;
		public static final int scroll_frag_normal_container=0x7f0b0028;
		public static final int scroll_frag_tab_footer=0x7f0b0027;
		public static final int scroll_frag_tab_header=0x7f0b0026;
		public static final int scroll_list_header=0x7f0b0025;
		public static final int search_history_item_id=0x7f0b0662;
		public static final int searchbar=0x7f0b0020;
		public static final int second_view=0x7f0b002a;
		public static final int selectedUsersContainer=0x7f0b0009;
		public static final int tab_bar=0x7f0b000e;
		public static final int tab_container=0x7f0b000f;
		public static final int tab_layout=0x7f0b0030;
		public static final int tabpage_mask=0x7f0b0005;
		public static final int tileButton=0x7f0b000a;
		public static final int tileIcon=0x7f0b000c;
		public static final int tileText=0x7f0b000b;
		public static final int title_arrow=0x7f0b001b;
		public static final int title_drop_arrow=0x7f0b001d;
		public static final int title_text=0x7f0b001a;
		public static final int title_text_container=0x7f0b0716;
		public static final int titlebar_image_left_layout=0x7f0b0714;
		public static final int titlebar_image_right_layout=0x7f0b0715;
		public static final int titledes=0x7f0b0120;
		public static final int topic_header=0x7f0b073a;
		public static final int topic_icon=0x7f0b073c;
		public static final int topic_page=0x7f0b073e;
		public static final int topic_swipe=0x7f0b073b;
		public static final int topic_title=0x7f0b073d;
		public static final int tv=0x7f0b040b;
		public static final int tv_selected_group=0x7f0b0016;
		public static final int wrap=0x7f0b0085;
		public static final int wrap_fill=0x7f0b0086;
	}
	public static final class integer {
		/* The number of columns in the grid.
     */
		public static final int num_cols=0x7f0a0000;
		public static final int fling_divider=0x7f0a0002;
		public static final int frag_anim_duration=0x7f0a0001;
	}
	public static final class layout {
		public static final int base_tabpage=0x7f030021;
		public static final int base_tabpage_fram=0x7f030022;
		public static final int base_tabpage_list=0x7f030023;
		public static final int base_tabpage_tabtitle=0x7f030024;
		public static final int base_tabpage_title=0x7f030025;
		public static final int free_image_viewer=0x7f03008f;
		public static final int menu_frame=0x7f030100;
		public static final int menu_frame_two=0x7f030101;
		public static final int number_picker_with_selector_wheel=0x7f03011d;
		public static final int picnews_item=0x7f03012b;
		public static final int pop_item=0x7f03012d;
		public static final int pull_to_refresh_grid=0x7f03014b;
		public static final int pull_to_refresh_header=0x7f03014c;
		public static final int pull_to_refresh_list=0x7f03014d;
		public static final int pull_to_refresh_scroll=0x7f030150;
		public static final int pull_to_refresh_scrollgrid=0x7f030151;
		public static final int pull_to_refresh_scrolllist=0x7f030152;
		public static final int pull_to_refresh_section_list=0x7f030153;
		public static final int search_history_item=0x7f030160;
		public static final int titlebar_with_image=0x7f0301a5;
		public static final int titlebar_with_pop=0x7f0301a6;
		public static final int titlebar_with_tab=0x7f0301a7;
		public static final int topic_header=0x7f0301ac;
	}
	public static final class raw {
		public static final int ormlite_config=0x7f050000;
		public static final int ormlite_config_load=0x7f050001;
		public static final int ormlite_config_load_new=0x7f050002;
	}
	public static final class string {
		public static final int accept_friend_hint=0x7f070017;
		public static final int app_name=0x7f07000e;
		public static final int big_emotion_hint=0x7f070019;
		public static final int disconnect_default=0x7f07000f;
		public static final int freeimage_back=0x7f07000c;
		public static final int freeimage_save=0x7f07000d;
		public static final int group_default_name=0x7f070018;
		public static final int group_invite_join_member=0x7f070013;
		public static final int group_join_member=0x7f070014;
		public static final int group_member_leave=0x7f070015;
		public static final int group_not_member=0x7f070012;
		public static final int msg_blocked_hint=0x7f07001a;
		public static final int msg_notsupport_hint=0x7f07001b;
		public static final int network_error=0x7f070010;
		public static final int no_contact_promp=0x7f070011;
		public static final int public_you=0x7f070016;
		public static final int pull_down_to_refresh_pull_label=0x7f070008;
		public static final int pull_to_refresh_refreshing_label=0x7f07000b;
		public static final int pull_to_refresh_release_label=0x7f07000a;
		public static final int pull_up_to_refresh_pull_label=0x7f070009;
		public static final int service_exception=0x7f07001c;
	}
	public static final class style {
		public static final int NPWidget=0x7f080005;
		public static final int NPWidget_NumberPicker=0x7f080006;
		public static final int NPWidget_Holo_NumberPicker=0x7f080007;
		public static final int NPWidget_Holo_Light_NumberPicker=0x7f080008;
		public static final int info_progress=0x7f080002;
		public static final int middle_progress=0x7f080001;
		public static final int title_common=0x7f080003;
		public static final int title_drop=0x7f080004;
	}
	public static final class styleable {
		public static final int[] ImageText={
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
			0x7f01000a
		};
		public static final int ImageText_imageSize=4;
		public static final int ImageText_itSrc=0;
		public static final int ImageText_itText=1;
		public static final int ImageText_textColor=2;
		public static final int ImageText_textSize=3;
		public static final int[] NumberPicker={
			0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
			0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
			0x7f010017, 0x7f010018
		};
		public static final int NumberPicker_internalLayout=8;
		public static final int NumberPicker_internalMaxHeight=5;
		public static final int NumberPicker_internalMaxWidth=7;
		public static final int NumberPicker_internalMinHeight=4;
		public static final int NumberPicker_internalMinWidth=6;
		public static final int NumberPicker_selectionDivider=1;
		public static final int NumberPicker_selectionDividerHeight=2;
		public static final int NumberPicker_selectionDividersDistance=3;
		public static final int NumberPicker_solidColor=0;
		public static final int NumberPicker_virtualButtonPressedDrawable=9;
		public static final int[] PullToRefresh={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
		};
		public static final int PullToRefresh_adapterViewBackground=0;
		public static final int PullToRefresh_ptrHeaderBackground=1;
		public static final int PullToRefresh_ptrHeaderTextColor=2;
		public static final int PullToRefresh_ptrMode=3;
		public static final int[] SectionHeader={
			0x7f010004, 0x7f010005
		};
		public static final int SectionHeader_header_layout=0;
		public static final int SectionHeader_is_collapsable=1;
		public static final int[] TabBar={
			0x7f01000b, 0x7f01000c, 0x7f01000d
		};
		public static final int TabBar_tbDivider=2;
		public static final int TabBar_tbIndicator=0;
		public static final int TabBar_tbMode=1;
	}
}
