package com.beldabex.android.favorites;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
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
        public static final int dropDownListViewStyle=0x7f01000f;
        public static final int dropdownListPreferredItemHeight=0x7f010011;
        public static final int homeAsUpIndicator=0x7f01000d;
        public static final int popupMenuStyle=0x7f010010;
        public static final int selectableItemBackground=0x7f01000e;
        public static final int windowActionBar=0x7f010014;
        public static final int windowActionBarOverlay=0x7f010015;
        public static final int windowActionModeOverlay=0x7f010016;
        public static final int windowNoTitle=0x7f010013;
    }
    public static final class bool {
        public static final int abs__config_allowActionMenuItemTextWithIcon=0x7f080000;
    }
    public static final class color {
        public static final int abs__item_bg=0x7f090020;
        public static final int abs__item_focused=0x7f090000;
        public static final int abs__tab_text_color_dark=0x7f090021;
        public static final int abs__tab_text_color_light=0x7f090022;
    }
    public static final class dimen {
        /**
         * Default height of the ActionBar.
         */
        public static final int abs__action_bar_default_height=0x7f0c0000;
        /**
         * Bottom margin for the ActionBar subtitle
         */
        public static final int abs__action_bar_subtitle_bottom_margin=0x7f0c0004;
        /**
         * Default text size for ActionBar subtitle text
         */
        public static final int abs__action_bar_subtitle_text_size=0x7f0c0002;
        /**
         * Top margin for the ActionBar subtitle
         */
        public static final int abs__action_bar_subtitle_top_margin=0x7f0c0003;
        /**
         * Default text size for the ActionBar title text
         */
        public static final int abs__action_bar_title_text_size=0x7f0c0001;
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
        public static final int abs__tab_custom=0x7f070031;
        public static final int abs__tab_icon=0x7f07002f;
        public static final int abs__textButton=0x7f070035;
        public static final int abs__up=0x7f07002c;
        public static final int homeAsUp=0x7f070006;
        public static final int listMode=0x7f070002;
        public static final int normal=0x7f070001;
        public static final int showCustom=0x7f070008;
        public static final int showHome=0x7f070005;
        public static final int showTitle=0x7f070007;
        public static final int tabMode=0x7f070003;
        public static final int useLogo=0x7f070004;
        public static final int wrap_content=0x7f070000;
    }
    public static final class integer {
        public static final int abs__max_action_buttons=0x7f0a0000;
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
    }
    public static final class string {
        public static final int abs__tab_under_ab_tag=0x7f0b0000;
        public static final int app_name_orm=0x7f0b0029;
    }
    public static final class style {
        public static final int Internal_Widget_Sherlock_ActionBar=0x7f0d001c;
        public static final int Internal_Widget_Sherlock_Light_ActionBar=0x7f0d001d;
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
        /**
         * Attributes that can be used with a SherlockTheme.
         * @see #SherlockTheme_abBackground
         * @see #SherlockTheme_abBackgroundStacked
         * @see #SherlockTheme_abCustomNavigationLayout
         * @see #SherlockTheme_abDisplayOptions
         * @see #SherlockTheme_abDivider
         * @see #SherlockTheme_abHeight
         * @see #SherlockTheme_abHomeLayout
         * @see #SherlockTheme_abIcon
         * @see #SherlockTheme_abIndeterminateProgressStyle
         * @see #SherlockTheme_abItemPadding
         * @see #SherlockTheme_abLogo
         * @see #SherlockTheme_abNavigationMode
         * @see #SherlockTheme_abProgressBarPadding
         * @see #SherlockTheme_abProgressBarStyle
         * @see #SherlockTheme_abSubtitle
         * @see #SherlockTheme_abSubtitleTextStyle
         * @see #SherlockTheme_abTitle
         * @see #SherlockTheme_abTitleTextStyle
         * @see #SherlockTheme_actionBarSize
         * @see #SherlockTheme_actionBarTabBarStyle
         * @see #SherlockTheme_actionBarTabStyle
         * @see #SherlockTheme_actionBarTabTextStyle
         * @see #SherlockTheme_actionButtonStyle
         * @see #SherlockTheme_actionDropDownStyle
         * @see #SherlockTheme_actionHomeButtonStyle
         * @see #SherlockTheme_actionMenuTextAppearance
         * @see #SherlockTheme_actionMenuTextColor
         * @see #SherlockTheme_actionModeBackground
         * @see #SherlockTheme_actionModeCloseButtonStyle
         * @see #SherlockTheme_actionModeCloseDrawable
         * @see #SherlockTheme_actionOverflowButtonStyle
         * @see #SherlockTheme_actionSpinnerItemStyle
         * @see #SherlockTheme_dropDownListViewStyle
         * @see #SherlockTheme_dropdownListPreferredItemHeight
         * @see #SherlockTheme_homeAsUpIndicator
         * @see #SherlockTheme_popupMenuStyle
         * @see #SherlockTheme_selectableItemBackground
         * @see #SherlockTheme_windowActionBar
         * @see #SherlockTheme_windowActionBarOverlay
         * @see #SherlockTheme_windowActionModeOverlay
         * @see #SherlockTheme_windowNoTitle
         */
        public static final int[] SherlockTheme={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 
            0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 
            0x7f010028
        };
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abBackground}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abBackground=32;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abBackgroundStacked}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abBackgroundStacked=33;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abCustomNavigationLayout}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abCustomNavigationLayout=34;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abDisplayOptions}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abDisplayOptions=24;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abDivider}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abDivider=31;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abHeight}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abHeight=35;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abHomeLayout}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abHomeLayout=36;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abIcon}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abIcon=29;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abIndeterminateProgressStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abIndeterminateProgressStyle=38;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abItemPadding}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abItemPadding=40;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abLogo}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abLogo=30;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abNavigationMode}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abNavigationMode=23;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abProgressBarPadding}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abProgressBarPadding=39;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abProgressBarStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abProgressBarStyle=37;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abSubtitle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abSubtitle=26;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abSubtitleTextStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abSubtitleTextStyle=28;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abTitle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abTitle=25;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#abTitleTextStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_abTitleTextStyle=27;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionBarSize}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionBarSize=7;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionBarTabBarStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionBarTabBarStyle=3;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionBarTabStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionBarTabStyle=2;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionBarTabTextStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionBarTabTextStyle=4;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionButtonStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionButtonStyle=1;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionDropDownStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionDropDownStyle=0;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionHomeButtonStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionHomeButtonStyle=6;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionMenuTextAppearance}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionMenuTextAppearance=8;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionMenuTextColor}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionMenuTextColor=9;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionModeBackground}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionModeBackground=11;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionModeCloseButtonStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionModeCloseButtonStyle=10;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionModeCloseDrawable}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionModeCloseDrawable=12;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionOverflowButtonStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionOverflowButtonStyle=5;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#actionSpinnerItemStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_actionSpinnerItemStyle=18;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#dropDownListViewStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_dropDownListViewStyle=15;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#dropdownListPreferredItemHeight}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_dropdownListPreferredItemHeight=17;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#homeAsUpIndicator}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_homeAsUpIndicator=13;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#popupMenuStyle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_popupMenuStyle=16;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#selectableItemBackground}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_selectableItemBackground=14;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#windowActionBar}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_windowActionBar=20;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#windowActionBarOverlay}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_windowActionBarOverlay=21;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#windowActionModeOverlay}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_windowActionModeOverlay=22;
        /**
         * <p>This symbol is the offset where the {@link com.beldabex.android.favorites.R.attr#windowNoTitle}
         * attribute's value can be found in the {@link #SherlockTheme} array.
         */
        public static final int SherlockTheme_windowNoTitle=19;
    };
}
