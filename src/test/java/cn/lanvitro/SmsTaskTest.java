package cn.lanvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.lanvitro.async.SmsTask;
import cn.lanvitro.http.HttpRequest;
import cn.lanvitro.util.Constants;

import java.util.HashMap;

import org.junit.Test;

/** Job 17, and the requests' failure paths. */
public class SmsTaskTest extends AppCase {

	@Test
	public void smsCodeIsSentWithItsSignature() throws Exception {
		assertTrue(new SmsTask("13800000001").execute().get().contains("\"respCode\":\"000\""));

		HashMap<String, String> forged = new HashMap<String, String>();
		forged.put("agentId", Constants.server_agent_id);
		forged.put("loginId", "13800000001");
		forged.put("smsType", "00");
		forged.put("chkValue", "00000000000000000000000000000000");
		assertTrue(HttpRequest.getResponse(Constants.server_host + Constants.server_sendsms_url, forged)
				.contains("\"respCode\":\"006\""));
	}

	@Test
	public void unreachableServerGives999999() throws Exception {
		server.stop();
		assertEquals("999999", new SmsTask("13800000001").execute().get());
	}
}
