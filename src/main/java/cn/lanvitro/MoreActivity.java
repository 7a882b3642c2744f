/*
 * Shows a grid of twelve shortcut tiles and opens each one as a page in WebViewActivity. onCreate
 * sets the layout and calls init. init reads the merchant id and authentication status from sp,
 * wires the back button and binds the parallel label and icon arrays to the grid through
 * MyGridAdapter2. A tap reaches onItemClick, which picks the target by the tile's position, fills
 * the url, title and type extras and starts the page through CircularAnimUtil. The loan and phone
 * top-up tiles build their address from Constants and the stored merchant id, and only the loan
 * tile is gated on the authentication status.
 */
package cn.lanvitro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.xays.msfpos.R;
import cn.lanvitro.adapder.MyGridAdapter2;
import cn.lanvitro.util.Constants;
import cn.lanvitro.util.ToastUtils;
import cn.lanvitro.view.CircularAnimUtil;
import cn.lanvitro.view.MyGridView;

public class MoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Set in onCreate before init runs, so the adapter and every Intent built in onItemClick get a
     * non-null Context.
     */
    private MoreActivity mMoreActivity;
    private Button btn_back;// 标题返回
    private MyGridView gridview;
    /**
     * Read once in init and spliced into the loan and top-up query strings, so a value saved to sp
     * later is not seen by this instance.
     */
    private String merId;
    /**
     * Overwritten on each loan or top-up tap with the address just built.
     */
    private String url;
    private String isAu;

    // 定义两个数组
    private String[] img_text2 = new String[]{"京东", "淘宝", "天猫", "携程",
            "艺龙", "美团", "大众点评", "申请贷款", "手机充值","企查查", "百度搜索", "电影院"};
    /**
     * Paired by index with the labels above: both arrays hold twelve entries and index n is the
     * tile handled by case n in onItemClick, so adding or reordering a tile means changing both
     * arrays and the switch together.
     */
    private int[] imgs = new int[]{R.drawable.jingdong, R.drawable.taobao, R.drawable.tianmao, R.drawable.xiecheng,
            R.drawable.yilong, R.drawable.meituan, R.drawable.dazhong, R.drawable.shenqingdaikuan, R.drawable.shoujichingzhi,R.drawable.qichacha,R.drawable.baidu,R.drawable.dianyingyuan};

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up the back button and the grid
        // by id.
        setContentView(R.layout.more_activity);
        this.mMoreActivity = this;
        allActivity.add(mMoreActivity);
        init();
    }

    private void init() {
        // Both reads default to the empty string when the key is absent, so the equals checks in
        // onItemClick never see null.
        merId = sp.getString("merId", "");
        isAu = sp.getString("isAuthentication", "");
        btn_back = (Button) findViewById(R.id.acct_info_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridview = (MyGridView) findViewById(R.id.gridview);

        // The grid positions reported back to onItemClick are the indices into these two arrays.
        gridview.setAdapter(new MyGridAdapter2(mMoreActivity, img_text2, imgs));
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no default branch, so a position outside 0 to 11 does nothing.
        switch (position) {
            case 0:
                Intent i = new Intent(mMoreActivity, WebViewActivity.class);
                i.putExtra("url", "http://m.jd.com");
                i.putExtra("title", "京东");
                // Cases 0 to 6 and 9 to 11 all send this same type value; only the loan and top-up
                // tiles send their own.
                i.putExtra("type", "理财");
                // The tapped cell view and the white colour resource are handed to
                // CircularAnimUtil along with the Intent instead of calling startActivity
                // directly.
                CircularAnimUtil.startActivity(mMoreActivity, i, view, R.color.white);
                break;
            case 1:
                Intent taobao = new Intent(mMoreActivity, WebViewActivity.class);
                taobao.putExtra("url", "https://m.taobao.com");
                taobao.putExtra("title", "淘宝");
                taobao.putExtra("type", "理财");
                CircularAnimUtil.startActivity(mMoreActivity, taobao, view, R.color.white);
                break;
            case 2:
                Intent tianmao = new Intent(mMoreActivity, WebViewActivity.class);
                tianmao.putExtra("url", "https://www.tmall.com");
                tianmao.putExtra("title", "天猫");
                tianmao.putExtra("type", "理财");

                CircularAnimUtil.startActivity(mMoreActivity, tianmao, view, R.color.white);
                break;
            case 3:
                Intent xiecheng = new Intent(mMoreActivity, WebViewActivity.class);

                xiecheng.putExtra("url", "http://m.ctrip.com/html5/?sourceid=497&allianceid=4897&sid=182042&utm_source=baidu&utm_medium=cpc&utm_campaign=baidu497&sepopup=2");
                xiecheng.putExtra("title", "携程");
                xiecheng.putExtra("type", "理财");
                CircularAnimUtil.startActivity(mMoreActivity, xiecheng, view, R.color.white);
                break;
            case 4:
                Intent yilong = new Intent(mMoreActivity, WebViewActivity.class);
                yilong.putExtra("url", "http://m.elong.com/");
                yilong.putExtra("title", "艺龙");
                yilong.putExtra("type", "理财");

                CircularAnimUtil.startActivity(mMoreActivity, yilong, view, R.color.white);
                break;
            case 5:
                Intent meituan = new Intent(mMoreActivity, WebViewActivity.class);
                meituan.putExtra("url", "http://i.meituan.com/?utm_source=waputm_baiduwap17&utm_medium=wap");
                meituan.putExtra("title", "美团");
                meituan.putExtra("type", "理财");

                CircularAnimUtil.startActivity(mMoreActivity, meituan, view, R.color.white);
                break;
            case 6:
                Intent dazhong = new Intent(mMoreActivity, WebViewActivity.class);
                dazhong.putExtra("url", "http://m.dianping.com/?utm_source=baidubranding&utm_medium=baidu");
                dazhong.putExtra("title", "大众点评");
                dazhong.putExtra("type", "理财");

                CircularAnimUtil.startActivity(mMoreActivity, dazhong, view, R.color.white);
                break;
            case 7:
                if ("A".equals(isAu) || "F".equals(isAu)) {
                    ToastUtils.showToast(mMoreActivity, "只有实名通过才可以贷款，请去实名！");
                } else if ("I".equals(isAu)) {
                    ToastUtils.showToast(mMoreActivity, "只有实名通过才可以贷款，请去实名！");
                } else {
                    Intent shenqingdaikuan = new Intent(mMoreActivity,
                            WebViewActivity.class);
                    // The query carries agentId, merId and a fixed extSysId; with an empty merId
                    // the address still contains merId= followed directly by &extSysId.
                    url = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" +
                            Constants.server_agent_id + "&merId=" + merId + "&extSysId=" + "0020";

                    shenqingdaikuan.putExtra("url", url);
                    shenqingdaikuan.putExtra("title", "申请贷款");
                    shenqingdaikuan.putExtra("type", "贷款");

                    CircularAnimUtil.startActivity(mMoreActivity, shenqingdaikuan,
                            view, R.color.white);
                }
                break;
            case 8:
                Intent shoujichongzhi = new Intent(mMoreActivity,
                        WebViewActivity.class);

                // Unlike case 7 there is no authentication check, so this page opens for any
                // status; the address differs from the loan one only in extSysId.
                url = Constants.server_host + Constants.server_extSysLogin_url + "?agentId=" +
                        Constants.server_agent_id + "&merId=" + merId + "&extSysId=" + "0001";


                shoujichongzhi.putExtra("url", url);
                shoujichongzhi.putExtra("title", "手机充值");
                shoujichongzhi.putExtra("type", "手机充值");

                CircularAnimUtil.startActivity(mMoreActivity, shoujichongzhi,
                        view, R.color.white);
                break;
            case 9:
                Intent qichacha = new Intent(mMoreActivity, WebViewActivity.class);
                qichacha.putExtra("url", "http://www.qichacha.com/");
                qichacha.putExtra("title", "企查查");
                qichacha.putExtra("type", "理财");

                CircularAnimUtil.startActivity(mMoreActivity, qichacha, view, R.color.white);
                break;
            case 10:
                Intent baidu = new Intent(mMoreActivity, WebViewActivity.class);
                baidu.putExtra("url", "https://m.baidu.com/");
                baidu.putExtra("title", "百度搜索");
                baidu.putExtra("type", "理财");

                CircularAnimUtil.startActivity(mMoreActivity, baidu, view, R.color.white);
                break;
            case 11:
                Intent dianyingyuan = new Intent(mMoreActivity, WebViewActivity.class);
                dianyingyuan.putExtra("url", "http://dianying.2345.com/m/");
                dianyingyuan.putExtra("title", "电影院");
                dianyingyuan.putExtra("type", "理财");

                CircularAnimUtil.startActivity(mMoreActivity, dianyingyuan, view, R.color.white);
                break;
        }
    }
}
