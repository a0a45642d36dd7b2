/*
 * Shows the calendar title centred in a TextView built in code, with no layout inflated.
 * CalendarFragment2 shows the same view by inheriting it.
 */
package com.norrono.zhongjinwang.view.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 财经日历。Stand-in: the calendar content lies outside this program; this shows only its title.
 */
public class CalendarFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		textView.setText("财经日历");
		return textView;
	}
}
