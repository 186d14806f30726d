/*
 * Asks UpdateChecker, off the main thread, for banner content newer than the stored batch. It also
 * asks for news newer than the stored news time when news is shown. Both version values are read
 * from ContentManager's stored items, and fixed fallbacks are used when nothing is stored yet.
 */
package com.ixtetor.wifi.android.connection;

import android.os.AsyncTask;

import com.ixtetor.wifi.android.banner.BannerItem;
import com.ixtetor.wifi.android.banner.ContentManager;
import com.ixtetor.wifi.android.banner.NewsItem;
import com.ixtetor.wifi.android.banner.UpdateChecker;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.Logger;

import java.util.List;

class BannerUpdateTask extends AsyncTask<Void, Void, Void>
{
	final ConnectionManager manager;
	
	BannerUpdateTask(ConnectionManager manager)
	{
		this.manager = manager;
	}

	/**
	 * Takes the first banner's batch id as the latest version, or "0" when no banners are stored.
	 */
	private String getLatestBannerVersion()
	{
		ContentManager contentManager = new ContentManager();
		List<BannerItem> banners = contentManager.getCurrentBatchSuccessBanners();
		if(banners != null && !banners.isEmpty())
		{
			int latestBannerVersion = banners.get(0).getBatchId();
			return String.valueOf(latestBannerVersion);
		}
		return "0";
	}

	/**
	 * Uses the change time of the first downloaded news item, or a fixed fallback when no news is
	 * stored.
	 */
	private String getLatestNewsTime()
	{
		ContentManager contentManager = new ContentManager();
		List<NewsItem> news = contentManager.getDownloadedNews();
		if(news != null && !news.isEmpty())
		{
			String latestNewsTime = news.get(0).getLastChangeTime();
			return latestNewsTime;
		}
		return "1970-01-01 00:00:00 +0800";
	}

	private boolean isNewsEnabled()
	{
		ConfigDatabase config = ConfigDatabase.getInstance();
		String isHideNews = config.getValue("IsHideNews");
		// News counts as on only when IsHideNews is "false" in any letter case. A missing value
		// compares false, so news stays hidden.
		if("false".equalsIgnoreCase(isHideNews))
		{
			return true;
		}
		return false;
	}

	protected Void queryBanner(Void... params)
	{
		Logger.debug("BANNER_UPDATE", "start to query banner update");
		UpdateChecker checker  = new UpdateChecker();
		checker.queryUpdate("banner", getLatestBannerVersion());
		if(isNewsEnabled())
		{
			// The banner query always runs first; the news query follows only when enabled.
			checker.queryUpdate("news", getLatestNewsTime());
		}

		return null;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return queryBanner(params);
	}
	
}
