/*
 * Prints rather than checks: starts MainActivity, idles 2000 ms, then writes the three header
 * texts, the 收益/余额/积分 numbers and each tile label of both grids to standard output. It has no
 * assertions; it fails only if a view is missing or is not a TextView.
 */
package cn.lanvitro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.xays.msfpos.R;

import org.junit.Test;

/** The README's start: MainActivity under Robolectric against the server stand-in, printing the home screen. */
public class StartApp extends AppCase {

	@Test
	public void start() {
		View home = start(MainActivity.class, null).getWindow().getDecorView();
		idle(2000);
		StringBuilder out = new StringBuilder("\n== home screen ==\n");
		out.append(text(home, R.id.textView1)).append("  ").append(text(home, R.id.textView2))
				.append("  ").append(text(home, R.id.textView3));
		out.append("\n收益 ").append(text(home, R.id.tv_sy_number)).append("  余额 ")
				.append(text(home, R.id.tv_yue_number)).append("  积分 ").append(text(home, R.id.tv_jf_number));
		for (int grid : new int[] { R.id.gridview, R.id.gridview1 }) {
			out.append('\n');
			ViewGroup tiles = (ViewGroup) home.findViewById(grid);
			for (int i = 0; i < tiles.getChildCount(); i++) {
				// Each grid child is a tile whose label is its tv_item TextView.
				out.append(text(tiles.getChildAt(i), R.id.tv_item)).append("  ");
			}
		}
		System.out.println(out.append('\n'));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
