package com.elvifen.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvifen.standin.StandInServer;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.ion.Ion;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Starts the stand-in server for each test, points the app at it, and waits for answers. */
public abstract class AppTestSupport {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer("stubs/server/standin-data.json");
		System.setProperty("elvifen.server", server.address());
	}

	@After
	public void stopServer() {
		// Cleared so that no test sees an earlier server's address; each test starts its own
		// server in startServer.
		System.clearProperty("elvifen.server");
		server.stop();
	}

	/** The fragment the activity shows in its content frame, once pending work has run. */
	public static Fragment content(FragmentActivity activity) {
		// Fragment transactions commit on the main looper, so idling first makes a just-switched
		// fragment findable.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Lets the main looper run until the app's pending service calls have all been answered. */
	public static void settle(Object... requestGroups) throws Exception {
		// Idling first lets requests posted from the main thread reach Ion before they are
		// counted. Idling again afterwards runs the callbacks of the answers. With no groups
		// given, it returns after a single check.
		shadowOf(Looper.getMainLooper()).idle();
		final Ion ion = Ion.getDefault(RuntimeEnvironment.getApplication());
		await(() -> {
			for (Object group : requestGroups) {
				if (ion.getPendingRequestCount(group) > 0) {
					return false;
				}
			}
			return true;
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a shown view under root displays exactly this text. */
	public static boolean shows(View root, String text) {
		View found = find(root, text);
		return found != null && found.isShown();
	}

	/** The view that shows this text, searched below root. */
	public static View find(View root, String text) {
		// Whole-text match only. The first hit in depth-first order is returned, hidden views
		// included; shows checks visibility separately.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lets the main looper run until the condition holds; fails after ten seconds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		AsyncServer ionServer = Ion.getDefault(RuntimeEnvironment.getApplication()).getServer();
		// The deadline is wall-clock time: 10,000 ms, polled about every 20 ms, so at most roughly
		// 500 rounds.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// AndroidAsync's selector thread can miss the wakeup for a request posted just as it goes
			// to sleep (its selectNow clears it), leaving the request queued; a no-op post wakes it.
			ionServer.post(() -> { });
			Thread.sleep(20);
		}
		// Throws AssertionError, so the calling test fails here.
		fail("timed out");
	}
}
