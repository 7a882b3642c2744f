/*
 * Builds an AlertDialog prompt in two steps. The Builder's setters only record values, and
 * create() applies them all to a new CustomDialog. Cancelable starts true, so unless
 * setIsfalse(false) comes before create(), back or an outside touch can dismiss the dialog.
 */
package cn.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** 提示对话框：标题、内容和一个确定按钮 */
public class CustomDialog extends AlertDialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title, message, positiveText;
		private boolean cancelable = true;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		// false: the dialog can't be cancelled, only its button closes it
		public Builder setIsfalse(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Each call makes a new dialog from the current values, so one builder can produce
		 * several. Values never set are passed on as null.
		 */
		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
			dialog.setCancelable(cancelable);
			return dialog;
		}
	}
}
