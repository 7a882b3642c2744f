/*
 * Shows an earnings-explanation screen. Its title and image are chosen from the "Type" string
 * passed in the Intent.
 */
package cn.lanvitro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xays.msfpos.R;

/**
 * 赚钱：收益说明
 */
public class ProfitExplainActivity extends BaseActivity {
	private Button liq_desc_btn_back;// 返回按钮
	private ProfitExplainActivity profitExplainActivity;
	private ImageView iv_image;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit);
		profitExplainActivity = this;
		allActivity.add(profitExplainActivity);
		init();
	}

	private void init() {
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_title = (TextView) findViewById(R.id.tv_title);
		Intent i = getIntent();
		liq_desc_btn_back = (Button) findViewById(R.id.liq_desc_btn_back);
		// 返回按钮点击关闭页面
		liq_desc_btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Callers must supply a "Type" extra, because equals is called on it directly.
		String type = i.getStringExtra("Type");
		// These two types, and any value not matched below, keep the title and image from the
		// layout.
		if (type.equals("掌柜") || type.equals("大东家")) {

		} else if (type.equals("赚钱")) {
			tv_title.setText("分享赚钱");

		} else if (type.equals("商户收益分析")) {
			iv_image.setImageResource(R.drawable.sh_al);
			tv_title.setText("年收益分析");
		} else if (type.equals("合伙人收益分析")) {
			iv_image.setImageResource(R.drawable.hhr_al);
			tv_title.setText("年收益分析");
		}
	}
}
