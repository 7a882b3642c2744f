/*
 * Makes a progress dialog in the given theme with its loading message preset.
 */
package cn.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** 加载中的对话框 */
public class ProgressDialogUtil extends ProgressDialog {

	public ProgressDialogUtil(Context context, int theme) {
		super(context, theme);
		setMessage("加载中...");
	}
}
