/*
 * Drives PayListActivity through its record list, paging, pull-to-refresh and two filter popups.
 * Rows are read by rendering adapter views, not from the screen. A filter is picked by clicking
 * its opener view and then a row of the latest PopupWindow's ListView. list and cell are
 * package-visible because UpgradeTest reuses them to read this screen after it creates an order.
 */
package cn.lanvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanvitro.util.CommUtil;
import cn.xays.msfpos.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 12: transaction records of the last 60 days. */
public class PayListTest extends AppCase {

	private PayListActivity records() {
		return start(PayListActivity.class, null);
	}

	static ListView list(PayListActivity a) {
		return (ListView) a.findViewById(R.id.pay_list_data_list);
	}

	static String cell(PayListActivity a, int row, int id) {
		// Builds the row's view from the adapter with no recycled view, so any row can be read
		// whether or not the ListView laid it out.
		View v = list(a).getAdapter().getView(row, null, list(a));
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static PopupWindow popup() {
		// Gives the PopupWindow that Robolectric's application shadow recorded last, or null when
		// none was shown; the fee-failure test asserts that null.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens a filter's popup and picks its row. */
	private static String pick(PayListActivity a, int opener, int row) {
		a.findViewById(opener).performClick();
		ListView rows = (ListView) popup().getContentView();
		// The label is read before the click, so callers can compare it with the text the opener
		// shows afterwards.
		String name = rows.getAdapter().getItem(row).toString();
		rows.performItemClick(null, row, row);
		idle(0);
		return name;
	}

	@Test
	public void listsTheLastSixtyDaysTenAPage() {
		PayListActivity a = records();
		assertEquals(10, list(a).getAdapter().getCount());
		assertEquals("P0001", cell(a, 0, R.id.tv_transSeqId));
		assertEquals("刘客 6217****0001", cell(a, 0, R.id.tv_acctName_cardId));
		assertEquals("+100.00", cell(a, 0, R.id.tv_transaction));
		assertEquals("-0.49", cell(a, 0, R.id.tv_sxf));
		assertEquals("99.51", cell(a, 0, R.id.tv_arrivemoney));
		assertEquals("88.44", cell(a, 1, R.id.tv_arrivemoney)); // 88.88 - 0.44, no float digits
		// Expects the day before today as CommUtil computes it, plus a fixed time, so the test
		// never hard-codes a date.
		assertEquals(CommUtil.addBarToDateString(CommUtil.getNextDate(CommUtil.getDate(), -1)) + "  09:30:00",
				cell(a, 0, R.id.tv_dealtime));
		assertEquals("快捷支付.T0", cell(a, 0, R.id.tv_liqType));
		assertEquals("S", cell(a, 0, R.id.tv_transStat));

		list(a).setSelection(9); // the end of the page loads the next one
		idle(1000);
		// The count goes from 10 to 12: the second page added only two rows, which shows that
		// pages are appended rather than replacing the list.
		assertEquals(12, list(a).getAdapter().getCount());

		a.onRefresh(); // pulled down: page 1 again
		idle(1000);
		// Back to 10 shows the refresh replaces the list instead of adding page 1 to it again.
		assertEquals(10, list(a).getAdapter().getCount());
	}

	@Test
	public void filtersByStateAndByChannel() {
		PayListActivity a = records();
		// Row 3 of the state popup is 未付款. After it, the list holds only the two matching orders,
		// with P0005 newest.
		assertEquals("未付款", pick(a, R.id.txt_pay_state, 3));
		assertEquals("未付款", ((TextView) a.findViewById(R.id.txt_pay_state)).getText().toString());
		assertEquals(2, list(a).getAdapter().getCount());
		assertEquals("P0005", cell(a, 0, R.id.tv_transSeqId));

		// Row 0 clears the state filter, so the channel filter below is tested on its own.
		pick(a, R.id.txt_pay_state, 0);
		a.findViewById(R.id.btn_feilv).performClick();
		ListView channels = (ListView) popup().getContentView();
		assertEquals(3, channels.getAdapter().getCount()); // 微信支付 has neither T0 nor T1
		assertEquals("全部通道", channels.getAdapter().getItem(0).toString());
		assertEquals("银联在线", pick(a, R.id.btn_feilv, 2));
		assertEquals(4, list(a).getAdapter().getCount());
		// Rows now show the picked channel's name before the liqType, as 银联在线.T0.
		assertEquals("银联在线.T0", cell(a, 0, R.id.tv_liqType));
	}

	@Test
	public void aFilterPickedWhileAPageLoadsShowsOnlyItsRows() {
		PayListActivity a = records();
		a.findViewById(R.id.txt_pay_state).performClick();
		((ListView) popup().getContentView()).performItemClick(null, 3, 3); // its rows not shown yet
		// The first pick has no idle before this second one, so the 未付款 request may still be
		// pending. Ten rows show that only the last filter's result is kept.
		pick(a, R.id.txt_pay_state, 0);
		assertEquals(10, list(a).getAdapter().getCount());
	}

	@Test
	public void failedFeeQueryShowsItsToast() {
		login("9");
		PayListActivity a = records();
		assertEquals("商户不存在", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btn_feilv).performClick();
		assertNull(popup());
	}
}
