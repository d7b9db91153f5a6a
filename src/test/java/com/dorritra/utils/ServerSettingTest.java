/*
 * Runs register and login calls through webStruts against a stub server started once when the
 * class loads. A wrong code is refused before the right one registers, after which the number
 * counts as taken and only the right password logs in.
 */
package com.dorritra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorritra.model.BackPersonal_Model;
import com.dorritra.model.Code_Mode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The setting at work: webStruts reaches the server replacement through server.url. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
	static {
		stubserver.StubServer.startForTests();
	}

	@Test
	public void registersWithTheIssuedCodeAndLogsIn() {
		// "139" followed by eight zero-padded digits from the microsecond clock modulo 10^8. For
		// example, 4321 gives "13900004321", which makes a repeated number across runs unlikely.
		String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
		Code_Mode sms = webStruts.number_judeg(phone);
		assertEquals("1", sms.getMessage());
		// Prefixing "x" gives a code that cannot match, so the server answers "-7".
		assertEquals("-7", webStruts.register(phone, "secret1", "x" + sms.getCode()).getMessage());

		BackPersonal_Model reg = webStruts.register(phone, "secret1", sms.getCode());
		assertEquals("1", reg.getMessage());
		assertEquals("-2", webStruts.number_judeg(phone).getMessage()); // now registered

		List<Object> login = webStruts.login(phone, "secret1");
		// login returns the uid first and then the user id as an Integer; an empty list means
		// refused.
		assertEquals(reg.getUid(), login.get(0));
		assertEquals(Integer.valueOf(reg.getUserId()), login.get(1));
		assertTrue(webStruts.login(phone, "wrong1").isEmpty());
	}
}
