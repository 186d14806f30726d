/*
 * Maps each application string to a unique integer resource id, one public static final int per
 * string, so callers can pass a name such as common_ok to a resource lookup instead of a raw
 * number. Each field is a compile-time constant, and Java copies its value into every class that
 * reads it, so a changed value here only reaches callers that are recompiled. Declaration order
 * does not follow id order, so each id should be treated as an opaque key and not computed from
 * its neighbour.
 */
package com.ixtetor.wifi.android;

/**
 * String resource ids.
 */
public final class StringResources {

    /**
     * app_name and the later APP_NAME are separate fields because Java names are case-sensitive.
     * They hold different ids, 2131099649 and 2131099658, so using one in place of the other looks
     * up a different string.
     */
    public static final int app_name = 2131099649;

    /**
     * hello is declared after app_name but its id is one lower, 2131099648 against 2131099649,
     * which shows that position in this class says nothing about numeric order.
     */
    public static final int hello = 2131099648;

    /**
     * Any new field needs a value that no other field here uses, because two names sharing one id
     * would resolve to the same text wherever either is looked up.
     */
    public static final int common_back = 2131099650;

    public static final int pay_pull_down_loading = 2131099651;

    public static final int pay_pull_down_refresh = 2131099652;

    public static final int pay_pull_down_release = 2131099653;

    public static final int pull_to_refresh_from_bottom_pull_label = 2131099654;

    public static final int pull_to_refresh_from_bottom_release_label = 2131099655;

    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099656;

    public static final int search_hint = 2131099657;

    /**
     * APP_WEBSITE is declared before APP_NAME yet its id is one higher, 2131099659 against
     * 2131099658, so sorting these fields by id swaps their order.
     */
    public static final int APP_WEBSITE = 2131099659;

    public static final int APP_NAME = 2131099658;

    public static final int common_cancel = 2131099660;

    public static final int common_error_happened = 2131099661;

    public static final int common_no = 2131099662;

    public static final int common_ok = 2131099663;

    public static final int common_prompt_connect_here = 2131099664;

    public static final int common_prompt_no_internet_access = 2131099665;

    public static final int common_prompt_partner_not_found = 2131099666;

    public static final int common_spanner_title = 2131099667;

    public static final int common_ssid = 2131099668;

    public static final int common_unknown = 2131099669;

    public static final int common_yes = 2131099670;

    /**
     * The twenty-nine data_usage fields from here down fill every id from 2131099671 to
     * 2131099699, one id each, but in a different order. This one, for example, takes 2131099690
     * while the next takes 2131099672.
     */
    public static final int data_usage_title = 2131099690;

    public static final int data_usage_detail = 2131099672;

    public static final int data_usage_month_used = 2131099680;

    public static final int data_usage_month = 2131099675;

    public static final int data_usage_date = 2131099671;

    public static final int data_usage_wifi_data_title = 2131099699;

    public static final int data_usage_mobile_data_title = 2131099674;

    public static final int data_usage_today_detail = 2131099691;

    public static final int data_usage_month_detail = 2131099679;

    public static final int data_usage_history_detail = 2131099673;

    public static final int data_usage_time = 2131099689;

    public static final int data_usage_today_used = 2131099692;

    public static final int data_usage_trend_chart = 2131099697;

    public static final int data_usage_view_more = 2131099698;

    public static final int data_usage_settings_notice = 2131099686;

    public static final int data_usage_settle_date = 2131099687;

    public static final int data_usage_settle_date_summary = 2131099688;

    public static final int data_usage_monthly_traffic = 2131099676;

    public static final int data_usage_monthly_traffic_summary = 2131099677;

    public static final int data_usage_monthly_traffic_title = 2131099678;

    public static final int data_usage_traffic_alert = 2131099693;

    public static final int data_usage_traffic_alert_remark = 2131099694;

    public static final int data_usage_precision_monitor = 2131099683;

    public static final int data_usage_precision_monitor_remark = 2131099684;

    public static final int data_usage_settings = 2131099685;

    public static final int data_usage_notification_alert = 2131099681;

    public static final int data_usage_traffic_map = 2131099696;

    public static final int data_usage_traffic_detail = 2131099695;

    public static final int data_usage_no_traffic_map_record = 2131099682;

    /**
     * external_storage_null takes 2131099700, the first id after the data_usage block, although
     * the block above lists those fields out of numeric order.
     */
    public static final int external_storage_null = 2131099700;

    public static final int f_history_duration_min = 2131099701;

    public static final int f_main_exit_3rd_message = 2131099702;

    public static final int f_main_exit_message = 2131099703;

    /**
     * f_map_0_1_record_found and f_map_n_records_found are two distinct ids, 2131099705 and
     * 2131099706. Nothing in this class ties either one to a record count, so the caller has to
     * choose between them.
     */
    public static final int f_map_0_1_record_found = 2131099705;

    public static final int f_map_n_records_found = 2131099706;

    public static final int f_settings_alert_summary = 2131099707;

    public static final int f_settings_upgrade_check_summary = 2131099708;

    public static final int f_settings_upgrade_last_time = 2131099709;

    /**
     * f_main_status_connection_duration holds 2131099704, which falls inside the 2131099701 to
     * 2131099709 run of the f_ fields above even though it is declared after all of them.
     */
    public static final int f_main_status_connection_duration = 2131099704;

    public static final int history_no_record = 2131099710;

    /**
     * main_app_name is a third app-name-like id, 2131099711, separate from app_name at 2131099649
     * and APP_NAME at 2131099658. Each of the three names looks up its own entry.
     */
    public static final int main_app_name = 2131099711;

    public static final int main_btn_connect = 2131099712;

    public static final int main_btn_disconnect = 2131099713;

    public static final int main_btn_find_hotspot = 2131099714;

    public static final int main_btn_open_wifi = 2131099715;

    public static final int main_btn_query_network = 2131099716;

    public static final int main_btn_reconnect = 2131099717;

    public static final int main_btn_turn_off_wifi = 2131099718;

    public static final int main_download_hotspot_database_alert = 2131099719;

    public static final int main_duration_format = 2131099720;

    /**
     * The nineteen main_err_ fields run from 2131099721 to 2131099739 in declaration order with no
     * gaps, unlike several other groups in this class, whose order and ids do not match.
     */
    public static final int main_err_gateway_error = 2131099721;

    public static final int main_err_hotspot_no_response = 2131099722;

    public static final int main_err_inet_already_available = 2131099723;

    public static final int main_err_invalid_account = 2131099724;

    public static final int main_err_invalid_response = 2131099725;

    public static final int main_err_invalid_url = 2131099726;

    public static final int main_err_login_aborted = 2131099727;

    public static final int main_err_login_succeeded = 2131099728;

    public static final int main_err_login_url_domain_not_match = 2131099729;

    public static final int main_err_login_url_ip_not_match = 2131099730;

    public static final int main_err_login_url_not_https = 2131099731;

    public static final int main_err_network_error = 2131099732;

    public static final int main_err_no_login_url = 2131099733;

    public static final int main_err_no_logoff_url = 2131099734;

    public static final int main_err_server_error = 2131099735;

    public static final int main_err_ssl_certificate_expired = 2131099736;

    public static final int main_err_ssl_certificate_invalid = 2131099737;

    public static final int main_err_ssl_certificate_issuer_not_accept = 2131099738;

    public static final int main_err_unknown_error = 2131099739;

    public static final int main_help_retry = 2131099740;

    public static final int main_hotspot_map_content = 2131099741;

    public static final int main_imsi_invalid = 2131099742;

    public static final int main_imsi_unavailabe = 2131099743;

    public static final int main_menu_exit = 2131099744;

    public static final int main_menu_map = 2131099745;

    public static final int main_notification_center_news = 2131099746;

    public static final int main_open_system_browser = 2131099747;

    public static final int main_open_system_browser_roaming = 2131099748;

    public static final int main_prompt_associate_failed_pls_query = 2131099749;

    /**
     * main_prompt_associating takes 2131099954, well outside the 2131099711 to 2131099784 range
     * held by the main_ fields around it. Its place here follows the names, not the numbers.
     */
    public static final int main_prompt_associating = 2131099954;

    public static final int main_prompt_click_to_query = 2131099750;

    public static final int main_prompt_find_partner_pls_click_to_connect = 2131099751;

    public static final int main_prompt_login_with_other_tool = 2131099752;

    public static final int main_prompt_not_partner_hotspot_pls_query = 2131099753;

    public static final int main_prompt_not_partner_pls_find = 2131099754;

    public static final int main_prompt_pls_click_to_login = 2131099755;

    public static final int main_prompt_pls_wait_scanning = 2131099756;

    /**
     * main_prompt_scanning (2131099953) and main_status_scanning (2131099777) are different fields
     * that differ only in their middle word. Each selects its own string, so they cannot be
     * swapped.
     */
    public static final int main_prompt_scanning = 2131099953;

    public static final int main_prompt_wifi_off = 2131099757;

    public static final int main_prompt_you_can_click_to_retry = 2131099758;

    public static final int main_recommend_email = 2131099759;

    public static final int main_recommend_sms = 2131099760;

    /**
     * The twenty-three main_status_ fields take 2131099761 through 2131099783 in the order they
     * are declared. main_status_associating here, at 2131099762, is separate from
     * main_prompt_associating at 2131099954.
     */
    public static final int main_status_associate_success = 2131099761;

    public static final int main_status_associating = 2131099762;

    public static final int main_status_checking_internet = 2131099763;

    public static final int main_status_conflict_notice = 2131099764;

    public static final int main_status_connecting = 2131099765;

    public static final int main_status_connect_without_acm = 2131099766;

    public static final int main_status_disconnecting = 2131099767;

    public static final int main_status_login_failed = 2131099768;

    public static final int main_status_login_success = 2131099769;

    public static final int main_status_logoff_failed = 2131099770;

    public static final int main_status_logoff_success = 2131099771;

    public static final int main_status_no_inet_access = 2131099772;

    public static final int main_status_no_wifi_access = 2131099773;

    public static final int main_status_obtaining_ip = 2131099774;

    public static final int main_status_online = 2131099775;

    public static final int main_status_press_connect_login = 2131099776;

    public static final int main_status_scanning = 2131099777;

    public static final int main_status_turning_on_wifi = 2131099778;

    public static final int main_status_unassociated = 2131099779;

    public static final int main_status_wifi_is_not_ready = 2131099780;

    public static final int main_status_wifi_is_off = 2131099781;

    public static final int main_status_wifi_is_on = 2131099782;

    public static final int main_status_wifi_turning_off = 2131099783;

    public static final int main_wifi_connect_confirm = 2131099784;

    public static final int map_3g_usage_do_not_ask = 2131099785;

    public static final int map_btn_search = 2131099786;

    public static final int map_can_not_get_position = 2131099787;

    public static final int map_choose_city_description = 2131099788;

    public static final int map_choose_country_description = 2131099789;

    public static final int map_delete_download = 2131099790;

    public static final int map_detail_address = 2131099791;

    /**
     * map_download_no_db_download_summary holds 2131099797 but is listed before
     * map_detail_no_gps_location at 2131099792, so this stretch of map_ ids is not ascending.
     */
    public static final int map_download_no_db_download_summary = 2131099797;

    public static final int map_detail_no_gps_location = 2131099792;

    public static final int map_detail_no_map = 2131099793;

    public static final int map_download_offline_db = 2131099798;

    public static final int map_downloaded = 2131099794;

    public static final int map_download_cancel = 2131099795;

    public static final int map_download_error = 2131099796;

    public static final int map_favorite = 2131099799;

    public static final int map_fav_add_button = 2131099800;

    public static final int map_fav_add_failed_notice = 2131099801;

    public static final int map_fav_add_success_notice = 2131099802;

    public static final int map_fav_delete_confirm = 2131099803;

    public static final int map_fav_no_record = 2131099804;

    public static final int map_fav_remove_btn = 2131099805;

    public static final int map_fav_remove_failed = 2131099806;

    public static final int map_fav_remove_success = 2131099807;

    /**
     * map_list_loading (2131099809) comes before map_hotspot_detail (2131099808) in the source,
     * another place where listing order and id order part.
     */
    public static final int map_list_loading = 2131099809;

    public static final int map_list_more = 2131099810;

    public static final int map_list_no_record = 2131099811;

    public static final int map_hotspot_detail = 2131099808;

    public static final int map_locating_position = 2131099812;

    public static final int map_manager = 2131099813;

    /**
     * map_next_1_record and map_next_n_records are separate ids, 2131099814 and 2131099815.
     * Picking between them is left to the code that reads them.
     */
    public static final int map_next_1_record = 2131099814;

    public static final int map_next_n_records = 2131099815;

    public static final int map_no_active_network = 2131099816;

    public static final int map_no_hotspot_file = 2131099817;

    public static final int map_no_location_service = 2131099818;

    public static final int map_no_nearby_database = 2131099819;

    public static final int map_plan_route = 2131099820;

    public static final int map_please_turn_on_gps = 2131099821;

    public static final int map_searching = 2131099822;

    public static final int map_search_city = 2131099823;

    public static final int map_search_country = 2131099824;

    public static final int map_search_keyword = 2131099825;

    public static final int map_search_map_manager = 2131099826;

    public static final int map_search_nearby = 2131099827;

    public static final int map_search_search = 2131099828;

    public static final int map_search_type = 2131099829;

    public static final int map_select_city = 2131099830;

    public static final int map_select_country = 2131099831;

    public static final int map_select_download_hotspot_remark = 2131099832;

    /**
     * The eleven map_type_ fields take 2131099833 to 2131099843 consecutively in alphabetical
     * order, from map_type_airport through map_type_shop, with map_type_all at 2131099834 among
     * them.
     */
    public static final int map_type_airport = 2131099833;

    public static final int map_type_all = 2131099834;

    public static final int map_type_cafe = 2131099835;

    public static final int map_type_convention_center = 2131099836;

    public static final int map_type_hotel = 2131099837;

    public static final int map_type_office = 2131099838;

    public static final int map_type_others = 2131099839;

    public static final int map_type_petrol_station = 2131099840;

    public static final int map_type_rail = 2131099841;

    public static final int map_type_restaurant = 2131099842;

    public static final int map_type_shop = 2131099843;

    public static final int map_update = 2131099844;

    public static final int map_use_3g_confirm = 2131099845;

    public static final int map_use_3g_notice = 2131099846;

    public static final int notification_found_partner = 2131099847;

    public static final int settings_about = 2131099848;

    public static final int settings_about_contact = 2131099849;

    public static final int settings_about_copyright = 2131099850;

    public static final int settings_about_eula_accept = 2131099851;

    public static final int settings_about_pb_version = 2131099852;

    public static final int settings_about_release_date = 2131099853;

    public static final int settings_about_terms_and_conditions = 2131099854;

    public static final int settings_about_version = 2131099855;

    public static final int settings_about_website = 2131099856;

    public static final int settings_account_continue = 2131099857;

    public static final int settings_account_information_invalid = 2131099858;

    public static final int settings_account_password = 2131099859;

    public static final int settings_account_sim_auth = 2131099860;

    public static final int settings_account_skip = 2131099861;

    public static final int settings_account_summary = 2131099862;

    public static final int settings_account_title = 2131099863;

    public static final int settings_account_username = 2131099864;

    public static final int settings_account_username_password = 2131099865;

    /**
     * The settings_alert_min_ ids do not rise with the minute count: min_120 is 2131099866, min_15
     * is 2131099867, and min_no_alert is 2131099871. A list sorted by id would therefore put 120
     * first and no_alert last.
     */
    public static final int settings_alert_min_no_alert = 2131099871;

    public static final int settings_alert_min_15 = 2131099867;

    public static final int settings_alert_min_30 = 2131099868;

    public static final int settings_alert_min_60 = 2131099869;

    public static final int settings_alert_min_90 = 2131099870;

    public static final int settings_alert_min_120 = 2131099866;

    public static final int settings_alert_never_alert = 2131099872;

    public static final int settings_alert_profile = 2131099873;

    public static final int settings_alert_profile_summary = 2131099874;

    public static final int settings_alert_silent = 2131099875;

    public static final int settings_alert_sond_and_vibrate = 2131099876;

    public static final int settings_alert_sound = 2131099877;

    public static final int settings_alert_vibrate = 2131099878;

    public static final int settings_auto_login = 2131099879;

    public static final int settings_auto_login_summary = 2131099880;

    public static final int settings_auto_startup = 2131099881;

    public static final int settings_auto_startup_summary = 2131099882;

    public static final int settings_category_about = 2131099883;

    public static final int settings_category_settings = 2131099884;

    public static final int settings_category_upgrade = 2131099885;

    public static final int settings_disable_auto_login_alert = 2131099886;

    public static final int settings_enable_auto_login_incur_charge_alert = 2131099887;

    public static final int settings_help = 2131099888;

    public static final int settings_history = 2131099889;

    public static final int settings_invitation = 2131099890;

    public static final int settings_invitation_content = 2131099891;

    /**
     * The four settings_locale_ choice fields, auto, chinese_cn, chinese_tw and english, take
     * consecutive ids 2131099892 to 2131099895 in declaration order. settings_locale_summary
     * follows at 2131099896.
     */
    public static final int settings_locale_auto = 2131099892;

    public static final int settings_locale_chinese_cn = 2131099893;

    public static final int settings_locale_chinese_tw = 2131099894;

    public static final int settings_locale_english = 2131099895;

    public static final int settings_locale_summary = 2131099896;

    public static final int settings_locale_switch_dialog_title = 2131099897;

    public static final int settings_log_content = 2131099898;

    public static final int settings_log_summary = 2131099899;

    public static final int settings_network_info = 2131099900;

    /**
     * settings_no_news_found (2131099902) is declared before settings_notification (2131099901),
     * one more pair whose source order is the reverse of its ids.
     */
    public static final int settings_no_news_found = 2131099902;

    public static final int settings_notification = 2131099901;

    public static final int settings_online_duration_alert = 2131099903;

    /**
     * settings_query_support_networks holds 2131099905 and is listed ahead of
     * settings_query_select_destination at 2131099904. settings_query_support_networks_ssid then
     * continues at 2131099906.
     */
    public static final int settings_query_support_networks = 2131099905;

    public static final int settings_query_select_destination = 2131099904;

    public static final int settings_query_support_networks_ssid = 2131099906;

    public static final int settings_recommend_share = 2131099907;

    public static final int settings_recommend_sms_content = 2131099908;

    public static final int settings_remember_3g = 2131099909;

    public static final int settings_remember_3g_summary = 2131099910;

    public static final int settings_remember_wifi = 2131099911;

    public static final int settings_remember_wifi_summary = 2131099912;

    public static final int settings_settings_locale_setting = 2131099913;

    public static final int settings_settings_log = 2131099914;

    public static final int settings_upgrade_check_every_day = 2131099915;

    public static final int settings_upgrade_check_failed = 2131099916;

    public static final int settings_upgrade_check_new_version = 2131099917;

    /**
     * The settings_upgrade_days_ fields are declared in falling id order, from days_not_check at
     * 2131099922 down to days_3 at 2131099918. Reading them by ascending id gives 3, 5, 7, every,
     * not_check.
     */
    public static final int settings_upgrade_days_not_check = 2131099922;

    public static final int settings_upgrade_days_every = 2131099921;

    public static final int settings_upgrade_days_7 = 2131099920;

    public static final int settings_upgrade_days_5 = 2131099919;

    public static final int settings_upgrade_days_3 = 2131099918;

    public static final int settings_upgrade_disavailable_title = 2131099923;

    public static final int settings_upgrade_failed = 2131099924;

    public static final int settings_upgrade_found = 2131099925;

    public static final int settings_upgrade_new_version_at_market = 2131099927;

    public static final int settings_upgrade_new_version_found = 2131099928;

    public static final int settings_upgrade_no_history = 2131099929;

    /**
     * settings_upgrade_never_check holds 2131099926 but comes after settings_upgrade_no_history at
     * 2131099929 in the source.
     */
    public static final int settings_upgrade_never_check = 2131099926;

    public static final int settings_upgrade_partly_success = 2131099930;

    public static final int settings_upgrade_progress_title = 2131099931;

    public static final int settings_upgrade_query_hotspot_information = 2131099932;

    /**
     * settings_upgrade_restore_failed (2131099934) is listed before settings_upgrade_restore
     * (2131099933), so the id one below belongs to the field declared second.
     */
    public static final int settings_upgrade_restore_failed = 2131099934;

    public static final int settings_upgrade_restore = 2131099933;

    public static final int settings_upgrade_success = 2131099935;

    public static final int settings_upgrade_upgrade = 2131099936;

    public static final int settings_upgrade_upgrading = 2131099937;

    public static final int settings_upgrade_up_to_date = 2131099938;

    public static final int settings_warnings_to_change_locale = 2131099939;

    /**
     * title_hotspot_map takes 2131099940, directly after settings_warnings_to_change_locale at
     * 2131099939.
     */
    public static final int title_hotspot_map = 2131099940;

    /**
     * The wifi_connect_ fields take consecutive ids 2131099941 to 2131099949 in declaration order.
     */
    public static final int wifi_connect_ask_redirect_to_system_settings = 2131099941;

    public static final int wifi_connect_ask_to_connect_and_login = 2131099942;

    public static final int wifi_connect_ask_to_connect_hotspot = 2131099943;

    public static final int wifi_connect_ask_to_forget_password = 2131099944;

    public static final int wifi_connect_connect = 2131099945;

    public static final int wifi_connect_connection_failed = 2131099946;

    public static final int wifi_connect_forget = 2131099947;

    public static final int wifi_connect_forget_failed = 2131099948;

    public static final int wifi_connect_password = 2131099949;

    /**
     * The three wifi_list_ fields hold 2131099950 to 2131099952. Ids 2131099953 and 2131099954
     * belong to main_prompt_scanning and main_prompt_associating, declared much earlier.
     */
    public static final int wifi_list_note = 2131099950;

    public static final int wifi_list_no_network = 2131099951;

    public static final int wifi_list_turn_on_wifi = 2131099952;

    /**
     * flurry_key holds only the id of a string entry, 2131099955, not the key text itself. Getting
     * the text takes a resource lookup at run time with this id.
     */
    public static final int flurry_key = 2131099955;

    /**
     * map_key_release and map_key_debug are two separate ids, 2131099956 and 2131099957. Nothing
     * in this class chooses between them, so the caller must pick the one for the build it runs
     * in.
     */
    public static final int map_key_release = 2131099956;

    public static final int map_key_debug = 2131099957;

}
