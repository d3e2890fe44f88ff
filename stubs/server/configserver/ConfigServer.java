/*
 * Stand-in for the app's config server http://config.example/, which can't be had here. It serves
 * the files under stubs/config (list.json at /newzdy/list.json, the pictures and videos it names),
 * answers /adapter2.php?vid=V&type=T with a JSON array of the URLs of the served videos
 * video/V*.T, and points Java's http.proxyHost and http.proxyPort at itself while it runs.
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ConfigServer {
	private static final File ROOT = new File("stubs/config");
	/** The paths asked for, in order. */
	public final List<String> requested = Collections.synchronizedList(new ArrayList<>());
	private final HttpServer server;

	public ConfigServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requested.add(path);
		File file = new File(ROOT, path);
		byte[] body = path.equals("/adapter2.php")
				? adapter(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8)
				: file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	private static String adapter(String query) {
		String vid = "", type = "";
		for (String pair : query.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue[0].equals("vid")) {
				vid = nameValue[1];
			} else if (nameValue[0].equals("type")) {
				type = nameValue[1];
			}
		}
		String[] names = new File(ROOT, "video").list();
		Arrays.sort(names);
		List<String> urls = new ArrayList<>();
		for (String name : names) {
			if (name.startsWith(vid) && name.endsWith("." + type)) {
				urls.add("\"http://config.example/video/" + name + "\"");
			}
		}
		return "[" + String.join(",", urls) + "]";
	}
}
