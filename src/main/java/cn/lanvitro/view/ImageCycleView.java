/*
 * Shows the images in turn every 3000 ms on the view's own queue and keeps the shown index in
 * position for the click listener to report. setImageResources resets to index 0 and restarts the
 * timer, and leaving the window stops it.
 */
package cn.lanvitro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/** 轮播图：依次显示图片，点击时报告当前显示的位置 */
public class ImageCycleView extends ImageView {
	private static final long CYCLE_MS = 3000;
	private ArrayList<Integer> images;
	private ArrayList<String> titles;
	private int position;

	/**
	 * The index wraps modulo the list size, so with three images it goes 0, 1, 2, 0. The runnable
	 * reposts itself, so one post keeps the cycle going.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			show((position + 1) % images.size());
			postDelayed(this, CYCLE_MS);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResources(ArrayList<Integer> imageIds, ArrayList<String> imageTitles,
			final ImageCycleViewListener listener, int stype) {
		images = imageIds;
		titles = imageTitles;
		show(0);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onImageClick(position, ImageCycleView.this);
			}
		});
		// Removing any pending run first keeps a repeated call from running two cycles at once.
		removeCallbacks(next);
		postDelayed(next, CYCLE_MS);
	}

	/**
	 * images must not be empty and titles must be at least as long, or get throws.
	 */
	private void show(int pos) {
		position = pos;
		setImageResource(images.get(pos));
		setContentDescription(titles.get(pos));
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}
}
