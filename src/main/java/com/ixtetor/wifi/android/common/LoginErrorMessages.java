/*
 * Turns an integer login result code into a localized message. Each listed code picks a string
 * resource id, and any code not listed keeps the unknown-error resource, which is then resolved
 * through the given Context. Codes 1029 and 1053 share one message.
 */
package com.ixtetor.wifi.android.common;

import android.content.Context;

import com.ixtetor.wifi.android.StringResources;

public class LoginErrorMessages {
	/**
	 * Example: result 1052 selects main_err_login_url_not_https. Result 7 matches no case and
	 * keeps the default main_err_unknown_error. ctx must not be null, since getString is called on
	 * it.
	 */
	public static String getErrorMessage(Context ctx, int result) {
		int response = StringResources.main_err_unknown_error;
		switch(result){
		case 50:
			response = StringResources.main_err_login_succeeded;
			break;
		case 100:
			response = StringResources.main_err_invalid_account;
			break;
		case 102:
			response = StringResources.main_err_server_error;
			break;
		case 105:
			response = StringResources.main_err_network_error;
			break;
		case 151:
			response = StringResources.main_err_login_aborted;
			break;
		case 255:
			response = StringResources.main_err_gateway_error;
			break;
		// Same resource as the default, so code 1000 and every unlisted code read identically.
		case 1000:
			response = StringResources.main_err_unknown_error;
			break;
		case 1022:
			response = StringResources.main_err_invalid_url;
			break;
		case 1023:
			response = StringResources.main_err_no_login_url;
			break;
		case 1024:
			response = StringResources.main_err_no_logoff_url;
			break;
		case 1029:
		case 1053:
			response = StringResources.main_err_login_url_domain_not_match;
			break;
		case 1035:
			response = StringResources.main_err_hotspot_no_response;
			break;
		case 1040:
			response = StringResources.main_err_inet_already_available;
			break;
		case 1051:
			response = StringResources.main_err_ssl_certificate_issuer_not_accept;
			break;
		case 1052:
			response = StringResources.main_err_login_url_not_https;
			break;
		case 1054:
			response = StringResources.main_err_login_url_ip_not_match;
			break;
		case 1055:
			response = StringResources.main_err_ssl_certificate_expired;
			break;
		case 1056:
			response = StringResources.main_err_ssl_certificate_invalid;
			break;
		}
		// The id is resolved with ctx's current configuration, so the text follows whatever locale
		// ctx's resources carry.
		return ctx.getString(response);
	}
}
