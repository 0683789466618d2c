// Stand-in for the game's rank server (a game's server is not rebuilt): on a
// loopback port it keeps each score submission's query and answers 200.
package example.gamestudio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RankServer {

	public final List<Map<String, String>> submissions = new CopyOnWriteArrayList<Map<String, String>>();
	private final HttpServer server;

	public RankServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/service/setusernews.php", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = new HashMap<String, String>();
				for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
					String[] nameValue = pair.split("=", 2);
					query.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
				}
				submissions.add(query);
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
