/*
 * Shows the merchant's payment records for the last 60 days, page by page, filtered by transaction
 * status and by payment channel. onCreate binds the views and starts a fee query, which fills the
 * channel list and enables the channel button. It then requests page 1. Picking a filter or
 * pulling to refresh clears list_pay, resets pageNum to 1 and calls getData. Loading more only
 * increments pageNum. Each LoadTask appends its rows to list_pay and rebinds the list, so state,
 * feilv, pageNum and list_pay are the shared state every request reads.
 */
package cn.lanvitro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.xays.msfpos.R;
import cn.lanvitro.adapder.PayFeiLvAdapter;
import cn.lanvitro.adapder.PayListAdapter;
import cn.lanvitro.adapder.PayStateAdapter;
import cn.lanvitro.eneity.FeiLv;
import cn.lanvitro.eneity.FeiLvList;
import cn.lanvitro.eneity.Pay;
import cn.lanvitro.eneity.PayList;
import cn.lanvitro.eneity.PayState;
import cn.lanvitro.http.HttpRequest;
import cn.lanvitro.util.CommUtil;
import cn.lanvitro.util.Constants;
import cn.lanvitro.view.MyScrollListView;
import cn.lanvitro.view.RefreshLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 交易记录：查询交易记录并展示
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class PayListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener {
	private Button btnBack;// 返回按钮
	private TextView txt_pay_state;// 交易状态
	private Button btn_feilv;// 费率
	private ProgressDialog progressDialog;// 加载
	private MyScrollListView pay_list_data_list;// 数据
	// Replaced by the server's list once the fee query succeeds. After filtering, an "全部通道" entry
	// with an empty gateId is put at index 0.
	private List<FeiLvList> list_feilv = new ArrayList<FeiLvList>();// 费率集合
	// The codes here are sent as transStat. The empty code belongs to the "全部交易" entry.
	private List<PayState> list_pay_state = new ArrayList<PayState>();// 交易状态集合
	// 页面刷新
	private RefreshLayout mSwipeLayout;
	private PopupWindow pop_state;
	private PopupWindow pop_feilv;
	private PayListActivity payListActivity;
	private ListView payStateListView, feiLvListView;
	private PayListAdapter payListAdapter;// 交易记录适配器
	// Current status filter. It starts empty, matching the "全部交易" entry, and is kept across
	// refresh and paging.
	private String state = "";
	// Current channel filter as a gateId. It starts empty, like the "全部通道" entry.
	private String feilv = "";
	// Kept as a string because it travels in the String params of LoadTask.
	private String pageSize = "10";
	// One-based page index. It is set back to 1 on every filter change or refresh and raised by
	// onLoad.
	private int pageNum = 1;

	// Rows from all pages loaded so far. Each LoadTask appends to it, so it must be cleared before
	// a page-1 reload or old rows stay on screen.
	private List<PayList> list_pay = new ArrayList<PayList>();
	// Only the page-1 path in getData cancels this task.
	private LoadTask loadTask;// 最近一次查询

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allActivity.add(this);
		setContentView(R.layout.activity_pay_list);
		payListActivity = this;
		initViewsForFind();// 初始化

		getData("", "", pageNum);// 获取数据
	}

	// 初始化页面元素
	private void initViewsForFind() {
		txt_pay_state = (TextView) findViewById(R.id.txt_pay_state);
		pay_list_data_list = (MyScrollListView) findViewById(R.id.pay_list_data_list);
		btn_feilv = (Button) findViewById(R.id.btn_feilv);
		btnBack = (Button) findViewById(R.id.pay_list_btn_back);
		// The fee query runs once here. Until it returns "000", btn_feilv has no click listener,
		// so the channel popup cannot open.
		QueryMerFeeInfoTask queryMerFeeInfoTask = new QueryMerFeeInfoTask();
		queryMerFeeInfoTask.execute(sp.getString("merId", ""));
		// 增加交易状态数据
		list_pay_state.add(new PayState("全部交易", ""));
		list_pay_state.add(new PayState("交易成功", "S"));
		list_pay_state.add(new PayState("交易失败", "F"));
		list_pay_state.add(new PayState("未付款", "I"));

		// 页面刷新
		mSwipeLayout = (RefreshLayout) findViewById(R.id.swipe_container);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);

		// 返回按钮点击事件
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 交易状态选择点击事件
		txt_pay_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPayStatePopWindow();

			}
		});
	}

	// 显示交易状态数据
	private void showPayStatePopWindow() {

		LayoutInflater inflater = LayoutInflater.from(payListActivity);
		View view = inflater.inflate(R.layout.popwindow_layout, null);
		payStateListView = (ListView) view.findViewById(R.id.pop_listview);

		payStateListView.setAdapter(new PayStateAdapter(payListActivity,
				list_pay_state)); // 添加并且显示
		// Sized from the screen: a 1080x1920 display gives a 360x384 popup. Passing true makes it
		// focusable.
		pop_state = new PopupWindow(view, getScreenWidth(payListActivity) / 3,
				getScreenHeight(payListActivity) / 5, true);
		pop_state.setTouchable(true);
		// Returning false lets every touch reach the popup's normal handling.
		pop_state.setTouchInterceptor(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
		pop_state.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tanchukuang));
		// Shifted left by a thirteenth of the screen width (1080 / 13 = 83 px) and 26 px below the
		// status label.
		pop_state.showAsDropDown(txt_pay_state, -getScreenWidth(payListActivity)/13, 26);

		// 交易状态的点击事件
		payStateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				pop_state.dismiss();
				// A new filter starts again from the first page with an empty list.
				pageNum = 1;
				list_pay.clear();
				state = list_pay_state.get(position).getPayCode();
				txt_pay_state.setText(list_pay_state.get(position).getPayName());

				getData(state, feilv, pageNum);

			}
		});
	}

	// 显示费率数据
	private void showFeiLvPopWindow() {

		LayoutInflater inflater = LayoutInflater.from(payListActivity);
		View view = inflater.inflate(R.layout.popwindow_layout, null);
		feiLvListView = (ListView) view.findViewById(R.id.pop_listview);

		feiLvListView.setAdapter(new PayFeiLvAdapter(payListActivity,
				list_feilv)); // 添加并且显示
		// Same width as the status popup but a third of the screen tall, for example 640 px on a
		// 1920 px display.
		pop_feilv = new PopupWindow(view, getScreenWidth(payListActivity) / 3,
				getScreenHeight(payListActivity) / 3, true);
		pop_feilv.setTouchable(true);
		pop_feilv.setTouchInterceptor(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
		pop_feilv.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tanchukuang));
		// Also anchored to the status label, shifted right by a quarter of the width (270 px on a
		// 1080 px screen).
		pop_feilv.showAsDropDown(txt_pay_state,
				getScreenWidth(payListActivity) / 4, 26);
		// 费率的点击事件
		feiLvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				pop_feilv.dismiss();
				pageNum = 1;
				list_pay.clear();
				// Index 0, the prepended "全部通道" entry, gives an empty gateId.
				feilv = list_feilv.get(position).getGateId();

				getData(state, feilv, pageNum);
			}
		});
	}

	private static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Display size in pixels from the default display. getScreenHeight works the same way.
		return display.getWidth();
	}

	private static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getHeight();
	}

	// 查询最近60天的交易记录
	private void getData(String state, String feilv, int pageNum) {

		String merId = sp.getString("merId", "");
		String loginId = sp.getString("loginId", "");
		String sessionId = sp.getString("sessionId", "");
		String endDate = CommUtil.getDate();
		// The window is endDate minus 60 days through today, both dates as CommUtil formats them.
		String beginDate = CommUtil.getNextDate(endDate, -60);
		// Page 1 starts the list again, so a query still running must not add its rows to it.
		if (pageNum == 1 && loadTask != null) {
			// AsyncTask.cancel keeps onPostExecute from running for the old task, so its rows are
			// not appended. Later pages do not cancel, so they can overlap.
			loadTask.cancel(true);
		}
		loadTask = new LoadTask();
		// The order matters because doInBackground reads these by index: 0 sessionId, 1 merId, 3
		// and 4 the dates, 5 status, 6 gateId, 7 page, 8 size.
		loadTask.execute(sessionId, merId, loginId, beginDate, endDate, state, feilv,
				String.valueOf(pageNum), pageSize);

	}

	class LoadTask extends AsyncTask<String, Integer, Pay> {

		@Override
		protected Pay doInBackground(String... params) {
			// Created first so that the catch block has an object to fill with an error code.
			Pay pay = new Pay();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("sessionId", params[0]);
				map.put("merId", params[1]);
				map.put("beginDate", params[3]);
				map.put("endDate", params[4]);
				map.put("transStat", params[5]);
				map.put("gateId", params[6]);
				map.put("pageNum", params[7]);
				map.put("pageSize", params[8]);
				map.put("clientModel", Build.MODEL);
				String url = Constants.server_host
						+ Constants.server_queryPayList_url;
				String result = HttpRequest.getResponse(url, map);
				// A "999999" result from HttpRequest and an exception both give respCode "999".
				if ("999999".equals(result)) {
					pay.setRespCode("999");
					pay.setRespDesc("网络异常");

				} else {
					// On any other response, the body is parsed as JSON into Pay, and its respCode
					// and respDesc come from the server.
					pay = JSON.parseObject(result, Pay.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
				pay.setRespCode("999");
				pay.setRespDesc("系统异常");
			}
			return pay;
		}

		@Override
		protected void onPreExecute() {
		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Pay pay) {
			super.onPostExecute(pay);
			if (pay != null && pay.getOrdersInfo() != null) {
				// Appending, not replacing, is what keeps page 2 below page 1.
				list_pay.addAll(pay.getOrdersInfo());
			}
			// Any code other than "000", including the local "999", shows its description as a
			// toast. Rows already received are still shown.
			if (pay != null && !"000".equals(pay.getRespCode())) {
				showToast(pay.getRespDesc());
			}
			payListAdapter = new PayListAdapter(payListActivity, list_pay);
			pay_list_data_list.setAdapter(payListAdapter);// 显示数据
		}

	}

	// 查询费率
	class QueryMerFeeInfoTask extends AsyncTask<String, Integer, FeiLv> {

		@Override
		protected FeiLv doInBackground(String... params) {
			FeiLv feiLv = new FeiLv();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", params[0]);
				String url = Constants.server_host
						+ Constants.server_queryMerFeeInfo_url;
				String result = HttpRequest.getResponse(url, map);
				System.out.println(result);
				if ("999999".equals(result)) {
					feiLv.setRespCode("999");
					feiLv.setRespDesc("网络异常");
				} else {
					feiLv = JSON.parseObject(result, FeiLv.class);

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Failures here use "998", while a "999999" network result maps to "999", so the
				// two cases can be told apart.
				feiLv.setRespCode("998");
				feiLv.setRespDesc("系统异常");
			}
			return feiLv;
		}

		@Override
		protected void onPreExecute() {
			// Shows the shared dialog while the fee list loads. onPostExecute hides it whatever
			// the outcome.
			dialog.setMessage("加载中...");
			dialog.show();

		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(FeiLv feiLv) {
			super.onPostExecute(feiLv);
			String respCode = feiLv.getRespCode();
			String respDesc = feiLv.getRespDesc();
			dialog.hide();
			if ("000".equals(respCode)) {
				list_feilv = feiLv.getMerFeeInfo();
				// 去掉T0和T1都未开通的通道
				for (int i = 0; i < list_feilv.size(); i++) {
					// Drops channels whose T0 and T1 states are both "N". Decrementing i re-checks
					// the element that shifted into the removed slot, so two such entries in a row
					// are both removed.
					if (list_feilv.get(i).getT0Stat().equals("N") && list_feilv.get(i).getT1Stat().equals("N")) {
						list_feilv.remove(i);
						i--;
					}
				}
				// Added after filtering so the "all" entry is never removed and always sits at
				// position 0.
				list_feilv.add(0, new FeiLvList("", "全部通道", "", "", "", ""));
				btn_feilv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 弹出费率
						showFeiLvPopWindow();
					}
				});
			} else {
				showToast(respDesc);
			}

		}

	}

	@Override
	public void onRefresh() {
		// 延迟一秒后重新获取第一页数据
		mSwipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				list_pay.clear();
				pageNum = 1;
				getData(state, feilv, pageNum);
				payListAdapter.notifyDataSetChanged();
				// The spinner stops as soon as the request is started, not when its rows arrive.
				mSwipeLayout.setRefreshing(false);
			}
		}, 1000);

	}

	@Override
	public void onLoad() {
		// 延迟一秒后获取下一页数据
		pageNum += 1;
		mSwipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				getData(state, feilv, pageNum);
				payListAdapter.notifyDataSetChanged();
				mSwipeLayout.setLoading(false);
			}
		}, 1000);

	}

}
