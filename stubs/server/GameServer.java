// Stand-in for the game's server: on 127.0.0.1, a free port, it answers a POST to
// /ad/getadnum.php (its query s names the ad platform) with the interval it was started with.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class GameServer {
	/** Starts the server; returns the URL to give common.url. */
	public static String start(String interval) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ad/getadnum.php", exchange -> {
			byte[] body = interval.getBytes("UTF-8");
			boolean post = exchange.getRequestMethod().equals("POST");
			exchange.sendResponseHeaders(post ? 200 : 405, post ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (post)
					out.write(body);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/getadnum.php";
	}
}
