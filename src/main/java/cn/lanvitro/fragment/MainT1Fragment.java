/*
 * Gives its tab an empty FrameLayout as the view. MainActivity shows it for the second tab, and
 * HomeTest expects it after the view_kjsk shortcut.
 */
package cn.lanvitro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** 收款标签，这里没有它的内容 */
public class MainT1Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}
}
