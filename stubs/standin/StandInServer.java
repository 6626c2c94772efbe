package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in (stubs/) for two servers that can't be had here, on this machine's loopback:
 * - the leaderboard server: /saveScore keeps each row sent; /getScore answers the rows of that
 *   smAppId, best first, at most limit, with the place of the userId sent and the total;
 * - the offer wall: the JVM's http.proxyHost/http.proxyPort send its requests here, and
 *   /offerWallApi.aspx answers the apps that the run gave with addApp, of the categories that cat
 *   names, at most cnt, as XML banner entries.
 */
public class StandInServer {
	private static final List<Map<String, String>> scores = new ArrayList<Map<String, String>>();
	private static final List<String[]> apps = new ArrayList<String[]>();
	private static final String[] APP_KEYS = { "title", "desc", "categories", "urlImg", "urlApp" };
	private static HttpServer server;

	/** Starts the server once; answers its address, such as http://127.0.0.1:port */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/saveScore", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					synchronized (scores) {
						scores.add(query(exchange));
					}
					answer(exchange, "text/plain", "OK");
				}
			});
			server.createContext("/getScore", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					answer(exchange, "application/json", scoreList(query(exchange)));
				}
			});
			server.createContext("/offerWallApi.aspx", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					answer(exchange, "text/xml", offers(query(exchange)));
				}
			});
			server.start();
		}
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":"
				+ server.getAddress().getPort();
	}

	public static synchronized void addApp(String title, String desc, String categories,
			String urlImg, String urlApp) {
		apps.add(new String[] { title, desc, categories, urlImg, urlApp });
	}

	private static String scoreList(Map<String, String> request) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		synchronized (scores) {
			for (Map<String, String> row : scores)
				if (Objects.equals(row.get("smAppId"), request.get("smAppId")))
					rows.add(row);
		}
		rows.sort((a, b) -> Long.compare(number(b.get("score")), number(a.get("score"))));
		int position = 0;
		JSONArray list = new JSONArray();
		try {
			for (int i = 0; i < rows.size(); i++) {
				Map<String, String> row = rows.get(i);
				if (position == 0 && Objects.equals(row.get("userId"), request.get("userId")))
					position = i + 1;
				if (i < number(request.get("limit")))
					list.put(new JSONObject().put("name", row.get("name")).put("score", row.get("score"))
							.put("countryName", "").put("level", row.get("level")).put("cityName", ""));
			}
			return new JSONObject().put("score", list).put("user-position", "" + position)
					.put("totalUsers", "" + rows.size()).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static synchronized String offers(Map<String, String> request) {
		List<String> wanted = Arrays.asList(request.get("cat").toLowerCase().split("\\s*,\\s*"));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><apps>");
		int count = 0;
		for (int i = 0; i < apps.size() && count < number(request.get("cnt")); i++) {
			String[] app = apps.get(i);
			if (Collections.disjoint(wanted, Arrays.asList(app[2].toLowerCase().split("\\s*,\\s*"))))
				continue;
			count++;
			xml.append("<banner><idx>").append(i + 1).append("</idx>");
			for (int k = 0; k < APP_KEYS.length; k++)
				xml.append('<').append(APP_KEYS[k]).append('>').append(escape(app[k])).append("</")
						.append(APP_KEYS[k]).append('>');
			xml.append("</banner>");
		}
		return xml.append("</apps>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The query's parameters; a part without "=" counts as a name with an empty value. */
	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String part : raw == null ? new String[0] : raw.split("&")) {
			int eq = part.indexOf('=');
			String name = eq < 0 ? part : part.substring(0, eq);
			params.put(URLDecoder.decode(name, "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static void answer(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
