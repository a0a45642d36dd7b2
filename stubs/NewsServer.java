/*
 * Loads news.json once and starts serving in the constructor, on a port the system picks, so
 * callers read the address from url() and end it with stop(); pages count from 1, so
 * page=2&size=10 returns items 10 to 19.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the news server: HTTP on loopback. GET /news?type=&page=&size= answers one page of the
 * articles that news.json keeps under that type, as a JSON array; past the end, [].
 */
public class NewsServer {
	private final HttpServer server;
	private final JSONObject articles;

	public NewsServer() throws IOException, JSONException {
		InputStream in = NewsServer.class.getResourceAsStream("/news.json");
		articles = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/news", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = page(exchange.getRequestURI().getQuery()).getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/news";
	}

	public void stop() {
		server.stop(0);
	}

	private String page(String query) {
		Map<String, Integer> params = new HashMap<>();
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=");
			params.put(kv[0], Integer.parseInt(kv[1]));
		}
		JSONArray ofType = articles.optJSONArray(String.valueOf(params.get("type")));
		JSONArray page = new JSONArray();
		int size = params.get("size");
		for (int i = (params.get("page") - 1) * size; ofType != null && i < ofType.length() && page.length() < size; i++) {
			page.put(ofType.opt(i));
		}
		return page.toString();
	}
}
