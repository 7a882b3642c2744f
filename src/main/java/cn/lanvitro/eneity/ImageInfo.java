/*
 * Carries one image path, read through its getter, for each entry of Root's imageInfo list.
 */
package cn.lanvitro.eneity;

public class ImageInfo {
	private String imgPath;

	public String getImgPath() {
		return imgPath;
	}
}
