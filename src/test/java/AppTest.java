/*
 * Base for the app tests. Before each test it starts a news server and a quote server and points
 * ConstUtils at them. A test calls startApp first, then createService if it needs quotes, because
 * Robolectric records startService without creating the service. Background threads answer in real
 * time, while broadcasts and handlers run only when the main looper is idled, so tests poll with
 * waitFor.
 */
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.norrono.zhongjinwang.tcpconn.service.Tcp_Conn_Service;
import com.norrono.zhongjinwang.tcpconn.utils.ConstUtils;
import com.norrono.zhongjinwang.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

/** Runs the app in Robolectric with the stand-ins of stubs/ on loopback, where ConstUtils points. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected NewsServer news;
	protected QuoteServer quotes;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	private ServiceController<Tcp_Conn_Service> service;

	@Before
	public void startServers() throws Exception {
		news = new NewsServer();
		quotes = new QuoteServer();
		// Set before startApp, because the app reads these fields only when it connects and
		// requests.
		ConstUtils.NEWS_URL = news.url();
		ConstUtils.QUOTE_HOST = "127.0.0.1";
		ConstUtils.QUOTE_PORT = quotes.port();
	}

	@After
	public void stopServers() throws Exception {
		if (service != null) {
			// Destroying the service first stops its reconnect loop and closes its socket before
			// the servers go down.
			service.destroy();
		}
		news.stop();
		quotes.stop();
	}

	protected void startApp() {
		// setup creates, starts and resumes the activity, which checks the news tab and starts the
		// service.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** Creates the connection service that MainActivity started, as Android would. */
	protected void createService() {
		// Needs startApp first; it takes the intent that MainActivity passed to startService.
		service = Robolectric.buildService(Tcp_Conn_Service.class, shadowOf(activity).getNextStartedService()).create();
	}

	protected static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null means no active network, which NetworkUtil reports as offline.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for up to 15 seconds of real time. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 750 rounds with a 20 ms sleep each give the 15 seconds, and the looper is idled before
		// each check.
		for (int i = 0; i < 750; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Rows of the list, without its headers and footers. */
	protected static int rows(ListView list) {
		// The adapter of a list with headers or footers counts them too. An XListView with 10 news
		// rows, its header and a footer gives 12 - 1 - 1 = 10.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
