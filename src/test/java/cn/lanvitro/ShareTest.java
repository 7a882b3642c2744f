/*
 * Tests the share tab's sheet. Each test opens MainActivity, switches once to the MainT3Fragment
 * tab, then opens the sheet from lay_fx and taps one item. WeChat items end in the missing-client
 * toast, the QR item opens WebViewMoretwoActivity with a promotion-code URL, the QQ item opens a
 * chooser around a text intent, and cancel closes the sheet. The fragment's share callbacks are
 * also called directly to check their toasts.
 */
package cn.lanvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import cn.lanvitro.fragment.MainT3Fragment;
import cn.lanvitro.util.Constants;
import cn.xays.msfpos.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the share tab. */
public class ShareTest extends AppCase {

	/**
	 * Both fields are set on the first tapInSheet call and reused by later taps in the same test.
	 * JUnit makes a new instance per test, so they start null each time.
	 */
	private MainActivity main;
	private MainT3Fragment share;

	/** Opens the share tab and its share sheet, then taps the sheet's item. */
	private Dialog tapInSheet(int item) {
		if (main == null) {
			main = start(MainActivity.class, null);
			idle(1500);
			main.findViewById(R.id.main_t3).performClick();
			idle(0);
			// The fragment is kept so the test can call its share callbacks, which have the
			// ShareSDK listener's signatures.
			share = (MainT3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.main_viewArea);
		}
		main.findViewById(R.id.lay_fx).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The sheet must be showing before the tap; the returned dialog lets callers check whether
		// the item closed it.
		assertTrue(sheet.isShowing());
		sheet.findViewById(item).performClick();
		idle(0);
		return sheet;
	}

	@Test
	public void wechatSharesReportTheMissingClient() {
		tapInSheet(R.id.share_wechat_layout);
		assertEquals("您的手机未安装微信，请安装……", ShadowToast.getTextOfLatestToast());
		// The reset makes sure the next toast comes from the friends item, not from the first tap.
		ShadowToast.reset();
		assertFalse(tapInSheet(R.id.share_wxfriend_layout).isShowing());
		assertEquals("您的手机未安装微信，请安装……", ShadowToast.getTextOfLatestToast());
		share.onComplete(null, 9, null);
		idle(0);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		share.onCancel(null, 9);
		idle(0);
		assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sheetOpensTheQrPageTheChooserOrCloses() {
		tapInSheet(R.id.share_ewm_layout);
		Intent qr = next(main);
		assertEquals(WebViewMoretwoActivity.class.getName(), qr.getComponent().getClassName());
		assertEquals(Constants.server_host + "createtgqrcode?agentId=" + Constants.server_agent_id
				+ "&merId=M0001&loginId=13800000001", qr.getStringExtra("url"));
		assertEquals("张记便利店", qr.getStringExtra("title"));

		tapInSheet(R.id.share_qq_layout);
		Intent chooser = next(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("我是店长张记便利店,"));

		// For cancel, the only check is that the sheet closes.
		assertFalse(tapInSheet(R.id.txt_cancel).isShowing());
	}
}
