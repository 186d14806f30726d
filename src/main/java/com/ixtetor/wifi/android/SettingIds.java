/*
 * Gives each setting key a fixed int identifier; the sixteen values cover 0x7f0b0000 to
 * 0x7f0b000f, each used exactly once.
 */
package com.ixtetor.wifi.android;

public final class SettingIds {

    public SettingIds() {
    }

    /**
     * Most names pair with a _value partner one above them, as alert_mode at 0x7f0b0008 with
     * alert_mode_value at 0x7f0b0009; languages and language_value follow the same step despite
     * the different word.
     */
    public static final int alert_mode = 0x7f0b0008;
    public static final int alert_mode_value = 0x7f0b0009;
    public static final int alert_setting = 0x7f0b0006;
    public static final int alert_setting_value = 0x7f0b0007;
    public static final int check_for_upgrade = 0x7f0b0004;
    public static final int check_for_upgrade_value = 0x7f0b0005;
    public static final int language_value = 0x7f0b000d;
    public static final int languages = 0x7f0b000c;
    public static final int login_method = 0x7f0b0000;
    public static final int login_method_value = 0x7f0b0001;
    public static final int monthly_bill_date_value = 0x7f0b000e;
    public static final int recommend = 0x7f0b000a;
    public static final int recommend_value = 0x7f0b000b;
    public static final int upgrade_hotspot_directory = 0x7f0b0002;
    public static final int upgrade_hotspot_directory_value = 0x7f0b0003;
    public static final int DataUsageAlertPercent = 0x7f0b000f;
}
