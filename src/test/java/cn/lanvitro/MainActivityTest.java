package cn.lanvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.lanvitro.fragment.MainT1Fragment;
import cn.lanvitro.fragment.MainT2Fragment;
import cn.lanvitro.fragment.MainT3Fragment;
import cn.xays.msfpos.R;

import org.junit.Test;

public class MainActivityTest extends AppCase {

	@Test
	public void startsOnHomeAndTabsSwitch() {
		MainActivity main = start(MainActivity.class, null);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_viewArea) instanceof MainT2Fragment);
		idle(2000);
		assertEquals("张记便利店", ((TextView) main.findViewById(R.id.textView1)).getText().toString());
		assertEquals("1234.56", ((TextView) main.findViewById(R.id.tv_yue_number)).getText().toString());
		main.findViewById(R.id.main_t2).performClick();
		idle(0);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_viewArea) instanceof MainT1Fragment);
		main.findViewById(R.id.main_t3).performClick();
		idle(0);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_viewArea) instanceof MainT3Fragment);
	}
}
