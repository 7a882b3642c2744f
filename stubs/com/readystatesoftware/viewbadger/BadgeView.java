/*
 * Stand-in for android-viewbadger's BadgeView, which no registry serves: a small badge (a
 * TextView) drawn over the corner of a target view. It puts the target and the badge in a
 * FrameLayout where the target stood. Written from this app's calls alone.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;

	public BadgeView(Context context, View target) {
		super(context);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		parent.addView(frame, index, params);
		frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.gravity = Gravity.TOP | (position == POSITION_TOP_LEFT ? Gravity.LEFT : Gravity.RIGHT);
		setLayoutParams(lp);
	}

	public void setBadgeBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public void setBadgeMargin(int dip) {
		int px = (int) (dip * getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.setMargins(px, px, px, px);
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void toggle() {
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
