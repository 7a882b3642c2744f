/*
 * Lists FeiLvList items in one-line rows. ArrayAdapter shows each item's toString(), which
 * FeiLvList returns as the channel name.
 */
package cn.lanvitro.adapder;

import android.content.Context;
import android.widget.ArrayAdapter;

import cn.lanvitro.eneity.FeiLvList;

import java.util.List;

/** 通道弹出列表，每行一个通道名称 */
public class PayFeiLvAdapter extends ArrayAdapter<FeiLvList> {

	public PayFeiLvAdapter(Context context, List<FeiLvList> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
