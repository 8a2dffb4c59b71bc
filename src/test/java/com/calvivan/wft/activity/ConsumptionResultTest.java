/*
 * Drives the signature pad under Robolectric in three steps that must run in order, since each
 * assertion reads what the previous step left. One drawn stroke is counted. The redraw button
 * clears it once the main looper has run two seconds of queued work. The completion button then
 * finishes the screen.
 */
package com.calvivan.wft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.calvivan.wft.R;

@RunWith(RobolectricTestRunner.class)
public class ConsumptionResultTest {

	@Test
	public void theSignatureIsClearedAndThePadCompleted() {
		ConsumptionResultActivity pad = Robolectric.buildActivity(ConsumptionResultActivity.class).setup().get();
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one time stamp and form a single gesture, which is why the
		// stroke count read next is 1.
		pad.signatureView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.signatureView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 140, 0));
		pad.signatureView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 160, 150, 0));
		assertEquals(1, pad.signatureView.getGesture().getStrokesCount());

		pad.findViewById(R.id.signature_again).performClick();
		// The clear is not seen at once, so the looper is advanced two seconds to let posted work
		// run before the gesture is read as null.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(pad.signatureView.getGesture());

		pad.findViewById(R.id.completion_btn).performClick();
		assertTrue(pad.isFinishing());
	}
}
