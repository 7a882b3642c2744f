/*
 * Tests UpgradeActivity, started with the merchant's current tier in the merType extra. The cases
 * cover each tier's cash and points prices, paying, which creates an order and opens its pay page,
 * and exchanging points, whose outcome depends on the session that login sets. exchange taps 兑换,
 * checks the AlertDialog's message, confirms it and returns the intent started next.
 */
package cn.lanvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import cn.xays.msfpos.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the tier upgrade, paid or for points. */
public class UpgradeTest extends AppCase {

	private static UpgradeActivity upgrade(String merType) {
		return start(UpgradeActivity.class, new Intent(context(), UpgradeActivity.class).putExtra("merType", merType));
	}

	private static String text(UpgradeActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps 兑换, checks the dialog that follows and taps its button; returns the screen it opens. */
	private static Intent exchange(UpgradeActivity a, String message) {
		a.findViewById(R.id.textView51).performClick();
		idle(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		return next(a);
	}

	@Test
	public void tiersOfferTheirPrices() {
		UpgradeActivity a = upgrade("A");
		// Prices follow the current tier at ten points per yuan: A is offered 48.00 or 480 points,
		// B 98.00 or 980 points.
		assertEquals("￥48.00", text(a, R.id.textView4));
		assertEquals("480积分", text(a, R.id.textView41));
		a = upgrade("B");
		assertEquals("￥98.00", text(a, R.id.textView4));
		assertEquals("980积分", text(a, R.id.textView41));
		assertEquals("￥199.00", text(a, R.id.textView3));
		a.findViewById(R.id.btn_jl).performClick();
		assertEquals(MerListActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void payingCreatesTheOrderAndOpensItsPayPage() {
		UpgradeActivity a = upgrade("B");
		a.findViewById(R.id.textView5).performClick();
		idle(0);
		Intent pay = next(a);
		assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
		// The URL is matched by pattern because the port and the 14-digit credNo vary. P0015 is
		// fixed because the server numbers a new order as the order count plus one, 14 + 1 here.
		assertTrue(pay.getStringExtra("url"), pay.getStringExtra("url").matches(
				"http://127\\.0\\.0\\.1:\\d+/dopay\\?merId=M0001&transSeqId=P0015&credNo=\\d{14}&paySrc=nor"));
		// After opening the pay page, the upgrade screen finishes itself.
		assertTrue(a.isFinishing());

		PayListActivity records = start(PayListActivity.class, null);
		// The new order sorts first because the server lists orders newest first by createDate
		// plus createTime, and it is stamped now.
		assertEquals(10, PayListTest.list(records).getAdapter().getCount()); // the new order first, then the others
		assertEquals("P0015", PayListTest.cell(records, 0, R.id.tv_transSeqId));
		assertEquals("P0001", PayListTest.cell(records, 1, R.id.tv_transSeqId));
	}

	@Test
	public void exchangingPointsUpgradesOrSaysWhyNot() {
		Intent main = exchange(upgrade("B"), "兑换成功，已升级为老板"); // 1200 points, 980 needed
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		login("5"); // session expired
		// An expired session gets the server's 008 reply, whose text the dialog shows; confirming
		// leads to LoginActivity.
		assertEquals(LoginActivity.class.getName(), exchange(upgrade("A"), "登录已失效，请重新登录").getComponent().getClassName());

		login("2"); // 300 points
		// Too few points and a wrong password end in toasts, not in a dialog, so these cases tap
		// directly instead of going through exchange. The server checks the password before the
		// points, so 积分不足 needs a session with the right password.
		upgrade("A").findViewById(R.id.textView51).performClick();
		idle(0);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

		login("4"); // another transaction password
		upgrade("A").findViewById(R.id.textView51).performClick();
		idle(0);
		assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
	}
}
