/*
 * Stand-in for ShareSDK, which no registry serves. Sharing to WeChat hands the content to the
 * WeChat client, which this machine lacks, so every share reports that to its listener.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform();
	}
}
