/*
 * Drives the world-news tab through first load, offline start, pull refresh, paging, read marking
 * and the timed reload. Most tests first wait for a 20-row page in the XListView, then act on the
 * list or on the lifecycle through controller. They read back the panels, the toasts, the JSON
 * cached under news_world1_json and the News_world stamp in the sleep_time preferences.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.controller.NewsController;
import com.norrono.zhongjinwang.entitiy.news.News_List;
import com.norrono.zhongjinwang.util.WhatDayUtil;
import com.norrono.zhongjinwang.view.customview.XListView;
import com.norrono.zhongjinwang.view.news.NewsNewTextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsFragmentWorldTest extends AppTest {
	/**
	 * Set by startLoaded, or by a test after it builds the screen itself; rowTitle reads it.
	 */
	private XListView list;

	private void startLoaded() throws Exception {
		startApp();
		list = (XListView) activity.findViewById(R.id.lv_news);
		waitFor(() -> rows(list) == 20);
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private String cache() {
		return NewsController.getFNewsJson(activity, "news_world1_json");
	}

	private void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Pauses, moves the last load's stamp that many minutes back, and resumes. */
	private void resumeAfterMinutes(int minutes) {
		controller.pause();
		SharedPreferences stamps = activity.getSharedPreferences("sleep_time", Context.MODE_PRIVATE);
		// Subtracting minutes times 60000 ms makes the stamp look that old; for 11 minutes it
		// moves back 660000 ms. The long literal keeps the product in long arithmetic, and the
		// write falls between pause and resume so that onResume sees the aged stamp.
		stamps.edit().putLong("News_world", stamps.getLong("News_world", 0) - minutes * 60000L).commit();
		controller.resume();
	}

	private TextView rowTitle(int position) {
		// getChildAt counts only views on screen, so the adapter position is shifted by the first
		// visible one; on an unscrolled list, position 2 is child 2.
		return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.tv_news_title);
	}

	@Test
	public void onlineLoadsFirstPageAndCachesIt() throws Exception {
		startLoaded();
		assertEquals(View.GONE, visibility(R.id.fl_fragmen));
		assertEquals("W1001", ((News_List) list.getItemAtPosition(2)).getArt_Code());
		// The cache holding W1020, the twentieth code, shows that the whole page was stored and
		// not only the rows drawn.
		assertTrue(cache().contains("W1020"));
	}

	@Test
	public void offlineShowsCache() throws Exception {
		startLoaded();
		// The first instance is torn down fully, so the second start can show only what the first
		// left in the cache.
		controller.pause().stop().destroy();
		setOnline(false);
		startApp();
		assertEquals(20, rows((XListView) activity.findViewById(R.id.lv_news)));
		assertEquals("请检查当前网络连接！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineWithoutCacheShowsReloadPanelUntilOnline() throws Exception {
		setOnline(false);
		startApp();
		assertEquals(View.VISIBLE, visibility(R.id.reload_linearlayout));
		activity.findViewById(R.id.reload_btn).performClick();
		// The count of 2 covers the toast from the offline start plus one from the click, while
		// the panel stays up.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(View.VISIBLE, visibility(R.id.reload_linearlayout));

		setOnline(true);
		activity.findViewById(R.id.reload_btn).performClick();
		assertEquals(View.GONE, visibility(R.id.reload_linearlayout));
		assertEquals(View.VISIBLE, visibility(R.id.fl_fragmen));
		// Once online, the click hides the reload panel and shows the loading overlay with its
		// animation running until the rows arrive.
		assertTrue(((AnimationDrawable) activity.findViewById(R.id.iv_loading).getBackground()).isRunning());
		list = (XListView) activity.findViewById(R.id.lv_news);
		waitFor(() -> rows(list) == 20);
	}

	@Test
	public void pullDownRefreshesFirstPage() throws Exception {
		startLoaded();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Builds a drag at x 100: down at y 10, moves to 210 and 410, and up at 410, because
			// min(i, 2) caps the last step. That is a 400-pixel pull that should set off the
			// list's refresh.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, 10 + Math.min(i, 2) * 200, 0));
		}
		waitForToast("数据更新成功！");
		// The refresh replaces the first page rather than adding to it, so the count stays at 20.
		assertEquals(20, rows(list));
	}

	@Test
	public void loadMoreAppendsPagesUntilEmpty() throws Exception {
		startLoaded();
		// The footer is the adapter's last view. One click brings page 2, with W1021 at position
		// 22, and a second click gets an empty page, after which no footer is left.
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.performClick();
		waitFor(() -> rows(list) == 40);
		assertEquals("W1021", ((News_List) list.getItemAtPosition(22)).getArt_Code());
		footer.performClick();
		waitForToast("没有更多数据！");
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void tappedRowOpensArticleAndIsDrawnAsRead() throws Exception {
		startLoaded();
		int unread = rowTitle(2).getCurrentTextColor();
		list.performItemClick(rowTitle(2), 2, list.getItemIdAtPosition(2));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Building the article activity from the captured intent checks that its first content
		// view shows the title of row 2.
		ViewGroup article = Robolectric.buildActivity(NewsNewTextActivity.class, intent).setup().get().findViewById(android.R.id.content);
		assertEquals("美联储维持利率不变，暗示年内或再降息一次", ((TextView) article.getChildAt(0)).getText().toString());

		// The read colour is checked only after pause and resume, so the row is redrawn from the
		// state the click left.
		controller.pause().resume();
		idle();
		assertEquals(activity.getResources().getColor(R.color.calendar_hinttext_night), rowTitle(2).getCurrentTextColor());
		assertTrue(unread != rowTitle(2).getCurrentTextColor());
	}

	@Test
	public void resumeReloadsFirstPageOnlyAfterTenMinutes() throws Exception {
		startLoaded();
		// At 5 minutes no reload starts and the loading overlay stays hidden. Six more minutes
		// make the stamp 11 minutes old, and waitFor ends once isovertime with a 10-minute limit
		// reports false.
		resumeAfterMinutes(5);
		assertEquals(View.GONE, visibility(R.id.fl_fragmen));
		resumeAfterMinutes(6);
		waitFor(() -> !WhatDayUtil.isovertime(activity, "News_world", 10));
	}

	@Test
	public void replyThatIsNoNewsListKeepsCacheAndRows() throws Exception {
		startLoaded();
		String cached = cache();
		news.stop();
		// With news stopped the reload fails. The cache must stay the same, and row 2 must still
		// open W1001 as its News_ReferUrl extra.
		resumeAfterMinutes(11);
		waitForToast("请求数据失败！");
		assertEquals(cached, cache());
		list.performItemClick(rowTitle(2), 2, list.getItemIdAtPosition(2));
		assertEquals("W1001", shadowOf(activity).getNextStartedActivity().getStringExtra("News_ReferUrl"));
	}
}
