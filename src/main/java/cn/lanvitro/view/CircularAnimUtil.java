/*
 * Lays a coloured cover over the window and grows it as a circle from the tapped view's centre for
 * 300 ms. It then starts the target screen with a fade and removes the cover 300 ms later, so the
 * old screen stays hidden while the new one fades in.
 */
package cn.lanvitro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/** 从点击的控件处以圆形展开一层颜色，然后打开页面 */
public class CircularAnimUtil {
	private static final long DURATION = 300;

	public static void startActivity(final Activity activity, final Intent intent,
			View triggerView, int colorRes) {
		final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		final View cover = new View(activity);
		cover.setBackgroundColor(activity.getResources().getColor(colorRes));
		// The cover is sized from the decor view's current size, so this must run after layout,
		// for example from a click.
		decor.addView(cover, new ViewGroup.LayoutParams(decor.getWidth(), decor.getHeight()));
		int[] at = new int[2];
		triggerView.getLocationInWindow(at);
		int cx = at[0] + triggerView.getWidth() / 2;
		int cy = at[1] + triggerView.getHeight() / 2;
		// The end radius reaches the farthest window corner. Example: a 1080×1920 window with
		// centre (200, 300) gives hypot(880, 1620), about 1843.6.
		float radius = (float) Math.hypot(Math.max(cx, decor.getWidth() - cx),
				Math.max(cy, decor.getHeight() - cy));
		// Starting at half the trigger's width makes the circle begin at about the size of the
		// tapped view.
		Animator reveal = ViewAnimationUtils.createCircularReveal(cover, cx, cy,
				triggerView.getWidth() / 2f, radius);
		reveal.setDuration(DURATION);
		reveal.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				activity.startActivity(intent);
				activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				decor.postDelayed(new Runnable() {
					@Override
					public void run() {
						decor.removeView(cover);
					}
				}, DURATION);
			}
		});
		reveal.start();
	}
}
