/*
 * Shows a world-news list under a header of two swipeable grid pages of market quotes. The news
 * path runs through NewsController.getNewsList, which takes this fragment's handler and a what
 * code (1 for the first or stale load, 3 for refresh, 4 for the next page); offline, the list is
 * rebuilt from JSON cached under "news_world1_json". The quote path starts in onResume, which
 * loads the default codes, packs them into byte requests and broadcasts them to the service
 * action. Replies reach the receiver registered in onCreate, which merges them into the static
 * myRealTime2s and redraws through showViewPager. onActivityCreated must run initView before
 * initmview, initLoading and initData, because those use the views it looks up.
 */
package com.norrono.zhongjinwang.view.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.adapter.market.HomeTopAdapter;
import com.norrono.zhongjinwang.adapter.news.NewsAdapter;
import com.norrono.zhongjinwang.controller.AboutController;
import com.norrono.zhongjinwang.controller.NewsController;
import com.norrono.zhongjinwang.entitiy.market.MyRealTime2;
import com.norrono.zhongjinwang.entitiy.news.News_List;
import com.norrono.zhongjinwang.tcpconn.controller.Tcp_Conn_Controller;
import com.norrono.zhongjinwang.tcpconn.entitiy.CodeEntity;
import com.norrono.zhongjinwang.tcpconn.entitiy.MCodeByte;
import com.norrono.zhongjinwang.tcpconn.utils.ConstUtils;
import com.norrono.zhongjinwang.tcpconn.utils.DataByteUtil;
import com.norrono.zhongjinwang.util.JsonUtil;
import com.norrono.zhongjinwang.util.NetworkUtil;
import com.norrono.zhongjinwang.util.Utils;
import com.norrono.zhongjinwang.util.WhatDayUtil;
import com.norrono.zhongjinwang.util.market.MarketUtil;
import com.norrono.zhongjinwang.util.market.MyMarketUtils;
import com.norrono.zhongjinwang.view.customview.XListView;
import com.norrono.zhongjinwang.view.marke.DetailsActivity;
import com.norrono.zhongjinwang.view.marke.My_childViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the two arrow panels that switch the quote pager between its
 * pages.
 */
public class NewsFragmentWorld extends Fragment implements View.OnClickListener {

	private XListView news_world;//上拉列表
	private NewsAdapter news_adapter;
	/**
	 * Passed as the first argument of every getNewsList call and never changed here.
	 */
	private int type = 1;
	/**
	 * The rows shown right now; load-more appends to this same list, so its size decides the next
	 * page number.
	 */
	private List<News_List> news_Lists;
	/**
	 * flag_news_icon and font_size hold the settings in force when the list was last built;
	 * resumeData compares them with the current settings to decide whether to redraw.
	 */
	private boolean flag_news_icon;
	private int font_size;

	private FrameLayout framelayout_bg;
	private FrameLayout fl_fragmen;
	private ImageView iv_loading;
	private AnimationDrawable anim;

	/**
	 * Holds the latest redraw timer; its onTick sets this back to null.
	 */
	private TimeCount mTc;

	private TextView reload_text1;
	private TextView reload_text2;
	private ImageView reload_image;
	private Button reload_btn;
	private LinearLayout reload_linearlayout;

	private LinearLayout ll_right_news;
	private LinearLayout ll_left_news;
	private LinearLayout ll_quan;
	private ImageView iv_left_news;
	private ImageView iv_right_news;

	private View view_viewpager;
	private LayoutInflater inflater;
	private View view;
	private GridView gv_home;
	private GridView gv_home_grid2;
	private View view1, view2;
	private My_childViewPager mViewPager;

	/**
	 * Last page chosen in the pager, 0 or 1, read by the arrow clicks.
	 */
	int currentPage;
	private boolean isNightMode;
	private TextView tv_Math;
	private TextView tv_hangqing;
	private TextView tv_index;
	private View my_line;
	private View line_news;
	/**
	 * Reloaded on every resume; getTopValues and getMainData loop over it, so every caller first
	 * checks that it is non-null and non-empty.
	 */
	private List<CodeEntity> codes;
	/**
	 * Static, so the quote values are shared by all instances of this fragment class.
	 */
	private static List<MyRealTime2> myRealTime2s = new ArrayList<MyRealTime2>();
	/**
	 * The list both HomeTopAdapters were built with; showViewPager refills it in place instead of
	 * replacing it, so the adapters keep seeing the current values.
	 */
	private static List<MyRealTime2> myRealTimeList = new ArrayList<MyRealTime2>();
	private HomeTopAdapter homeTopAdapter;
	private HomeTopAdapter homeTopAdapter1;
	private ViewPagerAdapter adapter;
	/**
	 * Rebuilt in the 513 reply case, index-aligned with myRealTime2s: entry i belongs to quote i.
	 */
	public List<String> open_close_time = new ArrayList<String>();
	public List<Double> m_lNewPrice = new ArrayList<Double>();
	/**
	 * Pages for the quote pager, cleared and refilled on every showViewPager call.
	 */
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Set when an article is opened, so resumeData redraws the list and the read state shows on
	 * return.
	 */
	private boolean isReaded=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls; a reused view may still sit in its
		// old parent, and Android refuses to add a view that already has a parent, so it is
		// detached first.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_news_content, null);
		}
		ViewGroup vg = (ViewGroup) view.getParent();
		if (vg != null) {
			vg.removeView(view);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConstUtils.BROADCAST_MARKET_FRAGMENT);
		// Registered here and unregistered in onDestroy, so quote replies are only handled while
		// the fragment exists.
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mViewPager is assigned inside initView, so it marks that the list header and listeners
		// were already set up on the retained view; without this check a second header would be
		// added.
		if (mViewPager == null) {
			initView();
		}
		// These three must follow initView, and initData last, since initData uses
		// reload_linearlayout and fl_fragmen found by the two before it.
		initmview();
		initLoading();
		initData();
	}

	private void initmview() {
		reload_text1 = (TextView) getView().findViewById(R.id.reload_text1);
		reload_text2 = (TextView) getView().findViewById(R.id.reload_text2);
		reload_image = (ImageView) getView().findViewById(R.id.reload_image);
		reload_linearlayout = (LinearLayout) getView()
				.findViewById(R.id.reload_linearlayout);
		reload_btn = (Button) getView().findViewById(R.id.reload_btn);
		if (AboutController.getNightMode(getActivity())) {
			// Alpha 77 of 255 dims the retry image to about 30% in night mode; 255 is fully
			// opaque.
			reload_image.setAlpha(77);
			reload_text1.setTextColor(getResources().getColor(
					R.color.information_listitem_text_night));
			reload_text2.setTextColor(getResources().getColor(
					R.color.information_listitem_text2_night));
			reload_btn.setBackground(getResources().getDrawable(
					R.drawable.reload_btn_night));
			reload_linearlayout.setBackgroundColor(getResources().getColor(
					R.color.calendar_listitem_background_night));
		} else {
			reload_image.setAlpha(255);
			reload_text1.setTextColor(getResources().getColor(
					R.color.calendar_hinttext_night));
			reload_text2.setTextColor(getResources().getColor(
					R.color.calendar_titletext_c2));
			reload_btn.setBackground(getResources().getDrawable(
					R.drawable.reload_btn));
			reload_linearlayout.setBackgroundColor(getResources().getColor(
					R.color.background));
		}
		// The retry panel hides and initData reruns only when a network is present; otherwise the
		// panel stays and a toast is shown.
		reload_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtil.isNetworkConnected(getActivity())) {
					reload_linearlayout.setVisibility(View.GONE);
					if (mViewPager == null) {
						initView();
					}
					initData();
				} else {
					Utils.initToast(getActivity(), "请检查当前网络连接！");
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("alisa", "onResume>>>");
		// Runs first so changed settings, a read article or a stale list are handled before quotes
		// are requested.
		resumeData();
		codes = MyMarketUtils.getSixDefaultCode(getActivity());

		// Fills the quotes from stored values before any reply arrives and hands them to both
		// adapters as their old entities.
		myRealTime2s = MarketUtil.getMyRealTimes(codes, getActivity());
		if (homeTopAdapter != null) {
			homeTopAdapter.setoldTypeEntities(myRealTime2s);
		}
		if (homeTopAdapter1 != null) {
			homeTopAdapter1.setoldTypeEntities(myRealTime2s);
		}

		// Quote requests go out only when there are codes; showViewPager still runs to show what
		// getMyRealTimes returned.
		if (codes != null && codes.size() > 0) {
			getTopValues();
			getMainData();
		}
		showViewPager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		getActivity().unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 初始化加载框
	 */
	private void initLoading() {
		framelayout_bg = (FrameLayout) getView().findViewById(
				R.id.framelayout_bg);
		fl_fragmen = (FrameLayout) getView().findViewById(R.id.fl_fragmen);
		iv_loading = (ImageView) getView().findViewById(R.id.iv_loading);

		// Picks a night or day loading animation and starts it; fl_fragmen is the loading frame
		// that initData and handler case 1 show and hide.
		if (AboutController.getNightMode(getActivity())) {
			framelayout_bg.setBackgroundColor(getResources().getColor(
					R.color.calendar_listitem_background_night));
			fl_fragmen.setBackgroundColor(getResources().getColor(
					R.color.calendar_listitem_background_night));
			iv_loading.setBackground(getResources().getDrawable(
					R.drawable.loading2));
			anim = (AnimationDrawable) iv_loading.getBackground();
			anim.start();
		} else {
			framelayout_bg.setBackgroundColor(getResources().getColor(
					R.color.background));
			fl_fragmen.setBackgroundColor(getResources().getColor(
					R.color.background));
			iv_loading.setBackground(getResources().getDrawable(
					R.drawable.loading));
			anim = (AnimationDrawable) iv_loading.getBackground();
			anim.start();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		/*********************************
		 * 第一栏控件
		 ********************/
		news_world = (XListView) getView().findViewById(R.id.lv_news);
		inflater = LayoutInflater.from(getActivity());
		// The quote pager sits in a header of the pull list, so it scrolls with the news rows.
		view_viewpager = inflater.inflate(R.layout.my_hangqing,null);
		news_world.addHeaderView(view_viewpager);
		news_world.setPullLoadEnable(true);
		news_world.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (NetworkUtil.isNetworkConnected(getActivity())) {
					// A refresh always asks for page 1 with 20 rows and reply code 3, which
					// replaces the whole list.
					NewsController.getNewsList(type, 1, 20, handler, 3);
				} else {
					Utils.initToast(getActivity(), "请检查当前网络连接！");
					news_world.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {
				if (news_Lists != null) {
					if (NetworkUtil.isNetworkConnected(getActivity())) {
						// With 20 rows per page, a full list of 40 rows gives 40/20+1 = 3; 45 rows
						// also gives 3. A list shorter than 20, such as 15, gives 0+2 = 2.
						if(news_Lists.size() >= 20) {
							Log.d("NewsFragmentWorld", "页数1：" + ((news_Lists.size()) / 20 + 1));
							NewsController.getNewsList(type, ((news_Lists.size()) / 20 + 1), 20, handler, 4);
						}else{
							Log.d("NewsFragmentWorld", "页数2：" + (news_Lists.size()) / 20 + "1");
							NewsController.getNewsList(type, ((news_Lists.size()) / 20 + 2), 20, handler, 4);
						}
					} else {
						Utils.initToast(getActivity(), "请检查当前网络连接！");
						// Without a network the footer spinner is stopped at once, since no reply
						// will arrive to stop it.
						news_world.stopLoadMore();
					}
				}
			}
		});
		news_world.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the article read by its Art_Code, then opens NewsNewTextActivity with the
				// code and the whole list entry.
				NewsController.setNewsIsReadedType(getActivity(), news_Lists.get((int) id).getArt_Code(), news_Lists.get((int) id).getArt_Code());
				isReaded = true;
				Log.d("------------>getNewsIsReadedType:", "getNewsIsReadedType:" + NewsController.getNewsIsReadedType(getActivity(),
						news_Lists.get((int) id).getArt_Code()));
					Log.d("------------>news_List:","position:"+ position);
					Log.d("------------>news_List:","position:"+ news_Lists.get(position -2).toString());
				Intent intent = new Intent();
				intent.putExtra("News_ReferUrl", news_Lists.get((int) id).getArt_Code());
				intent.putExtra("news_list", news_Lists.get((int) id));
				intent.setClass(getActivity(), NewsNewTextActivity.class);
				getActivity().startActivity(intent);

			}
		});



		/********************
		 * 第二次控件
		 *********************/

		mViewPager = (My_childViewPager) view.findViewById(R.id.new_mViewPager);

		// Both pages come from the same layout; showViewPager later gives their grids adapters
		// built with 1 and 2.
		LayoutInflater lf = LayoutInflater.from(getActivity());
		view1 = lf.inflate(R.layout.viewpager_item1, null);
		view2 = lf.inflate(R.layout.viewpager_item1, null);
		gv_home = (GridView) view1.findViewById(R.id.gv_home);
		gv_home_grid2 = (GridView)view2. findViewById(R.id.gv_home);
		ll_left_news = (LinearLayout) view.findViewById(R.id.ll_left_news);
		ll_right_news = (LinearLayout) view.findViewById(R.id.ll_right_news);
		ll_quan = (LinearLayout) view.findViewById(R.id.ll_right_news);
		iv_left_news = (ImageView) view.findViewById(R.id.iv_left_news);
		iv_right_news = (ImageView) view.findViewById(R.id.iv_right_news);
		line_news = view.findViewById(R.id.line_news);

		ll_right_news.setOnClickListener(this);
		ll_left_news.setOnClickListener(this);
		gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getActivity(), DetailsActivity.class);
				// The first grid maps its position straight into myRealTime2s.
				intent.putExtra("code", myRealTime2s.get(position).getCode());
				intent.putExtra("code_type", myRealTime2s.get(position).getM_codeType());
				intent.putExtra("name", myRealTime2s.get(position).getName());
				// preclose is the stored previous close divided by the integer price unit, so
				// 123450 with a unit of "100" becomes 1234.5.
				intent.putExtra("preclose", (myRealTime2s.get(position).getM_lPreClose1())/ (Integer.parseInt(myRealTime2s.get(position).getPriceunit())));
				intent.putExtra("index", "100");
				startActivity(intent);
			}
		});
		gv_home_grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getActivity(), DetailsActivity.class);
				// The second grid is offset by 3, so its first cell, position 0, opens
				// myRealTime2s entry 3.
				intent.putExtra("code", myRealTime2s.get(position+3).getCode());
				intent.putExtra("code_type", myRealTime2s.get(position+3).getM_codeType());
				intent.putExtra("name", myRealTime2s.get(position+3).getName());
				intent.putExtra("preclose", (myRealTime2s.get(position+3).getM_lPreClose1())/ (Integer.parseInt(myRealTime2s.get(position+3).getPriceunit())));
				intent.putExtra("index", "100");
				startActivity(intent);
			}
		});
		// The pager starts on page 0, so only the right arrow is shown.
		ll_left_news.setVisibility(View.GONE);
		ll_right_news.setVisibility(View.VISIBLE);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// currentPage is kept for the arrow buttons. With two pages, only one arrow is
				// shown at a time.
				Log.i("Test", "=-=-=-54--=-" + position);
				// currentPage is kept for the arrow buttons. With two pages, only one arrow is shown
				// at a time.
				currentPage = position;
				// 最左边
				if (position == 0) {
					ll_left_news.setVisibility(View.GONE);
					ll_right_news.setVisibility(View.VISIBLE);
				}
				else if (position == 1) {
					// 最右边
					ll_left_news.setVisibility(View.VISIBLE);
					ll_right_news.setVisibility(View.GONE);
				}

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 判断网络状态
		if (NetworkUtil.isNetworkConnected(getActivity())) {
			// Online: the loading frame stays up and is hidden by handler case 1 when the first
			// page arrives.
			reload_linearlayout.setVisibility(View.GONE);
			fl_fragmen.setVisibility(View.VISIBLE);
			NewsController.getNewsList(type, 1, 20, handler, 1);
		} else {
			Utils.initToast(getActivity(), "请检查当前网络连接！");
			fl_fragmen.setVisibility(View.VISIBLE);
			// Offline: the list is rebuilt from the last cached reply; with no usable cache the
			// retry panel is shown instead.
			String result1 = NewsController.getFNewsJson(getActivity(),
					"news_world1_json");
			news_Lists = JsonUtil.getNewsList(result1);
			if (news_Lists != null && news_Lists.size() > 0) {
				news_adapter = new NewsAdapter(getActivity(), news_Lists);
				news_world.setAdapter(news_adapter);
				news_world.setVisibility(View.VISIBLE);
				// Records the settings the list was built with, for the comparison in resumeData.
				flag_news_icon = NewsController.getNewsIcon(getActivity());
				font_size = NewsController.getNewListFontSize(getActivity());
			} else {
				reload_linearlayout.setVisibility(View.VISIBLE);
			}
			fl_fragmen.setVisibility(View.GONE);
		}

		// Header colors follow the night-mode setting at the time initData runs.
		isNightMode = AboutController.getNightMode(getActivity());
		if (isNightMode) {
			ll_quan.setBackgroundColor(getResources().getColor(
					R.color.hqbeijing_text_night));
			line_news.setBackgroundColor(getResources().getColor(
					R.color.news_text_line_night));
			mViewPager.setBackgroundColor(getResources().getColor(
					R.color.hqbeijing_text_night));
			ll_right_news.setBackgroundColor(getResources().getColor(
					R.color.hqbeijing_text_night));
			ll_left_news.setBackgroundColor(getResources().getColor(
					R.color.hqbeijing_text_night));
		} else {
			ll_quan.setBackgroundColor(getResources().getColor(
					R.color.hqbeijing_text_bai));
			line_news.setBackgroundColor(getResources().getColor(
					R.color.background));
			mViewPager.setBackgroundColor(getResources().getColor(
					R.color.hqbeijing_text_bai));
			ll_right_news.setBackgroundColor(getResources().getColor(
					R.color.hqbeijing_text_bai));
			ll_left_news.setBackgroundColor(getResources().getColor(
					R.color.hqbeijing_text_bai));
		}
	}

	/**
	 * 当用户从其他界面点击返回，重写加载参数,并更新数据
	 */
	private void resumeData() {
		// Each check redraws on its own, so one resume may redraw more than once.
		if (NewsController.getNewsIcon(getActivity()) != flag_news_icon) {
			if (news_adapter != null) {
				news_adapter.notifyDataSetChanged();
			}
		}

		if (NewsController.getNewListFontSize(getActivity()) != font_size) {
			if (news_adapter != null) {
				news_adapter.notifyDataSetChanged();
			}
		}
		if(isReaded) {
			news_adapter.notifyDataSetChanged();
		}
		// 判断用户返回时的时间与上次新闻内容更新时或者是首次进入app的时间相差多少
		if (NetworkUtil.isNetworkConnected(getActivity())
				&& WhatDayUtil.isovertime(getActivity(), "News_world", 10)) {
			// A null list means nothing has loaded yet, and no reload is started from here.
			if (news_Lists != null) {
				fl_fragmen.setVisibility(View.VISIBLE);
				NewsController.getNewsList(type, 1, 20, handler, 1);
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1 is the initial or stale reload, 3 is pull-to-refresh and 4 is the next page. Cases
			// 1 and 3 take the list, cache the JSON and restamp the time only when the reply parses
			// to a non-empty list, so a failed reply keeps the old rows and cache.
			case 1:
				// 1 is the initial or stale reload, 3 is pull-to-refresh and 4 is the next page.
				// Cases 1 and 3 take the list, cache the JSON and restamp the time only when the
				// reply parses to a non-empty list, so a failed reply keeps the old rows and
				// cache.
				String result1 = msg.obj.toString();
				List<News_List> lists1 = JsonUtil.getNewsList(result1);
				if (lists1 != null && lists1.size() > 0) {
					news_Lists = lists1;
					NewsController.setNewsJson(getActivity(),
							"news_world1_json", result1);
					// A new adapter is set instead of notifying the old one, since news_Lists now
					// points at a new list.
					news_adapter = new NewsAdapter(getActivity(), news_Lists);
					news_world.setAdapter(news_adapter);
					WhatDayUtil.setSleepTime(getActivity(), "News_world");
					flag_news_icon = NewsController.getNewsIcon(getActivity());
					font_size = NewsController
							.getNewListFontSize(getActivity());
					news_world.setVisibility(View.VISIBLE);
				} else {
					Utils.initToast(getActivity(), "请求数据失败！");
				}
				// The loading frame is hidden whether or not the reply parsed.
				fl_fragmen.setVisibility(View.GONE);
				break;
			case 3:
				String result3 = msg.obj.toString();
				List<News_List> lists3 = JsonUtil.getNewsList(result3);
				if (lists3 != null && lists3.size() > 0) {
					news_Lists = lists3;
					NewsController.setNewsJson(getActivity(),
							"news_world1_json", result3);
					news_adapter = new NewsAdapter(getActivity(), news_Lists);
					news_world.setAdapter(news_adapter);
					// 更改数据更新的时间，为了当用户返回时，判断是否更新新闻数据
					WhatDayUtil.setSleepTime(getActivity(), "News_world");
					flag_news_icon = NewsController.getNewsIcon(getActivity());
					font_size = NewsController
							.getNewListFontSize(getActivity());
					Utils.initToast(getActivity(), "数据更新成功！");
				} else {
					Utils.initToast(getActivity(), "请求数据失败！");
				}
				// The pull header is stopped in both branches so it never stays spinning.
				news_world.stopRefresh();
				break;
			case 4:
				String result4 = msg.obj.toString();
				Log.d("NewsFragmentWorld", "结果3：" + result4);
				// A parsed but empty page means the end: load-more is turned off and the footer
				// removed. A null parse only shows a toast and leaves load-more on, so the user
				// can try again.
				List<News_List> news_Lists1 = JsonUtil.getNewsList(result4);
				if (news_Lists1 != null) {
					if (news_Lists1.size() > 0) {
						// Appends into the same list, which moves the page number computed in
						// onLoadMore forward by one per full page.
						news_Lists.addAll(news_Lists1);
						news_adapter.setNews_Lists(news_Lists);
						news_adapter.notifyDataSetChanged();
					} else {
						Utils.initToast(getActivity(), "没有更多数据！");
						news_world.setPullLoadEnable(false);
						news_world.removeFooterView(1);
					}
				} else {
					Utils.initToast(getActivity(), "没有更多数据！");
				}
				news_world.stopLoadMore();
				break;
			}
		}
	};


	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		// Reused as scratch while the 513 case copies out its parallel lists.
		private List<Double> m_lPreClose1;
		private MyRealTime2 myRealTime2;

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing type defaults to 0, which matches no case and is ignored.
			short m_nType = intent.getShortExtra("m_nType", (short) 0);
			switch (m_nType) {
				case 1:
					// Type 1 re-sends both quote requests when a network is present and codes
					// exist.
					if (NetworkUtil.isNetworkConnected(getActivity())) {
						if (codes != null && codes.size() > 0) {
							getTopValues();
							getMainData();
						}
					}
					break;
				case 513:
					// Type 513 shares the code packed by getTopValues; a non-empty date string is
					// turned into a map and merged into the current quotes.
					String date = intent.getStringExtra("date");
					if(NetworkUtil.isNetworkConnected(getActivity())){
						if(date != null && !"".equals(date)) {
							myRealTime2s = MarketUtil.saveMyRealtime(myRealTime2s,MarketUtil.getMyRealtimeMap(date));
							open_close_time = new ArrayList<>();
							m_lPreClose1 = new ArrayList<>();
							m_lNewPrice = new ArrayList<>();
							// Rebuilds the three lists in the same order as myRealTime2s, so index
							// i of each belongs to quote i.
							for (int i = 0; i < myRealTime2s.size(); i++) {
								myRealTime2 = myRealTime2s.get(i);
								open_close_time.add(myRealTime2.getOpen_close_time());
								m_lPreClose1.add(myRealTime2.getM_lPreClose1());
								m_lNewPrice.add(myRealTime2.getM_lNewPrice());
							}
							showViewPager();
							if (homeTopAdapter != null) {
								homeTopAdapter.setoldTypeEntities(myRealTime2s);
							}if (homeTopAdapter1 != null) {
								homeTopAdapter1.setoldTypeEntities(myRealTime2s);
							}
							Log.i("Test_conn","getHistory标准分时接口");
						}else if (myRealTime2s.isEmpty()) {
							MyRealTime2 myRealTime2 = new MyRealTime2();
							myRealTime2.setName("");
							myRealTime2s.add(myRealTime2);
							showViewPager();
						}
					}
					break;
				case 2561:
					// Type 2561 shares the code packed by getMainData; the adapters get the
					// current values before any merge.
					String date2 = intent.getStringExtra("date");
					if (homeTopAdapter != null) {
						homeTopAdapter.setoldTypeEntities(myRealTime2s);
					}if (homeTopAdapter1 != null) {
						homeTopAdapter1.setoldTypeEntities(myRealTime2s);
					}
					if(date2 != null && !"".equals(date2)) {
						// The merge runs only when the list has a first entry with a new price
						// set, i.e. after stored values or a 513 reply filled it.
						if(myRealTime2s != null && myRealTime2s.size()> 0 && myRealTime2s.get(0).getM_lNewPrice() != null) {
							myRealTime2s = MarketUtil.saveMyRealtime(myRealTime2s,MarketUtil.getMyRealtimeMap(date2));
							showViewPager();
							// Redraw goes through a 400 ms timer; its onTick pushes the merged
							// list into both adapters and redraws them.
							mTc = new TimeCount(400, 400);
							mTc.start();
						}
					}else if (myRealTime2s.isEmpty()) {
						MyRealTime2 myRealTime2 = new MyRealTime2();
						myRealTime2.setName("");
						myRealTime2s.add(myRealTime2);
						showViewPager();
					}
					break;
			}
		}
	};

	/**
	 * A countdown whose ticks redraw both quote grids with the latest myRealTime2s; onFinish does
	 * nothing.
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clears the field holding this timer; the timer itself still runs to its end.
			mTc = null;
			if (homeTopAdapter != null) {
				homeTopAdapter.setoldTypeEntities(myRealTime2s);
				homeTopAdapter.notifyDataSetChanged();
			}if (homeTopAdapter1 != null) {
				homeTopAdapter1.setoldTypeEntities(myRealTime2s);
				homeTopAdapter1.notifyDataSetChanged();
			}
		}
	}

	public void getTopValues() {
		// Each code's bytes are copied into a fixed 6-byte array and its code type converted to
		// bytes, one MCodeByte per code in order.
		List<MCodeByte> mCodeBytes = new ArrayList<MCodeByte>();
		for (int i = 0; i < codes.size(); i++) {
			MCodeByte codeByte = new MCodeByte();
			CodeEntity codeEntity = codes.get(i);
			codeByte.m_cCode2 = DataByteUtil.byteArrayAssign(codeEntity.getCode().getBytes(), new byte[6]);
			codeByte.m_cCodeType2 = DataByteUtil.shortToByte(codeEntity.getM_code_type());
			mCodeBytes.add(codeByte);
		}
		// The package goes to the service action; the "action" extra names the broadcast this
		// fragment's receiver listens for.
		Intent intent = new Intent(ConstUtils.BROADCAST_SERVICE_ACTION);
		intent.putExtra("type", 1);
		byte[] mybyte = Tcp_Conn_Controller.realPackage(mCodeBytes, (short) 513);
		intent.putExtra("action", ConstUtils.BROADCAST_MARKET_FRAGMENT);
		intent.putExtra("bytes_package", mybyte);
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Same as getTopValues except the package is built with 2561, which the receiver's matching
	 * case handles.
	 */
	public void getMainData() {
		List<MCodeByte> mCodeBytes = new ArrayList<MCodeByte>();
		for (int i = 0; i < codes.size(); i++) {
			MCodeByte codeByte = new MCodeByte();
			CodeEntity codeEntity = codes.get(i);
			codeByte.m_cCode2 = DataByteUtil.byteArrayAssign(codeEntity.getCode().getBytes(), new byte[6]);
			codeByte.m_cCodeType2 = DataByteUtil.shortToByte(codeEntity.getM_code_type());
			mCodeBytes.add(codeByte);
		}
		Intent intent = new Intent(ConstUtils.BROADCAST_SERVICE_ACTION);
		intent.putExtra("type", 1);
		byte[] mybyte2 = Tcp_Conn_Controller.realPackage(mCodeBytes, (short) 2561);
		intent.putExtra("action", ConstUtils.BROADCAST_MARKET_FRAGMENT);
		intent.putExtra("bytes_package", mybyte2);
		getActivity().sendBroadcast(intent);
	}

	/**
	 * 显示滑动的图表
	 */
	public void showViewPager() {
		// Both lists are cleared and refilled, never replaced, because the adapters and the pager
		// adapter hold these same list objects.
		viewList.clear();
		myRealTimeList.clear();
		myRealTimeList.addAll(myRealTime2s);
		viewList.add(view1);
		// Adapters are created once; later calls only notify them, since they already hold
		// myRealTimeList.
		if (homeTopAdapter != null) {
			homeTopAdapter.notifyDataSetChanged();
		} else {
			homeTopAdapter = new HomeTopAdapter(getActivity(), myRealTimeList,1);
			gv_home.setAdapter(homeTopAdapter);
		}
		viewList.add(view2);
		if (homeTopAdapter1 != null) {
			homeTopAdapter1.notifyDataSetChanged();
		} else {
			homeTopAdapter1 = new HomeTopAdapter(getActivity(), myRealTimeList,2);
			gv_home_grid2.setAdapter(homeTopAdapter1);
		}
		// The pager adapter is also created once; later calls hand it the rebuilt page list and
		// notify it.
		if (adapter == null) {
			adapter = new ViewPagerAdapter(viewList);
			mViewPager.setAdapter(adapter);
		} else {
			adapter.setMoreView(viewList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Pages are the views themselves, so isViewFromObject compares by identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		List<View> myViewList;

		public ViewPagerAdapter(List<View> vList) {
			myViewList = vList;
		}

		public void setMoreView(List<View> viewList) {
			this.myViewList = viewList;
		}

		@Override
		public int getCount() {
			return myViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on each
			// notifyDataSetChanged, so refreshed grids always show.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes a page's view when the pager no longer keeps it.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return myViewList.get(position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 点击左边切换页面
			case R.id.ll_left_news:
				// With two pages currentPage is 0 or 1, so each arrow moves to the other page.
				mViewPager.setCurrentItem(currentPage - 1);
				// Notifying after the move rebuilds the pages, since getItemPosition returns
				// POSITION_NONE.
				adapter.notifyDataSetChanged();
				break;
			// 点击右边切换页面
			case R.id.ll_right_news:
				mViewPager.setCurrentItem(currentPage + 1);
				adapter.notifyDataSetChanged();
				break;
		}
	}
}
