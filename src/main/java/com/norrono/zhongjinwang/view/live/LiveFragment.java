/*
 * Shows a header with two buttons that swap the child fragment in live_tabcontent between a flash
 * list and a calendar. The flag field holds the selected tab: onActivityCreated uses it to paint
 * the buttons and load the opening content, and each click rewrites it before repainting and
 * replacing. Button and header colours depend on the night-mode setting read from AboutController
 * each time they are painted. The inflated view is cached on the instance, so a re-created view
 * keeps the same widgets.
 */
package com.norrono.zhongjinwang.view.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.controller.AboutController;
import com.norrono.zhongjinwang.view.calendar.CalendarFragment;
import com.norrono.zhongjinwang.view.flash.FlashFragment;

/**
 * 直播头标题
 */
public class LiveFragment extends Fragment implements View.OnClickListener {
	private LinearLayout linearlayout_live_title;
	/**
	 * Cached root view, inflated once per instance and returned by every later onCreateView call.
	 */
	private View view;
	private Button flash_btn;
	private Button calendar_btn;
	/**
	 * Either "flash" or "calendar"; any other value makes setTabSelection and initData do nothing.
	 * It lives as long as the instance, so a rebuilt view reopens the last chosen tab.
	 */
	private String flag="flash";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(
					R.layout.actvity_livement, null);
			
		}
		
		// A view can have only one parent, so the cached view is detached from its old container
		// before being returned; otherwise adding it again would throw IllegalStateException.
		ViewGroup parent =(ViewGroup) view.getParent(); 
		if(parent!=null){ 
			parent.removeView( view ); 
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView() is only non-null after onCreateView has returned, which is why the lookups run
		// here rather than in onCreate.
		initView();
		initData();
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
		linearlayout_live_title =(LinearLayout)getView().findViewById(R.id.linearlayout_live_title);
		flash_btn = (Button)getView().findViewById(R.id.flash_btn);
		calendar_btn=(Button)getView().findViewById(R.id.calendar_btn);

		flash_btn.setOnClickListener(this);
		calendar_btn.setOnClickListener(this);
		// Night mode is read on every call, so the header matches the current setting each time
		// the view is set up.
		if(AboutController.getNightMode(getActivity())){
			linearlayout_live_title.setBackgroundColor(getResources().getColor(R.color.calendar_title_background_night2));

		}else{
			linearlayout_live_title.setBackgroundColor(getResources().getColor(R.color.red));
		}
		setTabSelection(flag);

	}
	//设置页面按钮点击变化
	private void setTabSelection(String flag) {
	
		// The selected tab gets the "up" background and the other gets "down". For example, with
		// flag "calendar" in day mode, calendar_btn gets live_title_bg_up with red text and
		// flash_btn gets live_title_bg_down with white text.
		switch (flag) {
		case "calendar":
			if(AboutController.getNightMode(getActivity())){
				calendar_btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.live_title_bg_up_night));
				calendar_btn.setTextColor(getActivity().getResources().getColor(R.color.calendar_listitem_titletext));
				flash_btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.live_title_bg_down_night));
				flash_btn.setTextColor(getActivity().getResources().getColor(R.color.calendar_listitem_titletext_night1));
			}else{
				calendar_btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.live_title_bg_up));
				calendar_btn.setTextColor(getActivity().getResources().getColor(R.color.red));
				flash_btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.live_title_bg_down));
				flash_btn.setTextColor(getActivity().getResources().getColor(R.color.white));
			}
	
			break;
		case "flash":	
			if(AboutController.getNightMode(getActivity())){
				flash_btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.live_title_bg_up_night2));
				flash_btn.setTextColor(getActivity().getResources().getColor(R.color.calendar_listitem_titletext));
				calendar_btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.live_title_bg_down_night2));
				calendar_btn.setTextColor(getActivity().getResources().getColor(R.color.calendar_listitem_titletext_night1));
			}else{
				
				flash_btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.live_title_bg_up2));
				flash_btn.setTextColor(getActivity().getResources().getColor(R.color.red));
				calendar_btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.live_title_bg_down2));
				calendar_btn.setTextColor(getActivity().getResources().getColor(R.color.white));
				
			}
	
			break;

		default:
			break;
		}
	}

	
	private void initData() {
		// Child fragment manager, so the tab content belongs to this fragment. The opening tab is
		// not a back stack entry, so running this again on a new view adds none.
		switch (flag) {
		case "calendar":
			getChildFragmentManager().beginTransaction()
					.replace(R.id.live_tabcontent, new CalendarFragment())
					.commit();
			break;
		case "flash":
			getChildFragmentManager().beginTransaction()
			 .replace(R.id.live_tabcontent, new FlashFragment())
			 .commit();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flash_btn:
			// 闪讯
			flag = "flash";
			setTabSelection(flag);
			// Unlike initData, this adds a back stack entry on every click, including a repeated
			// click on the tab already shown.
			getChildFragmentManager().beginTransaction()
			.replace(R.id.live_tabcontent, new FlashFragment())
			.addToBackStack(null)
			.commit();
			break;

		case R.id.calendar_btn:
			// 日历
			flag = "calendar";
			setTabSelection(flag);
			getChildFragmentManager().beginTransaction()
					.replace(R.id.live_tabcontent, new CalendarFragment())
					.addToBackStack(null)
					.commit();
			break;
		
		default:
			break;
		}

	}

}
