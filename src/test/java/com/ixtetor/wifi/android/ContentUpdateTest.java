/*
 * Tests that put the app on a simulated Wi-Fi connection, start a local content server stub and
 * move the service's controller online, then check what the content update stored and how the main
 * screen and the news screen show it. setUp clears the content database, pending downloads and the
 * last update-check time, because these outlive the application between tests. It also binds a
 * freshly created ACNService, so activities reach the instance whose controller the tests drive.
 * waitFor polls a condition while running tasks posted to the main looper. tearDown destroys the
 * service and stops whichever server the test started.
 */
package com.ixtetor.wifi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;
import com.ixtetor.stubs.ContentServer;
import com.ixtetor.stubs.PushTokenServer;
import com.ixtetor.wifi.android.banner.BannerItem;
import com.ixtetor.wifi.android.banner.ContentManager;
import com.ixtetor.wifi.android.banner.NewsItem;
import com.ixtetor.wifi.android.common.StorageLocator;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.service.ACNService;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.settings.fragment.ACNNewsActivity;
import com.ixtetor.wifi.download.DownloadManager;
import com.ixtetor.wifi.download.DownloadTask;
import com.ixtetor.wifi.version.ModulePreferences;
import com.pelvelor.wifi.android.ThreeMainActivity;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Going online on Wi-Fi fetches the banners and news of the content server; the main screen's
 * carousel shows the banners, the news list opens its items; the main screen registers for push.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

    /**
     * Taken from startedApp, so the application's start on its startup thread has ended before any
     * test uses it.
     */
    private WifiApplication app;
    private ServiceController<ACNService> serviceController;
    private ACNService service;
    /**
     * Set only by tests that start a content server; the push test leaves it null, which is why
     * tearDown checks it.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = WifiApplicationStartTest.startedApp();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same connected Wi-Fi info is set both as the Wi-Fi network and as the active
        // network, so code asking either question sees Wi-Fi online.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        new AppPreferences().setCheckForUpgrade("1");
        // The module preferences outlive the application between tests: no check made yet.
        ModulePreferences.getInstance().setLastCheckUpdateTime("");
        // The content database and the downloads outlive the application between tests: start
        // from none.
        new ContentManager().deleteBannersExceptBatch(new String[] { "-1" });
        new ContentManager().deleteOldNews(0);
        // Cancels any download task an earlier test left pending, so an image from that test
        // cannot finish during this one.
        for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
            DownloadManager.getInstance().cancelTask(task);
        }
        serviceController = Robolectric.buildService(ACNService.class).create();
        service = serviceController.get();
        // Maps the ACNService component to this instance's binder, so a bindService from the
        // activities connects to the service the tests drive rather than to another instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ACNService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // Each setUp creates a new service, so this one is destroyed before the next test.
        serviceController.destroy();
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        // The loop stops once the condition holds or 15 s have passed.
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails the test here, while a condition
        // that turned true at the deadline still passes.
        assertTrue(condition.call());
    }

    /**
     * Returns the stored banner with that id by a linear search, or null when none is stored.
     */
    private static BannerItem banner(int id) {
        for (Object o : new ContentManager().getBanners()) {
            if (((BannerItem) o).getBId() == id) {
                return (BannerItem) o;
            }
        }
        return null;
    }

    @Test
    public void carouselShowsServedBannersAfterUpdate() throws Exception {
        server = ContentServer.createDefault(ContentServer.PORT).start();
        // setup() takes the activity through create, start and resume, so its image-scroll
        // fragment is attached and can be looked up.
        ThreeMainActivity main = Robolectric.buildActivity(ThreeMainActivity.class).setup().get();
        final FragmentImageScroll scroll = (FragmentImageScroll) main.getSupportFragmentManager()
                .findFragmentById(ViewIds.fragment_image_scroll);

        // Reporting the connection as in UpdateCheckTest starts the online work, including the
        // content fetch that the waits below observe.
        service.getController().applyConnectionResult(true, false);

        // Three banners, plus a copy at each end for the loop.
        waitFor(() -> scroll.bannerAdapter != null && scroll.bannerAdapter.getCount() == 5);
        assertEquals(3, new AppPreferences().getBatchId());
        // The list holds the three banners without the loop copies; 3 + 2 copies gives the
        // adapter's count of 5.
        assertEquals(3, scroll.bannerList.size());
        // Banner 32's page must exist at this path, because its tap opens it as a file URL below.
        assertTrue(new File(new ContentManager().getBannerHtmlPath(32)).exists());

        // A tap on a shown banner opens its link (cmd url) or its page (cmd file) in the in-app web view.
        List<String> opened = new ArrayList<String>();
        // Only pages with a click listener are tapped; the results are checked with contains,
        // since the loop copies can repeat a banner.
        for (int i = 0; i < scroll.viewPager.getChildCount(); i++) {
            View page = scroll.viewPager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
                // Each tap must start exactly one activity; getNextStartedActivity takes that
                // intent off the shadow's queue.
                Intent web = shadowOf(main).getNextStartedActivity();
                assertEquals(app.getWebviewClass().getName(), web.getComponent().getClassName());
                opened.add(web.getStringExtra("URL"));
            }
        }
        assertTrue(opened.contains("http://127.0.0.1:18095/page/offers"));
        assertTrue(opened.contains("file://" + new ContentManager().getBannerHtmlPath(32)));
    }

    @Test
    public void failedImageDownloadLeavesBannerUnshown() throws Exception {
        // A directory is made where banner 31's zip would be written, so writing that file fails.
        File blocked = new File(StorageLocator.getInstance().getBannersDir(), "download/banner31.zip");
        blocked.mkdirs();
        server = ContentServer.createDefault(ContentServer.PORT).start();

        service.getController().applyConnectionResult(true, false);

        waitFor(() -> new AppPreferences().getBatchId() == 3);
        // Deleting succeeds only while the directory is still empty, which also shows that nothing
        // was written into it.
        assertTrue(blocked.delete());
        assertEquals("download_error", banner(31).getImgDownloadFlag());
        assertEquals("download_success", banner(33).getImgDownloadFlag());
        // Only banners whose image download succeeded are returned: 2 of the 3 served.
        List shown = new ContentManager().getCurrentBatchSuccessBanners();
        assertEquals(2, shown.size());
        assertFalse(shown.contains(banner(31)));
        // An update with the held batch id gets no banners and downloads nothing again.
        new com.ixtetor.wifi.android.banner.UpdateChecker().queryUpdate("banner", "3");
        // The blocking directory is gone by now, so a new download could have succeeded; the
        // unchanged flag shows none was attempted.
        assertEquals("download_error", banner(31).getImgDownloadFlag());
    }

    @Test
    public void newsItemOpensItsPage() throws Exception {
        server = ContentServer.createDefault(ContentServer.PORT).start();
        service.getController().applyConnectionResult(true, false);
        // Waits for both the news-update flag and two downloaded items; the null check comes first
        // because the list is fetched again for its size.
        waitFor(() -> new AppPreferences().isNewsHaveUpdate()
                && new ContentManager().getDownloadedNews() != null
                && new ContentManager().getDownloadedNews().size() == 2);

        // The activity is built only after the news is stored, so its list can load both items.
        final ACNNewsActivity news = Robolectric.buildActivity(ACNNewsActivity.class).setup().get();
        final ListView list = (ListView) news.findViewById(ViewIds.news_list);
        // The adapter may be filled only after posted tasks run, hence the wait rather than a
        // direct read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Newest first: the file item, then the url item.
        NewsItem first = (NewsItem) list.getAdapter().getItem(0);
        assertEquals("Service notice", first.getLocalizedTitle(Locale.ENGLISH));
        assertEquals("2026-12-02", first.getLocalizedSubTitle(Locale.US));
        // Clicks position 1 (id 1), the url item under the order above; no view is passed.
        list.performItemClick(null, 1, 1);

        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18095/page/news7", page.getStringExtra("URL"));
    }

    @Test
    public void removedNewsItemLeavesTheList() throws Exception {
        server = ContentServer.createDefault(ContentServer.PORT).start();
        service.getController().applyConnectionResult(true, false);
        // The first server is stopped so that a second one, serving other news, can take the same
        // port.
        waitFor(() -> new ContentManager().getNews() != null && new ContentManager().getNews().size() == 2);
        server.stop();

        List<ContentServer.News> news = new ArrayList<ContentServer.News>();
        // News id 7 is served again, now with the status "Removed".
        news.add(new ContentServer.News(7, "Removed", "url", null, "2026-12-03 10:00:00 +0800", "Gone"));
        server = new ContentServer(ContentServer.PORT, 3, new ArrayList<ContentServer.Banner>(), news).start();
        // Runs on the test thread; the assertions read the database right after it without a wait.
        new com.ixtetor.wifi.android.banner.UpdateChecker().queryUpdate("news", "2026-12-02 10:00:00 +0800");

        List stored = new ContentManager().getNews();
        assertEquals(1, stored.size());
        // Item 7 is dropped and only item 8 from the first fetch remains.
        assertEquals(8, ((NewsItem) stored.get(0)).getNewsId());
    }

    @Test
    public void pushRegistrationStoresRegisteredFlag() throws Exception {
        // The push stub is stopped in finally, so a timed-out wait does not leave its port taken
        // for later tests.
        PushTokenServer push = new PushTokenServer(PushTokenServer.PORT).start();
        try {
            ThreeMainActivity main = Robolectric.buildActivity(ThreeMainActivity.class).setup().get();
            Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
            // The first change registers with GCM, the next one hands the id to the push server.
            main.sendBroadcast(change);
            // Runs the first broadcast's posted work before the second broadcast is sent, since
            // the second one builds on the first.
            shadowOf(Looper.getMainLooper()).idle();
            main.sendBroadcast(change);
            waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
        } finally {
            push.stop();
        }
    }
}
