/*
 * Makes a list report the height of all its rows instead of scrolling on its own.
 */
package cn.lanvitro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 显示全部行的 ListView */
public class MyScrollListView extends ListView {

	public MyScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits below MeasureSpec's two mode bits,
		// and AT_MOST lets the list report its full content height.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
