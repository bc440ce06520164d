/*
 * Stand-in for the device that hosts the app: Robolectric plays the device. It starts the
 * stand-in server on the example catalogue, opens the manifest's MAIN/LAUNCHER activity and
 * prints what the screen shows and where the SMS outbox is. Run it with the README's start command.
 */
package com.dalmetro.omygod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Path outbox = Paths.get("target/sms-outbox.txt").toAbsolutePath();
		StandInServer server = new StandInServer(Paths.get("stubs/server/catalogue.txt"), outbox);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.start(0));

		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

		System.out.println("Screen: " + screen.getSimpleName() + " - " + activity.getTitle());
		print(activity.findViewById(android.R.id.content));
		System.out.println("SMS outbox: " + outbox);
		server.stop();
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof EditText)
			System.out.println("  [" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
		else if (view instanceof Button)
			System.out.println("  (" + ((Button) view).getText() + ")");
		else if (view instanceof TextView)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
