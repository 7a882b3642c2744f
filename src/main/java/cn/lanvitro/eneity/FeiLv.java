/*
 * Holds a fee reply's code, description and channel list. The fields are public, and merFeeInfo
 * has only a getter, so it stays null until something assigns the field directly.
 */
package cn.lanvitro.eneity;

import java.util.List;

/** queryMerFeeInfo 的应答 */
public class FeiLv {
	public String respCode;
	public String respDesc;
	public List<FeiLvList> merFeeInfo;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public List<FeiLvList> getMerFeeInfo() {
		return merFeeInfo;
	}
}
