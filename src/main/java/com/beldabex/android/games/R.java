package com.beldabex.android.games;

public final class R {

    public static final class attr {
        public static final int abBackground = 2130772000;
        public static final int abBackgroundStacked = 2130772001;
        public static final int abCustomNavigationLayout = 2130772002;
        public static final int abDisplayOptions = 2130771992;
        public static final int abDivider = 2130771999;
        public static final int abHeight = 2130772003;
        public static final int abHomeLayout = 2130772004;
        public static final int abIcon = 2130771997;
        public static final int abIndeterminateProgressStyle = 2130772006;
        public static final int abItemPadding = 2130772008;
        public static final int abLogo = 2130771998;
        public static final int abNavigationMode = 2130771991;
        public static final int abProgressBarPadding = 2130772007;
        public static final int abProgressBarStyle = 2130772005;
        public static final int abSubtitle = 2130771994;
        public static final int abSubtitleTextStyle = 2130771996;
        public static final int abTitle = 2130771993;
        public static final int abTitleTextStyle = 2130771995;
        public static final int actionBarSize = 2130771975;
        public static final int actionBarTabBarStyle = 2130771971;
        public static final int actionBarTabStyle = 2130771970;
        public static final int actionBarTabTextStyle = 2130771972;
        public static final int actionButtonStyle = 2130771969;
        public static final int actionDropDownStyle = 2130771968;
        public static final int actionHomeButtonStyle = 2130771974;
        public static final int actionMenuTextAppearance = 2130771976;
        public static final int actionMenuTextColor = 2130771977;
        public static final int actionModeBackground = 2130771979;
        public static final int actionModeCloseButtonStyle = 2130771978;
        public static final int actionModeCloseDrawable = 2130771980;
        public static final int actionOverflowButtonStyle = 2130771973;
        public static final int actionSpinnerItemStyle = 2130771986;
        public static final int dropDownListViewStyle = 2130771983;
        public static final int dropdownListPreferredItemHeight = 2130771985;
        public static final int homeAsUpIndicator = 2130771981;
        public static final int popupMenuStyle = 2130771984;
        public static final int selectableItemBackground = 2130771982;
        public static final int windowActionBar = 2130771988;
        public static final int windowActionBarOverlay = 2130771989;
        public static final int windowActionModeOverlay = 2130771990;
        public static final int windowNoTitle = 2130771987;
    }

    public static final class bool {
        public static final int abs__config_allowActionMenuItemTextWithIcon = 2131230720;
    }

    public static final class color {
        public static final int abs__item_bg = 2131296288;
        public static final int abs__item_focused = 2131296256;
        public static final int abs__tab_text_color_dark = 2131296289;
        public static final int abs__tab_text_color_light = 2131296290;
    }

    public static final class dimen {
        public static final int abs__action_bar_default_height = 2131492864;
        public static final int abs__action_bar_subtitle_bottom_margin = 2131492868;
        public static final int abs__action_bar_subtitle_text_size = 2131492866;
        public static final int abs__action_bar_subtitle_top_margin = 2131492867;
        public static final int abs__action_bar_title_text_size = 2131492865;
    }

    public static final class drawable {
        public static final int abs__ab_solid_dark_holo = 2130837504;
        public static final int abs__ab_stacked_transparent_dark_holo = 2130837505;
        public static final int abs__ab_stacked_transparent_light_holo = 2130837506;
        public static final int abs__action_item_divider = 2130837507;
        public static final int abs__cab_background_holo_dark = 2130837508;
        public static final int abs__cab_background_holo_light = 2130837509;
        public static final int abs__cab_ic_close_focused_holo = 2130837510;
        public static final int abs__cab_ic_close_holo = 2130837511;
        public static final int abs__cab_ic_close_normal_holo = 2130837512;
        public static final int abs__cab_ic_close_pressed_holo = 2130837513;
        public static final int abs__ic_ab_back_holo_dark = 2130837514;
        public static final int abs__ic_ab_back_holo_light = 2130837515;
        public static final int abs__item_background_holo_dark = 2130837516;
        public static final int abs__item_background_holo_light = 2130837517;
        public static final int abs__list_focused_holo = 2130837518;
        public static final int abs__list_longpressed_holo = 2130837519;
        public static final int abs__list_pressed_holo_dark = 2130837520;
        public static final int abs__list_pressed_holo_light = 2130837521;
        public static final int abs__list_selector_background_transition_holo_dark = 2130837522;
        public static final int abs__list_selector_background_transition_holo_light = 2130837523;
        public static final int abs__list_selector_disabled_holo_dark = 2130837524;
        public static final int abs__list_selector_disabled_holo_light = 2130837525;
        public static final int abs__spinner_background_holo_dark = 2130837526;
        public static final int abs__spinner_background_holo_light = 2130837527;
        public static final int abs__spinner_default_holo_dark = 2130837528;
        public static final int abs__spinner_default_holo_light = 2130837529;
        public static final int abs__spinner_disabled_holo_dark = 2130837530;
        public static final int abs__spinner_disabled_holo_light = 2130837531;
        public static final int abs__spinner_focused_holo_dark = 2130837532;
        public static final int abs__spinner_focused_holo_light = 2130837533;
        public static final int abs__spinner_pressed_holo_dark = 2130837534;
        public static final int abs__spinner_pressed_holo_light = 2130837535;
        public static final int abs__tab_indicator_holo = 2130837536;
        public static final int abs__tab_selected_focused_holo = 2130837537;
        public static final int abs__tab_selected_holo = 2130837538;
        public static final int abs__tab_selected_pressed_focused_holo = 2130837539;
        public static final int abs__tab_selected_pressed_holo = 2130837540;
        public static final int abs__tab_unselected_focused_holo = 2130837541;
        public static final int abs__tab_unselected_holo = 2130837542;
        public static final int abs__tab_unselected_pressed_focused_holo = 2130837543;
        public static final int abs__tab_unselected_pressed_holo = 2130837544;
        public static final int arrow_left = 2130837549;
        public static final int arrow_right = 2130837552;
        public static final int bg_games_flipper_item_play = 2130837564;
        public static final int bg_games_flipper_item_play_normal = 2130837565;
        public static final int bg_games_flipper_item_play_press = 2130837566;
        public static final int bg_games_list_item_root = 2130837567;
        public static final int bg_games_list_item_title = 2130837568;
        public static final int games_sokoban = 2130837645;
        public static final int games_solitaire = 2130837646;
    }

    public static final class id {
        public static final int abs__action_bar = 2131165239;
        public static final int abs__action_bar_container = 2131165238;
        public static final int abs__action_bar_subtitle = 2131165235;
        public static final int abs__action_bar_title = 2131165234;
        public static final int abs__action_menu_presenter = 2131165193;
        public static final int abs__actions = 2131165223;
        public static final int abs__content = 2131165240;
        public static final int abs__custom = 2131165226;
        public static final int abs__home = 2131165229;
        public static final int abs__home_wrapper = 2131165222;
        public static final int abs__imageButton = 2131165236;
        public static final int abs__iprogress = 2131165224;
        public static final int abs__nav_list = 2131165225;
        public static final int abs__nav_tabs = 2131165227;
        public static final int abs__nav_tabs_layout = 2131165230;
        public static final int abs__tab = 2131165232;
        public static final int abs__tab_custom = 2131165233;
        public static final int abs__tab_icon = 2131165231;
        public static final int abs__textButton = 2131165237;
        public static final int abs__up = 2131165228;
        public static final int gameCarouselButtons = 2131165293;
        public static final int gameCarouselLeft = 2131165294;
        public static final int gameCarouselRight = 2131165295;
        public static final int gameCrauselView = 2131165296;
        public static final int games_flipper_item_image = 2131165298;
        public static final int games_flipper_item_title = 2131165297;
        public static final int games_flipper_play_button = 2131165299;
        public static final int games_list_item_image = 2131165301;
        public static final int games_list_item_title = 2131165300;
        public static final int homeAsUp = 2131165190;
        public static final int listMode = 2131165186;
        public static final int normal = 2131165185;
        public static final int showCustom = 2131165192;
        public static final int showHome = 2131165189;
        public static final int showTitle = 2131165191;
        public static final int tabMode = 2131165187;
        public static final int useLogo = 2131165188;
        public static final int wrap_content = 2131165184;
    }

    public static final class integer {
        public static final int abs__max_action_buttons = 2131361792;
        public static final int games_layout_index = 2131361811;
    }

    public static final class layout {
        public static final int abs__action_bar = 2130903040;
        public static final int abs__action_bar_home = 2130903041;
        public static final int abs__action_bar_inline = 2130903042;
        public static final int abs__action_bar_tab_layout = 2130903043;
        public static final int abs__action_bar_title_item = 2130903044;
        public static final int abs__action_menu_item_layout = 2130903045;
        public static final int abs__action_menu_layout = 2130903046;
        public static final int abs__screen_action_bar = 2130903047;
        public static final int abs__screen_action_bar_overlay = 2130903048;
        public static final int abs__screen_simple = 2130903049;
        public static final int abs__simple_spinner_item = 2130903050;
        public static final int games2 = 2130903082;
        public static final int games2_flipper_item = 2130903083;
        public static final int games_list_item = 2130903084;
    }

    public static final class string {
        public static final int abs__tab_under_ab_tag = 2131427328;
        public static final int games2playButton = 2131427492;
        public static final int sokoban = 2131427463;
        public static final int solitaire = 2131427462;
    }

    public static final class style {
        public static final int GamesFlipperItemNextButton = 2131558720;
        public static final int GamesFlipperItemPlayButton = 2131558718;
        public static final int GamesFlipperItemPreviousButton = 2131558719;
        public static final int GamesLayout2 = 2131558717;
        public static final int GamesListItemImage = 2131558716;
        public static final int GamesListItemRoot = 2131558714;
        public static final int GamesListItemTitle = 2131558715;
        public static final int Internal_Widget_Sherlock_ActionBar = 2131558428;
        public static final int Internal_Widget_Sherlock_Light_ActionBar = 2131558429;
        public static final int TextAppearance_Widget_Subtitle = 2131558427;
        public static final int TextAppearance_Widget_Title = 2131558426;
        public static final int Theme_Sherlock = 2131558400;
        public static final int Theme_Sherlock_Light = 2131558413;
        public static final int Widget_Sherlock_ActionBar_TabBar = 2131558401;
        public static final int Widget_Sherlock_ActionBar_TabText = 2131558403;
        public static final int Widget_Sherlock_ActionBar_TabView = 2131558402;
        public static final int Widget_Sherlock_ActionButton = 2131558404;
        public static final int Widget_Sherlock_ActionButton_CloseMode = 2131558406;
        public static final int Widget_Sherlock_ActionButton_Home = 2131558407;
        public static final int Widget_Sherlock_ActionButton_Overflow = 2131558408;
        public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131558414;
        public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131558416;
        public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131558430;
        public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131558415;
        public static final int Widget_Sherlock_Light_ActionButton = 2131558417;
        public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131558422;
        public static final int Widget_Sherlock_Light_ActionButton_Home = 2131558418;
        public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131558419;
        public static final int Widget_Sherlock_Light_ListPopupWindow = 2131558424;
        public static final int Widget_Sherlock_Light_ListView_DropDown = 2131558423;
        public static final int Widget_Sherlock_Light_PopupMenu = 2131558425;
        public static final int Widget_Sherlock_Light_Spinner = 2131558421;
        public static final int Widget_Sherlock_Light_TextView_SpinnerItem_ActionBar = 2131558420;
        public static final int Widget_Sherlock_ListPopupWindow = 2131558410;
        public static final int Widget_Sherlock_ListView_DropDown = 2131558411;
        public static final int Widget_Sherlock_PopupMenu = 2131558412;
        public static final int Widget_Sherlock_Spinner = 2131558405;
        public static final int Widget_Sherlock_TextView_SpinnerItem_ActionBar = 2131558409;
    }

    public static final class styleable {
        public static final int SherlockTheme_abBackground = 32;
        public static final int SherlockTheme_abBackgroundStacked = 33;
        public static final int SherlockTheme_abCustomNavigationLayout = 34;
        public static final int SherlockTheme_abDisplayOptions = 24;
        public static final int SherlockTheme_abDivider = 31;
        public static final int SherlockTheme_abHeight = 35;
        public static final int SherlockTheme_abHomeLayout = 36;
        public static final int SherlockTheme_abIcon = 29;
        public static final int SherlockTheme_abIndeterminateProgressStyle = 38;
        public static final int SherlockTheme_abItemPadding = 40;
        public static final int SherlockTheme_abLogo = 30;
        public static final int SherlockTheme_abNavigationMode = 23;
        public static final int SherlockTheme_abProgressBarPadding = 39;
        public static final int SherlockTheme_abProgressBarStyle = 37;
        public static final int SherlockTheme_abSubtitle = 26;
        public static final int SherlockTheme_abSubtitleTextStyle = 28;
        public static final int SherlockTheme_abTitle = 25;
        public static final int SherlockTheme_abTitleTextStyle = 27;
        public static final int SherlockTheme_actionBarSize = 7;
        public static final int SherlockTheme_actionBarTabBarStyle = 3;
        public static final int SherlockTheme_actionBarTabStyle = 2;
        public static final int SherlockTheme_actionBarTabTextStyle = 4;
        public static final int SherlockTheme_actionButtonStyle = 1;
        public static final int SherlockTheme_actionDropDownStyle = 0;
        public static final int SherlockTheme_actionHomeButtonStyle = 6;
        public static final int SherlockTheme_actionMenuTextAppearance = 8;
        public static final int SherlockTheme_actionMenuTextColor = 9;
        public static final int SherlockTheme_actionModeBackground = 11;
        public static final int SherlockTheme_actionModeCloseButtonStyle = 10;
        public static final int SherlockTheme_actionModeCloseDrawable = 12;
        public static final int SherlockTheme_actionOverflowButtonStyle = 5;
        public static final int SherlockTheme_actionSpinnerItemStyle = 18;
        public static final int SherlockTheme_dropDownListViewStyle = 15;
        public static final int SherlockTheme_dropdownListPreferredItemHeight = 17;
        public static final int SherlockTheme_homeAsUpIndicator = 13;
        public static final int SherlockTheme_popupMenuStyle = 16;
        public static final int SherlockTheme_selectableItemBackground = 14;
        public static final int SherlockTheme_windowActionBar = 20;
        public static final int SherlockTheme_windowActionBarOverlay = 21;
        public static final int SherlockTheme_windowActionModeOverlay = 22;
        public static final int SherlockTheme_windowNoTitle = 19;
        public static final int[] SherlockTheme = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008};
    }
}
