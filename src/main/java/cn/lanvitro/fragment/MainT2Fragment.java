/*
 * Drives the home tab of the main screen. On view creation it reads the stored merchant id, login
 * id and session id from the "pos" preferences and runs InitTask. InitTask chains five server
 * queries (card count, merchant info, and PAY0, RATE and JF00 balances). Only when all of them
 * return 000 does it save the results back to "pos" and fill the header, the animated balance
 * counters and both function grids. LoadTask fetches the message list and sets the unread badge by
 * comparing message times with a time kept in the "record" preferences; it runs from init and
 * again from every onStart. Taps on tiles, the banner and grid items open other screens through
 * CircularAnimUtil, and the quick-pay tile swaps the main area to MainT1Fragment.
 */
package cn.lanvitro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dialog.CustomDialog;
import cn.dialog.ProgressDialogUtil;
import cn.xays.msfpos.R;
import cn.lanvitro.EarningPowerAcitivty;
import cn.lanvitro.Liq1Activity;
import cn.lanvitro.LoginActivity;
import cn.lanvitro.MainActivity;
import cn.lanvitro.MoreActivity;
import cn.lanvitro.MyToZhuanZhangActivity;
import cn.lanvitro.PayListActivity;
import cn.lanvitro.Payee_activity;
import cn.lanvitro.PushMessageActivity;
import cn.lanvitro.RebateOutActivity;
import cn.lanvitro.ScanningActivity;
import cn.lanvitro.ScoreDetailsAcitivty;
import cn.lanvitro.WebViewActivity;
import cn.lanvitro.WebViewMoretwoActivity;
import cn.lanvitro.adapder.MyGridAdapter;
import cn.lanvitro.adapder.MyGridAdapter2;
import cn.lanvitro.eneity.Root;
import cn.lanvitro.http.HttpRequest;
import cn.lanvitro.util.CommUtil;
import cn.lanvitro.util.Constants;
import cn.lanvitro.util.ToastUtils;
import cn.lanvitro.view.CircularAnimUtil;
import cn.lanvitro.view.ImageCycleView;
import cn.lanvitro.view.ImageCycleViews;
import cn.lanvitro.view.MyGridView;
import cn.lanvitro.view.NumberUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The inner AsyncTask classes read merId, loginId and this fragment's views, and InitTask writes
 * merName, isAuthentication and url back onto it, so they only work while this fragment's view
 * exists.
 */
@SuppressLint({ "CommitPrefEdits", "ShowToast", "InflateParams" })
public class MainT2Fragment extends Fragment implements View.OnClickListener {

	// Host activity, cast in onCreateView; tasks and click handlers use it as their Context, so
	// this fragment can only be hosted by MainActivity (any other host makes the cast throw
	// ClassCastException).
	private MainActivity mainActivity;
	private View t2Layout;
	// Progress dialog shown by InitTask.onPreExecute and dismissed first thing in its
	// onPostExecute, whatever the result.
	private ProgressDialogUtil dialog;
	// The "pos" preferences opened in init; the banner listener reads isAuthentication from it at
	// click time, so it sees whatever InitTask last committed.
	private SharedPreferences sp;
	// merId, loginId and sessionId come from "pos" in init, default to an empty string when
	// absent, and are sent as they are in every request and URL; url is overwritten by each click
	// that opens a web page.
	private String merId, loginId, url, sessionId, merName, merType;
	// Counters that animate to the RATE, PAY0 and JF00 account balances once InitTask succeeds.
	private NumberUtil tv_sy_num, tv_yue_num, tv_jf_num;
	private TextView tv_user_name, tv_user_type, tv_rz;
	private MyGridView gridview, gridview1;
	// Parsed reply of ImgUrl, set in its doInBackground and read in its onPostExecute.
	private Root root;
	private ImageView iv_user_img, iv_jp, iv_rz, iv_g;
	private ImageView mainT1Image, mainT2Image;
	private TextView mainT1Text, mainT2Text;
	public int stype = 1;
	private View view_sy, view_yue, view_jf, view_kj, view_skm, view_sys;
	// Authentication state from the last successful InitTask, null until then; compared with S, I,
	// A and F to pick header text, grid labels and whether grid item 6 opens the loan page.
	private String isAuthentication;
	private ImageCycleViews mAdView;
	// Message query window, computed once in init, so every later onStart sends the same beginDate
	// and endDate.
	private String beginDate, endDate;
	// LoadTask always asks for page pageNum with pageSize rows, so the unread count covers only
	// the rows returned for that single page.
	private String pageSize = "10";
	private int pageNum = 1;
	// LoadTask declares its own itemArr field that shadows this one, so this list is not the one
	// the message task fills.
	private ArrayList<HashMap<String, String>> itemArr = new ArrayList<HashMap<String, String>>();
	private ImageView imageView5;
	// Unread badge drawn on imageView5, the icon that opens PushMessageActivity; its text and
	// visibility are set only by LoadTask.onPostExecute.
	private BadgeView badge1;
	private ImageCycleView mAdVie;
	// Banner drawables and titles are built as parallel lists in initBanner1: entry i of
	// mImageTitle is the caption of entry i of mImageUrl.
	private ArrayList<Integer> mImageUrl = null;
	private ArrayList<String> mImageTitle = null;
	// Labels for gridview1, one array per authentication state (A or F, S, I); all three hold the
	// same four labels, so the grid looks alike in every state, and each label lines up by index
	// with imgs.
	private String img_text[] = { "交易查询", "充值中心","分享赚钱", "码上惠生活"};// 名称
	private String img_text1[] = { "交易查询", "充值中心","分享赚钱", "码上惠生活"};// 名称
	private String img_text2[] = { "交易查询", "充值中心","分享赚钱", "码上惠生活"};// 名称
	// Icons for gridview1, matched by index to whichever label array is chosen.
	private int imgs[] = { R.drawable.jiaoyichaxun, R.drawable.icon_chongzhi,
			R.drawable.fenxiangzq, R.drawable.yunmahui};
	private String regUrl, memberName;
    // Static, so one options object is shared by every instance of this fragment: images are
    // cached in memory and on disk.
    private static DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .showImageForEmptyUri(R.drawable.ic_launcher)
    .showImageOnLoading(R.drawable.ic_launcher)
    .cacheOnDisk(true)
    .build();
	// Order matters: mainActivity and dialog must be set before init, because init may start
	// InitTask, whose onPreExecute shows dialog, and initBanner1 needs t2Layout inflated first.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so no parent applies the layout's top-level layout_*
		// attributes here.
		t2Layout = inflater.inflate(R.layout.main_t2, null);
		mainActivity = (MainActivity) getActivity();
		dialog = new ProgressDialogUtil(mainActivity, R.style.ProgressDialog);
		init();
		initBanner1();
		return t2Layout;
	}

	// Loads session values, starts InitTask when online, binds views and click listeners, sets up
	// the badge and starts the first LoadTask. The bottom-tab views are looked up in the activity
	// rather than in t2Layout, because onClick recolors them.
	private void init() {

		// Each key defaults to an empty string, so without a stored login merId, loginId and
		// sessionId stay "" and are sent that way.
		sp = getActivity().getSharedPreferences("pos",
				Context.MODE_PRIVATE);
		merId = sp.getString("merId", "");
		loginId = sp.getString("loginId", "");
		sessionId = sp.getString("sessionId", "");

		regUrl = Constants.server_host + Constants.server_doReg_url
				+ "?agentId=" + Constants.server_agent_id + "&mobile="
				+ loginId + "&appId=" + Constants.APPID;
		// InitTask starts before the findViewById calls below; that works because its results are
		// handled in onPostExecute, which the main thread can only run after init has returned.
		if (CommUtil.isConnected(mainActivity)) {
			InitTask initTask = new InitTask();
			// Arguments arrive in InitTask as params[0] = merId, params[1] = loginId and params[2]
			// = card type J.
			initTask.execute(merId, loginId, "J");
		} else {
			// Offline: InitTask is skipped, so the header, counters and grids keep their layout
			// defaults and "pos" is not refreshed; LoadTask below is still started.
			ToastUtils.showToast(mainActivity, "您当前手机没有网络");
		}

		imageView5 = (ImageView) t2Layout.findViewById(R.id.imageView5);
		iv_user_img = (ImageView) t2Layout.findViewById(R.id.iv_user_img);

		// These four views belong to the activity's bottom bar, not to t2Layout, so they are found
		// through getActivity().
		mainT1Image = (ImageView) getActivity()
				.findViewById(R.id.main_t1_image);
		mainT2Image = (ImageView) getActivity()
				.findViewById(R.id.main_t2_image);
		mainT1Text = (TextView) getActivity().findViewById(R.id.main_t1_text);
		mainT2Text = (TextView) getActivity().findViewById(R.id.main_t2_text);

		iv_jp = (ImageView) t2Layout.findViewById(R.id.imageView2);
		iv_rz = (ImageView) t2Layout.findViewById(R.id.imageView3);
		iv_g = (ImageView) t2Layout.findViewById(R.id.imageView4);
		tv_user_type = (TextView) t2Layout.findViewById(R.id.textView2);
		tv_rz = (TextView) t2Layout.findViewById(R.id.textView3);
		tv_user_name = (TextView) t2Layout.findViewById(R.id.textView1);

		tv_sy_num = (NumberUtil) t2Layout.findViewById(R.id.tv_sy_number);
		tv_yue_num = (NumberUtil) t2Layout.findViewById(R.id.tv_yue_number);
		tv_jf_num = (NumberUtil) t2Layout.findViewById(R.id.tv_jf_number);

		view_sy = t2Layout.findViewById(R.id.view_sy);
		view_yue = t2Layout.findViewById(R.id.view_yue);
		view_jf = t2Layout.findViewById(R.id.view_jf);
		view_kj = t2Layout.findViewById(R.id.view_kjsk);
		view_skm = t2Layout.findViewById(R.id.view_sjskm);
		view_sys = t2Layout.findViewById(R.id.view_sys);

		view_sys.setOnClickListener(this);
		view_jf.setOnClickListener(this);
		view_yue.setOnClickListener(this);
		view_kj.setOnClickListener(this);
		view_skm.setOnClickListener(this);
		view_sy.setOnClickListener(this);
		imageView5.setOnClickListener(this);
		// The badge is attached to imageView5 with a red background, white 10-unit text and a
		// margin of 5 at the top right.
		badge1 = new BadgeView(mainActivity, imageView5);
		badge1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		badge1.setTextColor(Color.WHITE);
		badge1.setTextSize(10);
		badge1.setBadgeBackgroundColor(Color.RED);
		badge1.setBadgeMargin(5);

		// The window is fixed here: endDate comes from CommUtil.getDate and beginDate from
		// CommUtil.getNextDate with endDate and -60.
		endDate = CommUtil.getDate();
		beginDate = CommUtil.getNextDate(endDate, -60);
		// onStart runs another LoadTask right after creation, so a fresh view starts two with the
		// same arguments, each updating the badge when it finishes.
		LoadTask load = new LoadTask();
		load.execute(sessionId, merId, loginId, beginDate, endDate,
				String.valueOf(pageNum), pageSize);
	}

	// Reloads messages on each start so the badge follows messages that arrive while the fragment
	// is hidden; it relies on init having set beginDate and endDate, which holds because
	// onCreateView runs before onStart.
	@Override
	public void onStart() {
		super.onStart();
		LoadTask load = new LoadTask();
		load.execute(sessionId, merId, loginId, beginDate, endDate,
				String.valueOf(pageNum), pageSize);
	}

	private void IsAu(String authState, View view) {
		if ("A".equals(authState) || "F".equals(authState)) {
			ToastUtils.showToast(mainActivity, "只有实名通过才可以贷款，请去实名！");
		} else if ("I".equals(authState)) {
			ToastUtils.showToast(mainActivity, "只有实名通过才可以贷款，请去实名！");
		} else {
			Intent i = new Intent(mainActivity, WebViewActivity.class);
			// url is a field, so this replaces the value left by any earlier click.
			url = Constants.server_host + Constants.server_extSysLogin_url
					+ "?agentId=" + Constants.server_agent_id + "&merId="
					+ merId + "&extSysId=" + "0020";
			i.putExtra("url", url);
			i.putExtra("title", "贷款");
			i.putExtra("type", "贷款");
			CircularAnimUtil.startActivity(mainActivity, i, view,
					R.color.white);
		}
	}

	

	@Override
	public void onResume() {
		super.onResume();

	}

	// Dispatches taps on the header tiles and the message icon. A transaction is begun on every
	// tap but only the view_kjsk branch commits it; the others start activities and leave it
	// unused. Any exception is caught and dropped, so a failing tap does nothing.
	@Override
	public void onClick(View v) {
		try {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			Intent i;
			switch (v.getId()) {

			// Opens the message list with a plain startActivity, without the circular animation
			// the other entries use.
			case R.id.imageView5:
				i = new Intent(mainActivity, PushMessageActivity.class);
				startActivity(i);
				break;
			case R.id.view_sy:
				i = new Intent(mainActivity, RebateOutActivity.class);
				CircularAnimUtil.startActivity(mainActivity, i, view_sy,R.color.white);
				break;
			case R.id.view_yue:
				i = new Intent(mainActivity, Liq1Activity.class);
				CircularAnimUtil.startActivity(mainActivity, i, view_yue,R.color.white);
				break;
			case R.id.view_jf:
				i = new Intent(mainActivity, ScoreDetailsAcitivty.class);
				CircularAnimUtil
						.startActivity(mainActivity, i, view_jf, R.color.white);
				break;
			case R.id.view_kjsk: // 快捷收款

				// Replacing the fragment does not update the activity's tab bar, so the tab icons
				// and text colors are switched by hand before the swap.
				mainT2Image.setImageResource(R.drawable.shoukuanhui);
				mainT2Text.setTextColor(Color.parseColor("#56aeff"));
				mainT1Image.setImageResource(R.drawable.zhuyehui);
				mainT1Text.setTextColor(Color.parseColor("#82858b"));
				transaction.replace(R.id.main_viewArea, new MainT1Fragment());
				// On the back stack, so Back returns to this fragment.
				transaction.addToBackStack(null);
				transaction.commit();
				break;
			case R.id.view_sjskm:
				i = new Intent(mainActivity, ScanningActivity.class);
				CircularAnimUtil.startActivity(mainActivity, i, view_skm, R.color.white);
				break;
			case R.id.view_sys: // 随意扫
				i = new Intent(mainActivity, Payee_activity.class);
				CircularAnimUtil.startActivity(mainActivity, i, view_sys,
						R.color.white);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	// 幻灯
	private void initBanner1() {
		// Local drawables rather than URLs; these and the titles below go to the cycle view
		// together with mAdCycleViewListener and stype.
		mImageUrl = new ArrayList<Integer>();
		mImageUrl.add(R.drawable.banner4);
		mImageUrl.add(R.drawable.banner1);
		mImageUrl.add(R.drawable.banner2);
		mImageUrl.add(R.drawable.banner3);

		mImageTitle = new ArrayList<String>();
		mImageTitle.add("广州");
		mImageTitle.add("广州");
		mImageTitle.add("北京");
		mImageTitle.add("深圳");
		mAdVie = (ImageCycleView) t2Layout.findViewById(R.id.ad_view);
		mAdVie.setImageResources(mImageUrl, mImageTitle, mAdCycleViewListener,
				stype);

	}

	// Only the first banner reacts. It runs IsAu with the state stored in "pos", which is ""
	// before any successful InitTask and so falls into IsAu's branch that opens the loan page.
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int pos, View imageView) {
			switch (pos) {
			case 0:
				IsAu(sp.getString("isAuthentication", ""), imageView);
				break;
			default:
				break;
			}

		}

	};

	// Posts agentId and appId to the client-image endpoint and parses the reply with Gson into the
	// field root rather than into the returned map. onPostExecute likewise decides from root, not
	// resultMap. A 999999 reply or an exception returns early without setting root.
	class ImgUrl extends AsyncTask<String, Integer, HashMap<String, String>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String, String> returnMap = new HashMap<String, String>();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("agentId", Constants.server_agent_id);
				map.put("appId", Constants.APPID);
				String requestUrl = Constants.server_host
						+ Constants.server_queryClientImg_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", "请网络是否正常");
					return returnMap;
				} else {
					Gson gson = new Gson();
					root = gson.fromJson(responseStr, Root.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "998");
				returnMap.put("respDesc", "系统异常");
				return returnMap;
			}
			return returnMap;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> resultMap) {
			// 008 is handled as an expired login: a dialog whose only button opens LoginActivity
			// and finishes the host activity.
			if ("008".equals(root.getRespCode())) {
				CustomDialog.Builder builder = new CustomDialog.Builder(mainActivity);
				builder.setTitle("提示");
				builder.setIsfalse(false);

				builder.setMessage(root.getRespDesc());
				builder.setPositiveButton("重新登录",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(mainActivity,
										LoginActivity.class);
								startActivity(intent);
								mainActivity.finish();
							}
						});
				builder.create().show();
			} else if ("000".equals(root.getRespCode())) {
				// With 000 the image paths are only printed to standard output; nothing is
				// displayed.
				if ("000".equals(root.getRespCode())) {
					for (int i = 0; i < root.getImageInfo().size(); i++) {
						System.out.println("-----------imgDate----------"
								+ root.getImageInfo().get(i).getImgPath());
					}
				}

			}
		}

	} 

	// Loads everything the header and grids need through five blocking requests run in order. Each
	// of the first four returns at once on a 999999 reply, a respCode other than 000, or any
	// exception (mapped to 998). The fifth records its result and falls through. Because respCode
	// is overwritten at each stage, a final 000 means every stage returned 000.
	class InitTask extends AsyncTask<String, Integer, HashMap<String, String>> {

		@Override
		protected void onPreExecute() {
			// Shown before the first request; every path through onPostExecute dismisses it.
			dialog.show();
		}

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String, String> returnMap = new HashMap<String, String>();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", params[0]);
				// params[2] is the card type, J from init; totalNum from this reply is later saved
				// as the card count.
				map.put("cardType", params[2]);
				String requestUrl = Constants.server_host
						+ Constants.server_queryMerLiqCard_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", "网络异常");
					return returnMap;
				} else {
					// nextValue is cast to JSONObject, so a reply that is not a JSON object throws
					// here and is reported as 998.
					JSONTokener jsonParser = new JSONTokener(responseStr);
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					// getString throws JSONException when a key is missing, so an absent field in
					// any stage ends the whole task with 998.
					String respCode = jsonObj.getString("respCode");
					String respDesc = jsonObj.getString("respDesc");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", respDesc);
					if (!respCode.equals("000")) {
						return returnMap;
					} else {
						String totalNum = jsonObj.getString("totalNum");
						returnMap.put("totalNum", totalNum);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "998");
				returnMap.put("respDesc", "系统异常");
				return returnMap;
			}
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", params[0]);
				map.put("loginId", params[1]);
				String requestUrl = Constants.server_host
						+ Constants.server_queryMerInfo_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", "网络异常");
					return returnMap;
				} else {
					JSONTokener jsonParser = new JSONTokener(responseStr);
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					String respCode = jsonObj.getString("respCode");
					String respDesc = jsonObj.getString("respDesc");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", respDesc);
					if (!respCode.equals("000")) {
						return returnMap;
					} else {
						// Every one of these fields is required; a single missing key ends the
						// task through the catch below.
						String merName = jsonObj.getString("merName");
						String certId = jsonObj.getString("certId");
						String chnlId = jsonObj.getString("chnlId");
						String chnlName = jsonObj.getString("chnlName");
						String highMerId = jsonObj.getString("highMerId");
						String highMerName = jsonObj.getString("highMerName");
						String tgSmSum = jsonObj.getString("tgSmSum");
						String tgBalSum = jsonObj.getString("tgBalSum");
						String tgRecordSum = jsonObj.getString("tgRecordSum");
						String faceImgUrl = jsonObj.getString("faceImgUrl");
						String feeRateLiq1 = jsonObj.getString("feeRateLiq1");
						String feeRateLiq2 = jsonObj.getString("feeRateLiq2");
						String feeRateLiq3 = jsonObj.getString("feeRateLiq3");
						String totAmtT1 = jsonObj.getString("totAmtT1");
						String openDate = jsonObj.getString("openDate");
						String isAuthentication = jsonObj
								.getString("isAuthentication");
						String isFirstTrans = jsonObj.getString("isFirstTrans");
						String liqStat = jsonObj.getString("liqStat");
						String merType = jsonObj.getString("merType");
						String merTypeName = jsonObj.getString("merTypeName");
						
						String tgRecordSumLev1 = jsonObj.getString("tgRecordSumLev1");
						String tgRecordSumLev2 = jsonObj.getString("tgRecordSumLev2");
						
						String minLiqAmt = jsonObj.getString("minLiqAmt");
						String maxLiqAmt = jsonObj.getString("maxLiqAmt");
						returnMap.put("merName", merName);
						returnMap.put("certId", certId);
						returnMap.put("chnlId", chnlId);
						returnMap.put("chnlName", chnlName);
						returnMap.put("highMerId", highMerId);
						returnMap.put("highMerName", highMerName);
						returnMap.put("tgSmSum", tgSmSum);
						returnMap.put("tgBalSum", tgBalSum);
						returnMap.put("tgRecordSum", tgRecordSum);
						returnMap.put("faceImgUrl", faceImgUrl);
						returnMap.put("feeRateLiq1", feeRateLiq1);
						returnMap.put("feeRateLiq2", feeRateLiq2);
						returnMap.put("feeRateLiq3", feeRateLiq3);
						returnMap.put("totAmtT1", totAmtT1);
						returnMap.put("openDate", openDate);
						returnMap.put("isAuthentication", isAuthentication);
						returnMap.put("isFirstTrans", isFirstTrans);
						returnMap.put("highMerId", jsonObj.getString("highMerId"));
						returnMap.put("liqStat", liqStat);
						returnMap.put("merType", merType);
						returnMap.put("merTypeName", merTypeName);
						returnMap.put("tgRecordSumLev1", tgRecordSumLev1);
						returnMap.put("tgRecordSumLev2", tgRecordSumLev2);
						returnMap.put("minLiqAmt", minLiqAmt);
						returnMap.put("maxLiqAmt", maxLiqAmt);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "998");
				returnMap.put("respDesc", "系统异常");
				return returnMap;
			}
			// This and the next two blocks call the same balance endpoint with acctType PAY0, RATE
			// and JF00, storing acctBal, frzBal and avlBal under keys prefixed with that type,
			// e.g. RATE_acctBal.
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", params[0]);
				map.put("acctType", "PAY0");
				String requestUrl = Constants.server_host
						+ Constants.server_queryMerBal_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", "网络异常");
					return returnMap;
				} else {
					JSONTokener jsonParser = new JSONTokener(responseStr);
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					String respCode = jsonObj.getString("respCode");
					String respDesc = jsonObj.getString("respDesc");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", respDesc);
					if (!respCode.equals("000")) {
						return returnMap;
					} else {
						String PAY0_acctBal = jsonObj.getString("acctBal");
						String PAY0_frzBal = jsonObj.getString("frzBal");
						String PAY0_avlBal = jsonObj.getString("avlBal");

						returnMap.put("PAY0_acctBal", PAY0_acctBal);
						returnMap.put("PAY0_frzBal", PAY0_frzBal);
						returnMap.put("PAY0_avlBal", PAY0_avlBal);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "998");
				returnMap.put("respDesc", "系统异常");
				return returnMap;
			}
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", params[0]);
				map.put("acctType", "RATE");
				String requestUrl = Constants.server_host
						+ Constants.server_queryMerBal_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", "网络异常");
					return returnMap;
				} else {
					JSONTokener jsonParser = new JSONTokener(responseStr);
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					String respCode = jsonObj.getString("respCode");
					String respDesc = jsonObj.getString("respDesc");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", respDesc);
					if (!respCode.equals("000")) {
						return returnMap;
					} else {
						String RATE_acctBal = jsonObj.getString("acctBal");
						String RATE_frzBal = jsonObj.getString("frzBal");
						String RATE_avlBal = jsonObj.getString("avlBal");

						returnMap.put("RATE_acctBal", RATE_acctBal);
						returnMap.put("RATE_frzBal", RATE_frzBal);
						returnMap.put("RATE_avlBal", RATE_avlBal);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "998");
				returnMap.put("respDesc", "系统异常");
				return returnMap;
			}
			// Unlike the earlier stages this one never returns early: on failure it only sets
			// respCode and respDesc, and the map below is returned in every case.
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", params[0]);
				map.put("acctType", "JF00");
				String requestUrl = Constants.server_host
						+ Constants.server_queryMerBal_url;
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
					if (respCode.equals("000")) {
						String JF00_acctBal = jsonObj.getString("acctBal");
						String JF00_frzBal = jsonObj.getString("frzBal");
						String JF00_avlBal = jsonObj.getString("avlBal");

						returnMap.put("JF00_acctBal", JF00_acctBal);
						returnMap.put("JF00_frzBal", JF00_frzBal);
						returnMap.put("JF00_avlBal", JF00_avlBal);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "998");
				returnMap.put("respDesc", "系统异常");
			}
			return returnMap;

		}

		/**
		 * Three outcomes: 008 shows the re-login dialog, any other code except 000 shows respDesc
		 * as a toast, and 000 saves the data and fills the screen.
		 */
		@Override
		protected void onPostExecute(HashMap<String, String> resultMap) {
			String respCode = resultMap.get("respCode");
			String respDesc = resultMap.get("respDesc");
			dialog.dismiss();
			if ("008".equals(respCode)) {
				CustomDialog.Builder builder = new CustomDialog.Builder(mainActivity);
				builder.setTitle("提示");
				builder.setIsfalse(false);
				builder.setMessage(respDesc);
				builder.setPositiveButton("重新登录",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(mainActivity,
										LoginActivity.class);
								mainActivity.startActivity(intent);
								mainActivity.finish();
							}
						});
				builder.create().show();
			} else if (!"000".equals(respCode)) {
				ToastUtils.showToast(mainActivity, respDesc);
			} else {
				// Every value goes to "pos" so other screens can read it. Keys that doInBackground
				// never sets (feeRateT0, feeRateT1, debitFeeRateT1, t0Stat, t1Stat, message) yield
				// null here, and Editor.putString with null removes that key.
				SharedPreferences sp = mainActivity.getSharedPreferences(
						"pos", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("merName", resultMap.get("merName"));
				editor.putString("certId", resultMap.get("certId"));
				editor.putString("chnlId", resultMap.get("chnlId"));
				editor.putString("chnlName", resultMap.get("chnlName"));
				editor.putString("totalNum", resultMap.get("totalNum"));// 银行卡数量
				editor.putString("feeRateT0", resultMap.get("feeRateT0"));
				editor.putString("feeRateT1", resultMap.get("feeRateT1"));
				editor.putString("tgSmSum", resultMap.get("tgSmSum"));
				editor.putString("tgRecordSum", resultMap.get("tgRecordSum"));
				editor.putString("tgBalSum", resultMap.get("tgBalSum"));
				editor.putString("debitFeeRateT1",
						resultMap.get("debitFeeRateT1"));
				editor.putString("feeRateLiq1", resultMap.get("feeRateLiq1"));
				editor.putString("feeRateLiq2", resultMap.get("feeRateLiq2"));
				editor.putString("feeRateLiq3", resultMap.get("feeRateLiq3"));
				editor.putString("totAmtT1", resultMap.get("totAmtT1"));
				editor.putString("openDate", resultMap.get("openDate"));
				editor.putString("merType", resultMap.get("merType"));
				editor.putString("merTypeName", resultMap.get("merTypeName"));

				editor.putString("isAuthentication",
						resultMap.get("isAuthentication"));
				editor.putString("isFirstTrans",
						resultMap.get("isFirstTrans"));
				editor.putString("t0Stat",
						resultMap.get("t0Stat"));
				editor.putString("t1Stat",
						resultMap.get("t1Stat"));
				editor.putString("liqStat",
						resultMap.get("liqStat"));
				editor.putString("tgRecordSumLev1",
						resultMap.get("tgRecordSumLev1"));
				editor.putString("tgRecordSumLev2",
						resultMap.get("tgRecordSumLev2"));

				editor.putString("PAY0_acctBal", resultMap.get("PAY0_acctBal"));
				editor.putString("PAY0_frzBal", resultMap.get("PAY0_frzBal"));
				editor.putString("PAY0_avlBal", resultMap.get("PAY0_avlBal"));

				editor.putString("RATE_acctBal", resultMap.get("RATE_acctBal"));
				editor.putString("RATE_frzBal", resultMap.get("RATE_frzBal"));
				editor.putString("RATE_avlBal", resultMap.get("RATE_avlBal"));

				editor.putString("JF00_acctBal", resultMap.get("JF00_acctBal"));
				editor.putString("JF00_frzBal", resultMap.get("JF00_frzBal"));
				editor.putString("JF00_avlBal", resultMap.get("JF00_avlBal"));
				editor.putString("message", resultMap.get("message"));
				editor.putString("minLiqAmt", resultMap.get("minLiqAmt"));
				editor.putString("maxLiqAmt", resultMap.get("maxLiqAmt"));
				editor.putString("faceImgUrl", resultMap.get("faceImgUrl"));// 头像地址
				
				// commit writes synchronously before the views are filled, so the banner listener,
				// which reads "pos", sees the new isAuthentication at once.
				editor.commit();
				
				// Loads the avatar from faceImgUrl into iv_user_img; with mOptions the launcher
				// icon shows while loading and when the URL is empty.
				ImageLoader.getInstance().displayImage(
						resultMap.get("faceImgUrl"), iv_user_img, 
						mOptions);
				
				// Balances arrive as strings and are parsed with Float.valueOf. Read as
				// java.util.Formatter patterns, RATE and PAY0 get two decimals (12.5 shows as
				// 12.50) and JF00 none (30 shows as 30).
				tv_sy_num.showNumberWithAnimation(Float.valueOf(resultMap
						.get("RATE_acctBal")), "%1$01.2f");
				tv_yue_num.showNumberWithAnimation(Float.valueOf(resultMap
						.get("PAY0_acctBal")), "%1$01.2f");
				tv_jf_num.showNumberWithAnimation(Float.valueOf(resultMap
						.get("JF00_acctBal")), "%1$01.0f");

				tv_user_name.setText(resultMap.get("merName"));
				merName = resultMap.get("merName");
				isAuthentication = resultMap.get("isAuthentication");
				if (isAuthentication.equals("S")) {
					iv_rz.setImageResource(R.drawable.renzheng);
					tv_rz.setText("已认证");
				} else if (isAuthentication.equals("I")) {
					iv_rz.setImageResource(R.drawable.weirenzheng);
					tv_rz.setText("正在审核中");
					iv_g.setVisibility(View.GONE);
				} else {
					iv_rz.setImageResource(R.drawable.weirenzheng);
					tv_rz.setText("未认证");
					iv_g.setVisibility(View.GONE);
				}
				String merType = resultMap.get("merType");
				String merTypeName = resultMap.get("merTypeName");
				// Only A, B and C change the role icon and type text; any other merType leaves
				// both as laid out.
				if (merType.equals("A")) {
					iv_jp.setImageResource(R.drawable.yuangong);
					tv_user_type.setText(merTypeName);
				} else if (merType.equals("B")) {
					iv_jp.setImageResource(R.drawable.dianzhang);
					tv_user_type.setText(merTypeName);
				} else if (merType.equals("C")) {
					iv_jp.setImageResource(R.drawable.laoban);
					tv_user_type.setText(merTypeName);
				}

				// Both grids get their adapters and item listeners only here, after a successful
				// InitTask; before that they show no items.
				gridview = (MyGridView) t2Layout.findViewById(R.id.gridview);
				gridview.setAdapter(new MyGridAdapter(mainActivity));

				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Positions follow MyGridAdapter's item order. 0 to 3 open fixed public
						// pages, 4 and 7 open the external-system login with extSysId 0012 and
						// 0000, 5 opens MyToZhuanZhangActivity and 6 goes through IsAu.
						switch (position) {
						case 0:
							Intent i = new Intent(mainActivity,
									WebViewActivity.class);
							url = "http://mall.example";
							i.putExtra("url", url);
							i.putExtra("title", "优选汇");
							i.putExtra("type", "优选汇");
							CircularAnimUtil.startActivity(mainActivity, i,
									view, R.color.white);
							break;
						case 1:
							i = new Intent(mainActivity, WebViewActivity.class);
							url = "http://www.kuaidi100.com/";
							i.putExtra("url", url);
							i.putExtra("title", "查快递");
							i.putExtra("type", "查快递");
							CircularAnimUtil.startActivity(mainActivity, i,
									view, R.color.white);
							break;
						case 2:
							i = new Intent(mainActivity, WebViewActivity.class);
							url = "http://www.rong360.com/credit/f-card/";
							i.putExtra("url", url);
							i.putExtra("title", "信用卡申请");
							i.putExtra("type", "信用卡申请");
							CircularAnimUtil.startActivity(mainActivity, i,
									view, R.color.white);
							break;
						case 3:
							i = new Intent(mainActivity, WebViewActivity.class);
							url = "http://www.51credit.com/ZhuanTiZongHui/huodong/2009-12-2/";
							i.putExtra("url", url);
							i.putExtra("title", "信用卡提额");
							i.putExtra("type", "信用卡提额");
							CircularAnimUtil.startActivity(mainActivity, i,
									view, R.color.white);
							break;
						case 4:
							i = new Intent(mainActivity, WebViewActivity.class);
							url = Constants.server_host
									+ Constants.server_extSysLogin_url
									+ "?agentId=" + Constants.server_agent_id
									+ "&merId=" + merId + "&extSysId=" + "0012";
							i.putExtra("url", url);
							i.putExtra("title", "信用卡还款");
							i.putExtra("type", "信用卡还款");
							CircularAnimUtil.startActivity(mainActivity, i,
									view, R.color.white);
							break;
						case 5:
							i = new Intent(mainActivity,
									MyToZhuanZhangActivity.class);
							CircularAnimUtil.startActivity(mainActivity, i,
									view, R.color.white);
							break;
						// Uses the field set from this same result, unlike the banner, which reads
						// the state from preferences.
						case 6:
							// 贷款
							IsAu(isAuthentication, view);
							break;
						case 7:
							i = new Intent(mainActivity, WebViewActivity.class);
							url = Constants.server_host
									+ Constants.server_extSysLogin_url
									+ "?agentId=" + Constants.server_agent_id
									+ "&merId=" + merId + "&extSysId=" + "0000";
							i.putExtra("url", url);
							i.putExtra("title", "余额生息");
							i.putExtra("type", "理财");
							CircularAnimUtil.startActivity(mainActivity, i,
									view, R.color.white);
							break;
						}

					}

				});

				// Picks the label array by state, and each branch builds a new MyGridAdapter2 with
				// the shared imgs.
				if ("A".equals(isAuthentication)
						|| "F".equals(isAuthentication)) {

					gridview1 = (MyGridView) t2Layout.findViewById(R.id.gridview1);
					MyGridAdapter2 adapter2 = new MyGridAdapter2(mainActivity,img_text,imgs);
					gridview1.setAdapter(adapter2);
					adapter2.notifyDataSetChanged();
				} else if ("S".equals(isAuthentication)) {

					gridview1 = (MyGridView) t2Layout.findViewById(R.id.gridview1);
					MyGridAdapter2 adapter2 = new MyGridAdapter2(mainActivity,img_text1,imgs);
					
					gridview1.setAdapter(adapter2);
					adapter2.notifyDataSetChanged();
					
				} else if ("I".equals(isAuthentication)) {

					gridview1 = (MyGridView) t2Layout.findViewById(R.id.gridview1);
					MyGridAdapter2 adapter2 = new MyGridAdapter2(mainActivity,img_text2,imgs);
					gridview1.setAdapter(adapter2);
					
					adapter2.notifyDataSetChanged();
				}
				// The same listener serves every state. The local url in case 2 shadows the field
				// url, so that click leaves the field unchanged.
				gridview1.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								switch (position) {
								case 0:
									Intent i = new Intent(mainActivity,
											PayListActivity.class);
									CircularAnimUtil.startActivity(
											mainActivity, i, view,
											R.color.white);
									break;
								case 1:
									i = new Intent(mainActivity,WebViewActivity.class);
									url = "http://www.jiaofei123.com/";
									i.putExtra("url", url);
									i.putExtra("title", "充值中心");
									i.putExtra("type", "充值中心");
									CircularAnimUtil.startActivity(
											mainActivity, i, view,
											R.color.white);
									break;
								case 2:
									i = new Intent(mainActivity,
											WebViewMoretwoActivity.class);
									// Carries merId, loginId and the app id, and opens in
									// WebViewMoretwoActivity rather than WebViewActivity.
									String url = Constants.server_host
											+ Constants.server_createtgqrcode_url
											+ "?agentId="
											+ Constants.server_agent_id
											+ "&merId="
											+ merId
											+ "&loginId="
											+ loginId
											+"&appId="
											+ Constants.APPID;
									i.putExtra("url", url);
									i.putExtra("title", "分享赚钱");
									i.putExtra("type", "门店信息");
									CircularAnimUtil.startActivity(
											mainActivity, i, view,
											R.color.white);
									break;
								case 3:
									i = new Intent(mainActivity,
											MoreActivity.class);
									CircularAnimUtil.startActivity(
											mainActivity, i, view,
											R.color.white);
									break;
								case 4:
									i = new Intent(mainActivity, EarningPowerAcitivty.class);
									CircularAnimUtil.startActivity(
											mainActivity, i, view,
											R.color.white);
									break;
								case 5:
									i = new Intent(mainActivity,
											MoreActivity.class);
									CircularAnimUtil.startActivity(
											mainActivity, i, view,
											R.color.white);
									break;
								}
							}

						});
			}
		}

	}

	// 消息
	class LoadTask extends AsyncTask<String, Integer, HashMap<String, String>> {
		// Each task counts its own page: the two tasks of a start must not share rows.
		private ArrayList<HashMap<String, String>> itemArr = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {

		}

		/**
		 * Sends sessionId, merId, the date window, page number, page size and Build.MODEL;
		 * params[2], the login id, is not put in the request. On 000 with totalNum above zero,
		 * each ordersInfo entry adds one map holding createDateTime to this task's itemArr.
		 */
		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String, String> returnMap = new HashMap<String, String>();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("sessionId", params[0]);
				map.put("merId", params[1]);
				map.put("beginDate", params[3]);
				map.put("endDate", params[4]);
				map.put("pageNum", params[5]);
				map.put("pageSize", params[6]);
				map.put("clientModel", Build.MODEL);

				returnMap.put("pageNum", params[5]);
				String requestUrl = Constants.server_host
						+ Constants.server_queryMsgList_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					// On a network failure respDesc is the raw reply 999999, which onPostExecute
					// then shows as the toast text.
					returnMap.put("respDesc", responseStr);
					return returnMap;
				} else {
					JSONTokener jsonParser = new JSONTokener(responseStr);
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();// 此处要求下一个值必须是json格式的，
					String respCode = jsonObj.getString("respCode");
					String respDesc = jsonObj.getString("respDesc");
					if (respCode.equals("000")) {
						// totalNum is parsed as an int; a non-numeric value throws and the task
						// reports 999 with an empty description.
						if (Integer.parseInt(jsonObj.getString("totalNum")) > 0) {
							JSONArray tempArray = jsonObj
									.getJSONArray("ordersInfo");
							for (int i = 0; i < tempArray.length(); i++) {
								JSONObject tempObj = tempArray.getJSONObject(i);
								HashMap<String, String> dataMap = new HashMap<String, String>();
								// createDate and createTime are joined and passed to
								// CommUtil.addBarAndColonToDateString. onPostExecute parses the
								// result with yyyy-MM-dd HH:mm:ss, so both sides must agree on
								// that shape.
								dataMap.put("createDateTime", CommUtil.addBarAndColonToDateString(tempObj
										.getString("createDate")
										+ tempObj.getString("createTime")));
								itemArr.add(dataMap);
							}
						}
					}
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", respDesc);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, JSON or parse errors included, becomes 999 with an empty
				// respDesc, so the toast shown is empty.
				returnMap.put("respCode", "999");
				returnMap.put("respDesc", "");
			}
			return returnMap;
		}

		/**
		 * Counts messages newer than the time saved under createTimeDate in the "record"
		 * preferences and shows that count on badge1.
		 */
		@Override
		protected void onPostExecute(HashMap<String, String> resultMap) {
			super.onPostExecute(resultMap);
			String respCode = resultMap.get("respCode");
			String respDesc = resultMap.get("respDesc");
			if ("000".equals(respCode)) {
				int count = 0;
				SharedPreferences sp = mainActivity.getSharedPreferences(
						"record", Context.MODE_PRIVATE);
				// 从未读过消息时，所有消息都计为未读
				String createTimeDate = sp.getString(
						"createTimeDate", "1970-01-01 00:00:00");
				// One pattern parses both the stored time and each message time; c1 and c2 are
				// reused for every row.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar c1 = Calendar.getInstance();
				Calendar c2 = Calendar.getInstance();
				for (int i = 0; i < itemArr.size(); i++) {
					String createDateTime = itemArr.get(i).get(
							"createDateTime");
					try {
						Log.i("fordfsdfs==========", createDateTime);
						c1.setTime(df.parse(createTimeDate));
						c2.setTime(df.parse(createDateTime));
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// compareTo below zero means the stored time is earlier than the message time.
					// Example: with three rows, two of them after the stored time, count ends at 2
					// and the badge shows 2.
					int result = c1.compareTo(c2);

					// 消息时间晚于上次记录的时间则计为未读
					if (result < 0) {
						count++;
						Log.i("第三次", "swwwwwwwwwwwwwwwwwwwwwwwwwwwwww");
					}
					Log.i("for==========", count + "");
				}
				// Emptied after counting, so this task's list holds nothing afterwards.
				itemArr.clear();
				if (count > 0) {
					badge1.setText(count + "");
					// toggle flips visibility and show then makes the badge visible, so it ends up
					// shown whatever its previous state.
					badge1.toggle();
					badge1.show();

					// Example: count 12 first sets "12", then this replaces it with "9+"; a count
					// of 9 stays "9".
					if (count > 9) {
						badge1.setText("9+");

					}
				} else {
					// With no newer messages the badge is hidden, which clears any count an
					// earlier task displayed.
					badge1.hide();
				}

			} else {
				// Any code other than 000, including 999 from a network failure or exception, is
				// shown as a short toast with respDesc.
				Toast.makeText(mainActivity, respDesc,
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
