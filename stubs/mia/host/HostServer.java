// Stand-in for the app's host server, which is not in this repository and can't be had: it listens on 127.0.0.1
// and answers the app's Balance and Password requests for the accounts in a file, one "cellular PIN balance" a line.
package mia.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class HostServer {
	/** cellular number to {PIN, balance} */
	private final Map<String, String[]> accounts = new HashMap<>();
	private final HttpServer server;

	public HostServer(int port, Path accountsFile) throws IOException {
		for (String line : Files.readAllLines(accountsFile)) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length == 3)
				accounts.put(fields[0], new String[] {fields[1], fields[2]});
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		byte[] body = answer(query).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(java.net.HttpURLConnection.HTTP_OK, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(Map<String, String> query) {
		String funKey = query.getOrDefault("FunKey", "");
		if (!funKey.equals("Balance") && !funKey.equals("Password"))
			return "Unknown request " + funKey;
		String[] account = accounts.get(query.getOrDefault("Cellular", ""));
		if (account == null || !account[0].equals(query.get("passWord")))
			return "Invalid cellular number or PIN";
		if (funKey.equals("Balance"))
			return "ACK" + account[1];
		account[0] = query.getOrDefault("NewPIN", account[0]);
		return "PIN changed";
	}

	/** java -cp target/classes mia.host.HostServer PORT ACCOUNTS_FILE */
	public static void main(String[] args) throws IOException {
		HostServer host = new HostServer(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Host stand-in listening on 127.0.0.1:" + host.getPort());
	}
}
