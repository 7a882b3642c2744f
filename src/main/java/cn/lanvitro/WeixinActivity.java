/*
 * Lets the user share a registration invite link to WeChat through ShareSDK and shows the user's
 * current level. init reads the saved merType and loginId; a click on the share image or button
 * builds the invite URL and shares it as a web page. ShareSDK reports the result through the
 * PlatformActionListener callbacks, which post a code to handler, and handler turns that code into
 * a toast.
 */
package cn.lanvitro;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.xays.msfpos.R;
import cn.lanvitro.util.Constants;

import java.util.HashMap;

/**
 * 微信分享注册邀请链接
 */
public class WeixinActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener {

	private ImageView iv_fenxiang, iv_fx,iv_xx1,iv_xx2,iv_xx3;

	private Button btn_fuzhi,btn_back;
	private String memberName;
	private WeixinActivity weixinActivity;
	private String regUrl;
	private TextView tv_type_name,textView1;
	private String merType,merName, loginId, merId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin);
		weixinActivity = this;
		allActivity.add(weixinActivity);
		// ShareSDK is initialised before init so the platform is ready before any share click.
		ShareSDK.initSDK(weixinActivity);
		init();
	}

	private void init() {
		iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
		btn_fuzhi = (Button) findViewById(R.id.btn_fuzhi);
		btn_back = (Button) findViewById(R.id.back);
		iv_fx=(ImageView) findViewById(R.id.iv_fx);
		btn_back.setOnClickListener(this);
		iv_fenxiang.setOnClickListener(this);
		btn_fuzhi.setOnClickListener(this);
		iv_xx1=(ImageView) findViewById(R.id.iv_xx1);
		iv_xx2=(ImageView) findViewById(R.id.iv_xx2);
		iv_xx3=(ImageView) findViewById(R.id.iv_xx3);
		
		tv_type_name=(TextView) findViewById(R.id.tv_type_name);
		textView1=(TextView) findViewById(R.id.textView1);
		merName = sp.getString("merName", "");
		loginId = sp.getString("loginId", "");
		merId = sp.getString("merId", "");
		merType = sp.getString("merType", "");
		
		// Level "A" hides iv_xx2 and iv_xx3 and "B" hides only iv_xx3. "C" hides neither and shows
		// the top-level message; any other value leaves the layout as it is.
		if(merType.equals("A")){
			tv_type_name.setText("员工");
			iv_xx2.setVisibility(View.INVISIBLE);
			iv_xx3.setVisibility(View.INVISIBLE);
			textView1.setText("继续加油哦，分享即赚，快速升级");
		}else if(merType.equals("B")){
			tv_type_name.setText("店长");
			iv_xx3.setVisibility(View.INVISIBLE);
			textView1.setText("继续加油哦，分享即赚，快速升级");
		}else if(merType.equals("C")){
			tv_type_name.setText("老板");
			textView1.setText("恭喜您 您已经是最高等级");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.iv_fenxiang:
			// Both views share one handler, so they send the same invite.
			case R.id.btn_fuzhi:
				// The invite URL carries the configured agent id and the saved loginId as the
				// mobile parameter; an empty loginId still yields a link with an empty mobile
				// value.
				String url = Constants.server_host + Constants.server_doReg_url
						+ "?agentId=" + Constants.server_agent_id + "&mobile="
						+ loginId;
				
				showToast("微信唤醒中...");
				Platform.ShareParams spWechat = new Platform.ShareParams();
				spWechat.setShareType(Platform.SHARE_WEBPAGE);
				spWechat.setTitle(getString(R.string.app_name));
				spWechat.setText("示例付—全球领先无卡支付平台，0.33%收款，分享即赚，三级裂变，实时返佣，诚邀您体验！");
				spWechat.setUrl(url);
				spWechat.setImageData(BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_launcher));
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(this);
				wechat.share(spWechat);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("分享失败");
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Callbacks only post a message code, so the toast is shown by handler on the main thread
		// that created this activity.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> data) {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		handler.sendEmptyMessage(2);
	}

	/**
	 * Code 0 means cancelled and 1 means completed; every other code, including any share error,
	 * shows the WeChat-not-installed message.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showToast("取消分享");
			} else if (msg.what == 1) {
				showToast("分享成功");
			} else {
				showToast("您的手机未安装微信，请安装……");
			}
		};
	};

}
