/*
 * Stores a timestamp for each key in the "sleep_time" store and compares it with the current time.
 */
package com.norrono.zhongjinwang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录数据更新时间，判断是否过期
 */
public class WhatDayUtil {
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("sleep_time", Context.MODE_PRIVATE);
	}

	public static void setSleepTime(Context context, String key) {
		getPreferences(context).edit().putLong(key, System.currentTimeMillis()).commit();
	}

	// 距上次记录超过minutes分钟，或从未记录，返回true
	public static boolean isovertime(Context context, String key, int minutes) {
		long time = getPreferences(context).getLong(key, -1);
		// -1 marks a key that was never stored. Example: 5 minutes is 300000 ms, and the
		// comparison is strict, so a value stored exactly 5 minutes ago is not yet over time.
		return time < 0 || System.currentTimeMillis() - time > minutes * 60 * 1000L;
	}
}
