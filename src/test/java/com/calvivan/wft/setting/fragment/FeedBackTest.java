/*
 * Exercises sending feedback and deleting it from the my-feedback list. The first test sends a
 * unique text, checks the server stored it, and deletes it with a long press and the positive
 * button. The second holds the delete request on a paused executor while a second long press is
 * cancelled, to show the pending delete still removes the row pressed first. Each text ends in
 * System.nanoTime so rows left by earlier tests on the same server cannot match.
 */
package com.calvivan.wft.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.calvivan.wft.R;
import com.calvivan.wft.Steps;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	@Test
	public void sentFeedbackIsListedAndALongPressDeletesIt() throws Exception {
		FeedBackActivity feedback = (FeedBackActivity) SettingsTab.open(Steps.login(), R.id.idea_feedback);
		String text = "刷卡后签名页面太慢 " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.feed_back_edit)).setText(text);
		feedback.findViewById(R.id.feed_back_commit_btn).performClick();
		Steps.waitUntil(feedback::isFinishing);
		// The server is expected to list the newest opinion at index 0.
		assertEquals(text, Host.server().opinions().get(0).get("opinion"));

		MyFeedBackActivity list = (MyFeedBackActivity) Host.next(feedback);
		Steps.waitUntil(() -> list.loadTask == null);
		ListView view = (ListView) list.findViewById(R.id.my_feedback_lv);
		// The row view is built straight from the adapter, so no layout or scrolling of the list
		// is needed.
		assertEquals(text, ((TextView) view.getAdapter().getView(0, null, view).findViewById(R.id.my_feed_text)).getText().toString());
		int count = view.getAdapter().getCount();
		// The listener is invoked directly with a null view; position and id 0 pick the newest
		// row.
		view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A count one below the earlier one shows the delete was answered and the list refreshed.
		Steps.waitUntil(() -> view.getAdapter().getCount() == count - 1);
		assertFalse(Host.server().opinions().stream().anyMatch(o -> text.equals(o.get("opinion"))));
	}

	@Test
	public void aLongPressWhileADeleteIsUnderwayDoesNotChangeTheRowThatGoes() throws Exception {
		String first = "先发的意见 " + System.nanoTime(), second = "后发的意见 " + System.nanoTime();
		MyFeedBackActivity list = send((FeedBackActivity) SettingsTab.open(Steps.login(), R.id.idea_feedback), first);
		// The title button goes back to the feedback form, which Host.next then returns for the
		// second message.
		list.findViewById(R.id.title_unionpay).performClick();
		list = send((FeedBackActivity) Host.next(list), second);
		ListView view = (ListView) list.findViewById(R.id.my_feedback_lv);
		// The later message sits on top, so the first one is at position 1.
		assertEquals(first, row(view, 1));
		int count = view.getAdapter().getCount();
		PausedExecutorService requests = new PausedExecutorService();
		// From here AsyncTasks queue on the paused executor instead of running, so the delete
		// request stays pending until runAll.
		ShadowPausedAsyncTask.overrideExecutor(requests);
		view.getOnItemLongClickListener().onItemLongClick(view, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click handling and queues the request without executing
		// it.
		ShadowLooper.idleMainLooper();
		// the top row is long-pressed and the dialog cancelled before the delete request answers
		view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Only now does the held delete run, after the second long press was cancelled while it
		// was in flight.
		requests.runAll();
		Steps.waitUntil(() -> view.getAdapter().getCount() == count - 1);
		assertFalse(Host.server().opinions().stream().anyMatch(o -> first.equals(o.get("opinion"))));
		// The remaining top row is the second message, so the deletion hit the row pressed first
		// and not the one pressed during the request.
		assertEquals(second, row(view, 0));
	}

	/**
	 * Sends text from the form, waits for the form to finish, then opens the list it started and
	 * waits for its load.
	 */
	private static MyFeedBackActivity send(FeedBackActivity feedback, String text) {
		((EditText) feedback.findViewById(R.id.feed_back_edit)).setText(text);
		feedback.findViewById(R.id.feed_back_commit_btn).performClick();
		Steps.waitUntil(feedback::isFinishing);
		MyFeedBackActivity list = (MyFeedBackActivity) Host.next(feedback);
		Steps.waitUntil(() -> list.loadTask == null);
		return list;
	}

	private static String row(ListView view, int position) {
		return ((TextView) view.getAdapter().getView(position, null, view).findViewById(R.id.my_feed_text)).getText().toString();
	}
}
