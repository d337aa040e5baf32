/*
 * Stand-in, on this machine, for two things that can't be had here: the maker's server that lists the
 * dashcam models (with their icons and guides), and the dashcam itself. It serves a folder over HTTP
 * (the model list, icons, guides, and the camera's system.ini) and answers each TCP connection with
 * the camera's model name as one text line, keeping the connection open until it stops.
 * java stubs/java/standin/StandIn.java FOLDER HTTP_PORT TCP_PORT MODEL
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandIn {
	private final HttpServer http;
	private final ServerSocket tcp;
	private final List<Socket> links = new CopyOnWriteArrayList<>();

	public StandIn(final File folder, int httpPort, int tcpPort, final String model) throws IOException {
		InetAddress local = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
		http.createContext("/", (HttpExchange exchange) -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		http.start();
		tcp = new ServerSocket(tcpPort, 50, local);
		new Thread(() -> {
			try {
				while (true) {
					Socket link = tcp.accept();
					links.add(link);
					link.getOutputStream().write((model + "\n").getBytes(StandardCharsets.UTF_8));
				}
			} catch (IOException e) {
				// stopped
			}
		}).start();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int tcpPort() {
		return tcp.getLocalPort();
	}

	public void stop() throws IOException {
		http.stop(0);
		tcp.close();
		for (Socket link : links) {
			link.close();
		}
	}

	public static void main(String[] args) throws IOException {
		StandIn standIn = new StandIn(new File(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), args[3]);
		System.out.println("serving " + args[0] + " on http://127.0.0.1:" + standIn.httpPort() + "/, camera " + args[3] + " on TCP port " + standIn.tcpPort());
	}
}
