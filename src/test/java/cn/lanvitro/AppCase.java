package cn.lanvitro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.lanvitro.util.Constants;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.PlatformServer;

/** The app against the server stand-in, with a merchant logged in as the login screen leaves it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected PlatformServer server;

	@Before
	public void startServer() throws Exception {
		server = PlatformServer.start(0, PlatformServer.DATA);
		Constants.server_host = "http://127.0.0.1:" + server.port() + "/";
		// the app's AsyncTasks run as they are started; their results wait for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		login("1");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Prefs "pos" of merchant M000n, as the login screen stores them. */
	protected static void login(String n) {
		context().getSharedPreferences("pos", Context.MODE_PRIVATE).edit().clear()
				.putString("merId", "M000" + n).putString("loginId", "1380000000" + n)
				.putString("sessionId", "S000" + n).commit();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what is due on the main looper, then what comes due within ms. */
	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle(0);
		return activity;
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
