/*
 * Feeds a grid with one page of three quotes from a shared list. The constructor turns the page
 * number into an offset, and every position is read as offset plus position. Each cell shows the
 * quote's name, its scaled price and its change, coloured by whether the price fell. Replacing the
 * list through the setter keeps the offset, so the same page is shown from the new list.
 */
package com.norrono.zhongjinwang.adapter.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrono.zhongjinshe.R;
import com.norrono.zhongjinwang.entitiy.market.MyRealTime2;

import java.util.List;

/**
 * 首页行情格子：第1页显示第0到2项，第2页显示第3到5项
 */
public class HomeTopAdapter extends BaseAdapter {
	private static final int PAGE_SIZE = 3;
	private Context context;
	private List<MyRealTime2> myRealTime2s;
	private int offset;

	public HomeTopAdapter(Context context, List<MyRealTime2> myRealTime2s, int page) {
		this.context = context;
		this.myRealTime2s = myRealTime2s;
		// Page numbers start at 1, so page 2 gives offset 3.
		this.offset = (page - 1) * PAGE_SIZE;
	}

	public void setoldTypeEntities(List<MyRealTime2> myRealTime2s) {
		this.myRealTime2s = myRealTime2s;
	}

	@Override
	public int getCount() {
		// Example: with 5 quotes, page 2 shows min(3, 5 - 3) = 2 cells. Page 3 would give -1,
		// which is clamped to 0.
		return Math.max(0, Math.min(PAGE_SIZE, myRealTime2s.size() - offset));
	}

	@Override
	public Object getItem(int position) {
		return myRealTime2s.get(offset + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_top, parent, false);
		}
		MyRealTime2 myRealTime2 = myRealTime2s.get(offset + position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_home_name);
		TextView tv_price = (TextView) convertView.findViewById(R.id.tv_home_price);
		TextView tv_change = (TextView) convertView.findViewById(R.id.tv_home_change);
		tv_name.setText(myRealTime2.getName());
		Double newPrice = myRealTime2.getM_lNewPrice();
		Double preClose = myRealTime2.getM_lPreClose1();
		// A quote with no reply yet has null prices or a null unit, so the cell shows dashes
		// instead of failing on unboxing or parsing.
		if (newPrice == null || preClose == null || myRealTime2.getPriceunit() == null) {
			tv_price.setText("--");
			tv_change.setText("--");
			return convertView;
		}
		// priceunit为10的幂，小数位数为其位数减一
		String unit = myRealTime2.getPriceunit();
		int decimals = unit.length() - 1;
		double change = newPrice - preClose;
		// An unchanged price counts as up.
		int color = context.getResources().getColor(change < 0 ? R.color.market_down : R.color.market_up);
		// Example: unit "100" gives 2 decimals, so a raw new price of 10100 shows as 101.00.
		tv_price.setText(String.format("%." + decimals + "f", newPrice / Integer.parseInt(unit)));
		// With a previous close of 10000 the change reads "+1.00 +1.00%". The percent divides a
		// raw value by a raw value, so the unit cancels out.
		tv_change.setText(String.format("%+." + decimals + "f %+.2f%%", change / Integer.parseInt(unit), change * 100 / preClose));
		tv_price.setTextColor(color);
		tv_change.setTextColor(color);
		return convertView;
	}
}
