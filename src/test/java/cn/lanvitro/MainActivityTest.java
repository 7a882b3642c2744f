/*
 * Checks the main screen's bottom tabs. The screen opens with MainT2Fragment in main_viewArea.
 * Each tab click is followed by idle(0) before the test reads which fragment now fills that area
 * and which tab label is highlighted.
 */
package cn.lanvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.lanvitro.fragment.MainT1Fragment;
import cn.lanvitro.fragment.MainT2Fragment;
import cn.lanvitro.fragment.MainT3Fragment;
import cn.xays.msfpos.R;

import org.junit.Test;

/** Job 1: the start and the bottom tabs. */
public class MainActivityTest extends AppCase {

	/**
	 * Reads the fragment in main_viewArea through the support fragment manager, so the assertions
	 * check what is shown, not which tab view was tapped.
	 */
	private static Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_viewArea);
	}

	@Test
	public void startsOnHomeAndTabsSwitch() {
		MainActivity main = start(MainActivity.class, null);
		assertTrue(shown(main) instanceof MainT2Fragment);
		// Tab ids and fragments don't pair by number. main_t2 brings MainT1Fragment, and main_t1
		// later brings back MainT2Fragment, the start page.
		main.findViewById(R.id.main_t2).performClick();
		idle(0);
		assertTrue(shown(main) instanceof MainT1Fragment);
		main.findViewById(R.id.main_t3).performClick();
		idle(0);
		assertTrue(shown(main) instanceof MainT3Fragment);
		// The selected tab's label takes #56aeff and the others #82858b. Checking t1 after moving
		// to t3 shows that the old highlight is cleared.
		assertEquals(Color.parseColor("#56aeff"), ((TextView) main.findViewById(R.id.main_t3_text)).getCurrentTextColor());
		assertEquals(Color.parseColor("#82858b"), ((TextView) main.findViewById(R.id.main_t1_text)).getCurrentTextColor());
		main.findViewById(R.id.main_t1).performClick();
		idle(0);
		assertTrue(shown(main) instanceof MainT2Fragment);
	}
}
