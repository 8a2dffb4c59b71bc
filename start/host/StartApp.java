package host;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.calvivan.wft.newguide.NewGuideActivity;

/**
 * Starts the app as a phone does: the local server first, then the manifest's launcher screen;
 * on a first run the guide follows, and its start button leads to the login screen, whose texts
 * are printed and whose picture goes to target/screens/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("local server at http://127.0.0.1:" + Host.server().port());
		Activity screen = Host.launch();
		if (screen instanceof NewGuideActivity) {
			screen = Host.leaveGuide(screen);
		}
		System.out.println("screen: " + screen.getClass().getSimpleName());
		System.out.print(Host.texts(screen));
		File picture = new File("target/screens/login.png");
		Host.screenshot(screen, picture);
		System.out.println("picture: " + picture.getAbsolutePath());
	}
}
