/*
 * Takes MyGridAdapter's names and images from the caller and gives imgs2 one zero per name.
 */
package cn.lanvitro.adapder;

import android.content.Context;

/** 给定名称与图片的格子，没有“热”标记 */
public class MyGridAdapter2 extends MyGridAdapter {

	public MyGridAdapter2(Context context, String[] img_text, int[] imgs) {
		super(context);
		this.img_text = img_text;
		this.imgs = imgs;
		this.imgs2 = new int[img_text.length];
	}
}
