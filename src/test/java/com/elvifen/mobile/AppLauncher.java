/*
 * Runs the app under Robolectric so its screen can be looked at, with no assertions. It starts a
 * StandInServer from the bundled JSON and publishes its address in the elvifen.server system
 * property before MainActivity is built. It then idles the main looper so posted work runs. Next
 * it prints every shown, non-empty text on the screen and on the latest AlertDialog if that dialog
 * is showing. Finally it renders the decor view into a bitmap with native graphics and writes
 * screenshot.png to the working directory.
 */
package com.elvifen.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvifen.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/**
 * The app's start: Robolectric is its host. Starts the stand-in server, points the app at it,
 * starts MainActivity on a phone-sized screen, prints the texts on the screen and writes
 * screenshot.png. Left out of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer("stubs/server/standin-data.json");
		// The property is set before buildActivity, so the address is in place while the activity
		// is created and set up.
		System.setProperty("elvifen.server", server.address());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs work the activity posted during setup, so the texts printed below include
		// what that work filled in.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
		printTexts(screen);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}

		// The bitmap takes the decor view's laid-out size under the w360dp-h640dp qualifier. PNG
		// is lossless, so the quality argument of 100 has no effect.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: screenshot.png");
		server.stop();
	}

	private static void printTexts(View view) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
