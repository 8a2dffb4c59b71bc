/*
 * Checks that the temporary top-up screen refuses a ten-digit number with a toast. It also checks
 * that the same number typed with spaces, eleven digits once grouped, sends exactly one product
 * query to the local server.
 */
package com.calvivan.wft.phonerecharge;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeTempTest {

	@Test
	public void aValidNumberIsSentToTheProductQuery() throws Exception {
		Steps.login();
		PhoneRechargeTempActivity temp = Robolectric.buildActivity(PhoneRechargeTempActivity.class).setup().get();
		EditText phone = (EditText) temp.findViewById(R.id.phone_number_get);
		phone.setText("1390013900");
		temp.findViewById(R.id.account_register_next).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		// Counting the calls before the click lets the check hold no matter how many of this query
		// the server already recorded.
		String qry = "mr.pos.mobile.charge.product.qry";
		int before = Collections.frequency(Host.server().calls(), qry);
		phone.setText("139 0013 9000");
		temp.findViewById(R.id.account_register_next).performClick();
		// The query task field goes back to null once the request is done, so the count is read
		// only after that.
		Steps.waitUntil(() -> temp.queryTask == null);
		assertEquals(before + 1, Collections.frequency(Host.server().calls(), qry));
	}
}
