/*
 * Holds broadcast actions and server settings. The server fields are not final, so tests point
 * them at their own servers before the app starts.
 */
package com.norrono.zhongjinwang.tcpconn.utils;

/**
 * 广播与服务器设置
 */
public class ConstUtils {
	// 发给行情连接服务的请求
	public static final String BROADCAST_SERVICE_ACTION = "com.norrono.zhongjinwang.tcpconn.SERVICE_ACTION";
	// 行情连接服务发给首页新闻行情的回复
	public static final String BROADCAST_MARKET_FRAGMENT = "com.norrono.zhongjinwang.tcpconn.MARKET_FRAGMENT";

	// 服务器地址，默认指向本机
	public static String NEWS_URL = "http://127.0.0.1:8086/news";
	public static String QUOTE_HOST = "127.0.0.1";
	public static int QUOTE_PORT = 8087;
}
