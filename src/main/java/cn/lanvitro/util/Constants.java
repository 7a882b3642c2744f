/*
 * Request URLs are formed by appending an endpoint name to server_host, as HomeTest expects for
 * createtgqrcode and extSysLogin, so the host must end with a slash.
 */
package cn.lanvitro.util;

/**
 * 服务器地址与接口。server_host is a setting: the system property "server_host", else the
 * platform's server stand-in on this machine (stubs/server).
 */
public class Constants {
	/**
	 * This field is not final, so it can be replaced at run time, and AppCase points it at its own
	 * server's port before each test. The system property is read once, when the class loads.
	 */
	public static String server_host = System.getProperty("server_host", "http://127.0.0.1:8086/");
	/**
	 * Sent as agentId in the extSysLogin and createtgqrcode page URLs that HomeTest checks.
	 */
	public static final String server_agent_id = "10000001";
	/**
	 * Sent as appId in the createtgqrcode page URL.
	 */
	public static final String APPID = "msfpos";
	public static final String server_md5key = "0123456789ABCDEF";

	public static final String server_doReg_url = "doReg";
	public static final String server_extSysLogin_url = "extSysLogin";
	public static final String server_createtgqrcode_url = "createtgqrcode";
	public static final String server_doRecvQrCode_url = "doRecvQrCode";
	public static final String server_dopay_url = "dopay";
	public static final String server_queryClientImg_url = "queryClientImg";
	public static final String server_queryMerLiqCard_url = "queryMerLiqCard";
	public static final String server_queryMerInfo_url = "queryMerInfo";
	public static final String server_queryMerBal_url = "queryMerBal";
	public static final String server_queryMsgList_url = "queryMsgList";
	public static final String server_queryPayList_url = "queryPayList";
	public static final String server_queryMerFeeInfo_url = "queryMerFeeInfo";
	public static final String server_getNextUseNumByRef_url = "getNextUseNumByRef";
	public static final String server_createpay_url = "createpay";
	public static final String server_doscore_url = "doscore";
	public static final String server_sendsms_url = "sendsms";
}
