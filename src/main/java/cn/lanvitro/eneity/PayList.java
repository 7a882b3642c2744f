/*
 * Carries one transaction row, read through getters. Every value is a string, including the
 * amount, fee, date and time, so whoever reads the row must do any number parsing or date
 * formatting.
 */
package cn.lanvitro.eneity;

/** 一笔交易 */
public class PayList {
	public String transSeqId;
	public String acctName;
	public String transAmt;
	public String transFee;
	public String createDate;
	public String createTime;
	public String gateName;
	public String liqType;
	public String transStat;

	public String getTransSeqId() {
		return transSeqId;
	}

	public String getAcctName() {
		return acctName;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public String getTransFee() {
		return transFee;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getGateName() {
		return gateName;
	}

	public String getLiqType() {
		return liqType;
	}

	public String getTransStat() {
		return transStat;
	}
}
