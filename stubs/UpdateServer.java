/*
 * Stand-in for Ozoa's update server (not the vendor's code): a small local HTTP server that answers
 * the version addresses ozoa.autoupdate.AutoUpdate reads (.../ozoa/version_re5.php and
 * .../ozoa/version_re6.php) with the version string given on its command line, byte for byte and
 * with no trailing newline. Point the program at it as an HTTP proxy:
 *
 *   java stubs/UpdateServer.java 8642 1.23.6re6
 *   java -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8642 -jar 001_ozoa/target/ozoa_re6.jar
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		byte[] version = args[1].getBytes(StandardCharsets.ISO_8859_1);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			boolean known = path.endsWith("/ozoa/version_re5.php") || path.endsWith("/ozoa/version_re6.php");
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (known ? " -> " + args[1] : " -> 404"));
			if (known) {
				exchange.sendResponseHeaders(200, version.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(version);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
		System.out.println("update server stand-in on localhost:" + port + ", version " + args[1]);
	}
}
