package com.dratera.lib;

public final class R {
    public static final class anim {
        public static final int push_down_in = 2130968600;
        public static final int push_down_out = 2130968601;
        public static final int push_left_in = 2130968603;
        public static final int push_left_out = 2130968604;
        public static final int push_right_in = 2130968615;
        public static final int push_right_out = 2130968616;
        public static final int push_up_in = 2130968620;
        public static final int push_up_out = 2130968621;
    }

    public static final class attr {
        public static final int adapterViewBackground = 2130771968;
        public static final int header_layout = 2130771972;
        public static final int imageSize = 2130771978;
        public static final int internalLayout = 2130771991;
        public static final int internalMaxHeight = 2130771988;
        public static final int internalMaxWidth = 2130771990;
        public static final int internalMinHeight = 2130771987;
        public static final int internalMinWidth = 2130771989;
        public static final int is_collapsable = 2130771973;
        public static final int itSrc = 2130771974;
        public static final int itText = 2130771975;
        public static final int numberPickerStyle = 2130771982;
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderTextColor = 2130771970;
        public static final int ptrMode = 2130771971;
        public static final int selectionDivider = 2130771984;
        public static final int selectionDividerHeight = 2130771985;
        public static final int selectionDividersDistance = 2130771986;
        public static final int solidColor = 2130771983;
        public static final int tbDivider = 2130771981;
        public static final int tbIndicator = 2130771979;
        public static final int tbMode = 2130771980;
        public static final int textColor = 2130771976;
        public static final int textSize = 2130771977;
        public static final int virtualButtonPressedDrawable = 2130771992;
    }

    public static final class color {
        public static final int app_background = 2131099658;
        public static final int background_gray = 2131099650;
        public static final int bg_pop = 2131099662;
        public static final int black = 2131099653;
        public static final int blog_info_bg = 2131099677;
        public static final int blog_name_edit_bg = 2131099679;
        public static final int contentimecolor = 2131099657;
        public static final int dark = 2131099665;
        public static final int dark_border = 2131099663;
        public static final int dark_gray = 2131099661;
        public static final int drop_text_default = 2131099673;
        public static final int drop_text_focus = 2131099674;
        public static final int feed_background = 2131099659;
        public static final int gray = 2131099655;
        public static final int gray_transparent = 2131099656;
        public static final int guide_bg = 2131099670;
        public static final int light_blue = 2131099651;
        public static final int light_border = 2131099664;
        public static final int light_gray = 2131099660;
        public static final int list_highlight_bg = 2131099667;
        public static final int list_item_selector = 2131099680;
        public static final int list_item_text_color = 2131099681;
        public static final int post_multiimages_title = 2131099676;
        public static final int post_tag = 2131099675;
        public static final int searching_blue = 2131099669;
        public static final int sel_color_dark_white = 2131099802;
        public static final int supplytextcolor = 2131099671;
        public static final int tab_highlight = 2131099666;
        public static final int title_bg = 2131099678;
        public static final int title_drop = 2131099672;
        public static final int transparent = 2131099652;
        public static final int transparent_background = 2131099668;
        public static final int white = 2131099654;
    }

    public static final class dimen {
        public static final int emotion_size = 2131296261;
        public static final int empty_font_size = 2131296263;
        public static final int list_padding = 2131296257;
        public static final int search_font_size = 2131296265;
        public static final int shadow_width = 2131296258;
        public static final int shrink_move_size = 2131296262;
        public static final int slidingmenu_offset = 2131296256;
        public static final int tab_height = 2131296260;
        public static final int title_font_size = 2131296264;
        public static final int title_height = 2131296259;
        public static final int title_no = 2131296266;
    }

    public static final class drawable {
        public static final int arrow_btn_bg = 2130837532;
        public static final int arrow_btn_bg_focus = 2130837533;
        public static final int bg_drop_arrow = 2130837625;
        public static final int bg_drop_arrow_focus = 2130837626;
        public static final int bg_drop_round = 2130837627;
        public static final int bg_drop_round_focus = 2130837628;
        public static final int bg_drop_top = 2130837629;
        public static final int bg_droptitle_round = 2130837630;
        public static final int bg_poplist = 2130837665;
        public static final int bg_poplist_item_focus = 2130837666;
        public static final int bg_search = 2130837672;
        public static final int drop_arrow = 2130837849;
        public static final int galleryplaceholder = 2130837913;
        public static final int information_placeholder = 2130838092;
        public static final int item_background_holo_dark = 2130838095;
        public static final int item_background_holo_light = 2130838096;
        public static final int line_category = 2130838101;
        public static final int list_divider = 2130838111;
        public static final int list_focused_holo = 2130838112;
        public static final int list_longpressed_holo = 2130838117;
        public static final int list_pressed_holo_dark = 2130838120;
        public static final int list_pressed_holo_light = 2130838121;
        public static final int list_selector_background_transition_holo_dark = 2130838122;
        public static final int list_selector_background_transition_holo_light = 2130838123;
        public static final int list_selector_disabled_holo_dark = 2130838124;
        public static final int list_selector_disabled_holo_light = 2130838125;
        public static final int loading = 2130838130;
        public static final int loading_album = 2130838131;
        public static final int np_numberpicker_selection_divider = 2130838198;
        public static final int progress_album = 2130838287;
        public static final int progress_m = 2130838291;
        public static final int round_btn_bg = 2130838328;
        public static final int round_btn_bg_focus = 2130838329;
        public static final int search_bar_bg = 2130838344;
        public static final int search_icon = 2130838345;
        public static final int search_voice_icon = 2130838351;
        public static final int sel_bg_drop_arrow_copy = 2130838383;
        public static final int sel_bg_drop_round_copy = 2130838385;
        public static final int sel_bg_popitem = 2130838389;
        public static final int shadow = 2130838583;
        public static final int shadowright = 2130838584;
        public static final int tab_ind_for_three = 2130838632;
        public static final int tabbackground = 2130838634;
        public static final int tabbar_left = 2130838636;
        public static final int tabbar_right = 2130838637;
        public static final int title_arrow = 2130838668;
        public static final int top = 2130838672;
        public static final int viewerplaceholder = 2130838745;
    }

    public static final class id {
        public static final int arg1 = 2131427371;
        public static final int arg2 = 2131427372;
        public static final int arg3 = 2131427373;
        public static final int auto_complete = 2131427361;
        public static final int avg = 2131427460;
        public static final int base_tabpage_pulllist = 2131427345;
        public static final int base_tabpage_section_pulllist = 2131427346;
        public static final int both = 2131427457;
        public static final int btn_search = 2131427363;
        public static final int btn_voice = 2131427362;
        public static final int chat_edit = 2131427347;
        public static final int checknetrow_label = 2131427336;
        public static final int custom_titile = 2131427356;
        public static final int first_view = 2131427369;
        public static final int frag_container = 2131427358;
        public static final int gallery = 2131427612;
        public static final int gallery_action = 2131427615;
        public static final int gallery_back = 2131427614;
        public static final int galleryimage = 2131427359;
        public static final int galleryprogress = 2131428732;
        public static final int gallerysimage = 2131428731;
        public static final int group_list_view_type = 2131427348;
        public static final int history_item_content = 2131428963;
        public static final int iconViewMain = 2131427341;
        public static final int icon_view_icon = 2131427349;
        public static final int image = 2131428557;
        public static final int imageFileNameInImageView = 2131427328;
        public static final int imageFileNameInLoading = 2131427330;
        public static final int imageSizeInImageView = 2131427329;
        public static final int invalidResId = 2131427331;
        public static final int iv_preview_error = 2131427353;
        public static final int iv_preview_thumb = 2131427352;
        public static final int lay = 2131428747;
        public static final int menu_frame = 2131428563;
        public static final int menu_frame_two = 2131428564;
        public static final int messageArrow = 2131427335;
        public static final int messageIcon = 2131427334;
        public static final int navigation = 2131427613;
        public static final int np__decrement = 2131427375;
        public static final int np__increment = 2131427374;
        public static final int np__numberpicker_input = 2131428667;
        public static final int person_text = 2131427344;
        public static final int prg_preview = 2131427351;
        public static final int pullDownFromTop = 2131427458;
        public static final int pullRefreshAbsListView = 2131427332;
        public static final int pullUpFromBottom = 2131427459;
        public static final int pull_list_root = 2131428908;
        public static final int pull_to_refresh_image = 2131428907;
        public static final int pull_to_refresh_progress = 2131428906;
        public static final int pull_to_refresh_text = 2131428904;
        public static final int pull_to_refresh_updatetime = 2131428905;
        public static final int scroll_frag_float_header = 2131427364;
        public static final int scroll_frag_normal_container = 2131427368;
        public static final int scroll_frag_tab_footer = 2131427367;
        public static final int scroll_frag_tab_header = 2131427366;
        public static final int scroll_list_header = 2131427365;
        public static final int search_history_item_id = 2131428962;
        public static final int searchbar = 2131427360;
        public static final int second_view = 2131427370;
        public static final int selectedUsersContainer = 2131427337;
        public static final int tab_bar = 2131427342;
        public static final int tab_container = 2131427343;
        public static final int tab_layout = 2131427376;
        public static final int tabpage_mask = 2131427333;
        public static final int tileButton = 2131427338;
        public static final int tileIcon = 2131427340;
        public static final int tileText = 2131427339;
        public static final int title_arrow = 2131427355;
        public static final int title_drop_arrow = 2131427357;
        public static final int title_text = 2131427354;
        public static final int title_text_container = 2131429142;
        public static final int titlebar_image_left_layout = 2131429140;
        public static final int titlebar_image_right_layout = 2131429141;
        public static final int titledes = 2131427616;
        public static final int topic_header = 2131429178;
        public static final int topic_icon = 2131429180;
        public static final int topic_page = 2131429182;
        public static final int topic_swipe = 2131429179;
        public static final int topic_title = 2131429181;
        public static final int tv = 2131428363;
        public static final int tv_selected_group = 2131427350;
        public static final int wrap = 2131427461;
        public static final int wrap_fill = 2131427462;
    }

    public static final class integer {
        public static final int frag_anim_duration = 2131361793;
        public static final int fling_divider = 2131361794;
        public static final int num_cols = 2131361792;
    }

    public static final class layout {
        public static final int base_tabpage = 2130903073;
        public static final int base_tabpage_fram = 2130903074;
        public static final int base_tabpage_list = 2130903075;
        public static final int base_tabpage_tabtitle = 2130903076;
        public static final int base_tabpage_title = 2130903077;
        public static final int free_image_viewer = 2130903183;
        public static final int menu_frame = 2130903296;
        public static final int menu_frame_two = 2130903297;
        public static final int number_picker_with_selector_wheel = 2130903325;
        public static final int picnews_item = 2130903339;
        public static final int pop_item = 2130903341;
        public static final int pull_to_refresh_grid = 2130903371;
        public static final int pull_to_refresh_header = 2130903372;
        public static final int pull_to_refresh_list = 2130903373;
        public static final int pull_to_refresh_scroll = 2130903376;
        public static final int pull_to_refresh_scrollgrid = 2130903377;
        public static final int pull_to_refresh_scrolllist = 2130903378;
        public static final int pull_to_refresh_section_list = 2130903379;
        public static final int search_history_item = 2130903392;
        public static final int titlebar_with_image = 2130903461;
        public static final int titlebar_with_pop = 2130903462;
        public static final int titlebar_with_tab = 2130903463;
        public static final int topic_header = 2130903468;
    }

    public static final class raw {
        public static final int ormlite_config_load_new = 2131034114;
    }

    public static final class string {
        public static final int freeimage_back = 2131165196;
        public static final int freeimage_save = 2131165197;
        public static final int pull_down_to_refresh_pull_label = 2131165192;
        public static final int pull_to_refresh_refreshing_label = 2131165195;
        public static final int pull_to_refresh_release_label = 2131165194;
        public static final int pull_up_to_refresh_pull_label = 2131165193;
    }

    public static final class style {
        public static final int NPWidget = 2131230725;
        public static final int NPWidget_Holo_Light_NumberPicker = 2131230728;
        public static final int NPWidget_Holo_NumberPicker = 2131230727;
        public static final int NPWidget_NumberPicker = 2131230726;
        public static final int info_progress = 2131230722;
        public static final int middle_progress = 2131230721;
        public static final int title_common = 2131230723;
        public static final int title_drop = 2131230724;
    }

    public static final class styleable {
        public static final int ImageText_imageSize = 4;
        public static final int ImageText_itSrc = 0;
        public static final int ImageText_itText = 1;
        public static final int ImageText_textColor = 2;
        public static final int ImageText_textSize = 3;
        public static final int[] ImageText = { 2130771974, 2130771975, 2130771976, 2130771977, 2130771978 };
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
        public static final int[] NumberPicker = { 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992 };
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrMode = 3;
        public static final int[] PullToRefresh = { 2130771968, 2130771969, 2130771970, 2130771971 };
        public static final int SectionHeader_header_layout = 0;
        public static final int SectionHeader_is_collapsable = 1;
        public static final int[] SectionHeader = { 2130771972, 2130771973 };
        public static final int TabBar_tbDivider = 2;
        public static final int TabBar_tbIndicator = 0;
        public static final int TabBar_tbMode = 1;
        public static final int[] TabBar = { 2130771979, 2130771980, 2130771981 };
    }
}
