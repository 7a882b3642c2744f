/*
 * Drives MainActivity against AppCase's PlatformServer and picks the merchant with login(n). M0001
 * is authenticated S, M0002 A and M0003 I, M0005's session has expired, and M0009 is unknown. Each
 * test opens the home screen, checks texts, toasts, dialogs and started intents, and advances the
 * main looper by set times so delayed work runs.
 */
package cn.lanvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.lanvitro.fragment.MainT1Fragment;
import cn.lanvitro.util.CommUtil;
import cn.lanvitro.util.Constants;
import cn.xays.msfpos.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 7: the home tab. */
public class HomeTest extends AppCase {

	private MainActivity home() {
		MainActivity main = start(MainActivity.class, null);
		// 1500 ms lets delayed home-screen work run while staying under the banner's 3000 ms step,
		// so the banner still shows its first image.
		idle(1500);
		return main;
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Taps tile i of a grid and returns the screen it opens. */
	private static Intent tap(MainActivity main, int grid, int i) {
		GridView tiles = (GridView) main.findViewById(grid);
		// Position and id are both i, and the tile's child view is passed as the clicked view.
		tiles.performItemClick(tiles.getChildAt(i), i, i);
		// 500 ms lets a delayed start happen. next returns null when the tap started nothing.
		idle(500);
		return next(main);
	}

	@Test
	public void homeShowsAndStoresTheMerchant() {
		MainActivity main = home();
		assertEquals("张记便利店", text(main, R.id.textView1));
		assertEquals("店长", text(main, R.id.textView2));
		assertEquals("已认证", text(main, R.id.textView3));
		assertEquals("88.80", text(main, R.id.tv_sy_number));
		assertEquals("1200", text(main, R.id.tv_jf_number));
		// The authentication code S must also be stored in "pos" under isAuthentication.
		assertEquals("S", main.getSharedPreferences("pos", Context.MODE_PRIVATE).getString("isAuthentication", ""));
	}

	@Test
	public void homeReportsErrorsExpiredSessionAndNoNetwork() {
		// Three cases run in sequence. An unknown merchant gets a toast, an expired session gets a
		// dialog whose button opens login and finishes home, and a missing network gets another
		// toast.
		login("9");
		home();
		assertEquals("商户不存在", ShadowToast.getTextOfLatestToast());

		login("5");
		MainActivity main = home();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("重新登录", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		assertTrue(main.isFinishing());

		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, CommUtil.isConnected returns false.
		shadowOf(cm).setActiveNetworkInfo(null);
		login("1");
		home();
		assertEquals("您当前手机没有网络", ShadowToast.getTextOfLatestToast());
	}

	private static void readAt(String when) {
		// Writes the same key and format that PushMessageActivity stores when opened.
		context().getSharedPreferences("record", Context.MODE_PRIVATE).edit().putString("createTimeDate", when).commit();
	}

	private static View badge(MainActivity main) {
		// Relies on the layout placing the badge as the second child of the bell's parent.
		return ((ViewGroup) main.findViewById(R.id.imageView5).getParent()).getChildAt(1);
	}

	@Test
	public void badgeCountsMessagesNewerThanTheReadTime() {
		// messages come at 10:00 on each of the last 11 days, 10 a page
		readAt(CommUtil.addBarToDateString(CommUtil.getNextDate(CommUtil.getDate(), -4)) + " 12:00:00");
		MainActivity main = home();
		// The read time is noon four days back, and the badge counts 3 newer messages.
		assertEquals(View.VISIBLE, badge(main).getVisibility());
		assertEquals("3", ((TextView) badge(main)).getText().toString());

		// A read time before every message leaves all eleven newer, which show as 9+.
		readAt("2000-01-01 00:00:00");
		main = home();
		assertEquals("9+", ((TextView) badge(main)).getText().toString());
		main.findViewById(R.id.imageView5).performClick();
		Intent bell = next(main);
		assertEquals(PushMessageActivity.class.getName(), bell.getComponent().getClassName());
		// Opening the messages screen records now as the read time, so a fresh home screen hides
		// the badge.
		start(PushMessageActivity.class, bell);
		assertEquals(View.GONE, badge(home()).getVisibility());
	}

	@Test
	public void shortcutsOpenTheirScreens() {
		MainActivity main = home();
		// views and screens are parallel arrays: shortcut i must open screen i.
		int[] views = { R.id.view_sy, R.id.view_yue, R.id.view_jf, R.id.view_sjskm, R.id.view_sys };
		Class<?>[] screens = { RebateOutActivity.class, Liq1Activity.class, ScoreDetailsAcitivty.class,
				ScanningActivity.class, Payee_activity.class };
		for (int i = 0; i < views.length; i++) {
			main.findViewById(views[i]).performClick();
			idle(500);
			assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
		}
		// This shortcut switches tabs instead of opening a screen. The area must then hold
		// MainT1Fragment, with the second tab label in the selected colour, matching what
		// MainActivity.showTab(1, …) sets.
		main.findViewById(R.id.view_kjsk).performClick();
		idle(0);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_viewArea) instanceof MainT1Fragment);
		assertEquals(Color.parseColor("#56aeff"), ((TextView) main.findViewById(R.id.main_t2_text)).getCurrentTextColor());
		assertEquals(Color.parseColor("#82858b"), ((TextView) main.findViewById(R.id.main_t1_text)).getCurrentTextColor());
	}

	@Test
	public void serviceGridOpensPagesAndGatesTheLoan() {
		MainActivity main = home();
		assertEquals("http://www.kuaidi100.com/", tap(main, R.id.gridview, 1).getStringExtra("url"));
		Intent repay = tap(main, R.id.gridview, 4);
		// The URL carries agentId and the merchant id M0001 after server_host, so it follows a
		// change of host.
		assertEquals(Constants.server_host + "extSysLogin?agentId=" + Constants.server_agent_id
				+ "&merId=M0001&extSysId=0012", repay.getStringExtra("url"));
		assertEquals(MyToZhuanZhangActivity.class.getName(), tap(main, R.id.gridview, 5).getComponent().getClassName());
		assertEquals("贷款", tap(main, R.id.gridview, 6).getStringExtra("title"));

		// With M0002, authenticated A, tile 6 starts nothing and shows the real-name toast
		// instead.
		login("2"); // 认证 A
		main = home();
		assertNull(tap(main, R.id.gridview, 6));
		assertEquals("只有实名通过才可以贷款，请去实名！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondGridFollowsTheAuthentication() {
		for (String n : new String[] { "2", "3" }) { // 认证 A, I
			login(n);
			assertEquals(4, ((GridView) home().findViewById(R.id.gridview1)).getAdapter().getCount());
		}
		login("1"); // 认证 S
		MainActivity main = home();
		assertEquals(PayListActivity.class.getName(), tap(main, R.id.gridview1, 0).getComponent().getClassName());
		assertEquals("http://www.jiaofei123.com/", tap(main, R.id.gridview1, 1).getStringExtra("url"));
		Intent qr = tap(main, R.id.gridview1, 2);
		assertEquals(WebViewMoretwoActivity.class.getName(), qr.getComponent().getClassName());
		// The QR page URL carries agentId and appId from Constants, and merId and loginId from
		// "pos".
		assertEquals(Constants.server_host + "createtgqrcode?agentId=" + Constants.server_agent_id
				+ "&merId=M0001&loginId=13800000001&appId=" + Constants.APPID, qr.getStringExtra("url"));
		assertEquals(MoreActivity.class.getName(), tap(main, R.id.gridview1, 3).getComponent().getClassName());
	}

	@Test
	public void bannerCyclesAndItsFirstImageOpensTheLoan() {
		MainActivity main = home();
		View banner = main.findViewById(R.id.ad_view);
		// Right after home() the banner is on its first image, which opens the loan page.
		banner.performClick();
		idle(500);
		assertEquals("贷款", next(main).getStringExtra("title"));
		// The 3000 ms step falls inside this wait, so the next click lands on the second image,
		// which opens nothing.
		idle(3000); // the second image
		banner.performClick();
		idle(500);
		assertNull(next(main));

		// With authentication I, even the first image opens nothing and shows the real-name toast.
		login("3"); // 认证 I
		main = home();
		main.findViewById(R.id.ad_view).performClick();
		idle(500);
		assertNull(next(main));
		assertEquals("只有实名通过才可以贷款，请去实名！", ShadowToast.getTextOfLatestToast());
	}
}
