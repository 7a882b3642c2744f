/*
 * Checks screens opened from other screens: the More grid, My Merchants, the transfer menu, the
 * receive-money QR pages, the profit explanation and the WeChat invite. stored writes merchant
 * details into the "pos" shared preferences before start creates each activity, so every case sets
 * its state first. Navigation is checked through the intent that next returns after a click, by
 * its target class and extras. WebViewMoreActivity is also started from such an intent to check
 * what it loads.
 */
package cn.lanvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvitro.util.Constants;
import cn.xays.msfpos.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9, 10, 11, 13, 14 and 16: the screens that other screens open. */
public class ScreensTest extends AppCase {

	/** Stores what the home screen stores of the merchant. */
	private static void stored(String key, String value) {
		// commit, unlike apply, writes synchronously, so the value is in place when the activity
		// starts on the next line.
		context().getSharedPreferences("pos", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private static String opened(Activity a, int id) {
		a.findViewById(id).performClick();
		// A click that starts nothing makes next give null, as in the loan case, and this line
		// then throws.
		return next(a).getComponent().getClassName();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent tile(MoreActivity more, int i) {
		GridView grid = (GridView) more.findViewById(R.id.gridview);
		// Clicks tile i through the grid's item listener, passing i as both position and id.
		grid.performItemClick(grid.getChildAt(i), i, i);
		idle(500);
		return next(more);
	}

	@Test
	public void moreTilesOpenTheirPagesAndGateTheLoan() {
		// isAuthentication "S" passes the real-name check that gates the loan tile below.
		stored("isAuthentication", "S");
		MoreActivity more = start(MoreActivity.class, null);
		assertEquals(12, ((GridView) more.findViewById(R.id.gridview)).getAdapter().getCount());
		Intent jd = tile(more, 0);
		assertEquals("京东", jd.getStringExtra("title"));
		assertEquals("http://m.jd.com", jd.getStringExtra("url"));
		// Tiles 7 and 8 open the external-system login for M0001 with extSysId 0020 and 0001. The
		// URL is built from Constants, so the test follows the configured host.
		String login = Constants.server_host + "extSysLogin?agentId=" + Constants.server_agent_id + "&merId=M0001&extSysId=";
		assertEquals(login + "0020", tile(more, 7).getStringExtra("url"));
		assertEquals(login + "0001", tile(more, 8).getStringExtra("url"));
		assertEquals("电影院", tile(more, 11).getStringExtra("title"));

		stored("isAuthentication", "F");
		more = start(MoreActivity.class, null);
		// With "F", tile 7 starts nothing and a toast asks for real-name verification instead.
		assertNull(tile(more, 7));
		assertEquals("只有实名通过才可以贷款，请去实名！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void merchantsShowsReferralCountsByTier() {
		// Counts come from the server's getNextUseNumByRef. Direct counts merchants of a tier
		// whose refBy is M0001; indirect counts those referred by any of M0001's direct referrals.
		stored("merType", "B");
		MyMerchantsActivity a = start(MyMerchantsActivity.class, null);
		assertEquals("直接1人", text(a, R.id.textView2)); // M0002, tier A
		assertEquals("间接2人", text(a, R.id.textView3)); // M0004, M0005 by M0002
		assertEquals("直接0人", text(a, R.id.textView21));
		assertEquals("直接1人", text(a, R.id.textView22)); // M0003, tier C
		// For a B merchant viewdz is shown and viewlb hidden, and viewdz leads to MerListActivity.
		assertEquals(View.VISIBLE, a.findViewById(R.id.viewdz).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.viewlb).getVisibility());
		assertEquals(MerListActivity.class.getName(), opened(a, R.id.viewdz));

		stored("merType", "A");
		a = start(MyMerchantsActivity.class, null);
		// An A merchant has viewdz hidden, so viewyg is the way to the merchant list.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.viewdz).getVisibility());
		assertEquals(MerListActivity.class.getName(), opened(a, R.id.viewyg));
	}

	@Test
	public void transferMenuOpensItsScreens() {
		MyToZhuanZhangActivity a = start(MyToZhuanZhangActivity.class, null);
		// One activity instance takes all four taps; only the back button afterwards makes it
		// finish.
		assertEquals(TurnOutMoney1Activity.class.getName(), opened(a, R.id.sjhzhuanzhang_layout));
		assertEquals(ReceivablesActivity.class.getName(), opened(a, R.id.rwmzhuanzhang_layout));
		assertEquals(ScanningActivity.class.getName(), opened(a, R.id.saoyisao_layout));
		assertEquals(TransferRecordAcitivty.class.getName(), opened(a, R.id.btn_zhuanzhangjl));
		a.findViewById(R.id.btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void receiveMoneyOpensTheT0AndT1QrPages() {
		Payee_activity a = start(Payee_activity.class, null);
		// The two receive URLs differ only in liqType: T0 through main_d0, T1 through main_t1,
		// each with the app's APPID appended.
		String qr = Constants.server_host + "doRecvQrCode?agentId=" + Constants.server_agent_id
				+ "&merId=M0001&liqType=";
		for (String liq : new String[] { "T0", "T1" }) {
			a.findViewById(liq.equals("T0") ? R.id.main_d0 : R.id.main_t1).performClick();
			Intent page = next(a);
			assertEquals(WebViewMoreActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(qr + liq + "&appId=" + Constants.APPID, page.getStringExtra("url"));
			// The same intent starts WebViewMoreActivity, which must title the page 收款码 and load
			// exactly that url, read from the WebView's shadow.
			WebViewMoreActivity web = start(WebViewMoreActivity.class, page);
			assertEquals("收款码", text(web, R.id.web_title));
			assertEquals(page.getStringExtra("url"), Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		}
	}

	@Test
	public void profitExplanationFollowsItsType() {
		// The three arrays pair by index. The two analysis types share a title but differ in
		// image, while 赚钱 and 掌柜 share an image but differ in title.
		String[] types = { "赚钱", "商户收益分析", "合伙人收益分析", "掌柜" };
		String[] titles = { "分享赚钱", "年收益分析", "年收益分析", "收益说明" };
		int[] images = { R.drawable.fenxiangzq, R.drawable.sh_al, R.drawable.hhr_al, R.drawable.fenxiangzq };
		for (int i = 0; i < types.length; i++) {
			ProfitExplainActivity a = start(ProfitExplainActivity.class,
					new Intent(context(), ProfitExplainActivity.class).putExtra("Type", types[i]));
			assertEquals(titles[i], text(a, R.id.tv_title));
			// The drawable shadow's getCreatedFromResId names the resource the image came from, so
			// the check is on which drawable is shown, not on its pixels.
			assertEquals(images[i], Shadows.shadowOf(((ImageView) a.findViewById(R.id.iv_image)).getDrawable())
					.getCreatedFromResId());
		}
	}

	@Test
	public void wechatInviteShowsTheTierAndSharesTheLink() {
		// merType A shows as 员工, with the first level mark visible and the second hidden.
		stored("merType", "A");
		WeixinActivity a = start(WeixinActivity.class, null);
		assertEquals("员工", text(a, R.id.tv_type_name));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_xx1).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_xx2).getVisibility());
		a.findViewById(R.id.btn_fuzhi).performClick();
		idle(0);
		// No WeChat client exists in the test, so the button ends in the missing-client toast.
		assertEquals("您的手机未安装微信，请安装……", ShadowToast.getTextOfLatestToast());

		stored("merType", "C");
		a = start(WeixinActivity.class, null);
		// C is the top tier: the text says so, and the third mark is shown.
		assertEquals("恭喜您 您已经是最高等级", text(a, R.id.textView1));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_xx3).getVisibility());
	}
}
