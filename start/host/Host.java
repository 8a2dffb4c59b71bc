package host;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Security;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.audiocard.core.io.SessionFactory;
import com.calvivan.wft.R;

import localserver.LocalServer;

/**
 * The host's part of a run under Robolectric: what the phone and the device owner do around the
 * app. It starts the local server once and points the app at it (system property wft.server), puts
 * BouncyCastle first among the security providers as Android's runtime has it, plugs the card
 * reader in, starts the screens the app asks for, reads what a screen shows and takes a picture.
 */
public final class Host {

	private static LocalServer server;

	/**
	 * Starts the local server once, on the port of the wft.server setting that the build reserved
	 * (so the app has it before it reads its server addresses), else on a free port.
	 */
	public static synchronized LocalServer server() throws IOException {
		if (server == null) {
			String address = System.getProperty("wft.server");
			server = LocalServer.start(address == null ? 0 : Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
			System.setProperty("wft.server", "http://127.0.0.1:" + server.port());
			Security.insertProviderAt(new BouncyCastleProvider(), 1);
		}
		return server;
	}

	/** Plugging the reader into the audio jack: the sticky headset broadcast with a microphone. */
	public static void plugReader(Context context, boolean plugged) {
		Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
		intent.putExtra("state", plugged ? 1 : 0);
		intent.putExtra("microphone", plugged ? 1 : 0);
		context.sendStickyBroadcast(intent);
	}

	/** Holds a card to the plugged reader's slot, as a user swipes it; a null pan takes it away. */
	public static void setCard(String pan, String expiryYYMM) {
		SessionFactory.setCard(pan, expiryYYMM);
	}

	/** A phone with an SD card in it. */
	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState("mounted");
	}

	/**
	 * Holds the display's frame clock: layout, drawing and the swipe screen's endless animations then
	 * go on only as a run moves time on (ShadowLooper.idleFor), not all at once in every idle.
	 */
	public static void pauseAnimations() {
		ShadowChoreographer.setPaused(true);
	}

	/** What the system does with a screen that has finished: pauses, stops and destroys it. */
	public static void destroy(Activity activity) {
		Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		system.callActivityOnPause(activity);
		system.callActivityOnStop(activity);
		system.callActivityOnDestroy(activity);
	}

	/** The phone's media store, which Android asks to index a photo file an app hands the camera. */
	public static void mediaStore() {
		Robolectric.setupContentProvider(MediaStore.class, android.provider.MediaStore.AUTHORITY);
	}

	/** A media store whose items are the scanned files themselves: content://media/file/<path>. */
	public static final class MediaStore extends Provider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/file" + arg));
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(uri.getPath().substring("/file".length())),
					ParcelFileDescriptor.parseMode(mode));
		}
	}

	/** A content provider of the phone's that serves nothing but what a subclass overrides. */
	public abstract static class Provider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Starts the manifest's launcher screen and returns the screen it opens after its 3 seconds. */
	public static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return next(splash);
	}

	/** Swipes the guide to its last page, presses its start button and returns the next screen. */
	public static Activity leaveGuide(Activity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		ShadowLooper.idleMainLooper();
		guide.findViewById(R.id.iv_start_weifutong).performClick();
		return next(guide);
	}

	/** Starts the screen the activity asked for last, as the system would; null when none. */
	public static Activity next(Activity activity) {
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts a user sees on the screen, one per line. */
	public static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the screen into a PNG file. */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
