/*
 * Shows the share tab. On creation it reads merchant details saved under the "pos" preferences and
 * builds a registration link from them. Tapping lay_fx opens a bottom dialog whose options share
 * that link to WeChat chat or Moments through ShareSDK, open a QR code page in
 * WebViewMoretwoActivity, or hand plain text to the system share chooser. ShareSDK reports back
 * through the listener methods, which post codes to a Handler that toasts each outcome. The dialog
 * options work only after lay_fx has built the dialog.
 */
package cn.lanvitro.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.xays.msfpos.R;
import cn.lanvitro.MainActivity;
import cn.lanvitro.WebViewMoretwoActivity;
import cn.lanvitro.util.Constants;

import java.util.HashMap;

/**
 * 分享
 *
 */
@SuppressLint({ "HandlerLeak", "InflateParams", "RtlHardcoded" })
public class MainT3Fragment extends Fragment implements View.OnClickListener, PlatformActionListener{
	private View t3Layout;
	private View view;
	private Dialog Wxdialog;
	private RelativeLayout share_wechat_layout;
	private RelativeLayout share_wxfriend_layout;
	private RelativeLayout share_ewm_layout;
	private RelativeLayout share_qq_layout;
	private TextView txt_cancel;
	private View rumenjb_layout;
	private View dashijb_layout;
	private View zongshijb_layout;
	private TextView textView3;
	private ImageView iv_type;
	private TextView tv_type;
	private View lay_fx;
	private View share_record;
	private View share_dx_layout;
	private SharedPreferences sp;
	private String memberName;
	private String merName;
	private String loginId;
	private String regUrl;
	private MainActivity mainActivity;
	public int stype=1;
	private String merId;
	private String merType;
	protected ProgressDialog progressDialog;
	
	// Code 0 means cancelled and 1 means shared. Every other code, including the 2 that onError
	// sends, shows the not-installed message.
	@SuppressLint("ShowToast") Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				Toast.makeText(mainActivity, "取消分享", 1000).show();
			}else if(msg.what==1){
				Toast.makeText(mainActivity, "分享成功", 1000).show();
			}else{
				Toast.makeText(mainActivity, "您的手机未安装微信，请安装……", 1000).show();
		}						
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		t3Layout = inflater.inflate(R.layout.main_t3, null);
		// The hosting activity must be MainActivity or this cast throws ClassCastException.
		mainActivity=(MainActivity) getActivity();
		// ShareSDK is initialised here, before any getPlatform call in onClick.
		ShareSDK.initSDK(mainActivity);
		init(t3Layout);
		return t3Layout;
	}
	
	private void init(View t3Layout) {
		// Missing keys default to empty strings, so the share text and links still build, only
		// with blank parts.
		sp=mainActivity.getSharedPreferences("pos", Context.MODE_PRIVATE);
		merName=sp.getString("merName", "");
		loginId=sp.getString("loginId", "");
		merId=sp.getString("merId", "");
		merType=sp.getString("merType", "");
		memberName=sp.getString("merTypeName", "");
		
		// With loginId 123 the link ends in ?agentId=<agent id>&mobile=123; an empty loginId
		// leaves mobile= blank.
		regUrl=Constants.server_host+Constants.server_doReg_url+"?agentId="+Constants.server_agent_id+"&mobile="+loginId;		
		
		tv_type=(TextView) t3Layout.findViewById(R.id.textView2);
		iv_type=(ImageView) t3Layout.findViewById(R.id.imageView2);
		textView3=(TextView) t3Layout.findViewById(R.id.textView3);

		lay_fx=t3Layout.findViewById(R.id.lay_fx);
		// Only lay_fx is wired here; the option views get this listener when the dialog is built.
		lay_fx.setOnClickListener(this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		handler.sendEmptyMessage(2);
	}
	//短信分享
		private void sendSms(Context context,String smsBody){
			// ACTION_SENDTO with an smsto: URI and no number opens a messaging app with sms_body
			// prefilled.
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
			sendIntent.setData(Uri.parse("smsto:"));
			sendIntent.putExtra("sms_body", smsBody);
			context.startActivity(sendIntent);
		}
	
		//QQ分享
		private void initShareIntent(String appName, String shareStr) {
        // Any app that accepts plain text can appear in the chooser, which is titled with appName.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, shareStr);
        startActivity(Intent.createChooser(intent, appName));		
		}
	
	@Override
	public void onClick(View v) {
		// Every branch runs inside this try, so any exception ends in the share-failed toast.
		try{
		String appName=this.getString(R.string.app_name);
		String shareStr="我是"+memberName+merName+",正在使用码上富收款，特推荐您下载体验！";
		
		switch(v.getId()){
		//分享页面点击事件
		case R.id.lay_fx:
			    // The share view and dialog are rebuilt on each tap, and each option is wired back
			    // to this same onClick.
			    view=LayoutInflater.from(mainActivity).inflate(R.layout.share, null);  				
				share_wechat_layout=(RelativeLayout) view.findViewById(R.id.share_wechat_layout);
				share_wxfriend_layout=(RelativeLayout)view.findViewById(R.id.share_wxfriend_layout);
				share_ewm_layout=(RelativeLayout)view.findViewById(R.id.share_ewm_layout);
				share_qq_layout=(RelativeLayout)view.findViewById(R.id.share_qq_layout);
				txt_cancel=(TextView)view.findViewById(R.id.txt_cancel);
				
				share_wechat_layout.setOnClickListener(this);
				share_wxfriend_layout.setOnClickListener(this);
				share_ewm_layout.setOnClickListener(this);
				share_qq_layout.setOnClickListener(this);
				txt_cancel.setOnClickListener(this);
				//对话框
				Wxdialog = new Dialog(mainActivity, R.style.ActionSheetDialogStyle);				
				Wxdialog.setContentView(view);
				//调整dialog位置和宽度
				Window dialogWindow = Wxdialog.getWindow();
				// Bottom-left gravity with full width and zero offsets makes the dialog span the
				// bottom edge of the screen.
				dialogWindow.setGravity(Gravity.LEFT|Gravity.BOTTOM);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.x=0;
				lp.y=0;
				dialogWindow.setAttributes(lp);
				
				Wxdialog.show();
				break;
			case R.id.share_wechat_layout:
				// Wxdialog is set only by the lay_fx branch, which is also the only way these
				// option views come to exist and be clicked.
				Wxdialog.dismiss();
				
				Platform.ShareParams spWechat=new Platform.ShareParams();					
				spWechat.setShareType(Platform.SHARE_WEBPAGE);
				// For WeChat chat the recommendation sentence is the title and a fixed tagline is
				// the text; the Moments branch instead uses the app name as title and the sentence
				// as text.
				spWechat.setTitle(shareStr);
				spWechat.setText("实时到账，码上富APP-最全的支付模式，移动支付新时代！");
				spWechat.setUrl(regUrl);
				spWechat.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
				
				Platform wechat=ShareSDK.getPlatform(Wechat.NAME);
				// Registering this fragment routes the result to onCancel, onComplete or onError.
				wechat.setPlatformActionListener(this);
				wechat.share(spWechat);
							
				break;
			case R.id.share_wxfriend_layout:
				Wxdialog.dismiss();
				Platform.ShareParams spWxfriend=new Platform.ShareParams();
				spWxfriend.setShareType(Platform.SHARE_WEBPAGE);
				spWxfriend.setTitle(appName);
				spWxfriend.setText(shareStr);
				spWxfriend.setUrl(regUrl);
				spWxfriend.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
				
				Platform wxfriend=ShareSDK.getPlatform(WechatMoments.NAME);
				wxfriend.setPlatformActionListener(this);
				wxfriend.share(spWxfriend);
				break;
			case R.id.share_ewm_layout:
				Wxdialog.dismiss();
				Intent i=new Intent(getActivity(),WebViewMoretwoActivity.class);
				// The QR page URL carries agentId, merId and loginId as query parameters, and the
				// merchant name becomes the page title.
				String url = Constants.server_host+Constants.server_createtgqrcode_url+"?agentId="+Constants.server_agent_id+"&merId="+merId+"&loginId="+loginId;
				i.putExtra("url", url);
				i.putExtra("title", merName);
				getActivity().startActivity(i);
				break;
			case R.id.share_qq_layout:
				Wxdialog.dismiss();
				// The registration link is appended straight after the sentence, with no
				// separator.
				initShareIntent(appName, shareStr+regUrl);
				break;
			case R.id.txt_cancel:
				Wxdialog.dismiss();
		}	
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(mainActivity, "分享失败", 1000).show();
		}
	}
		

}
