/*
 * Hosts three bottom tabs over one fragment area and starts on MainT2Fragment. A tab click
 * restyles all three icons and labels and swaps in a new fragment instance. The first tab shows
 * MainT2Fragment, the second MainT1Fragment and the third MainT3Fragment. The tab views' look is
 * the only record of which tab is selected.
 */
package cn.lanvitro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanvitro.fragment.MainT1Fragment;
import cn.lanvitro.fragment.MainT2Fragment;
import cn.lanvitro.fragment.MainT3Fragment;
import cn.xays.msfpos.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** 主页面：主页、收款、分享三个标签 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private ImageView[] tabImages;
	private TextView[] tabTexts;
	/**
	 * These arrays are indexed by tab position in step with imagesOff, tabImages and tabTexts. All
	 * four must keep three entries in the same order.
	 */
	private final int[] imagesOn = { R.drawable.zhuye, R.drawable.shoukuanhui, R.drawable.fenxiang };
	private final int[] imagesOff = { R.drawable.zhuyehui, R.drawable.shoukuan, R.drawable.fenxianghui };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allActivity.add(this);
		// ImageLoader is a process-wide singleton, so this check keeps a recreated MainActivity
		// from initialising it a second time.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		setContentView(R.layout.main);
		tabImages = new ImageView[] { (ImageView) findViewById(R.id.main_t1_image),
				(ImageView) findViewById(R.id.main_t2_image), (ImageView) findViewById(R.id.main_t3_image) };
		tabTexts = new TextView[] { (TextView) findViewById(R.id.main_t1_text),
				(TextView) findViewById(R.id.main_t2_text), (TextView) findViewById(R.id.main_t3_text) };
		findViewById(R.id.main_t1).setOnClickListener(this);
		findViewById(R.id.main_t2).setOnClickListener(this);
		findViewById(R.id.main_t3).setOnClickListener(this);
		// The startup fragment goes in without showTab, so the tab icons and colours stay as the
		// layout declares them.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_viewArea, new MainT2Fragment()).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_t1:
			showTab(0, new MainT2Fragment());
			break;
		case R.id.main_t2:
			showTab(1, new MainT1Fragment());
			break;
		case R.id.main_t3:
			showTab(2, new MainT3Fragment());
			break;
		}
	}

	/**
	 * Example: showTab(1, …) gives index 1 imagesOn[1] and #56aeff, gives indexes 0 and 2
	 * imagesOff with #82858b, then replaces the area's fragment.
	 */
	private void showTab(int tab, Fragment fragment) {
		for (int i = 0; i < tabImages.length; i++) {
			tabImages[i].setImageResource(i == tab ? imagesOn[i] : imagesOff[i]);
			tabTexts[i].setTextColor(Color.parseColor(i == tab ? "#56aeff" : "#82858b"));
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.main_viewArea, fragment).commit();
	}
}
