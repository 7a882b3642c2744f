/*
 * Offers two buttons, each opening WebViewMoreActivity on a receiving-QR-code page. The two differ
 * only in liqType, "T0" or "T1".
 */
package cn.lanvitro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.xays.msfpos.R;
import cn.lanvitro.util.Constants;

public class Payee_activity extends BaseActivity implements View.OnClickListener {
	// 控件
	private Button back;
	private View main_d0;
	private View main_t1;
	private String merId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.shoukuan_activity);
		// 设置返回
		back = (Button) this.findViewById(R.id.button1);
		back.setOnClickListener(this);
		main_d0 = findViewById(R.id.main_d0);
		main_t1 = findViewById(R.id.main_t1);
		main_d0.setOnClickListener(this);
		main_t1.setOnClickListener(this);
		// merId is read once, at creation, from the "pos" preferences. If it was never stored, an
		// empty value goes into the URL.
		SharedPreferences sp = getSharedPreferences("pos", MODE_PRIVATE);
		merId = sp.getString("merId", "");

	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.button1:
			this.finish();
			break;
		case R.id.main_d0:
			i = new Intent(this, WebViewMoreActivity.class);
			// The query string is built as agentId, merId, liqType=T0, appId, in that order, with
			// no URL encoding applied to merId.
			String urld = Constants.server_host + Constants.server_doRecvQrCode_url 
					+ "?agentId=" + Constants.server_agent_id
					+ "&merId=" + merId 
					+ "&liqType=" + "T0"
					+ "&appId=" + Constants.APPID;
			i.putExtra("url", urld);
			i.putExtra("title", "收款码");
			this.startActivity(i);
			break;
		case R.id.main_t1:
			i = new Intent(this, WebViewMoreActivity.class);
			// Same URL as the main_d0 branch except liqType=T1. Both pages get the title "收款码".
			String urlt = Constants.server_host + Constants.server_doRecvQrCode_url 
					+ "?agentId=" + Constants.server_agent_id
					+ "&merId=" + merId 
					+ "&liqType=" + "T1"
					+ "&appId=" + Constants.APPID;
			i.putExtra("url", urlt);
			i.putExtra("title", "收款码");
			this.startActivity(i);
			break;
		default:
			break;
		}

	}

}
