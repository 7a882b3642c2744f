/*
 * Shows how many direct and indirect merchants fall under the logged-in merchant in three
 * sections, and lets each section open the merchant list. init reads merType from sp, hides the
 * sections that type may not see, wires the click handlers and starts the Merchants task. The task
 * sends merStat and merId to the server on a background thread, stores the six counts in the
 * activity's fields and returns only a response code and message. onPostExecute then either toasts
 * the message or writes the counts into the six text views, so the counts pass between the two
 * steps through fields, not through the returned map.
 */
package cn.lanvitro;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.xays.msfpos.R;
import cn.lanvitro.http.HttpRequest;
import cn.lanvitro.util.Constants;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MyMerchantsActivity extends BaseActivity implements View.OnClickListener {
    private MyMerchantsActivity myMerchantsActivity;
    private Button btn_back;
    private TextView tv_yg_zj, tv_yg_jj,
            tv_dz_zj, tv_dz_jj,
            tv_lb_zj, tv_lb_jj;
    /**
     * The six count fields are written in Merchants.doInBackground and read in onPostExecute; A, B
     * and C pair with the yg, dz and lb sections, 1 is the direct count and 2 the indirect one.
     */
    private String merType, merTypeA1, merTypeA2,
            merTypeB1, merTypeB2, merTypeC1,
            merTypeC2;
    private View viewyg, viewdz, viewlb;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants);
        myMerchantsActivity = this;
        allActivity.add(myMerchantsActivity);
        init();
    }

    private void init() {
        // The empty-string default keeps the equals checks below from throwing.
        merType = sp.getString("merType", "");

        btn_back = (Button) findViewById(R.id.pay_list_btn_back);
        viewyg = findViewById(R.id.viewyg);
        viewdz = findViewById(R.id.viewdz);
        viewlb = findViewById(R.id.viewlb);
        btn_back.setOnClickListener(this);
        viewyg.setOnClickListener(this);
        viewdz.setOnClickListener(this);
        viewlb.setOnClickListener(this);

        tv_yg_zj = (TextView) findViewById(R.id.textView2);
        tv_yg_jj = (TextView) findViewById(R.id.textView3);
        tv_dz_zj = (TextView) findViewById(R.id.textView21);
        tv_dz_jj = (TextView) findViewById(R.id.textView31);
        tv_lb_zj = (TextView) findViewById(R.id.textView22);
        tv_lb_jj = (TextView) findViewById(R.id.textView32);

        // INVISIBLE keeps the hidden sections' space in the layout. Type A sees only the first
        // section, type B the first two, and C, an empty value or any other value leaves all three
        // visible.
        if (merType.equals("A")) {
            // 员工

            viewdz.setVisibility(View.INVISIBLE);
            viewlb.setVisibility(View.INVISIBLE);
        } else if (merType.equals("B")) {
            // 店主
            viewlb.setVisibility(View.INVISIBLE);
        } else if (merType.equals("C")) {
            // 全部可见
        }

        Merchants merchants = new Merchants();
        // The single argument becomes merStat in the request, so this call always asks with an
        // empty merStat.
        merchants.execute("");
    }

    @Override
    public void onClick(View v) {
        try {
            Intent i;
            switch (v.getId()) {
                case R.id.pay_list_btn_back:
                    finish();
                    break;
                // All three sections open the same MerListActivity with no extras, so the list
                // screen is not told which section was tapped.
                case R.id.viewyg:
                    i = new Intent(myMerchantsActivity, MerListActivity.class);
                    startActivity(i);
                    break;
                case R.id.viewdz:
                    i = new Intent(myMerchantsActivity, MerListActivity.class);
                    startActivity(i);
                    break;
                case R.id.viewlb:
                    i = new Intent(myMerchantsActivity, MerListActivity.class);
                    startActivity(i);
                    break;
            }
        } catch (Exception e) {
        }
    }


    /**
     * 获取各类商户的直接与间接人数
     */
    class Merchants extends AsyncTask<String, Integer, HashMap<String, String>> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected HashMap<String, String> doInBackground(String... params) {
            HashMap<String, String> returnMap = new HashMap<String, String>();
            try {


                HashMap<String, String> reqMap = new HashMap<String,
                        String>();
                reqMap.put("merStat", params[0]);
                reqMap.put("merId", sp.getString("merId", ""));

                String requestUrl = Constants.server_host
                        + Constants.server_getNextUseNumByRef_url;
                String responseStr = HttpRequest.getResponse(requestUrl,
                        reqMap);
                // The helper's failure marker is checked before any parsing, giving code 999 with
                // the network error message and leaving the count fields untouched.
                if ("999999".equals(responseStr)) {
                    /** webService調用失敗 **/
                    returnMap.put("respCode", "999");
                    returnMap.put("respDesc", "网络异常");

                } else {
                    /** webService調用成功 獲取返回信息 **/
                    // JSON信息解析
                    JSONTokener jsonParser = new JSONTokener(responseStr);
                    // The cast throws if the body's top-level value is not a JSON object, which
                    // lands in the catch below as code 998.
                    JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
                    String respCode = jsonObj
                            .getString("respCode");
                    // getString throws if respDesc is missing. A reply without it counts as a
                    // system error even when respCode is "000".
                    returnMap.put("respCode", respCode);
                    returnMap.put("respDesc", jsonObj.getString("respDesc"));
                    // 返回信息判斷是否成功
                    if (respCode.equals("000")) {
                        // 獲取特定返回信息
                        merTypeA1 = jsonObj
                                .getString("merTypeA1");
                        merTypeB1 = jsonObj
                                .getString("merTypeB1");
                        merTypeC1 = jsonObj
                                .getString("merTypeC1");
                        merTypeA2 = jsonObj
                                .getString("merTypeA2");
                        merTypeB2 = jsonObj
                                .getString("merTypeB2");
                        merTypeC2 = jsonObj
                                .getString("merTypeC2");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                /** 系統異常 **/
                returnMap.put("respCode", "998");
                returnMap.put("respDesc", "系统异常");
            }
            return returnMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, String> returnMap) {
            super.onPostExecute(returnMap);
            // After a failure the fields are still null, so its message is shown instead.
            if (!"000".equals(returnMap.get("respCode"))) {
                showToast(returnMap.get("respDesc"));
                return;
            }
            // With merTypeA1 = 3 and merTypeA2 = 5 the first section reads 直接3人 and 间接5人.
            tv_yg_zj.setText("直接" + merTypeA1 + "人");
            tv_yg_jj.setText("间接" + merTypeA2 + "人");
            tv_dz_zj.setText("直接" + merTypeB1 + "人");
            tv_dz_jj.setText("间接" + merTypeB2 + "人");
            tv_lb_zj.setText("直接" + merTypeC1 + "人");
            tv_lb_jj.setText("间接" + merTypeC2 + "人");


        }
	}

}
