/*
 * Maps color names to fixed int identifiers, all sharing the 0x7f08 high half and each value
 * distinct within the class. The values are compile-time constants, so code that reads them gets
 * the number built in when it is compiled and can use them as switch labels.
 */
package com.ixtetor.wifi.android;

public final class ColorIds {

    /**
     * Does nothing; every member is static, so an instance carries no state.
     */
    public ColorIds() {
    }

    public static final int rounded_container_border = 0x7f080000;
    public static final int base_start_color_default = 0x7f080001;
    /**
     * Declaration order does not follow value order here: the pressed start color is 0x7f080003
     * while the default end color below is 0x7f080002, so no value can be inferred from its
     * position.
     */
    public static final int base_start_color_pressed = 0x7f080003;
    public static final int base_end_color_default = 0x7f080002;
    public static final int base_end_color_pressed = 0x7f080004;
    public static final int text_color_default = 0x7f080005;
    public static final int text_color_pressed = 0x7f080006;
    public static final int navigation_bar_title = 0x7f080007;
    public static final int navigation_bar_start = 0x7f080008;
    public static final int navigation_bar_end = 0x7f080009;
    /**
     * color_white and color_black are distinct from white and black further down (0x7f080014 and
     * 0x7f080013), so two names built on the same word are different identifiers.
     */
    public static final int color_white = 0x7f08000b;
    public static final int color_black = 0x7f08000a;
    public static final int color_gray = 0x7f08000c;
    public static final int color_blue_sky = 0x7f08000d;
    public static final int color_gray_light = 0x7f08000e;
    public static final int color_black_light = 0x7f08000f;
    public static final int white = 0x7f080014;
    public static final int black = 0x7f080013;
    public static final int blue = 0x7f080015;
    public static final int red = 0x7f080016;
    public static final int divider = 0x7f080017;
    public static final int button_solid_color = 0x7f080018;
    public static final int button_pressed_start_color = 0x7f080019;
    public static final int button_pressed_end_color = 0x7f08001a;
    public static final int button_selected_start_color = 0x7f08001b;
    public static final int button_selected_end_color = 0x7f08001c;
    /**
     * These two names are spelled as they stand, and code refers to them by that exact spelling,
     * so renaming one means updating every reference.
     */
    public static final int button_defalut_start_color = 0x7f08001d;
    public static final int button_defalut_end_color = 0x7f08001e;
    public static final int map_head = 0x7f08001f;
    public static final int map_detail_font = 0x7f080020;
    public static final int map_detail_btn = 0x7f080021;
    public static final int map_detail_hotspot_name = 0x7f080023;
    public static final int map_search = 0x7f080022;
    public static final int aplistTagBackground = 0x7f080012;
    public static final int gray = 0x7f080011;
    public static final int orange = 0x7f080010;
    public static final int account_btn_default = 0x7f08002d;

    /**
     * A second block begins here; its values start at 0x7f080026 and interleave with those of the
     * first block, such as 0x7f08002d for account_btn_default above.
     */
    public static final int header_background = 0x7f080026;
    public static final int main_background = 0x7f080027;
    public static final int splash_background = 0x7f080028;
    public static final int search_panel_background = 0x7f080029;
    public static final int text_color_main = 0x7f08002b;
    public static final int text_color_sub_main = 0x7f08002c;
    public static final int divider_line_color = 0x7f08002f;
    public static final int wifi_detail_background = 0x7f08002e;
    public static final int chart_bar_mobile = 0x7f080030;
    public static final int chart_bar_wifi = 0x7f080031;
    public static final int download_manager_child_background = 0x7f080032;
    public static final int progress_background_start = 0x7f080033;
    public static final int progress_background_end = 0x7f080034;
    public static final int progress_second_background_start = 0x7f080035;
    public static final int progress_second_background_end = 0x7f080036;
    public static final int progress_start = 0x7f080037;
    public static final int progress_end = 0x7f080038;
    public static final int main_button_unpressed_start = 0x7f080039;
    public static final int main_button_unpressed_end = 0x7f08003a;
    public static final int main_button_pressed_start = 0x7f08003b;
    public static final int main_button_pressed_end = 0x7f08003c;
    public static final int main_button_stroke_unpressed = 0x7f08003d;
    public static final int main_button_stroke_pressed = 0x7f08003e;
    public static final int map_download_manager_tag_background = 0x7f08002a;
    /**
     * radio_colors and text_color_selector take 0x7f080045 and 0x7f080046, well above the
     * 0x7f08003e reached by the main button stroke colors before them.
     */
    public static final int radio_colors = 0x7f080045;
    public static final int text_color_selector = 0x7f080046;
    /**
     * The last two entries, 0x7f080024 and 0x7f080025, sit below the rest of this block; a new
     * constant needs a value not already taken anywhere in the class.
     */
    public static final int list_background_color = 0x7f080024;
    public static final int fragment_background = 0x7f080025;
}
