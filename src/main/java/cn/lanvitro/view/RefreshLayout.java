/*
 * Adds paging to pull-to-refresh. After layout it finds a ListView child, listens to its
 * scrolling, and calls the load listener once the last row shows. loading blocks further calls
 * until the owner calls setLoading(false).
 */
package cn.lanvitro.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** 下拉刷新，并在列表滚动到最后一行时加载更多 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
	private ListView listView;
	private OnLoadListener onLoadListener;
	private boolean loading;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The loop stops once a list is found, so only the first ListView child is watched.
		// Setting this as its scroll listener replaces any listener the list had.
		for (int i = 0; listView == null && i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				listView = (ListView) getChildAt(i);
				listView.setOnScrollListener(this);
			}
		}
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// A list that has scrolled and shows its last row loads the next page.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem > 0 keeps a list that fits on one screen from loading. Example: 20 rows
		// with the first visible at 12 and 8 visible gives 20 ≥ 20, so it loads. loading is set
		// before the call, so the scroll events that follow don't load again.
		if (onLoadListener != null && !loading && firstVisibleItem > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			onLoadListener.onLoad();
		}
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
