/*
 * Stand-in for the banner and news content server (config URLUpdateBanner,
 * http://127.0.0.1:18095/updates) and the hosts of the banner and news zip files. POST /updates
 * takes the app's SOAP checkUpdates query (lists/list with type banner or news) and answers
 * <code>0:OK</code> with, per list, its type, its head (the banner batch id, or the time of the
 * newest news) and its items, answered from the list's content in the query: the banners this
 * server holds unless that content is already their batch id, the news newer than the time it
 * names. GET /files/NAME.zip
 * serves the zip files it builds at start: for a banner its image (default/banner_p.png, a solid
 * colour) and for cmd "file" its page (default/main.html); for news its page. The checksums it
 * sends are the MD5 of those files.
 */
package com.ixtetor.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ContentServer extends StubServer {
	public static final int PORT = 18095;

	/** One banner: id, cmd (file, url, system, none), its link and image colour. */
	public static class Banner {
		final int id;
		final String cmd;
		final String link;
		final Color color;
		String imageChecksum;
		String fileChecksum;

		public Banner(int id, String cmd, String link, Color color) {
			this.id = id;
			this.cmd = cmd;
			this.link = link;
			this.color = color;
		}
	}

	/** One news item: id, status (Added, Removed, Updated), cmd, link, date and its English title. */
	public static class News {
		final int id;
		final String status;
		final String cmd;
		final String link;
		final String date;
		final String title;
		String fileChecksum;

		public News(int id, String status, String cmd, String link, String date, String title) {
			this.id = id;
			this.status = status;
			this.cmd = cmd;
			this.link = link;
			this.date = date;
			this.title = title;
		}
	}

	private final int port;
	private final int batchId;
	private final List<Banner> banners;
	private final List<News> news;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	public ContentServer(int port, int batchId, List<Banner> banners, List<News> news) throws IOException {
		this.port = port;
		this.batchId = batchId;
		this.banners = banners;
		this.news = news;
		for (Banner b : banners) {
			byte[] png = png(b.color);
			files.put("banner" + b.id + ".zip", zip("default/banner_p.png", png));
			b.imageChecksum = md5(files.get("banner" + b.id + ".zip"));
			if ("file".equals(b.cmd)) {
				files.put("content" + b.id + ".zip", zip("default/main.html",
						("<html><body><h3>Banner " + b.id + "</h3></body></html>").getBytes("UTF-8")));
				b.fileChecksum = md5(files.get("content" + b.id + ".zip"));
			}
		}
		for (News n : news) {
			if ("file".equals(n.cmd)) {
				files.put("news" + n.id + ".zip", zip("default/main.html",
						("<html><body><h3>" + n.title + "</h3></body></html>").getBytes("UTF-8")));
				n.fileChecksum = md5(files.get("news" + n.id + ".zip"));
			}
		}
	}

	/** A server with three banners (url, file, none) and two news items. */
	public static ContentServer createDefault(int port) throws IOException {
		List<Banner> banners = new ArrayList<Banner>();
		banners.add(new Banner(31, "url", "http://127.0.0.1:" + port + "/page/offers", new Color(0x1565C0)));
		banners.add(new Banner(32, "file", null, new Color(0x2E7D32)));
		banners.add(new Banner(33, "none", null, new Color(0xEF6C00)));
		List<News> news = new ArrayList<News>();
		news.add(new News(7, "Added", "url", "http://127.0.0.1:" + port + "/page/news7", "2026-12-01 10:00:00 +0800",
				"New hotspots in Central"));
		news.add(new News(8, "Added", "file", null, "2026-12-02 10:00:00 +0800", "Service notice"));
		return new ContentServer(port, 3, banners, news);
	}

	public ContentServer start() throws IOException {
		listen(port, "/");
		return this;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if ("POST".equals(ex.getRequestMethod()) && path.equals("/updates")) {
			String query = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			reply(ex, 200, "text/xml;charset=UTF-8", answer(query).getBytes("UTF-8"));
		} else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
			reply(ex, 200, "application/zip", files.get(path.substring(7)));
		} else if (path.startsWith("/page/")) {
			reply(ex, 200, "text/html", ("<html><body>" + path.substring(6) + "</body></html>").getBytes("UTF-8"));
		} else {
			reply(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
		}
	}

	private String answer(String query) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<checkUpdatesResponse xmlns=\"http://updates.service.example/\"><QueryUpdatesResponse xmlns=\"\">"
				+ "<code>0:OK</code><lists>");
		Matcher m = Pattern.compile("<list><type>(\\w+)</type><content>([^<]*)</content></list>").matcher(query);
		String base = "http://127.0.0.1:" + port + "/files/";
		while (m.find()) {
			String type = m.group(1);
			sb.append("<list><type>").append(type).append("</type>");
			if ("banner".equals(type)) {
				sb.append("<head>").append(batchId).append("</head><items>");
				for (Banner b : String.valueOf(batchId).equals(m.group(2)) ? new ArrayList<Banner>() : banners) {
					sb.append("<item><id>").append(b.id).append("</id><cmd>").append(b.cmd).append("</cmd>")
							.append("<path>").append(base).append("banner").append(b.id).append(".zip</path>")
							.append("<url>").append(b.link == null ? "" : b.link).append("</url>")
							.append("<file>").append(b.fileChecksum == null ? "" : base + "content" + b.id + ".zip")
							.append("</file><checksum>").append(b.imageChecksum).append("</checksum>")
							.append("<fileChecksum>").append(b.fileChecksum == null ? "" : b.fileChecksum)
							.append("</fileChecksum><date>2026-12-01 10:00:00 +0800</date></item>");
				}
			} else if ("news".equals(type)) {
				String seq = m.group(2);
				String head = seq;
				StringBuilder items = new StringBuilder();
				for (News n : news) {
					if (n.date.compareTo(seq) > 0) {
						if (n.date.compareTo(head) > 0) {
							head = n.date;
						}
						items.append("<item><id>").append(n.id).append("</id><status>").append(n.status)
								.append("</status><cmd>").append(n.cmd).append("</cmd><url>")
								.append(n.link == null ? "" : n.link).append("</url><file>")
								.append(n.fileChecksum == null ? "" : base + "news" + n.id + ".zip")
								.append("</file><filechecksum>").append(n.fileChecksum == null ? "" : n.fileChecksum)
								.append("</filechecksum><date>").append(n.date).append("</date><msgs><msg>")
								.append("<language>en</language><title>").append(n.title).append("</title>")
								.append("<sub>").append(n.date.substring(0, 10)).append("</sub></msg></msgs></item>");
					}
				}
				sb.append("<head>").append(head).append("</head><items>").append(items);
			}
			sb.append("</items></list>");
		}
		return sb.append("</lists></QueryUpdatesResponse></checkUpdatesResponse></soap:Body></soap:Envelope>").toString();
	}

	private static byte[] png(Color color) throws IOException {
		BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static byte[] zip(String name, byte[] content) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content);
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		createDefault(PORT).start();
	}
}
