/*
 * Names drawable identifiers as int constants that share the 0x7f02 high half, mostly rising by
 * one per line in alphabetical order of name. Many come as families: a _normal and _pressed pair
 * on adjacent values, a five-step set numbered 0 to 4, or a left, middle and right set each with
 * plain, focus and press forms. Because the fields are compile-time constants, a changed value
 * reaches callers only once they are recompiled.
 */
package com.ixtetor.wifi.android;

public final class DrawableIds {

    /**
     * Does nothing; with only static members an instance holds no state.
     */
    public DrawableIds() {
    }

    /**
     * Values start at 0x7f020000 and climb by one per line, so a name's value follows from its
     * position only within each unbroken run.
     */
    public static final int about_top_background = 0x7f020000;
    public static final int account_background = 0x7f020001;
    public static final int account_btn = 0x7f020002;
    public static final int account_btn_default = 0x7f020003;
    public static final int account_btn_pressed = 0x7f020004;
    public static final int back_pressed = 0x7f020005;
    public static final int background_overly_alpha = 0x7f020006;
    public static final int background_view_rounded_bottom = 0x7f020007;
    public static final int background_view_rounded_container = 0x7f020008;
    public static final int background_view_rounded_middle = 0x7f020009;
    public static final int background_view_rounded_single = 0x7f02000a;
    /**
     * The five background_view_rounded entries cover bottom, container, middle, single and top in
     * alphabetical order, 0x7f020007 to 0x7f02000b, not in top, middle, bottom order.
     */
    public static final int background_view_rounded_top = 0x7f02000b;
    /**
     * The balloon_ entries run 0x7f02000c to 0x7f020010; the focused and unfocused overlay
     * backgrounds are adjacent, focused first.
     */
    public static final int balloon_disclosure = 0x7f02000c;
    public static final int balloon_overlay_bg_selector = 0x7f02000d;
    public static final int balloon_overlay_close = 0x7f02000e;
    public static final int balloon_overlay_focused = 0x7f02000f;
    public static final int balloon_overlay_unfocused = 0x7f020010;
    public static final int bg_main_module_normal = 0x7f020011;
    public static final int bg_main_module_pressed = 0x7f020012;
    public static final int bg_map_search_item_detail = 0x7f020013;
    /**
     * From here the btn_ entries come in pairs: each _normal value is even and its _pressed
     * partner is the next odd number, as with 0x7f020014 and 0x7f020015, through the upgrade
     * download pair.
     */
    public static final int btn_common_back_normal = 0x7f020014;
    public static final int btn_common_back_pressed = 0x7f020015;
    public static final int btn_datausage_settings_normal = 0x7f020016;
    public static final int btn_datausage_settings_pressed = 0x7f020017;
    public static final int btn_map_continue_download_normal = 0x7f020018;
    public static final int btn_map_continue_download_pressed = 0x7f020019;
    public static final int btn_map_delete_download_normal = 0x7f02001a;
    public static final int btn_map_delete_download_pressed = 0x7f02001b;
    public static final int btn_map_directory_closed = 0x7f02001c;
    public static final int btn_map_directory_expand = 0x7f02001d;
    public static final int btn_map_download_normal = 0x7f02001e;
    public static final int btn_map_download_pressed = 0x7f02001f;
    public static final int btn_map_favorite_normal = 0x7f020020;
    public static final int btn_map_favorite_pressed = 0x7f020021;
    public static final int btn_map_get_location_normal = 0x7f020022;
    public static final int btn_map_get_location_pressed = 0x7f020023;
    public static final int btn_map_list_normal = 0x7f020024;
    public static final int btn_map_list_pressed = 0x7f020025;
    /**
     * The run breaks here: btn_map_list_pressed is 0x7f020025 and btn_map_map_normal jumps to
     * 0x7f020028, so 0x7f020026 and 0x7f020027 are taken by no constant here.
     */
    public static final int btn_map_map_normal = 0x7f020028;
    public static final int btn_map_map_pressed = 0x7f020029;
    public static final int btn_map_pause_download_normal = 0x7f02002a;
    public static final int btn_map_pause_download_pressed = 0x7f02002b;
    public static final int btn_map_search_normal = 0x7f02002c;
    public static final int btn_map_search_pressed = 0x7f02002d;
    public static final int btn_map_start_download_normal = 0x7f02002e;
    public static final int btn_map_start_download_pressed = 0x7f02002f;
    public static final int btn_map_upgrade_download_normal = 0x7f020030;
    public static final int btn_map_upgrade_download_pressed = 0x7f020031;
    /**
     * btn_settings is 0x7f020032, so the normal and pressed forms that follow land on odd then
     * even values, 0x7f020033 and 0x7f020034, breaking the even-normal pattern above.
     */
    public static final int btn_settings = 0x7f020032;
    public static final int btn_settings_normal = 0x7f020033;
    public static final int btn_settings_pressed = 0x7f020034;
    /**
     * The three wifi button states sort as off, on, switching and take 0x7f020035 to 0x7f020037.
     */
    public static final int btn_wifi_off = 0x7f020035;
    public static final int btn_wifi_on = 0x7f020036;
    public static final int btn_wifi_switching = 0x7f020037;
    public static final int button_text_color = 0x7f020038;
    public static final int cb_common_off = 0x7f020039;
    public static final int cb_common_on = 0x7f02003a;
    /**
     * Five chevron variants occupy 0x7f02003b to 0x7f02003f; each _down form directly follows its
     * plain counterpart.
     */
    public static final int chevron = 0x7f02003b;
    public static final int chevron_default = 0x7f02003c;
    public static final int chevron_default_down = 0x7f02003d;
    public static final int chevron_white = 0x7f02003e;
    public static final int chevron_white_down = 0x7f02003f;
    public static final int child_item_background = 0x7f020040;
    /**
     * This common_ entry at 0x7f020041 sorts after the two common_divider_ entries by name yet
     * comes before them in value, so names do not reliably give value order.
     */
    public static final int common_ixtetor_title = 0x7f020041;
    public static final int common_divider_horizontal = 0x7f020042;
    public static final int common_divider_vertical = 0x7f020043;
    public static final int common_index_spot_current = 0x7f020044;
    public static final int common_index_spot_normal = 0x7f020045;
    public static final int common_splash_logo = 0x7f020046;
    /**
     * The datausage_ group spans 0x7f020047 to 0x7f02004d with no gap.
     */
    public static final int datausage_bottom_item_background_bottom = 0x7f020047;
    public static final int datausage_bottom_item_background_middle = 0x7f020048;
    public static final int datausage_detail_form_background = 0x7f020049;
    public static final int datausage_detail_form_head_background = 0x7f02004a;
    public static final int datausage_form_head_background = 0x7f02004b;
    public static final int datausage_gap = 0x7f02004c;
    public static final int datausage_settings_btn = 0x7f02004d;
    public static final int default_ptr_flip = 0x7f02004e;
    public static final int default_ptr_rotate = 0x7f02004f;
    public static final int fragment_background_selector = 0x7f020050;
    public static final int group_item_background = 0x7f020051;
    public static final int hotspot_search_label_background = 0x7f020052;
    /**
     * Seven ic_datausage_ icons follow in alphabetical order, 0x7f020053 to 0x7f020059.
     */
    public static final int ic_datausage_accurate_monitor = 0x7f020053;
    public static final int ic_datausage_alert = 0x7f020054;
    public static final int ic_datausage_bill_day = 0x7f020055;
    public static final int ic_datausage_map = 0x7f020056;
    public static final int ic_datausage_mobile = 0x7f020057;
    public static final int ic_datausage_monthly_flow = 0x7f020058;
    public static final int ic_datausage_wifi = 0x7f020059;
    public static final int ic_dialog = 0x7f02005a;
    public static final int ic_launcher = 0x7f02005b;
    public static final int ic_main_datausage = 0x7f02005c;
    public static final int ic_main_hotspot_map = 0x7f02005d;
    public static final int ic_main_right_arrow = 0x7f02005e;
    public static final int ic_main_wifi_off = 0x7f02005f;
    public static final int ic_main_wifi_on = 0x7f020060;
    /**
     * The ic_map_ group is alphabetical from airport at 0x7f020061 to store at 0x7f020072, but
     * ic_map_index_selected at 0x7f020068 is followed by ic_map_manager_delete_indicator at
     * 0x7f02006a, so 0x7f020069 belongs to no name here.
     */
    public static final int ic_map_airport = 0x7f020061;
    public static final int ic_map_all_type = 0x7f020062;
    public static final int ic_map_cafe = 0x7f020063;
    public static final int ic_map_conference_center = 0x7f020064;
    public static final int ic_map_download_indicator = 0x7f020065;
    public static final int ic_map_gas_station = 0x7f020066;
    public static final int ic_map_hotel = 0x7f020067;
    public static final int ic_map_index_selected = 0x7f020068;
    public static final int ic_map_manager_delete_indicator = 0x7f02006a;
    public static final int ic_map_manager_download_indicator = 0x7f02006b;
    public static final int ic_map_manager_update_indicator = 0x7f02006c;
    public static final int ic_map_office = 0x7f02006d;
    public static final int ic_map_others = 0x7f02006e;
    public static final int ic_map_railway = 0x7f02006f;
    public static final int ic_map_restaurant = 0x7f020070;
    public static final int ic_map_search_item = 0x7f020071;
    public static final int ic_map_store = 0x7f020072;
    public static final int ic_notification_ongoing = 0x7f020073;
    public static final int ic_pulltorefresh_arrow = 0x7f020074;
    /**
     * The ic_settings_ icons span 0x7f020075 to 0x7f020087 without a gap; the history icon is
     * followed directly by its failed and success forms.
     */
    public static final int ic_settings_about = 0x7f020075;
    public static final int ic_settings_account = 0x7f020076;
    public static final int ic_settings_auto_connect = 0x7f020077;
    public static final int ic_settings_auto_startup = 0x7f020078;
    public static final int ic_settings_email_log = 0x7f020079;
    public static final int ic_settings_help = 0x7f02007a;
    public static final int ic_settings_history = 0x7f02007b;
    public static final int ic_settings_history_failed = 0x7f02007c;
    public static final int ic_settings_history_success = 0x7f02007d;
    public static final int ic_settings_language = 0x7f02007e;
    public static final int ic_settings_news = 0x7f02007f;
    public static final int ic_settings_notice = 0x7f020080;
    public static final int ic_settings_notice_mobile_data = 0x7f020081;
    public static final int ic_settings_notice_mode = 0x7f020082;
    public static final int ic_settings_notice_online_duration = 0x7f020083;
    public static final int ic_settings_notice_wifi_roaming = 0x7f020084;
    public static final int ic_settings_query = 0x7f020085;
    public static final int ic_settings_share = 0x7f020086;
    public static final int ic_settings_upgrade_hotspot = 0x7f020087;
    public static final int ic_wifi = 0x7f020088;
    /**
     * Each of the three signal families holds levels 0 to 4 on five consecutive values: large from
     * 0x7f020089, lock from 0x7f02008e, plain from 0x7f020094. Code that turns a level into a
     * drawable by adding it to the _0 value relies on these runs staying unbroken and in this
     * order.
     */
    public static final int ic_wifi_large_signal_0 = 0x7f020089;
    public static final int ic_wifi_large_signal_1 = 0x7f02008a;
    public static final int ic_wifi_large_signal_2 = 0x7f02008b;
    public static final int ic_wifi_large_signal_3 = 0x7f02008c;
    public static final int ic_wifi_large_signal_4 = 0x7f02008d;
    public static final int ic_wifi_lock_signal_0 = 0x7f02008e;
    public static final int ic_wifi_lock_signal_1 = 0x7f02008f;
    public static final int ic_wifi_lock_signal_2 = 0x7f020090;
    public static final int ic_wifi_lock_signal_3 = 0x7f020091;
    public static final int ic_wifi_lock_signal_4 = 0x7f020092;
    public static final int ic_wifi_partner = 0x7f020093;
    /**
     * ic_wifi_partner at 0x7f020093 sits between the lock and plain families, so the plain set
     * starts one above it rather than right after ic_wifi_lock_signal_4 at 0x7f020092.
     */
    public static final int ic_wifi_signal_0 = 0x7f020094;
    public static final int ic_wifi_signal_1 = 0x7f020095;
    public static final int ic_wifi_signal_2 = 0x7f020096;
    public static final int ic_wifi_signal_3 = 0x7f020097;
    public static final int ic_wifi_signal_4 = 0x7f020098;
    public static final int icon = 0x7f020099;
    /**
     * image1 to image3 take 0x7f02009a to 0x7f02009c in numeric order.
     */
    public static final int image1 = 0x7f02009a;
    public static final int image2 = 0x7f02009b;
    public static final int image3 = 0x7f02009c;
    public static final int indicator_arrow = 0x7f02009d;
    public static final int indicator_bg_bottom = 0x7f02009e;
    public static final int indicator_bg_top = 0x7f02009f;
    public static final int left_button = 0x7f0200a0;
    public static final int list_container = 0x7f0200a1;
    /**
     * Both the list_item_background_ and listview_ groups cover bottom, middle, single and top;
     * listview_filter_popup_char at 0x7f0200a7 splits the listview_ set between bottom and middle.
     */
    public static final int list_item_background_bottom = 0x7f0200a2;
    public static final int list_item_background_middle = 0x7f0200a3;
    public static final int list_item_background_single = 0x7f0200a4;
    public static final int list_item_background_top = 0x7f0200a5;
    public static final int listview_bottom = 0x7f0200a6;
    public static final int listview_filter_popup_char = 0x7f0200a7;
    public static final int listview_middle = 0x7f0200a8;
    public static final int listview_single = 0x7f0200a9;
    public static final int listview_top = 0x7f0200aa;
    /**
     * main_btn is 0x7f0200ac, skipping 0x7f0200ab after listview_top at 0x7f0200aa.
     */
    public static final int main_btn = 0x7f0200ac;
    public static final int main_page_title_bar_background = 0x7f0200ad;
    public static final int map_download_btn = 0x7f0200ae;
    public static final int map_download_continue = 0x7f0200af;
    public static final int map_download_delete = 0x7f0200b0;
    public static final int map_download_num_background = 0x7f0200b1;
    public static final int map_download_pause = 0x7f0200b2;
    public static final int map_download_play = 0x7f0200b3;
    public static final int map_download_update = 0x7f0200b4;
    public static final int map_fav_btn = 0x7f0200b5;
    public static final int map_ic_search_btn = 0x7f0200b6;
    public static final int map_list_btn = 0x7f0200b7;
    /**
     * map_map_btn is 0x7f0200b9, so 0x7f0200b8 after map_list_btn is taken by no constant here.
     */
    public static final int map_map_btn = 0x7f0200b9;
    public static final int map_myloc_btn = 0x7f0200ba;
    public static final int map_search_panel_background = 0x7f0200bb;
    public static final int navigation_bar_background = 0x7f0200bc;
    public static final int news_list_selector = 0x7f0200bd;
    public static final int progress_color = 0x7f0200be;
    public static final int pull_to_refresh_header_background = 0x7f0200bf;
    public static final int right_button = 0x7f0200c0;
    public static final int rounded_rectangle_shape = 0x7f0200c1;
    /**
     * The segment_radio_grey_ and segment_radio_white_ sets each hold nine values: left, middle
     * and right, each as plain, then _focus, then _press, so grey left runs 0x7f0200c6 to
     * 0x7f0200c8 and grey right 0x7f0200cc to 0x7f0200ce.
     */
    public static final int segment_button = 0x7f0200c2;
    public static final int segment_grey = 0x7f0200c3;
    public static final int segment_grey_focus = 0x7f0200c4;
    public static final int segment_grey_press = 0x7f0200c5;
    public static final int segment_radio_grey_left = 0x7f0200c6;
    public static final int segment_radio_grey_left_focus = 0x7f0200c7;
    public static final int segment_radio_grey_left_press = 0x7f0200c8;
    public static final int segment_radio_grey_middle = 0x7f0200c9;
    public static final int segment_radio_grey_middle_focus = 0x7f0200ca;
    public static final int segment_radio_grey_middle_press = 0x7f0200cb;
    public static final int segment_radio_grey_right = 0x7f0200cc;
    public static final int segment_radio_grey_right_focus = 0x7f0200cd;
    public static final int segment_radio_grey_right_press = 0x7f0200ce;
    /**
     * The three plain segment_radio_ entries sit between the grey and white sets at 0x7f0200cf to
     * 0x7f0200d1 and have no focus or press forms.
     */
    public static final int segment_radio_left = 0x7f0200cf;
    public static final int segment_radio_middle = 0x7f0200d0;
    public static final int segment_radio_right = 0x7f0200d1;
    public static final int segment_radio_white_left = 0x7f0200d2;
    public static final int segment_radio_white_left_focus = 0x7f0200d3;
    public static final int segment_radio_white_left_press = 0x7f0200d4;
    public static final int segment_radio_white_middle = 0x7f0200d5;
    public static final int segment_radio_white_middle_focus = 0x7f0200d6;
    public static final int segment_radio_white_middle_press = 0x7f0200d7;
    public static final int segment_radio_white_right = 0x7f0200d8;
    public static final int segment_radio_white_right_focus = 0x7f0200d9;
    public static final int segment_radio_white_right_press = 0x7f0200da;
    /**
     * segment_white has a _focus form but, unlike segment_grey above, no _press form.
     */
    public static final int segment_white = 0x7f0200db;
    public static final int segment_white_focus = 0x7f0200dc;
    public static final int settings_button_selector = 0x7f0200dd;
    public static final int shape_fog = 0x7f0200de;
    /**
     * tab_datausage_selected is 0x7f0200e0, one past the gap at 0x7f0200df left after shape_fog;
     * the last value, top_bar, is 0x7f0200e3.
     */
    public static final int tab_datausage_selected = 0x7f0200e0;
    public static final int tab_datausage_unselected = 0x7f0200e1;
    public static final int tab_indicator = 0x7f0200e2;
    public static final int top_bar = 0x7f0200e3;
}
