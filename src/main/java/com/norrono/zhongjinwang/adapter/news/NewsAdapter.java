/*
 * Shows news items as title and time. For every row it re-reads two stored values: the list font
 * size and the read mark for the item's code. A read mark set elsewhere shows only when the rows
 * are drawn again. The list is held by reference and is swapped through the setter.
 */
package com.norrono.zhongjinwang.adapter.news;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.controller.NewsController;
import com.norrono.zhongjinwang.entitiy.news.News_List;

import java.util.List;

/**
 * 新闻列表：标题与时间，已读的标题置灰
 */
public class NewsAdapter extends BaseAdapter {
	private Context context;
	private List<News_List> news_Lists;

	public NewsAdapter(Context context, List<News_List> news_Lists) {
		this.context = context;
		this.news_Lists = news_Lists;
	}

	public void setNews_Lists(List<News_List> news_Lists) {
		this.news_Lists = news_Lists;
	}

	@Override
	public int getCount() {
		return news_Lists.size();
	}

	@Override
	public Object getItem(int position) {
		return news_Lists.get(position);
	}

	// 返回position，列表点击时用id取news_Lists
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
		}
		News_List news = news_Lists.get(position);
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_news_title);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_news_time);
		tv_title.setText(news.getArt_Title());
		// The size is in sp and is 16 unless it was changed in settings.
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, NewsController.getNewListFontSize(context));
		// Any stored value counts as read; only a missing one (null) means unread.
		boolean readed = NewsController.getNewsIsReadedType(context, news.getArt_Code()) != null;
		tv_title.setTextColor(context.getResources().getColor(
				readed ? R.color.calendar_hinttext_night : R.color.calendar_listitem_titletext));
		tv_time.setText(news.getArt_ShowTime());
		return convertView;
	}
}
