import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the quote server: TCP on loopback. Reads request packets (little-endian: short type,
 * short count, per code 6 code bytes and 2 type bytes) and answers the codes asked for from the
 * instrument table in instruments.csv (short type, int length, UTF-8 JSON array): type 513 with name,
 * previous close, unit, trading hours and new price, type 2561 with the new price alone. Every request
 * moves the new price of the codes it asks for.
 */
public class QuoteServer {
	private final ServerSocket serverSocket;
	private final Map<String, String[]> instruments = new LinkedHashMap<>();
	private final Map<String, Long> prices = new LinkedHashMap<>();
	private final List<Socket> clients = new ArrayList<>();
	private final Random random = new Random();
	private volatile int requests;

	public QuoteServer() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				QuoteServer.class.getResourceAsStream("/instruments.csv"), StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			if (!line.startsWith("#")) {
				String[] fields = line.split(",");
				instruments.put(fields[0], fields);
				prices.put(fields[0], Long.parseLong(fields[2]));
			}
		}
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		new Thread() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket client = serverSocket.accept();
						synchronized (clients) {
							clients.add(client);
						}
						new Thread() {
							@Override
							public void run() {
								serve(client);
							}
						}.start();
					}
				} catch (IOException closed) {
				}
			}
		}.start();
	}

	/** How many request packets came in. */
	public int requests() {
		return requests;
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** Closes the open connections, as a server restart would; new ones are still accepted. */
	public void dropClients() throws IOException {
		synchronized (clients) {
			for (Socket client : clients) {
				client.close();
			}
			clients.clear();
		}
	}

	public void stop() throws IOException {
		serverSocket.close();
		dropClients();
	}

	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			DataOutputStream out = new DataOutputStream(client.getOutputStream());
			while (true) {
				short type = Short.reverseBytes(in.readShort());
				int count = Short.reverseBytes(in.readShort());
				requests++;
				JSONArray reply = new JSONArray();
				for (int i = 0; i < count; i++) {
					byte[] code = new byte[8];
					in.readFully(code);
					int length = 0;
					while (length < 6 && code[length] != 0) {
						length++;
					}
					JSONObject quote = quote(new String(code, 0, length, StandardCharsets.US_ASCII), type);
					if (quote != null) {
						reply.put(quote);
					}
				}
				byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
				out.writeShort(Short.reverseBytes(type));
				out.writeInt(Integer.reverseBytes(body.length));
				out.write(body);
				out.flush();
			}
		} catch (IOException | JSONException closed) {
		}
	}

	private synchronized JSONObject quote(String code, short type) throws JSONException {
		String[] instrument = instruments.get(code);
		if (instrument == null) {
			return null;
		}
		long price = prices.get(code) + (random.nextBoolean() ? 1 : -1) * (1 + random.nextInt(20));
		prices.put(code, price);
		JSONObject quote = new JSONObject().put("code", code).put("newprice", price);
		if (type == 513) {
			quote.put("name", instrument[1]).put("preclose", Long.parseLong(instrument[2]))
					.put("priceunit", instrument[3]).put("open_close_time", instrument[4]);
		}
		return quote;
	}
}
