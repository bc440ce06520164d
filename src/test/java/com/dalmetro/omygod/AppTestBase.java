/*
 * Base for Robolectric tests that send the app's HTTP traffic to a local StandInServer built from
 * a catalogue file. The server starts once per class on a free port and is set as the JVM proxy,
 * so the app's URLs reach it unchanged. After each test the database singletons and the Config
 * menu state are reset. Helpers open the database, remove the active network and poll the main
 * looper.
 */
package com.dalmetro.omygod;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zalneno.database.DatabaseHandler;
import com.zalneno.database.NewsDataSource;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Runs the app's classes against the stand-in server, reached as the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StandInServer server;
	protected static Path outbox;

	@BeforeClass
	public static void startServer() throws Exception {
		// Each test class gets a new temporary outbox file, which is passed to the server.
		outbox = Files.createTempFile("sms-outbox", ".txt");
		server = new StandInServer(Paths.get("stubs/server/catalogue.txt"), outbox);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// start(0) is given port 0 and returns the port it listens on; that value becomes the
		// proxy port HttpURLConnection uses.
		System.setProperty("http.proxyPort", "" + server.start(0));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The app keeps its database and menu state in statics; each test starts afresh. */
	@After
	public void resetStatics() throws Exception {
		// The open instance is closed before the singletons are cleared, so the next getInstance
		// starts from a new connection.
		NewsDataSource.getInstance(RuntimeEnvironment.getApplication()).close();
		for (Class<?> c : new Class<?>[] { NewsDataSource.class, DatabaseHandler.class }) {
			// Reflection nulls the private _instance fields, so the next getInstance builds a new
			// object.
			Field f = c.getDeclaredField("_instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		Config.copyParsingData.clear();
		Config.lastSelectedPos = 0;
	}

	protected static NewsDataSource datasource() {
		NewsDataSource datasource = NewsDataSource.getInstance(RuntimeEnvironment.getApplication());
		datasource.open();
		return datasource;
	}

	protected static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectionDetector report false.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, while background tasks work. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Runs up to 500 rounds of 20 ms, about ten seconds, before failing. Each round first runs
		// the pending main-looper tasks, such as posted load results.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("condition not reached");
	}
}
