/*
 * Caches an item view's children by id in a SparseArray stored as the view's tag, so a recycled
 * view looks up each id only once.
 */
package cn.lanvitro.adapder;

import android.util.SparseArray;
import android.view.View;

/** 把子控件缓存在条目视图的 tag 里 */
public class BaseViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The view's tag must be unset or already this cache, because any other tag object fails
		// this cast.
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
