package com.dalmetro.omygod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTestBase {

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void registerStoresAndSendsTheCode() throws Exception {
		final LauncherScreen activity = Robolectric.setupActivity(LauncherScreen.class);
		activity.etUserName.setText("Asha Rao");
		activity.etMobNo.setText("9876543210");
		activity.btnContinue.performClick();

		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NextLauncherScreen.class.getName(), next.getComponent().getClassName());
		String code = prefs().getString("Random_code", "");
		assertTrue(code.matches("\\d{4}"));
		assertEquals(1, prefs().getInt("Screen", 0));
		assertEquals("9876543210", prefs().getString("Mobile_No", ""));
		assertEquals("Asha Rao", prefs().getString("user_name", ""));
		String sms = new String(Files.readAllBytes(outbox), "UTF-8");
		assertTrue(sms, sms.contains("to 9876543210: Your secret code from omygod is: " + code));
	}

	@Test
	public void badInputShowsTheFieldErrorsAndExitCloses() {
		LauncherScreen activity = Robolectric.setupActivity(LauncherScreen.class);
		activity.etUserName.setText("Asha");
		activity.etMobNo.setText("98765");
		activity.btnContinue.performClick();
		assertNotNull(activity.etMobNo.getError());

		activity.etUserName.setText("4sha!");
		activity.etMobNo.setText("9876543210");
		activity.btnContinue.performClick();
		assertNotNull(activity.etUserName.getError());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("", prefs().getString("Random_code", ""));

		activity.btnExit.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterLaunchesSkipRegistration() {
		prefs().edit().putInt("Screen", 1).commit();
		LauncherScreen activity = Robolectric.setupActivity(LauncherScreen.class);
		assertEquals(NextLauncherScreen.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		prefs().edit().putInt("Process", 1).commit();
		activity = Robolectric.setupActivity(LauncherScreen.class);
		assertEquals(MenuFragmentChange.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void verifyCodeChecksTheStoredCode() {
		prefs().edit().putString("Random_code", "4821").commit();
		NextLauncherScreen activity = Robolectric.setupActivity(NextLauncherScreen.class);
		EditText etCode = activity.etCode;

		activity.btnVerify.performClick();
		assertNotNull(etCode.getError());
		etCode.setText("4812");
		activity.btnVerify.performClick();
		assertNotNull(etCode.getError());
		assertEquals(0, prefs().getInt("Process", 0));

		etCode.setText("4821");
		activity.btnVerify.performClick();
		assertEquals(1, prefs().getInt("Process", 0));
		assertEquals(MenuFragmentChange.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
