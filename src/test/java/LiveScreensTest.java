/*
 * Checks the two live tabs: which child fragment each shows first, how their buttons switch the
 * child, and which backgrounds and text colours mark the selected button by day and at night. The
 * night setting is written to the settings store before the app starts, so the tabs read it when
 * they are built. Backgrounds are compared by the resource they were created from, and colours by
 * their resolved values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.controller.AboutController;
import com.norrono.zhongjinwang.view.calendar.CalendarFragment;
import com.norrono.zhongjinwang.view.calendar.CalendarFragment2;
import com.norrono.zhongjinwang.view.flash.FlashFragment;
import com.norrono.zhongjinwang.view.flash.FlashFragmentWhole;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LiveScreensTest extends AppTest {

	private void openTab(int tab, boolean night) {
		// Written before startApp; AboutController.getNightMode reads this key.
		RuntimeEnvironment.getApplication().getSharedPreferences(AboutController.SETTINGS, Context.MODE_PRIVATE)
				.edit().putBoolean("night_modle", night).commit();
		startApp();
		// Clicking a tab button checks it, which makes MainActivity replace the content with that
		// tab.
		activity.findViewById(tab).performClick();
		idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private int background(int viewId) {
		// Robolectric records the resource id a drawable was loaded from, so the check compares
		// assets, not pixels.
		return shadowOf(activity.findViewById(viewId).getBackground()).getCreatedFromResId();
	}

	private int backgroundColor(int viewId) {
		// Works only for views whose background is a plain ColorDrawable; for any other background
		// the cast fails.
		return ((ColorDrawable) activity.findViewById(viewId).getBackground()).getColor();
	}

	private void assertTextColors(int flashColor, int calendarColor) {
		assertEquals(activity.getResources().getColor(flashColor), ((TextView) activity.findViewById(R.id.flash_btn)).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(calendarColor), ((TextView) activity.findViewById(R.id.calendar_btn)).getCurrentTextColor());
	}

	private Class<?> content(Fragment host) {
		// Each tab holds its content in its own child fragment manager, inside the live_tabcontent
		// container.
		return host.getChildFragmentManager().findFragmentById(R.id.live_tabcontent).getClass();
	}

	@Test
	public void liveOpensOnFlashAndButtonsSwitchTabAndStyle() {
		openTab(R.id.tab_live, false);
		Fragment live = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
		assertEquals(FlashFragment.class, content(live));
		// The selected flash button has the up2 background and red text, and the calendar button
		// has white text.
		assertEquals(R.drawable.live_title_bg_up2, background(R.id.flash_btn));
		assertTextColors(R.color.red, R.color.white);

		click(R.id.calendar_btn);
		assertEquals(CalendarFragment.class, content(live));
		assertEquals(R.drawable.live_title_bg_up, background(R.id.calendar_btn));
		// Once calendar is selected, the flash button drops to the down background.
		assertEquals(R.drawable.live_title_bg_down, background(R.id.flash_btn));
		assertTextColors(R.color.white, R.color.red);

		click(R.id.flash_btn);
		assertEquals(FlashFragment.class, content(live));
		// After the switch back, the unselected calendar button uses the down2 variant.
		assertEquals(R.drawable.live_title_bg_down2, background(R.id.calendar_btn));

		// A new view for the same fragment shows the tab again and adds no back stack entry.
		activity.getSupportFragmentManager().beginTransaction().detach(live).attach(live).commit();
		idle();
		assertEquals(FlashFragment.class, content(live));
		// The count matches the two button clicks made above. The activity's own stack stays empty
		// because MainActivity replaces tabs without adding them to it.
		assertEquals(2, live.getChildFragmentManager().getBackStackEntryCount());
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void liveAtNightUsesNightStyles() {
		openTab(R.id.tab_live, true);
		// At night the selected flash button uses the night2 background, the text colours change,
		// and the title bar takes a night colour.
		assertEquals(R.drawable.live_title_bg_up_night2, background(R.id.flash_btn));
		assertTextColors(R.color.calendar_listitem_titletext, R.color.calendar_listitem_titletext_night1);
		assertEquals(activity.getResources().getColor(R.color.calendar_title_background_night2), backgroundColor(R.id.linearlayout_live_title));
		click(R.id.calendar_btn);
		assertEquals(R.drawable.live_title_bg_up_night, background(R.id.calendar_btn));
	}

	@Test
	public void live2OpensOnFlashAndRadioSwitchesTabAndColours() {
		openTab(R.id.tab_live2, false);
		Fragment live2 = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
		// Live2 uses radio buttons, so the first tab shows as checked.
		assertTrue(((RadioButton) activity.findViewById(R.id.flash_btn)).isChecked());
		assertEquals(FlashFragmentWhole.class, content(live2));
		// Live2 marks the selected button with a different red from the one Live uses.
		assertTextColors(R.color.red_news_top_title_bg, R.color.white);

		click(R.id.calendar_btn);
		assertEquals(CalendarFragment2.class, content(live2));
		// Switching swaps the colours between the two buttons.
		assertTextColors(R.color.white, R.color.red_news_top_title_bg);
	}

	@Test
	public void live2AtNightUsesNightColours() {
		openTab(R.id.tab_live2, true);
		assertTextColors(R.color.calendar_listitem_titletext, R.color.calendar_listitem_titletext_night1);
		// At night Live2's flash button uses the night version of the left radio background.
		assertEquals(R.drawable.live_rb_bg_left_night, background(R.id.flash_btn));
		assertEquals(activity.getResources().getColor(R.color.calendar_title_background_night2), backgroundColor(R.id.linearlayout_livement2));
	}
}
