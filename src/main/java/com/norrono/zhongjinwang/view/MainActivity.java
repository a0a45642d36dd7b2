/*
 * Hosts three tabs and starts the quote connection service when created. Each tab change builds a
 * new fragment and replaces the content with it, without adding a back stack entry.
 */
package com.norrono.zhongjinwang.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.tcpconn.service.Tcp_Conn_Service;
import com.norrono.zhongjinwang.view.live.LiveFragment;
import com.norrono.zhongjinwang.view.live.LiveFragment2;
import com.norrono.zhongjinwang.view.news.NewsFragmentWorld;

/**
 * 主页：新闻、直播、直播2三个标签
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		startService(new Intent(this, Tcp_Conn_Service.class));
		RadioGroup main_tab = (RadioGroup) findViewById(R.id.main_tab);
		// The listener is set before the news tab is checked, so that check fires onCheckedChanged
		// and loads the first page.
		main_tab.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.tab_news)).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment;
		switch (checkedId) {
		case R.id.tab_live:
			fragment = new LiveFragment();
			break;
		case R.id.tab_live2:
			fragment = new LiveFragment2();
			break;
		// Covers the news tab and any other id.
		default:
			fragment = new NewsFragmentWorld();
			break;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
	}
}
