/*
 * Turns a numeric login result code into user-facing text from the app's string resources. A
 * switch picks a resource id and then resolves it through the given Context, so the text follows
 * that Context's locale. Any code without a case falls back to the generic unknown-error message.
 * Not every code is a failure: code 50 maps to the login-succeeded message.
 */
package com.pelvelor.wifi.android.common;

import android.content.Context;

import com.ixtetor.wifi.android.common.LoginErrorMessages;
import com.pelvelor.wifi.android.R;

public class CarrierLoginErrorMessages extends LoginErrorMessages {
    /**
     * Maps a login result code to its message text.
     */
    public static String getErrorText(Context context, int errCode)
    {
        // This default is kept for every code the switch does not list, so the method always
        // returns some text and never throws for an unknown code.
        int message = R.string.main_err_unknown_error;
        // Cases only pick a resource id and break; the string is looked up once, after the switch.
        switch (errCode)
        {
            case 50:
                message = R.string.main_err_login_succeeded;
                break;

            case 100:
                message = R.string.main_err_invalid_account;
                break;

            case 105:
                message = R.string.main_err_network_error;
                break;

            case 102:
                message = R.string.main_err_server_error;
                break;

            case 151:
                message = R.string.main_err_login_aborted;
                break;

            case 255:
                message = R.string.main_err_gateway_error;
                break;

            case 1022:
                message = R.string.main_err_invalid_url;
                break;

            case 1035:
                message = R.string.main_err_hotspot_no_response;
                break;

            case 1005:
                message = R.string.main_err_eap_failed;
                break;

            case 1009:
                message = R.string.main_err_internet_error;
                break;

            case 1023:
                message = R.string.main_err_no_login_url;
                break;

            case 1024:
                message = R.string.main_err_no_logoff_url;
                break;

            case 1025:
                message = R.string.main_err_invalid_response;
                break;

            case 1031:
                message = R.string.main_err_no_wispr_login_url;
                break;

            case 1040:
                message = R.string.main_err_inet_already_available;
                break;

            case 1070:
                message = R.string.main_err_activate_failed;
                break;

            case 1071:
                message = R.string.main_err_too_many_redirects;
                break;

            case 1072:
                message = R.string.main_err_activate_transport_failed;
                break;

            case 1052:
                message = R.string.main_err_login_url_not_https;
                break;

            // Codes 1029 and 1053 fall through to the same domain-mismatch message, so both show
            // identical text.
            case 1029:
            case 1053:
                message = R.string.main_err_login_url_domain_not_match;
                break;

            case 1054:
                message = R.string.main_err_login_url_ip_not_match;
                break;

            case 1056:
                message = R.string.main_err_ssl_certificate_invalid;
                break;

            case 1055:
                message = R.string.main_err_ssl_certificate_expired;
                break;

            case 1051:
                message = R.string.main_err_ssl_certificate_issuer_not_accept;
                break;

            // Unlisted codes, for example 0 or 101, leave the unknown-error id set above.
            default:
                break;
        }

        // The id becomes text here, so the Context must be able to resolve this app's string
        // resources.
        return context.getString(message);
    }
}
