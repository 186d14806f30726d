package com.ixtetor.wifi.update;

import android.content.Context;

import com.ixtetor.wifi.util.StringUtils;

/**
 * Asks for a newer version of this app: {@code <app package="..." version="..."/>}.
 */
public class AppVersionRequest extends UpdateRequest {
	@Override
	void appendTo(StringBuilder xml, Context context) {
		xml.append("<app package=\"").append(escape(context.getPackageName()))
				.append("\" version=\"").append(escape(StringUtils.getVersionName(context)))
				.append("\"/>");
	}
}
