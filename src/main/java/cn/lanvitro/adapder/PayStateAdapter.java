/*
 * Lists PayState items in one-line rows. ArrayAdapter shows each item's toString(), which PayState
 * returns as the state name.
 */
package cn.lanvitro.adapder;

import android.content.Context;
import android.widget.ArrayAdapter;

import cn.lanvitro.eneity.PayState;

import java.util.List;

/** 交易状态弹出列表，每行一个名称 */
public class PayStateAdapter extends ArrayAdapter<PayState> {

	public PayStateAdapter(Context context, List<PayState> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
