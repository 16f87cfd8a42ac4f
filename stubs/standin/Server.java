/*
 * Stand-in for the publisher's servers, run with the JDK alone on this machine:
 *   java stubs/standin/Server.java <folder> [port]      (port 8765 by default)
 * - GET: the files of <folder> (feeds, weather, horoscope, impressum, the MAS ad configuration
 *   and custom ad content), by path; 404 for what isn't there.
 * - POST (multipart/form-data, the reporter's upload): saved to <folder>/uploads/<n>/, each text
 *   field as <name>.txt, each file part under its file name; answered 200.
 * - GET /v3/shorten?longUrl=...: the URL shortener; answers a short URL as plain text,
 *   GET /s/<n> redirects to the long one.
 * The app's URL strings and the MAS_CONFIG_URL meta-data point at http://localhost:8765/.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves a folder over HTTP on localhost from a cached thread pool, routing each request in
 * handle: POST bodies are split on their multipart boundary into numbered upload folders,
 * /v3/shorten appends the long URL to an in-memory list and answers with /s/<n>, where n is its
 * 1-based position, /s/<n> redirects with 301 to entry n, and any other path is read as a file
 * under the folder, typed by its extension. A RuntimeException thrown while handling is answered
 * with 500, and every exchange is closed afterwards. Short URLs live only in memory, so they last
 * only as long as the process.
 */
public class Server {
	public static final int PORT = 8765;

	private final File folder;
	private final List<String> shortened = new ArrayList<String>();
	private int uploads;

	private Server(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/standin/site");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		start(folder, port);
		System.out.println("Serving " + folder.getAbsolutePath() + " on http://localhost:" + port + "/");
	}

	/** Starts serving folder on localhost:port; stop it with server.stop(0). */
	public static HttpServer start(File folder, int port) throws IOException {
		final Server server = new Server(folder);
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", exchange -> {
			try {
				server.handle(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return http;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
		if ("POST".equals(exchange.getRequestMethod())) {
			upload(exchange);
		} else if (path.equals("/v3/shorten")) {
			String longUrl = query(exchange, "longUrl");
			int n;
			synchronized (shortened) {
				shortened.add(longUrl);
				n = shortened.size();
			}
			send(exchange, 200, "text/plain", ("http://localhost:" + exchange.getLocalAddress().getPort() + "/s/" + n)
					.getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/s/")) {
			String target;
			synchronized (shortened) {
				int n = Integer.parseInt(path.substring(3));
				target = n >= 1 && n <= shortened.size() ? shortened.get(n - 1) : null;
			}
			if (target == null) {
				send(exchange, 404, "text/plain", new byte[0]);
			} else {
				exchange.getResponseHeaders().set("Location", target);
				send(exchange, 301, "text/plain", new byte[0]);
			}
		} else {
			File file = new File(folder, path).getCanonicalFile();
			if (!file.getPath().startsWith(folder.getCanonicalPath()) || !file.isFile()) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
			}
		}
	}

	/** Saves the parts of a multipart/form-data body to uploads/<n>/. */
	private void upload(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = exchange.getRequestBody().readAllBytes();
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			send(exchange, 400, "text/plain", "multipart/form-data expected".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
		File dir;
		synchronized (this) {
			dir = new File(folder, "uploads/" + (++uploads));
		}
		dir.mkdirs();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2; // CRLF, or "--" after the last one
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			int contentEnd = next - 2; // CRLF before the delimiter
			byte[] content = new byte[contentEnd - headersEnd - 4];
			System.arraycopy(body, headersEnd + 4, content, 0, content.length);
			File out = new File(dir, fileName != null ? new File(fileName).getName() : name + ".txt");
			Files.write(out.toPath(), content);
			start = next;
		}
		send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
	}

	private static String attribute(String headers, String key) {
		for (String line : headers.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-disposition")) {
				for (String part : line.split(";")) {
					String p = part.trim();
					if (p.startsWith(key + "=")) {
						return p.substring(key.length() + 1).replace("\"", "");
					}
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String query(HttpExchange exchange, String key) throws IOException {
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(key)) {
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				}
			}
		}
		return "";
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".xml") || n.endsWith(".rss")) return "text/xml; charset=utf-8";
		if (n.endsWith(".json")) return "application/json; charset=utf-8";
		if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".mp4")) return "video/mp4";
		return "text/plain; charset=utf-8";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
