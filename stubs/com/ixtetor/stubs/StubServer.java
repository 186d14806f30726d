/*
 * The part that the stand-in servers of this package share (it stands in for nothing itself): an
 * HTTP server (the JDK's com.sun.net.httpserver) listening on 127.0.0.1 at the server's fixed port
 * (the one the config database names), and the reply they send.
 */
package com.ixtetor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public abstract class StubServer implements HttpHandler {
	private HttpServer server;

	/** Starts listening on 127.0.0.1:port; requests under path go to handle. */
	void listen(int port, String path) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(path, this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
