/*
 * Builds and updates the quote list. getMyRealTimes makes one empty quote per code,
 * getMyRealtimeMap parses a reply into quotes keyed by code, and saveMyRealtime merges those into
 * the list in place. The list object is never replaced, so an adapter holding it shows the new
 * values the next time it draws.
 */
package com.norrono.zhongjinwang.util.market;

import android.content.Context;

import com.norrono.zhongjinwang.entitiy.market.MyRealTime2;
import com.norrono.zhongjinwang.tcpconn.entitiy.CodeEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketUtil {
	// 每个品种一条报价，尚无价格
	public static List<MyRealTime2> getMyRealTimes(List<CodeEntity> codes, Context context) {
		// Follows the order of codes, so that order decides which HomeTopAdapter page each quote
		// falls on.
		List<MyRealTime2> list = new ArrayList<MyRealTime2>();
		for (CodeEntity code : codes) {
			MyRealTime2 myRealTime2 = new MyRealTime2();
			myRealTime2.setCode(code.getCode());
			myRealTime2.setM_codeType(code.getM_code_type());
			list.add(myRealTime2);
		}
		return list;
	}

	/**
	 * 解析行情回复：JSON数组，每项有code，及回复给出的name、preclose、newprice、priceunit、open_close_time
	 */
	public static Map<String, MyRealTime2> getMyRealtimeMap(String date) {
		Map<String, MyRealTime2> map = new HashMap<String, MyRealTime2>();
		try {
			JSONArray array = new JSONArray(date);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				MyRealTime2 myRealTime2 = new MyRealTime2();
				// The code is required: an item without one throws and stops the parse.
				myRealTime2.setCode(object.getString("code"));
				myRealTime2.setName(object.has("name") ? object.getString("name") : null);
				myRealTime2.setM_lPreClose1(object.has("preclose") ? object.getDouble("preclose") : null);
				myRealTime2.setM_lNewPrice(object.has("newprice") ? object.getDouble("newprice") : null);
				myRealTime2.setPriceunit(object.has("priceunit") ? object.getString("priceunit") : null);
				myRealTime2.setOpen_close_time(object.has("open_close_time") ? object.getString("open_close_time") : null);
				// If a code repeats, the later item wins.
				map.put(myRealTime2.getCode(), myRealTime2);
			}
		} catch (JSONException e) {
		}
		// After a parse error the map keeps the items read before it, so a bad third item leaves
		// the first two. Text that is not an array gives an empty map.
		return map;
	}

	// 把回复给出的字段并入同代码的报价
	public static List<MyRealTime2> saveMyRealtime(List<MyRealTime2> list, Map<String, MyRealTime2> map) {
		for (MyRealTime2 old : list) {
			// Quotes with no reply are left as they are, and reply codes that are not in the list
			// are ignored.
			MyRealTime2 reply = map.get(old.getCode());
			if (reply == null) {
				continue;
			}
			// Only non-null fields are copied. A reply that carries just newprice updates the
			// price and keeps the name and the previous close.
			if (reply.getName() != null) {
				old.setName(reply.getName());
			}
			if (reply.getM_lPreClose1() != null) {
				old.setM_lPreClose1(reply.getM_lPreClose1());
			}
			if (reply.getM_lNewPrice() != null) {
				old.setM_lNewPrice(reply.getM_lNewPrice());
			}
			if (reply.getPriceunit() != null) {
				old.setPriceunit(reply.getPriceunit());
			}
			if (reply.getOpen_close_time() != null) {
				old.setOpen_close_time(reply.getOpen_close_time());
			}
		}
		// Returns the same list object it was given.
		return list;
	}
}
