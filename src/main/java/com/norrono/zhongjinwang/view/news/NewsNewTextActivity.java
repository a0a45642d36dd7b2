/*
 * Shows the title of the news item passed in the "news_list" extra.
 */
package com.norrono.zhongjinwang.view.news;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.norrono.zhongjinwang.entitiy.news.News_List;

/**
 * 新闻正文页：显示新闻标题
 */
public class NewsNewTextActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is rebuilt through News_List.CREATOR and must be present; if it is missing,
		// news_list is null.
		News_List news_list = getIntent().getParcelableExtra("news_list");
		TextView textView = new TextView(this);
		textView.setText(news_list.getArt_Title());
		setContentView(textView);
	}
}
