/*
 * Keeps one TCP connection to the quote server on a background thread and reconnects three seconds
 * after any failure. Pages send requests as broadcasts. A single-thread executor writes those
 * requests in order to the current socket. The reader thread turns every reply frame into a
 * broadcast posted from the main thread. The action of the latest request is shared between
 * threads, so every reply goes to the page that asked last, whichever request it answers.
 */
package com.norrono.zhongjinwang.tcpconn.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.norrono.zhongjinwang.tcpconn.utils.ConstUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 行情连接服务：与行情服务器保持TCP连接，转发请求，把每个回复以请求带来的action广播出去。
 * 回复（小端序）：short类型，int长度，长度个字节的UTF-8文本。
 */
public class Tcp_Conn_Service extends Service {
	private static final int RECONNECT_DELAY = 3000;
	private volatile Socket socket;
	/**
	 * Until the first request arrives, replies go to the market page's action.
	 */
	private volatile String action = ConstUtils.BROADCAST_MARKET_FRAGMENT;
	private volatile boolean running = true;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single thread, so the bytes of two requests are never interleaved on the socket.
	 */
	private ExecutorService writer = Executors.newSingleThreadExecutor();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ConstUtils.BROADCAST_SERVICE_ACTION));
		new Thread() {
			@Override
			public void run() {
				connect();
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		unregisterReceiver(receiver);
		// shutdownNow drops queued writes. Closing the socket makes a blocked read throw, so the
		// reader leaves its loop.
		writer.shutdownNow();
		close(socket);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only intents whose type is 1 carry a request to forward.
			if (!running || intent.getIntExtra("type", 0) != 1) {
				return;
			}
			// Set before the write is queued, so the reply to this request is broadcast under this
			// action.
			action = intent.getStringExtra("action");
			final byte[] bytes = intent.getByteArrayExtra("bytes_package");
			writer.execute(new Runnable() {
				@Override
				public void run() {
					Socket s = socket;
					if (s == null) {
						return;// 未连接时丢弃，连上后会通知页面重新请求
					}
					try {
						OutputStream out = s.getOutputStream();
						out.write(bytes);
						out.flush();
					} catch (IOException e) {
						// Closing the socket here also makes the reader's blocked read fail, which
						// starts a reconnect.
						close(s);
					}
				}
			});
		}
	};

	// 连接并读取回复，断开后重连
	private void connect() {
		while (running) {
			try {
				Socket s = new Socket(ConstUtils.QUOTE_HOST, ConstUtils.QUOTE_PORT);
				socket = s;
				// Type 1 with no text tells pages that the connection is up, so they can resend
				// requests that were dropped while it was down.
				send(ConstUtils.BROADCAST_MARKET_FRAGMENT, (short) 1, null);
				DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
				while (running) {
					// DataInputStream reads big-endian, so the bytes are reversed for
					// little-endian. Bytes 05 00 give type 5, and bytes 0A 00 00 00 give length
					// 10.
					short type = Short.reverseBytes(in.readShort());
					byte[] data = new byte[Integer.reverseBytes(in.readInt())];
					// readFully waits for the whole body. End of stream throws EOFException, an
					// IOException, which leads to a reconnect.
					in.readFully(data);
					send(action, type, new String(data, "UTF-8"));
				}
			} catch (IOException e) {
				close(socket);
				socket = null;
			}
			try {
				// Also reached after running turns false, so the loop ends within the delay; an
				// interrupt ends it at once.
				Thread.sleep(RECONNECT_DELAY);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void send(String action, short type, String date) {
		final Intent intent = new Intent(action);
		intent.putExtra("m_nType", type);
		intent.putExtra("date", date);
		// Posting to the main handler sends the broadcasts from the main thread in the order the
		// frames were read.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				sendBroadcast(intent);
			}
		});
	}

	private static void close(Socket s) {
		try {
			if (s != null) {
				s.close();
			}
		} catch (IOException e) {
		}
	}
}
