/*
 * Checks with Robolectric that the main screen opens on NewsFragmentWorld in the main_content
 * container and starts Tcp_Conn_Service, then that clicking each tab puts that tab's fragment into
 * the same container.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.tcpconn.service.Tcp_Conn_Service;
import com.norrono.zhongjinwang.view.live.LiveFragment;
import com.norrono.zhongjinwang.view.live.LiveFragment2;
import com.norrono.zhongjinwang.view.news.NewsFragmentWorld;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

	/**
	 * Reads whatever fragment now fills main_content, so each assertion sees the latest swap; it
	 * gives null if no fragment was added there.
	 */
	private Fragment content() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void startsOnNewsAndEachTabShowsItsScreen() {
		startApp();
		assertTrue(content() instanceof NewsFragmentWorld);
		assertEquals(Tcp_Conn_Service.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());

		activity.findViewById(R.id.tab_live).performClick();
		// Fragment transactions are committed asynchronously, so each check comes only after
		// idle().
		idle();
		assertTrue(content() instanceof LiveFragment);
		activity.findViewById(R.id.tab_live2).performClick();
		idle();
		assertTrue(content() instanceof LiveFragment2);
		activity.findViewById(R.id.tab_news).performClick();
		idle();
		assertTrue(content() instanceof NewsFragmentWorld);
	}
}
