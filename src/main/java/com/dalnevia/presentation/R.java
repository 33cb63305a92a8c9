package com.dalnevia.presentation;

public final class R {
  private R() {
  }

  public static final class array {
    public static final int font_options = 2130903041;

    public static final int language_options = 2130903042;

    public static final int theme_options = 2130903043;

    private array() {
    }
  }

  public static final class bool {
    public static final int portrait_only = 2131034119;

    private bool() {
    }
  }

  public static final class color {
    public static final int back_color = 2131099677;

    public static final int background_library = 2131099680;

    public static final int black = 2131099683;

    public static final int blue_book = 2131099684;

    public static final int blue_color = 2131099685;

    public static final int button_background = 2131099696;

    public static final int telnetro_background = 2131099705;

    public static final int telnetro_background_night = 2131099706;

    public static final int telnetro_text_color = 2131099707;

    public static final int colorAccent = 2131099708;

    public static final int colorPrimary = 2131099709;

    public static final int colorPrimaryDark = 2131099710;

    public static final int colorPrimaryDarkNight = 2131099711;

    public static final int colorPrimaryNight = 2131099712;

    public static final int colorText = 2131099713;

    public static final int colorTextNight = 2131099714;

    public static final int color_states_materialbutton = 2131099715;

    public static final int color_states_materialbutton_night = 2131099716;

    public static final int dark_white = 2131099728;

    public static final int ic_launcher_background = 2131099785;

    public static final int library_text_color = 2131099786;

    public static final int mini_player_background_1 = 2131100383;

    public static final int mini_player_background_2 = 2131100384;

    public static final int mini_player_text_color = 2131100385;

    public static final int nav_item_color = 2131100458;

    public static final int player_controls_background = 2131100462;

    public static final int profile_button_background = 2131100471;

    public static final int purple_200 = 2131100472;

    public static final int purple_500 = 2131100473;

    public static final int purple_700 = 2131100474;

    public static final int selected_blue_book = 2131100481;

    public static final int teal_200 = 2131100488;

    public static final int teal_700 = 2131100489;

    public static final int teal_book = 2131100490;

    public static final int teal_color = 2131100491;

    public static final int text_color = 2131100492;

    public static final int topbar_background = 2131100495;

    public static final int white = 2131100498;

    public static final int white_200 = 2131100499;

    public static final int white_500 = 2131100500;

    public static final int white_700 = 2131100501;

    public static final int primary = 2131100502;

    public static final int transparent_background_10 = 2131100503;

    private color() {
    }
  }

  public static final class dimen {
    public static final int general_padding = 2131165368;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int baseline_arrow_back_24 = 2131230841;

    public static final int book_intro = 2131230842;

    public static final int book_loading_white = 2131230843;

    public static final int book_white = 2131230844;

    public static final int dropdown_arrow = 2131230877;

    public static final int facebook_favicon = 2131230974;

    public static final int google_favicon = 2131230975;

    public static final int ic_favorite = 2131230996;

    public static final int ic_favorite_border = 2131230997;

    public static final int ic_filter = 2131230998;

    public static final int ic_filter_outlined = 2131230999;

    public static final int ic_gridview = 2131231000;

    public static final int ic_listview = 2131231035;

    public static final int ic_loading = 2131231036;

    public static final int ic_nav_bookmark = 2131231181;

    public static final int ic_nav_bookmark_outlined = 2131231182;

    public static final int ic_nav_bookmark_selected = 2131231183;

    public static final int ic_nav_bookmarks = 2131231184;

    public static final int ic_nav_fav = 2131231185;

    public static final int ic_nav_home = 2131231186;

    public static final int ic_nav_inbox = 2131231187;

    public static final int ic_nav_library = 2131231188;

    public static final int ic_nav_person = 2131231190;

    public static final int ic_nav_reader_settings = 2131231191;

    public static final int ic_notification_icon = 2131231192;

    public static final int ic_player_backward = 2131231193;

    public static final int ic_player_forward = 2131231194;

    public static final int ic_player_gauge = 2131231195;

    public static final int ic_player_next = 2131231196;

    public static final int ic_player_pause = 2131231197;

    public static final int ic_player_play = 2131231198;

    public static final int ic_player_previous = 2131231199;

    public static final int ic_player_repeat = 2131231200;

    public static final int ic_player_repeat_1 = 2131231201;

    public static final int ic_player_share = 2131231202;

    public static final int ic_player_shuffle = 2131231203;

    public static final int ic_player_speaker = 2131231204;

    public static final int login_wallet_background = 2131231216;

    public static final int no_cover = 2131231315;

    public static final int outlined_text_field_background = 2131231330;

    public static final int outlined_toc_button_background = 2131231331;

    public static final int profile_logo = 2131231333;

    public static final int spinner_background = 2131231334;

    public static final int stuff_intro = 2131231335;

    public static final int stuff_white = 2131231336;

    public static final int twitter_favicon = 2131231340;

    public static final int auth0_logo = 2131231341;

    public static final int book_logo5 = 2131231342;

    public static final int dalnevia_light_logo = 2131231343;

    public static final int ic_facebook = 2131231344;

    public static final int ic_google = 2131231345;

    public static final int ic_nav_profile = 2131231346;

    public static final int ic_social_facebook = 2131231347;

    public static final int ic_social_google = 2131231348;

    public static final int ic_social_twitter = 2131231349;

    public static final int ic_twitter = 2131231350;

    public static final int info_icon = 2131231351;

    public static final int title = 2131231352;

    private drawable() {
    }
  }

  public static final class id {
    public static final int BookmarksFragment = 2131361795;

    public static final int MainFragment = 2131361799;

    public static final int ReaderSettingsFragment = 2131361801;

    public static final int TocFragment = 2131361809;

    public static final int action_BookmarksFragment_back_to_FirstFragment = 2131361848;

    public static final int action_FirstFragment_to_Bookmarks = 2131361849;

    public static final int action_FirstFragment_to_ReaderSettings = 2131361850;

    public static final int action_FirstFragment_to_TocFragment = 2131361851;

    public static final int action_ReaderSettingsFragment_back_to_FirstFragment = 2131361852;

    public static final int action_TocFragment_back_to_FirstFragment = 2131361853;

    public static final int action_bookmark = 2131361861;

    public static final int action_bookmarks = 2131361862;

    public static final int action_reader_settings = 2131361872;

    public static final int book_logo = 2131361906;

    public static final int bottom_section_navbar = 2131361909;

    public static final int telnetroReadingSystemView = 2131361943;

    public static final int compose_view = 2131361945;

    public static final int container = 2131361951;

    public static final int empty_view = 2131362004;

    public static final int fontSpinner = 2131362078;

    public static final int heightBiggerButton = 2131362092;

    public static final int heightDefaultButton = 2131362093;

    public static final int heightSmallerButton = 2131362094;

    public static final int ll_navi = 2131362132;

    public static final int loading_view = 2131362133;

    public static final int nav_graph = 2131362260;

    public static final int nav_host_fragment_content_main = 2131362262;

    public static final int next_button = 2131362273;

    public static final int previous_button = 2131362323;

    public static final int recycler_view = 2131362329;

    public static final int textSizeBiggerButton = 2131362422;

    public static final int textSizeDefaultButton = 2131362423;

    public static final int textSizeSmallerButton = 2131362424;

    public static final int themeSpinner = 2131362440;

    public static final int toc_button = 2131362445;

    public static final int toc_text = 2131362446;

    public static final int toolbar = 2131362448;

    public static final int type1 = 2131362461;

    public static final int type2 = 2131362462;

    public static final int type3 = 2131362463;

    public static final int type4 = 2131362464;

    public static final int type5 = 2131362465;

    public static final int type6 = 2131362466;

    public static final int type7 = 2131362467;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_telnetro_reader_sample = 2131558428;

    public static final int bookmark_item = 2131558429;

    public static final int content_main = 2131558432;

    public static final int dropdown_item = 2131558449;

    public static final int dropdown_popup_item = 2131558450;

    public static final int fixed_exo_player = 2131558465;

    public static final int fragment_bookmarks = 2131558466;

    public static final int fragment_telnetro_reader = 2131558467;

    public static final int fragment_telnetro_reader_settings = 2131558468;

    public static final int fragment_table_of_contents = 2131558469;

    public static final int toc_item = 2131558557;

    private layout() {
    }
  }

  public static final class menu {
    public static final int menu_font = 2131689472;

    public static final int menu_main = 2131689473;

    private menu() {
    }
  }

  public static final class navigation {
    public static final int nav_graph = 2131820544;

    private navigation() {
    }
  }

  public static final class string {
    public static final int album = 2132017180;

    public static final int app_name = 2132017182;

    public static final int audiobook = 2132017184;

    public static final int book = 2132017187;

    public static final int books = 2132017188;

    public static final int books_fragment_label = 2132017189;

    public static final int cancel_button_title = 2132017203;

    public static final int telnetro_reader_bookmarks_empty = 2132017210;

    public static final int telnetro_reader_bookmarks_title = 2132017211;

    public static final int telnetro_reader_settings_bigger = 2132017212;

    public static final int telnetro_reader_settings_default = 2132017213;

    public static final int telnetro_reader_settings_font = 2132017214;

    public static final int telnetro_reader_settings_font_book_default = 2132017215;

    public static final int telnetro_reader_settings_font_cursive = 2132017216;

    public static final int telnetro_reader_settings_font_fantasy = 2132017217;

    public static final int telnetro_reader_settings_font_monospace = 2132017218;

    public static final int telnetro_reader_settings_font_open_dyslexic = 2132017219;

    public static final int telnetro_reader_settings_font_sans_serif = 2132017220;

    public static final int telnetro_reader_settings_font_serif = 2132017221;

    public static final int telnetro_reader_settings_line_height = 2132017222;

    public static final int telnetro_reader_settings_smaller = 2132017223;

    public static final int telnetro_reader_settings_text_size = 2132017224;

    public static final int telnetro_reader_settings_theme = 2132017225;

    public static final int telnetro_reader_settings_title = 2132017226;

    public static final int telnetro_reader_toc_title = 2132017227;

    public static final int continue_text = 2132017252;

    public static final int dashboard_empty_1 = 2132017254;

    public static final int dashboard_empty_2 = 2132017255;

    public static final int dashboard_empty_3 = 2132017256;

    public static final int dashboard_empty_link = 2132017257;

    public static final int dashboard_retry = 2132017258;

    public static final int dashboard_search_empty = 2132017259;

    public static final int dea = 2132017260;

    public static final int dialog_auth_expired_accept = 2132017265;

    public static final int dialog_auth_expired_description = 2132017266;

    public static final int dialog_auth_expired_title = 2132017267;

    public static final int dialog_delete_account_delete = 2132017268;

    public static final int dialog_delete_account_description = 2132017269;

    public static final int dialog_delete_account_not_now = 2132017270;

    public static final int dialog_delete_account_title = 2132017271;

    public static final int dialog_error_load_publication_close = 2132017272;

    public static final int dialog_error_load_publication_description = 2132017273;

    public static final int dialog_error_load_publication_retry = 2132017274;

    public static final int dialog_error_load_publication_title = 2132017275;

    public static final int dialog_logout_description = 2132017276;

    public static final int dialog_logout_not_now = 2132017277;

    public static final int dialog_logout_title = 2132017278;

    public static final int dialog_logout_yes = 2132017279;

    public static final int empty = 2132017287;

    public static final int error_load_publication = 2132017291;

    public static final int error_media_not_found = 2132017292;

    public static final int error_performing_operation = 2132017293;

    public static final int error_unsupported_publication_type = 2132017294;

    public static final int estimated_value = 2132017295;

    public static final int explore = 2132017353;

    public static final int failed_loading = 2132017357;

    public static final int generic_error = 2132017363;

    public static final int grid_view = 2132017368;

    public static final int inbox = 2132017384;

    public static final int intro_help = 2132017386;

    public static final int intro_join = 2132017387;

    public static final int intro_login = 2132017388;

    public static final int intro_login_auth0 = 2132017389;

    public static final int intro_login_wallet = 2132017390;

    public static final int intro_subtitle = 2132017391;

    public static final int intro_title = 2132017392;

    public static final int invalid_credentials = 2132017393;

    public static final int library = 2132017395;

    public static final int list_view = 2132017396;

    public static final int listen = 2132017397;

    public static final int loading = 2132017398;

    public static final int login = 2132017399;

    public static final int login_email_placeholder = 2132017400;

    public static final int login_password_placeholder = 2132017401;

    public static final int login_permissions_button_text = 2132017402;

    public static final int login_permissions_title = 2132017403;

    public static final int login_social_email_placeholder = 2132017404;

    public static final int login_social_email_title = 2132017405;

    public static final int login_social_facebook = 2132017406;

    public static final int login_social_google = 2132017407;

    public static final int login_social_password_placeholder = 2132017408;

    public static final int login_social_title1 = 2132017409;

    public static final int login_social_title2 = 2132017410;

    public static final int login_social_twitter = 2132017411;

    public static final int login_title = 2132017412;

    public static final int login_wallet_code_expires = 2132017413;

    public static final int login_wallet_description_1 = 2132017414;

    public static final int login_wallet_description_2 = 2132017415;

    public static final int login_wallet_title = 2132017416;

    public static final int next_button_title = 2132017619;

    public static final int notification_channel = 2132017622;

    public static final int notification_channel_description = 2132017623;

    public static final int ok_button_title = 2132017625;

    public static final int previous_button_title = 2132017633;

    public static final int profile = 2132017634;

    public static final int read = 2132017639;

    public static final int retry = 2132017640;

    public static final int search_placeholder = 2132017642;

    public static final int settings_account = 2132017648;

    public static final int settings_app_version = 2132017649;

    public static final int settings_connect_wallet_1 = 2132017650;

    public static final int settings_connect_wallet_2 = 2132017651;

    public static final int settings_delete = 2132017652;

    public static final int settings_language = 2132017653;

    public static final int settings_logout = 2132017654;

    public static final int settings_name = 2132017655;

    public static final int settings_wallets = 2132017656;

    public static final int share_action_text = 2132017657;

    public static final int signup = 2132017660;

    public static final int signup_social_email_title = 2132017661;

    public static final int signup_social_title1 = 2132017662;

    public static final int signup_social_title2 = 2132017663;

    public static final int signup_title = 2132017664;

    public static final int video = 2132017673;

    public static final int action_cancel = 2132017674;

    public static final int action_delete = 2132017675;

    public static final int action_logout = 2132017676;

    public static final int back = 2132017677;



    public static final int exit = 2132017680;

    public static final int intro_sign_up = 2132017681;

    public static final int loginTitle = 2132017682;

    public static final int login_permissions_button_4 = 2132017683;

    public static final int login_social_facebook_title = 2132017684;

    public static final int login_social_google_title = 2132017685;

    public static final int login_social_login_title = 2132017686;

    public static final int login_social_placeholder_password = 2132017687;

    public static final int login_social_placeholder_username = 2132017688;

    public static final int login_social_twitter_title = 2132017689;

    public static final int password = 2132017690;

    public static final int signup_button_title = 2132017691;

    public static final int signup_social_facebook_title = 2132017692;

    public static final int signup_social_google_title = 2132017693;

    public static final int signup_social_twitter_title = 2132017694;

    public static final int username = 2132017695;

    private string() {
    }
  }

  public static final class style {
    public static final int GeneralContent = 2132083013;

    public static final int GeneralTitle = 2132083014;

    public static final int SettingsButtonStyle = 2132083066;

    public static final int SpinnerStyle = 2132083129;

    public static final int Theme_BookStore = 2132083286;

    public static final int Theme_BookStore_AppBarOverlay = 2132083287;

    public static final int Theme_BookStore_NoActionBar = 2132083288;

    public static final int Theme_BookStore_PopupOverlay = 2132083289;

    private style() {
    }
  }

  public static final class xml {
    public static final int backup_rules = 2132213760;

    public static final int data_extraction_rules = 2132213761;

    private xml() {
    }
  }
}
