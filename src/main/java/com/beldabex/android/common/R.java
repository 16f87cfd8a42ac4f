package com.beldabex.android.common;

/**
 * Wrapper class for common R.values.
 */
public final class R {
    public static final class id {
        public static final int dashboard = 0x7f070013;
        public static final int empty = 0x7f070014;
        public static final int ldpi = 0x7f070015;
        public static final int mdpi = 0x7f070016;
        public static final int hdpi = 0x7f070017;
        public static final int xhdpi = 0x7f070018;
        public static final int center_vertical = 0x7f070019;
        public static final int center_horizontal = 0x7f07001a;
        public static final int center = 0x7f07001b;
        public static final int single = 0x7f07001c;
        public static final int multiple = 0x7f07001d;
        public static final int gd_segmented_bar = 0x7f07001e;
        public static final int gd_segmented_content_view = 0x7f07001f;
        public static final int gd_action_bar = 0x7f070020;
        public static final int gd_action_bar_host = 0x7f070021;
        public static final int gd_action_bar_content_view = 0x7f070022;
        public static final int gdi_arrow_up = 0x7f07007f;
        public static final int gdi_header = 0x7f07007e;
        public static final int gdi_scroll = 0x7f070080;
        public static final int gdi_rack = 0x7f070081;
        public static final int gdi_quick_action_items = 0x7f070082;
        public static final int gdi_footer = 0x7f070083;
        public static final int gdi_arrow_down = 0x7f070084;
        public static final int gdi_grid = 0x7f070085;
        public static final int gd_separator_text = 0x7f070086;
        public static final int gd_subtext = 0x7f070087;
        public static final int gd_subtitle = 0x7f070088;
        public static final int gd_thumbnail = 0x7f070089;
        public static final int gd_action_bar_item = 0x7f070078;
        public static final int gd_action_bar_item_progress_bar = 0x7f070079;
        public static final int gd_action_bar_title = 0x7f070077;
        public static final int gd_action_bar_home_item = 0x7f070076;
        public static final int gd_progress_bar = 0x7f07007d;
        public static final int gd_description = 0x7f07007a;
        public static final int gd_drawable = 0x7f07007b;
        public static final int gd_text = 0x7f07007c;
        public static final int normal = 0x7f070001;
        public static final int left = 0x7f07000a;
        public static final int top = 0x7f07000b;
        public static final int right = 0x7f07000c;
        public static final int bottom = 0x7f07000d;

        /* Toast */
        public static final int toast_layout_root = 0x7f07015f;
        public static final int text = 0x7f070095;
        public static final int image = 0x7f07006c;

        public static final int content_view_layout = 0x7f07015c;
        
        public static final int bottom_bar = 0x7f07015d;
        public static final int bottom_menu = 0x7f07015e;
    }

    public static final class layout {
        public static final int gd_action_bar_dashboard = 0x7f03002d;
        public static final int gd_action_bar_empty = 0x7f03002e;
        public static final int gd_action_bar_item_base = 0x7f03002f;
        public static final int gd_action_bar_item_loader = 0x7f030030;
        public static final int gd_action_bar_normal = 0x7f030031;
        public static final int gd_content_dashboard = 0x7f030032;
        public static final int gd_content_empty = 0x7f030033;
        public static final int gd_content_normal = 0x7f030034;
        public static final int gd_description_item_view = 0x7f030035;
        public static final int gd_drawable_item_view = 0x7f030036;
        public static final int gd_expandable_list_content_dashboard = 0x7f030037;
        public static final int gd_expandable_list_content_empty = 0x7f030038;
        public static final int gd_expandable_list_content_normal = 0x7f030039;
        public static final int gd_list_content_dashboard = 0x7f03003a;
        public static final int gd_list_content_empty = 0x7f03003b;
        public static final int gd_list_content_normal = 0x7f03003c;
        public static final int gd_long_text_item_view = 0x7f03003d;
        public static final int gd_progress_item_view = 0x7f03003e;
        public static final int gd_quick_action_bar = 0x7f03003f;
        public static final int gd_quick_action_bar_item = 0x7f030040;
        public static final int gd_quick_action_grid = 0x7f030041;
        public static final int gd_quick_action_grid_item = 0x7f030042;
        public static final int gd_segment = 0x7f030043;
        public static final int gd_separator_item_view = 0x7f030044;
        public static final int gd_subtext_item_view = 0x7f030045;
        public static final int gd_subtitle_item_view = 0x7f030046;
        public static final int gd_tab_content = 0x7f030047;
        public static final int gd_tab_indicator = 0x7f030048;
        public static final int gd_text_item_view = 0x7f030049;
        public static final int gd_thumbnail_item_view = 0x7f03004a;

        public static final int toast = 0x7f03008c;
        public static final int tab_host = 0x7f03008b;
    }

    public static final class drawable {
        public static final int scrollbar_horizontal_thumb = 0x7f02013c;
        public static final int scrollbar_horizontal_track = 0x7f02013d;

        public static final int gd_shadow_top = 0x7f0200d1;
        public static final int gd_shadow_bottom = 0x7f0200d0;

        public static final int gd_action_bar_trashcan = 0x7f0200ab;
        public static final int gd_action_bar_settings = 0x7f0200a4;
        public static final int gd_action_bar_share = 0x7f0200a5;
        public static final int gd_action_bar_refresh = 0x7f0200a2;
        public static final int gd_action_bar_compass = 0x7f020091;
        public static final int gd_action_bar_home = 0x7f020099;
        public static final int gd_action_bar_export = 0x7f020094;
        public static final int gd_action_bar_info = 0x7f02009a;
        public static final int gd_action_bar_eye = 0x7f020095;
        public static final int gd_action_bar_help = 0x7f020098;
        public static final int gd_action_bar_list = 0x7f02009e;
        public static final int gd_action_bar_all_friends = 0x7f020090;
        public static final int gd_action_bar_sort_by_size = 0x7f0200a7;
        public static final int gd_action_bar_star = 0x7f0200a8;
        public static final int gd_action_bar_add = 0x7f02008f;
        public static final int gd_action_bar_locate = 0x7f02009f;
        public static final int gd_action_bar_edit = 0x7f020093;
        public static final int gd_action_bar_take_photo = 0x7f0200a9;
        public static final int gd_action_bar_locate_myself = 0x7f0200a0;
        public static final int gd_action_bar_compose = 0x7f020092;
        public static final int gd_action_bar_talk = 0x7f0200aa;
        public static final int gd_action_bar_search = 0x7f0200a3;
        public static final int gd_action_bar_gallery = 0x7f020096;
        public static final int gd_action_bar_slideshow = 0x7f0200a6;
        public static final int gd_action_bar_mail = 0x7f0200a1;
        public static final int gd_action_bar_group = 0x7f020097;
        public static final int gd_action_bar_item_pressed = 0x7f02009d;
        public static final int gd_action_bar_item_focused = 0x7f02009c;
        public static final int gd_action_bar_item = 0x7f02009b;

        public static final int gd_page_indicator_dot = 0x7f0200ac;
        public static final int gd_page_indicator_dot_pressed = 0x7f0200b2;
        public static final int gd_page_indicator_dot_selected_pressed = 0x7f0200b6;
        public static final int gd_page_indicator_dot_selected_normal = 0x7f0200b5;
        public static final int gd_page_indicator_dot_selected_focused = 0x7f0200b4;
        public static final int gd_page_indicator_dot_selected = 0x7f0200b3;
        public static final int gd_page_indicator_dot_normal_pressed = 0x7f0200b1;
        public static final int gd_page_indicator_dot_normal_normal = 0x7f0200b0;
        public static final int gd_page_indicator_dot_normal_focused = 0x7f0200af;
        public static final int gd_page_indicator_dot_normal = 0x7f0200ae;
        public static final int gd_page_indicator_dot_focused = 0x7f0200ad;

        public static final int gd_tab_indicator_unselected = 0x7f0200d6;
        public static final int gd_tab_indicator_selected = 0x7f0200d5;
        public static final int gd_tab_indicator_pressed = 0x7f0200d4;
        public static final int gd_tab_indicator_normal = 0x7f0200d3;
        public static final int gd_tab_indicator = 0x7f0200d2;

        public static final int gd_segment_label_pressed = 0x7f0200cf;
        public static final int gd_segment_label_normal = 0x7f0200ce;
        public static final int gd_segment_label_focused = 0x7f0200cd;
        public static final int gd_segment_label = 0x7f0200cc;
        public static final int gd_segment_divider = 0x7f0200cb;
        public static final int gd_segment_checkmark_on = 0x7f0200ca;
        public static final int gd_segment_checkmark_off = 0x7f0200c9;
        public static final int gd_segment_checkmark = 0x7f0200c8;
        public static final int gd_quick_action_bar_item_selected = 0x7f0200c0;
        public static final int gd_quick_action_bar_item_pressed = 0x7f0200bf;
        public static final int gd_quick_action_bar_item_normal = 0x7f0200be;
        public static final int gd_quick_action_bar_item = 0x7f0200bd;
        public static final int gd_quick_action_bar_grip_right = 0x7f0200bc;
        public static final int gd_quick_action_bar_grip_left = 0x7f0200bb;
        public static final int gd_quick_action_bar_bottom_frame = 0x7f0200ba;
        public static final int gd_quick_action_bar_background = 0x7f0200b9;
        public static final int gd_quick_action_bar_arrow_down = 0x7f0200b8;
        public static final int gd_quick_action_arrow_up = 0x7f0200b7;
        public static final int gd_quick_action_top_frame = 0x7f0200c7;
        public static final int gd_quick_action_grid_selector_pressed = 0x7f0200c6;
        public static final int gd_quick_action_grid_selector_focused = 0x7f0200c5;
        public static final int gd_quick_action_grid_selector = 0x7f0200c4;
        public static final int gd_quick_action_grid_bottom_frame = 0x7f0200c3;
        public static final int gd_quick_action_grid_bg = 0x7f0200c2;
        public static final int gd_quick_action_grid_arrow_down = 0x7f0200c1;
        
        /* Toast */
        public static final int toast_bcg = 0x7f020149;
        
        public static final int bottom_bar = 0x7f02006b;
        public static final int bottom_bar_highlight = 0x7f02006c;
        
        /* Wheel view */
        public static final int wheel_bg = 0x7f02014f;
        public static final int wheel_val = 0x7f020150;
    }

    public static final class attr {
        public static final int gdTextAppearance = 0x7f010043;
        public static final int gdTextAppearanceLarge = 0x7f010044;
        public static final int gdTextAppearanceMedium = 0x7f010045;
        public static final int gdTextAppearanceSmall = 0x7f010046;
        public static final int gdTextAppearanceSeparator = 0x7f010047;
        public static final int gdDrawableWidth = 0x7f010048;
        public static final int gdDrawableHeight = 0x7f010049;
        public static final int gdDrawableMargin = 0x7f01004a;
        public static final int gdProgressBarWidth = 0x7f01004b;
        public static final int gdProgressBarHeight = 0x7f01004c;
        public static final int gdProgressBarMargin = 0x7f01004d;
        public static final int gdItemViewPreferredHeight = 0x7f01004e;
        public static final int gdItemViewPreferredHalfHeight = 0x7f01004f;
        public static final int gdItemViewPreferredPaddingLeft = 0x7f010050;
        public static final int gdSeparatorItemViewPreferredHeight = 0x7f010051;
        public static final int gdTextItemViewStyle = 0x7f010052;
        public static final int gdLongTextItemViewStyle = 0x7f010053;
        public static final int gdDescriptionItemViewStyle = 0x7f010054;
        public static final int gdSeparatorItemViewStyle = 0x7f010055;
        public static final int gdProgressItemViewStyle = 0x7f010056;
        public static final int gdProgressItemViewStyleText = 0x7f010057;
        public static final int gdProgressItemViewStyleProgressBar = 0x7f010058;
        public static final int gdDrawableItemViewStyle = 0x7f010059;
        public static final int gdDrawableItemViewStyleText = 0x7f01005a;
        public static final int gdDrawableItemViewStyleDrawable = 0x7f01005b;
        public static final int gdSubtitleItemViewStyle = 0x7f01005c;
        public static final int gdSubtitleItemViewStyleText = 0x7f01005d;
        public static final int gdSubtitleItemViewStyleSubtitle = 0x7f01005e;
        public static final int gdSubtextItemViewStyle = 0x7f01005f;
        public static final int gdSubtextItemViewStyleText = 0x7f010060;
        public static final int gdSubtextItemViewStyleSubtext = 0x7f010061;
        public static final int gdThumbnailItemViewStyle = 0x7f010062;
        public static final int gdThumbnailItemViewStyleText = 0x7f010063;
        public static final int gdThumbnailItemViewStyleSubtitle = 0x7f010064;
        public static final int gdThumbnailItemViewStyleThumbnail = 0x7f010065;
        public static final int gdSegmentTextColor = 0x7f010066;
        public static final int gdSegmentTextSize = 0x7f010067;
        public static final int gdSegmentBackground = 0x7f010068;
        public static final int gdSegmentCheckmark = 0x7f010069;
        public static final int gdSegmentedBarStyle = 0x7f01006a;
        public static final int gdSegmentedHostStyle = 0x7f01006b;
        public static final int gdActionBarTitleColor = 0x7f01006c;
        public static final int gdActionBarBackground = 0x7f01006d;
        public static final int gdActionBarItemBackground = 0x7f01006e;
        public static final int gdActionBarDividerDrawable = 0x7f01006f;
        public static final int gdActionBarDividerWidth = 0x7f010070;
        public static final int gdActionBarApplicationDrawable = 0x7f010071;
        public static final int gdActionBarHomeDrawable = 0x7f010072;
        public static final int gdActionBarItemColorNormal = 0x7f010073;
        public static final int gdActionBarItemColorAlt = 0x7f010074;
        public static final int gdActionBarStyle = 0x7f010075;
        public static final int gdActionBarTitleStyle = 0x7f010076;
        public static final int gdActionBarDividerStyle = 0x7f010077;
        public static final int gdActionBarItemStyle = 0x7f010078;
        public static final int gdTabIndicatorHeight = 0x7f010079;
        public static final int gdTabIndicatorTextAppearance = 0x7f01007a;
        public static final int gdTabIndicatorBackground = 0x7f01007b;
        public static final int gdTabIndicatorStyle = 0x7f01007c;
        public static final int gdQuickActionBarStyle = 0x7f01007d;
        public static final int gdQuickActionBarItemStyle = 0x7f01007e;
        public static final int gdQuickActionGridStyle = 0x7f01007f;
        public static final int gdQuickActionGridItemStyle = 0x7f010080;
        public static final int gdPageIndicatorStyle = 0x7f010081;

        public static final int drawable = 0x7f010085;

        public static final int enabled = 0x7f010082;
        public static final int text = 0x7f010083;
        public static final int isInProgress = 0x7f010084;
        public static final int subtitle = 0x7f010086;
        public static final int subtext = 0x7f010087;
        public static final int thumbnail = 0x7f010088;
        public static final int thumbnailURL = 0x7f010089;
        
        // Async image view
        public static final int defaultSrc = 0x7f010091;
        public static final int url = 0x7f010092;
        public static final int inDensity = 0x7f010093;

        public static final int segmentedBar = 0x7f01008c;
        public static final int segmentedContentView = 0x7f01008d;
        public static final int dividerDrawable = 0x7f01008a;
        public static final int dividerWidth = 0x7f01008b;
        public static final int title = 0x7f01008e;
        public static final int type = 0x7f01008f;
        public static final int homeDrawable = 0x7f010090;
        
        // Page Indicator
        public static final int dotCount = 0x7f010094;
        public static final int activeDot = 0x7f010095;
        public static final int dotDrawable = 0x7f010096;
        public static final int dotSpacing = 0x7f010097;
        public static final int gravity = 0x7f010098;
        public static final int dotType = 0x7f010099;
    }
    
    public static final class dimen {
        public static final int gd_separator_item_view_height = 0x7f0c000e;
        public static final int gd_separator_item_view_padding_left = 0x7f0c000f;
        public static final int gd_item_view_height = 0x7f0c0010;
        public static final int gd_item_view_half_height = 0x7f0c0011;
        public static final int gd_item_view_padding_left = 0x7f0c0012;
        public static final int gd_drawable_width = 0x7f0c0013;
        public static final int gd_drawable_height = 0x7f0c0014;
        public static final int gd_drawable_margin = 0x7f0c0015;
        public static final int gd_progress_bar_width = 0x7f0c0016;
        public static final int gd_progress_bar_height = 0x7f0c0017;
        public static final int gd_progress_bar_margin = 0x7f0c0018;
        public static final int gd_action_bar_height = 0x7f0c0019;
        public static final int gd_arrow_offset = 0x7f0c001a;
        public static final int tab_bar_height = 0x7f0c001b;
    }

    public static final class color {

        public static final int gd_action_bar_tint = 0x7f090008;
        public static final int gd_action_bar_divider_tint = 0x7f090009;
        //TOAST
        public static final int toast_color_bcg = 0x7f09000a;
        public static final int toast_color_line = 0x7f09000b;
        public static final int toast_color_text = 0x7f09000c;
    }

    public static final class string {
        public static final int gd_go_home = 0x7f0b000c;
        public static final int gd_search = 0x7f0b000d;
        public static final int gd_talk = 0x7f0b000e;
        public static final int gd_compose = 0x7f0b000f;
        public static final int gd_export = 0x7f0b0010;
        public static final int gd_share = 0x7f0b0011;
        public static final int gd_refresh = 0x7f0b0012;
        public static final int gd_take_photo = 0x7f0b0013;
        public static final int gd_pick_photo = 0x7f0b0014;
        public static final int gd_locate = 0x7f0b0015;
        public static final int gd_edit = 0x7f0b0016;
        public static final int gd_add = 0x7f0b0017;
        public static final int gd_star = 0x7f0b0018;
        public static final int gd_sort_by_size = 0x7f0b0019;
        public static final int gd_locate_myself = 0x7f0b001a;
        public static final int gd_compass = 0x7f0b001b;
        public static final int gd_help = 0x7f0b001c;
        public static final int gd_info = 0x7f0b001d;
        public static final int gd_settings = 0x7f0b001e;
        public static final int gd_list = 0x7f0b001f;
        public static final int gd_trashcan = 0x7f0b0020;
        public static final int gd_eye = 0x7f0b0021;
        public static final int gd_all_friends = 0x7f0b0022;
        public static final int gd_group = 0x7f0b0023;
        public static final int gd_gallery = 0x7f0b0024;
        public static final int gd_slideshow = 0x7f0b0025;
        public static final int gd_mail = 0x7f0b0026;
        public static final int app_name_common = 0x7f0b0027;
    }

    public static final class anim {
        public static final int gd_rack = 0x7f040008;
        public static final int gd_grow_from_top = 0x7f040005;
        public static final int gd_shrink_from_top = 0x7f04000c;
        public static final int gd_grow_from_bottom = 0x7f040002;
        public static final int gd_shrink_from_bottom = 0x7f040009;
        public static final int gd_grow_from_topleft_to_bottomright = 0x7f040006;
        public static final int gd_shrink_from_topleft_to_bottomright = 0x7f04000d;
        public static final int gd_grow_from_topright_to_bottomleft = 0x7f040007;
        public static final int gd_shrink_from_topright_to_bottomleft = 0x7f04000e;
        public static final int gd_grow_from_bottomright_to_topleft = 0x7f040004;
        public static final int gd_shrink_from_bottomright_to_topleft = 0x7f04000b;
        public static final int gd_grow_from_bottomleft_to_topright = 0x7f040003;
        public static final int gd_shrink_from_bottomleft_to_topright = 0x7f04000a;
    }

    public static final class style {
        public static final int TextAppearance = 0x7f0d0055;
        public static final int TextAppearance_Large = 0x7f0d0056;
        public static final int TextAppearance_Medium = 0x7f0d0057;
        public static final int TextAppearance_Small = 0x7f0d0058;
        public static final int TextAppearance_Separator = 0x7f0d0059;
        public static final int TextAppearance_TabIndicator = 0x7f0d005a;
        public static final int GreenDroid = 0x7f0d005b;
        public static final int GreenDroid_Widget = 0x7f0d005c;
        public static final int GreenDroid_Widget_ItemView = 0x7f0d005d;
        public static final int GreenDroid_Widget_ItemView_TextItemView = 0x7f0d005e;
        public static final int GreenDroid_Widget_ItemView_LongTextItemView = 0x7f0d005f;
        public static final int GreenDroid_Widget_ItemView_DescriptionItemView = 0x7f0d0060;
        public static final int GreenDroid_Widget_ItemView_SeparatorItemView = 0x7f0d0061;
        public static final int GreenDroid_Widget_ItemView_DrawableItemView = 0x7f0d0062;
        public static final int GreenDroid_Widget_ItemView_DrawableItemView_Drawable = 0x7f0d0063;
        public static final int GreenDroid_Widget_ItemView_DrawableItemView_Text = 0x7f0d0064;
        public static final int GreenDroid_Widget_ItemView_ProgressItemView = 0x7f0d0065;
        public static final int GreenDroid_Widget_ItemView_ProgressItemView_ProgressBar = 0x7f0d0066;
        public static final int GreenDroid_Widget_ItemView_ProgressItemView_Text = 0x7f0d0067;
        public static final int GreenDroid_Widget_ItemView_SubtitleItemView = 0x7f0d0068;
        public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Text = 0x7f0d0069;
        public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Subtitle = 0x7f0d006a;
        public static final int GreenDroid_Widget_ItemView_SubtextItemView = 0x7f0d006b;
        public static final int GreenDroid_Widget_ItemView_SubtextItemView_Text = 0x7f0d006c;
        public static final int GreenDroid_Widget_ItemView_SubtextItemView_Subtext = 0x7f0d006d;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView = 0x7f0d006e;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Text = 0x7f0d006f;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Subtitle = 0x7f0d0070;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Thumbnail = 0x7f0d0071;
        public static final int GreenDroid_Widget_SegmentedBar = 0x7f0d0072;
        public static final int GreenDroid_Widget_SegmentedHost = 0x7f0d0073;
        public static final int GreenDroid_Widget_ActionBar = 0x7f0d0074;
        public static final int GreenDroid_Widget_ActionBar_Dashboard = 0x7f0d0075;
        public static final int GreenDroid_Widget_ActionBar_Empty = 0x7f0d0076;
        public static final int GreenDroid_Widget_ActionBar_Item = 0x7f0d0077;
        public static final int GreenDroid_Widget_QuickAction = 0x7f0d007a;
        public static final int GreenDroid_Widget_QuickAction_Bar = 0x7f0d007b;
        public static final int GreenDroid_Widget_QuickAction_Grid = 0x7f0d007c;
        public static final int GreenDroid_Widget_QuickAction_Item = 0x7f0d007d;
        public static final int GreenDroid_Widget_ActionBar_Title = 0x7f0d0078;
        public static final int GreenDroid_Widget_TabIndicator = 0x7f0d0079;
        public static final int GreenDroid_Widget_QuickAction_Bar_Item = 0x7f0d007e;
        public static final int GreenDroid_Widget_QuickAction_Grid_Item = 0x7f0d007f;
        public static final int GreenDroid_Widget_PageIndicator = 0x7f0d0080;
        public static final int GreenDroid_Animation = 0x7f0d0081;
        public static final int GreenDroid_Animation_PopDown = 0x7f0d0082;
        public static final int GreenDroid_Animation_PopDown_Left = 0x7f0d0083;
        public static final int GreenDroid_Animation_PopDown_Right = 0x7f0d0084;
        public static final int GreenDroid_Animation_PopDown_Center = 0x7f0d0085;
        public static final int GreenDroid_Animation_PopUp = 0x7f0d0086;
        public static final int GreenDroid_Animation_PopUp_Left = 0x7f0d0087;
        public static final int GreenDroid_Animation_PopUp_Right = 0x7f0d0088;
        public static final int GreenDroid_Animation_PopUp_Center = 0x7f0d0089;
        public static final int Theme_GreenDroid = 0x7f0d008a;
        public static final int Theme_GreenDroid_NoTitleBar = 0x7f0d008b;
    }

    public static final class styleable {
        public static final int[] Item = new int[] {
            0x7f010082
        };
        public static final int Item_enabled = 0;
        public static final int[] TextItem = new int[] {
            0x7f010083
        };
        public static final int TextItem_text = 0;
        public static final int[] DrawableItem = new int[] {
            0x7f010085
        };
        public static final int DrawableItem_drawable = 0;
        public static final int[] SubtitleItem = new int[] {
            0x7f010086
        };
        public static final int SubtitleItem_subtitle = 0;
        public static final int[] SubtextItem = new int[] {
            0x7f010087
        };
        public static final int SubtextItem_subtext = 0;
        public static final int[] ThumbnailItem = new int[] {
            0x7f010088, 0x7f010089
        };
        public static final int ThumbnailItem_thumbnail = 0;
        public static final int ThumbnailItem_thumbnailURL = 1;
        public static final int[] ProgressItem = new int[] {
            0x7f010084
        };
        public static final int ProgressItem_isInProgress = 0;
        public static final int[] LongTextItem = new int[] {
        };
        public static final int[] DescriptionItem = new int[] {
        };
        public static final int[] SeparatorItem = new int[] {
        };
        public static final int[] SegmentedHost = new int[] {
            0x7f01008c, 0x7f01008d
        };
        public static final int SegmentedHost_segmentedBar = 0;
        public static final int SegmentedHost_segmentedContentView = 1;
        public static final int[] SegmentedBar = new int[] {
            0x7f01008a, 0x7f01008b
        };
        public static final int SegmentedBar_dividerDrawable = 0;
        public static final int SegmentedBar_dividerWidth = 1;
        public static final int[] ActionBar = new int[] {
            0x7f01008a, 0x7f01008b, 0x7f01008e, 0x7f01008f, 0x7f010090
        };
        public static final int ActionBar_dividerDrawable = 0;
        public static final int ActionBar_dividerWidth = 1;
        public static final int ActionBar_title = 2;
        public static final int ActionBar_type = 3;
        public static final int ActionBar_homeDrawable = 4;
        public static final int[] AsyncImageView = new int[] {
            0x7f010091, 0x7f010092, 0x7f010093
        };
        public static final int AsyncImageView_defaultSrc = 0;
        public static final int AsyncImageView_url = 1;
        public static final int AsyncImageView_inDensity = 2;
        public static final int[] PageIndicator = new int[] {
            0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099
        };
        public static final int PageIndicator_dotCount = 0;
        public static final int PageIndicator_activeDot = 1;
        public static final int PageIndicator_dotDrawable = 2;
        public static final int PageIndicator_dotSpacing = 3;
        public static final int PageIndicator_gravity = 4;
        public static final int PageIndicator_dotType = 5;
    }
}
