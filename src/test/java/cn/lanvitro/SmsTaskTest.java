/*
 * Runs SmsTask against AppCase's local server, which answers respCode 000 only when the MD5
 * signature matches, and expects the result 999999 once that server is stopped.
 */
package cn.lanvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.lanvitro.async.SmsTask;

import org.junit.Test;

/** Job 17, and the requests' failure paths. */
public class SmsTaskTest extends AppCase {

	@Test
	public void smsCodeIsSentWithItsSignature() throws Exception {
		assertTrue(new SmsTask("13800000001").execute().get().contains("\"respCode\":\"000\""));
	}

	@Test
	public void unreachableServerGives999999() throws Exception {
		server.stop();
		assertEquals("999999", new SmsTask("13800000001").execute().get());
	}
}
