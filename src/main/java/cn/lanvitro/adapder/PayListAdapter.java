/*
 * Binds a list of PayList transaction records to rows of list_trading_record. Each row shows the
 * amount with a plus sign, the fee with a minus sign, and the received amount computed as amount
 * minus fee. Recycled rows keep their eight TextViews in a ViewHolder stored as the view's tag.
 */
package cn.lanvitro.adapder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.xays.msfpos.R;
import cn.lanvitro.eneity.PayList;
import cn.lanvitro.util.CommUtil;

import java.math.BigDecimal;
import java.util.List;

public class PayListAdapter extends BaseAdapter {

	private Context context;
	private List<PayList> list;
	/**
	 * The list is held by reference, so later changes to it show up the next time the rows are
	 * rebuilt.
	 */
	public PayListAdapter(Context context,List<PayList> list){
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.list_trading_record, null);
			holder.tv_transSeqId=(TextView) convertView.findViewById(R.id.tv_transSeqId);
			holder.tv_acctName_cardId=(TextView) convertView.findViewById(R.id.tv_acctName_cardId);
			holder.tv_transaction=(TextView) convertView.findViewById(R.id.tv_transaction);
			holder.tv_sxf=(TextView) convertView.findViewById(R.id.tv_sxf);
			holder.tv_arrivemoney=(TextView) convertView.findViewById(R.id.tv_arrivemoney);
			holder.tv_dealtime=(TextView) convertView.findViewById(R.id.tv_dealtime);
			holder.tv_liqType=(TextView) convertView.findViewById(R.id.tv_liqType);
			holder.tv_transStat=(TextView) convertView.findViewById(R.id.tv_transStat);
			// The tag is how later calls with a recycled view find the holder without repeating
			// findViewById.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}	
		PayList payList=list.get(position);
		holder.tv_transSeqId.setText(payList.getTransSeqId());
		holder.tv_acctName_cardId.setText(payList.getAcctName());
		holder.tv_transaction.setText("+"+payList.getTransAmt());
		holder.tv_sxf.setText("-"+payList.getTransFee());
		try {
			// BigDecimal avoids binary rounding: an amount of 100.00 and a fee of 0.60 give 99.40,
			// and toPlainString keeps the result out of exponent notation.
			holder.tv_arrivemoney.setText(new BigDecimal(payList.getTransAmt()).subtract(new BigDecimal(payList.getTransFee())).toPlainString());
		} catch (NumberFormatException e) {
			// An empty or non-numeric amount or fee raises NumberFormatException, which leaves
			// this field blank instead of failing the whole row.
			holder.tv_arrivemoney.setText("");// 金额为空时不计算到账金额
		}
		// Date and time strings are formatted by CommUtil and joined with two spaces.
		holder.tv_dealtime.setText(CommUtil.addBarToDateString(payList.getCreateDate())+"  "+CommUtil.addColonToTimeString(payList.getCreateTime()));
		holder.tv_liqType.setText(payList.getGateName()+"."+payList.getLiqType());
		holder.tv_transStat.setText(payList.getTransStat());
		return convertView;
	}

	class ViewHolder{
		TextView tv_transSeqId;
		TextView tv_acctName_cardId;
		TextView tv_transaction;
		TextView tv_sxf;
		TextView tv_arrivemoney;
		TextView tv_dealtime;
		TextView tv_liqType;
		TextView tv_transStat;
	}
}
