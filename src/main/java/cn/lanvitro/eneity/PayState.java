/*
 * Pairs a display name with a query code. Both are set once in the constructor and have no
 * setters.
 */
package cn.lanvitro.eneity;

/** 交易状态：名称与查询代码 */
public class PayState {
	private String payName;
	private String payCode;

	public PayState(String payName, String payCode) {
		this.payName = payName;
		this.payCode = payCode;
	}

	public String getPayName() {
		return payName;
	}

	public String getPayCode() {
		return payCode;
	}

	// 弹出列表显示的名称
	@Override
	public String toString() {
		return payName;
	}
}
