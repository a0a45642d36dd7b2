/*
 * Shows the "name" extra of the starting intent as the whole screen, in a TextView built in code.
 */
package com.norrono.zhongjinwang.view.marke;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 行情详情页：显示品种名称
 */
public class DetailsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setText(getIntent().getStringExtra("name"));
		setContentView(textView);
	}
}
