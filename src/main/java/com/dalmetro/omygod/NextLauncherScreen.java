/*
 * Compares a code the user types with the Random_code string in the default SharedPreferences. On
 * a match it commits Process = 1, opens MenuFragmentChange and finishes, so Back does not return
 * to this screen. Any other input puts an error on the field and the user stays here.
 */
package com.dalmetro.omygod;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Checks the secret code sent by SMS against the stored Random_code. A match stores Process=1 and
 * opens the main screen.
 */
public class NextLauncherScreen extends Activity implements View.OnClickListener {

	SharedPreferences sharedPreferences;
	EditText etCode;
	Button btnVerify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.next_launcher_screen);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		etCode = (EditText) findViewById(R.id.etCode);
		btnVerify = (Button) findViewById(R.id.btnVerify);
		btnVerify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming drops surrounding spaces, and the length test turns away a blank entry before
		// any comparison is made.
		String code = etCode.getText().toString().trim();
		if (code.length() > 0 && code.equals(sharedPreferences.getString("Random_code", ""))) {
			SharedPreferences.Editor sEdit = sharedPreferences.edit();
			sEdit.putInt("Process", 1);
			// commit writes synchronously, so Process is already saved when the next screen
			// starts.
			sEdit.commit();

			startActivity(new Intent(NextLauncherScreen.this, MenuFragmentChange.class));
			finish();
		} else {
			etCode.setError("Please enter the secret code sent to your mobile");
		}
	}
}
