/*
 * Shows the membership-upgrade offer for the level given in the "merType" intent extra and lets
 * the user pay for it with money or with points. Each payment path runs as an AsyncTask that shows
 * the shared dialog, posts a parameter map through HttpRequest.getResponse and reduces the JSON
 * reply to a respCode/respDesc map, which is read back on the UI thread. A money payment first
 * creates an order and then opens WebViewActivity on a pay URL built from the order's ids. A
 * points exchange settles in a single call and ends in a dialog. Only levels "A" and "B" are
 * handled, and init must run first because it sets type and wires every clickable view.
 */
package cn.lanvitro;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dialog.CustomDialog;
import cn.xays.msfpos.R;
import cn.lanvitro.http.HttpRequest;
import cn.lanvitro.util.CommUtil;
import cn.lanvitro.util.Constants;
import cn.lanvitro.util.MD5Hash;
import cn.lanvitro.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 会员升级界面
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class UpgradeActivity extends BaseActivity implements View.OnClickListener {

	private String shareUrl;
	private TextView tv_type, tv_duihuan, tv_fukuan, tv_jiage, tv_jifen,
			tv_yuanjia, tv_yuanjia2, tv_type1;
	private Button bt_back, btn_jl;
	// Level taken from the launching intent; onClick compares it with "A" and "B", so any other
	// value turns both pay buttons into no-ops.
	private String type, pageSize = "10";
	private int pageNum = 1;
	private String sessionId;
	private MD5Hash md5Hash = new MD5Hash();
	// Sent as strings with the payment order; both stay 0.0 until getGPS finds a last known
	// location.
	private double latitude, longitude;
	private String loginId;
	private String merId;
	private String merName;
	private String merTypeName;
	private String beginDate, endDate, merType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_jp);
		allActivity.add(this);
		init();
	}

	private void init() {
		// The launching intent must carry a "merType" extra, because the equals calls below would
		// throw on a null type and abort onCreate.
		type = getIntent().getStringExtra("merType");
		merId = sp.getString("merId", "");
		loginId = sp.getString("loginId", "");
		merName = sp.getString("merName", "");
		merType = sp.getString("merType", "");
		sessionId = sp.getString("sessionId", "");
		merTypeName = sp.getString("merTypeName", "");
		tv_type = (TextView) findViewById(R.id.textView2);
		tv_fukuan = (TextView) findViewById(R.id.textView5);
		tv_duihuan = (TextView) findViewById(R.id.textView51);
		tv_jiage = (TextView) findViewById(R.id.textView4);
		tv_jifen = (TextView) findViewById(R.id.textView41);
		tv_yuanjia = (TextView) findViewById(R.id.textView3);
		tv_yuanjia2 = (TextView) findViewById(R.id.textView31);
		tv_type1 = (TextView) findViewById(R.id.textView21);
		bt_back = (Button) findViewById(R.id.reg2_btn_back);
		btn_jl=(Button) findViewById(R.id.btn_jl);
		btn_jl.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		tv_fukuan.setOnClickListener(this);
		tv_duihuan.setOnClickListener(this);
		// Level "A" keeps the layout's own texts and only strikes through the original price;
		// level "B" also rewrites the offer text, prices and points to the diamond-tier figures.
		if (type.equals("A")) {
			tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_yuanjia2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else if (type.equals("B")) {
			tv_type.setText("升级为钻石会员，降低交易手续费最低至0.39%");
			tv_type1.setText("升级为钻石会员，降低交易手续费最低至0.39%");
			tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_yuanjia2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_yuanjia.setText("￥199.00");
			tv_yuanjia2.setText("￥199.00");
			tv_jiage.setText("￥98.00");
			tv_jifen.setText("980积分");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.textView5:
				if (type.equals("A")) {
					BindingPaymentTask task = new BindingPaymentTask();
					// Arguments are positional and BindingPaymentTask maps them in order to
					// transAmt, ordRemark, liqType, cardType, longitude, latitude and gateId; for
					// example, level "B" sends amount "98.00" with remark "hf98".
					task.execute("48.00", "hf48", "T0", "X",
							longitude + "", latitude + "", "eposyeepay");
				} else if (type.equals("B")) {
					BindingPaymentTask task = new BindingPaymentTask();
					task.execute("98.00", "hf98", "T0", "X",
							longitude + "", latitude + "", "eposyeepay");
				}
				break;
			case R.id.reg2_btn_back:
				finish();
				break;
			case R.id.textView51:
				if (type.equals("A")) {
					BindingJifenTask task = new BindingJifenTask();
					// Points exchange arguments map to merId, busId, transNum and transPwd; the
					// busId is "2010" for level "A" and "2011" for level "B", with a quantity of
					// one and an MD5-hashed password.
					task.execute(merId, "2010", "1",
							md5Hash.getMD5ofStr("TRANS_PWD_PLACEHOLDER"));
				} else if (type.equals("B")) {
					BindingJifenTask task = new BindingJifenTask();
					task.execute(merId, "2011", "1",
							md5Hash.getMD5ofStr("TRANS_PWD_PLACEHOLDER"));
				}
				break;
			case R.id.btn_jl:
				Intent intent=new Intent(UpgradeActivity.this,MerListActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 创建会员升级的支付订单
	 * 
	 */
	class BindingPaymentTask extends AsyncTask<String, Integer, HashMap<String, String>> {

		@Override
		protected void onPreExecute() {
			dialog.show();
		}

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String, String> returnMap = new HashMap<String, String>();
			// Session values are read again from shared preferences inside the background task
			// rather than taken from the activity's fields.
			String merId = sp.getString("merId", "");
			String loginId = sp.getString("loginId", "");
			String sessionId = sp.getString("sessionId", "");
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", merId);
				map.put("loginId", loginId);
				// A fresh client voucher number from CommUtil.getTime is sent with each order
				// request.
				map.put("credNo", CommUtil.getTime());
				map.put("sessionId", sessionId);
				map.put("transAmt", params[0]);
				map.put("ordRemark", params[1]);
				map.put("liqType", params[2]);
				map.put("cardType", params[3]);
				map.put("longitude", params[4]);
				map.put("latitude", params[5]);
				map.put("gateId", params[6]);
				map.put("clientModel", Build.MODEL);
				String requestUrl = Constants.server_host
						+ Constants.server_createpay_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				// The sentinel reply "999999" from HttpRequest is mapped to respCode "999" with a
				// network-error description instead of being parsed as JSON.
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", "网络异常");
				} else {
					JSONTokener jsonParser = new JSONTokener(responseStr);
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					String respCode = jsonObj.getString("respCode");
					String respDesc = jsonObj.getString("respDesc");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", respDesc);
					// Order details are copied only on "000"; any other code carries just respCode
					// and respDesc to onPostExecute.
					if (respCode.equals("000")) {
						returnMap.put("transSeqId",
								jsonObj.getString("transSeqId"));
						returnMap.put("credNo", jsonObj.getString("credNo"));
						returnMap.put("transAmt", jsonObj.getString("transAmt"));
						returnMap.put("transFee", jsonObj.getString("transFee"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "998");
				returnMap.put("respDesc", "系统异常");
			}
			return returnMap;
		}

		protected void onPostExecute(HashMap<String, String> resultMap) {
			String respCode = resultMap.get("respCode");
			String respDesc = resultMap.get("respDesc");
			// Any code other than "000", including the local "998" and "999", hides the dialog and
			// shows respDesc as a toast.
			if (!"000".equals(respCode)) {
				dialog.hide();
				showToast(respDesc);
			} else {
				String merId = sp.getString("merId", "");
				String transSeqId = resultMap.get("transSeqId");
				String credNo = resultMap.get("credNo");
				dialog.hide();
				try {
					// The pay page URL carries merId, the server's transSeqId and credNo, and the
					// fixed paySrc "nor"; payment continues in the web view.
					String url = Constants.server_host
							+ Constants.server_dopay_url + "?merId=" + merId
							+ "&transSeqId=" + transSeqId + "&credNo="
							+ credNo + "&paySrc=" + "nor";
					Intent intent = new Intent(UpgradeActivity.this,
							WebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", "会员升级");
					intent.putExtra("type", "会员升级");
					intent.putExtra("back", "back");
					startActivity(intent);
					// This screen closes after the web view opens, so going back from the payment
					// page skips the upgrade offer.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	// Stores the last known fix in latitude/longitude: the GPS provider when it is enabled,
	// otherwise the network provider. If no fix is cached, the old values are kept.
	void getGPS() {
		LocationManager locationManager = (LocationManager) this
				.getSystemService(LOCATION_SERVICE);
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} else {
			LocationListener locationListener = new LocationListener() {

				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}

				public void onLocationChanged(Location location) {
					if (location != null) {
						Log.e("Map", "Location changed : Lat: "
								+ location.getLatitude() + " Lng: "
								+ location.getLongitude());
					}
				}
			};
			// The listener only logs updates, so the stored coordinates still come solely from
			// getLastKnownLocation below.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 0,
					locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		}
	}

	/**
	 * 积分兑换
	 * 
	 */
	class BindingJifenTask extends
			AsyncTask<String, Integer, HashMap<String, String>> {

		@Override
		protected void onPreExecute() {
			dialog.show();
		}

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String, String> returnMap = new HashMap<String, String>();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", params[0]);
				map.put("busId", params[1]);
				map.put("transNum", params[2]);
				map.put("transPwd", params[3]);
				String requestUrl = Constants.server_host
						+ Constants.server_doscore_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", "网络异常");
				} else {
					JSONTokener jsonParser = new JSONTokener(responseStr);
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					String respCode = jsonObj.getString("respCode");
					String respDesc = jsonObj.getString("respDesc");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", respDesc);
					// The branch is empty, so a failure code is passed to onPostExecute like any
					// other reply.
					if (!respCode.equals("000")) {

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "998");
				returnMap.put("respDesc", "系统异常");
			}
			return returnMap;
		}

		protected void onPostExecute(HashMap<String, String> resultMap) {
			String respCode = resultMap.get("respCode");
			String respDesc = resultMap.get("respDesc");
			dialog.hide();
			// Code "008" opens a non-cancelable dialog whose button sends the user to
			// LoginActivity. Any other non-"000" code is shown as a toast, and "000" shows
			// respDesc in a dialog whose button opens MainActivity and closes this screen.
			if ("008".equals(respCode)) {
				CustomDialog.Builder builder = new CustomDialog.Builder(UpgradeActivity.this);
				builder.setTitle("提示");
				builder.setIsfalse(false);
				builder.setMessage(respDesc);
				builder.setPositiveButton("重新登录",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										UpgradeActivity.this,
										LoginActivity.class);
								startActivity(intent);
								finish();
							}
						});
				builder.create().show();
			} else if (!"000".equals(respCode)) {
				ToastUtils.showToast(UpgradeActivity.this, respDesc);
			} else if ("000".equals(respCode)) {
				CustomDialog.Builder builder = new CustomDialog.Builder(UpgradeActivity.this);
				builder.setTitle("提示");
				builder.setIsfalse(false);
				builder.setMessage(respDesc);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										UpgradeActivity.this,
										MainActivity.class);
								startActivity(intent);
								finish();
							}
						});
				builder.create().show();
			}
		}
	}
}
