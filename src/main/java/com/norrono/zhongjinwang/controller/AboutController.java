/*
 * Reads app settings from the shared "settings" store, which NewsController also uses for its list
 * options.
 */
package com.norrono.zhongjinwang.controller;

import android.content.Context;

/**
 * 设置相关
 */
public class AboutController {
	public static final String SETTINGS = "settings";

	// 夜间模式，默认关闭
	public static boolean getNightMode(Context context) {
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean("night_modle", false);
	}
}
