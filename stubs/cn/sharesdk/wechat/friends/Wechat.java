/* Stand-in for ShareSDK's WeChat friends platform: its name only (see ShareSDK). */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
