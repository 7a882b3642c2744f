/*
 * Holds one channel's id, name, T0 and T1 status, and T0 and T1 fee rate, all as strings. The
 * no-argument constructor leaves every field null.
 */
package cn.lanvitro.eneity;

/** 一个通道的费率 */
public class FeiLvList {
	public String gateId;
	public String gateName;
	public String t0Stat;
	public String t1Stat;
	public String feeRateT0;
	public String feeRateT1;

	public FeiLvList() {
	}

	/**
	 * All six parameters are strings, so the compiler can't catch a swapped order. The order must
	 * be gateId, gateName, t0Stat, t1Stat, feeRateT0, feeRateT1.
	 */
	public FeiLvList(String gateId, String gateName, String t0Stat, String t1Stat,
			String feeRateT0, String feeRateT1) {
		this.gateId = gateId;
		this.gateName = gateName;
		this.t0Stat = t0Stat;
		this.t1Stat = t1Stat;
		this.feeRateT0 = feeRateT0;
		this.feeRateT1 = feeRateT1;
	}

	public String getGateId() {
		return gateId;
	}

	public String getT0Stat() {
		return t0Stat;
	}

	public String getT1Stat() {
		return t1Stat;
	}

	// 弹出列表显示的名称
	@Override
	public String toString() {
		return gateName;
	}
}
