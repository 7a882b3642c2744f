/*
 * Holds an image reply's code, description and ImageInfo list, all in private fields with getters
 * only.
 */
package cn.lanvitro.eneity;

import java.util.List;

/** queryClientImg 的应答 */
public class Root {
	private String respCode;
	private String respDesc;
	private List<ImageInfo> imageInfo;

	public String getRespCode() {
		return respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public List<ImageInfo> getImageInfo() {
		return imageInfo;
	}
}
