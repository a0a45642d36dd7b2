/*
 * Reads the default instrument list from resources.
 */
package com.norrono.zhongjinwang.util.market;

import android.content.Context;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.tcpconn.entitiy.CodeEntity;

import java.util.ArrayList;
import java.util.List;

public class MyMarketUtils {
	// 首页六个默认品种，每项为“代码,类型”
	public static List<CodeEntity> getSixDefaultCode(Context context) {
		List<CodeEntity> codes = new ArrayList<CodeEntity>();
		for (String item : context.getResources().getStringArray(R.array.six_default_code)) {
			String[] parts = item.split(",");
			// Each entry must be "code,type" with a numeric type, so "X,3" gives code X and type
			// 3. An entry with no comma or with a non-numeric type throws. The resource order is
			// kept.
			codes.add(new CodeEntity(parts[0], Short.parseShort(parts[1])));
		}
		return codes;
	}
}
