/*
 * Stand-in for the hotspot-data file server: it serves the catalog (catalog.json) and the city
 * files (CC-City.dat) under /hotspot/ from a folder (stubs/hotspotdata, made by its
 * build_hotspot_data.py), with HTTP Range for resumed downloads. The app finds it through the
 * config key URLHotspotData (http://127.0.0.1:18093/hotspot/catalog.json).
 */
package com.ixtetor.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotspotDataServer extends StubServer {
	public static final int PORT = 18093;
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
	private final File dir;

	public HotspotDataServer(File dir) {
		this.dir = dir;
	}

	public void start() throws IOException {
		listen(PORT, "/hotspot/");
	}

	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/hotspot/".length());
		File file = new File(dir, name);
		if (name.contains("/") || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		long length = file.length();
		long from = 0;
		long to = length - 1;
		int status = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		// Only a single range in the form bytes=first-last or bytes=first- is honoured. A suffix
		// range such as bytes=-500, or a list of ranges, fails the match, and the whole file goes
		// out with status 200.
		Matcher m = range == null ? null : RANGE.matcher(range);
		if (m != null && m.matches()) {
			from = Long.parseLong(m.group(1));
			if (m.group(2).length() > 0) {
				to = Math.min(Long.parseLong(m.group(2)), length - 1);
			}
			if (from > to) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
				exchange.sendResponseHeaders(416, -1);
				exchange.close();
				return;
			}
			status = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
		}
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json" : "application/octet-stream");
		exchange.sendResponseHeaders(status, to - from + 1);
		RandomAccessFile in = new RandomAccessFile(file, "r");
		OutputStream out = exchange.getResponseBody();
		try {
			in.seek(from);
			byte[] buffer = new byte[8192];
			long left = to - from + 1;
			while (left > 0) {
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				left -= n;
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public static void main(String[] args) throws IOException {
		new HotspotDataServer(new File(args.length > 0 ? args[0] : "stubs/hotspotdata")).start();
	}
}
