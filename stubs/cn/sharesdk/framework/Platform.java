/*
 * Stand-in for ShareSDK's Platform (see ShareSDK): share() can't reach the WeChat client, which
 * this machine lacks, and reports onError to the listener.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;
	private PlatformActionListener listener;

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE,
					new IllegalStateException("the WeChat client is not installed"));
		}
	}

	public static class ShareParams {
		private int shareType;
		private String title, text, url;
		private Bitmap imageData;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}
	}
}
