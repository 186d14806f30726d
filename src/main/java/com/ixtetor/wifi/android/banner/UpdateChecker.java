/*
 * Asks a configured server for banner or news updates over Wi-Fi and turns the reply into stored
 * items and downloads. queryUpdate drives each pass in a fixed order: check Wi-Fi, build a SOAP
 * request from device values, post it, read and parse the XML reply, then download for the
 * requested type. parseResponse reads a "number:text" result code and hands each list to
 * parseBanners or parseNews, which rebuild the banners or news fields. downloadBanners and
 * downloadNews then read those fields, store items through the shared ContentManager and start
 * ContentDownloader jobs, so parsing has to finish before either runs.
 */
package com.ixtetor.wifi.android.banner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.thirdparty.codec.binary.base64.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateChecker {
    /**
     * One HttpConnection serves every query on this instance; queryUpdate calls post and then
     * readResponse on it.
     */
    private HttpConnection httpClient;
    private Context context;
    private final String tag = UpdateChecker.class.getSimpleName();
    /**
     * Raw lists of BannerItem and NewsItem, built by the parse methods and read by the download
     * methods. They live on the instance, so a query that does not rebuild a list leaves the
     * previous query's list in place.
     */
    private ArrayList banners;
    private ArrayList news;
    /**
     * Shared ContentManager used by the download methods to replace and delete items;
     * parseResponse makes a separate one only to read the first batch id.
     */
    private ContentManager batchStore;

    /**
     * Takes the application context for the Wi-Fi check and creates the HTTP client and store
     * once, so every queryUpdate on this instance reuses them.
     */
    public UpdateChecker() {
        context = WifiApplication.getAppContext();
        httpClient = new HttpConnection();
        batchStore = new ContentManager();
    }

    /**
     * Returns the number before the first colon of the first code element, or 0 for null input or
     * when parsing fails before that number is read. queryUpdate ignores this value and relies
     * only on what the method leaves in banners and news.
     */
    private int parseResponse(String xml) {
        // reads the result code and collects the banner or news items of the response
        int code = 0;
        if (xml == null) {
            return 0;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            try {
                // reject DTDs so the response cannot pull in external entities
                factory.setFeature(
                        "http://apache.org/xml/features/disallow-doctype-decl",
                        true);
            } catch (ParserConfigurationException ignored) {
                // the parser does not know this feature
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(xml
                    .getBytes()));
            String message = doc.getElementsByTagName("code").item(0)
                    .getFirstChild().getNodeValue();
            // Example: "200:OK" gives code 200 and msg "OK". Without a colon, indexOf returns -1,
            // substring throws StringIndexOutOfBoundsException and code stays 0; a non-numeric
            // prefix throws NumberFormatException with the same result.
            code = Integer.valueOf(message.substring(0, message.indexOf(":")));
            String msg = message.substring(message.indexOf(":") + 1);
            Logger.info("BANNER_UPDATE", "CODE: " + code + "   Message: " + msg);

            // get the list items
            NodeList nodeList = doc.getElementsByTagName("list");
            if (nodeList != null) {
                // The i-th list is paired with the i-th type, items and head elements of the whole
                // document, since they are looked up by tag name on doc and not inside the list
                // node; the reply has to keep these elements in matching order.
                for (int i = 0; i < nodeList.getLength(); i++) {
                    String type = doc.getElementsByTagName("type").item(i)
                            .getFirstChild().getNodeValue();
                    NodeList item = doc.getElementsByTagName("items").item(i)
                            .getChildNodes();
                    String head = doc.getElementsByTagName("head").item(i)
                            .getFirstChild().getNodeValue();

                    if ("banner".equalsIgnoreCase(type)) {
                        // For banners the head holds the numeric batch id, e.g. head "12" gives
                        // 12; for news it is passed on as text.
                        int bannerId = Integer.valueOf(head);
                        ContentManager mgr = new ContentManager();
                        // Returns at once when the batch id equals the one ContentManager reports
                        // first, so banners is not rebuilt and any later list in the reply is not
                        // read; downloadBanners then sees whatever banners held before.
                        if (bannerId == mgr.getFirstBatchId()) {
                            Logger.info(tag,
                                    "Already has the banners with same batchID");
                            return code;
                        }
                        parseBanners(item, bannerId);
                    }

                    if ("news".equalsIgnoreCase(type)) {
                        // The news head becomes every item's last change time inside parseNews.
                        parseNews(item, head);
                    }

                }
            }
        } catch (ParserConfigurationException e) {
            // Each caught failure only prints its trace; the method then returns whatever code
            // holds, which is 0 unless the code line was already parsed.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * Replaces banners with a new list built from the children of one items element, giving each
     * BannerItem the list's batch id. A child with no text passes null to its setter; for id,
     * Integer.valueOf(null) throws NumberFormatException, which parseResponse catches, ending the
     * parse.
     */
    private void parseBanners(NodeList item, int bannerId) {
        banners = new ArrayList();
        for (int i = 0; i < item.getLength(); i++) {
            BannerItem ad = null;
            // Whitespace text between items has no child nodes, so only element items become
            // BannerItem objects.
            if (item.item(i).getChildNodes().getLength() > 0) {
                ad = new BannerItem();
                ad.setBatchId(bannerId);
                // Tag names are matched case-insensitively, so ID and id both set the id; unknown
                // tags are ignored.
                for (int j = 0; j < item.item(i).getChildNodes().getLength(); j++) {
                    Node temp = item.item(i).getChildNodes().item(j);
                    String tmpNodeName = temp.getNodeName();
                    String tmpNodeValue = null;
                    if (temp.getFirstChild() != null) {
                        tmpNodeValue = temp.getFirstChild().getNodeValue();
                    }

                    if ("id".equalsIgnoreCase(tmpNodeName)) {
                        ad.setBId(Integer.valueOf(tmpNodeValue));
                        // The zips of each banner unpack into folders named by its id.
                        ad.setCid(tmpNodeValue);
                    } else if ("cmd".equalsIgnoreCase(tmpNodeName)) {
                        ad.setCmd(tmpNodeValue);
                    } else if ("path".equalsIgnoreCase(tmpNodeName)) {
                        ad.setImgUrl(tmpNodeValue);
                    } else if ("url".equalsIgnoreCase(tmpNodeName)) {
                        ad.setLinkUrl(tmpNodeValue);
                    } else if ("file".equalsIgnoreCase(tmpNodeName)) {
                        ad.setFileUrl(tmpNodeValue);
                    } else if ("checksum".equalsIgnoreCase(tmpNodeName)) {
                        ad.setImgCheckSum(tmpNodeValue);
                    } else if ("fileChecksum".equalsIgnoreCase(tmpNodeName)) {
                        ad.setFileCheckSum(tmpNodeValue);
                    } else if ("date".equalsIgnoreCase(tmpNodeName)) {
                        ad.setServerTime(tmpNodeValue);
                    }
                }
            }

            // A banner with cmd "file" starts with its file marked as downloading, while any other
            // cmd, or none, marks the file done at once. The image flag always starts as
            // downloading, whatever the cmd.
            if (ad != null) {
                if ("file".equalsIgnoreCase(ad.getCmd())) {
                    ad.setFileDownloadFlag("downloading");
                } else {
                    ad.setFileDownloadFlag("download_success");
                }
                ad.setImgDownloadFlag("downloading");
                banners.add(ad);
            }

        } // end for loop
    }

    /**
     * Replaces news with a new list built from one items element, storing the list head as each
     * item's last change time. Unlike parseBanners, children without text are skipped, so their
     * setters never receive null.
     */
    private void parseNews(NodeList item, String batchId) {
        news = new ArrayList();
        for (int i = 0; i < item.getLength(); i++) {
            NewsItem newsItem = null;
            if (item.item(i).getChildNodes().getLength() > 0) {
                newsItem = new NewsItem();
                newsItem.setLastChangeTime(batchId);

                for (int j = 0; j < item.item(i).getChildNodes().getLength(); j++) {
                    Node temp = item.item(i).getChildNodes().item(j);
                    String tmpNodeName = temp.getNodeName();
                    String tmpNodeValue = null;
                    if (temp.getFirstChild() == null) {
                        continue;
                    }

                    tmpNodeValue = temp.getFirstChild().getNodeValue();

                    if ("id".equalsIgnoreCase(tmpNodeName)) {
                        // A non-numeric id throws NumberFormatException, which ends the whole
                        // parse in parseResponse.
                        newsItem.setNewsId(Integer.valueOf(tmpNodeValue));
                    } else if ("status".equalsIgnoreCase(tmpNodeName)) {
                        newsItem.setStatus(tmpNodeValue);
                    } else if ("cmd".equalsIgnoreCase(tmpNodeName)) {
                        newsItem.setCmd(tmpNodeValue);
                    } else if ("url".equalsIgnoreCase(tmpNodeName)) {
                        newsItem.setLinkUrl(tmpNodeValue);
                    } else if ("file".equalsIgnoreCase(tmpNodeName)) {
                        newsItem.setFileUrl(tmpNodeValue);
                    } else if ("filechecksum".equalsIgnoreCase(tmpNodeName)) {
                        newsItem.setFileCheckSum(tmpNodeValue);
                    } else if ("date".equalsIgnoreCase(tmpNodeName)) {
                        newsItem.setServerTime(tmpNodeValue);
                    } else if ("msgs".equalsIgnoreCase(tmpNodeName)) {
                        // <msgs><msg><language></language><title></title><sub></sub></msg></msgs>
                        NodeList msgs = temp.getChildNodes();
                        // Both builders collect "language:encoded|" entries, one per msg, e.g.
                        // msgs in en and fr give titles "en:T1|fr:T2", where T1 and T2 are the
                        // Base64 text of each title, once the final "|" is dropped. Language has
                        // to come before title and sub inside each msg for the entries to line up.
                        StringBuilder titleBuilder = new StringBuilder();
                        StringBuilder subBuilder = new StringBuilder();
                        for (int k = 0; k < msgs.getLength(); k++) {
                            Node msg = msgs.item(k);
                            NodeList fields = msg.getChildNodes();
                            for (int p = 0; p < fields.getLength(); p++) {
                                Node field = fields.item(p);
                                if (field.getFirstChild() != null) {
                                    String name = field.getNodeName();
                                    String value = field.getFirstChild()
                                            .getNodeValue();
                                    if (value != null) {
                                        Base64Codec codec = new Base64Codec();
                                        if ("language"
                                                .equalsIgnoreCase(name)) {
                                            titleBuilder.append(value)
                                                    .append(":");
                                            subBuilder.append(value).append(":");
                                        } else if ("title"
                                                .equalsIgnoreCase(name)) {
                                            // getBytes uses the platform default charset before
                                            // the text is Base64 encoded.
                                            titleBuilder.append(
                                                    codec.encode(value
                                                            .getBytes()))
                                                    .append("|");
                                        } else if ("sub".equalsIgnoreCase(name)) {
                                            subBuilder.append(
                                                    codec.encode(value
                                                            .getBytes()))
                                                    .append("|");
                                        }
                                    }
                                }
                            }
                        }
                        // Drops the last character. A msg with language "en" but no sub leaves the
                        // sub builder as "en:", which becomes "en". With nothing appended the
                        // builder is empty, deleteCharAt(-1) throws
                        // StringIndexOutOfBoundsException, and parseResponse stops parsing.
                        String titles = titleBuilder.deleteCharAt(
                                titleBuilder.length() - 1).toString();
                        String subTitles = subBuilder.deleteCharAt(
                                subBuilder.length() - 1).toString();
                        newsItem.setTitleMap(titles);
                        newsItem.setSubTitleMap(subTitles);
                    }
                }
            }
            // Items whose cmd is "file" wait for a download; all others are marked done.
            if (newsItem != null) {
                if ("file".equalsIgnoreCase(newsItem.getCmd())) {
                    newsItem.setFileDownloadFlag("downloading");
                } else {
                    newsItem.setFileDownloadFlag("download_success");
                }
                news.add(newsItem);
            }
        }
    }

    /**
     * Check if Wi-Fi network is available or not.
     * 
     * @return false if no Wi-Fi network, else true.
     */
    private boolean isNetworkAvailable() {
        // Only the Wi-Fi network is checked, so mobile data never counts; isAvailable reports
        // whether connecting is possible, not that a connection is up.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// only
                                                                                   // wifi
                                                                                   // network
        return networkInfo.isAvailable();
    }

    /**
     * to generate the xml content format by some special parameters
     */
    private String generateXmlContent(String type, String seq) {
        // Device values are read from DeviceInfo again on every call and concatenated into the
        // request text.
        String deviceId = DeviceInfo.getIpAddress();
        String customerId = DeviceInfo.getCustomerId();
        String paymentType = DeviceInfo.getPaymentType();
        String height = String.valueOf(DeviceInfo.getScreenHeight());
        String weight = String.valueOf(DeviceInfo.getScreenWidth());
        String density = String.valueOf(DeviceInfo.getScreenDensity());
        String registrationId = DeviceInfo.getSerial();
        String platfoem = DeviceInfo.getPlatform();
        String osVersion = DeviceInfo.getOsVersion();
        // The test element is "1" only when DeviceInfo reports exactly "1"; any other value,
        // including null, sends "0".
        String test = "1".equals(DeviceInfo.getTestFlag()) ? "1"
                : "0";

        // The request carries one list whose type and content are the queryUpdate arguments, e.g.
        // type "banner" and seq "12" give type banner and content 12.
        String xmlContent = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><checkUpdates xmlns=\"http://updates.service.example/\"><QueryUpdatesRequest xmlns=\"\"><id>"
                + deviceId
                + "</id>"
                + "<cid>"
                + customerId
                + "</cid>"
                + "<mode>"
                + paymentType
                + "</mode>"
                + "<size><w>"
                + height
                + "</w><h>"
                + weight
                + "</h><d>"
                + density
                + "</d></size>"
                + "<rid>registration Id</rid>"
                + "<app><v>"
                + registrationId
                + "</v><os>"
                + platfoem
                + "</os>"
                + "<osversion>"
                + osVersion
                + "</osversion>"
                + "<test>"
                + test
                + "</test></app>"
                + "<lists><list><type>"
                + type
                + "</type><content>"
                + seq
                + "</content>"
                + "</list></lists></QueryUpdatesRequest></checkUpdates></soap:Body></soap:Envelope>";

        return xmlContent;
    }

    /**
     * Stores each parsed banner with its list index as position and starts its downloads. An empty
     * but non-null list asks ContentManager to retry failed downloads instead; a null list, as
     * before any parse, does nothing.
     */
    private void downloadBanners() {
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                Logger.info(tag, "has " + banners.size()
                        + " new banners, begin to download.");
                BannerItem item = (BannerItem) banners.get(i);
                item.setPosition(i);
                batchStore.replaceItem(item);
                // A file download needs both cmd "file" and a non-empty file URL, while the image
                // download runs for any banner with an image URL, so one banner can start two
                // ContentDownloader jobs.
                if (("file".equalsIgnoreCase(item.getCmd()))
                        && (!TextUtils.isEmpty(item.getFileUrl()))) {
                    Logger.info("BANNER_UPDATE",
                            "start download file --- " + item.getFileUrl());
                    new ContentDownloader(item).download(
                            "content", item.getFileUrl());
                }

                if (!TextUtils.isEmpty(item.getImgUrl())) {
                    Logger.info("BANNER_UPDATE",
                            "start download banner --- " + item.getImgUrl());
                    new ContentDownloader(item).download(
                            "banner", item.getImgUrl());
                }
            }
            Logger.info("BANNER_UPDATE", "finished query banner");
        } else if (banners != null) {
            ContentManager mgr = new ContentManager();
            mgr.retryFailedDownloads();
            return;
        }
    }

    /**
     * Applies each news item's status to the store and starts file downloads for items with a file
     * URL. When news is null or empty, or when no item that was not removed had a file URL, it
     * calls startNewsFileDownloads and sets the news-update preference only if that call returns
     * false.
     */
    private void downloadNews() {
        if (news != null && (!news.isEmpty())) {
            boolean failed = false;
            for (int i = 0; i < news.size(); i++) {
                Logger.info(tag,
                        "has " + news.size() + " news, begin to download.");
                NewsItem item = (NewsItem) news.get(i);

                // Removed items are deleted and never downloaded. Items with any other status, or
                // none, are not stored, but their file is still downloaded.
                if ("Added".equalsIgnoreCase(item.getStatus())) {
                    batchStore.replaceItem(item);
                } else if ("Removed".equalsIgnoreCase(item.getStatus())) {
                    batchStore.deleteItem(item);
                    continue;
                } else if ("Updated".equalsIgnoreCase(item.getStatus())) {
                    batchStore.replaceItem(item);
                }

                if (!TextUtils.isEmpty(item.getFileUrl())) {
                    Logger.info("BANNER_UPDATE",
                            "start download file --- " + item.getFileUrl());
                    new ContentDownloader(item).download(
                            "news_file", item.getFileUrl());
                    failed = true;
                }
            }

            if (!failed) {
                if (!batchStore.startNewsFileDownloads()) {
                    AppPreferences pref = new AppPreferences();
                    pref.setNewsHaveUpdate(true);
                }
            }

            Logger.info("BANNER_UPDATE", "finished query banner");
        } else {
            if (!batchStore.startNewsFileDownloads()) {
                AppPreferences pref = new AppPreferences();
                pref.setNewsHaveUpdate(true);
            }
        }
    }

    /**
     * Queries the server for updates of the given type and handles the response.
     */
    public void queryUpdate(String type, String seq) {
        // Without Wi-Fi the call returns without doing anything or logging.
        if (isNetworkAvailable()) {
            String xmlContent = generateXmlContent(type, seq);
            try {
                Logger.info(tag, "start to query banner update.");
                String url = ConfigDatabase.getInstance().getValue("URLUpdateBanner");
                // An empty or missing URLUpdateBanner entry in ConfigDatabase stops the query
                // before any network traffic.
                if (TextUtils.isEmpty(url)) {
                    Logger.info(tag, "No URL, stop to update banner/news");
                    return;
                }

                httpClient.post(url, xmlContent);
                // The reply is read right after post on the same client and given to
                // parseResponse, whose return code is discarded, so the download step runs for any
                // code, including 0.
                String response = httpClient.readResponse();
                // get code and message from response
                parseResponse(response);

                // The type passed in, not the list types in the reply, picks which download runs;
                // a banner query only downloads banners even if the reply also filled news.
                if ("banner".equalsIgnoreCase(type)) {
                    downloadBanners();
                } else if ("news".equalsIgnoreCase(type)) {
                    AppPreferences pref = new AppPreferences();
                    // The redownload flag for failed news is set on every news query, before
                    // downloadNews runs.
                    pref.setNeedToRedownloadErrorNews(true);

                    downloadNews();
                }
            } catch (IOException e) {
                // Only IOException is handled here; any unchecked exception from this block
                // reaches the caller.
                Logger.error(tag, e);
            }
        }
    }

}
