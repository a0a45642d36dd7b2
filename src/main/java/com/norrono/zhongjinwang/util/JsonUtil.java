/*
 * Turns a news-list reply into News_List objects.
 */
package com.norrono.zhongjinwang.util;

import com.norrono.zhongjinwang.entitiy.news.News_List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
	/**
	 * 解析新闻列表；不是JSON数组（包括null）时返回null
	 */
	public static List<News_List> getNewsList(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONArray array = new JSONArray(json);
			List<News_List> list = new ArrayList<News_List>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				// Art_Code is required: if any item lacks it, the whole result is null. A missing
				// title or time becomes an empty string, and an empty array gives an empty list,
				// not null.
				list.add(new News_List(object.getString("Art_Code"), object.optString("Art_Title"),
						object.optString("Art_ShowTime")));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
