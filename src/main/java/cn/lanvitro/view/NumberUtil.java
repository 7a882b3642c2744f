/*
 * Animates the text from 0 to the number over 1000 ms, formatting each frame's float with the
 * caller's format string.
 */
package cn.lanvitro.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** 数字滚动：从 0 数到给定的数，按给定的格式显示 */
public class NumberUtil extends TextView {

	public NumberUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showNumberWithAnimation(float number, final String format) {
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// format must take one float, such as "%.2f", so 88.8 ends as 88.80. An integer
				// conversion like %d throws instead. The default locale applies.
				setText(String.format(format, (Float) animation.getAnimatedValue()));
			}
		});
		animator.start();
	}
}
