/*
 * Shows a fixed grid of eight entries, each a label, an icon and a badge image taken from three
 * parallel arrays at the same position; getView inflates grid_item once per recycled view and
 * fills the three widgets through BaseViewHolder.
 */
package cn.lanvitro.adapder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xays.msfpos.R;

public class MyGridAdapter extends BaseAdapter 
{

	/**
	 * The item count comes from this array, so imgs and imgs2 need at least as many entries or
	 * getView throws ArrayIndexOutOfBoundsException.
	 */
	public String []img_text={"名雄惠","查快递","信用卡申请","信用卡提额","信用卡还款","转账","我要贷款","余额生息"};	
	public int[] imgs={R.drawable.icon_zhengxin,R.drawable.chakuaidi,R.drawable.shenqingxinyongk,R.drawable.icon_tie, R.drawable.xinyongkahaikuan, R.drawable.zhuangzhang,
			R.drawable.woyaodaikuan, R.drawable.yueshengxi};
	public int[] imgs2={R.drawable.hot_bai,R.drawable.hot_bai,R.drawable.hot_bai,R.drawable.hot_bai,R.drawable.hot, R.drawable.hot_bai,
			R.drawable.hot_bai, R.drawable.hot_bai};

	private Context mContext;
	
	public MyGridAdapter(Context context)
	{
		this.mContext=context;
		
	}

	@Override
	public int getCount() 
	{
		return img_text.length;
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if(convertView==null){
			// Passing parent with false applies its layout params without attaching the view to
			// it.
			convertView=LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
		}			
		TextView tv=BaseViewHolder.get(convertView, R.id.tv_item);
		ImageView iv=BaseViewHolder.get(convertView, R.id.iv_item);
		iv.setBackgroundResource(imgs[position]);
		ImageView iv2=BaseViewHolder.get(convertView, R.id.iv_hot);
		iv2.setBackgroundResource(imgs2[position]);
		tv.setText(img_text[position]);
		return convertView;
	}

}
