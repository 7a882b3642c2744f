/* Stand-in for ShareSDK's WeChat moments platform: its name only (see ShareSDK). */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
