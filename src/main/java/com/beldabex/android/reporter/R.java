package com.beldabex.android.reporter;

public final class R {
    public static final class anim {
        public static final int disappear=0x7f040001;
        public static final int grow_from_bottom=0x7f04000f;
        public static final int grow_from_bottomleft_to_topright=0x7f040010;
        public static final int grow_from_bottomright_to_topleft=0x7f040011;
        public static final int grow_from_top=0x7f040012;
        public static final int grow_from_topleft_to_bottomright=0x7f040013;
        public static final int grow_from_topright_to_bottomleft=0x7f040014;
        public static final int pump_bottom=0x7f040015;
        public static final int pump_top=0x7f040016;
        public static final int rail=0x7f040017;
        public static final int shrink_from_bottom=0x7f040018;
        public static final int shrink_from_bottomleft_to_topright=0x7f040019;
        public static final int shrink_from_bottomright_to_topleft=0x7f04001a;
        public static final int shrink_from_top=0x7f04001b;
        public static final int shrink_from_topleft_to_bottomright=0x7f04001c;
        public static final int shrink_from_topright_to_bottomleft=0x7f04001d;
        public static final int slide_in_bottom=0x7f04001e;
        public static final int slide_in_left=0x7f04001f;
        public static final int slide_in_right=0x7f040020;
        public static final int slide_in_top=0x7f040021;
        public static final int slide_out_bottom=0x7f040022;
        public static final int slide_out_left=0x7f040023;
        public static final int slide_out_right=0x7f040024;
        public static final int slide_out_top=0x7f040025;
    }
    public static final class attr {
        public static final int abBackground=0x7f010020;
        public static final int abBackgroundStacked=0x7f010021;
        public static final int abCustomNavigationLayout=0x7f010022;
        public static final int abDisplayOptions=0x7f010018;
        public static final int abDivider=0x7f01001f;
        public static final int abHeight=0x7f010023;
        public static final int abHomeLayout=0x7f010024;
        public static final int abIcon=0x7f01001d;
        public static final int abIndeterminateProgressStyle=0x7f010026;
        public static final int abItemPadding=0x7f010028;
        public static final int abLogo=0x7f01001e;
        public static final int abNavigationMode=0x7f010017;
        public static final int abProgressBarPadding=0x7f010027;
        public static final int abProgressBarStyle=0x7f010025;
        public static final int abSubtitle=0x7f01001a;
        public static final int abSubtitleTextStyle=0x7f01001c;
        public static final int abTitle=0x7f010019;
        public static final int abTitleTextStyle=0x7f01001b;
        public static final int actionBarSize=0x7f010007;
        public static final int actionBarTabBarStyle=0x7f010003;
        public static final int actionBarTabStyle=0x7f010002;
        public static final int actionBarTabTextStyle=0x7f010004;
        public static final int actionButtonStyle=0x7f010001;
        public static final int actionDropDownStyle=0x7f010000;
        public static final int actionHomeButtonStyle=0x7f010006;
        public static final int actionMenuTextAppearance=0x7f010008;
        public static final int actionMenuTextColor=0x7f010009;
        public static final int actionModeBackground=0x7f01000b;
        public static final int actionModeCloseButtonStyle=0x7f01000a;
        public static final int actionModeCloseDrawable=0x7f01000c;
        public static final int actionOverflowButtonStyle=0x7f010005;
        public static final int actionSpinnerItemStyle=0x7f010012;
        public static final int allowSingleTap=0x7f01002e;
        public static final int animateOnClick=0x7f01002f;
        public static final int bottomBarColor=0x7f010035;
        public static final int bottomBarHeight=0x7f010036;
        public static final int bottomOffset=0x7f01002d;
        public static final int content=0x7f01002b;
        public static final int defaultPage=0x7f010042;
        public static final int dragndrop_background=0x7f010040;
        public static final int dropDownListViewStyle=0x7f01000f;
        public static final int dropdownListPreferredItemHeight=0x7f010011;
        public static final int expanded_height=0x7f01003e;
        public static final int format=0x7f01003c;
        public static final int grabber=0x7f01003f;
        public static final int handle=0x7f01002a;
        public static final int hideIfSingle=0x7f010032;
        public static final int homeAsUpIndicator=0x7f01000d;
        public static final int indicatorDrawable=0x7f010039;
        public static final int indicatorDrawableSelected=0x7f01003a;
        public static final int normal_height=0x7f01003d;
        public static final int nthViewPagerId=0x7f010031;
        public static final int orientation=0x7f010030;
        public static final int popupMenuStyle=0x7f010010;
        public static final int radius=0x7f010029;
        public static final int remove_mode=0x7f010041;
        public static final int selectableItemBackground=0x7f01000e;
        public static final int spaceBetweenIndicators=0x7f01003b;
        public static final int tabIndicatorHeight=0x7f010037;
        public static final int tabLayout=0x7f010038;
        public static final int textViewLayout=0x7f010033;
        public static final int topOffset=0x7f01002c;
        public static final int touchScroll=0x7f010034;
        public static final int windowActionBar=0x7f010014;
        public static final int windowActionBarOverlay=0x7f010015;
        public static final int windowActionModeOverlay=0x7f010016;
        public static final int windowNoTitle=0x7f010013;
    }
    public static final class bool {
        public static final int abs__config_allowActionMenuItemTextWithIcon=0x7f080000;
        public static final int touch_image_view_adjust_min_scale=0x7f080001;
        public static final int touch_image_view_set_min_scale_to_fit=0x7f080002;
        public static final int reporter_write_report_dialog_cancelable=0x7f080006;
        public static final int repoter_prefer_activity_over_dialog=0x7f080007;
    }
    public static final class color {
        public static final int abs__item_bg=0x7f090020;
        public static final int abs__item_focused=0x7f090000;
        public static final int abs__tab_text_color_dark=0x7f090021;
        public static final int abs__tab_text_color_light=0x7f090022;
        public static final int bg_channels_navigation_button_end_color=0x7f090003;
        public static final int bg_channels_navigation_button_start_color=0x7f090002;
        public static final int channels_navigation_button_text_color=0x7f090001;
        public static final int menu_rounded_button_color=0x7f090005;
        public static final int menu_rounded_button_selected_color=0x7f090006;
        public static final int news_share_separator_view_stroke_color=0x7f090007;
        public static final int nth_view_pager_tab_1_selected=0x7f090004;
        public static final int nth_view_pager_tab_2_button=0x7f090023;
        public static final int reporter3_generic_button_color_list=0x7f090024;
        public static final int reporter3_send_button_color_list=0x7f090025;
        public static final int reporter_button_color_list=0x7f090026;
    }
    public static final class dimen {
        public static final int abs__action_bar_default_height=0x7f0c0000;
        public static final int abs__action_bar_subtitle_bottom_margin=0x7f0c0004;
        public static final int abs__action_bar_subtitle_text_size=0x7f0c0002;
        public static final int abs__action_bar_subtitle_top_margin=0x7f0c0003;
        public static final int abs__action_bar_title_text_size=0x7f0c0001;
        public static final int bg_channels_navigation_button_corner_radius=0x7f0c0005;
        public static final int menu_rounded_button_font_size=0x7f0c0006;
        public static final int news_options_5_close_container_width=0x7f0c0007;
        public static final int news_options_5_close_image_height=0x7f0c0009;
        public static final int news_options_5_close_image_width=0x7f0c0008;
        public static final int news_options_5_main_container_padding_bottom=0x7f0c000b;
        public static final int news_options_5_main_container_padding_left=0x7f0c000c;
        public static final int news_options_5_root_layout_width=0x7f0c000a;
        public static final int news_options_5_share_button_height=0x7f0c000d;
        public static final int reporter3_button_height=0x7f0c0022;
        public static final int reporter_controls_padding=0x7f0c001d;
        public static final int reporter_controls_padding_small=0x7f0c001e;
        public static final int reporter_fragment_padding=0x7f0c001c;
        public static final int reporter_text_size_large=0x7f0c0021;
        public static final int reporter_text_size_medium=0x7f0c0020;
        public static final int reporter_text_size_small=0x7f0c001f;
    }
    public static final class drawable {
        public static final int abs__ab_solid_dark_holo=0x7f020000;
        public static final int abs__ab_stacked_transparent_dark_holo=0x7f020001;
        public static final int abs__ab_stacked_transparent_light_holo=0x7f020002;
        public static final int abs__action_item_divider=0x7f020003;
        public static final int abs__cab_background_holo_dark=0x7f020004;
        public static final int abs__cab_background_holo_light=0x7f020005;
        public static final int abs__cab_ic_close_focused_holo=0x7f020006;
        public static final int abs__cab_ic_close_holo=0x7f020007;
        public static final int abs__cab_ic_close_normal_holo=0x7f020008;
        public static final int abs__cab_ic_close_pressed_holo=0x7f020009;
        public static final int abs__ic_ab_back_holo_dark=0x7f02000a;
        public static final int abs__ic_ab_back_holo_light=0x7f02000b;
        public static final int abs__item_background_holo_dark=0x7f02000c;
        public static final int abs__item_background_holo_light=0x7f02000d;
        public static final int abs__list_focused_holo=0x7f02000e;
        public static final int abs__list_longpressed_holo=0x7f02000f;
        public static final int abs__list_pressed_holo_dark=0x7f020010;
        public static final int abs__list_pressed_holo_light=0x7f020011;
        public static final int abs__list_selector_background_transition_holo_dark=0x7f020012;
        public static final int abs__list_selector_background_transition_holo_light=0x7f020013;
        public static final int abs__list_selector_disabled_holo_dark=0x7f020014;
        public static final int abs__list_selector_disabled_holo_light=0x7f020015;
        public static final int abs__spinner_background_holo_dark=0x7f020016;
        public static final int abs__spinner_background_holo_light=0x7f020017;
        public static final int abs__spinner_default_holo_dark=0x7f020018;
        public static final int abs__spinner_default_holo_light=0x7f020019;
        public static final int abs__spinner_disabled_holo_dark=0x7f02001a;
        public static final int abs__spinner_disabled_holo_light=0x7f02001b;
        public static final int abs__spinner_focused_holo_dark=0x7f02001c;
        public static final int abs__spinner_focused_holo_light=0x7f02001d;
        public static final int abs__spinner_pressed_holo_dark=0x7f02001e;
        public static final int abs__spinner_pressed_holo_light=0x7f02001f;
        public static final int abs__tab_indicator_holo=0x7f020020;
        public static final int abs__tab_selected_focused_holo=0x7f020021;
        public static final int abs__tab_selected_holo=0x7f020022;
        public static final int abs__tab_selected_pressed_focused_holo=0x7f020023;
        public static final int abs__tab_selected_pressed_holo=0x7f020024;
        public static final int abs__tab_unselected_focused_holo=0x7f020025;
        public static final int abs__tab_unselected_holo=0x7f020026;
        public static final int abs__tab_unselected_pressed_focused_holo=0x7f020027;
        public static final int abs__tab_unselected_pressed_holo=0x7f020028;
        public static final int action_bar_custom_view_up_button_selector=0x7f020029;
        public static final int action_item_btn=0x7f02002a;
        public static final int action_item_selected=0x7f02002b;
        public static final int arrow_down=0x7f02002c;
        public static final int arrow_up=0x7f020031;
        public static final int bg_channels_menu=0x7f020035;
        public static final int bg_channels_menu_pattern=0x7f020036;
        public static final int bg_menu_rounded_button=0x7f020043;
        public static final int bg_menu_rounded_button_text_selector=0x7f020044;
        public static final int bg_news_list_by_channel_background=0x7f020050;
        public static final int bg_news_list_channel_button_gradient=0x7f020051;
        public static final int bg_news_options5_background_image=0x7f020053;
        public static final int bg_news_options5_facebook_button=0x7f020054;
        public static final int bg_news_options5_generic_button=0x7f020055;
        public static final int bg_news_options5_twitter_button=0x7f020056;
        public static final int bg_news_options_panel=0x7f020058;
        public static final int bg_news_share_toolbox_background=0x7f020059;
        public static final int bg_transparent_focus=0x7f02005f;
        public static final int ic_action_home_as_up=0x7f0200d9;
        public static final int ic_action_home_as_up_down=0x7f0200da;
        public static final int ic_category_picker_bttn=0x7f0200de;
        public static final int ic_category_picker_bttn_down=0x7f0200df;
        public static final int ic_news_down_bckg=0x7f0200f4;
        public static final int ic_news_fb=0x7f0200f5;
        public static final int ic_news_fb_bckg=0x7f0200f6;
        public static final int ic_news_larger_text_white=0x7f0200f7;
        public static final int ic_news_mail=0x7f0200fa;
        public static final int ic_news_mail_bckg=0x7f0200fb;
        public static final int ic_news_smaller_text_white=0x7f020101;
        public static final int ic_news_tw_bckg=0x7f020102;
        public static final int ic_news_twitter=0x7f020103;
        public static final int ic_reporter_generic_button=0x7f020105;
        public static final int ic_reporter_generic_button_down=0x7f020106;
        public static final int ic_reporter_launcher=0x7f020107;
        public static final int ic_reporter_photo=0x7f020108;
        public static final int ic_reporter_send_button=0x7f020109;
        public static final int ic_reporter_send_button_down=0x7f02010a;
        public static final int ic_reporter_video=0x7f02010b;
        public static final int ic_share_x=0x7f02010c;
        public static final int menu_cancel=0x7f020119;
        public static final int menu_down_arrow=0x7f02011a;
        public static final int menu_eraser=0x7f02011b;
        public static final int menu_info=0x7f02011c;
        public static final int menu_ok=0x7f02011d;
        public static final int menu_search=0x7f02011e;
        public static final int menu_up_arrow=0x7f02011f;
        public static final int nth_view_pager_indicator=0x7f020126;
        public static final int nth_view_pager_indicator_selected=0x7f020127;
        public static final int nth_view_pager_indicator_selected_black=0x7f020128;
        public static final int nth_view_pager_tab_1_background=0x7f020129;
        public static final int nth_view_pager_tab_2_background=0x7f02012a;
        public static final int nth_view_pager_tab_2_background_active=0x7f02012b;
        public static final int popup=0x7f02012d;
        public static final int reporter3_bg_generic_button_selector=0x7f020134;
        public static final int reporter3_bg_send_button_selector=0x7f020135;
        public static final int reporter3_dialog_bg=0x7f020136;
        public static final int reporter_bg_field_container=0x7f020137;
        public static final int reporter_bg_send_button=0x7f020138;
        public static final int reporter_bg_transparent_focus=0x7f020139;
        public static final int share_close=0x7f02013e;
    }
    public static final class id {
        public static final int abs__action_bar=0x7f070037;
        public static final int abs__action_bar_container=0x7f070036;
        public static final int abs__action_bar_subtitle=0x7f070033;
        public static final int abs__action_bar_title=0x7f070032;
        public static final int abs__action_menu_presenter=0x7f070009;
        public static final int abs__actions=0x7f070027;
        public static final int abs__content=0x7f070038;
        public static final int abs__custom=0x7f07002a;
        public static final int abs__home=0x7f07002d;
        public static final int abs__home_wrapper=0x7f070026;
        public static final int abs__imageButton=0x7f070034;
        public static final int abs__iprogress=0x7f070028;
        public static final int abs__nav_list=0x7f070029;
        public static final int abs__nav_tabs=0x7f07002b;
        public static final int abs__nav_tabs_layout=0x7f07002e;
        public static final int abs__tab=0x7f070030;
        public static final int abs__tab_icon=0x7f07002f;
        public static final int abs__tab_custom=0x7f070031;
        public static final int abs__textButton=0x7f070035;
        public static final int abs__up=0x7f07002c;
        public static final int action_bar_custom_view_with_image2_left_image=0x7f07003b;
        public static final int action_bar_custom_view_with_image3_left_image=0x7f07003c;
        public static final int action_bar_custom_view_with_image5_left_image=0x7f070040;
        public static final int action_bar_custom_view_with_image6_left_image=0x7f070042;
        public static final int action_bar_custom_view_with_image_container=0x7f070039;
        public static final int action_bar_custom_view_with_image_picture=0x7f07003a;
        public static final int action_bar_custom_view_with_text5_title=0x7f070041;
        public static final int action_bar_custom_view_with_text_container=0x7f07003d;
        public static final int action_bar_custom_view_with_text_subtitle=0x7f07003f;
        public static final int action_bar_custom_view_with_text_title=0x7f07003e;
        public static final int arrow_down=0x7f070123;
        public static final int arrow_up=0x7f070122;
        public static final int bottom=0x7f07000d;
        public static final int fling=0x7f07000f;
        public static final int homeAsUp=0x7f070006;
        public static final int iv_icon=0x7f070043;
        public static final int left=0x7f07000a;
        public static final int listMode=0x7f070002;
        public static final int menu_reporter_attach_camera=0x7f070184;
        public static final int menu_reporter_attach_clear=0x7f070185;
        public static final int menu_reporter_attach_gallery=0x7f070183;
        public static final int news_channel_menu_left_layout=0x7f070047;
        public static final int news_channel_menu_main_layout=0x7f070046;
        public static final int news_channel_menu_right_layout=0x7f070048;
        public static final int news_options5_close_image=0x7f07011e;
        public static final int news_options_4_separator_3=0x7f070116;
        public static final int news_options_4_separator_4=0x7f070118;
        public static final int news_options_5_close_container=0x7f07011d;
        public static final int news_options_5_font_button_container=0x7f07011c;
        public static final int news_options_5_font_size_label=0x7f07011b;
        public static final int news_options_5_views_container=0x7f07011a;
        public static final int news_share_button_facebook=0x7f07010e;
        public static final int news_share_button_facebook_no_text=0x7f070113;
        public static final int news_share_button_font_down=0x7f070112;
        public static final int news_share_button_font_down_no_text=0x7f070119;
        public static final int news_share_button_font_up=0x7f070111;
        public static final int news_share_button_font_up_no_text=0x7f070117;
        public static final int news_share_button_mail=0x7f070110;
        public static final int news_share_button_mail_no_text=0x7f070115;
        public static final int news_share_button_twitter=0x7f07010f;
        public static final int news_share_button_twitter_no_text=0x7f070114;
        public static final int none=0x7f07000e;
        public static final int normal=0x7f070001;
        public static final int reporter3_button_cancel=0x7f070136;
        public static final int reporter3_button_ok=0x7f070135;
        public static final int reporter3_message_prompt_email=0x7f070133;
        public static final int reporter3_message_prompt_root=0x7f070132;
        public static final int reporter3_message_prompt_text=0x7f070134;
        public static final int reporter3_shoot_video=0x7f07012f;
        public static final int reporter3_snap_photo=0x7f07012d;
        public static final int reporter_add_media_text=0x7f070127;
        public static final int reporter_body_edit=0x7f07012b;
        public static final int reporter_email_edit=0x7f07012a;
        public static final int reporter_intro_1=0x7f070124;
        public static final int reporter_intro_2=0x7f070125;
        public static final int reporter_media_container=0x7f070126;
        public static final int reporter_photo_button=0x7f070129;
        public static final int reporter_send_button=0x7f07012c;
        public static final int reporter_video_button=0x7f070128;
        public static final int repoter3_add_photo=0x7f07012e;
        public static final int repoter3_add_video=0x7f070130;
        public static final int repoter3_write_report=0x7f070131;
        public static final int right=0x7f07000c;
        public static final int scroller=0x7f070120;
        public static final int showCustom=0x7f070008;
        public static final int showHome=0x7f070005;
        public static final int showTitle=0x7f070007;
        public static final int slide=0x7f070010;
        public static final int slideLeft=0x7f070012;
        public static final int slideRight=0x7f070011;
        public static final int tabMode=0x7f070003;
        public static final int top=0x7f07000b;
        public static final int tracks=0x7f070121;
        public static final int tv_title=0x7f070044;
        public static final int useLogo=0x7f070004;
        public static final int wrap_content=0x7f070000;
    }
    public static final class integer {
        public static final int abs__max_action_buttons=0x7f0a0000;
        public static final int menu_rounded_button_height=0x7f0a0001;
        public static final int menu_rounded_button_margin_bottom=0x7f0a0005;
        public static final int menu_rounded_button_margin_left=0x7f0a0002;
        public static final int menu_rounded_button_margin_right=0x7f0a0004;
        public static final int menu_rounded_button_margin_top=0x7f0a0003;
        public static final int news_share_layout_index=0x7f0a0006;
        public static final int reporter_layout_index=0x7f0a000a;
    }
    public static final class layout {
        public static final int abs__action_bar=0x7f030000;
        public static final int abs__action_bar_home=0x7f030001;
        public static final int abs__action_bar_inline=0x7f030002;
        public static final int abs__action_bar_tab_layout=0x7f030003;
        public static final int abs__action_bar_title_item=0x7f030004;
        public static final int abs__action_menu_item_layout=0x7f030005;
        public static final int abs__action_menu_layout=0x7f030006;
        public static final int abs__screen_action_bar=0x7f030007;
        public static final int abs__screen_action_bar_overlay=0x7f030008;
        public static final int abs__screen_simple=0x7f030009;
        public static final int abs__simple_spinner_item=0x7f03000a;
        public static final int action_bar_custom_view_with_image=0x7f03000b;
        public static final int action_bar_custom_view_with_image2=0x7f03000c;
        public static final int action_bar_custom_view_with_image3=0x7f03000d;
        public static final int action_bar_custom_view_with_text=0x7f03000e;
        public static final int action_bar_custom_view_with_text2=0x7f03000f;
        public static final int action_bar_custom_view_with_text3=0x7f030010;
        public static final int action_bar_custom_view_with_text4=0x7f030011;
        public static final int action_bar_custom_view_with_text5=0x7f030012;
        public static final int action_bar_custom_view_with_text6=0x7f030013;
        public static final int action_item_horizontal=0x7f030014;
        public static final int action_item_vertical=0x7f030015;
        public static final int channels_menu=0x7f030016;
        public static final int horiz_separator=0x7f03004f;
        public static final int news_options_1=0x7f030072;
        public static final int news_options_2=0x7f030073;
        public static final int news_options_3=0x7f030074;
        public static final int news_options_4=0x7f030075;
        public static final int news_options_5=0x7f030076;
        public static final int news_options_6=0x7f030077;
        public static final int nth_view_pager_tab_1_indicator=0x7f03007a;
        public static final int nth_view_pager_tab_2_indicator=0x7f03007b;
        public static final int popup_horizontal=0x7f03007c;
        public static final int popup_vertical=0x7f03007d;
        public static final int reporter1=0x7f03007e;
        public static final int reporter2=0x7f03007f;
        public static final int reporter3=0x7f030080;
        public static final int repoter3_message_prompt=0x7f030081;
        public static final int repoter3_message_prompt_activity=0x7f030082;
        public static final int view_pager_text_indicator_textview_default=0x7f030090;
    }
    public static final class menu {
        public static final int menu_reporter_attach=0x7f0f0007;
    }
    public static final class string {
        public static final int abs__tab_under_ab_tag=0x7f0b0000;
        public static final int news_error_download=0x7f0b0008;
        public static final int news_facebook=0x7f0b0006;
        public static final int news_font_bigger=0x7f0b0002;
        public static final int news_font_size=0x7f0b0001;
        public static final int news_font_smaller=0x7f0b0003;
        public static final int news_mail=0x7f0b0007;
        public static final int news_share=0x7f0b0004;
        public static final int news_share_on_facebook=0x7f0b000b;
        public static final int news_share_on_mail=0x7f0b0009;
        public static final int news_share_on_twitter=0x7f0b000a;
        public static final int news_twitter=0x7f0b0005;
        public static final int reporter=0x7f0b0055;
        public static final int reporter_add_media=0x7f0b0058;
        public static final int reporter_app_name=0x7f0b0051;
        public static final int reporter_app_password=0x7f0b0053;
        public static final int reporter_app_username=0x7f0b0052;
        public static final int reporter_camera=0x7f0b0061;
        public static final int reporter_clear=0x7f0b0062;
        public static final int reporter_date_format=0x7f0b0054;
        public static final int reporter_dialog_cancel=0x7f0b006f;
        public static final int reporter_dialog_ok=0x7f0b006e;
        public static final int reporter_gallery=0x7f0b0060;
        public static final int reporter_intro=0x7f0b005e;
        public static final int reporter_intro_1=0x7f0b0056;
        public static final int reporter_intro_2=0x7f0b0057;
        public static final int reporter_photo=0x7f0b005a;
        public static final int reporter_photo_from_library=0x7f0b006a;
        public static final int reporter_photo_successfully_attached=0x7f0b0070;
        public static final int reporter_photo_unsuccessfully_attached=0x7f0b0071;
        public static final int reporter_please_enter_your_email_address=0x7f0b0067;
        public static final int reporter_please_enter_your_message=0x7f0b0068;
        public static final int reporter_please_wait=0x7f0b0064;
        public static final int reporter_report=0x7f0b005d;
        public static final int reporter_send=0x7f0b005f;
        public static final int reporter_send_nok=0x7f0b0066;
        public static final int reporter_send_ok=0x7f0b0065;
        public static final int reporter_shoot_video=0x7f0b006b;
        public static final int reporter_snap_photo=0x7f0b0069;
        public static final int reporter_uploading=0x7f0b0063;
        public static final int reporter_video=0x7f0b0059;
        public static final int reporter_video_from_library=0x7f0b006c;
        public static final int reporter_video_successfully_attached=0x7f0b0072;
        public static final int reporter_video_unsuccessfully_attached=0x7f0b0073;
        public static final int reporter_write_report=0x7f0b006d;
        public static final int reporter_your_email=0x7f0b005c;
        public static final int reporter_your_name=0x7f0b005b;
        public static final int url_reporter=0x7f0b0050;
    }
    public static final class style {
        public static final int ActionBarCustomView6LeftImage=0x7f0d0032;
        public static final int ActionBarCustomViewContainer=0x7f0d002d;
        public static final int ActionBarCustomViewLeftImage=0x7f0d002f;
        public static final int ActionBarCustomViewLeftImage5=0x7f0d0033;
        public static final int ActionBarCustomViewPicture=0x7f0d002e;
        public static final int ActionBarCustomViewSubText=0x7f0d0031;
        public static final int ActionBarCustomViewText=0x7f0d0030;
        public static final int ActionBarCustomViewText5=0x7f0d0034;
        public static final int Animations=0x7f0d0021;
        public static final int Animations_PopDownMenu=0x7f0d0022;
        public static final int Animations_PopDownMenu_Center=0x7f0d0023;
        public static final int Animations_PopDownMenu_Left=0x7f0d0024;
        public static final int Animations_PopDownMenu_Reflect=0x7f0d0026;
        public static final int Animations_PopDownMenu_Right=0x7f0d0025;
        public static final int Animations_PopUpMenu=0x7f0d0027;
        public static final int Animations_PopUpMenu_Center=0x7f0d0028;
        public static final int Animations_PopUpMenu_Left=0x7f0d0029;
        public static final int Animations_PopUpMenu_Reflect=0x7f0d002b;
        public static final int Animations_PopUpMenu_Right=0x7f0d002a;
        public static final int Internal_Widget_Sherlock_ActionBar=0x7f0d001c;
        public static final int Internal_Widget_Sherlock_Light_ActionBar=0x7f0d001d;
        public static final int NTHViewPagerNumberIndicatorTextViewDefault=0x7f0d0020;
        public static final int NTHViewPagerTab2=0x7f0d002c;
        public static final int NTHViewPagerTab2Button=0x7f0d001f;
        public static final int NewsChannelMenuMainLayout=0x7f0d0035;
        public static final int NewsOptions5ButtonFacebook=0x7f0d0049;
        public static final int NewsOptions5ButtonFontBigger=0x7f0d004c;
        public static final int NewsOptions5ButtonFontSmaller=0x7f0d004d;
        public static final int NewsOptions5ButtonMail=0x7f0d004b;
        public static final int NewsOptions5ButtonTwitter=0x7f0d004a;
        public static final int NewsOptions5CloseContainer=0x7f0d0047;
        public static final int NewsOptions5CloseImage=0x7f0d0048;
        public static final int NewsOptions5MainContainer=0x7f0d0044;
        public static final int NewsOptions5Root=0x7f0d0046;
        public static final int NewsOptions5TextFontSize=0x7f0d004e;
        public static final int NewsOptions5ViewContainer=0x7f0d0045;
        public static final int NewsOptions6ButtonFacebook=0x7f0d0050;
        public static final int NewsOptions6ButtonFontBigger=0x7f0d0053;
        public static final int NewsOptions6ButtonFontSmaller=0x7f0d0054;
        public static final int NewsOptions6ButtonMail=0x7f0d0052;
        public static final int NewsOptions6ButtonTwitter=0x7f0d0051;
        public static final int NewsOptions6Root=0x7f0d004f;
        public static final int NewsOptionsButtonFacebook=0x7f0d0037;
        public static final int NewsOptionsButtonFacebookNoText=0x7f0d003e;
        public static final int NewsOptionsButtonFontBigger=0x7f0d003a;
        public static final int NewsOptionsButtonFontBiggerNoText=0x7f0d0041;
        public static final int NewsOptionsButtonFontSmaller=0x7f0d003b;
        public static final int NewsOptionsButtonFontSmallerNoText=0x7f0d0042;
        public static final int NewsOptionsButtonMail=0x7f0d0039;
        public static final int NewsOptionsButtonMailNoText=0x7f0d0040;
        public static final int NewsOptionsButtonSeparator=0x7f0d0043;
        public static final int NewsOptionsButtonTwitter=0x7f0d0038;
        public static final int NewsOptionsButtonTwitterNoText=0x7f0d003f;
        public static final int NewsOptionsRoot=0x7f0d0036;
        public static final int NewsOptionsRootNoText=0x7f0d003d;
        public static final int NewsOptionsTextFontSize=0x7f0d003c;
        public static final int Reporter2AddMediaButtonPhoto=0x7f0d00d1;
        public static final int Reporter2AddMediaButtonVideo=0x7f0d00d0;
        public static final int Reporter2AddMediaText=0x7f0d00cf;
        public static final int Reporter2Body=0x7f0d00d4;
        public static final int Reporter2Email=0x7f0d00d2;
        public static final int Reporter2Intro1=0x7f0d00c7;
        public static final int Reporter2Intro2=0x7f0d00c8;
        public static final int Reporter2MediaContainer=0x7f0d00ce;
        public static final int Reporter2Name=0x7f0d00d3;
        public static final int Reporter2Root=0x7f0d00c6;
        public static final int Reporter2SendButton=0x7f0d00d5;
        public static final int Reporter2Table=0x7f0d00c9;
        public static final int Reporter2TableRow1=0x7f0d00ca;
        public static final int Reporter2TableRow2=0x7f0d00cb;
        public static final int Reporter2TableRow3=0x7f0d00cc;
        public static final int Reporter2TableRow4=0x7f0d00cd;
        public static final int Reporter3ActivityDialog=0x7f0d00d7;
        public static final int Reporter3ItemButton=0x7f0d00da;
        public static final int Reporter3ItemContainer=0x7f0d00d9;
        public static final int Reporter3PhotoFromLibrary=0x7f0d00dd;
        public static final int Reporter3PromptItem=0x7f0d00db;
        public static final int Reporter3Root=0x7f0d00d6;
        public static final int Reporter3SendButton=0x7f0d00e2;
        public static final int Reporter3SendButtonImage=0x7f0d00e1;
        public static final int Reporter3ShootVideo=0x7f0d00de;
        public static final int Reporter3TakeSnap=0x7f0d00dc;
        public static final int Reporter3TopItemsContainer=0x7f0d00d8;
        public static final int Reporter3VideoFromLibrary=0x7f0d00df;
        public static final int Reporter3VideoReport=0x7f0d00e0;
        public static final int ReporterAddMediaButtonPhoto=0x7f0d00c1;
        public static final int ReporterAddMediaButtonVideo=0x7f0d00c0;
        public static final int ReporterAddMediaText=0x7f0d00bf;
        public static final int ReporterBody=0x7f0d00c4;
        public static final int ReporterEmail=0x7f0d00c2;
        public static final int ReporterIntro1=0x7f0d00bc;
        public static final int ReporterIntro2=0x7f0d00bd;
        public static final int ReporterMediaContainer=0x7f0d00be;
        public static final int ReporterName=0x7f0d00c3;
        public static final int ReporterRoot=0x7f0d00bb;
        public static final int ReporterSendButton=0x7f0d00c5;
        public static final int TextAppearance_Widget_Subtitle=0x7f0d001b;
        public static final int TextAppearance_Widget_Title=0x7f0d001a;
        public static final int Theme_Sherlock=0x7f0d0000;
        public static final int Theme_Sherlock_Light=0x7f0d000d;
        public static final int Widget_Sherlock_ActionBar_TabBar=0x7f0d0001;
        public static final int Widget_Sherlock_ActionBar_TabText=0x7f0d0003;
        public static final int Widget_Sherlock_ActionBar_TabView=0x7f0d0002;
        public static final int Widget_Sherlock_ActionButton=0x7f0d0004;
        public static final int Widget_Sherlock_ActionButton_CloseMode=0x7f0d0006;
        public static final int Widget_Sherlock_ActionButton_Home=0x7f0d0007;
        public static final int Widget_Sherlock_ActionButton_Overflow=0x7f0d0008;
        public static final int Widget_Sherlock_Light_ActionBar_TabBar=0x7f0d000e;
        public static final int Widget_Sherlock_Light_ActionBar_TabText=0x7f0d0010;
        public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse=0x7f0d001e;
        public static final int Widget_Sherlock_Light_ActionBar_TabView=0x7f0d000f;
        public static final int Widget_Sherlock_Light_ActionButton=0x7f0d0011;
        public static final int Widget_Sherlock_Light_ActionButton_CloseMode=0x7f0d0016;
        public static final int Widget_Sherlock_Light_ActionButton_Home=0x7f0d0012;
        public static final int Widget_Sherlock_Light_ActionButton_Overflow=0x7f0d0013;
        public static final int Widget_Sherlock_Light_ListPopupWindow=0x7f0d0018;
        public static final int Widget_Sherlock_Light_ListView_DropDown=0x7f0d0017;
        public static final int Widget_Sherlock_Light_PopupMenu=0x7f0d0019;
        public static final int Widget_Sherlock_Light_Spinner=0x7f0d0015;
        public static final int Widget_Sherlock_Light_TextView_SpinnerItem_ActionBar=0x7f0d0014;
        public static final int Widget_Sherlock_ListPopupWindow=0x7f0d000a;
        public static final int Widget_Sherlock_ListView_DropDown=0x7f0d000b;
        public static final int Widget_Sherlock_PopupMenu=0x7f0d000c;
        public static final int Widget_Sherlock_Spinner=0x7f0d0005;
        public static final int Widget_Sherlock_TextView_SpinnerItem_ActionBar=0x7f0d0009;
    }
    public static final class styleable {
        /** Attributes that can be used with a ImageViewRounded.
           <p>Includes the following attribute:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ImageViewRounded_radius com.beldabex.android.reporter:radius}</code></td><td> </td></tr>
           </table>
           @see #ImageViewRounded_radius
         */
        public static final int[] ImageViewRounded = {
            0x7f010029
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#radius}
          attribute's value can be found in the {@link #ImageViewRounded} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:radius</code>
          @attr name com.beldabex.android.reporter:radius
        */
        public static final int ImageViewRounded_radius = 0;
        /** Attributes that can be used with a NTHSlidingDrawer.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NTHSlidingDrawer_allowSingleTap com.beldabex.android.reporter:allowSingleTap}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHSlidingDrawer_animateOnClick com.beldabex.android.reporter:animateOnClick}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHSlidingDrawer_bottomOffset com.beldabex.android.reporter:bottomOffset}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHSlidingDrawer_content com.beldabex.android.reporter:content}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHSlidingDrawer_handle com.beldabex.android.reporter:handle}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHSlidingDrawer_orientation com.beldabex.android.reporter:orientation}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHSlidingDrawer_topOffset com.beldabex.android.reporter:topOffset}</code></td><td> </td></tr>
           </table>
           @see #NTHSlidingDrawer_allowSingleTap
           @see #NTHSlidingDrawer_animateOnClick
           @see #NTHSlidingDrawer_bottomOffset
           @see #NTHSlidingDrawer_content
           @see #NTHSlidingDrawer_handle
           @see #NTHSlidingDrawer_orientation
           @see #NTHSlidingDrawer_topOffset
         */
        public static final int[] NTHSlidingDrawer = {
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
            0x7f01002f, 0x7f010030
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#allowSingleTap}
          attribute's value can be found in the {@link #NTHSlidingDrawer} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:allowSingleTap</code>
          @attr name com.beldabex.android.reporter:allowSingleTap
        */
        public static final int NTHSlidingDrawer_allowSingleTap = 4;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#animateOnClick}
          attribute's value can be found in the {@link #NTHSlidingDrawer} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:animateOnClick</code>
          @attr name com.beldabex.android.reporter:animateOnClick
        */
        public static final int NTHSlidingDrawer_animateOnClick = 5;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#bottomOffset}
          attribute's value can be found in the {@link #NTHSlidingDrawer} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:bottomOffset</code>
          @attr name com.beldabex.android.reporter:bottomOffset
        */
        public static final int NTHSlidingDrawer_bottomOffset = 3;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#content}
          attribute's value can be found in the {@link #NTHSlidingDrawer} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:content</code>
          @attr name com.beldabex.android.reporter:content
        */
        public static final int NTHSlidingDrawer_content = 1;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#handle}
          attribute's value can be found in the {@link #NTHSlidingDrawer} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:handle</code>
          @attr name com.beldabex.android.reporter:handle
        */
        public static final int NTHSlidingDrawer_handle = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#orientation}
          attribute's value can be found in the {@link #NTHSlidingDrawer} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:orientation</code>
          @attr name com.beldabex.android.reporter:orientation
        */
        public static final int NTHSlidingDrawer_orientation = 6;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#topOffset}
          attribute's value can be found in the {@link #NTHSlidingDrawer} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:topOffset</code>
          @attr name com.beldabex.android.reporter:topOffset
        */
        public static final int NTHSlidingDrawer_topOffset = 2;
        /** Attributes that can be used with a NTHViewPager.
           <p>Includes the following attribute:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NTHViewPager_touchScroll com.beldabex.android.reporter:touchScroll}</code></td><td> </td></tr>
           </table>
           @see #NTHViewPager_touchScroll
         */
        public static final int[] NTHViewPager = {
            0x7f010034
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#touchScroll}
          attribute's value can be found in the {@link #NTHViewPager} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:touchScroll</code>
          @attr name com.beldabex.android.reporter:touchScroll
        */
        public static final int NTHViewPager_touchScroll = 0;
        /** Attributes that can be used with a NTHViewPagerIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NTHViewPagerIndicator_hideIfSingle com.beldabex.android.reporter:hideIfSingle}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerIndicator_indicatorDrawable com.beldabex.android.reporter:indicatorDrawable}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerIndicator_indicatorDrawableSelected com.beldabex.android.reporter:indicatorDrawableSelected}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerIndicator_nthViewPagerId com.beldabex.android.reporter:nthViewPagerId}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerIndicator_spaceBetweenIndicators com.beldabex.android.reporter:spaceBetweenIndicators}</code></td><td> </td></tr>
           </table>
           @see #NTHViewPagerIndicator_hideIfSingle
           @see #NTHViewPagerIndicator_indicatorDrawable
           @see #NTHViewPagerIndicator_indicatorDrawableSelected
           @see #NTHViewPagerIndicator_nthViewPagerId
           @see #NTHViewPagerIndicator_spaceBetweenIndicators
         */
        public static final int[] NTHViewPagerIndicator = {
            0x7f010031, 0x7f010032, 0x7f010039, 0x7f01003a, 0x7f01003b
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#hideIfSingle}
          attribute's value can be found in the {@link #NTHViewPagerIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:hideIfSingle</code>
          @attr name com.beldabex.android.reporter:hideIfSingle
        */
        public static final int NTHViewPagerIndicator_hideIfSingle = 1;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#indicatorDrawable}
          attribute's value can be found in the {@link #NTHViewPagerIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:indicatorDrawable</code>
          @attr name com.beldabex.android.reporter:indicatorDrawable
        */
        public static final int NTHViewPagerIndicator_indicatorDrawable = 2;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#indicatorDrawableSelected}
          attribute's value can be found in the {@link #NTHViewPagerIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:indicatorDrawableSelected</code>
          @attr name com.beldabex.android.reporter:indicatorDrawableSelected
        */
        public static final int NTHViewPagerIndicator_indicatorDrawableSelected = 3;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#nthViewPagerId}
          attribute's value can be found in the {@link #NTHViewPagerIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:nthViewPagerId</code>
          @attr name com.beldabex.android.reporter:nthViewPagerId
        */
        public static final int NTHViewPagerIndicator_nthViewPagerId = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#spaceBetweenIndicators}
          attribute's value can be found in the {@link #NTHViewPagerIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:spaceBetweenIndicators</code>
          @attr name com.beldabex.android.reporter:spaceBetweenIndicators
        */
        public static final int NTHViewPagerIndicator_spaceBetweenIndicators = 4;
        /** Attributes that can be used with a NTHViewPagerNumberIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NTHViewPagerNumberIndicator_format com.beldabex.android.reporter:format}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerNumberIndicator_hideIfSingle com.beldabex.android.reporter:hideIfSingle}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerNumberIndicator_nthViewPagerId com.beldabex.android.reporter:nthViewPagerId}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerNumberIndicator_textViewLayout com.beldabex.android.reporter:textViewLayout}</code></td><td> </td></tr>
           </table>
           @see #NTHViewPagerNumberIndicator_format
           @see #NTHViewPagerNumberIndicator_hideIfSingle
           @see #NTHViewPagerNumberIndicator_nthViewPagerId
           @see #NTHViewPagerNumberIndicator_textViewLayout
         */
        public static final int[] NTHViewPagerNumberIndicator = {
            0x7f010031, 0x7f010032, 0x7f010033, 0x7f01003c
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#format}
          attribute's value can be found in the {@link #NTHViewPagerNumberIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:format</code>
          @attr name com.beldabex.android.reporter:format
        */
        public static final int NTHViewPagerNumberIndicator_format = 3;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#hideIfSingle}
          attribute's value can be found in the {@link #NTHViewPagerNumberIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:hideIfSingle</code>
          @attr name com.beldabex.android.reporter:hideIfSingle
        */
        public static final int NTHViewPagerNumberIndicator_hideIfSingle = 1;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#nthViewPagerId}
          attribute's value can be found in the {@link #NTHViewPagerNumberIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:nthViewPagerId</code>
          @attr name com.beldabex.android.reporter:nthViewPagerId
        */
        public static final int NTHViewPagerNumberIndicator_nthViewPagerId = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#textViewLayout}
          attribute's value can be found in the {@link #NTHViewPagerNumberIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:textViewLayout</code>
          @attr name com.beldabex.android.reporter:textViewLayout
        */
        public static final int NTHViewPagerNumberIndicator_textViewLayout = 2;
        /** Attributes that can be used with a NTHViewPagerTab1.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NTHViewPagerTab1_bottomBarColor com.beldabex.android.reporter:bottomBarColor}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerTab1_bottomBarHeight com.beldabex.android.reporter:bottomBarHeight}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerTab1_nthViewPagerId com.beldabex.android.reporter:nthViewPagerId}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerTab1_tabIndicatorHeight com.beldabex.android.reporter:tabIndicatorHeight}</code></td><td> </td></tr>
           </table>
           @see #NTHViewPagerTab1_bottomBarColor
           @see #NTHViewPagerTab1_bottomBarHeight
           @see #NTHViewPagerTab1_nthViewPagerId
           @see #NTHViewPagerTab1_tabIndicatorHeight
         */
        public static final int[] NTHViewPagerTab1 = {
            0x7f010031, 0x7f010035, 0x7f010036, 0x7f010037
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#bottomBarColor}
          attribute's value can be found in the {@link #NTHViewPagerTab1} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:bottomBarColor</code>
          @attr name com.beldabex.android.reporter:bottomBarColor
        */
        public static final int NTHViewPagerTab1_bottomBarColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#bottomBarHeight}
          attribute's value can be found in the {@link #NTHViewPagerTab1} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:bottomBarHeight</code>
          @attr name com.beldabex.android.reporter:bottomBarHeight
        */
        public static final int NTHViewPagerTab1_bottomBarHeight = 2;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#nthViewPagerId}
          attribute's value can be found in the {@link #NTHViewPagerTab1} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:nthViewPagerId</code>
          @attr name com.beldabex.android.reporter:nthViewPagerId
        */
        public static final int NTHViewPagerTab1_nthViewPagerId = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#tabIndicatorHeight}
          attribute's value can be found in the {@link #NTHViewPagerTab1} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:tabIndicatorHeight</code>
          @attr name com.beldabex.android.reporter:tabIndicatorHeight
        */
        public static final int NTHViewPagerTab1_tabIndicatorHeight = 3;
        /** Attributes that can be used with a NTHViewPagerTab2.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NTHViewPagerTab2_nthViewPagerId com.beldabex.android.reporter:nthViewPagerId}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerTab2_tabLayout com.beldabex.android.reporter:tabLayout}</code></td><td> </td></tr>
           </table>
           @see #NTHViewPagerTab2_nthViewPagerId
           @see #NTHViewPagerTab2_tabLayout
         */
        public static final int[] NTHViewPagerTab2 = {
            0x7f010031, 0x7f010038
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#nthViewPagerId}
          attribute's value can be found in the {@link #NTHViewPagerTab2} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:nthViewPagerId</code>
          @attr name com.beldabex.android.reporter:nthViewPagerId
        */
        public static final int NTHViewPagerTab2_nthViewPagerId = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#tabLayout}
          attribute's value can be found in the {@link #NTHViewPagerTab2} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:tabLayout</code>
          @attr name com.beldabex.android.reporter:tabLayout
        */
        public static final int NTHViewPagerTab2_tabLayout = 1;
        /** Attributes that can be used with a NTHViewPagerTitleIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NTHViewPagerTitleIndicator_hideIfSingle com.beldabex.android.reporter:hideIfSingle}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerTitleIndicator_nthViewPagerId com.beldabex.android.reporter:nthViewPagerId}</code></td><td> </td></tr>
           <tr><td><code>{@link #NTHViewPagerTitleIndicator_textViewLayout com.beldabex.android.reporter:textViewLayout}</code></td><td> </td></tr>
           </table>
           @see #NTHViewPagerTitleIndicator_hideIfSingle
           @see #NTHViewPagerTitleIndicator_nthViewPagerId
           @see #NTHViewPagerTitleIndicator_textViewLayout
         */
        public static final int[] NTHViewPagerTitleIndicator = {
            0x7f010031, 0x7f010032, 0x7f010033
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#hideIfSingle}
          attribute's value can be found in the {@link #NTHViewPagerTitleIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:hideIfSingle</code>
          @attr name com.beldabex.android.reporter:hideIfSingle
        */
        public static final int NTHViewPagerTitleIndicator_hideIfSingle = 1;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#nthViewPagerId}
          attribute's value can be found in the {@link #NTHViewPagerTitleIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:nthViewPagerId</code>
          @attr name com.beldabex.android.reporter:nthViewPagerId
        */
        public static final int NTHViewPagerTitleIndicator_nthViewPagerId = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#textViewLayout}
          attribute's value can be found in the {@link #NTHViewPagerTitleIndicator} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:textViewLayout</code>
          @attr name com.beldabex.android.reporter:textViewLayout
        */
        public static final int NTHViewPagerTitleIndicator_textViewLayout = 2;
        /** Attributes that can be used with a PageLayout.
           <p>Includes the following attribute:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PageLayout_defaultPage com.beldabex.android.reporter:defaultPage}</code></td><td> </td></tr>
           </table>
           @see #PageLayout_defaultPage
         */
        public static final int[] PageLayout = {
            0x7f010042
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#defaultPage}
          attribute's value can be found in the {@link #PageLayout} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:defaultPage</code>
          @attr name com.beldabex.android.reporter:defaultPage
        */
        public static final int PageLayout_defaultPage = 0;
        /** Attributes that can be used with a SherlockTheme.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SherlockTheme_abBackground com.beldabex.android.reporter:abBackground}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abBackgroundStacked com.beldabex.android.reporter:abBackgroundStacked}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abCustomNavigationLayout com.beldabex.android.reporter:abCustomNavigationLayout}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abDisplayOptions com.beldabex.android.reporter:abDisplayOptions}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abDivider com.beldabex.android.reporter:abDivider}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abHeight com.beldabex.android.reporter:abHeight}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abHomeLayout com.beldabex.android.reporter:abHomeLayout}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abIcon com.beldabex.android.reporter:abIcon}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abIndeterminateProgressStyle com.beldabex.android.reporter:abIndeterminateProgressStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abItemPadding com.beldabex.android.reporter:abItemPadding}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abLogo com.beldabex.android.reporter:abLogo}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abNavigationMode com.beldabex.android.reporter:abNavigationMode}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abProgressBarPadding com.beldabex.android.reporter:abProgressBarPadding}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abProgressBarStyle com.beldabex.android.reporter:abProgressBarStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abSubtitle com.beldabex.android.reporter:abSubtitle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abSubtitleTextStyle com.beldabex.android.reporter:abSubtitleTextStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abTitle com.beldabex.android.reporter:abTitle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_abTitleTextStyle com.beldabex.android.reporter:abTitleTextStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionBarSize com.beldabex.android.reporter:actionBarSize}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionBarTabBarStyle com.beldabex.android.reporter:actionBarTabBarStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionBarTabStyle com.beldabex.android.reporter:actionBarTabStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionBarTabTextStyle com.beldabex.android.reporter:actionBarTabTextStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionButtonStyle com.beldabex.android.reporter:actionButtonStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionDropDownStyle com.beldabex.android.reporter:actionDropDownStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionHomeButtonStyle com.beldabex.android.reporter:actionHomeButtonStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionMenuTextAppearance com.beldabex.android.reporter:actionMenuTextAppearance}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionMenuTextColor com.beldabex.android.reporter:actionMenuTextColor}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionModeBackground com.beldabex.android.reporter:actionModeBackground}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionModeCloseButtonStyle com.beldabex.android.reporter:actionModeCloseButtonStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionModeCloseDrawable com.beldabex.android.reporter:actionModeCloseDrawable}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionOverflowButtonStyle com.beldabex.android.reporter:actionOverflowButtonStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_actionSpinnerItemStyle com.beldabex.android.reporter:actionSpinnerItemStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_dropDownListViewStyle com.beldabex.android.reporter:dropDownListViewStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_dropdownListPreferredItemHeight com.beldabex.android.reporter:dropdownListPreferredItemHeight}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_homeAsUpIndicator com.beldabex.android.reporter:homeAsUpIndicator}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_popupMenuStyle com.beldabex.android.reporter:popupMenuStyle}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_selectableItemBackground com.beldabex.android.reporter:selectableItemBackground}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_windowActionBar com.beldabex.android.reporter:windowActionBar}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_windowActionBarOverlay com.beldabex.android.reporter:windowActionBarOverlay}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_windowActionModeOverlay com.beldabex.android.reporter:windowActionModeOverlay}</code></td><td> </td></tr>
           <tr><td><code>{@link #SherlockTheme_windowNoTitle com.beldabex.android.reporter:windowNoTitle}</code></td><td> </td></tr>
           </table>
           @see #SherlockTheme_abBackground
           @see #SherlockTheme_abBackgroundStacked
           @see #SherlockTheme_abCustomNavigationLayout
           @see #SherlockTheme_abDisplayOptions
           @see #SherlockTheme_abDivider
           @see #SherlockTheme_abHeight
           @see #SherlockTheme_abHomeLayout
           @see #SherlockTheme_abIcon
           @see #SherlockTheme_abIndeterminateProgressStyle
           @see #SherlockTheme_abItemPadding
           @see #SherlockTheme_abLogo
           @see #SherlockTheme_abNavigationMode
           @see #SherlockTheme_abProgressBarPadding
           @see #SherlockTheme_abProgressBarStyle
           @see #SherlockTheme_abSubtitle
           @see #SherlockTheme_abSubtitleTextStyle
           @see #SherlockTheme_abTitle
           @see #SherlockTheme_abTitleTextStyle
           @see #SherlockTheme_actionBarSize
           @see #SherlockTheme_actionBarTabBarStyle
           @see #SherlockTheme_actionBarTabStyle
           @see #SherlockTheme_actionBarTabTextStyle
           @see #SherlockTheme_actionButtonStyle
           @see #SherlockTheme_actionDropDownStyle
           @see #SherlockTheme_actionHomeButtonStyle
           @see #SherlockTheme_actionMenuTextAppearance
           @see #SherlockTheme_actionMenuTextColor
           @see #SherlockTheme_actionModeBackground
           @see #SherlockTheme_actionModeCloseButtonStyle
           @see #SherlockTheme_actionModeCloseDrawable
           @see #SherlockTheme_actionOverflowButtonStyle
           @see #SherlockTheme_actionSpinnerItemStyle
           @see #SherlockTheme_dropDownListViewStyle
           @see #SherlockTheme_dropdownListPreferredItemHeight
           @see #SherlockTheme_homeAsUpIndicator
           @see #SherlockTheme_popupMenuStyle
           @see #SherlockTheme_selectableItemBackground
           @see #SherlockTheme_windowActionBar
           @see #SherlockTheme_windowActionBarOverlay
           @see #SherlockTheme_windowActionModeOverlay
           @see #SherlockTheme_windowNoTitle
         */
        public static final int[] SherlockTheme = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
            0x7f010028
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abBackground}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abBackground</code>
          @attr name com.beldabex.android.reporter:abBackground
        */
        public static final int SherlockTheme_abBackground = 32;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abBackgroundStacked}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abBackgroundStacked</code>
          @attr name com.beldabex.android.reporter:abBackgroundStacked
        */
        public static final int SherlockTheme_abBackgroundStacked = 33;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abCustomNavigationLayout}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abCustomNavigationLayout</code>
          @attr name com.beldabex.android.reporter:abCustomNavigationLayout
        */
        public static final int SherlockTheme_abCustomNavigationLayout = 34;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abDisplayOptions}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abDisplayOptions</code>
          @attr name com.beldabex.android.reporter:abDisplayOptions
        */
        public static final int SherlockTheme_abDisplayOptions = 24;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abDivider}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abDivider</code>
          @attr name com.beldabex.android.reporter:abDivider
        */
        public static final int SherlockTheme_abDivider = 31;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abHeight}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abHeight</code>
          @attr name com.beldabex.android.reporter:abHeight
        */
        public static final int SherlockTheme_abHeight = 35;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abHomeLayout}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abHomeLayout</code>
          @attr name com.beldabex.android.reporter:abHomeLayout
        */
        public static final int SherlockTheme_abHomeLayout = 36;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abIcon}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abIcon</code>
          @attr name com.beldabex.android.reporter:abIcon
        */
        public static final int SherlockTheme_abIcon = 29;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abIndeterminateProgressStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abIndeterminateProgressStyle</code>
          @attr name com.beldabex.android.reporter:abIndeterminateProgressStyle
        */
        public static final int SherlockTheme_abIndeterminateProgressStyle = 38;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abItemPadding}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abItemPadding</code>
          @attr name com.beldabex.android.reporter:abItemPadding
        */
        public static final int SherlockTheme_abItemPadding = 40;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abLogo}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abLogo</code>
          @attr name com.beldabex.android.reporter:abLogo
        */
        public static final int SherlockTheme_abLogo = 30;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abNavigationMode}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abNavigationMode</code>
          @attr name com.beldabex.android.reporter:abNavigationMode
        */
        public static final int SherlockTheme_abNavigationMode = 23;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abProgressBarPadding}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abProgressBarPadding</code>
          @attr name com.beldabex.android.reporter:abProgressBarPadding
        */
        public static final int SherlockTheme_abProgressBarPadding = 39;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abProgressBarStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abProgressBarStyle</code>
          @attr name com.beldabex.android.reporter:abProgressBarStyle
        */
        public static final int SherlockTheme_abProgressBarStyle = 37;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abSubtitle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abSubtitle</code>
          @attr name com.beldabex.android.reporter:abSubtitle
        */
        public static final int SherlockTheme_abSubtitle = 26;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abSubtitleTextStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abSubtitleTextStyle</code>
          @attr name com.beldabex.android.reporter:abSubtitleTextStyle
        */
        public static final int SherlockTheme_abSubtitleTextStyle = 28;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abTitle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abTitle</code>
          @attr name com.beldabex.android.reporter:abTitle
        */
        public static final int SherlockTheme_abTitle = 25;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#abTitleTextStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:abTitleTextStyle</code>
          @attr name com.beldabex.android.reporter:abTitleTextStyle
        */
        public static final int SherlockTheme_abTitleTextStyle = 27;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionBarSize}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionBarSize</code>
          @attr name com.beldabex.android.reporter:actionBarSize
        */
        public static final int SherlockTheme_actionBarSize = 7;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionBarTabBarStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionBarTabBarStyle</code>
          @attr name com.beldabex.android.reporter:actionBarTabBarStyle
        */
        public static final int SherlockTheme_actionBarTabBarStyle = 3;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionBarTabStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionBarTabStyle</code>
          @attr name com.beldabex.android.reporter:actionBarTabStyle
        */
        public static final int SherlockTheme_actionBarTabStyle = 2;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionBarTabTextStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionBarTabTextStyle</code>
          @attr name com.beldabex.android.reporter:actionBarTabTextStyle
        */
        public static final int SherlockTheme_actionBarTabTextStyle = 4;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionButtonStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionButtonStyle</code>
          @attr name com.beldabex.android.reporter:actionButtonStyle
        */
        public static final int SherlockTheme_actionButtonStyle = 1;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionDropDownStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionDropDownStyle</code>
          @attr name com.beldabex.android.reporter:actionDropDownStyle
        */
        public static final int SherlockTheme_actionDropDownStyle = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionHomeButtonStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionHomeButtonStyle</code>
          @attr name com.beldabex.android.reporter:actionHomeButtonStyle
        */
        public static final int SherlockTheme_actionHomeButtonStyle = 6;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionMenuTextAppearance}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionMenuTextAppearance</code>
          @attr name com.beldabex.android.reporter:actionMenuTextAppearance
        */
        public static final int SherlockTheme_actionMenuTextAppearance = 8;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionMenuTextColor}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionMenuTextColor</code>
          @attr name com.beldabex.android.reporter:actionMenuTextColor
        */
        public static final int SherlockTheme_actionMenuTextColor = 9;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionModeBackground}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionModeBackground</code>
          @attr name com.beldabex.android.reporter:actionModeBackground
        */
        public static final int SherlockTheme_actionModeBackground = 11;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionModeCloseButtonStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionModeCloseButtonStyle</code>
          @attr name com.beldabex.android.reporter:actionModeCloseButtonStyle
        */
        public static final int SherlockTheme_actionModeCloseButtonStyle = 10;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionModeCloseDrawable}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionModeCloseDrawable</code>
          @attr name com.beldabex.android.reporter:actionModeCloseDrawable
        */
        public static final int SherlockTheme_actionModeCloseDrawable = 12;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionOverflowButtonStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionOverflowButtonStyle</code>
          @attr name com.beldabex.android.reporter:actionOverflowButtonStyle
        */
        public static final int SherlockTheme_actionOverflowButtonStyle = 5;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#actionSpinnerItemStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:actionSpinnerItemStyle</code>
          @attr name com.beldabex.android.reporter:actionSpinnerItemStyle
        */
        public static final int SherlockTheme_actionSpinnerItemStyle = 18;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#dropDownListViewStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:dropDownListViewStyle</code>
          @attr name com.beldabex.android.reporter:dropDownListViewStyle
        */
        public static final int SherlockTheme_dropDownListViewStyle = 15;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#dropdownListPreferredItemHeight}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:dropdownListPreferredItemHeight</code>
          @attr name com.beldabex.android.reporter:dropdownListPreferredItemHeight
        */
        public static final int SherlockTheme_dropdownListPreferredItemHeight = 17;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#homeAsUpIndicator}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:homeAsUpIndicator</code>
          @attr name com.beldabex.android.reporter:homeAsUpIndicator
        */
        public static final int SherlockTheme_homeAsUpIndicator = 13;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#popupMenuStyle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:popupMenuStyle</code>
          @attr name com.beldabex.android.reporter:popupMenuStyle
        */
        public static final int SherlockTheme_popupMenuStyle = 16;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#selectableItemBackground}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:selectableItemBackground</code>
          @attr name com.beldabex.android.reporter:selectableItemBackground
        */
        public static final int SherlockTheme_selectableItemBackground = 14;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#windowActionBar}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:windowActionBar</code>
          @attr name com.beldabex.android.reporter:windowActionBar
        */
        public static final int SherlockTheme_windowActionBar = 20;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#windowActionBarOverlay}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:windowActionBarOverlay</code>
          @attr name com.beldabex.android.reporter:windowActionBarOverlay
        */
        public static final int SherlockTheme_windowActionBarOverlay = 21;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#windowActionModeOverlay}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:windowActionModeOverlay</code>
          @attr name com.beldabex.android.reporter:windowActionModeOverlay
        */
        public static final int SherlockTheme_windowActionModeOverlay = 22;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#windowNoTitle}
          attribute's value can be found in the {@link #SherlockTheme} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:windowNoTitle</code>
          @attr name com.beldabex.android.reporter:windowNoTitle
        */
        public static final int SherlockTheme_windowNoTitle = 19;
        /** Attributes that can be used with a TouchListView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TouchListView_dragndrop_background com.beldabex.android.reporter:dragndrop_background}</code></td><td> </td></tr>
           <tr><td><code>{@link #TouchListView_expanded_height com.beldabex.android.reporter:expanded_height}</code></td><td> </td></tr>
           <tr><td><code>{@link #TouchListView_grabber com.beldabex.android.reporter:grabber}</code></td><td> </td></tr>
           <tr><td><code>{@link #TouchListView_normal_height com.beldabex.android.reporter:normal_height}</code></td><td> </td></tr>
           <tr><td><code>{@link #TouchListView_remove_mode com.beldabex.android.reporter:remove_mode}</code></td><td> </td></tr>
           </table>
           @see #TouchListView_dragndrop_background
           @see #TouchListView_expanded_height
           @see #TouchListView_grabber
           @see #TouchListView_normal_height
           @see #TouchListView_remove_mode
         */
        public static final int[] TouchListView = {
            0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041
        };
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#dragndrop_background}
          attribute's value can be found in the {@link #TouchListView} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:dragndrop_background</code>
          @attr name com.beldabex.android.reporter:dragndrop_background
        */
        public static final int TouchListView_dragndrop_background = 3;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#expanded_height}
          attribute's value can be found in the {@link #TouchListView} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:expanded_height</code>
          @attr name com.beldabex.android.reporter:expanded_height
        */
        public static final int TouchListView_expanded_height = 1;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#grabber}
          attribute's value can be found in the {@link #TouchListView} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:grabber</code>
          @attr name com.beldabex.android.reporter:grabber
        */
        public static final int TouchListView_grabber = 2;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#normal_height}
          attribute's value can be found in the {@link #TouchListView} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:normal_height</code>
          @attr name com.beldabex.android.reporter:normal_height
        */
        public static final int TouchListView_normal_height = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldabex.android.reporter.R.attr#remove_mode}
          attribute's value can be found in the {@link #TouchListView} array.


          <p>Attribute name:
          <code>com.beldabex.android.reporter:remove_mode</code>
          @attr name com.beldabex.android.reporter:remove_mode
        */
        public static final int TouchListView_remove_mode = 4;
    }
}
