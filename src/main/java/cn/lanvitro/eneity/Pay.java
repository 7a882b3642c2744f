/*
 * Holds a transaction-list reply's code, description and PayList rows. The fields are public, and
 * ordersInfo has only a getter.
 */
package cn.lanvitro.eneity;

import java.util.List;

/** queryPayList 的应答 */
public class Pay {
	public String respCode;
	public String respDesc;
	public List<PayList> ordersInfo;

	public String getRespCode() {
		return respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public List<PayList> getOrdersInfo() {
		return ordersInfo;
	}
}
