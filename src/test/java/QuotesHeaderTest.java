/*
 * Checks the two-page quote header: a ViewPager whose pages are three-cell GridViews, filled once
 * the connection service is created and the fragment sends its code request. Helpers find a page's
 * grid by the name in its first cell, read cell text through the adapter, and wait until all three
 * cells show a price other than "--". The tests cover requests repeated on resume and on
 * reconnect, the arrow buttons, the extras of the details intent and the byte layout of a request
 * packet.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.tcpconn.controller.Tcp_Conn_Controller;
import com.norrono.zhongjinwang.tcpconn.entitiy.MCodeByte;
import com.norrono.zhongjinwang.tcpconn.utils.DataByteUtil;
import com.norrono.zhongjinwang.view.marke.DetailsActivity;

import org.junit.Test;

import java.util.Arrays;

public class QuotesHeaderTest extends AppTest {

	private ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.new_mViewPager);
	}

	/** The grid of page 1 or 2, found by its first name; null before the names came. */
	private GridView grid(int page) {
		// Matches a page by the content of its first cell rather than by child index; before the
		// names arrive, neither first cell matches and null comes back.
		for (int i = 0; i < pager().getChildCount(); i++) {
			GridView grid = (GridView) pager().getChildAt(i);
			if (text(grid, 0, R.id.tv_home_name).equals(page == 1 ? "现货黄金" : "美原油")) {
				return grid;
			}
		}
		return null;
	}

	private static String text(GridView grid, int cell, int id) {
		// Asks the adapter for a fresh view without a convertView on each call, so it reads the
		// adapter's current data even for cells that are not on screen.
		return ((TextView) grid.getAdapter().getView(cell, null, grid).findViewById(id)).getText().toString();
	}

	private static boolean priced(GridView grid) {
		// A page counts as priced when it has its 3 cells and the last one no longer shows the
		// "--" placeholder; a null grid is never priced.
		return grid != null && grid.getAdapter().getCount() == 3 && !text(grid, 2, R.id.tv_home_price).equals("--");
	}

	/** Starts the app, then the connection service, whose m_nType 1 on connecting makes the fragment ask. */
	private void startWithQuotes() throws Exception {
		startApp();
		createService();
		waitFor(() -> priced(grid(1)) && priced(grid(2)));
	}

	private Intent tap(int page, int cell) {
		GridView grid = grid(page);
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void resumeRequestsSixCodesAndFillsBothPages() throws Exception {
		startWithQuotes();
		int asked = quotes.requests();
		controller.pause().resume();
		// onResume starts from quotes without names or prices, so what shows next came from its requests
		waitFor(() -> quotes.requests() >= asked + 2);
		waitFor(() -> priced(grid(1)) && priced(grid(2)));
		assertEquals("美元指数", text(grid(1), 2, R.id.tv_home_name));
		assertEquals("上证指数", text(grid(2), 2, R.id.tv_home_name));
		// a unit of 1000 gives three decimals; a change carries its sign and percentage
		assertTrue(text(grid(2), 2, R.id.tv_home_price).matches("\\d+\\.\\d{3}"));
		assertTrue(text(grid(1), 0, R.id.tv_home_change).matches("[+-]\\d+\\.\\d{2} [+-]\\d+\\.\\d{2}%"));
	}

	@Test
	public void reconnectMakesFragmentAskAgain() throws Exception {
		startWithQuotes();
		int asked = quotes.requests();
		// Dropping every open connection leaves the service to reconnect, and the test passes only
		// once at least two more request packets arrive.
		quotes.dropClients();
		waitFor(() -> quotes.requests() >= asked + 2);
	}

	@Test
	public void arrowsSwitchPages() throws Exception {
		startWithQuotes();
		View left = activity.findViewById(R.id.ll_left_news);
		View right = activity.findViewById(R.id.ll_right_news);
		// On page 0 only the right arrow shows; each arrow click moves the pager one page and
		// swaps which arrow is visible.
		assertEquals(View.GONE, left.getVisibility());
		right.performClick();
		assertEquals(1, pager().getCurrentItem());
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.GONE, right.getVisibility());
		left.performClick();
		assertEquals(0, pager().getCurrentItem());
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void tappedCellOpensDetailsOfThatQuote() throws Exception {
		startWithQuotes();
		// Page 1, cell 1 is XAG, so its extras must carry that code, type 4608, its name, a
		// preclose of 31.05 and the index string "100".
		Intent intent = tap(1, 1);
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("XAG", intent.getStringExtra("code"));
		assertEquals(4608, intent.getShortExtra("code_type", (short) 0));
		assertEquals("现货白银", intent.getStringExtra("name"));
		assertEquals(31.05, intent.getDoubleExtra("preclose", 0), 1e-9);
		assertEquals("100", intent.getStringExtra("index"));

		// Page 2, cell 2 is the third cell, 上证指数, whose preclose of 3385.21 is checked the same
		// way.
		intent = tap(2, 2);
		assertEquals("上证指数", intent.getStringExtra("name"));
		assertEquals(3385.21, intent.getDoubleExtra("preclose", 0), 1e-9);
	}

	@Test
	public void requestPacketIsLittleEndianWithSixByteCodes() {
		MCodeByte code = new MCodeByte();
		// The seven-character code keeps only its first six bytes, as the expected packet shows.
		code.m_cCode2 = DataByteUtil.byteArrayAssign("1A00017".getBytes(), new byte[6]);
		code.m_cCodeType2 = DataByteUtil.shortToByte((short) 0x1102);
		MCodeByte shortCode = new MCodeByte();
		shortCode.m_cCode2 = DataByteUtil.byteArrayAssign("XAU".getBytes(), new byte[6]);
		shortCode.m_cCodeType2 = DataByteUtil.shortToByte((short) 4608);
		// Expected layout, low byte first: type 513 (0x0201) as 1,2 and count 2 as 2,0. Then comes
		// each code, padded with zeros to 6 bytes and followed by its type, so 0x1102 becomes
		// 2,0x11 and 4608 becomes 0,0x12.
		assertArrayEquals(new byte[] { 1, 2, 2, 0, '1', 'A', '0', '0', '0', '1', 2, 0x11, 'X', 'A', 'U', 0, 0, 0, 0, 0x12 },
				Tcp_Conn_Controller.realPackage(Arrays.asList(code, shortCode), (short) 513));
	}
}
