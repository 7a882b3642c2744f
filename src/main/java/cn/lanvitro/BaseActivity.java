/*
 * Gives every screen the private "pos" preferences, a themed loading dialog and a toast shortcut.
 * Both fields are made in onCreate, so a subclass must call super.onCreate before using sp or
 * dialog, which are null until then.
 */
package cn.lanvitro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.dialog.ProgressDialogUtil;
import cn.lanvitro.util.ToastUtils;
import cn.xays.msfpos.R;

import java.util.ArrayList;
import java.util.List;

/** 各页面的基类：登录信息 sp ("pos")、加载对话框和提示 */
public class BaseActivity extends FragmentActivity {
	/**
	 * This list is static, so every screen shares it. MainActivity and WebViewActivity add
	 * themselves to it when created.
	 */
	public static List<Activity> allActivity = new ArrayList<Activity>();
	protected SharedPreferences sp;
	protected ProgressDialogUtil dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("pos", MODE_PRIVATE);
		dialog = new ProgressDialogUtil(this, R.style.ProgressDialog);
	}

	public void showToast(String msg) {
		ToastUtils.showToast(this, msg);
	}
}
