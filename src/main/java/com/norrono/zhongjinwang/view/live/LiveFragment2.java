/*
 * Gives the same two-tab header as a RadioGroup, switching live_tabcontent between a whole flash
 * list and a calendar. Checking a button fires onCheckedChanged, which stores the flag, replaces
 * the child fragment and repaints the header. Nothing else loads content, so the first tab appears
 * only through the check made in initView. Colours follow the night-mode setting from
 * AboutController, and the inflated view is cached across onCreateView calls.
 */
package com.norrono.zhongjinwang.view.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.controller.AboutController;
import com.norrono.zhongjinwang.view.calendar.CalendarFragment2;
import com.norrono.zhongjinwang.view.flash.FlashFragmentWhole;

/**
 * 直播头标题
 */
public class LiveFragment2 extends Fragment implements RadioGroup.OnCheckedChangeListener{
	private LinearLayout linearlayout_livement2;
	private RadioGroup linearlayout_live_title;
	private View view;
	private RadioButton flash_btn;
	private RadioButton calendar_btn;
	/**
	 * Either "flash" or "calendar". It is stored only in onCheckedChanged, and setTabSelection
	 * uses it to pick colours.
	 */
	private String flag = "flash";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.actvity_livement2, null);

		}

		// Detaching the cached view from any old parent lets the framework attach it again without
		// an IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 头部布局的titleLayout
	private void initView() {
		flash_btn = (RadioButton) getView().findViewById(R.id.flash_btn);
		calendar_btn = (RadioButton) getView().findViewById(R.id.calendar_btn);
		linearlayout_livement2 = (LinearLayout) getView().findViewById(R.id.linearlayout_livement2);
		linearlayout_live_title = (RadioGroup) getView().findViewById(
				R.id.linearlayout_live_title);

		// The listener is attached before the first child is checked, so that change goes through
		// onCheckedChanged, the only code here that loads tab content.
		linearlayout_live_title.setOnCheckedChangeListener(this);
		((RadioButton) linearlayout_live_title.getChildAt(0)).setChecked(true);
		setTabSelection(flag);

	}

	/**
	 * Every replacement goes through this method, so each tab switch adds one entry to the child
	 * back stack.
	 */
	private void replaceFrag(Fragment frag) {
		FragmentTransaction ft = getChildFragmentManager()
				.beginTransaction();
		ft.replace(R.id.live_tabcontent, frag);
		ft.addToBackStack(null);
		ft.commit();
	}


	// 设置页面按钮点击变化
	private void setTabSelection(String flag) {

		// In each mode both tabs use the same button backgrounds, so only the text colours show
		// which tab is selected. For example, with flag "flash" in day mode, flash_btn gets
		// red_news_top_title_bg text and calendar_btn gets white text.
		switch (flag) {
		case "calendar":
			if (AboutController.getNightMode(getActivity())) {
				calendar_btn.setTextColor(getActivity().getResources().getColor(R.color.calendar_listitem_titletext));
				flash_btn.setTextColor(getActivity().getResources().getColor(R.color.calendar_listitem_titletext_night1));
				linearlayout_livement2.setBackgroundColor(getResources().getColor(R.color.calendar_title_background_night2));
				flash_btn.setBackgroundResource(R.drawable.live_rb_bg_left_night);
				calendar_btn.setBackgroundResource(R.drawable.live_rb_bg_right_night);
			} else {
				linearlayout_livement2.setBackgroundColor(getResources().getColor(R.color.red_news_top_title_bg));
				calendar_btn.setTextColor(getActivity().getResources().getColor(R.color.red_news_top_title_bg));
				flash_btn.setTextColor(getActivity().getResources().getColor(R.color.white));
				flash_btn.setBackgroundResource(R.drawable.live_rb_bg_left);
				calendar_btn.setBackgroundResource(R.drawable.live_rb_bg_right);
			}

			break;
		case "flash":
			if (AboutController.getNightMode(getActivity())) {
				flash_btn.setTextColor(getActivity().getResources().getColor(R.color.calendar_listitem_titletext));
				calendar_btn.setTextColor(getActivity().getResources().getColor(R.color.calendar_listitem_titletext_night1));
				linearlayout_livement2.setBackgroundColor(getResources().getColor(R.color.calendar_title_background_night2));
				flash_btn.setBackgroundResource(R.drawable.live_rb_bg_left_night);
				calendar_btn.setBackgroundResource(R.drawable.live_rb_bg_right_night);
			} else {
				linearlayout_livement2.setBackgroundColor(getResources().getColor(R.color.red_news_top_title_bg));
				flash_btn.setTextColor(getActivity().getResources().getColor(R.color.red_news_top_title_bg));
				calendar_btn.setTextColor(getActivity().getResources().getColor(R.color.white));
				flash_btn.setBackgroundResource(R.drawable.live_rb_bg_left);
				calendar_btn.setBackgroundResource(R.drawable.live_rb_bg_right);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unmatched id leaves flag as it was, and the repaint below then redraws the previous
		// tab.
		switch (checkedId) {
		case R.id.flash_btn:
			flag = "flash";
			replaceFrag(new FlashFragmentWhole());
			break;
		case R.id.calendar_btn:
			flag = "calendar";
			replaceFrag(new CalendarFragment2());
			break;

		default:
			break;
		}
		// Runs after the switch whatever the id, so the header always matches the stored flag.
		setTabSelection(flag);
	}

}
