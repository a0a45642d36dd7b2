/*
 * Fetches news pages over HTTP on a background thread and keeps news data in three preference
 * stores: cached JSON by key, settings shared with AboutController, and read marks for each item.
 * A fetch hands its result back through the caller's Handler, so the result arrives on that
 * Handler's looper thread. Writes use commit, which stores the data before returning.
 */
package com.norrono.zhongjinwang.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.norrono.zhongjinwang.tcpconn.utils.ConstUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新闻数据与设置
 */
public class NewsController {

	/**
	 * 后台请求一页新闻，结果（失败时为错误信息）以what发给handler
	 */
	public static void getNewsList(final int type, final int page, final int pageSize, final Handler handler, final int what) {
		// Each call starts its own thread and nothing queues them, so replies for several pages
		// may arrive in any order.
		new Thread() {
			@Override
			public void run() {
				String result;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(ConstUtils.NEWS_URL + "?type=" + type
							+ "&page=" + page + "&size=" + pageSize).openConnection();
					// Connecting and reading each wait at most 10 seconds before failing.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;
					// The whole body is collected before it is decoded, so a multi-byte character
					// is never split across buffers.
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					in.close();
					result = out.toString("UTF-8");
				} catch (Exception e) {
					// Any failure, including an HTTP error status thrown by getInputStream,
					// becomes text that starts with "error: ". JsonUtil.getNewsList turns such
					// text into null.
					result = "error: " + e;
				}
				// A message is always sent, on success or failure, with the text in obj under the
				// caller's what.
				handler.sendMessage(handler.obtainMessage(what, result));
			}
		}.start();
	}

	private static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	// 缓存新闻JSON
	public static void setNewsJson(Context context, String key, String json) {
		getPreferences(context, "news_json").edit().putString(key, json).commit();
	}

	public static String getFNewsJson(Context context, String key) {
		return getPreferences(context, "news_json").getString(key, null);
	}

	// 列表是否显示图片
	public static boolean getNewsIcon(Context context) {
		return getPreferences(context, AboutController.SETTINGS).getBoolean("news_icon", true);
	}

	// 列表字号（sp）
	public static int getNewListFontSize(Context context) {
		return getPreferences(context, AboutController.SETTINGS).getInt("news_font_size", 16);
	}

	// 已读标记
	public static void setNewsIsReadedType(Context context, String key, String value) {
		getPreferences(context, "news_readed").edit().putString(key, value).commit();
	}

	public static String getNewsIsReadedType(Context context, String key) {
		return getPreferences(context, "news_readed").getString(key, null);
	}
}
