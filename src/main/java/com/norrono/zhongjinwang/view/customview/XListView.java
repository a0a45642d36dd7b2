/*
 * A ListView with pull-to-refresh through a header it owns and tap-to-load through a footer. At
 * the top of the list, moving the finger down grows the header. Releasing past the threshold
 * enters the refreshing state and calls the listener. The caller must end that state with
 * stopRefresh, because drags are ignored while refreshing. The footer works the same way through
 * onLoadMore and stopLoadMore.
 */
package com.norrono.zhongjinwang.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击底部加载更多的列表。自带一个头部（下拉刷新），在其他头部之前。
 */
public class XListView extends ListView {
	private static final int PULL_HEIGHT = 60;// dp，下拉超过此高度松开即刷新
	private IXListViewListener mListener;
	private TextView mHeaderText;
	private TextView mFooterView;
	private float mLastY;
	private int mPullHeight;
	private boolean mRefreshing;
	private boolean mEnablePullLoad;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converted to pixels, so 60 dp at density 2 is 120 px.
		mPullHeight = (int) (PULL_HEIGHT * getResources().getDisplayMetrics().density);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setText("下拉刷新");
		LinearLayout header = new LinearLayout(context);
		// The header starts at height 0, so it stays hidden until it is pulled.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added in the constructor, before any caller can add headers, and not selectable.
		addHeaderView(header, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		// The vertical padding is a quarter of the pull height: 30 px at density 2.
		mFooterView.setPadding(0, mPullHeight / 4, 0, mPullHeight / 4);
		mFooterView.setText("查看更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while loading more is off or no listener is set.
				if (mEnablePullLoad && mListener != null) {
					mFooterView.setText("正在加载...");
					mListener.onLoadMore();
				}
			}
		});
	}

	private int getHeaderHeight() {
		return mHeaderText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Negative heights are clamped to 0, so pushing back up collapses the header.
		mHeaderText.getLayoutParams().height = Math.max(height, 0);
		mHeaderText.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - mLastY;
			// mLastY moves with every event, so deltaY is the step since the last move.
			mLastY = ev.getY();
			// The header moves only at the top of the list, and only when it is already open or
			// the finger moves down. Returning true keeps the list from scrolling during the drag.
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// The header grows by the finger move divided by 1.8, so 216 px of drag opens 120
				// px.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
				mHeaderText.setText(getHeaderHeight() > mPullHeight ? "松开刷新数据" : "下拉刷新");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past the threshold, the header stays at exactly the pull height while refreshing;
			// otherwise it snaps closed.
			if (!mRefreshing && getHeaderHeight() > mPullHeight) {
				mRefreshing = true;
				setHeaderHeight(mPullHeight);
				mHeaderText.setText("正在刷新...");
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mRefreshing && getHeaderHeight() > 0) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
		mHeaderText.setText("下拉刷新");
	}

	public void stopLoadMore() {
		mFooterView.setText("查看更多");
	}

	// 开启时在底部加上“查看更多”
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Adds the footer only when the list has no footer yet. Turning the option off keeps the
		// footer but stops its taps.
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(mFooterView, null, false);
		}
	}

	// 去掉“查看更多”
	public void removeFooterView(int index) {
		// A later setPullLoadEnable(true) adds the footer back if no other footer is present.
		removeFooterView(mFooterView);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
