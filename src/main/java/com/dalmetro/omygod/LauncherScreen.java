/*
 * First screen shown at launch. A non-zero saved "Process" sends the user to MenuFragmentChange,
 * and otherwise "Screen" equal to 1 sends them to NextLauncherScreen. If neither applies, the
 * screen collects a name and phone number, saves them with a four-digit code in default
 * SharedPreferences, and sends the code to that number in the background.
 */
package com.dalmetro.omygod;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class LauncherScreen extends Activity implements View.OnClickListener{

	int process, screen;

	SharedPreferences sharedPreferences;

    EditText etMobNo, etUserName;
	Button btnContinue, btnExit;
	Boolean validationCheck = false;
	String randomCode, getMob, getUserName;
	/**
	 * Accepts ten digits, optionally split 3-3-4 by hyphens and optionally led by "1-". For
	 * example, "555-123-4567" and "5551234567" pass, but "555 123 4567" fails.
	 */
	String mobile_pattern = "^(1\\-)?[0-9]{3}\\-?[0-9]{3}\\-?[0-9]{4}$";

	JSONParser jParser = new JSONParser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_screen);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		process   = sharedPreferences.getInt("Process",0);
		screen   = sharedPreferences.getInt("Screen",0);

		// finish() does not stop onCreate, so init and the listeners below still run before the
		// activity closes.
		if(process != 0){
			Intent intent = new Intent(LauncherScreen.this, MenuFragmentChange.class);
			startActivity(intent);
			finish();
		} else {
			if(screen != 0) {
				if (screen == 1) {
					Intent intent = new Intent(LauncherScreen.this, NextLauncherScreen.class);
					startActivity(intent);
					finish();
				}
			}
		}

		init();	
		
		btnContinue.setOnClickListener(this);
		btnExit.setOnClickListener(this);
	}

	private void init() {
		etMobNo = (EditText)findViewById(R.id.etMobNo);
		etUserName = (EditText)findViewById(R.id.etUserName);
		
		btnContinue = (Button)findViewById(R.id.btnContinue);
		btnExit = (Button)findViewById(R.id.btnExit);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnExit: {
				finish();
			}
	
			break;
	
			case R.id.btnContinue: {
				if (!validationCheck) {
	
					// The trimmed name may contain only letters, spaces, periods, apostrophes and
					// hyphens, and must not be empty. The name that is saved is the untrimmed
					// text.
					if (etUserName.getText().toString().trim().matches("^[\\p{L} .'-]+$") && etUserName.getText().length() >= 1) {
						if (etMobNo.getText().toString().matches(mobile_pattern) && etMobNo.getText().toString().length() >= 1) {
							getUserName = etUserName.getText().toString();
							getMob = etMobNo.getText().toString();
							Log.e("Mobile no is:", getMob);
							randomCode = generateRandomNo();
	
						    // Saved before the send starts, with Screen set to 1, so that a later
						    // launch goes straight to NextLauncherScreen.
						    SharedPreferences.Editor sEdit = sharedPreferences.edit();
						    sEdit.putString("Random_code", randomCode);
						    sEdit.putInt("Screen", 1);
						    sEdit.putString("Mobile_No", getMob);
						    sEdit.putString("user_name", getUserName);
						    sEdit.commit();
	
							new sendCode().execute();
							// Disabled so that a second tap cannot send another code.
							btnContinue.setEnabled(false);
						} else {
							etMobNo.setError("Please enter 10 digit contact number");
						}
					} else {
						etUserName.setError(getString(R.string.login_validation));
					}
				}
		    }
			break;
		}
	}

	/**
	 * Shuffles the digits 0–9 with SecureRandom and keeps the first four. The code therefore has
	 * four distinct digits and may start with 0; a shuffle beginning 7,0,3,9 gives "7039".
	 */
	public static String generateRandomNo() {
		List<Integer> numbers = new ArrayList<Integer>();
		for(int i = 0; i < 10;i ++){
		    numbers.add(i);
		}
		Collections.shuffle(numbers, new SecureRandom());
		String result = "";
		for(int i = 0; i < 4; i ++) {
		    result += numbers.get(i).toString();
		}
		return result;

	}

	private class sendCode extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// The phone number and code are placed in the query unencoded; the pattern check
			// allows only digits and hyphens in the number.
			String smsUrl = "http://whitelist.smsapi.org/SendSMS.aspx?UserName=YOUR_SMS_USERNAME&password=YOUR_SMS_PASSWORD&MobileNo="+getMob+"&SenderID=OMYGOD&CDMAHeader=OMYGOD&Message=Your%20secret%20code%20from%20omygod%20is:%20"+randomCode;

			JSONObject json = null;

			// The reply is only logged and any exception is ignored, so onPostExecute moves to the
			// next screen whether or not the send worked.
			try {
				json = jParser.getJSONFromUrl(smsUrl);
				Log.i("json is:", ""+json);
			} catch (Exception e) {}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Log.e("mobile no is:", getMob);

			Intent intent = new Intent(LauncherScreen.this, NextLauncherScreen.class);
			startActivity(intent);
			finish();
		}
	}
}
